/*
 * Holds the constants of the database layer: label tables for tuning and LNB options, and nested
 * classes of int codes for EPG genres, groups, sorting, tuner filters and front-end settings. In
 * most option tables the int code of a setting equals the array index of its label. For example,
 * Fec_type.FEC_3_4 (3) sits at the position of "3/4" in g_fec, and Power_type.POWER_18V (3) at
 * "18" in g_power. Changing a code or reordering an array breaks that pairing.
 */
package com.fenvofen.spark2.db.common;

public class DbConst {
	
	/**
	 * This is a compile-time constant, so its value is inlined into every class that reads it, and
	 * changing it means recompiling those classes too; the same holds for each int code below.
	 */
	public static final boolean DELETE_EPG = false;
	/**
	 * 14 * 1024 * 1024 = 14,680,064 bytes, evaluated in int arithmetic and far below the int
	 * limit.
	 */
	public static final int EPG_SIZE = 14*1024*1024;  //14M
	   
	/**
	 * Index 0 holds the placeholder "null", so the three-letter language codes run from "eng" at 1
	 * to "lit" at 31.
	 */
	public static final String[] g_language = {
	    "null",
	    "eng",     //English
	    "ger",	  //German
	    "gre",	  //Greek
	    "rus",	  //Russian
	    "spa",	 //Spanish
	    "ita",	 //Italian
	    "por",	 //Portuguese
	    "tur",	 //Turkish
	    "pol",	  //Polish
	    "fin",	 //Finnish
	    "swe",	 //Swedish
	    "ara",	//Arabic
	    "fre",	 //French
	    "cze",	 //Czech
	    "slk",	  //Slovak
	    "dan",	  //Danish
	    "ukr",	  //Ukranian
	    "per",	  //Farsi (Persian)
	    "hun",	  //Hungarian
	    "rom",	 //Romanian
	    "kur",	  //Kurdish
	    "bos",	 //Bosnian
	    "hrv",	 //Croatian
	    "bul",	  //Bulgarian
	    "ind",	 //Indonesian
	    "slv",	  //Slovenian
	    "heb",	 //Hebrew
	    "lav",	 //Latvian
	    "srp",	  //Serbian
	    "dut",	 //Dutch
	    "lit"	//Lithuanian
	  };
	
	
	
	/**
	 * Labels by position: "NULL" at 0, "H264" at 11, and the auxiliary labels from "MP1A_AUX" at
	 * 27 to "LPCM_AUX" at 36. Inserting an entry shifts every later position.
	 */
	public static final String[] g_stream_type={
	    "NULL",
	    "MPEG1_VIDEO",
	    "MPEG2_VIDEO",
	    "MPEG4_VIDEO",
	    "MPEG1 LAYER I",
	    "MPEG1 LAYER II",
	    "MP4_AUDIO",		/*MPEG4 格式音频，如AAC*/
	    "PES_TTX",
	    "PES_SUBTITLE",
	    "PCR",
	    "AC3",
	    "H264",
	    "MPEG4 PART II",
	    "VC1",
	    "AAC",
	    "HEAAC",
	    "WMA",
	    "DDPLUS",
	    "DTS",
	    "MMV",
	    "MMA",
	    "AVS",              ///< AVS video
	    "MP1A_AD",
	    "MP2A_AD",
	    "AC3_AD",
	    "HEAAC",
	    "LPCM",

	    "MP1A_AUX",
	    "MP2A_AUX",
	    "MP4A_AUX",
	    "AC3_AUX",
	    "AAC_AUX",
	    "HEAAC_AUX",
	    "WMA_AUX",
	    "DDPLUS_AUX",
	    "DTS_AUX",
	    "LPCM_AUX"
	};
	 
	/**
	 * Index 0 "NONE" has no Fec_type constant; from there, FEC_1_2 (1) is at "1/2" and FEC_AUTO
	 * (14) is at "AUTO".
	 */
	public static final String[] g_fec = {"NONE",	// default
	    "1/2",
	    "2/3",
	    "3/4",
	    "4/5",
	    "5/6",
	    "6/7",
	    "7/8",
	    "8/9",
	    "1/4",
	    "1/3",
	    "2/5",
	    "3/5",
	    "9/10",
	    "AUTO"
	};
	
