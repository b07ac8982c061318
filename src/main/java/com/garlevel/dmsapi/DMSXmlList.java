package com.garlevel.dmsapi;

import java.util.Vector;

/**
 * 
 * The DMSXmlList class to manage the list and elements for the XML string
 * group. <br>
 * Note: <br>
 * 1. List and element tags are matched case-insensitively. <br>
 * 2. No communication is required between the Client and the DMS Server after
 * initialization of the list <br>
 * 
 */

public class DMSXmlList {

	Vector vctXMLList = null;
	
	int nCurrentPos = 0;

	/**
	 * Creates an instance of DMSXmlList
	 * 
	 * @param xmlInput
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param listTag
	 *            Input list tag for fetching data XML from start till close of
	 *            tag e.g. <list tag> xml data... </list tag> e.g.
	 *            "UserSessionInfo"
	 */
	DMSXmlList(String xmlInput, String listTag) {
		// The list is always non-null, even for empty input. Empty input yields size 0.
		vctXMLList = new Vector();

		if (xmlInput.equals("")) {
			return;
		}

		int nStartPos = 0;
		int nLocation = 0;
		int nLocTemp = 0;
		String strXmlToCheck = "";

		// Both tags are lowercased and matched against a lowercased copy, while substrings are
		// taken from the original, so the original case is kept. This relies on toLowerCase
		// leaving lengths unchanged.
		String listLowercase = "<" + listTag.toLowerCase() + ">";
		String listuppercase = "</" + listTag.toLowerCase() + ">";

		strXmlToCheck = xmlInput.toLowerCase();

		while (nStartPos < xmlInput.length()) {
			nLocation = strXmlToCheck.indexOf(listLowercase, nStartPos);

			if (nLocation == -1) {
				break;
			}

			// The search for the closing tag starts at the opening tag, so it pairs with the first
			// close after it. Nested elements with the same tag pair wrongly.
			nLocTemp = strXmlToCheck.indexOf(listuppercase, nLocation); // computation for index

			if (nLocTemp == -1) {
				break;
			}
			// The +3 covers "</" and ">", so each entry runs from the opening tag through the end
			// of the closing tag. For example, with tag "A", "<a>x</a>" has nLocTemp 4 and an end
			// of 4+3+1=8.
			vctXMLList.add(xmlInput.substring(nLocation, nLocTemp + 3
					+ listTag.length()));
			nStartPos = nLocTemp + 3 + listTag.length();
		}
	}

	/**
	 * This method is used to initialize the XML response to start point for
	 * looping.
	 * 
	 */
	public void reInitialize() {
		if (vctXMLList.size() > 0) {
			nCurrentPos = 0;
		}
	}

	/**
	 * This method is used to initialize the XML response to start point for
	 * looping with bAsc to either loop from top to bottom(ascending) or bottom
	 * to top(descending).
	 * 
	 * @param bAsc
	 *            Input true if looping is needed from top to bottom or false if
	 *            looping is needed from bottom to top.
	 */
	public void reInitialize(boolean bAsc) {
		if (bAsc) {
			reInitialize();
		}
		else {
			reInitializeDesc();
		}
	}

	/**
	 * This method is used to initialize the XML response to end point for
	 * looping.
	 * 
	 */
	public void reInitializeDesc() {
		// size() is never negative, so this always runs. On an empty list nCurrentPos becomes -1,
		// and hasMoreElementsDesc is then false.
		if (vctXMLList.size() > -1) {
			nCurrentPos = vctXMLList.size() - 1;
		}
	}

	/**
	 * This method is used to nested wise the main xml into various vectors
	 * according to the input nested xml string
	 * 
	 * @param xmlInputNestedXML
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param listTag
	 *            Input list tag for fetching data XML from start till close of
	 *            tag This nested field tag <list tag> xml data... </list tag>
	 *            e.g. "NameValue"
	 * @return DMSXmlList object with the nested xml objects
	 */

	public DMSXmlList createList(String xmlInputNestedXML, String listTag) {

		// Only the current element is searched. The position must be valid, or get throws.
		String strXmlToCheck = (String) (vctXMLList.get(nCurrentPos));

		// nested xml all should be small
		int nFirstIndex = strXmlToCheck.toLowerCase().indexOf(
				"<" + xmlInputNestedXML.toLowerCase() + ">");
		if (nFirstIndex == -1) {
			return new DMSXmlList("", listTag);
		}

		int nEndIndex = strXmlToCheck.toLowerCase().indexOf(
				"</" + xmlInputNestedXML.toLowerCase() + ">",
				nFirstIndex + 2 + xmlInputNestedXML.length());
		// The +2 skips only "<" and the tag name, so the extracted content starts with the opening
		// tag's ">". If the closing tag is missing, nEndIndex is -1 and substring throws.
		return new DMSXmlList(strXmlToCheck.substring(nFirstIndex + 2
				+ xmlInputNestedXML.length(), nEndIndex), listTag);
	}

