/*
 * Fetches a URL's body as UTF-8 text off the main thread while a progress dialog shows; cancelling
 * the dialog cancels the task, and the task's end dismisses the dialog and tells the listener.
 */
package com.lanmera.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Runs a GET in the background behind a cancellable progress dialog and hands the body to the
 * listener on the main thread.
 */
public class HttpGetVisitor {

	private Context mContext;

	public HttpGetVisitor(Context context) {
		mContext = context;
	}

	/**
	 * Must run on the main thread, as showing a dialog and AsyncTask.execute require; each call
	 * makes its own dialog and task.
	 */
	public void doGet(final HttpVisitorListener listener, String url) {

		final ProgressDialog dialog = new ProgressDialog(mContext);

		final AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... urls) {
				try {
					try (InputStream in = new URL(urls[0]).openStream()) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
						return out.toString("UTF-8");
					}
				} catch (Exception e) {
					FileUtils.prints("HttpGetVisitor error  =====>  " + e);
					// Any failure, such as a bad URL or a refused connection, reaches the listener
					// as a null body.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				dialog.dismiss();
				listener.onResponse(result);
			}

			@Override
			protected void onCancelled(String result) {
				// Runs instead of onPostExecute once cancel has been called, so the listener gets
				// exactly one of its two callbacks.
				dialog.dismiss();
				listener.onCancelled();
			}
		};

		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				task.cancel(true);
			}
		});
		dialog.show();
		task.execute(url);
	}
}
