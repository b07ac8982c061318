/*
 * Shared constants: integer codes for eight modules, character-set and content-type names, the
 * standard HTTP Referer header name, and string keys for a configuration file and for request
 * fields.
 */
package com.garlevel.eworkstyle.supportbeans;

public class EWGeneralConstants 
{
	/**
	 * The codes run 1 to 8 with no repeats, so any new module needs a value not already taken
	 * here.
	 */
	public static final int WORKFLOW = 1;
	public static final int VIRTUAL_OFFICE = 2;
	public static final int FAX = 3;
	public static final int MAIL_OUT = 4;
	public static final int MAIL_IN = 5;
	public static final int MAIL_VIEWER = 6;
	public static final int WHITE_HALL = 7;
	public static final int FILING_UTILITY = 8;
	
	public static final String SECLORE_CONFIGUARTION_FILE_NAME = "SecloreConfiguration.xml";
	public static final String CHAR_SET_UTF_16 = "UTF-16";
	public static final String CHAR_SET_UTF_8 = "UTF-8";
	public static final String CONTENT_TYPE_TEXT_HTML ="text/html";
	public static final String REFERERING_URL = "Referer";
	
	public static final String SERVER_SECLORE = "server";
	public static final String PORT_SECLORE = "port";
	public static final String APP_NAME_FOR_SECLORE =  "app-name";
	public static final String FOLDER_INDEX_SECLORE = "folderIndex_seclore";
	public static final String FOLDER_NAME_SECLORE = "folderName_seclore";
	public static final String OWNER_SECLORE = "strOwner_seclore";
	public static final String REQUEST_TYPE = "requestType";
	public static final String HOT_FOLDER_ID_FORM = "hfId";
	
	/**
	 * The constructor is public, so instances can be made even though every member is static.
	 */
	public EWGeneralConstants()
	{
		//empty default constructor
	}

	
}
