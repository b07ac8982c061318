/*
 * Streams one document to the browser, taking a different path depending on its extension. A PDF
 * is fetched from the image server straight into the response. Any other type goes over a socket
 * to a conversion server chosen by the view option. The Inso server produces a file that the
 * browser is redirected to, while the other server writes into the response itself. Both paths
 * first read the document's image and volume index through a DMS property query, and nothing is
 * served without a session bean.
 */
package com.garlevel.servlet;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWClientSocket;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.net.InetAddress;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getnonimgdocstream extends HttpServlet {
	public void service (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ServletOutputStream 	oStream;

		oStream = response.getOutputStream();

		HttpSession session = request.getSession(true);
		EWSessionBean sessionBean = (EWSessionBean) session.getAttribute("sessionBean");
		// Every server address and DMS call below comes from the bean, so a request without one is
		// refused with an error page.
		if (sessionBean == null)
		{
			oStream.println(EWSessionBean.getErrorPage("You are not authorized to view the document."));
			oStream.close();
			return;
		}
		String imgCabinetName = sessionBean.getImgSrvrCabName();
		String jtsCabName = request.getParameter( "JtsCabName");
		String docName = request.getParameter( "DocName");
		String docId = request.getParameter( "DocId");
		String siteId = request.getParameter( "SiteId");
		String volId;
		String imageId;
		String pageNo  = request.getParameter ("PageNo");
		String docExt  = request.getParameter ("docExt");
		String isDocReady 	= request.getParameter("DocStatus");
		String zoomPercentage  = request.getParameter ("zoomPercentage");
		String strDocViewOpt  = request.getParameter ("ElectronicDocViewOption");

		// The content type is set before any output is written, while it can still reach the
		// client.
		if(docExt.equalsIgnoreCase("pdf"))
			response.setContentType("application/pdf");
		else
			response.setContentType("text/html");

		if(docExt.equalsIgnoreCase("pdf"))
		{
			try
			{
				String jtsIpAdd=sessionBean.getImgSrvrIP();
				int jtsPort=sessionBean.getImgSrvrPort();

				// ISIndex holds the image index, then the volume index, separated by '#'. For
				// "120#4#x", docIndex is 120 and volIndex is 4; fewer than two parts throws into
				// the general catch.
				String[] isIndex = new DMSXmlResponse(sessionBean.execute(new DMSInputXml().getGetDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null, docId, "N", null))).getVal("ISIndex").trim().split("#");
				String volIndex		= isIndex[1];
				String docIndex	= isIndex[0];

				JPDBString siteName = new JPDBString();
				// The document bytes are written straight into the response rather than buffered,
				// and the finally block closes the stream on every outcome.
				CPISDocumentTxn.GetDocInFile_MT(null, jtsIpAdd, (short)jtsPort, imgCabinetName,Short.parseShort(siteId), Short.parseShort(volIndex),
							Integer.parseInt(docIndex),null, oStream,siteName);

			}
			catch (JPISException ex) {
				oStream.println(EWSessionBean.getErrorPage("Some error occured at server end. If problem persists,  please contact Administrator."));
			}
			catch (Exception ex) {}
			finally {	
			oStream.close();
			}
		}
		else
		{
            EWClientSocket  soc=null;
			String strPort="";
			String strIP="";
			String strFilePath = "";
			// The view option picks which configured host and port keys are read. The Inso keys
			// fall back to built-in defaults; the pull-print keys fall back to empty strings.
			if(strDocViewOpt.equalsIgnoreCase("inso"))
			{
				strIP=EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"InsoServerIp","192.168.5.239");
				strPort =EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"InsoServerPort","1008");
			}
			else
			{
				strIP=EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"pullprinthost","");
				strPort =EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"pullprintport","");
			}
			try
			{
				// If the connection cannot be made, the request ends with the error-code-2 page
				// before any document lookup.
				soc= new EWClientSocket(InetAddress.getByName(strIP), Integer.parseInt(strPort)); //connecting to the configured conversion server
			}
			catch(IOException ex) {
				oStream.println(EWSessionBean.getErrorPage("This Service is Currently Unavailable. Please try after some Time[Error Code 2]"));
				oStream.close();
				return;
			}
			try
			{
				String[] isIndex = new DMSXmlResponse(sessionBean.execute(new DMSInputXml().getGetDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null, docId, "N", null))).getVal("ISIndex").trim().split("#");
				imageId = isIndex[0];
				volId = isIndex[1];
				if(strDocViewOpt.equalsIgnoreCase("inso"))
				{
					// The Inso server answers "Fail" or the name of the converted file it
					// produced. The name is appended to a URL built from the configured protocol,
					// this server's address and the configured Inso folder, which default to http
					// and insoimages.
					String strTemp = soc.GetDocumentFromInso(oStream,imageId,siteId,volId,isDocReady,imgCabinetName, docName, pageNo, docId, jtsCabName, zoomPercentage,docExt,request.getParameter("ImgSvrName"),sessionBean.getImgSrvrIP(),String.valueOf(sessionBean.getImgSrvrPort()));
					if(strTemp.equals("Fail")) {
						oStream.println(EWSessionBean.getErrorPage("This Service is Currently Unavailable. Please try after some Time[Error Code 2]"));
					} else {
						String strServerName = request.getServerName();
						// The request's server name is resolved to its numeric address, so the
						// redirect points at this host by IP.
						InetAddress inetServer = InetAddress.getByName(strServerName);
						strServerName = inetServer.getHostAddress();
						strFilePath = EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"Protocol","http") +"://"+ strServerName + "/" +EWSessionBean.getIniValue(sessionBean.getCabinetNameCustom() ,"InsoPath","insoimages")+ "/";
						strFilePath = strFilePath + strTemp;
						response.sendRedirect(strFilePath);
					}
				} else {
					soc.getDocumentFromPS(oStream,imageId,siteId,volId,isDocReady,imgCabinetName, docName, pageNo, docId, jtsCabName, zoomPercentage);
				}
				oStream.close();

				// The audit-trail entry is recorded only after the document was delivered, and
				// only on this non-PDF path. Any exception in this block ends the request without
				// it.
				DMSInputXml ipXml = new DMSInputXml();
				String inputXml = ipXml.getGenerateAuditTrailXml(imgCabinetName, sessionBean.getUserDbId(), "301", "D", docId, "D", "-1", "", docName);
				DMSCallBroker.execute(inputXml, sessionBean.getJtsIpAddress(), Integer.parseInt(sessionBean.getJtsPort()), 0);
			}
			catch(IOException ex) {
			}
			catch(Exception ex) {
				}
		}
	}
}
