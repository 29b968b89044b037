/*
 * isBDFile answers false for any path and getChapterInfo returns null, so no path yields chapter
 * data here.
 */
package com.fenvofen.patch;

import java.util.ArrayList;

public class BDInfo{
	private static final String TAG = "BDInfo";
	private boolean DEBUG = false;
	
	private static final String BD_PREFIX="bluray:";
	
	public boolean isBDFile(String pPath) {
		return false;
	}
	
	public ArrayList<Integer> getChapterInfo(String pPath){
		
		return null;
	}
	
}
