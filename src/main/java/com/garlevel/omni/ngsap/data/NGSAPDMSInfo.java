/*
 * Carries sixteen string settings, covering a user name and password, cabinet, volume and site ids
 * and names, application server address, port and type, a threshold, a JTS port, a folder path and
 * a data class name and field. No value is parsed or checked. An instance is filled either through
 * the setters or in one step from an XML fragment given to the string constructor. toString writes
 * the values back as a DMSInfo element, using the same child tag names that constructor reads. The
 * password is the one value changed on the way in and out, through Utility.decode and
 * Utility.encode.
 */
package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.misc.Utility;
import com.garlevel.omni.wf.util.xml.XMLParser;

public class NGSAPDMSInfo
{
	/**
	 * Every field starts as an empty string, so an instance built with the no-argument constructor
	 * returns no nulls until a setter or the XML constructor replaces a value.
	 */
	private String dmsType = "";
	private String dmsUserName = "";
	private String dmsPassword = "";
	private String dmsCabinetName = "";
	private String dmsVolumeId = "";
	private String dmsVolumeName = "";
	private String dmsSiteId = "";
	private String dmsSiteName = "";
	private String appServerIP = "";
	private String appServerPort = "";
	private String appServerType = "";
	private String threshold = "";
	private String jtsPort = "";
	private String dmsFolderPath = "";
	private String dataClassName = "";
	private String dataClassFieldName = "";

	public NGSAPDMSInfo()
	{
	}

	/**
	 * Each field takes whatever getValueOf returns for its tag in data, and that result replaces
	 * the empty-string default even when the tag is missing from data.
	 */
	public NGSAPDMSInfo(String data)
	{
		XMLParser parser = new XMLParser(data);
		this.dmsType = parser.getValueOf("DMSType");
		this.dmsUserName = parser.getValueOf("DMSUserName");
		String encodedDMSPassword = parser.getValueOf("DMSPassword");
		// The password arrives encoded in the DMSPassword element and is kept in decoded form.
		// toString encodes whatever is held, so a value passed to setDMSPassword is treated as
		// already decoded.
		this.dmsPassword = Utility.decode(encodedDMSPassword);
		this.dmsCabinetName = parser.getValueOf("DMSCabinetName");
		this.dmsVolumeId = parser.getValueOf("DMSVolumeId");
		this.dmsVolumeName = parser.getValueOf("DMSVolumeName");
		this.dmsSiteId = parser.getValueOf("DMSSiteId");
		this.dmsSiteName = parser.getValueOf("DMSSiteName");
		this.appServerIP = parser.getValueOf("AppServerIP");
		this.appServerPort = parser.getValueOf("AppServerPort");
		this.appServerType = parser.getValueOf("AppServerType");
		// Threshold and both ports stay as the raw strings read from the XML, and nothing here
		// converts them to numbers or checks their range.
		this.threshold = parser.getValueOf("Threshold");
		this.jtsPort = parser.getValueOf("JTSPort");
		this.dmsFolderPath = parser.getValueOf("DMSFolderPath"); 
		this.dataClassName = parser.getValueOf("DataClassName");
		this.dataClassFieldName = parser.getValueOf("DataClassFieldName");		
	}

	public String getDMSType()
	{
		return this.dmsType;
	}

	public void setDMSType(String dmsType)
	{
		this.dmsType = dmsType;
	}

	public String getDMSUserName()
	{
		return this.dmsUserName;
	}

	public void setDMSUserName(String dmsUserName)
	{
		this.dmsUserName = dmsUserName;
	}

	public String getDMSPassword()
	{
		return this.dmsPassword;
	}

	public void setDMSPassword(String dmsPassword)
	{
		this.dmsPassword = dmsPassword;
	}

	public String getDMSCabinetName()
	{
		return this.dmsCabinetName;
	}

	public void setDMSCabinetName(String dmsCabinetName)
	{
		this.dmsCabinetName = dmsCabinetName;
	}

	public String getDMSVolumeId()
	{
		return this.dmsVolumeId;
	}

	public void setDMSVolumeId(String dmsVolumeId)
	{
		this.dmsVolumeId = dmsVolumeId;
	}

	public String getDMSVolumeName()
	{
		return this.dmsVolumeName;
	}

	public void setDMSVolumeName(String dmsVolumeName)
	{
		this.dmsVolumeName = dmsVolumeName;
	}

	public String getDMSSiteId()
	{
		return this.dmsSiteId;
	}

	public void setDMSSiteId(String dmsSiteId)
	{
		this.dmsSiteId = dmsSiteId;
	}

	public String getDMSSiteName()
	{
		return this.dmsSiteName;
	}

	public void setDMSSiteName(String dmsSiteName)
	{
		this.dmsSiteName = dmsSiteName;
	}

