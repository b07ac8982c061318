/*
 * Answers document-information requests for stored documents. For the DocInfo option it describes
 * each document component in a multipart body: its type, size, id and creation and modification
 * dates, taken from "$"-separated request parameters. With commandType mCreate it echoes the
 * strResponseBody parameter back as plain text instead. The DocInfo path may fetch the main
 * document and an "alfD" descriptor from the image server through CPISDocumentTxn.GetDocInFile_MT
 * into an in-memory buffer. Only the buffer's byte count is used. Connection details come from the
 * session bean, or from request parameters when there is none.
 */
import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.omni.ngsap.util.NGSAPUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Declares no fields; all state lives in locals of service, so concurrent requests share nothing
 * through this class.
 */
public class getdocstreaminfo extends HttpServlet {
	/**
	 * Overriding service makes every HTTP method take this same path instead of the doGet/doPost
	 * dispatch.
	 */
	public void service(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException,
			IOException {
		// Once the output stream is taken, the servlet API forbids getWriter for this response, so
		// all output goes through this stream and dos.
		final ServletOutputStream oStream = response.getOutputStream();
		ByteArrayOutputStream boutStream = new ByteArrayOutputStream();

		// getSession(true) creates a session when none exists; a new session has no sessionBean
		// attribute, which later selects the request-parameter source for connection data.
		final HttpSession session = request.getSession(true);
		final EWSessionBean sessionBean = (EWSessionBean) session
				.getAttribute("sessionBean");

		// writeBytes emits the low eight bits of each char, one byte per char, so String.length()
		// is used as the byte count for setContentLength.
		final DataOutputStream dos = new DataOutputStream(oStream);

		String strUserDbId = "";
		String imgCabinetName = "";
		String jtsIpAdd = "";
		final String strImgSrvrPort = "";

		int jtsPort = 0;

		String siteId = request.getParameter("SiteId");

		// SiteId defaults to "1"; it is parsed as a Short only when a fetch runs.
		if (siteId == null) {
			siteId = "1";
		}

		final String commandType = request.getParameter("commandType");
		NGSAPUtil.writeXML_Debug("[getdocstreaminfo] commandType : " + commandType);
		// Only "mCreate", in any case, takes the echo branch; any other value, including an absent
		// one, falls through to the document-info branch.
		if (commandType != null && !commandType.equals("")	&& !commandType.equalsIgnoreCase("NULL")
				&& commandType.equalsIgnoreCase("mCreate")) {
			final String strResponseBody = request.getParameter("strResponseBody");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo][MCreate] strResponseBody : " + strResponseBody);
			response.setContentType("text/plain");
			// An absent strResponseBody makes length() throw NullPointerException, which leaves
			// service before anything is written.
			response.setContentLength(strResponseBody.length());
			dos.writeBytes(strResponseBody);
			dos.close();
			oStream.close();
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo][MCreate] Response Sent : ");
		} else {

			final String option = request.getParameter("Option");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] option : " + option);

			final String volIndex = request.getParameter("VolId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] volIndex : " + volIndex);

			final String userId = request.getParameter("UserId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] userId : " + userId);

