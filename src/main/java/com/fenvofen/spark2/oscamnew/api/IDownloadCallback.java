/*
 * Receives a finished download's in-memory data, or null, with its status.
 */
package com.fenvofen.spark2.oscamnew.api;

import java.io.ByteArrayOutputStream;

public interface IDownloadCallback {
	void onDownloadResult(ByteArrayOutputStream data, int code);
}
