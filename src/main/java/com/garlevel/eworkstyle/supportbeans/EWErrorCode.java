/*
 * Holds fixed user-facing error messages as public string constants, grouped by area (connection,
 * JTS, pull print, control panel, database, super user), with no methods or instance state.
 */
package com.garlevel.eworkstyle.supportbeans;

public class EWErrorCode 
{
	/**
	 * These are compile-time constants, so Java inlines them into calling classes, and changing a
	 * message text needs those classes recompiled.
	 */
	public static final String INVALID_CONNECTION = "Invalid Connection Handle.";
	public static final String INVALID_PARAMETER = "Invalid Parameters.";
	/**
	 * Unlike the shorter messages, this one names the four login fields to recheck.
	 */
	public static final String INVALID_LOGININFO = "Invalid login information. Please check the User Name, Password, Cabinet Name and then retry";
	public static final String CABINET_ALREADY_EXIST = "Cabinet Already Exists";	

	// JTS connection errors
	public static final String INVALID_JTSINFO = "JTS not running on specified IP addresses and ports.";
	public static final String ERROR_JTSCONN = "Error while connecting to JTS.";
	public static final String USER_LOGGEDOUT = "User has already logged out.";
	public static final String JTSSESSION_TIMEOUT = "JTS session timed out.";

	//Pullprint Module
	public static final String INVALID_IPSERVICEINFO = "IP Conversion service not running on specified IPAddress and port";
	/**
	 * The pull print and SMS texts match except for the bracketed number, 2 versus 3, which alone
	 * tells them apart.
	 */
	public static final String INVALID_PULLPRINTINFO = "This Service is Currently Unavailable. Please try after some Time[Error Code 2]";
	public static final String INVALID_SMSINFO = "This Service is Currently Unavailable. Please try after some Time[Error Code 3]";
	public static final String DOCUMENT_DELETED = "Document has been Deleted";
	
	//Control Panel Module
	public static final String INVALID_CABINET_NAME = "Invalid Cabinet Name";
	public static final String INVALID_PASS_INFO = "Invalid UserId or CabinetName";
	public static final String INVALID_ANSWER = "Invalid Answer";

	//DB Related
	public static final String SQL_SERVER_DOWN = "EWorkStyle Service not Currently Available. Please try after some Time[Error Code 1]";

	//Super User Errors
	public static final String USER_ALREADY_EXISTS = "User with the same name alreay exists.";
	/**
	 * Super user and guest user failures each get their own message.
	 */
	public static final String INVALID_SUPERUSER_INFO = "Super user information incorrect.";
	public static final String INVALID_GUESTUSER_INFO = "Guest user information incorrect.";
}