	/**
	 * This method is used to return the current pointer element xml for output
	 * 
	 * @return Current data xml value of the pointer.
	 */

	public String toString() {
		if (vctXMLList.size() > 0) {
			return (String) (vctXMLList.get(nCurrentPos));
		}
		else {
			return "";
		}
	}

	/**
	 * This method is used to check whether there is a more elements for the XML
	 * response to start point for looping with bAsc to either loop from top to
	 * bottom(ascending) or bottom to top(descending).
	 * 
	 * @param bAsc
	 *            Input true if looping is needed from top to bottom or false if
	 *            looping is needed from bottom to top.
	 * @return boolean value which can be either true or false.
	 */
	public boolean hasMoreElements(boolean bAsc) {
		if (bAsc) {
			return hasMoreElements();
		}
		else {
			return hasMoreElementsDesc();
		}
	}

	/**
	 * This method is used to check whether there is a more elements for the XML
	 * response to start point for looping.
	 * 
	 * @return boolean value which can be either true or false.
	 */
	public boolean hasMoreElements() {
		// Ascending iteration ends once nCurrentPos equals size, so skip can move the pointer one
		// past the last element.
		if (nCurrentPos < vctXMLList.size()) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This method is used to check whether there is a more elements for the XML
	 * response to end point for looping.
	 * 
	 * @return boolean value which can be either true or false.
	 */
	public boolean hasMoreElementsDesc() {
		if (nCurrentPos > -1) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This method is used to skip the XML response to start point for looping.
	 * 
	 */
	public void skip() {
		if (vctXMLList.size() > 0) {
			if (nCurrentPos < vctXMLList.size()) {
				nCurrentPos++;
			}
		}
	}

	/**
	 * This method is used to skip the XML response to start point for looping
	 * with bAsc to either loop from top to bottom(ascending) or bottom to
	 * top(descending).
	 * 
	 * @param bAsc
	 *            Input true if looping is needed from top to bottom or false if
	 *            looping is needed from bottom to top.
	 */
	public void skip(boolean bAsc) {
		if (bAsc) {
			skip();
		}
		else {
			skipDesc();
		}
	}

	/**
	 * This method is used to skip the XML response to end point for looping.
	 * 
	 */
	public void skipDesc() {
		if (vctXMLList.size() > 0) {
			// This is not bounded below here. Descending iteration ends when hasMoreElementsDesc
			// sees -1.
			nCurrentPos--;
		}
	}

	/**
	 * This method is used to get the specific content only for the field xml
	 * tag.
	 * 
	 * @param strTagStr
	 *            Input selected field XML tag
	 * @return each list's value as a String.
	 */
	public String getVal(String strTagStr){
		// Calling this after iteration has run past either end throws, since the position is then
		// out of range.
		String strXmlToCheck = (String) (vctXMLList.get(nCurrentPos));

		// nothing to check
		if (strXmlToCheck.equals("")) {
			return "";
		}
		int nStartIndex = strXmlToCheck.toLowerCase().indexOf(
				"<" + strTagStr.toLowerCase() + ">"); // get the start index tag
		// doesn't exist
		if (nStartIndex == -1) {
			return "";
		}

		// The first closing tag anywhere in the element is used, so the result is wrong if that
		// close appears before the opening tag.
		int nEndIndex = strXmlToCheck.toLowerCase().indexOf(
				"</" + strTagStr.toLowerCase() + ">"); // get the ending index tag
		// doesn't exist
		if (nEndIndex == -1) {
			return "";
		}
		// The +2 accounts for "<" and ">". For example, with "id" the value starts at nStartIndex
		// + 4.
		return strXmlToCheck.substring(nStartIndex + strTagStr.length() + 2,
				nEndIndex);
	}

	/**
	 * This method is used to return the total xml list data.
	 * 
	 * @return the total number of list in the XML.
	 */
	public int getSize(){
		if (vctXMLList != null) {
			return vctXMLList.size();
		}
		else {
			return 0;
		}
	}
}
