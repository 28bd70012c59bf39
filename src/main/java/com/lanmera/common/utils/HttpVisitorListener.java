/*
 * Receives one GET's outcome on the main thread: a body, null, or cancellation.
 */
package com.lanmera.common.utils;

public interface HttpVisitorListener {

	/** The response body, or null when the request failed. */
	void onResponse(String response);

	void onCancelled();
}
