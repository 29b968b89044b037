package com.fenvofen.spark2.db.common;

import java.io.Serializable;

/**
 * Plain field holders for database rows. Fields are public and nothing here checks their values.
 */
public class DbStructorMembers {
	
	
	/**
	 * The fields correspond one-to-one with the 13 DbTpColumn columns.
	 */
	public static class  YWDBL_TpInfo_T{
		
		public int iSateNo;
		
		public int iTpNo;
		
		public int iNetId;
		
		public int iTsId;
		
		public int iFreq;
		
		public int iSysm;
		
		public int iTpModu;
		
		public int iBandMode;
		
		public int iFec;
		
		public int iChannelNo;
		
		public int iTpType;
		
		public int iPol;
		
		public int iAutodiseqc;
	}
	
	/**
	 * One row joins program, tp and satellite data, e.g. sSatName, iFreq and iSym sit alongside
	 * the program fields.
	 */
	public static class YWDBL_ViewInfo_T{
		
		public int iSatNo;
	
		public int iProviderNo;
	
		public int iTpNo;
	
		public int iServiceId;
	
		public int iOriginId;
	
		public int iProgNo; //节目号是从1递增排序，方便遥控器上下切台等操作

		public String sProgName;   //节目名字

		public int iChanneNo; // 节目逻辑通道号

		public boolean bSkip;

		public boolean bHd;
		
		public boolean bNvod;	

		public int iProgType;	//0 电视 1 广播 

		public String sSatName;

		public int iPmtPid; //模块管理

		public int iVidPid; //模块管理	
	
		public boolean bEncrypt;
		
		public int iVinType;

		public boolean bFav;

		public boolean bParentLock;

		/**
		 * 以下内容模块管理
		 */
		public int iLongitute;	//经度
		
		public int iFreq;	// 频率

		public int iPol;//极化

		public int iSym;	//符号率		

		public int iLcn; //主要来自0x83描述符
		
		public int iAudPid; //音频pid

		public int iAudCompType; //音频类型 OUTPUT_AAC_MODE_LATM 1 aac 
	  //OUTPUT_AAC_MODE_ADTS 2 aac
	  //OUTPUT_DD_PLUS_MODE 4 eAC-3 

		public int iAudLang; //语言

		public int iPcrPid;



		public String sProviderName;

		public int iTsId;

		public int iTunerTypeIndex; // 调谐器类型的序号，1代表第1路，2代表第2路
	
		public int iTunerType; // 0 sate_type ,1 cable_type

		//audio mode 定义如下
		// OUTPUT_PCM_MONO_MODE 0 单声道
		// OUTPUT_PCM_STEREO_MODE 1双声道
		// OUTPUT_PCM_LEFT_CH_MODE 2左声道
		// OUTPUT_PCM_RIGHT_CH_MODE 3右声道
		public int iAoutMode;

	}
	
	/**
	 * There is no explicit serialVersionUID, so the generated ID changes whenever fields change,
	 * and instances serialized before the change will not deserialize.
	 */
	public static class YWDBL_Epg_Info_T implements Serializable{
		
		public  int iTpNo; //所属频率编号
		
		public int iServiceId;	

	    public byte[] slanguageCode;
	
		public int iSectionNum;
		
		public int iEventId; // 事件ID

	    public int iType; //节目类型，如体育

		public byte[] sShortEvt;

	    public byte[] sExtEvt;

		public int iStartTime;
		
		public int iEndTime;
		
		public int iModeFlag;		///< 见YWDBL_EpgModeFlag_T

	    public int iParental;//本节目的观看等级

		public String sName; 
	   
	}
	
	/**
	 * The fields correspond one-to-one with the 13 DbTunerPerColumn columns.
	 */
	public static class YWDBL_TunerPerInfo_T{

		public int iSateNo;

		public int iTunerTypeIndex; 

		public int iPower; //power off 1,13v 2,18v 3,13/18v 4

		public int iDisc10;

		public int iDisc11;

		public  int iMoter; // 见Motor_type
	
		public int iLnb    ;      

		public int i12V   ;      

		public int i22K    ;  
		/**
		 * 用户频点
		 */
		public int  iUserFreq  ;    

		/**
		 * IFchannel
		 */
		public  int iUnicableChannel ;

		/**
		 * unicable  频点
		 */
		public int  iUnicableFreq ; 
		
		/**
		 * unicable  对应的sateNo
		 */
		public int iUnicableSateNo;
		
	}
	
	public static class  YWDBL_TunerInfo_T{
		
		/**调谐器序号，第一个调谐器从0开始*/
		public int iTunerNo;
		
		/**调谐器类型0 sate,1 cable_type,2 ter*/
		public int iTunerType;
		
		/**loop 序号*/
		public int iTunerLoopIndex;
		
		/**调谐器是否为loop*/
		public boolean bIsTunerLoop;
	}
	
	public static class YWDBL_ProgInfo_T{
		/**节目所属卫星编号*/
		public   int iSateNo;

