/*
 * Serves the annotation groups of one document page as an INI-style text body. service hands the
 * request to viewAnnotation, which requires a session bean with a logged-in user and builds an
 * annotation-group-list request from the request parameters. It runs that request through the
 * session bean and writes each group of type "A" with its name, the viewer's rights, its index and
 * its stored annotation buffer. Any exception is printed and turned into a 500 response if nothing
 * has been committed yet.
 */
package com.garlevel.annotations;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public class viewimageannotation extends HttpServlet


{
	
	public void service(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		PageContext pageContext = JspFactory
				.getDefaultFactory().getPageContext(this, request, response,
						"/errorpage.jsp", true, 8192, true);
		try 
		{
			viewAnnotation(pageContext,request,response);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// sendError only works while the response is uncommitted; once the output stream below
			// has been written and closed, a later failure is only printed.
			if (!response.isCommitted())
			{
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}		
	}
	
	private void viewAnnotation(PageContext pageContext, HttpServletRequest request, HttpServletResponse response) throws IOException,EWException	
	{
		HttpSession session = request.getSession(true);
		ResourceBundle resourceBundle = (ResourceBundle) session
				.getAttribute("genRSB");
		// The charset comes from the "Encoding" key of the session's "genRSB" bundle; if that
		// attribute is absent this line throws, and service reports a 500.
		String strEncoding = resourceBundle.getString("Encoding");
		// This must run before any getParameter call below, or the parameters are decoded with the
		// container default instead.
		request.setCharacterEncoding(strEncoding);
		response.setContentType("text/html;charset=" + strEncoding);
		EWSessionBean sessionBean = (EWSessionBean) session
				.getAttribute("sessionBean");
		// A missing bean and a bean without a user raise the same EWException, which service turns
		// into a 500.
		if (sessionBean == null){
			throw new EWException("You are not authorized to view the document.");
		}
		else if (sessionBean.getLoggedInUser() == null){
			throw new EWException("You are not authorized to view the document.");
		}
		else 
		{
			// Getting Required Parameter from request
			String strJtsIP = request.getParameter("JtsIp");
			String strsJtsPort = request.getParameter("JtsPort");
			String strDocumentIndex = request.getParameter("DocId");
			String docIndex = request.getParameter("DocId");
			String pageNo = request.getParameter("PageNo");
			String versionNo = request.getParameter("Version");
			String cabinetName = request.getParameter("CabinetName");
			String userDbId = request.getParameter("UserDbId");

			//Input Xml for DMSGetAnnotationGroupList call
			DMSInputXml ipXml = new DMSInputXml();
			String InputXml = ipXml.getGetAnnotationGroupListXml(cabinetName,userDbId,docIndex,pageNo,"0",versionNo,"255","A","A");
			String RetXml = sessionBean.execute(InputXml);
			DMSXmlResponse outputXml = new DMSXmlResponse(RetXml);
			// Checking whether the call has completed successfully.
			if (!outputXml.getVal("Status").equals("0"))
			{
				throw new EWException(outputXml.getVal("Error"));
			}
			DMSXmlList annotList =outputXml.createList("AnnotationGroups", "AnnotationGroup");
			StringBuffer strAnnotBuffer = new StringBuffer(); // Variable which contains full annotations in a text format
			String strAnnotType = "";
			String strAnnotIndex="";
			String strLoginUserRights="";
			int count=0;
			// The cursor is reset to the first group; skip sits outside the if, so groups of other
			// types are passed over without being counted.
			annotList.reInitialize(true);
			while(annotList.hasMoreElements(true))
			{
				strAnnotType=annotList.getVal("AnnotationType");
				if(strAnnotType.equalsIgnoreCase("A"))
				{
					count++;
					// count numbers only accepted groups, so sections run [Group1], [Group2] with
					// no gaps, and the final count equals the last number.
					strAnnotBuffer.append("\r\n[Group"+count+"]\r\n");
					strAnnotBuffer.append("Name="+annotList.getVal("AnnotGroupName")+"\r\n");
					strLoginUserRights = annotList.getVal("LoginUserRights")+"00000";
					// Admins and the group owner (owner trimmed, matched case-insensitively
					// against the logged-in user name) get "VM"; every other viewer gets "V".
					if(!sessionBean.getIsAdmin() && !annotList.getVal("Owner").trim().equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()))
					{
						strAnnotBuffer.append("LoginUserRights=V\r\n");
					}
					else
					{
						strAnnotBuffer.append("LoginUserRights=VM\r\n");
					}
					strAnnotIndex=annotList.getVal("AnnotGroupIndex");
					strAnnotBuffer.append("AnnotationGroupIndex="+strAnnotIndex+"\r\n");
					// For a group named "Notes", this section is [NotesAnnotationHeader], followed
					// verbatim by that group's stored buffer.
					strAnnotBuffer.append("["+annotList.getVal("AnnotGroupName")+"AnnotationHeader]\r\n");
					String strGrpAnnoBuff = "";
					String strGrpAnnoBuffTemp = "";
					String strGrpAnnoBuffTemp1 = "";
					strGrpAnnoBuff = annotList.getVal("AnnotationBuffer");
					strAnnotBuffer.append(strGrpAnnoBuff);					
				}
				annotList.skip(true);
			}
			// Construction Final String 
		    String strFinal = strAnnotBuffer.toString();
		    // With no accepted groups the body is a zero-count annotation header; otherwise the
		    // group header is prepended, e.g. two groups give
		    // "[AnnotationGroupHeader]\r\nTotalGroups=2\r\n[Group1]...", since the buffer already
		    // starts with "\r\n".
		    if(strFinal.equals(""))
		    {
		    	strFinal="[AnnotationHeader]\r\nTotalAnnotations=0";
		    }
		    else
		    {
		    	strFinal = "[AnnotationGroupHeader]\r\nTotalGroups="+count+strFinal;
		    }
		    //Code to write Annotation String to Stream 
		    BufferedWriter oStream = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(),strEncoding));
			// The writer uses the same charset as the declared content type, so the bytes match
			// the header; close flushes and commits the response.
			oStream.write(strFinal,0,strFinal.length());
			oStream.close();
			// Setting all instances used up for Garbage Collection 
			oStream  		 = null;
			strAnnotBuffer   = null;
			strFinal 		 = null;
			annotList		 = null;
			outputXml 		 = null; 
			ipXml			 = null;
		} //End Else If For SessionBean
	} //End viewAnnotation	
	
} //End Servlet
