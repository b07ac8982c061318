package com.garlevel.dmsapi;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * 
 * The DMSXmlResponse class to manage the list and elements for the XML string
 * group. <br>
 * 
 */
public class DMSXmlResponse{

	public String strXML = null;

	public DMSXmlResponse(){
		strXML = null;
	}

	/**
	 * Creates an instance of DMSXmlResponse
	 * 
	 * @param strInput
	 *            strInput XML string e.g. "<?xml version=\"2.0\"?>..."
	 */
	public DMSXmlResponse(String strInput){
		this.strXML = strInput;
	}

	/**
	 * This method is used to get the XML response of input string
	 * 
	 * @return the XML response of input string
	 */
	public String getXmlString(){
		return this.strXML;
	}

	/**
	 * This method is used to set the XML response input string for general
	 * usage
	 * 
	 * @param strInput
	 *            string format e.g. "<?xml version=\"2.0\"?>..."
	 */
	public void setXmlString(String strInput){
		this.strXML = strInput;
	}

	/**
	 * This method is used to get the specific data sub Xml without considering
	 * list.
	 * 
	 * @param strTagStr
	 *            Input tag to get the target input major tag.
	 */

	public String getVal(String strTagStr){
		// This throws if strXML is null, which it is after the no-argument constructor.
		int nStartIndex = this.strXML.toLowerCase().indexOf(
				"<" + strTagStr.toLowerCase() + ">"); // get the start index tag
		// doesn't exist
		if (nStartIndex == -1) {
			return "";
		}

		// A missing closing tag gives -1 here, and substring then throws rather than returning "".
		int nEndIndex = this.strXML.toLowerCase().indexOf(
				"</" + strTagStr.toLowerCase() + ">"); // get the ending index tag
		return this.strXML.substring(nStartIndex + strTagStr.length() + 2,
				nEndIndex);
	}

	/**
	 * This method is used to nested wise the listXml into various vectors
	 * according to the input nested xml string
	 * 
	 * @param listXml
	 *            Input List XML e.g. ...list xml tag
	 * @param childListXml
	 *            Input sub list XML e.g. ...child list xml
	 * @return DMSXmlList object
	 */
	public DMSXmlList createList(String listXml, String childListXml){
		int nFirstIndex = this.strXML.toLowerCase().indexOf(
				"<" + listXml.toLowerCase() + ">"); // get the start index tag
		if (nFirstIndex == -1) {
			return new DMSXmlList("", childListXml);
		}
		int nEndIndex = this.strXML.toLowerCase().indexOf(
				"</" + listXml.toLowerCase() + ">", nFirstIndex + 2 + listXml.length());
		// As in DMSXmlList.createList, the extracted text starts with the ">" of the opening tag,
		// because the offset adds only 2 plus the name length.
		return new DMSXmlList(this.strXML.substring(
				nFirstIndex + 2 + listXml.length(), nEndIndex), childListXml);
	}

	/**
	 * This method is used to return the current data XML.
	 * 
	 * @return XML string
	 */
	public String toString(){
		return this.strXML;
	}

	static void dumpMemory(String temp, String StrTemp){

		try {
			// The second argument true opens the file for appending. All failures, including a
			// missing directory, are swallowed.
			FileOutputStream out = new FileOutputStream("C:/TEMP/ErrorLog.txt",
					true);
			PrintWriter p = new PrintWriter(out, true);
			p.println("**********************************************");
			p.println("Error in tag : " + StrTemp);
			p.println("Error in XML : " + temp);
			p.close();
		}
		catch (Exception e) {
			// dont do anything
		}
	}

	static void addJTSLog(String strIn, String strOut){

		// This has the same append-and-ignore-failure behaviour as dumpMemory. The XML is written
		// as-is, with password tags not removed.
		try {
			FileOutputStream out = new FileOutputStream("C:/TEMP/JTSLog.txt",
					true);
			PrintWriter p = new PrintWriter(out, true);
			p.println("**********************************************");
			p.println("Input XML: " + strIn);
			p.println("Output XML : " + strOut);
			p.close();
		}
		catch (Exception e) {
			// dont do anything
		}
	}
}
