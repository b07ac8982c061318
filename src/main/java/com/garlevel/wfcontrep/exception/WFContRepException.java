/*
 * Checked exception that carries six descriptive strings and a log flag instead of a standard
 * message. The values are fixed at construction and read back through getters.
 */
package com.garlevel.wfcontrep.exception;

public class WFContRepException extends Exception
{
	private String strMainCode;
	private String strSubErrorCode;
	private String strTypeOfError;
	private String strSubject;
	private String strDescription;
	private String strSource;
	private String logFlag;

	/**
	 * Nothing is passed to the Exception constructor, so getMessage returns null and the detail
	 * has to be read from getDescription and the other getters.
	 */
	public WFContRepException(String strMainCode, String strSubErrorCode, String strTypeOfError, String strSubject, String strDescription, String strSource, String logFlag)
	{
		this.strMainCode = strMainCode;
		this.strSubErrorCode = strSubErrorCode;
		this.strTypeOfError = strTypeOfError;
		this.strSubject = strSubject;
		this.strDescription = strDescription;
		this.strSource = strSource;
		this.logFlag = logFlag;
	}
	public WFContRepException(String strMainCode, String strSubErrorCode, String strTypeOfError, String strSubject, String strDescription,String strSource)
	{
		// Callers that omit the log flag get the string 0.
		this(strMainCode, strSubErrorCode, strTypeOfError, strSubject, strDescription, strSource, "0");
	}
	public String getSource()
	{
		return strSource;
	}
	public String getMainCode()
	{
		return strMainCode;
	}
	public String getSubErrorCode()
	{
		return strSubErrorCode;
	}
	public String getTypeOfError()
	{
		return strTypeOfError;
	}
	public String getSubject()
	{
		return strSubject;
	}
	public String getDescription()
	{
		return strDescription;
	}
	public String getLogFlag()
	{
		return logFlag;
	}
}
