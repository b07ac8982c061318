/*
 * Returns the HTML body of a stored mail message. RetrieveMessage.getMainMessageFile1 writes the
 * message file for the Docid parameter into a buffer and returns "1" on success; any other result
 * is shown as an error page. When the file text has an Htmlcontent tag, its value is sent.
 * Otherwise the message tag's text is sent, with CRLF breaks turned into <br> and wrapped in html
 * tags.
 */
package com.garlevel.servlet;

import com.garlevel.MailViewer.RetrieveMessage;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

 public class getmessage extends HttpServlet {
    
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession();
		EWSessionBean sessionBean = (EWSessionBean)session.getValue("sessionBean");
		String imgCabinetName = sessionBean.getImgSrvrCabName();
		String jtsIpAdd = sessionBean.getJtsIpAddress();
		String strPort = sessionBean.getJtsPort();
		String docId = request.getParameter("Docid");
		String sISIndex = request.getParameter("ISIndex");
		response.setContentType("text/html");
		response.setStatus(200);
		response.setDateHeader("Date", System.currentTimeMillis());
		ServletOutputStream oStream = response.getOutputStream();

		ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
		String userId = "";
		String grp = "";
		
		

		try {
			String DocFileString = "";
			long Docid = 0;	
			String sRetVal = "";

			userId = sessionBean.getLoggedInUser().getUserName();
			grp = sessionBean.getLoggedInUser().getMainGroupId() + "";

			String doc = request.getParameter("Docid");

			// Docid must parse as a long and is then narrowed to int for the retrieval call. A
			// non-numeric Docid ends in the empty catch, so the reply has no body.
			Docid = Long.parseLong(doc);;

			sRetVal = RetrieveMessage.getMainMessageFile1((int)Docid,boutStream, sISIndex, sessionBean);
			

			if (sRetVal.equals("1"))
			{
				DocFileString = boutStream.toString();
			}
			else
			{
				oStream.println(EWSessionBean.getErrorPage("Error: "+sRetVal));
				boutStream.close();
				oStream.close();
				return;
			}
			
			String htmlContent = "";
			
			htmlContent = RetrieveMessage.getTagValue(DocFileString,"Htmlcontent");

			// getTagValue reports a missing tag with the text "no such tag found" rather than
			// null, so both lookups compare against that text.
			if (htmlContent.equals("no such tag found"))
			{
				htmlContent = RetrieveMessage.getTagValue(DocFileString,"message");
				htmlContent = sessionBean.Replace(htmlContent,"\r\n","<br>");
				htmlContent = "<html>" + htmlContent + "</html>";
				// When neither tag exists, the wrapped "no such tag found" text is detected here
				// and an empty html document is sent instead.
				if (htmlContent.equals("<html>no such tag found</html>"))
					htmlContent = "<html></html>"; 
			}
			// getBytes uses the platform default charset, and the content type set above names no
			// charset.
			oStream.write(htmlContent.getBytes());
		}
		catch (Exception ex) {
		}

		try {
			oStream.flush();
			oStream.close();
		} catch (IOException ex) {
		}
	}
}
