package com.fenvofen.spark2.mediascan;

/**
 * One entry of a DataManager listing: a disk, a folder or a file.
 */
public class SparkFile {
	public enum SparkFileType {
		DIR,
		FILE,
		HDD,
		NET_HDD,
	}

	public SparkFileType type;
	public String title;
	public String fullpath;

	public SparkFile(SparkFileType type, String title, String fullpath) {
		this.type = type;
		this.title = title;
		this.fullpath = fullpath;
	}
}
