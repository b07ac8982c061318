/*
 * Builds a CSV report from a DDACLR-type summary report and sends it as a file download. The
 * session bean runs the request against the document-management server. The response Status is
 * checked, then the report gets one header line of column names and one line per row, with each
 * row's values taken in column order. Labels, encodings and the download file name come from the
 * adminGenRSB resource bundle stored in the session. Any failure is rethrown as a
 * ServletException.
 */
package com.garlevel.servlet;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class dataDefinitionACLReport extends HttpServlet {
	
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try{
			HttpSession session = request.getSession();
			EWSessionBean sessionBean = (EWSessionBean)session.getValue("sessionBean");
			ResourceBundle rsbGen = (ResourceBundle)session.getAttribute("adminGenRSB");
			String strEncoding=((ResourceBundle)session.getAttribute("adminGenRSB")).getString("Encoding");
			request.setCharacterEncoding(strEncoding);
		   
			String strEncType = ((ResourceBundle)session.getAttribute("adminGenRSB")).getString("Report-Encoding");
			String cabinetName=sessionBean.getCabinetName();
			String userDbId=sessionBean.getUserDbId();
			DMSInputXml dmsIpXml=new DMSInputXml();
			// Only the cabinet, the user id and the report type DDACLR vary here. The other
			// arguments are empty strings or fixed flags.
			String inputXml= dmsIpXml.generateSummaryReport(cabinetName,userDbId,"","","","","0","Y","Y","","DDACLR");
			String responseXml = "";
			String enterLine = "\n";
			String space = ",";
			StringBuffer sb = new StringBuffer("");
			sb.append(rsbGen.getString("DATADEFINITIONACLREPORT")+":"+enterLine);
			try{
			responseXml= sessionBean.execute(inputXml.toString());
			}catch(Exception ex){
				ex.printStackTrace();
				throw new Exception(ex.getMessage());
			}
			DMSXmlResponse outputXml=new DMSXmlResponse(responseXml);
			String status=outputXml.getVal("Status");
     		// Any Status other than "0" counts as failure. The server's Error text becomes the
     		// exception message and reaches the caller as a ServletException from the outer catch.
     		if(!status.equalsIgnoreCase("0")){
	   		String errorMessage=outputXml.getVal("Error");
	   		throw new Exception(errorMessage);
     		} 
     		DMSXmlList foldPropList=outputXml.createList("ReportData","Rows");
     		DMSXmlList columnList=outputXml.createList("Columns","Column");
     		if(columnList != null){
        		columnList.reInitialize(true);
	    		while(columnList.hasMoreElements(true)){
	    			// Every column name, including the last, is followed by a comma, so each line
	    			// ends with a trailing comma, for example "Name,Rights,".
	    			sb.append(columnList.getVal("Column")+space);
	    			columnList.skip(true);
	    		}
	    	}
	    		
	    	if(foldPropList != null){
      		   foldPropList.reInitialize(true);
	    		while (foldPropList.hasMoreElements( true ) ){
	    			sb.append(enterLine);
	    			// The column list is rewound for each row so that values come out in the
	    			// header's order. Each value is looked up by using the column name as its tag.
	    			columnList.reInitialize(true);
	    			while(columnList.hasMoreElements(true)){
	    				sb.append(foldPropList.getVal(columnList.getVal("Column"))+space);
	    				columnList.skip(true);
	    			}
	    			foldPropList.skip(true);
	    		}
	    	}
			response.addHeader("Content-Disposition", "attachment; filename="+rsbGen.getString("dataDefinitionACLReportcsv"));
      		// Internet Explorer user agents get a generic type that carries the report charset.
      		// Other browsers get octet-stream with no charset.
      		if(request.getHeader("User-Agent").indexOf("MSIE ") !=-1){
		 		response.setContentType("Application/unknown;charset="+rsbGen.getString("Report-Encoding"));
		 	}
      		else{
		 		response.setContentType("Application/octet-stream");
      		}
			
			PrintWriter oStream = null;
			
    		try{
    			// The whole report is built in memory first, so all headers are set before the
    			// writer is opened.
    			oStream = response.getWriter();
    			oStream.print(sb.toString());
    			oStream.flush();
    			oStream.close();
    		}
    		catch(IOException ex){
    			ex.printStackTrace();
		    }
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ServletException(ex.getMessage(), ex);
		}
	 }
	
}
