/*
 * isDVDFile answers false for any path and getChapterInfo returns null, so no path yields chapter
 * data here.
 */
package com.fenvofen.patch;

import java.util.ArrayList;

public class DVDInfo{
	private static final String TAG = "DVDInfo";
	private boolean DEBUG = false;
	
	private static final String DVD_PREFIX="dvd:";
	
	public boolean isDVDFile(String pPath) {
		return false;
	}
	
	public ArrayList<Integer> getChapterInfo(String pPath){
		
		return null;
	}
	
}
