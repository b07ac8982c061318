/*
 * Streams several documents from the image server to the browser as one zip attachment. Connection
 * settings come from the session bean when one exists; otherwise they come from request
 * parameters. Parallel token lists of names, extensions, image ids and optional rights are walked
 * in step. Each permitted document is buffered in memory and copied into its own zip entry.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getmultidocstream extends HttpServlet {

   public void service (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	   ServletOutputStream oStream = response.getOutputStream();
       HttpSession session = request.getSession(true);
       // A missing bean switches every connection value to request parameters, so JtsPort must
       // then be numeric or parseInt throws into the general catch.
       EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
       String strEncoding = "";
	   String strUserDbId = "";
	   String imgCabinetName = "";
	   String jtsIpAdd = "";
	   int jtsPort;

        try {
		if (sessionBean == null)
		{
			strEncoding 				= request.getParameter( "Encoding");
			strUserDbId 				= request.getParameter( "UserDbId");
			imgCabinetName 		= request.getParameter( "ImgCabinetName");
			jtsIpAdd 					= request.getParameter( "JtsIpAdd");
			jtsPort = Integer.parseInt(request.getParameter( "JtsPort"));
		}
		else
		{
			ResourceBundle genRSB = (ResourceBundle)session.getAttribute("genRSB");
			strEncoding 				= genRSB.getString("Encoding");
			strUserDbId 				= sessionBean.getUserDbId();
			imgCabinetName 		= sessionBean.getImgSrvrCabName();
			jtsIpAdd 					= sessionBean.getImgSrvrIP();
			jtsPort 						= sessionBean.getImgSrvrPort();
		}
		request.setCharacterEncoding(strEncoding);
		// A missing SiteId defaults to site 1; it is parsed to a short for each image-server call.
		String siteId = request.getParameter("SiteId");
		if (siteId == null)
			siteId = "1";
		String volIndex 	= "";
		String imageIds 	= request.getParameter( "ImageId");
		String docIds 			= request.getParameter( "DocId");
		String docExts 		= request.getParameter( "docExt");
		String docNames 		= request.getParameter( "DocumentName");
		String docUserRights 		= request.getParameter( "docUserRights");
		docNames = URLDecoder.decode(docNames);
		// Names are split on '#' after URL decoding, the other lists on ','; the name list drives
		// the loop, so each other list needs at least as many tokens or nextToken throws.
		StringTokenizer stName = new StringTokenizer(docNames,"#");
		StringTokenizer stExt = new StringTokenizer(docExts,",");
		StringTokenizer stId = new StringTokenizer(docIds, ",");
		StringTokenizer stImgId = new StringTokenizer(imageIds, ",");
		StringTokenizer stdocUserRights = null;
		if(docUserRights != null)
			stdocUserRights = new StringTokenizer(docUserRights,",");
		ByteArrayOutputStream boutStream = null;
		String docName="";
		boolean flag=false;
		HashSet nameHashSet = new HashSet();

		int i=0;
		int k = 0;
		Jdts.DataObject.JPDBString siteName;
		// Headers are set before the first zip byte, while the response can still take them.
		response.setHeader("Content-Disposition", "attachment;filename=\"" + EWUtility.encode("File.zip") + "\"");
		response.setStatus(javax.servlet.http.HttpServletResponse.SC_OK);
		response.setDateHeader("Date",System.currentTimeMillis());

		ZipOutputStream zipoutstream = new ZipOutputStream(oStream);
		while (stName.hasMoreElements())
		{
			String docUserLoginRights = null;
			if(stdocUserRights != null)
				docUserLoginRights = stdocUserRights.nextToken();			

			// download needs both rights flags at positions 7 and 8
			if (docUserLoginRights != null && docUserLoginRights.length() > 8
					&& docUserLoginRights.charAt(8) == '1' && docUserLoginRights.charAt(7) == '1')
			{
				docName = stName.nextToken();
				String enc_str = "";
				String fileNamePath = "";
				StringBuffer name = new StringBuffer(docName);
				int pos;
				// Only for MSIE agents is ';' replaced by its URL-encoded form; for others enc_str
				// stays empty, so "a;b" becomes "ab".
				if(request.getHeader("User-Agent").indexOf("MSIE") != -1)
				enc_str = URLEncoder.encode(";");

				while ((pos = name.toString().indexOf(';')) != -1)
					name.replace(pos, pos + 1, enc_str);

				docName = name.toString();
				// A name whose only dot is its first character, such as ".notes", becomes
				// "document.notes" before the extension is appended.
				if(docName.lastIndexOf('.') == 0)
					docName = "document" + docName;

				docName = docName + "." + stExt.nextToken();
				fileNamePath = File.separator + docName;
				boutStream = new ByteArrayOutputStream();

				// The set holds paths already used in this zip. On a clash the counter k is
				// inserted before the first dot, so a second "/report.pdf" becomes "/report0.pdf".
				// k keeps rising across the whole request, not per name.
				flag = nameHashSet.add(fileNamePath);
				if(flag == false)
				{
					fileNamePath = (fileNamePath.substring(0,fileNamePath.indexOf("."))) + k + (fileNamePath.substring(fileNamePath.indexOf("."), fileNamePath.length()));
					flag = nameHashSet.add(fileNamePath);
					k++;
				}
				// The leading separator is dropped, so the entry name is the bare file name.
				zipoutstream.putNextEntry(new ZipEntry(fileNamePath.substring(1,fileNamePath.length())));
				// Image tokens have the form id#volume or id#volume#more; for "55#3#x", ImgId is
				// 55 and volIndex is 3.
				String imgVolIndex = stImgId.nextToken();
				String ImgId = imgVolIndex.substring(0,imgVolIndex.indexOf("#"));
				imgVolIndex = imgVolIndex.substring(imgVolIndex.indexOf("#") + 1,imgVolIndex.length());
				if(imgVolIndex.indexOf("#") != -1)
					volIndex = imgVolIndex.substring(0,imgVolIndex.indexOf("#"));
				else
					volIndex = imgVolIndex;

				siteName = new JPDBString();
				// The fetched document lands in the in-memory buffer, which is then copied into
				// the open entry. A failure here abandons the rest of the zip through the catch
				// blocks.
				CPISDocumentTxn.GetDocInFile_MT(null, jtsIpAdd, (short)(jtsPort), imgCabinetName,Short.parseShort(siteId), Short.parseShort(volIndex),
						Integer.parseInt(ImgId),/*filename*/null, boutStream,siteName);
				boutStream.writeTo(zipoutstream);
				zipoutstream.flush();
				i++;
			}
			else
			{
				// A refused document still consumes its extension and image tokens, so the next
				// pass reads matching entries.
				System.out.println("user does not have download rights on " + stName.nextToken());
				stExt.nextToken();
				stImgId.nextToken();
			}
		}
		// Closing the zip writes its central directory; without it the archive cannot be opened.
		zipoutstream.close();
		// entry names only keep zip entries unique; no files were written for them
		nameHashSet.clear();

		Iterator itName1 = nameHashSet.iterator();
		while(itName1.hasNext()) 
		{
			File fileObject = new File(itName1.next().toString());
			fileObject.delete();
		}
	}
	catch (JPISException ex) {
		// Without a session bean the message is plain text; with one it is wrapped in the error
		// page markup.
		if(sessionBean== null) {
		oStream.println("Some error occured at server end. If problem persists,  please contact Administrator.");
		} else {
			oStream.println(EWSessionBean.getErrorPage("Some error occured at server end. If problem persists,  please contact Administrator."));
		}
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}

	try
	{
        // Reached after success or any caught exception, so the response stream is flushed and
        // closed either way.
        oStream.flush();
        oStream.close();
	}
	catch(IOException ex)
	{
		ex.printStackTrace();
	}
    }
}