	/**
	 * Follows Modulation_type the same way: "NONE" at 0, MODU_QPSK (6) at "QPSK" and MODU_AUTO
	 * (13) at "AUTO".
	 */
	public static final String[] g_mod = {"NONE",	// default
	    "16QAM",
	    "32QAM",
	    "64QAM",
	    "128QAM",
	    "256QAM",
	    "QPSK",
	    "QPSK_S2",
	    "8PSK",
	    "16APSK",
	    "32APSK",
	    "BPSK",
	    "8VSB",
	    "AUTO"
	};
	
	/**
	 * Follows BandMode_type: BAND_6M (1) is at "6MHZ" and BAND_AUTO (4) is at "AUTO".
	 */
	public static final String[] g_band_width = {"NONE",	// default
	    "6MHZ", 
	    "7MHZ",
	    "8MHZ",
	    "AUTO"
	};

	
	/**
	 * This table has no "NONE" slot and starts at 0, matching Lnb_type from LNB_UNI_9750_10600 (0)
	 * to LNB_UNICABLE (15).
	 */
	public static final String[] g_lnb = {"Uni.(9750/10600)",
	    "Uni.(9750/10750)",
	    "Low Band(9750)",
	    "High Band(10600)",
	    "C-Band(5150)",
	    "KU Band(11300)",
	    "One Cable L",
	    "One Cable H",
	    "KU(10000/10450)",
	    "MDU-1",
	    "MDU-2",
	    "MDU-3",
	    "MDU-4",
	    "KU(10750)",
	    "User",
	    "Unicable"
	};
	
	/**
	 * Positions match V12_K22type, with OFF at 1, ON at 2 and AUTO at 3 after "NONE" at 0. g_12v
	 * below has the same four labels in the same order.
	 */
	public static final String[] g_22k = {"NONE",
	    "OFF",
	    "ON",
	    "AUTO"
	};
	
	
	/**
	 * There is no "NONE" slot; the five labels sit at the sate_type codes from SAT_SATTYPE (0,
	 * "S") to SAT_T2TYPE (4, "T2").
	 */
	public static final String[] g_sat_type = {
	    "S","C","T","S2","T2"
	};
	
	
	/**
	 * Positions equal the Power_type codes: POWER_13V (2) is at "13" and POWER_13_5V_18_5V (7) is
	 * at "13.5/18.5", with "NONE" at 0.
	 */
	public static final String[] g_power={
	    "NONE",
	    "OFF",
	    "13",
	    "18",
	    "13/18",
	    "13.5",
	    "18.5",
	    "13.5/18.5",
	};
	
	/**
	 * Starts at 0 like Motor_type: MOTOR_OFF (0) is at "OFF" and MOTOR_USALS (2) is at "USALS".
	 */
	public static final String[] g_motor={
	    "OFF",
	    "DISEQC1.2",
	    "USALS"
	};
	
	/**
	 * Same labels at the same positions as g_22k, matching the shared V12_K22type codes.
	 */
	public static final String[] g_12v = {
	    "NONE",
	    "OFF",
	    "ON",
	    "AUTO"
	    
	};
	
	/**
	 * Entries 0 to 5 line up with Disc10_type from DISC10_NONE to DISC10_D, so DISC10_C (4) sits
	 * at "C".
	 */
	public static final String[] g_diseq10 = {
	    "NONE",
	    "OFF",
	    "A","B","C","D"
	};
	
