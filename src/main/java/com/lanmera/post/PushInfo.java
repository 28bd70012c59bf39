/*
 * Holds a push notification's id, title and message, fixed at construction; the getters only read
 * them back.
 */
package com.lanmera.post;

/**
 * One stored push: its notification id, preference key, title and message.
 */
public class PushInfo {

	private int id;
	private String title;
	private String message;
	private String url;

	public PushInfo(int id, String key, String title, String message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}
}
