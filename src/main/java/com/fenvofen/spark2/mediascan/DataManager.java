package com.fenvofen.spark2.mediascan;

import android.app.Activity;
import android.os.Handler;

import com.fenvofen.spark2.mediascan.SparkFile.SparkFileType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists disks and folders on a worker thread. Each answer is a message `what` on the given handler
 * whose obj is a List<SparkFile>. The disks are the folders under DISK_ROOT, where the box mounts
 * its volumes; a listing of DISK_ROOT itself (or above) answers with the disks.
 */
public class DataManager {
	/** Where the box mounts its disks (USB, SD, network shares). */
	public static final String DISK_ROOT = "/mnt";

	private Handler mHandler;
	private int mWhat;
	private SparkFileType mFileType;
	private ExecutorService mWorker = Executors.newSingleThreadExecutor();
	private volatile boolean mDeleted = false;

	/**
	 * With SparkFileType.DIR only folders are listed; with any other type files are listed too.
	 */
	public DataManager(Activity activity, Handler handler, int what, SparkFileType fileType) {
		mHandler = handler;
		mWhat = what;
		mFileType = fileType;
	}

	public void getRootPath() {
		post(new File(DISK_ROOT));
	}

	/**
	 * Lists dir, with a ".." entry first that leads back to its parent.
	 */
	public void entryPath(String dir) {
		post(new File(dir));
	}

	/**
	 * path is an entry of the folder on screen; lists that folder's parent.
	 */
	public void backParentPath(String path) {
		post(new File(path).getAbsoluteFile().getParentFile().getParentFile());
	}

	/**
	 * Stops the worker; answers not yet sent are dropped.
	 */
	public void delete() {
		mDeleted = true;
		mWorker.shutdownNow();
	}

	private void post(final File dir) {
		if (mDeleted) {
			return;
		}
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				List<SparkFile> list = list(dir);
				if (!mDeleted) {
					mHandler.obtainMessage(mWhat, list).sendToTarget();
				}
			}
		});
	}

	private List<SparkFile> list(File dir) {
		List<SparkFile> list = new ArrayList<SparkFile>();
		File root = canonical(new File(DISK_ROOT));
		File folder = dir == null ? root : canonical(dir);
		boolean disks = false;
		for (File p = root; p != null; p = p.getParentFile()) {
			disks |= p.equals(folder);
		}
		if (disks) {
			folder = root;
		} else {
			list.add(new SparkFile(SparkFileType.DIR, "..", new File(folder, "..").getPath()));
		}
		File[] files = folder.listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				list.add(new SparkFile(disks ? SparkFileType.HDD : SparkFileType.DIR, f.getName(), f.getPath()));
			} else if (!disks && mFileType != SparkFileType.DIR) {
				list.add(new SparkFile(SparkFileType.FILE, f.getName(), f.getPath()));
			}
		}
		return list;
	}

	private static File canonical(File f) {
		try {
			return f.getCanonicalFile();
		} catch (IOException e) {
			return f.getAbsoluteFile();
		}
	}
}
