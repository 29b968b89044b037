/*
 * Integer codes for the file browser: file types 10 to 16, edit states 20 to 22 and sort orders 0
 * to 3.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

public class GlobalInfo {

	// 文件类型
	public static final int FILE_TYPE_DIR = 10;
	/**
	 * Each code is an offset from its group's base, so the file type and edit state groups never
	 * overlap.
	 */
	public static final int FILE_TYPE_VIDEO = FILE_TYPE_DIR + 1;
	public static final int FILE_TYPE_MUSIC = FILE_TYPE_DIR + 2;
	public static final int FILE_TYPE_PICTURE = FILE_TYPE_DIR + 3;
	public static final int FILE_TYPE_SOFTWARE = FILE_TYPE_DIR + 4;
	//录音录像目录
	public static final int FILE_TYPE_RECORD = FILE_TYPE_DIR + 5;
	// 其他文件类型
	public static final int FILE_TYPE_OTHER = FILE_TYPE_DIR + 6;

	// 编辑状态类型
	public static final int EDIT_STATUS_NORMAL = 20;
	public static final int EDIT_STATUS_COPY = EDIT_STATUS_NORMAL + 1;
	public static final int EDIT_STATUS_CUT = EDIT_STATUS_NORMAL + 2;

	// 排序类型
	public static final int SORT_AZ = 0;
	public static final int SORT_TYPE = SORT_AZ + 1;
	public static final int SORT_SIZE = SORT_AZ + 2;
	public static final int SORT_TIME = SORT_AZ + 3;

	@Override
    public String toString(){
        return "global infomation!!!";
    }

}
