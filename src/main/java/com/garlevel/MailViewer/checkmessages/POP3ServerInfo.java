package com.garlevel.MailViewer.checkmessages;

/**
 * One POP3 mail account of a user, as LocalDatabase reads it from the Mail table.
 */
public class POP3ServerInfo
{
	/** "1" for an account read, else the error text of the lookup */
	public String	sStatus		= "";
	public long		lServerNo	= 0;
	public String	sServerIp	= null;
	public String	sMailId		= null;
	public String	sPassword	= null;

	public POP3ServerInfo(String sStatus, long lServerNo, String sServerIp, String sMailId, String sPassword)
	{
		this.sStatus	= sStatus;
		this.lServerNo	= lServerNo;
		this.sServerIp	= sServerIp;
		this.sMailId	= sMailId;
		this.sPassword	= sPassword;
	}
}
