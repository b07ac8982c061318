/*
 * Streams a stored document, or one page of it, back to the browser, either inline or as a
 * download. service takes connection and cabinet settings from the session bean, or from request
 * parameters when no bean is present. It then asks the DMS for the document properties to find the
 * image and volume ids. A TIFF page viewed inline, and a single PDF page of an image document, are
 * read into a memory buffer before sending; everything else is streamed straight into the
 * response. deCompress is a separate static helper that unpacks zip bytes through the temp
 * directory.
 */
package integration;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.io.RandomInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ResourceBundle;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class customgetdocstream extends HttpServlet {

	/**
	 * Handles every HTTP method. A JPISException produces a plain unavailability message, or the
	 * session bean's error page when a bean exists. Any other exception yields a 500 unless the
	 * response is already committed.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {

		ServletOutputStream servletOutputStream = null;
		// Buffer shared by the TIFF and PDF branches: the page is read fully here so its size can
		// be set as the content length before any bytes are sent.
		ByteArrayOutputStream oStream = new ByteArrayOutputStream();
		HttpSession session = request.getSession(true);
		// Whether this bean is present decides where the settings come from and which error text
		// is sent.
		EWSuperSessionBean ssb = (EWSuperSessionBean) session.getAttribute("sessionBean");
		String encoding = "";
		String cabinetName = "";
		String userDbId = "";
		String userId = "";
		String siteNo = "";
		boolean isJ2ee = false;

		try {
			String jtsIp;
			int jtsPortNo;

			// Initialize initial parameters.

			if (ssb == null) {
				// Without a session bean, every setting must arrive as a request parameter; a
				// missing J2EE or JtsPort parameter throws and ends in the 500 path.
				encoding = request.getParameter("Encoding");
				userDbId = request.getParameter("UserDbId");
				cabinetName = request.getParameter("ImgCabinetName");
				jtsIp = request.getParameter("JtsIpAdd");
				String ssJ2ee = request.getParameter("J2EE");
				if (ssJ2ee.equals("1"))
					isJ2ee = true;
				jtsPortNo = Integer.parseInt(request.getParameter("JtsPort"));
			} else {
				encoding = request.getParameter("Encoding");
				// With a bean, an Encoding parameter overrides the Encoding entry of the genRSB
				// resource bundle held in the session.
				if (encoding == null)
					encoding = ((ResourceBundle) session.getAttribute("genRSB")).getString("Encoding");
				userDbId = ssb.getUserDbId();
				cabinetName = ssb.getImgSrvrCabName();
				jtsIp = ssb.getImgSrvrIP();
				jtsPortNo = ssb.getImgSrvrPort();
			}
			request.setCharacterEncoding(encoding);
			siteNo = request.getParameter("SiteId");

			// SiteId defaults to site 1.
			if (siteNo == null)
				siteNo = "1";
			
			String option = request.getParameter("Option");

			// the image and volume ids are the document's as the DMS gives them to this user
			String propXml = new DMSInputXml().getGetDocumentPropertyXml(cabinetName, userDbId, null, request.getParameter("DocId"), "N", null);
			// ISIndex holds the image id and volume id joined by '#', so "123#4" gives image 123
			// and volume 4. isJ2ee picks which form of DMSCallBroker.execute is called.
			String[] isIndex = new DMSXmlResponse(isJ2ee ? DMSCallBroker.execute(propXml, jtsIp, jtsPortNo, "", 1, true)
					: DMSCallBroker.execute(propXml, jtsIp, jtsPortNo, 0)).getVal("ISIndex").trim().split("#");
			String volumeId = isIndex[1];
			String imageIdParam = isIndex[0];
			String docId = request.getParameter("DocId"); // required
			userId = request.getParameter("UserId");
			String pageNo = request.getParameter("PageNo"); // required
			// Copies used by the PDF branch; they hold the same values as the originals.
			String volIndex = volumeId;
			String iIndex = imageIdParam;
			String strUserDbId = userDbId;
			String startPageNo = pageNo;
			String viewImage = request.getParameter("ViewImage");

			String docExt = request.getParameter("docExt");
			// docExt is required, because it selects both the branch below and the MIME type.
			docExt = docExt.toLowerCase();
			String fileName = request.getParameter("DocumentName");

			String content = request.getParameter("Content");
			String pdfVersion = "";

			if (fileName == null) {
				fileName = "";
			}

			// For downloads, every ';' in the file name is removed, or, when the user agent
			// contains MSIE, replaced by its URL-encoded form "%3B".
			if (option.equalsIgnoreCase("download")) {
				String fileNameForContDisp = "";
				StringBuffer fileNameBuff = new StringBuffer(fileName);
				if (request.getHeader("User-Agent").indexOf("MSIE") != -1) {
					fileNameForContDisp = URLEncoder.encode(";");
				}

				// Each pass replaces the first remaining ';'. The loop ends because the
				// replacement never contains ';'.
				while (fileNameBuff.toString().indexOf(';') != -1) {
					int i = -1;
					if ((i = fileNameBuff.toString().indexOf(';')) != -1) {
						fileNameBuff.replace(i, i + 1, fileNameForContDisp);
					}
				}

				fileName = fileNameBuff.toString();
				// A name that starts with its extension dot, such as ".pdf", becomes
				// "document.pdf".
				if (fileName.lastIndexOf('.') == 0) {
					fileName = "document" + fileName;
				}
				response.setHeader("Content-Disposition", "attachment;filename=\"" + EWUtility.encode(fileName) + "\"");
			}
			JPDBString jpdbString = new JPDBString();

			long startTime = System.currentTimeMillis();

			// A TIFF viewed inline is fetched one page at a time, the page given by PageNo, into
			// oStream rather than as the whole document.
			if ((docExt.equalsIgnoreCase("tiff") || docExt.equalsIgnoreCase("tif")) && !(option.equalsIgnoreCase("Download"))) {
				CPISDocumentTxn.GetPage_MT(null, jtsIp, (short) jtsPortNo, cabinetName, new Short(siteNo), new Short(
						volumeId), new Integer(imageIdParam), null, new Integer(pageNo), oStream);

				byte[] bs = null;
				RandomInputStream ris = new RandomInputStream(oStream.toByteArray());
				try {
					// When Tif6 returns bytes, those are sent in place of the raw page. When it
					// returns null or throws, the raw page buffer is sent unchanged.
					bs = Tif6.isTifJpegCompressed(ris, Integer.parseInt("1"));
				} catch (Exception ex) {

				}
				// The content length follows whichever of the two byte sources is sent.
				response.setContentLength(bs != null ? bs.length : oStream.size());
				response.setStatus(HttpServletResponse.SC_OK);
				response.setDateHeader("Date", System.currentTimeMillis());

				// Inline views use the MIME type for docExt. Downloads use it with a UTF-8 charset
				// for MSIE 5.0, "Application/unknown" for MSIE 5.5, and "Application/octet-stream"
				// otherwise.
				if (!(option.equalsIgnoreCase("download"))) {
					String contentType = EWUtility.getMimeType(docExt);
					response.setContentType(contentType);
				} else if (request.getHeader("User-Agent").indexOf("MSIE 5.0") != -1) {
					String strMimeType = EWUtility.getMimeType(docExt);
					response.setContentType(strMimeType + ";charset=UTF-8");
				} else {
					if (request.getHeader("User-Agent").indexOf("MSIE 5.5") != -1) {
						response.setContentType("Application/unknown;charset=UTF-8");
					} else {
						response.setContentType("Application/octet-stream;charset=UTF-8");
					}
				}
				servletOutputStream = response.getOutputStream();
				if (bs != null) {
					servletOutputStream.write(bs);
				} else {
					oStream.writeTo(servletOutputStream);
				}
				ris.close();

				oStream.close();
			} else {
				response.setStatus(HttpServletResponse.SC_OK);
				response.setDateHeader("Date", System.currentTimeMillis());

				if (!(option.equalsIgnoreCase("download"))) {
					String contentType = EWUtility.getMimeType(docExt);
					response.setContentType(contentType);
				} else if (request.getHeader("User-Agent").indexOf("MSIE 5.0") != -1) {
					String strMimeType = EWUtility.getMimeType(docExt);
					response.setContentType(strMimeType + ";charset=UTF-8");
				} else {
					if (request.getHeader("User-Agent").indexOf("MSIE 5.5") != -1) {
						response.setContentType("Application/unknown;charset=UTF-8");
					} else {
						response.setContentType("Application/octet-stream;charset=UTF-8");
					}
				}

				DMSInputXml dms = new DMSInputXml();
				DMSXmlResponse dmsResponse = null;
				String outputXML = "";
				String status = "";
				String getDocPropertyXML = "";

				// Properties are requested again here to read Status, DocumentName,
				// CreatedByAppName and DocumentType.
				getDocPropertyXML = dms.getGetDocumentPropertyXml(cabinetName, userDbId, null, docId, "N", null);
				outputXML = "";

				if (!isJ2ee)
					outputXML = DMSCallBroker.execute(getDocPropertyXML, jtsIp, jtsPortNo, 0);
				else
					outputXML = DMSCallBroker.execute(getDocPropertyXML, jtsIp, jtsPortNo, "", 1, true);

				status = "";
				dmsResponse = new DMSXmlResponse(outputXML);
				status = dmsResponse.getVal("Status");

				// Any Status other than "0" sends the DMS Error text as the body and returns
				// before any document bytes are written.
				if (!status.equals("0")) {
					servletOutputStream = response.getOutputStream();
					servletOutputStream.println(dmsResponse.getVal("Error"));
					servletOutputStream.close();
					return;
				}

				// Inline views name the file from DocumentName with CreatedByAppName as its
				// extension. Downloads keep the attachment header set earlier.
				if (!option.equalsIgnoreCase("download")) {
					fileName = dmsResponse.getVal("DocumentName") + "."
							+ dmsResponse.getVal("CreatedByAppName");
					response.setHeader("Content-Disposition",
							"inline;filename=\"" + EWUtility.encode(fileName) + "\"");
				}
				int jtsPort = jtsPortNo;

				String docType = dmsResponse.getVal("DocumentType");

				// Opened before either branch so that GetDocInFile_MT can write into it directly.
				servletOutputStream = response.getOutputStream();
				// Only a PDF of an image document (DocumentType "I") viewed inline is fetched from
				// the image server as one PDF page. It is buffered so the content length can be
				// set.
				if ((docExt.equalsIgnoreCase("pdf")) && (docType.equalsIgnoreCase("I"))
						&& !(option.equalsIgnoreCase("download"))) {
					try {

						CPISDocumentTxn.GetPdfPage_MT(null, jtsIp, (short) jtsPort, cabinetName, new Short(
								siteNo), new Short(volIndex), new Integer(iIndex), strUserDbId,
								new Integer(startPageNo), oStream);

						response.setContentLength(oStream.size());
						response.setStatus(HttpServletResponse.SC_OK);
						response.setDateHeader("Date", System.currentTimeMillis());

						oStream.writeTo(servletOutputStream);

						oStream.close();
					} catch (JPISException ex) {
						ex.printStackTrace();
					}
				} else {
					// All other cases stream the whole document into the response without a
					// content length.
					CPISDocumentTxn.GetDocInFile_MT(null, jtsIp, (short) jtsPortNo, cabinetName, new Short(
							siteNo).shortValue(), new Short(volumeId).shortValue(), new Integer(
							imageIdParam).intValue(), null, servletOutputStream, jpdbString);
				}

			}

			long stopTime = System.currentTimeMillis();

		} catch (JPISException jpisException) {
			servletOutputStream = response.getOutputStream();
			if (ssb == null) {
				servletOutputStream
						.println("This Service is Currently Unavailable. Please try after some Time[Error Code 3]");
			} else {
				servletOutputStream
						.println(EWSuperSessionBean
								.getErrorPage("This Service is Currently Unavailable. Please try after some Time[Error Code 3]"));
			}
			servletOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}

		// Runs after both the normal path and the error paths; any IOException from flushing or
		// closing is ignored.
		try {
			if (servletOutputStream != null) {
				servletOutputStream.flush();
				servletOutputStream.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Writes every zip entry to java.io.tmpdir under its bare file name, then reads back only the
	 * file named by the last entry, deletes it and returns its bytes. Files written for earlier
	 * entries with other names stay in the temp directory.
	 */
	public static byte[] deCompress(byte[] compressedData) throws IOException {

		String fileName = "";
		byte[] b = new byte[2048];
		String tempdir = System.getProperty("java.io.tmpdir");

		FileOutputStream unzipFos = null;

		ByteArrayInputStream bais = new ByteArrayInputStream(compressedData);
		CheckedInputStream check = new CheckedInputStream(bais, new Adler32());
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(check));
		ZipEntry entry;
		while ((entry = zis.getNextEntry()) != null) {
			fileName = entry.getName();

			// Keep only the file name, dropping any directory part
			while (true) {
				// Math.max takes the later of the first '/' and the first '\', and the loop
				// repeats until neither is left; for example, "a/b\c.tif" becomes "c.tif" in one
				// step.
				int dirPos = Math.max(fileName.indexOf("/"), fileName.indexOf("\\"));
				if (dirPos == -1)
					break;
				fileName = fileName.substring(dirPos + 1);
			}

			// Entries with the same bare name overwrite each other's file.
			unzipFos = new FileOutputStream(new File(tempdir, fileName));

			BufferedOutputStream dest = new BufferedOutputStream(unzipFos, 2048);
			int count;
			while ((count = zis.read(b, 0, 2048)) != -1) {
				dest.write(b, 0, count);
			}

			dest.flush();
			dest.close();
		}
		zis.close();

		byte[] temp = new byte[1000];
		while (true) {
			// fileName has no directory part by this point, so this loop leaves it unchanged.
			int dirPos = fileName.indexOf("/");
			if (dirPos == -1)
				break;
			fileName = fileName.substring(dirPos + 1);
		}

		// Read the last extracted file back and delete it
		FileInputStream fin = new FileInputStream(new File(tempdir, fileName));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(temp, 0, fin.read(temp));

		int bytes_read;
		while ((bytes_read = fin.read(temp)) > 0) {
			baos.write(temp, 0, bytes_read);
		}
		fin.close();
		byte[] finalContent = baos.toByteArray();
		File fs = new File(tempdir, fileName);
		fs.delete();

		return finalContent;

	}
}
