/*
 * Fetches a stored document's content from an image server into a stream the caller supplies, and
 * pulls text out from between simple XML-like tags. getMainMessageFile looks up the document's
 * ISIndex through the session when none is given, splits it at '#', and downloads into the stream.
 * The two tag helpers use plain substring searches rather than an XML parser.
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

public class RetrieveNMF 
{

	/**
	 * Returns "1" on success or a descriptive error string. Failures executing the property
	 * request or reading from the image server come back as the return value, while a non-numeric
	 * ISIndex part or port throws instead.
	 */
	public static String getMainMessageFile(String docIndex, ByteArrayOutputStream baos, String isIndex, EWSessionBean objSessionBean) throws Exception
	{
		DMSInputXml objXml = new DMSInputXml();
		String outputXml = "";

		// A blank ISIndex is looked up from the document's properties, and the ISIndex field of
		// the response is then used as it stands.
		if(isIndex==null || isIndex.trim().equals("")) {
			String sInputXML = objXml.getGetDocumentPropertyXml(objSessionBean.getCabinetName(),objSessionBean.getUserDbId(),"",docIndex,"N",null);
			try{
				outputXml = objSessionBean.execute(sInputXML);
			}catch(EWException ex) {
				System.out.println(ex.getMessage());
				return "error executing XML on JTS::" +ex.getMessage();
			} catch(IOException e) {
					System.out.println(e.getMessage());
					return "error executing XML on JTS::" +e.getMessage();
			}
			
			DMSXmlResponse xmlResponse = new DMSXmlResponse(outputXml);
			isIndex = xmlResponse.getVal("ISIndex");
		}

		// The ISIndex needs at least one '#'; without it nothing is downloaded.
		int intIndex = isIndex.indexOf("#");
		if(intIndex==-1)
		{
			System.out.println("ISINDEX obtained for document : " +docIndex + " is not in proper format");
			return "Invalid ISIndex ";
		}
		
		StringBuffer sbIsIndexBuffer = new StringBuffer();
		sbIsIndexBuffer.append(isIndex);
		
		// split the ISIndex at '#', dropping a trailing '#'
		String strTemp1 =  sbIsIndexBuffer.substring(0,intIndex);
		// Example: for "123#4#", intIndex is 3, strTemp1 is "123" and strTemp2 is substring(4,5),
		// "4". The first part becomes the int argument of the download call and the second the
		// short argument.
		String strTemp2 =  isIndex.endsWith("#") ? sbIsIndexBuffer.substring(intIndex+1,sbIsIndexBuffer.length()-1) : sbIsIndexBuffer.substring(intIndex+1);
		try
		{
			JPDBString objRefData=new JPDBString();
		    CPISDocumentTxn.GetDocInFile_MT(null,objSessionBean.getJtsIpAddress(),Short.parseShort(objSessionBean.getJtsPort()),objSessionBean.getImgSrvrCabName(),(short)1,Short.parseShort(strTemp2),Integer.parseInt(strTemp1),null,baos,objRefData);
		}
		catch(JPISException ex)
		{
			  System.out.println("Error code from image server : " +ex.m_nError);
			  // The stream is closed on both the failure and success paths, so the caller always
			  // gets it back closed.
			  try{baos.close();}catch(IOException ioe){}
			  return "could not retrieve the document::"+ ex.m_nError;
		}

		try{baos.close();}catch(IOException ioe){}
		return "1";
	}
	
	public static String getTagValue(String strTemp, String strTag)throws Exception
	{
		String ans = "";
		int start = 0;
		int end = 0;
		String lowerTemp = strTemp.toLowerCase();
		strTag = strTag.toLowerCase();
		// Matching ignores case because both the text and the tag are lowercased, but the result
		// is cut from the original text, so its case is kept. Example: "<Name>Bob</Name>" with tag
		// "name" gives start 0, content from 0+4+2=6 up to end 9, so "Bob". Only the first opening
		// tag and the first closing tag are used, and if either is missing the result is "".
		start = lowerTemp.indexOf("<"+strTag+">");
		if(start == -1)
			ans = "";
		else
		{
			end = lowerTemp.indexOf("</"+strTag+">");
			if(end ==-1)
				ans = "";
			else
				ans = strTemp.substring(start+strTag.length()+2,end);
		}
		return ans;
	}
	
	public static String getTagValueList(String strTemp, String strListTag)throws Exception
	{
			String ans = "";
			int start = 0;
			int end = 0;
			String tagValue ="";
			String userName = "";
			String address = "";
			// Unlike getTagValue, this search is case-sensitive.
			start = strTemp.indexOf("<"+strListTag+">");
			while(start >= 0)
			{
				tagValue = getTagValue(strTemp,strListTag);
				if(tagValue.indexOf("Tag Not Found")!=-1)
					break;
				userName = getTagValue(tagValue,"UserName");
				address = getTagValue(tagValue,"Address");
				// Each entry becomes "UserName<Address>", and entries are joined with ", ".
				tagValue = userName + "<" + address + ">";
				ans = ans + tagValue + ", ";
				end = strTemp.indexOf("</"+strListTag+">");
				// "</" + tag + ">" is the tag length plus 3 characters, so the remaining text
				// starts just after this closing tag and the next pass finds the following entry.
				strTemp = strTemp.substring(end+3+strListTag.length(),strTemp.length());
				start = strTemp.indexOf("<"+strListTag+">");
			}
			// Trimming removes the final space, then the trailing comma is dropped; with no
			// entries the result is "".
			ans = ans.trim();
			if( ans.endsWith(",") )
				ans = ans.substring(0, ans.length() - 1);
			return ans;
	}

}
