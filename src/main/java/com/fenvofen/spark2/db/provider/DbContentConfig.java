/*
 * Reads feature switches, a language flag and a customer flag from the config content provider.
 * Each query reads only the first row of its result, so config is treated as a single settings
 * row. A missing row, a null cursor or any caught exception yields false, 0 or an empty string.
 * Most of the boolean checks go through isFunctionEnable, which maps a ConfigEnableType to a
 * column name and treats any value above zero as on. The release checks compare customer_flag
 * without regard to case.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.Cursor;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

public class DbContentConfig {
	public static final String TAG = "DbContentConfig";
	
	public static boolean isFastScanGroupEnable(ContentResolver resolver){
		boolean bRet = false;
		try{
			String[] strColumn = new String[]{"fastscan_enable",
					"fastscan_group"};
			// There is no null check on the resolver here; a null resolver throws inside the try,
			// the broad catch takes it, and false is returned.
			Cursor cursor = resolver.query(DbContentProviderUri.CONFIG_DB_URI, strColumn, null, null, null);
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					int nFastScan = cursor.getInt(cursor.getColumnIndex("fastscan_enable"));
		    		int nFastScanGroup = cursor.getInt(cursor.getColumnIndex("fastscan_group"));
		    		// Both columns must be above zero; for example fastscan_enable=1 with
		    		// fastscan_group=0 gives false.
		    		if(nFastScan > 0 && nFastScanGroup > 0){
		    			bRet = true;
		    		}
				}
				// The cursor is closed whether or not a row was found, but it is left open if
				// getInt or getColumnIndex throws.
				cursor.close();
			}
		}catch(Exception e){
			LogPrint.i(TAG, "isFastScanGroupEnable exception");
		}
		return bRet;
	}

	/** 是否支持快速扫描*/
	public static boolean isFastScanEnable(ContentResolver resolver){
        return isFunctionEnable(resolver, ConfigEnableType.FastScanEnable);
	}

	/** 是否支持TV模式*/
	public static boolean isTVEnable(ContentResolver resolver){
		return isFunctionEnable(resolver, ConfigEnableType.TVEnable);
	}
	
	/**是否支持搜索频点*/
	public static boolean isProviderScanEnable(ContentResolver resolver){
		return isFunctionEnable(resolver, ConfigEnableType.ProviderScanEnable);
	}
	
	/**是否支持pvr录制*/
    public static boolean isPvrEnable(ContentResolver resolver){
    	return isFunctionEnable(resolver, ConfigEnableType.PvrEnable);
	}

	/**是否检测APK与HAL层是否一致*/
    public static boolean isApkMidHalCheck(ContentResolver resolver){
    	return isFunctionEnable(resolver, ConfigEnableType.ApkMidHalCheckEnable);
	}
    
    /**获取语言编码*/
    public static int getSystemLangFlag(ContentResolver resolver){
		int nRet = 0;
		try{
			String[] strColumn = new String[]{"system_lang_flag"};
			Cursor cursor = resolver.query(DbContentProviderUri.CONFIG_DB_URI, strColumn, null, null, null);
			if(cursor != null)
	    	{
		    	if(cursor.moveToFirst())
		    	{
		    		// Returns 0 when there is no row or the query fails, so a failure cannot be
		    		// told apart from a stored 0.
		    		nRet = cursor.getInt(cursor.getColumnIndex("system_lang_flag"));
		    	}
		    	cursor.close();
	    	}
		}catch(Exception e){
			LogPrint.i(TAG, "........... isFastScanEnable exception............");
		}
		return nRet;
	}
    
    /**是否支持BBC搜索*/
    public static boolean isBBCScanEnable(ContentResolver resolver){
    	return isFunctionEnable(resolver, ConfigEnableType.BbcScanEnable);
	}
    
    /**是否支持DolbyTest功能*/
    public static boolean isDolbyConfigEnable(ContentResolver resolver){
    	return isFunctionEnable(resolver, ConfigEnableType.DolbyTestEnable);
	}
    
    
    private static String getCustomerFlag(ContentResolver resolver) {
    	String str = "";
    	String[] column = new String[] { "customer_flag" };
    	try {
    		Cursor cursor = resolver.query(DbContentProviderUri.CONFIG_DB_URI, column, null, null, null);
    		if (cursor != null) {
    			if(cursor.moveToFirst()) {
    				str = cursor.getString(cursor.getColumnIndex("customer_flag"));
    			}
    			cursor.close();
    		}
    	} catch (Exception e) { }
    	return str;
    }
    public static boolean isSabRelease(ContentResolver resolver) {
    	String str = getCustomerFlag(resolver);
    	// A null or empty flag gives false, because equalsIgnoreCase on a null argument returns
    	// false.
    	return "sab".equalsIgnoreCase(str);
    }
    
    public static boolean isGIRelease(ContentResolver resolver) {
    	String str = getCustomerFlag(resolver);
		return "girussia".equalsIgnoreCase(str);
	}
	public static boolean isCISRelease(ContentResolver resolver) {
		String str = getCustomerFlag(resolver);
		return "cis".equalsIgnoreCase(str);
	}

	/** 读取配置表中对应功能的开关*/
	public static boolean isFunctionEnable(ContentResolver resolver, ConfigEnableType type){
		if(resolver == null)
		{
			LogPrint.i(TAG, "isFunctionEnable resolver is null .....");
			return false;
		}
		boolean bRet = false;
		String strColumn = null;
		// Every current enum constant has a case here. LcnEnable, KeyEditorEnable,
		// FastScanSkylinkEnable and GroupBroadcastEnable have no wrapper method in this class, so
		// callers reach them only through this method.
		switch (type) {
			case FastScanEnable:
				strColumn = "fastscan_enable";
				break;
			case ProviderScanEnable:
				strColumn = "providerscan_enable";
				break;
			case BbcScanEnable:
				strColumn = "bbc_scan_enable";
				break;
			case PvrEnable:
				strColumn = "pvr_enable";
				break;
			case LcnEnable:
				strColumn = "lcn_enable";
				break;
			case DolbyTestEnable:
				strColumn = "dolbyauto_enable";
				break;
			case KeyEditorEnable:
				strColumn = "key_editor_enable";
				break;
			case ApkMidHalCheckEnable:
				strColumn = "a_m_h_enable";
				break;
			case FastScanSkylinkEnable:
				strColumn = "fastscan_skylink";
				break;
			case GroupBroadcastEnable:
				strColumn = "broadcast_group_enable";
				break;
			case TVEnable:
				strColumn = "tv_enable";
				break;
		}
		// A constant added to ConfigEnableType without a matching case leaves strColumn null and
		// ends here with false.
		if(strColumn == null)
		{
			LogPrint.i(TAG, "isFunctionEnable Can not find type :" + type);
			return false;
		}
		try
		{
			String[] strColumns = new String[]{strColumn};
			Cursor cursor = resolver.query(DbContentProviderUri.CONFIG_DB_URI, strColumns, null, null, null);
			if(cursor != null)
	    	{
		    	if(cursor.moveToFirst())
		    	{
		    		int nEnable = cursor.getInt(cursor.getColumnIndex(strColumn));
		    		// Only values above zero count as enabled; 0 or a negative value reads as
		    		// disabled.
		    		if(nEnable > 0){
		    			bRet = true;
		    		}
		    	}
		    	cursor.close();
	    	}
		}catch(Exception e){
			LogPrint.i(TAG, "isFunctionEnable exception :" + e.toString());
		}
		return bRet;
	}
    
    /**
     * Each constant selects exactly one config column in isFunctionEnable.
     */
    public static enum ConfigEnableType {  
    	FastScanEnable,
    	ProviderScanEnable,
    	BbcScanEnable,
    	PvrEnable,
    	LcnEnable,
    	DolbyTestEnable,
    	KeyEditorEnable,
    	ApkMidHalCheckEnable,
    	FastScanSkylinkEnable,
    	GroupBroadcastEnable,
        TVEnable// 是否支持TV模式
    }
}
