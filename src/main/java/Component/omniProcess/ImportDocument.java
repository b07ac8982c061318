/*
 * Accepts a multipart document upload, stores it in the document store under a chosen folder and
 * reports the outcome as a plain string. doPost delegates to importDoc and prints whatever message
 * it returns. importDoc first parses the form fields and file into a fresh temporary folder. It
 * then reads the target folder's image volume and may convert some image formats to TIFF. Next it
 * adds the document with any data-class field values and asks for a thumbnail. Finally it notifies
 * the users named in the form. The session must already hold a "sessionBean" and a "genRSB"
 * resource bundle.
 */
package Component.omniProcess;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.utilbeans.NotifyThumbnail;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ImportDocument extends HttpServlet implements Servlet {
	
	static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

			String returnMesg = "";

		try {
			// Any exception from importDoc becomes "Message:" plus its text, so the client always
			// receives a string body rather than an error status.
			returnMesg = importDoc(request,response);
		} catch(Exception e) {
			returnMesg = "Message:"+e.getMessage();
		}
		PrintWriter printWriter = response.getWriter();
		printWriter.print(returnMesg);
		printWriter.close();
	}

	public String importDoc(HttpServletRequest request, HttpServletResponse response)
			throws Exception, IOException {
		
		String documentIndex = "";
		/** The upload is written into the temporary directory. */
		String workDirectory = System.getProperty("java.io.tmpdir");
		// getSession(false) does not create a session, so the request is expected to come from a
		// user who has already signed in.
		HttpSession session = request.getSession(false);
		EWSessionBean sessionBean = (EWSessionBean) session.getAttribute("sessionBean");
		MultipartParser multiReq = null;
		// FileSizeMB (default 10) is converted to bytes of maximum file size allowed.
		int fileSizeMB = Integer.parseInt((EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom(),"FileSizeMB","10"))); 
		try
		{
			// The size limit is given in bytes; for example, FileSizeMB "10" gives 10*1024*1024 =
			// 10485760 bytes.
			multiReq = new MultipartParser(request,fileSizeMB*1024*1024,true,true);
		}
		catch (Exception e)
		{
			// Parser failures are told apart only by their message text. Overlong file names and
			// size overruns get their own replies, and anything else is echoed back.
			String exceptionMessage = e.getMessage();
			if (exceptionMessage.indexOf("(Filename too long)") > -1){
				return "Error:File name too long";
			}
			if(exceptionMessage.indexOf("exceeds limit of") > -1){
				return "The file exceeds the maximum size of " + EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom(),"FileSizeMB","10") + " MB";
			}
			return "Message:"+e.getMessage();
		}
		
		String strEncoding = "";

		// Without a session bean the client supplies the encoding as a request parameter.
		// Otherwise, or when that parameter is absent, the "Encoding" key of the session's bundle
		// is used.
		if(sessionBean == null){
			strEncoding = request.getParameter("Encoding");
		}else{
			strEncoding = ((ResourceBundle)session.getAttribute("genRSB")).getString("Encoding");
		}

		if(strEncoding == null){
			strEncoding = ((ResourceBundle)session.getAttribute("genRSB")).getString("Encoding");
		}

		request.setCharacterEncoding(strEncoding);
		request.setCharacterEncoding(strEncoding);
		
		String cabinetName = "";
		String userDbid = "";
		File f = null;
		File uploadDir = null;
		Part part = null;
		FilePart fp = null;
		// Collects every form field by name, decoded with strEncoding, for use after the whole
		// stream is read.
		Hashtable ht = new Hashtable();
		
		while ((part = multiReq.readNextPart()) != null){
			if (part.isParam()) {
				String str = part.getName();
				ParamPart pPart = (ParamPart) part;
				ht.put(str, pPart.getStringValue(strEncoding));
			}
			// DocExt is looked up on each part, so it must come before the file part in the
			// stream; otherwise the file is saved as "abc.null".
			String docExt = (String) ht.get("DocExt");
			if (part.isFile()) {
				// createTempFile reserves a unique name, and deleting it lets the same name be
				// reused as a private directory for this upload.
				uploadDir = File.createTempFile("imp", "", new File(workDirectory));
				uploadDir.delete();
				if (!uploadDir.mkdir()) {
					return "Message:Unable to create upload folder";
				}
				f = new File(uploadDir, "abc."+docExt);
				// Rejects an extension that would move the file out of uploadDir. For example,
				// DocExt "x/../../y" resolves to workDirectory/y, whose parent is not uploadDir.
				File uploadFolder = new File(uploadDir, "abc.").getCanonicalFile().getParentFile();
				File uploadParent = f.getCanonicalFile().getParentFile();
				if (uploadFolder == null ? uploadParent != null : !uploadFolder.equals(uploadParent)) {
					uploadDir.delete();
					return "Message:Invalid file extension";
				}
				FilePart filepart = (FilePart) part;
				filepart.writeTo(f);
			}
		}
		
		// These form fields are read only after the loop, so their order in the stream does not
		// matter.
		String folderIndex = (String) ht.get("destFolderIndex");
		
		String selectedTool = (String) ht.get("selectedTool");
		
		String docName = (String) ht.get("documentName");
		
		DMSInputXml dmsInputxml = new DMSInputXml();

		try {

			userDbid = sessionBean.getUserDbId();
			cabinetName = sessionBean.getCabinetName();
			String inputXml = dmsInputxml.getGetFolderPropertyXml(
				sessionBean.getCabinetName(),sessionBean.getUserDbId(),sessionBean.getCurrentDateTime(),folderIndex,"Y");
			String outputxml = "";
			DMSXmlResponse xmlResponse = new DMSXmlResponse();
			try {
				outputxml = sessionBean.execute(inputXml);
			} catch(Exception e) {
				return "Message:"+e.getMessage();
			}
			xmlResponse = new DMSXmlResponse(outputxml);
			// The folder's image volume is passed to addDocumentToFolder so the document is stored
			// in that volume.
			String VolumeIndex = xmlResponse.getVal("ImageVolumeIndex");
			String origDocName = "";
			int cl = 50;
			if (f == null) {
				return "\"Message\":\"File Not Found\"";
			}
			// Strips the extension to get the default document name, which is "abc" for a direct
			// upload or the temp file's stem after TIFF conversion.
			origDocName = f.getName();
			origDocName = origDocName.substring(0,origDocName.lastIndexOf("."));
			long len=0L;
			// if file size is zero then return an error
			if (f.length() > 0) {
				String strConvertToTif = sessionBean.getConvertToTif();
				// A missing, blank or literal "null" setting counts as "1", so conversion is on by
				// default.
				strConvertToTif = (strConvertToTif == null || "".equalsIgnoreCase(strConvertToTif.trim()) || "null".equalsIgnoreCase(strConvertToTif.trim()))?"1":strConvertToTif;
				try{
					String path = f.getAbsolutePath();
					String strDocExt = path.substring(path.lastIndexOf(".")+1);
					// Only gif, dcx, pcx and bmp uploads are converted, and only when the setting
					// is "1"; other files are stored as uploaded.
					if((strDocExt.equalsIgnoreCase("gif") || strDocExt.equalsIgnoreCase("dcx") || strDocExt.equalsIgnoreCase("pcx") || strDocExt.equalsIgnoreCase("bmp")) && strConvertToTif.equalsIgnoreCase("1")){
					Image img = null;
					RandomInputStreamSource rs = null;
					DecodeParam decodeParameter = new DecodeParam( 1 ,128);
					rs = new RandomInputStreamSource(path);
					img = NIPLJ.decodeToImage(rs,decodeParameter);
					Tif6EncodeParam tif6EncodeParam = new Tif6EncodeParam();
					tif6EncodeParam.setCompression(5);
					tif6EncodeParam.setWritingFormat(true);
					File fImage =  File.createTempFile("od_","_web.tif");
					NIPLJ.encodeFromImage(img,fImage.getAbsolutePath(),tif6EncodeParam);
					// The MediaTracker blocks until the decoded image is fully loaded before the
					// source stream is closed and the original file removed.
					Canvas c = new Canvas();
					MediaTracker mt = new MediaTracker(c);
					mt.addImage(img,1);
					mt.waitForID(1);

					if ( rs != null )
					{
						RandomInputStream rIptStrm = rs.getStream();
						rIptStrm.close();
					}
					/** Deletes the original file from file-system. */
					f.delete();
					// From here on f is the TIFF, so the document is added in its converted form.
					f=fImage;
					}
				}
				catch(Exception e){
						return "\"Message\":\"Exception while Adding Document\"";
				}
				
				if (docName == null || docName.equalsIgnoreCase(""))
					docName = origDocName;
				String dataClassName = (String) ht.get("dataClassName");
				String dataClassIndex = (String) ht.get("dataClassIndex");
				String strBlank = "UTF-8";
				StringTokenizer strToken = null;
				StringTokenizer strOuterToken = null;
				String strFieldList = "";
				String indexId;
				String indexType;
				String indexValue;
				String strFieldXml = "";
				String strDataDefXml = "";
				// Field values are sent only when a real data class is named. A blank dfList
				// leaves strDataDefXml empty, so no data definition is attached.
				if (dataClassName != null && !(dataClassName.equalsIgnoreCase("")) && !(dataClassName.equalsIgnoreCase("null"))) {
					String dfList = (String) ht.get("dfList");
					if (!dfList.trim().equals("")) {
						// dfList holds id, type and value triples separated by \u0015; \u0016 marks an empty value
						strToken = new StringTokenizer(dfList,"\u0015");
						// Tokens are taken three at a time, so the list must hold whole triples.
						while (strToken.hasMoreElements()) {
							indexId = strToken.nextToken().trim();
							indexType = strToken.nextToken().trim();
							indexValue = strToken.nextToken().trim();
							if (indexValue.equals("\u0016"))
								indexValue = "";

							strFieldXml = strFieldXml + dmsInputxml.getChangeDocPropFieldXml(indexId, indexType,indexValue);
						}

						// The class index is escaped, but the field XML is used exactly as
						// getChangeDocPropFieldXml builds it.
						strDataDefXml = "<DataDefIndex>"+escapeXml(dataClassIndex)+"</DataDefIndex><Fields>"+ strFieldXml+"</Fields>";
					} else {
						strFieldList = null;
					}
				}

				String retXml = "";
				try {
					retXml = sessionBean.addDocumentToFolder(sessionBean.getCabinetName(),docName,"",f,folderIndex,"N","",strDataDefXml,"1",null,null,null,VolumeIndex);
				} catch(Exception e) {
						return "\"Message\":\"Exception while Adding Document\"";
				}
				// The add response nests a Document element, which is parsed again to read its
				// individual properties.
				DMSXmlResponse docXmlResponse = new DMSXmlResponse(retXml);
				String document = docXmlResponse.getVal("Document");
				DMSXmlResponse docResponse = new DMSXmlResponse(document);
				try {
					NotifyThumbnail notifyThumb = new NotifyThumbnail();

					notifyThumb.notify(sessionBean.getCabinetName(),sessionBean.getJtsIpAddress(),sessionBean.getJtsPort(),sessionBean.getImgSrvrIP(),sessionBean.getImgSrvrPort()+"",docResponse.getVal("DocumentIndex"),docResponse.getVal("ISIndex"),docResponse.getVal("CreatedByAppName"),docResponse.getVal("DocumentType"),docResponse.getVal("DocumentName"),docResponse.getVal("NoOfPages"),sessionBean.getLoggedInUser().getUserName(),sessionBean.getCurrUserPass(),EWSessionBean.getIniValue(sessionBean.getCabinetName(),"ThumbnailServerIp","l"),Integer.parseInt(EWSessionBean.getIniValue(sessionBean.getCabinetName(),"ThumbnailServerPort","9876")));
				} catch (Exception e) {
						// the document is already added; thumbnail notification failure does not fail the import
				}	
				String docindex = docResponse.getVal("DocumentIndex");
				documentIndex = docindex;
				String docName1 = docResponse.getVal("DocumentName");
				String docowner = docResponse.getVal("Owner");
				String revisedDateTime = docResponse.getVal("RevisedDateTime");
				// The first 19 characters are kept. Characters 0–9 are reformatted by dateFormat,
				// and characters 11–18 are kept as the time after a space.
				revisedDateTime = revisedDateTime.substring(0,19);
				String date2 = revisedDateTime.substring(11,19);
				String date1 = sessionBean.dateFormat(revisedDateTime.substring(0,10));
				revisedDateTime = date1 + " " + date2;
				String docsize = docResponse.getVal("DocumentSize");
				String createdByAppName = docResponse.getVal("CreatedByAppName");

				String ownerName = "";
				String firstName = "";
				String lastName = "";
				String userIndex = "";
				String userEmail = "";
				String temp = "";
				String folderPath = "";

				// The success page goes into the same response body that doPost later appends the
				// returned message to.
				PrintWriter out = response.getWriter();

				out.print("<html><body><script>alert('Document imported successfully');</script></body></html>");

				String userList = (String) ht.get("UserList");
				String comments = (String) ht.get("Comments");
				String fullFolderName = (String) ht.get("FullFolderName");

				if (comments == null)
					comments = "";

				// Notifications require a non-empty UserList; the ancestor folder path is built
				// only in that case.
				if (userList != null && !userList.equals("")) {
					DMSInputXml anscestorInputXml = new DMSInputXml();
					inputXml = anscestorInputXml.getGetAncestorListXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),folderIndex,"N");
					String retAncestorListXml = sessionBean.execute(inputXml);
					DMSXmlResponse xmlAncestorResponse = new DMSXmlResponse(retAncestorListXml);
					DMSXmlList ancestorfolderList = xmlAncestorResponse.createList("Folders","Folder");
					while (ancestorfolderList.hasMoreElements()) {
						String tempFolderIndex = ancestorfolderList.getVal("FolderIndex");
						String tempParentFolderIndex = ancestorfolderList.getVal("ParentFolderIndex");

						// Entries whose own index or parent index is "0" are left out of the
						// displayed path.
						if (tempFolderIndex.equals("0") || tempParentFolderIndex.equals("0")) {
							ancestorfolderList.skip();
							continue ;
						}
						// Every folder except the user's start folder is preceded by " / ".
						if (!ancestorfolderList.getVal("FolderIndex").equals(Integer.toString(sessionBean.getStartFolderId())))
							folderPath = folderPath + " / ";
						String fType = ancestorfolderList.getVal("FolderType");

						String fn = ancestorfolderList.getVal("FolderName");
						// Names longer than cl (50) characters are cut to 50 and followed by "...
						// ".
						if (fn.length() > cl) {
							folderPath = folderPath + fn.substring(0, cl) +
								"... ";
						} else {
							folderPath = folderPath + fn;
						}

						ancestorfolderList.skip();
					}

					StringTokenizer subSt = null;
					if (userList == null)
						userList = "";

					if (userList != null && !userList.equals("")) {
						// UserList is comma-separated. Each entry is '#'-separated as owner name,
						// user index, email, first name and an optional last name.
						StringTokenizer st = new StringTokenizer(userList,",");
						Integer i = new Integer(docindex);
						while (st.hasMoreTokens()) {
							temp = st.nextToken();
							subSt = new StringTokenizer(temp,"#");
							ownerName = subSt.nextToken();
							userIndex = subSt.nextToken();

							userEmail = subSt.nextToken();
							firstName = subSt.nextToken();
							if (subSt.hasMoreTokens())
								lastName = subSt.nextToken();

							// check whether the user has selected
							// his own inbox folder or not
							// if inbox folder then don't send
							// notify to him
							if (!folderIndex.equals(sessionBean.getLoggedInUser().getInboxFolderId())) {
								if (docName == null)
									docName = docName1;
								int toolbarOptions = 13099007;
								String cabname = sessionBean.getGroupName();

								sessionBean.addDocNotification(ownerName,
										userIndex, userEmail, i.toString(),
										docName, comments, folderIndex,
										fullFolderName, docowner,
										createdByAppName, getSizeInKB(docsize),
										revisedDateTime, cabname, "", "",
										folderPath, firstName, lastName,
										toolbarOptions);
							}
						}
					}
				}
			} else {
				// Zero-length uploads are deleted and refused.
				f.delete();
				return "\"Message\":\"CANNOT UPLOAD 0KB FILE\"";
			}
		}
		catch (Exception e) {
			   return "\"Message\":\"Exception while Adding Document\"";
		}
		finally {
			// the upload's own folder goes once the document is added or refused
			if (uploadDir != null) {
				for (File left : uploadDir.listFiles())
					left.delete();
				uploadDir.delete();
			}
		}
		return "Message:Success";
	}

	/**
	 * Escapes the five XML special characters, ampersand first so the entities added later are not
	 * escaped again; null passes through unchanged.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Converts a byte count string to whole kilobytes, rounding any remainder up. For example,
	 * 1500 gives 1 with remainder 476, so "2 KB"; 2048 gives "2 KB"; and 0 gives "0KB" with no
	 * space. A non-numeric value throws NumberFormatException.
	 */
	public String getSizeInKB(String docSize) {
		String strDocSize = docSize;
		long lSize = new Long(strDocSize).longValue();
		if (lSize == 0)
			strDocSize = "0KB";
		else {
			long lTempSize = lSize / 1024;
			long lRemSize = lSize % 1024;
			if (lRemSize > 0)
				lTempSize += 1;
			strDocSize = String.valueOf(lTempSize) + " KB";
		}
		return strDocSize;
	}
}
