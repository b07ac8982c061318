/*
 * Decides whether an uploaded file may be accepted. The constructor loads allowed MIME types and
 * extensions from ini/uploadconf.xml under the context path. getStatus then detects the file's
 * MIME type from its content and rejects it if a non-empty allow list lacks that type. For a fixed
 * set of text and office extensions it also scans the bytes for script markers. Any exception
 * during the check counts as a rejection, while a missing configuration file leaves the MIME list
 * empty, which skips the type check.
 */
package com.garlevel.docupload;

import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWContext;

import eu.medsea.mimeutil.MimeUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class DocValidate {

	@SuppressWarnings("unchecked")
	private HashMap uploadMimeMap = new HashMap();
	@SuppressWarnings("unchecked")
	private HashMap fileTypeMap = new HashMap();
	private File f = null;

	@SuppressWarnings("unchecked")
	public DocValidate(File file)
	{
		try {
			loadUploadConf();			
			this.f=file;

		} catch(FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false on a MIME type outside a non-empty allow list, a script marker in a scanned
	 * file type, or any exception on the way; otherwise true.
	 */
	public boolean getStatus(){
		
		String strMimeType = "";
		try{
			MimeUtil2 mimeUtil = new MimeUtil2();
			// The magic detector is registered for this call and removed again after detection, so
			// the type is judged from the file's bytes.
			mimeUtil.registerMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector");
			// The whole string form of the detected collection is upper-cased and must equal one
			// allowed key; it is not split into single types.
			strMimeType = mimeUtil.getMimeTypes(f)+"";
			strMimeType = strMimeType.toUpperCase();

			System.out.println("MIME types = ["+strMimeType+"]");
			mimeUtil.unregisterMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector");
			if(strMimeType.length()>0) {
				HashMap mapMimeType = getUploadMimeTypeMap();
				if(mapMimeType != null && !mapMimeType.isEmpty()) {
					if(!mapMimeType.containsKey(strMimeType)){
						System.out.println("INVALID_FILE_TYPE");
						return false;
					}
				}

				int ipos = (f.getName()).lastIndexOf(File.separator);
				if(ipos == -1) {
					if(File.separator.equals("/")) {
						ipos = (f.getName()).lastIndexOf("\\");
					}
					else if(File.separator.equals("\\")) {
						ipos = (f.getName()).lastIndexOf("/");
					}
				}

				String fileName = (f.getName()).substring(ipos+1);
				String fileExt = "";
				// The extension is the text after the last dot, so report.final.TXT gives TXT. A
				// name with no dot gives lastIndexOf -1, hence substring(0), the whole name, which
				// matches none of the scanned extensions.
				fileExt = fileName.substring(fileName.lastIndexOf(".")+1);

				int chunkSize = 2048;

				FileInputStream in = new FileInputStream(f);
				try {
					byte[] buffer = new byte[chunkSize]; 
					int    readSize = 0;
					String strTail = "";
					// Scan text-like files chunk by chunk for embedded script content
					while ((readSize = in.read(buffer)) != -1){

						String strContent = "";
						try {
							// Only the bytes read are decoded, and the end of the previous chunk
							// is kept in front so a marker split across two chunks is matched.
							strContent = new String(buffer,0,readSize,"UTF-8");
							strContent = strTail + strContent.toLowerCase();	
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Keeping the last 16 characters, or fewer for a short chunk, covers the
						// longest marker, javascript: at 11 characters. A marker split at a
						// 2048-byte chunk edge is therefore still found in the next pass.
						strTail = strContent.substring(Math.max(0, strContent.length() - 16));

						// Only these eight extensions are scanned, compared without regard to
						// case. Other files are read to the end but never rejected here.
						if((("rtf").equalsIgnoreCase(fileExt)) || (("xls").equalsIgnoreCase(fileExt)) || (("doc").equalsIgnoreCase(fileExt)) ||
								(("ini").equalsIgnoreCase(fileExt)) || (("log").equalsIgnoreCase(fileExt)) || (("csv").equalsIgnoreCase(fileExt)) ||
								(("txt").equalsIgnoreCase(fileExt)) || (("html").equalsIgnoreCase(fileExt))
								)
						{
							// The text was lower-cased above, so these lower-case markers also
							// catch forms such as <SCRIPT or EVAL(.
							if(strContent.contains("<script") || strContent.contains("</script") || strContent.contains("javascript:") || 
									strContent.contains("alert(") || strContent.contains("eval("))
							{
								System.out.println("INVALID_FILE_TYPE : javascipt tags Found!!!");
								return false;
							}
						}
					}
				} finally {
					// Closing in finally releases the file handle even when a marker triggers the
					// early return.
					in.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;

	}


	@SuppressWarnings("unchecked")
	private HashMap getUploadMimeTypeMap()
	{
		return uploadMimeMap;
	}

	@SuppressWarnings("unchecked")
	private	void loadUploadConf() throws FileNotFoundException,IOException
	{
		// The context path is joined directly to ini with no separator between them, so it must
		// already end with one.
		File confFile = new File((EWContext.getContextPath())+"ini"+File.separator+"uploadconf.xml");	
		  System.out.println("context path======"+EWContext.getContextPath());
		if(confFile.isFile() && confFile.exists()){
			System.out.println("in file exist");
			FileInputStream fis = null;
			String strTemp;
			String strUploadConfXml = "";
			byte[] buffer = new byte[1024]; 
			fis = new FileInputStream(confFile);
			while ((fis.read(buffer)) != -1)
			{
				strTemp = new String(buffer, "UTF-8");
				strUploadConfXml += strTemp;
				buffer = new byte[1024];
			}
			DMSXmlResponse xmlResponse = new DMSXmlResponse();
			xmlResponse.setXmlString(strUploadConfXml);

			String strExt = "";
			DMSXmlList xmlList = xmlResponse.createList("AllowedExtensions","Ext");
			// A new map replaces the field only when the list has entries; otherwise the field
			// keeps the map it already holds.
			if(xmlList.hasMoreElements()) {
				fileTypeMap = new HashMap();
			}	
			xmlList.reInitialize(true);
			while(xmlList.hasMoreElements(true)) {
				strExt = xmlList.getVal("Ext");
				fileTypeMap.put(strExt.toUpperCase(),strExt.toUpperCase());
				xmlList.skip(true);
			}
			String strMimeType = "";
			xmlList = xmlResponse.createList("AllowedMimeTypes","MimeType");
			if(xmlList.hasMoreElements()) {
				uploadMimeMap = new HashMap();
			}
			xmlList.reInitialize(true);
			while(xmlList.hasMoreElements(true)) {
				strMimeType = xmlList.getVal("MimeType");
				// Keys are upper-cased to match the upper-cased detection string compared in
				// getStatus.
				uploadMimeMap.put(strMimeType.toUpperCase(),strMimeType.toUpperCase());
				xmlList.skip(true);
			}
			fis.close();
		}

	}
}