		/**频率在一个卫星中的编号*/		
		public   int iTpNo;

		/**节目service id*/
		public   int iServiceId;

		/**节目所属的供应商编号*/
		public int iProviderNo;

		public   int iProgNo;      		//节目号是从1递增排序，方便遥控器上下切台等操作

		public  String sProgName;//节目名字

		/**节目在一频率里面的排序索引号*/
		public  int iProgSortIndex; 	

		public   boolean bSkip;//标记此节目是否是跳转过的

		public   boolean bEncrypt;// 是否是加密的

		public   boolean bParentLock;// 是否锁着

		/**1 高清 0 标清*/
		public   boolean bHd;

		/**nvod 类型*/
		public int	iNvodType;

		/**视频类型*/
		public int	iVinType; 

		/**audio 语言*/
		public   int iAudLang;
	  
		public   boolean bAudioLangChanged;//audio 语言是否改变

		public  int	 iAudPid;//音频pid

		public int	 iAudCompType; //音频类型 OUTPUT_AAC_MODE_LATM 1 aac 
	  //OUTPUT_AAC_MODE_ADTS 2 aac
	  //OUTPUT_DD_PLUS_MODE 4 eAC-3 

		public  int	 iProgType;//广播类型 0 电视 1 广播 

		public   boolean bFav;

		/**0x83 描述符中的lcn*/
		public   int iLcnNo;

		/**lcn*/
		public   int iSdCDLcn;
		
		/**lcn*/
		public   int iHdCDLcn;
		
		/**lcn tvv*/
		public   int iSdTVVLcn;

		/**lcn  tvv*/
		public   int iHdTVVLcn;

		/**lcn ts*/
		public   int iSdTSLcn;

		/**lcn*/
		public   int iHdTSLcn;
		
		public  boolean bOperatorSdCD;

		public   boolean bOperatorSdTVV;

		public   boolean bOperatorSdTS;

		public  boolean bOperatorHdCD;

		public  boolean bOperatorHdTVV;

		public  boolean bOperatorHdTS;

		public  int iPmtId;

		public  int  iVidPid;

		public   int iPcrPid;

		public  int iAitPid;

		public int	iPlpId;//地面 PLP id

		public boolean bHbbtv; //0：不带hbbtv;1:带hbbtv;

		public int	iTerSignalQ; //0：好;1：中;2:差;

		public  int iTunerType;//0 sate,1 cable

		public int	 iAoutMode; // pcm_audio_output_mode_t

		public int	 iTunerTypeIndex; // 调谐器类型的序号，1代表第1路

		public   int	  iProgTop;

		public  String sSubLang; // 字幕语言
		
		/**
		 * The PIDs start at 8191 (0x1FFF, the highest 13-bit PID) and every LCN starts at 65535
		 * (0xFFFF), not 0. iPlpId and iTerSignalQ are set to 0, the same as their default, and all
		 * other fields keep Java defaults.
		 */
		public YWDBL_ProgInfo_T(){
			iPmtId = 8191;
			iVidPid = 8191;
			iAudPid = 8191;
			iPcrPid = 8191;
			iAitPid = 8191;
			iLcnNo = 65535;
			iSdCDLcn = 65535;
			iHdCDLcn = 65535;
			iSdTVVLcn = 65535;
			iHdTVVLcn = 65535;
			iSdTSLcn = 65535;
			iHdTSLcn = 65535;
			iPlpId = 0;
			iTerSignalQ = 0;

		}
	}

	
	
	/**
	 * The fields correspond one-to-one with the nine DbSateColumn columns.
	 */
	public static class YWDBL_SatInfo_T{
		
		public int iSatNo;
		
		public int iIndex;
		
		public int iLongitute;
		
		public int iSatType;
		
		public int iSatTypeIndex;
		
		public String sSatName;
		
		public int iSatSortIndex;
		
		public int iSatSortIndex_2;
		
		public int iSatSortIndex_3;
	}
	

	

	public static class YWDBL_ProgPMTInfo_T{
		public int iPmtPid; //模块管理

		public int iVidPid; //模块管理	
	
		public boolean bEncrypt;
		
		public int iVinType;

		public int iPcrPid;	

	    public int iAudLang; //语言

		public  int	 iAudPid;//音频pid

		public int	 iAudCompType; //音频类型
	}
	
	public static class YWDBL_ProgAudioInfo_T{
		public  int	 iAudpid;//音频pid

		public int	 iAudCompType; //音频类型

	    public int iAudLang; //语言

	    // pcm_audio_output_mode_t //audio mode 定义如下
		// OUTPUT_PCM_MONO_MODE 0 单声道
		// OUTPUT_PCM_STEREO_MODE 1双声道
		// OUTPUT_PCM_LEFT_CH_MODE 2左声道
		// OUTPUT_PCM_RIGHT_CH_MODE 3右声道
		public int	 iAoutMode; 
	}
	
	
}