	/**
	 * Entries 0 to 17 line up with Disc11_type from DISC11_NONE to DISC11_16. Port n sits at index
	 * n + 1; for example, DISC11_3 (4) is at "3".
	 */
	public static final String[] g_diseq11 = {
	    "NONE",
	    "OFF",
	    "1","2","3","4",
	    "5","6","7","8",
	    "9","10","11","12",
	    "13","14","15","16"
	};
	
	  
	/**
	 * Genre codes 0 to 13. The class is declared without static, but its fields are compile-time
	 * constants, so they can be read as DbConst.YWDBL_EpgType_T.EPG_TYPE_MOVIE without any
	 * instance.
	 */
	public class YWDBL_EpgType_T{
		/**
		 *  节目类型定义如下：
		 *  0：未知事件	1：电影	2：新闻	3：娱乐节目	4：体育节目
		 *  5：儿童／青少年节目	6：音乐        7：艺术／文化
		 *  8：社交／议题	9：教育	10：休闲／爱好	11：特别事件	12：保留
		 *  13：用户自定义
		 */
		public static final int EPG_TYPE_UNDEFINED = 0;
		public static final int EPG_TYPE_MOVIE     = 1;
		public static final int EPG_TYPE_NEWS      = 2;
		public static final int EPG_TYPE_SHOW      = 3;
		public static final int EPG_TYPE_SPORT     = 4;
		public static final int EPG_TYPE_CHILDPROG = 5;
		public static final int EPG_TYPE_MUSIC     = 6;
		public static final int EPG_TYPE_ARTCULTURE= 7;
		public static final int EPG_TYPE_SOCIAL    = 8;
		public static final int EPG_TYPE_EDUCATION = 9;
		public static final int EPG_TYPE_LEASURE   = 10;
		public static final int EPG_TYPE_SPECIAL   = 11;
		public static final int EPG_TYPE_RESERVED  = 12;
		public static final int EPG_TYPE_USERDEFINED = 13;
	}
	
	
	
	
	/**
	 * 此枚举变量表示的是当前事件的一些信息，包括现在和下一个等信息类型
	 * 
	 */
	public static class YWDBL_EpgModeFlag_T{
	    /**
	     * 	此枚举变量表示的是在给定的epg表类型里面没有搜寻到任何的信息
	     */
	    public static final int EPG_MODE_FLAG_NULL = 0;
	    /**
	     * 此枚举变量表示的是以当前为标准，搜索出来的还有效的最近的所有节目记录
	     */
	    public static final int  YWDBL_EPG_MODE_FLAG_NOW = 1;
	    /**
	     * 此枚举变量表示的是以当前为标准，搜索出来的最近的未开始的节目记录
	     */
	    public static final int  YWDBL_EPG_MODE_FLAG_NEXT = 2;
	    /**
	     *  此枚举变量表示的是以当前为标准，搜索出来的最近的所有节目记录
	     */
	    public static final int  YWDBL_EPG_MODE_FLAG_SCHEDULE = 3;
	}

	/**
	 * Each flag has its own hex digit: satellite 0x100, cable 0x10, terrestrial 0x01. Combinations
	 * are bitwise ORs, and a kind is included when mask & flag is nonzero. For example, NEED_S_C
	 * is 0x110, which holds no ONLY_T bit, and NEED_S_T_C is 0x111.
	 */
	public static class filterTuner{
		/**
		 * 只查 卫星
		 */
		public static final int ONLY_S = 0x100;
		/**
		 * 只查地面
		 */
		public static final int ONLY_T = 0x01;
		/**
		 * 只查有线
		 */
		public static final int ONLY_C = 0x10;
		/**
		 * 需要地面和卫星
		 */
		public static final int NEED_S_T = ONLY_S | ONLY_T;
		
		/**
		 *  需要地面和有线
		 */
		public static final int NEED_T_C = ONLY_T | ONLY_C;
		
		/**
		 *  需要卫星 有线
		 */
		public static final int NEED_S_C = ONLY_S | ONLY_C;
		/**
		 * 需要卫星 有线 地面
		 */
		public static final int NEED_S_T_C = ONLY_S |ONLY_T | ONLY_C;;
	}
	/**
	 * 卫星类型
	 *
	 */
	public static class sate_type
	{
		/**
		 * 卫星 0
		 */
		public static final int SAT_SATTYPE = 0;
		/**
		 * 有线 1
		 */
		public static final int SAT_CABLETYPE = 1;
		/**
		 *  地面波2
		 */
		public static final int SAT_TERTYPE = 2;
		/**
		 * 卫星S2  3
		 */
		public static final int SAT_S2TYPE = 3;
		/**
		 * 地面T2  4
		 */
		public static final  int SAT_T2TYPE = 4;
		/**
		 * ISDB-T  5
		 */
		public static final int SAT_ISDB_T = 5;
	}

	public static  class  View_Type{
		public static final int TEMPVIEW_TYPE = 0;
		public static final int ALLVIEW_TYPE = 1;
	}
	
	
	/**
	 * Group codes run from 0 to 8, and GROUP_TOTAL (9) equals their count, so it can size an array
	 * indexed by group code.
	 */
	public static class Group_Type
	{
		public static final int GROUP_TOP  = 0;
		public static final int GROUP_FAV  = 1;
		public static final int GROUP_SATELLITE = 2;
		public static final int GROUP_PROVIDER  = 3;
		public static final int GROUP_CAS  = 4;
		public static final int GROUP_HD  = 5;	
		public static final int GROUP_ALL  = 6;	
		public static final int GROUP_RADIO  = 7;	
		public static final int GROUP_BROADCAST  = 8;	
		public static final int GROUP_TOTAL  = 9;	
	}
	
