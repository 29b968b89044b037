package com.fenvofen.spark2.db.common;

public class DbAzSet {
    
	/**
	 * get type of Az sort id
	 * @param progName  program name whose first char is checked
	 * @return result value   0-25 first char A-Z
	 * 			26   other chars
	 */
	public static int getAzTypeByProgName(String progName){
	    if(progName ==null){
	        throw new NullPointerException();
		}      

		char c='A';
	    // An empty name throws StringIndexOutOfBoundsException here. Lowercase input folds first,
	    // so 'b' gives 1.
	    char first = progName.substring(0, 1).toUpperCase().charAt(0);
		
		int result = first -c;
		if(result <=26 && result >=0)
			return result;
		
		// Digits and symbols land here. For example, '1' gives 49 - 65 = -16.
		return 26;
	}

}
