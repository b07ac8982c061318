/*
 * Receives annotation data for one page of a document and stores it through the DMS. service reads
 * name=value pairs from the path info into a Hashtable and hands them, with the request, to
 * saveAnnotation. saveAnnotation reads the request body as text with numbered [GroupN] sections,
 * turns each section into an AnnotationGroup XML fragment, and sends them all in one
 * set-image-annotations call. Each group with a non-zero index first gets its AccessType from an
 * extra DMS property call. Replace is the string helper used to normalise line endings.
 */
package integration;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class customimageannotation extends HttpServlet {

	// Parameters arrive as name=value pairs separated by '&' in the path info.
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Path info such as "/DocId=5&PageNo=1" loses its leading '/' and is split into the table.
		// With no path info, getPathInfo returns null and toString throws before the try block.
		String urlStr = request.getPathInfo().toString();
		urlStr = urlStr.substring(1);

		Hashtable h = new Hashtable();

		fillHashtable(h, urlStr, "&");
		String Option = (String) h.get("Option");
		
				// Any exception from saving becomes a 500. On success no body is written.
				try {
					
					saveAnnotation(request, response, h);
					
				} catch (FileNotFoundException f) {
					h = null;
					f.printStackTrace();
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				} catch (Exception e) {
					h = null;
					e.printStackTrace();
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				} finally {
					h = null;
				}
		
	}

	/**
	 * Needs CabinetName, UserDbId and J2EE in the table, where a missing J2EE throws. It also
	 * needs a session bean to supply the server address.
	 */
	private void saveAnnotation(HttpServletRequest request, HttpServletResponse response, Hashtable ht) throws IOException {

		request.getSession(true);
		boolean isJ2ee = false;
		String cabinetName = "";
		String userDbId = "";
		String encoding = "ISO-8859-1";
		// ISO-8859-1 is used both to decode the body and as the response charset.
		request.setCharacterEncoding(encoding);
		response.setContentType("text/html;charset=" + encoding);

		String jtsIP = ((EWSuperSessionBean) request.getSession(true).getAttribute("sessionBean")).getJtsIpAddress();
		String docId = (String) ht.get("DocId");
		String pageNo = (String) ht.get("PageNo");

		cabinetName = (String) ht.get("CabinetName");
		userDbId = (String) ht.get("UserDbId");

		String ssJ2ee = (String) ht.get("J2EE");
		if (ssJ2ee.equals("1"))
			isJ2ee = true;

		// The port is fixed here instead of being taken from the session bean or the table.
		short sJTSPort = Short.parseShort("3333");

		String inputXML = "";
		String outputXML = "";
		String getDocPropertyXML = "";
		DMSInputXml dms = new DMSInputXml();
		DMSXmlResponse dmsResponse = null;

		BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream(), encoding));
		String xmlLine;
		StringBuffer y = new StringBuffer();
		// readLine strips every line terminator and the lines are rejoined with "\n", so the body
		// text holds no "\r\n".
		while ((xmlLine = in.readLine()) != null) {
			y.append(xmlLine + "\n");
		}

		xmlLine = null;
		in.close();
		in = null;
		String groupInfo = "TotalGroups=";
		String entity = y.toString();
		y = null;

		int startIndex, endIndex = 0;
		String groupInfo1 = "";
		// The group count is the text between "TotalGroups=" and the first "[Group"; for example,
		// "TotalGroups=2\n[Group1]..." gives "2".
		startIndex = entity.indexOf(groupInfo);
		startIndex += groupInfo.length();
		groupInfo = "[Group";
		endIndex = entity.indexOf(groupInfo);
		String groupCount = "";
		int intGroupCount = 0;

		StringBuffer annotBuffer = new StringBuffer();

		// When "[Group" is missing, or found only at position 0, no groups are sent. The buffer
		// then holds just the page number, a limit of 100 and version 0.01.
		if (endIndex > 0) {
			groupCount = entity.substring(startIndex, endIndex);
			try {
				intGroupCount = Integer.parseInt(groupCount.trim());
			} catch (Exception e) {
				throw new IOException("Invalid group count: " + groupCount.trim());
			}
			for (int i = 1; i <= intGroupCount; i++) {

				annotBuffer.append("<AnnotationGroup>");

				// Each group runs from "[Groupi]" to "[Groupi+1]". entity is then cut to begin at
				// the next group, so the next search finds it at position 0, and the last group
				// takes all the remaining text.
				groupInfo1 = "[Group" + i + "]";
				startIndex = entity.indexOf(groupInfo1);
				groupInfo1 = "[Group" + (i + 1) + "]";
				endIndex = entity.indexOf(groupInfo1);
				String annotGroup = "";
				if (endIndex > 0) {
					annotGroup = entity.substring(startIndex, endIndex);
					entity = entity.substring(endIndex);
				} else {
					annotGroup = entity;
				}

				// Group name and index are extracted from the group section.
				groupInfo1 = "Name=";
				// The name lies between "Name=" and "LoginUserRights=". The index lies between
				// "AnnotationGroupIndex=" and the header tag "[<name>AnnotationHeader]", which is
				// built from the trimmed name. A missing marker makes substring throw.
				startIndex = annotGroup.indexOf(groupInfo1);
				startIndex += groupInfo1.length();
				endIndex = annotGroup.indexOf("LoginUserRights=");
				String annotGroupName = annotGroup.substring(startIndex, endIndex);

				groupInfo1 = "AnnotationGroupIndex=";
				startIndex = annotGroup.indexOf(groupInfo1);
				startIndex += groupInfo1.length();

				groupInfo1 = "[" + annotGroupName.trim() + "AnnotationHeader]";

				endIndex = annotGroup.indexOf(groupInfo1);
				String annotGroupIndex = annotGroup.substring(startIndex, endIndex);

				// Index "0" keeps access type "I" without a server call; any other index asks the
				// DMS for the group's AccessType.
				String accessType = "I";
				if (!annotGroupIndex.trim().equals("0")) {
					inputXML = dms.getGetAnnotationGroupPropertyXml(cabinetName, userDbId, null, null,
							annotGroupIndex.trim());
					outputXML = "";
					if (!isJ2ee)
						outputXML = DMSCallBroker.execute(inputXML, jtsIP, sJTSPort, 0);
					else
						outputXML = DMSCallBroker.execute(inputXML, jtsIP, sJTSPort, "", 1, true);
					dmsResponse = new DMSXmlResponse(outputXML);
					accessType = dmsResponse.getVal("AccessType");
				}
				annotBuffer.append("<AccessType>" + accessType + "</AccessType>");
				// endIndex still points at the header tag, so this keeps only the text after it as
				// the annotation body.
				endIndex += groupInfo1.length();
				annotGroup = annotGroup.substring(endIndex);
				// Because of how the body was rebuilt, this check always finds no "\r\n", so every
				// "\n" is turned into "\r\n".
				if (annotGroup.indexOf("\r\n") == -1) {
					annotGroup = Replace(annotGroup, "\n", "\r\n");
				}

				annotBuffer.append("<AnnotGroupIndex>" + annotGroupIndex.trim() + "</AnnotGroupIndex>");
				annotBuffer.append("<AnnotGroupName>" + annotGroupName.trim() + "</AnnotGroupName>");
				annotBuffer.append("<AnnotationType>A</AnnotationType>");
				annotBuffer.append("<PageNo>" + pageNo + "</PageNo>");
				annotBuffer.append("<SupAutoVersion>Y</SupAutoVersion>");
				annotBuffer.append("<CreationDateTime> </CreationDateTime>");
				annotBuffer.append("<AnnotationBuffer>" + annotGroup + "</AnnotationBuffer>");
				annotBuffer.append("</AnnotationGroup>");

			}
		} else {
			annotBuffer.append("<PageNo>" + pageNo + "</PageNo>");
			annotBuffer.append("<LimitCount>100</LimitCount>");
			annotBuffer.append("<VersionNo>0.01</VersionNo>");
		}

		inputXML = dms.getSetImageAnnotationsXml(cabinetName, userDbId, docId, annotBuffer.toString().trim());
		outputXML = "";
		if (!isJ2ee)
			outputXML = DMSCallBroker.execute(inputXML, jtsIP, sJTSPort, 0);
		else
			outputXML = DMSCallBroker.execute(inputXML, jtsIP, sJTSPort, "", 1, true);
		annotBuffer = null;
		dmsResponse = new DMSXmlResponse(outputXML);
		String status = dmsResponse.getVal("Status");
		// Only when the save reports Status "0" are the document properties fetched and
		// DocumentName read.
		if (status.equals("0")) {
			getDocPropertyXML = dms.getGetDocumentPropertyXml(cabinetName, userDbId, null, docId, "N", null);

			outputXML = "";

			if (!isJ2ee)
				outputXML = DMSCallBroker.execute(getDocPropertyXML, jtsIP, sJTSPort, 0);
			else
				outputXML = DMSCallBroker.execute(getDocPropertyXML, jtsIP, sJTSPort, "", 1, true);

			dmsResponse = new DMSXmlResponse(outputXML);
			String document = dmsResponse.getVal("DocumentName");
			dmsResponse = null;

		}
		dmsResponse = null;

	}

	/**
	 * Splits data on del, then each piece on '='; the first two tokens become key and value. A
	 * later duplicate key overwrites an earlier one, text after a second '=' is dropped, and a
	 * piece with no value makes nextToken throw NoSuchElementException.
	 */
	private void fillHashtable(Hashtable h, String data, String del) {

		StringTokenizer st = new StringTokenizer(data, del);
		StringTokenizer st2 = null;
		while (st.hasMoreElements()) {
			String temp = st.nextToken();
			st2 = new StringTokenizer(temp, "=");
			h.put(st2.nextToken(), st2.nextToken());
		}
		st = null;
		st2 = null;
	}
	
	/**
	 * Replaces every occurrence, moving index past the inserted text so it is not searched again.
	 * For example, "a\nb" with "\n" replaced by "\r\n" matches at 1, gives "a\r\nb", and resumes
	 * searching at 3.
	 */
	public String Replace(String source, String oldString, String newString) {

		int index = 0;
		String leftStr, rightStr;

		while (true) {
			leftStr = rightStr = null;
			index = source.indexOf(oldString, index);

			if (index != -1) {
				leftStr = source.substring(0, index);
				rightStr = source.substring(index + oldString.length());
				source = leftStr;
				source += newString;
				source += rightStr;
				index += newString.length();
			} else {
				break;
			}

		}
		return source;
	}

}
