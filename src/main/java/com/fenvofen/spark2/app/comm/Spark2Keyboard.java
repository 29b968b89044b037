package com.fenvofen.spark2.app.comm;

/**
 * Declares Spark2 key[board] codes that usually use in Spark2 apps"s code
 *
 */
public final class Spark2Keyboard {
    /** Key code constant: Power key. */
    public final static int KEYCODE_POWER = 26;
    
	/** Key code constant: Up arrow key. */
    public final static int KEYCODE_UP = 19;
    
	/** Key code constant: Down arrow key. */
    public final static int KEYCODE_DOWN = 20;
    
	/** Key code constant: Left arrow key. */
    public final static int KEYCODE_LEFT = 21;
    
	/** Key code constant: Right arrow key. */
    public final static int KEYCODE_RIGHT = 22;
    
	/** Key code constant: OK key. */
    public final static int KEYCODE_OK = 66;

    /** Key code constant: Escape key. */
    public final static int KEYCODE_ESCAPE = 111;
    
	/** Key code constant: 0 key. */
    public final static int KEYCODE_0 = 7;

	/** Key code constant: 1 key. */
    public final static int KEYCODE_1 = 8;
    
	/** Key code constant: 2 key. */
    public final static int KEYCODE_2 = 9;
    
	/** Key code constant: 3 key. */
    public final static int KEYCODE_3 = 10;
    
	/** Key code constant: 4 key. */
    public final static int KEYCODE_4 = 11;
    
	/** Key code constant: 5 key. */
    public final static int KEYCODE_5 = 12;
    
	/** Key code constant: 6 key. */
    public final static int KEYCODE_6 = 13;
    
	/** Key code constant: 7 key. */
    public final static int KEYCODE_7 = 14;
    
	/** Key code constant: 8 key. */
    public final static int KEYCODE_8 = 15;
    
	/** Key code constant: 9 key. */
    public final static int KEYCODE_9 = 16;
    
	/** Key code constant: MUTE key. */
    public final static int KEYCODE_MUTE = 164;
    
	/** Key code constant: MENU key. */
    public final static int KEYCODE_MENU = 82;
    
	/** Key code constant: HOME key. */
    public final static int KEYCODE_HOME = 3;
    
	/** Key code constant: INFO key. */
    public final static int KEYCODE_INFO = 165;
    
	/** Key code constant: BACK key. */
    public final static int KEYCODE_BACK = 4;
    
	/** Key code constant: EPG key. */
    public final static int KEYCODE_EPG = 172;
	
	/** Key code constant: RECORD key. */
    public final static int KEYCODE_RECORD = 173;
    
	
	/** Key code constant: RED key. */
	public final static int KEYCODE_RED = 135;
	
	/** Key code constant: GREEN key. */
	public final static int KEYCODE_GREEN = 136;
	
	/** Key code constant: YELLOW key. */
	public final static int KEYCODE_YELLOW = 137;
	
	/** Key code constant: BLUE key. */
	public final static int KEYCODE_BLUE = 138;
	

    /** Key code constant: Setting key. */
    public final static int KEYCODE_SETTING = 176;
    
    /** Key code constant: Volume left key. */
    public final static int KEYCODE_VOL_LEFT = 24;
    
    /** Key code constant: Volume Right key. */
    public final static int KEYCODE_VOL_RIGHT = 25;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_F1 = 131;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_PGUP = 132;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_PGDN = 133;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_FIND = 134;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_V_PGUP = 92;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_V_PGDN = 93;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_APP_STORE = 1185;
    
    /** Key code constant: have not define */
    public final static int KEYCODE_XBMC = 1180;
}
