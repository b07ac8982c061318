/*
 * Holds three strings under the PSE prefix: a file name, a file path and a password. They are set
 * through setters or parsed from the PSEFileName, PSEFilePath and PSEPassword tags of an XML
 * fragment, and toString writes them back as a PSEInfo element.
 */
package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.misc.Utility;
import com.garlevel.omni.wf.util.xml.XMLParser;

public class NGSAPPSEInfo
{
	private String pseFileName = "";
	private String pseFilePath = "";
	private String pseFilePassword = "";

	public NGSAPPSEInfo()
	{
	}

	public NGSAPPSEInfo(String data)
	{
		XMLParser parser = new XMLParser(data);
		this.pseFileName = parser.getValueOf("PSEFileName");
		this.pseFilePath = parser.getValueOf("PSEFilePath");
		String encodedPSEPassword = parser.getValueOf("PSEPassword");
		// The password is kept in decoded form and toString applies Utility.encode, so
		// setPSEFilePassword takes the decoded value, as with the password in NGSAPDMSInfo.
		this.pseFilePassword = Utility.decode(encodedPSEPassword);
	}

	public String getPSEFileName()
	{
		return this.pseFileName;
	}

	public void setPSEFileName(String pseFileName)
	{
		this.pseFileName = pseFileName;
	}
	
	public String getPSEFilePath()
	{
		return this.pseFilePath;
	}

	public void setPSEFilePath(String pseFilePath)
	{
		this.pseFilePath = pseFilePath;
	}
	
	public String getPSEFilePassword()
	{
		return this.pseFilePassword;
	}

	public void setPSEFilePassword(String pseFilePassword)
	{
		this.pseFilePassword = pseFilePassword;
	}

	@Override
	public String toString()
	{
		StringBuffer stringToReturn = new StringBuffer(100);
		stringToReturn.append("<PSEInfo>");
			stringToReturn.append("<PSEFileName>");
			stringToReturn.append(this.pseFileName);
			stringToReturn.append("</PSEFileName>");
			stringToReturn.append("<PSEFilePath>");
			stringToReturn.append(this.pseFilePath);
			stringToReturn.append("</PSEFilePath>");
			// The tag written here is PSEPassword, the tag the constructor reads, not the field's
			// own name pseFilePassword.
			stringToReturn.append("<PSEPassword>");
			String encodedPSEFilePassword = Utility.encode(this.pseFilePassword);
			stringToReturn.append(encodedPSEFilePassword);
			stringToReturn.append("</PSEPassword>");
		stringToReturn.append("</PSEInfo>");
		return stringToReturn.toString();
	}
}
