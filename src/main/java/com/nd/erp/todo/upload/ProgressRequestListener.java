/*
 * Callback interface taking a written byte count, a content length and a done flag.
 */
package com.nd.erp.todo.upload;

public interface ProgressRequestListener {

	void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
