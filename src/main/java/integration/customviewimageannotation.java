/*
 * Serves the annotation groups of one document page as INI-style text. service wraps the request
 * in a JSP page context and passes it to viewAnnotation, turning any exception into a
 * ServletException. viewAnnotation builds an annotation-group list request from the request
 * parameters and sends it to the server address held by the session bean. It then parses the XML
 * reply and writes each group of type A as a numbered section followed by that group's header and
 * annotation buffer. A nonzero status becomes an EWException carrying the reply's Error value.
 */
package integration;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public class customviewimageannotation extends HttpServlet
{
	public void service(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
			throws ServletException, IOException
	{
		JspFactory jspfactory = JspFactory.getDefaultFactory();
		// The page context uses "/errorpage.jsp" as its error page, needs a session, and has an
		// 8192-byte buffer with autoflush.
		PageContext pagecontext = jspfactory.getPageContext(this, httpservletrequest, httpservletresponse,"/errorpage.jsp", true, 8192, true);
		try
		{
			viewAnnotation(pagecontext, httpservletrequest, httpservletresponse);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
			
		}
	}

	private void viewAnnotation(PageContext pagecontext,
			HttpServletRequest httpservletrequest,
			HttpServletResponse httpservletresponse) throws IOException,
			EWException
	{
		httpservletrequest.getSession(true);
		String encoding = "ISO_8859-1";
		httpservletrequest.setCharacterEncoding(encoding);
		httpservletresponse.setContentType("text/html;charset=" + encoding);
		char callFlag = '\u0D05';
		
		// The session attribute "sessionBean" must already hold an EWSuperSessionBean, or this
		// cast and call fail.
		String jtsIp = ((EWSuperSessionBean) httpservletrequest.getSession(true).getAttribute("sessionBean")).getJtsIpAddress();
		String port = httpservletrequest.getParameter("JtsPort");
		port = httpservletrequest.getParameter("DocId");
		String docId = httpservletrequest.getParameter("DocId");
		String pageNo = httpservletrequest.getParameter("PageNo");
		String version = httpservletrequest.getParameter("Version");
		String cabinetName = httpservletrequest.getParameter("CabinetName");
		String userDbId = httpservletrequest.getParameter("UserDbId");
		
		String j2ee =httpservletrequest.getParameter("J2EE");
		boolean isJ2ee = false;
		// Only the exact value "1" selects the six-argument J2EE call below; any other value uses
		// the four-argument call.
		if(j2ee.equals("1"))
		{
			isJ2ee = true;
		}
		DMSInputXml inputxml = new DMSInputXml();
		String xml = inputxml.getGetAnnotationGroupListXml(cabinetName,
				userDbId, docId, pageNo, "0", version, "255", "A", "A");
		String strOutput = "";
		if(!isJ2ee)
			strOutput = DMSCallBroker.execute(xml, jtsIp, callFlag, 0);
		else
			strOutput = DMSCallBroker.execute(xml, jtsIp, callFlag, "", 1, true);
		DMSXmlResponse response = new DMSXmlResponse(strOutput);
		// Only a Status of "0" counts as success; any other value goes to the EWException branch.
		if (response.getVal("Status").equals("0"))
		{
			DMSXmlList annotlist = response.createList("AnnotationGroups",
					"AnnotationGroup");
			StringBuffer buffer = new StringBuffer();
			String annotationtype = "";
			String annotGroupName = "";
			int groupCount = 0;
			String prDefSec = "";
			// Rewinds the list so the loop starts at the first AnnotationGroup element.
			annotlist.reInitialize(true);
			while (annotlist.hasMoreElements(true))
			{
				annotationtype = annotlist.getVal("AnnotationType");
				// Groups of other types are passed over by skip and take no group number, so types
				// A, B, A give [Group1] and [Group2].
				if (annotationtype.equalsIgnoreCase("A"))
				{
					groupCount++;
					prDefSec = "\n[Group" + groupCount + "]\n";
					buffer.append(prDefSec);
					prDefSec = "Name="
							+ annotlist.getVal("AnnotGroupName") + "\n";
					buffer.append(prDefSec);
					String strRights = annotlist
							.getVal("LoginUserRights")
							+ "00000";
					prDefSec = "LoginUserRights=VM\n";
					buffer.append(prDefSec);
					String groupIndex = annotlist.getVal("AnnotGroupIndex");
					String temp = "AnnotationGroupIndex=" + groupIndex + "\n";
					buffer.append(temp);
					// A group named "Notes" gives "[NotesAnnotationHeader]", followed directly by
					// its raw annotation buffer with no newline between them.
					annotGroupName = "["
							+ annotlist.getVal("AnnotGroupName")
							+ "AnnotationHeader]";
					buffer.append(annotGroupName);
					String annotBuffer = annotlist
							.getVal("AnnotationBuffer");
					buffer.append(annotBuffer);
				}
				annotlist.skip(true);
			}
			String tempcontent = buffer.toString();
			// When no group of type A was found, the output is a header that reports zero
			// annotations.
			if (tempcontent.equals(""))
			{
				tempcontent = "[AnnotationHeader]\nTotalAnnotations=0";
			}
			else
			{
				// The group count goes ahead of the sections, so two groups give
				// "[AnnotationGroupHeader]\nTotalGroups=2" followed by "\n[Group1]\nName=...".
				tempcontent = "[AnnotationGroupHeader]\nTotalGroups="
						+ groupCount + tempcontent;
			}
			
			// The writer uses the same ISO_8859-1 name as the content type, and closing it also
			// closes the response stream.
			BufferedWriter bufferdwriter = new BufferedWriter(new OutputStreamWriter(
				        httpservletresponse.getOutputStream(), encoding));
			bufferdwriter.write(tempcontent, 0, tempcontent.length());
			bufferdwriter.close();
			bufferdwriter = null;
			buffer = null;
			tempcontent = null;
			annotlist = null;
			response = null;
			inputxml = null;
		}
		else
		{
			throw new EWException(response.getVal("Error"));
		}
	}
}
