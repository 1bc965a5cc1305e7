/*
 * Callback pair RequestApiController uses to deliver a response body or report a failure.
 */
package com.ValdaRio.api;

public interface AsyncTaskCompleteListener {

	public void onTaskCompleted(String response, boolean requestLoading, int requestCode);
	public void onError(Object object, boolean requestLoading, int requestCode);

}
