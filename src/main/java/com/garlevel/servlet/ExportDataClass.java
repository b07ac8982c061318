/*
 * Handles a POST that exports data-class definitions as a downloadable XML file. exportDataClass
 * picks the request encoding, then either walks the full list from getDataClassList or takes the
 * comma-separated exportIds. For each index it calls getDataClassProperty, which returns that
 * definition wrapped in its own element. The pieces are joined inside a DataDefinitions root and
 * written with attachment headers. Both the file name and the encoding come from the adminGenRSB
 * resource bundle in the session, which must therefore be present.
 */
package com.garlevel.servlet;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ExportDataClass extends HttpServlet implements Servlet
{

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{	
		exportDataClass(request,response);
	}
	
	private void exportDataClass(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		ServletOutputStream oStream = null;
		HttpSession session = request.getSession(true);
		EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
		String strEncoding = "";	
		// Without a session bean the Encoding request parameter is used. With a bean, or when that
		// parameter is missing, the bundle's Encoding key is used.
		if(sessionBean == null) 
			strEncoding = request.getParameter("Encoding");
		else
			strEncoding = ((ResourceBundle)session.getAttribute("adminGenRSB")).getString("Encoding");

		if(strEncoding == null)
			strEncoding = ((ResourceBundle)session.getAttribute("adminGenRSB")).getString("Encoding");
		// Set before exportIds and ExportAll are read, so both are decoded with it.
		request.setCharacterEncoding(strEncoding);
		
		String exportIds = "";
		String exportAll = "";
		exportIds = request.getParameter("exportIds");
		// ExportAll must be present, since equalsIgnoreCase is called on it; any value other than
		// Y, in any case, takes the exportIds path.
		exportAll = request.getParameter("ExportAll");	

		DMSXmlResponse xmlDataClassResponse = null;
		StringBuffer xmlData = new StringBuffer();	
		String xmlFileName = ((ResourceBundle)session.getAttribute("adminGenRSB")).getString("DataClass_XmlFileName");
		
		try
		{
			// The list is fetched even when only chosen ids are exported. A failure is handed to
			// EWSessionBean.getErrorPage and processing continues.
			xmlDataClassResponse = getDataClassList(sessionBean);
		}
		catch(Exception e)
		{
			EWSessionBean.getErrorPage(e.getMessage());
		}
		
		if(exportAll.equalsIgnoreCase("Y"))
		{		
			xmlData.append("<DataDefinitions>");
			DMSXmlList list = xmlDataClassResponse.createList("DataDefinitions","DataDefinition");
			if(null != list)
			{
				// After reInitialize, the hasMoreElements, getVal and skip loop visits each
				// DataDefinition record once, reading its DataDefIndex.
				list.reInitialize();
				while(list.hasMoreElements())			
				{
					String dataClassInformation = "";
					try
					{		
						dataClassInformation = getDataClassProperty(sessionBean, list.getVal("DataDefIndex"));
					}
					catch(Exception e)
					{
						// Here a failing entry is passed to getErrorPage and adds an empty string,
						// so the export carries on; the exportIds path instead throws
						// ServletException.
						EWSessionBean.getErrorPage(e.getMessage());
					}
					xmlData.append(dataClassInformation);
					list.skip();
				}
			}
			xmlData.append("</DataDefinitions>");
		}
		else
		{
			StringTokenizer ids = new StringTokenizer(exportIds, ",");			
			xmlData.append("<DataDefinitions>");
			// Only the exportIds path writes this element; for exportIds 3,7 it holds 2, counted
			// before the loop uses up the tokens.
			xmlData.append("<TotalNoOfRecords>" + ids.countTokens() + "</TotalNoOfRecords>");
			while(ids.hasMoreTokens())
			{
				String DataDefIndex = ids.nextToken();			
		 		String dataClassInformation = "";		
		 		try
				{
					dataClassInformation = getDataClassProperty(sessionBean, DataDefIndex);
				}
				catch(Exception e)
				{
					EWSessionBean.getErrorPage(e.getMessage());
					throw new ServletException(e.getMessage(), e);
				}
				xmlData.append(dataClassInformation);
			}
			xmlData.append("</DataDefinitions>");
		}							
		response.setStatus(200);
		response.setDateHeader("Date", System.currentTimeMillis());  
		// The bundle's file name and the .xml suffix are each passed through EWUtility.encode
		// before quoting.
		response.setHeader("Content-Disposition", "attachment;filename=\"" + EWUtility.encode(xmlFileName) + EWUtility.encode(".xml") + "\"");		

		// The content type follows the User-Agent header, which must be present.
		if(request.getHeader("User-Agent").indexOf("MSIE 5.0")!=-1)
			response.setContentType( EWUtility.getMimeType("xml") + ";charset=UTF-8");
		else if(request.getHeader("User-Agent").indexOf("MSIE 5.5")!=-1)
			response.setContentType("Application/unknown;charset=UTF-8");
		else
			response.setContentType("Application/octet-stream;charset=UTF-8");

		try
		{	
			oStream = response.getOutputStream();	
			oStream.write(xmlData.toString().getBytes());

			oStream.flush();
			oStream.close();
		}
		finally
		{
			// The second close covers a write that threw; an IOException from it is ignored.
			try
			{
				oStream.close(); 
			}
			catch(IOException ioe)
			{}
		}		 
	}
	
	/**
	 * Builds a data-definition list request for the session's cabinet and user, starting at index
	 * 0 with batch size 100. It runs the request through the session bean and wraps the reply for
	 * parsing.
	 */
	private DMSXmlResponse getDataClassList(EWSessionBean sessionBean)throws Exception
	{
		DMSXmlResponse xmlDataClassResponse = null;		
		DMSInputXml inDataClassListXml = new DMSInputXml();
		String sortOrder = "";
		String prevIndex = "0";
		String lastSortFld = "";
		String batchSize = "100";
		String groupIndex = "0";
		String type = "G";	
			
		String ipXml = inDataClassListXml.getGetDataDefListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "2", sortOrder, prevIndex, lastSortFld, batchSize, type, groupIndex);
		String retDataClassListXml = sessionBean.execute(ipXml);
		xmlDataClassResponse = new DMSXmlResponse(retDataClassListXml);
			
		return xmlDataClassResponse;
	}

	private String getDataClassProperty(EWSessionBean sessionBean, String DataDefIndex) throws Exception	
	{					
		DMSInputXml inDataClassXml = new DMSInputXml();
		
		String ipXml = inDataClassXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), DataDefIndex);
		String retDataClassXml = sessionBean.execute(ipXml);	
		DMSXmlResponse xmlDataClassResponse = new DMSXmlResponse(retDataClassXml);	
		
		// Wrapping the DataDefinition value restores its outer tag, so both export paths emit the
		// same element per item.
		return "<DataDefinition>" + xmlDataClassResponse.getVal("DataDefinition") + "</DataDefinition>";
	}

}