	public static class Prog_Type
	{
		//电视
		public static final  int TV_TYPE = 0;
		//广播
		public static final  int RADIO_TYPE = 1;
	    //其它宽带业务
		public static final  int OTHER_TYPE = 2;
	}
	
	public static class Sort_Type
	{
		public static final  int SORT_123 = 0;
		public static final  int SORT_A_Z = 1;
		public static final  int SORT_FREE_CAS = 2;
		public static final  int SORT_CAS_FREE = 3;
		public static final  int SORT_TP = 4;
	}
	
	/**
	 * These numbers differ from sate_type: here terrestrial is 0, cable 1 and satellite 2, while
	 * sate_type uses 0 for satellite, 1 for cable and 2 for terrestrial. The two sets must not be
	 * mixed.
	 */
	public static  class BroadType{
		/**
		 * 有线电视
		 */
		public static  final int Type_C = 1;
		/**
		 *  卫星
		 */
		public static final int Type_S = 2;
		/**
		 * 地面波
		 */
		public static final int Type_T = 0;
		
	}
	
	/**
	 * Shared by the 12V and 22K settings. The codes start at 1 because 0 is the "NONE" slot in
	 * g_12v and g_22k.
	 */
	public static class V12_K22type
	{
		public static final int V12_K22OFF = 1;
		
		public static final int V12_K22ON = 2;
		
		public static final int V12_K22AUTO = 3;
	}
	
	public static class Motor_type
	{
		public static final int MOTOR_OFF = 0;
		
		public static final int MOTOR_DISEQC1_2 = 1;
		
		public static final int MOTOR_USALS = 2;
	}
	
	/**
	 * Codes start at 1 because g_power keeps 0 for "NONE"; codes 4 and 7 stand for the paired
	 * voltages shown as "13/18" and "13.5/18.5".
	 */
	public static class Power_type
	{
		public static final int POWER_OFF = 1;
		
		public static final int POWER_13V = 2;
		
		public static final int POWER_18V = 3;
		
		public static final int POWER_13V_18V = 4;
		
		public static final int POWER_13_5V = 5;
		
		public static final int POWER_18_5V = 6;
		
		public static final int POWER_13_5V_18_5V = 7;
	}
	
	public static class Disc11_type
	{
		 
		 //0	任何设备	N(null)	__
		 //1	关闭	OFF	__
		 //2	diseqc1.1 口1	1	__
		 //3	diseqc1.1 口2 	2	__
		 //4	diseqc1.1 口3 	3	__
		 //5	diseqc1.1 口4 	4	__
		 //6	diseqc1.1 口5 	5	__
		 //7	diseqc1.1 口6 	6	__
		 //8	diseqc1.1 口7 	7	__
		 //9	diseqc1.1 口8 	8	__
		 //10	diseqc1.1 口9 	9	__
		 //11	diseqc1.1 口10 	10	__
		 //12	diseqc1.1 口11 	11	__
		 //13	diseqc1.1 口12 	12	__
		 //14	diseqc1.1 口13 	13	__
		 //15	diseqc1.1 口14 	14	__
		 //16	diseqc1.1 口15 	15	__
		 //17	diseqc1.1 口16 	16	__	
		 //18	自动	auto	__
		public static final int DISC11_NONE = 0;
		public static final int DISC11_OFF = 1;
		public static final int DISC11_1 = 2;
		public static final int DISC11_2 = 3;
		public static final int DISC11_3 = 4;
		public static final int DISC11_4 = 5;
		public static final int DISC11_5 = 6;
		public static final int DISC11_6 = 7;
		public static final int DISC11_7 = 8;
		public static final int DISC11_8 = 9;
		public static final int DISC11_9 = 10;
		public static final int DISC11_10 = 11;
		public static final int DISC11_11 = 12;
		public static final int DISC11_12 = 13;
		public static final int DISC11_13 = 14;
		public static final int DISC11_14 = 15;
		public static final int DISC11_15 = 16;
		public static final int DISC11_16 = 17;
		public static final int DISC11_AUTO = 18;
	}
	
