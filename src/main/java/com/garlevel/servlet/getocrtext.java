/*
 * Builds an HTML page showing a document's extracted full text, with optional keyword
 * highlighting, and writes it to the response. doGet stores request values in instance fields and
 * builds a link back to the matching viewer. GetOCRText fetches the text through the session bean,
 * escapes it, marks keyword hits and inserts page headings at form feeds. It then fills the
 * placeholders of an HTML template file. doGet is synchronized, so the shared fields serve one
 * request at a time.
 */
package com.garlevel.servlet;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class getocrtext extends HttpServlet
{
/**
 * Per-request values are kept in fields so the helper methods can read them without parameters;
 * they hold one request's data while doGet holds the servlet lock.
 */
String viewURL= new String();
HttpServletRequest req = null;
String strDocId = new String();
String strDocName = new String();
String strHighLight = new String();
String strKeywords = new String();
	EWSessionBean sessionBean = null;
	/**
	 * Records one keyword hit: the upper-cased keyword and its start index in the text.
	 */
	class Result
	{
		String Word="";
		int pos = -1;
	}

	public synchronized void doGet (HttpServletRequest request, HttpServletResponse res) throws IOException, ServletException
	{
		req = request;
		res.setContentType ("text/html");
		OutputStream ost = res.getOutputStream();

		strDocId = request.getParameter("docId");
		strDocName = request.getParameter("docName");
		strHighLight = request.getParameter("highlight");
		try
		{
			// A failed decode is ignored, and the keywords are left as they were.
			strKeywords = URLDecoder.decode(request.getParameter("keywords"));
		}
		catch(Exception e)
		{
		}
		if(strKeywords == null)
		{
			strKeywords = "";
		}

		sessionBean = (EWSessionBean) req.getSession().getAttribute("sessionBean");
		// DocType "I" selects the image viewer page, and any other value selects the non-image
		// viewer; parameter values are HTML-escaped before going into the link.
		if(req.getParameter("DocType").equalsIgnoreCase("I"))
		{
			viewURL = "/doccab/docviewapl.jsp?" +
				"Option=DocView&" +
				"DocId="+ escapeHtml(strDocId) +
				"&VersionNo="+ escapeHtml(request.getParameter("VersionNo"))+
				"&PageNo=1"+
				"&docExt="+escapeHtml(request.getParameter("ext"));
		}
		else
		{
			viewURL =	"/doccab/nonimagedocview.jsp?" +
				"Option=NonImageDocView&" +
				"DocId="+ escapeHtml(strDocId) +
				"&PageNo=1" +
				"&VersionNo="+ escapeHtml(request.getParameter("VersionNo")) +
				"&docExt="+escapeHtml(req.getParameter("ext"));
		}

		try
		{
			// On EWException the message text is written instead of the page, so the caller still
			// receives a body.
			ost.write(GetOCRText().getBytes());
		}
		catch(EWException e)
		{
			ost.write(e.getMessage().getBytes());
		}
	}

	private String GetOCRText() throws EWException
	{
		try
		{
			DMSInputXml inFTSTextXml	= new DMSInputXml();
			String inXml	= inFTSTextXml.getGetFTSTextXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), strDocId);
			String retXml		= sessionBean.execute(inXml);
			DMSXmlResponse xmlResponse	= new DMSXmlResponse(retXml);
			DMSXmlList	  xmlList		= xmlResponse.createList("FTSDataList", "FTSData");
			String FTSText = "";
			// Only the first entry with object type 1 supplies the text. If none matches, FTSText
			// stays empty and the not-extracted notice is shown.
			while(xmlList.hasMoreElements())
			{
				if(xmlList.getVal("ObjectType").equals("1"))
				{
					FTSText = xmlList.getVal("Text");
					break;
				}
				xmlList.skip();
			}

			// escape '<' in the extracted text for HTML output
			JPDBString oFts = new JPDBString(FTSText);
			while(replaceValue(oFts,"<","&lt;"));

			// tokenize the keywords on ","
			StringTokenizer stWords = new StringTokenizer(strKeywords,",");
			// StringTokenizer treats consecutive commas as one separator, so no empty keyword is
			// added from ",,".
			Vector vWordList = new Vector();
			while(stWords.hasMoreTokens())
			{
				vWordList.addElement(stWords.nextToken());
			}

			Vector vResultList = new Vector();
			// Code to search all the words in Keyword list and add an object to result vector
			// Code for marking all words
			MarkWords(vResultList,oFts.value,vWordList);
			// Sort the Vector
			Sort(vResultList);

			// Without highlighting, the escaped text is used unchanged, although the hit list is
			// still built and sorted.
			String NewData=new String(oFts.value);
			// Code for Highlighting Word
			if(strHighLight.equalsIgnoreCase("Y"))
			{
				NewData="";
				NewData=HighLight(oFts.value,vResultList);
			}
			// Each loop pass replaces the first remaining form feed, numbering from 2 because the
			// text before the first break is page 1. For example, "a\fb\fc" becomes a, then the
			// Page 2 heading, b, then the Page 3 heading, c.
			char pageBreak ='\f';
			int i=2;
			String strToReplace = new String("<HR><H2>Page "+i+"</H2>");

			JPDBString oNewFtsData = new JPDBString(NewData);
			while(replaceValue(oNewFtsData,pageBreak+"",strToReplace))
			{
				i++;
				strToReplace = "<HR><H2>Page "+i+"</H2>";
			}

			NewData = oNewFtsData.value;
			oNewFtsData = null;
			// The Page 1 heading is added only when text exists; otherwise the notice replaces the
			// whole body.
			if(FTSText.length() != 0)
			{
				NewData = "<H2>Page 1</H2>"+NewData;
			}
			else
			{
				NewData = "<H3>The document's Text may not have been extracted so far or its Text Extraction might have failed. At this moment, you can only view the document.</H3>";
			}


			FileInputStream fis = null;
			// The relative path resolves against the server process's working directory. Each
			// placeholder below must be present, or the error text is returned instead of the
			// page.
			fis = new FileInputStream("DocViewFromOCR.htm");
			byte [] bData = null;
			bData = new byte[fis.available()];
			fis.read(bData);
			fis.close();
			JPDBString oHtmStr = new JPDBString(new String(bData));
			if(!replaceValue(oHtmStr,"<EXTRACTED TEXT>",NewData))
				return "Error occured while getting OCR Text.";
			if(!replaceValue(oHtmStr,"<DOCNAME>",escapeHtml(strDocName)))
			return "Error occured while getting OCR Text.";
			if(!replaceValue(oHtmStr,"<VIEWURL>",viewURL))
			return "Error occured while getting OCR Text.";
			if(!replaceValue(oHtmStr,"<WINDOWNAME>",escapeHtml(req.getParameter("WName"))))
				return "Error occured while getting OCR Text.";
			NewData = oHtmStr.value;
			return NewData;
		}
		catch(Exception e)
		{
			throw new EWException(e.getMessage());
		}
	}

	/**
	 * Matching is case-insensitive because both sides are upper-cased. After each hit the search
	 * resumes past it, so "AA" in "AAAA" hits at 0 and 2 only. Hits are collected keyword by
	 * keyword and are therefore unordered by position.
	 */
	private void MarkWords(Vector vResultList,String ftsText,Vector vWordList)
	{
		int wordListlen = vWordList.size();
		for(int pos=0;pos<wordListlen;pos++)
		{
			int startPos = 0;
			String text = new String(ftsText);
			text = text.toUpperCase();
			String keyword = (String) vWordList.elementAt(pos);
			String word = keyword.toUpperCase();

			if(word.length() != 0)
			{
				int index = text.indexOf( word ,startPos);
				while( index != -1 )
				{
					Result result = new Result();
					result.Word = word;
					result.pos = index;
					vResultList.addElement(result);
					startPos = index+word.length();
					index = text.indexOf(word,startPos);
				}
			}
		}
	}

	/**
	 * Expects hits sorted by position. A hit starting inside the previous highlighted span is
	 * skipped, so with ABC at 0 and BC at 1 only ABC is wrapped. Substrings come from the original
	 * text, so highlighted words keep their case.
	 */
	private String HighLight(String Text,Vector vResultList)
	{
		String NewData = new String();

		int fromIndex = 0;
		for(int i=0;i<vResultList.size();i++)
		{
			Result r1 = (Result)vResultList.elementAt(i);
			if(r1.pos < fromIndex)
			{
				continue;
			}
			NewData = NewData+Text.substring(fromIndex,r1.pos);
			NewData = NewData + "<Font class=test color =\"white\">"+Text.substring(r1.pos,r1.pos+r1.Word.length())+"</Font>";
			fromIndex = r1.pos+r1.Word.length();
			if(fromIndex == Text.length())
			{
				break;
			}
		}
		NewData = NewData+Text.substring(fromIndex);
		return NewData;
	}

	/**
	 * Orders hits ascending by position by swapping the fields of two Result objects, not their
	 * slots in the Vector. For positions 5, 2, at i=1 the 2 is below the 5, so the fields swap and
	 * give 2, 5.
	 */
	private void Sort(Vector vResultList)
	{
		Result r1 = null;
		Result r2 = null;
		Result rTemp = new Result();
		for(int i=0;i<vResultList.size();i++)
		{
			r1 = (Result)vResultList.elementAt(i);
			for(int j=0;j<i;j++)
			{
				r2 = (Result)vResultList.elementAt(j);
				if(r1.pos < r2.pos)
				{
					rTemp.pos = r1.pos;
					rTemp.Word = r1.Word;
					r1.pos = r2.pos;
					r1.Word = r2.Word;
					r2.pos = rTemp.pos;
					r2.Word = rTemp.Word;
				}
			}
		}
	}
	/**
	 * The ampersand is replaced first so the entities added afterwards are not escaped a second
	 * time; null passes through unchanged.
	 */
	private String escapeHtml(String s)
	{
		if(s == null)
		{
			return s;
		}
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}

	/**
	 * Replaces only the first occurrence and reports whether one was found, so callers loop it to
	 * replace all. The replacement is trimmed first; the '<' loop ends because "&lt;" holds no
	 * '<'.
	 */
	private boolean replaceValue(JPDBString strInString, String strFind, String strReplace)
	{
		int pos = strInString.value.indexOf(strFind);
		if(pos == -1)
		{
			return false;
		}
		strReplace = strReplace.trim();
		String strLdata = strInString.value.substring(0,pos);
		String strRdata = strInString.value.substring(pos+strFind.length());
		strInString.value = strLdata +strReplace+ strRdata;
		return true;
	}
}
