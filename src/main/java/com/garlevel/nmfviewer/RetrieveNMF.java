/*
 * Copies a document's content from the image server into a caller-supplied stream. When no ISIndex
 * is given, getMainMessageFile first runs a document-property request through the session to
 * obtain one. It then splits the index into document and volume ids for the image-server call. The
 * stream is closed after both a successful fetch and a JPISException, and the outcome is reported
 * as "1" or as an error text. The two tag helpers scan raw XML strings without a parser, and
 * getTagValueList builds a "name<address>" list from repeated elements.
 */
package com.garlevel.nmfviewer;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Retrieves a document from the image server into a stream, looking up its
 * ISIndex from the document properties when it is not given.
 */
public class RetrieveNMF {

	/**
	 * @param strDocId
	 * @param outStream
	 * @param strISIndex
	 * @param session
	 * @return "1" on success, otherwise an error message
	 */
	public static String getMainMessageFile(String strDocId, ByteArrayOutputStream outStream,
                                            String strISIndex, EWSessionBean session) throws Exception
    {
		DMSInputXml inputXml = new DMSInputXml();
		// A blank or null index triggers a document-property lookup on the session's cabinet.
		// Errors from that call are returned as text instead of being thrown.
		if (strISIndex == null || strISIndex.trim().equals(""))
		{
			String strInputXml = "";
			String strOutputXml = "";
			
		    strInputXml = inputXml.getGetDocumentPropertyXml(session.getCabinetName(), session.getUserDbId(), "", strDocId, "N", null);
	        try
	        {
	        	strOutputXml = session.execute(strInputXml);
	        }
	        catch(EWException ex)
	        {
	        	return "error executing XML on JTS::"+ex.getMessage();
	        }
	        catch(IOException  ex1)
	        {
	        	return "error executing XML on JTS::"+ex1.getMessage();
	        }
			
			DMSXmlResponse xmlRes = new DMSXmlResponse(strOutputXml);
			// The ISIndex value from the property response replaces the missing argument and feeds
			// the split below.
			strISIndex = xmlRes.getVal("ISIndex");
			
		}
		// ISIndex has the form docId#volId with or without a trailing '#', for example
		// "123#4#" or "123#4" gives docId "123" and volId "4".
		int index = strISIndex.indexOf("#");
		if (index == -1)
		{
			return "Invalid ISIndex ";
		}
		String sISDocId = strISIndex.substring(0,index); 
		// A trailing '#' is dropped; without one the whole tail is the volume id.
		String sISVolId = strISIndex.endsWith("#") ? strISIndex.substring(index+1, strISIndex.length()-1)
				: strISIndex.substring(index+1);
		
		try
		{
			JPDBString siteName = new JPDBString();
			// Port and volume id are parsed as shorts and the document id as an int. A
			// NumberFormatException from these parses is not caught here and propagates to the
			// caller.
			CPISDocumentTxn.GetDocInFile_MT(null, session.getJtsIpAddress(),
					Short.parseShort(session.getJtsPort()), session.getImgSrvrCabName(),
					(short)1, Short.parseShort(sISVolId), Integer.parseInt(sISDocId), null, 
					outStream, siteName);
		}
		catch(JPISException ex)
		{
			try
			{
				// The caller's stream is closed before the error text is returned. A failure while
				// closing it is ignored.
				outStream.close();
			}
			catch(java.io.IOException ex2)
			{
			}
			return "could not retrieve the document::"+ex.m_nError;
		}
		try
		{
			outStream.close();
		}
		catch(java.io.IOException ex2)
		{
		}
		return "1";
    }
	
	/**
	 * Matching is case-insensitive, but the text is cut from the original string, so its case is
	 * kept. Adding tag.length()+2 skips "<", the tag and ">". For "<A>x</A>" with tag "a", i
	 * becomes 3, j is 4, and the result is "x". The closing tag is searched from the start of the
	 * string. A missing opening or closing tag returns "".
	 */
	public static String getTagValue(String XMLstr, String tagName) throws Exception
    {

        String tag_value = "";
        String tempStr = XMLstr.toLowerCase();
        String tag = tagName.toLowerCase();
        int i = tempStr.indexOf("<" + tag + ">");

        if (i == -1)
            tag_value = "";
        else
        {
            int j = tempStr.indexOf("</" + tag + ">");
            if (j == -1)
			{
				tag_value = "";
			}
            else
            {
                i = i + tag.length() + 2;
                tag_value = XMLstr.substring(i, j);
            }
        }
        return tag_value;
    }
	
	/**
	 * Each occurrence of strTag becomes "UserName<Address>" from its inner tags, and the entries
	 * are joined with ", ". For two members holding a/b and c/d, the result is "a<b>, c<d>".
	 * Trimming and removing the final comma turn "a<b>, " into "a<b>". The presence check here is
	 * case-sensitive, unlike getTagValue.
	 */
	public static String getTagValueList(String strXml, String strTag)
    throws Exception
	{
		String strToList = "";
		String strTemp = "";
		String strMember = "";
		int index = strXml.indexOf("<" + strTag + ">");
		while (index >= 0)
		{
			strTemp = getTagValue(strXml, strTag);
			if (strTemp.indexOf("Tag Not Found") != -1)
				break;
			strMember = getTagValue(strTemp, "UserName") + "<" + getTagValue(strTemp, "Address")
						+ ">";
			strToList += strMember + ", ";
			index = strXml.indexOf("</" + strTag + ">");
			// The closing tag is tag.length()+3 characters long, so the string is cut just after
			// the first closing tag and the search moves on to the next member.
			strXml = strXml.substring(index + 3 + strTag.length(), strXml.length());
			index = strXml.indexOf("<" + strTag + ">");
		}
		strToList = strToList.trim();
		strToList = strToList.endsWith(",") ? strToList.substring(0, strToList.length() - 1)
				: strToList;
		return strToList;
	}

}