			final String pageNo = request.getParameter("PageNo");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] pageNo : " + pageNo);

			final String viewImage = request.getParameter("ViewImage");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] viewImage : " + viewImage);

			String imageId = request.getParameter("ImageId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] imageId : " + imageId);

			final String docId = request.getParameter("DocId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docId : " + docId);

			final String docExt = request.getParameter("docExt");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docExt : " + docExt);

			final String ImageId_d = request.getParameter("ImageId_d");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] imageId_d : " + ImageId_d);

			final String DocId_d = request.getParameter("DocId_d");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docId_d : " + DocId_d);

			final String docExt_d = request.getParameter("docExt_d");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docExt_d : " + docExt_d);

			String docName = request.getParameter("DocumentName");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docName : " + docName);

			final String SAPDocId = request.getParameter("SAPDocId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] SAPDocId : " + SAPDocId);

			final String contRep = request.getParameter("contRep");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] contRep : " + contRep);

			String strCompId = request.getParameter("strCompId");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strCompId : " + strCompId);

			final String pVersion = request.getParameter("pVersion");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] pVersion : " + pVersion);

			String strDocumentSize = request.getParameter("strDocumentSize");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strDocumentSize : " + strDocumentSize);

			final String numberComps = request.getParameter("numberComps");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] numberComps : " + numberComps);

			String strDateC = request.getParameter("strDateC");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strDateC : " + strDateC);

			String strTimeC = request.getParameter("strTimeC");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strTimeC : " + strTimeC);

			final String strDateM = request.getParameter("strDateM");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strDateM : " + strDateM);

			String strTimeM = request.getParameter("strTimeM");
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strTimeM : " + strTimeM);

			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strDocumentExt : " + request.getParameter("strDocumentExt"));

			// The "$" must be escaped because split takes a regex and a bare $ is an end anchor.
			// Each list becomes a parallel array indexed by component, and split drops trailing
			// empty entries, e.g. "a$b$" gives two. These splits sit outside the try, so a missing
			// strDocumentExt, strDocumentSize, ImageId, strCompId, strDateC or strTimeC throws out
			// of service.
			final String[] arrDocumentExt = request.getParameter(
					"strDocumentExt").split("\\$");
			final String[] arrDocumentSize = strDocumentSize.split("\\$");

			final String[] arrImageIndex = imageId.split("\\$");
			final String[] arrCompId = strCompId.split("\\$");
			final String[] arrDateC = strDateC.split("\\$");
			final String[] arrTimeC = strTimeC.split("\\$");
			// falls back to the creation dates when no modification dates are sent
			final String[] arrDateM = (strDateM != null ? strDateM : strDateC).split("\\$");
			final String[] arrTimeM = (strTimeM != null ? strTimeM : strTimeC).split("\\$");

			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] Old imageId : " + imageId);
			// Only the first image index is fetched, e.g. ImageId "501$502" becomes "501".
			imageId = arrImageIndex[0];
			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] New imageId : " + imageId);

			NGSAPUtil.writeXML_Debug("[getdocstreaminfo] arrDocumentSize : " + arrDocumentSize);

			// -1 means "not given"; a fetch runs only when both indexes are above -1.
			int volumeIndex = -1;
			int imageIndex = -1;

			if (docName == null) {
				docName = "";
			}

			final JPISIsIndex NewIsIndex = new JPISIsIndex();

			if (volIndex != null && !volIndex.equals("")
					&& !volIndex.equalsIgnoreCase("NULL")) {
				// Short.parseShort throws NumberFormatException for non-numeric text or values
				// outside -32768..32767; being outside the try, that escapes service.
				NewIsIndex.m_sVolumeId = Short.parseShort(volIndex);
				volumeIndex = new Short(volIndex).shortValue();
			}

			if (imageId != null && !imageId.equals("")
					&& !imageId.equalsIgnoreCase("NULL")) {
				NewIsIndex.m_nDocIndex = Integer.parseInt(imageId);
				imageIndex = new Integer(imageId).intValue();
			}

			final JPDBString strISDllPath = new JPDBString();
			final JPDBString strISIndex = new JPDBString();
			final JPDBString strHitlistData = new JPDBString();
			final JPDBInteger nDocType = new JPDBInteger();
			final JPDBInteger nPageCount = new JPDBInteger();

			try {

				// Without a session bean the UserDbId, ImgCabinetName and JtsIpAdd parameters
				// supply the connection; the port is 3333 in both branches.
				if (sessionBean == null) {
					strUserDbId = request.getParameter("UserDbId");
					imgCabinetName = request.getParameter("ImgCabinetName");
					jtsIpAdd = request.getParameter("JtsIpAdd");
					jtsPort = Integer.parseInt("3333");
				} else {
					strUserDbId = sessionBean.getUserDbId();
					imgCabinetName = sessionBean.getImgSrvrCabName();
					jtsIpAdd = sessionBean.getImgSrvrIP();
					jtsPort = 3333;
				}
				final JPDBString siteName = new JPDBString();

				final long startTime = System.currentTimeMillis();
				int iContentLength = 0;
				String strContentLength = "";

				int iContentLength_d = 0;
				String strContentLength_d = "";

				NGSAPUtil.writeXML_Debug("[getdocstreaminfo] volumeIndex : " + volumeIndex);
				NGSAPUtil.writeXML_Debug("[getdocstreaminfo] imageIndex : " + imageIndex);

				// A missing Option throws NullPointerException here, which the outer catch logs;
				// any Option other than DocInfo writes nothing.
				if (option.equalsIgnoreCase("DocInfo")) {

					// The main document is fetched unless docExt is absent or exactly "alfD". This
					// test is case-sensitive, unlike the docExt_d test below.
					if (docExt != null && !docExt.equals("alfD")) {
						try {
							if (volumeIndex > -1 && imageIndex > -1) {

								CPISDocumentTxn.GetDocInFile_MT(
										null, jtsIpAdd, (short) jtsPort,
										imgCabinetName, new Short(siteId),
										new Short(volIndex), new Integer(
												imageId), null, boutStream,
										siteName);

							}
						} catch (final Exception e) {

							// The 500 is sent and logged, but execution continues, so the size
							// below is taken from whatever the buffer holds.
							response.sendError(500, e.getMessage());
							NGSAPUtil.writeError(
									"[getdocstreaminfo] Exception in CPISDocumentTxn.GetDocInFile_MT : "
											+ e + " : " + e.getMessage(), e);
						}

						// The size is zero when the fetch was skipped by the index guard.
						iContentLength = boutStream.size();

						strContentLength = Integer.toString(boutStream.size());

						NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strContentLength : " + strContentLength);

					}

					if (docExt_d != null && docExt_d.equalsIgnoreCase("alfD")) {
						// A fresh buffer keeps the main document's bytes out of the descriptor's
						// size.
						boutStream.close();
						boutStream = new ByteArrayOutputStream();
						try {

							if (volumeIndex > -1 && imageIndex > -1) {
								// The descriptor uses ImageId_d with the same volume, but the
								// guard still tests the main volume and image indexes.
								CPISDocumentTxn.GetDocInFile_MT(null, jtsIpAdd,
										(short) jtsPort, imgCabinetName,
										new Short(siteId),
										new Short(volIndex),
										new Integer(ImageId_d), null,
										boutStream, siteName);

							}

							// If the guard skipped the fetch this is 0. If the fetch threw, these
							// lines are skipped and strContentLength_d stays "".
							iContentLength_d = boutStream.size();

							strContentLength_d = Integer.toString(boutStream
									.size());

							NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strContentLength info : " + strContentLength_d);

						} catch (final JPISException e) {

							// Only JPISException answers 500; other failures, such as a missing or
							// non-numeric ImageId_d, are just logged.
							response.sendError(500, e.getMessage());
							NGSAPUtil.writeError("[getdocstreaminfo] JPISException  : "
											+ e + " : " + e.getMessage(), e);
						} catch (final Exception e) {
							NGSAPUtil.writeError("[getdocstreaminfo] Exception  : "
											+ e + " : " + e.getMessage(), e);
						}

					}

					// Document-level headers take the first entry of each date and time list.
					final String dateC = arrDateC[0];
					final String timeC = arrTimeC[0];
					final String dateM = arrDateM[0];
					final String timeM = arrTimeM[0];

					response.setStatus(HttpServletResponse.SC_OK);
					String body;
					final String lineEnd = "\r\n";
					final String twoHyphens = "--";
					// A fixed boundary: each part opens with "--" plus the boundary, and the body
					// ends with "--" plus the boundary plus "--".
					final String strBoundary = "KoZIhvcNAQcB";
					response.setContentType("multipart/form-data;boundary="
							+ strBoundary);

					/******************** Header info start ************************/

					response.setHeader("X-boundary", strBoundary);

					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-boundary \t Value : \""
									+ strBoundary + "\"");

					response.setHeader("boundary", strBoundary);

					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : boundary \t Value : \""
									+ strBoundary + "\"");

					response.setHeader("numberComps", numberComps);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : numberComps \t Value : "
									+ numberComps);
					response.setHeader("X-numberComps", numberComps);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-numberComps \t Value : "
									+ numberComps);
					response.setHeader("dateC", dateC);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : dateC \t Value : \""
									+ dateC + "\"");
					response.setHeader("timeC", timeC);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : timeC \t Value : \""
									+ timeC + "\"");
					response.setHeader("X-dateC", dateC);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-dateC \t Value : \""
									+ dateC + "\"");
					response.setHeader("X-timeC", timeC);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-timeC \t Value : \""
									+ timeC + "\"");
					response.setHeader("dateM", dateM);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : dateM \t Value : \""
									+ dateM + "\"");
					response.setHeader("timeM", timeM);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : timeM \t Value : \""
									+ timeM + "\"");
					response.setHeader("X-dateM", dateM);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-dateM \t Value : \""
									+ dateM + "\"");
					response.setHeader("X-timeM", timeM);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-timeM \t Value : \""
									+ timeM + "\"");
					response.setHeader("docStatus", "online");
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : docStatus \t Value : \"online\"");
					response.setHeader("X-docStatus", "online");
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-docStatus \t Value : \"online\"");
					response.setHeader("X-contRep", contRep);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-contRep \t Value : "
									+ contRep);
					response.setHeader("contRep", contRep);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : contRep \t Value : "
									+ contRep);
					response.setHeader("X-docId", SAPDocId);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-docId \t Value : \""
									+ SAPDocId + "\"");
					response.setHeader("docId", SAPDocId);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : docId \t Value : \""
									+ SAPDocId + "\"");
					response.setHeader("X-pVersion", pVersion);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : X-pVersion \t Value : "
									+ pVersion);
					response.setHeader("pVersion", pVersion);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo]  Header Name : pVersiony \t Value : "
									+ pVersion);

					/********************** Header info end ***************************/

					final StringBuffer strBody = new StringBuffer();
					body = "";
					String strBodyLength = "";
					int iBodyLength = 0;

					String strContentType = null;
					if (strContentType == null
							|| strContentType.trim().equals("")) {
						strContentType = "text/plain";
					}
					// Every component part therefore advertises Content-Length 0, with its size
					// from strDocumentSize carried in X-Content-Length.
					strContentLength = "0";
					String compId = null;

					// arrDocumentSize drives the loop, so arrCompId, arrDocumentExt and the four
					// date and time arrays need at least as many entries. Otherwise
					// ArrayIndexOutOfBoundsException reaches the outer catch and no body is sent.
					for (int i = 0; i < arrDocumentSize.length; i++) {
						compId = arrCompId[i];
						// Extensions are lower-cased before lookup; a null, blank or "blank"
						// result gives an empty Content-Type.
						strContentType = EWUtility
								.getMimeType(arrDocumentExt[i].toLowerCase());
						if (strContentType == null
								|| strContentType.trim().equals("")
								|| strContentType.trim().equals("blank")) {
							strContentType = "";
						}

						NGSAPUtil.writeXML_Debug("[getdocstreaminfo] strContentType : " + strContentType);

						// Every entry gets a boundary line, even one whose size is skipped below.
						// For example, sizes "1024$0" produce two boundaries, but header lines
						// only for the first.
						strBody.append(twoHyphens + strBoundary + lineEnd
								+ lineEnd);

						// Part headers are written only for a non-empty size other than "0"; each
						// header block ends with an extra blank line.
						if (arrDocumentSize[i] != null
								&& !arrDocumentSize[i].equals("")
								&& !arrDocumentSize[i].equalsIgnoreCase("0")) {
							strBody.append("Content-Type: " + strContentType
									+ lineEnd);
							strBody.append("Content-Length: " + strContentLength
									+ lineEnd);
							strBody.append("X-Content-Length: "
									+ arrDocumentSize[i] + lineEnd);
							strBody.append("X-compId: " + compId + lineEnd);
							strBody.append("X-compStatus: online" + lineEnd);
							strBody.append("X-compStatus: online" + lineEnd);
							strBody.append("compDateC: " + arrDateC[i]
									+ lineEnd);
							strBody.append("compTimeC: " + arrTimeC[i]
									+ lineEnd);
							strBody.append("X-compDateC: " + arrDateC[i]
									+ lineEnd);
							strBody.append("X-compTimeC: " + arrTimeC[i]
									+ lineEnd);
							strBody.append("compDateM: " + arrDateM[i]
									+ lineEnd);
							strBody.append("compTimeM: " + arrTimeM[i]
									+ lineEnd);
							strBody.append("X-compDateM: " + arrDateM[i]
									+ lineEnd);
							strBody.append("X-compTimeM: " + arrTimeM[i]
									+ lineEnd + lineEnd);
						}

					}

					NGSAPUtil.writeXML_Debug("[getdocstreaminfo] iContentLength_d : " + iContentLength_d);
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo] docExt_d : " + docExt_d);
					// iContentLength_d starts at 0 and only takes a buffer size, so the descriptor
					// part depends on docExt_d being "alfD" in any case.
					if (iContentLength_d >= 0 && "alfD".equalsIgnoreCase(docExt_d)) {

						strBody.append(twoHyphens + strBoundary + lineEnd
								+ lineEnd);

						// The descriptor part uses its fetched byte count for both length headers,
						// fixed compId "descr", and the document-level dates.
						strBody.append("Content-Type: application/x-alf-descr"
								+ lineEnd);
						strBody.append("Content-Length: "
								+ strContentLength_d + lineEnd);
						strBody.append("X-Content-Length: "
								+ strContentLength_d + lineEnd);
						strBody.append("X-compId: descr" + lineEnd);
						strBody.append("X-compStatus: online" + lineEnd);
						strBody.append("X-compStatus: online" + lineEnd);
						strBody.append("compDateC: " + dateC + lineEnd);
						strBody.append("compTimeC: " + timeC + lineEnd);
						strBody.append("X-compDateC: " + dateC + lineEnd);
						strBody.append("X-compTimeC: " + timeC + lineEnd);
						strBody.append("compDateM: " + dateM + lineEnd);
						strBody.append("compTimeM: " + timeM + lineEnd);
						strBody.append("X-compDateM: " + dateM + lineEnd);
						strBody.append("X-compTimeM: " + timeM + lineEnd
								+ lineEnd);

					}

					// The closing delimiter ends the multipart body.
					strBody.append(twoHyphens + strBoundary + twoHyphens
							+ lineEnd);
					body = strBody.toString();

					NGSAPUtil.writeXML_Debug("[getdocstreaminfo] body :" + body);
					// Character count equals the bytes writeBytes sends, which is what
					// setContentLength needs.
					iBodyLength = body.length();
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo] iBodyLength :" + iBodyLength);
					response.setContentLength(iBodyLength);
					dos.writeBytes(body);
					// Closing dos also closes the servlet stream beneath it, so the response is
					// finished here.
					dos.close();
					boutStream.close();
					oStream.close();
					NGSAPUtil.writeXML_Debug("[getdocstreaminfo] Document info set end");

				}

			} catch (final Exception ex) {
				// Any failure in the try, such as a missing Option or mismatched list lengths, is
				// only logged; if it happens before the body is written, no body is sent.
				NGSAPUtil.writeError(
						"[getdocstreaminfo] Exception : " + ex + " : "
								+ ex.getMessage(), ex);
			}

		}
	}

}
