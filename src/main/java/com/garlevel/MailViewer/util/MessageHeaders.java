package com.garlevel.MailViewer.util;

/**
 * The header fields of one mail message: as the parser reads them from the message, and as the
 * mail list reads them back from the MailMessages table.
 */
public class MessageHeaders
{
	private String	sStatus			= "1";
	private long	lDocId			= 0;
	private String	sFrom			= "";
	private String	sSubject		= "";
	private String	sDate			= "";
	private long	lSize			= 0;
	private boolean	bRead			= false;
	private boolean	bAttachments	= false;
	private String	sUid			= "";

	public MessageHeaders()
	{
	}

	/**
	 * sStatus is "1" for a record read, else the error text of the lookup.
	 */
	public MessageHeaders(String sStatus, long lDocId, String sFrom, String sSubject, String sDate,
							long lSize, boolean bRead, boolean bAttachments, String sUid)
	{
		this.sStatus		= sStatus;
		this.lDocId			= lDocId;
		this.sFrom			= sFrom;
		this.sSubject		= sSubject;
		this.sDate			= sDate;
		this.lSize			= lSize;
		this.bRead			= bRead;
		this.bAttachments	= bAttachments;
		this.sUid			= sUid;
	}

	public String getFromFieldValue()
	{
		return sFrom;
	}

	public void setFromFieldValue(String sFrom)
	{
		this.sFrom = sFrom;
	}

	public String getSubjectFieldValue()
	{
		return sSubject;
	}

	public void setSubjectFieldValue(String sSubject)
	{
		this.sSubject = sSubject;
	}

	/** The date received, as "yyyy-mm-dd hh:mm:ss". */
	public String getDateFieldValue()
	{
		return sDate;
	}

	public void setDateFieldValue(String sDate)
	{
		this.sDate = sDate;
	}

	/** The size in kilobytes. */
	public long getSizeFieldValue()
	{
		return lSize;
	}

	public void setSizeFieldValue(long lSize)
	{
		this.lSize = lSize;
	}

	public boolean getAttachmentFieldValue()
	{
		return bAttachments;
	}

	public void setAttachmentFieldValue(boolean bAttachments)
	{
		this.bAttachments = bAttachments;
	}
}