	public String getAppServerIP()
	{
		return this.appServerIP;
	}

	public void setAppServerIP(String appServerIP)
	{
		this.appServerIP = appServerIP;
	}

	public String getAppServerPort()
	{
		return this.appServerPort;
	}

	public void setAppServerPort(String appServerPort)
	{
		this.appServerPort = appServerPort;
	}

	public String getAppServerType()
	{
		return this.appServerType;
	}

	public void setAppServerType(String appServerType)
	{
		this.appServerType = appServerType;
	}

	public String getThreshold()
	{
		return this.threshold;
	}

	public void setThreshold(String threshold)
	{
		this.threshold = threshold;
	}

	public String getJTSPort()
	{
		return this.jtsPort;
	}

	public void setJTSPort(String jtsPort)
	{
		this.jtsPort = jtsPort;
	}
	
	public String getDMSFolderPath()
	{
		return this.dmsFolderPath;
	}

	public void setDMSFolderPath(String dmsFolderPath)
	{
		this.dmsFolderPath = dmsFolderPath;
	}
	
	public String getDataClassName()
	{
		return this.dataClassName;
	}

	public void setDataClassName(String dataClassName)
	{
		this.dataClassName = dataClassName;
	}
	
	public String getDataClassFieldName()
	{
		return this.dataClassFieldName;
	}

	public void setDataClassFieldName(String dataClassFieldName)
	{
		this.dataClassFieldName = dataClassFieldName;
	}
	
	@Override
	public String toString()
	{
		// 100 is only the starting capacity, and the buffer grows as the sixteen elements are
		// appended.
		StringBuffer stringToReturn = new StringBuffer(100);
		stringToReturn.append("<DMSInfo>");
			stringToReturn.append("<DMSType>");
			stringToReturn.append(this.dmsType);
			stringToReturn.append("</DMSType>");
			stringToReturn.append("<DMSUserName>");			
			stringToReturn.append(this.dmsUserName);
			stringToReturn.append("</DMSUserName>");
			stringToReturn.append("<DMSPassword>");
			// The password is the only value not written as held. It goes through Utility.encode,
			// so the DMSPassword element carries the encoded form that the string constructor
			// hands to Utility.decode.
			String encodedDMSPassword = Utility.encode(this.dmsPassword);
			stringToReturn.append(encodedDMSPassword);		
			stringToReturn.append("</DMSPassword>");
			stringToReturn.append("<DMSCabinetName>");
			stringToReturn.append(this.dmsCabinetName);
			stringToReturn.append("</DMSCabinetName>");
			stringToReturn.append("<DMSVolumeId>");
			stringToReturn.append(this.dmsVolumeId);
			stringToReturn.append("</DMSVolumeId>");
			stringToReturn.append("<DMSVolumeName>");
			stringToReturn.append(this.dmsVolumeName);
			stringToReturn.append("</DMSVolumeName>");
			stringToReturn.append("<DMSSiteId>");
			stringToReturn.append(this.dmsSiteId);
			stringToReturn.append("</DMSSiteId>");
			stringToReturn.append("<DMSSiteName>");
			stringToReturn.append(this.dmsSiteName);
			stringToReturn.append("</DMSSiteName>");
			stringToReturn.append("<AppServerIP>");
			stringToReturn.append(this.appServerIP);
			stringToReturn.append("</AppServerIP>");
			stringToReturn.append("<AppServerPort>");
			stringToReturn.append(this.appServerPort);
			stringToReturn.append("</AppServerPort>");
			stringToReturn.append("<AppServerType>");
			stringToReturn.append(this.appServerType);
			stringToReturn.append("</AppServerType>");
			stringToReturn.append("<Threshold>");
			stringToReturn.append(this.threshold);
			stringToReturn.append("</Threshold>");
			stringToReturn.append("<JTSPort>");
			stringToReturn.append(this.jtsPort);
			stringToReturn.append("</JTSPort>");	
			stringToReturn.append("<DMSFolderPath>");
			stringToReturn.append(this.dmsFolderPath);
			stringToReturn.append("</DMSFolderPath>");
			stringToReturn.append("<DataClassName>");
			stringToReturn.append(this.dataClassName);
			stringToReturn.append("</DataClassName>");	
			stringToReturn.append("<DataClassFieldName>");
			stringToReturn.append(this.dataClassFieldName);
			stringToReturn.append("</DataClassFieldName>");
		// For example, a default-built instance given only setDMSType("X") yields
		// <DMSInfo><DMSType>X</DMSType><DMSUserName></DMSUserName>… Every other element is empty
		// apart from DMSPassword, which holds Utility.encode applied to the empty password.
		stringToReturn.append("</DMSInfo>");
		return stringToReturn.toString();
	}
}