	public static class Disc10_type
	{
		//0	N (null)
		//1	关闭	OFF
		//2	diseqc1.0 A
		//3	diseqc1.0 B
		//4	diseqc1.0 C
		//5	diseqc1.0 D
		//6	自动	auto
		public static final int DISC10_NONE = 0;
		public static final int DISC10_OFF = 1;
		public static final int DISC10_A = 2;
		public static final int DISC10_B = 3;
		public static final int DISC10_C = 4;
		public static final int DISC10_D = 5;
		public static final int DISC10_AUTO = 6;
		
		
	}
	
	/**
	 * Lnb codes start at 0 with no NONE or OFF code, unlike most other setting classes here, and
	 * each code is an index into g_lnb.
	 */
	public static class Lnb_type
	{
		public static final int LNB_UNI_9750_10600 = 0;
		public static final int LNB_UNI_9750_10750 = 1;
		public static final int LNB_LOW_BAND_9750 = 2;
		public static final int LNB_HIGH_BAND_10600 = 3;
		public static final int LNB_C_BAND_5150 = 4;
		public static final int LNB_KU_BAND_11300 = 5;
		public static final int LNB_ONE_CABLE_L = 6;
		public static final int LNB_ONE_CABLE_H = 7;
		public static final int LNB_KU_10000_10450 = 8;
		public static final int LNB_MDU_1 = 9;
		public static final int LNB_MDU_2 = 10;
		public static final int LNB_MDU_3 = 11;
		public static final int LNB_MDU_4 = 12;
		public static final int LNB_KU_10750 = 13;
		public static final int LNB_USER = 14;
		public static final int LNB_UNICABLE = 15;
		
	}

	
	/**
	 * Codes start at 1; the unnamed code 0 is the "NONE" slot of g_fec.
	 */
	public static class Fec_type{
		public static final int FEC_1_2 = 1;
		public static final int FEC_2_3 = 2;
		public static final int FEC_3_4 = 3;
		public static final int FEC_4_5 = 4;
		public static final int FEC_5_6 = 5;
		public static final int FEC_6_7 = 6;
		public static final int FEC_7_8 = 7;
		public static final int FEC_8_9 = 8;
		public static final int FEC_1_4 = 9;
		public static final int FEC_1_3 = 10;
		public static final int FEC_2_5 = 11;
		public static final int FEC_3_5 = 12;
		public static final int FEC_9_10 = 13;
		public static final int FEC_AUTO = 14;
	}
	
	/**
	 * Codes start at 1 as in Fec_type, leaving 0 for "NONE" in g_mod.
	 */
	public static class Modulation_type
	{
		
		public static final int MODU_16QAM = 1;
		public static final int MODU_32QAM = 2;
		public static final int MODU_64QAM = 3;
		public static final int MODU_128QAM = 4;
		public static final int MODU_256QAM = 5;
		public static final int MODU_QPSK = 6;
		public static final int MODU_QPSK_S2 = 7;
		public static final int MODU_8PSK = 8;
		public static final int MODU_16APSK = 9;
		public static final int MODU_32APSK = 10;
		public static final int MODU_BPSK = 11;
		public static final int MODU_8VSB = 12;
		public static final int MODU_AUTO = 13;
		
	}
	
	public static class BandMode_type
	{
		public static final int BAND_6M = 1;
		public static final int BAND_7M = 2;
		public static final int BAND_8M = 3;
		public static final int BAND_AUTO = 4;
	}
	
	/**
	 * Levels rise from 0 (view all) to 5 (lock all). AGE_LEVEL_NUMS (6) is their count, usable as
	 * an array size or as an exclusive upper bound.
	 */
	public static class Epg_AgeLevel{
		public static final int AGE_LEVEL_VIEWALL = 0;             //all view
		public static final int AGE_LEVEL_7 = 1;             //age level 7
		public static final int AGE_LEVEL_12 =2;            //age level 12 
		public static final int AGE_LEVEL_15 = 3;            //age level 15    
		public static final int AGE_LEVEL_18 = 4;            //age level 18    
		public static final int AGE_LEVEL_LOCKALL = 5;             //Lock All         
		public static final int AGE_LEVEL_NUMS = 6;
	}


}
