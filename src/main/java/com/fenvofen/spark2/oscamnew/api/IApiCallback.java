/*
 * Receives API results: download progress, parsed update info, the finished package filename and
 * errors.
 */
package com.fenvofen.spark2.oscamnew.api;

import com.fenvofen.spark2.oscamnew.data.Updateinfo;

public interface IApiCallback {
	void onRefreshProgress(int progress);

	void onCheckUpdate(Updateinfo updateinfo);
	void onGetApkOnline(String filename);

	void onError(String error);
}
