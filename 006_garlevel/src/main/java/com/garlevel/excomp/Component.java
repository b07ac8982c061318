/*
 * Holds one integration component's settings for a toolbar button, a document option and a folder
 * option, and renders each as an HTML table cell. The display flags start false and the string
 * fields stay null until set from outside. The toolbar and document cells hand their launch URL to
 * a page script function launchComponent, while the folder cell appends a query string built from
 * its parameter list and opens the result in a new window.
 */
package com.garlevel.excomp;

import java.util.StringTokenizer;

public class Component{
     
    public String name;
    
    public boolean toolbarDisplay;
    public boolean documentOptionDisplay;
    public boolean folderOptionDisplay;
    
    
    public String toolbarIconUrl;
    public String toolbarParameterList;
    public String toolbarLaunchUrl;
    
    public String documentOptionDisplayName;
    public String documentOptionLaunchUrl;
    
    public String folderOptionDisplayName;
    public String folderOptionParameterList;
    public String folderOptionLaunchUrl;
    
     
    public Component()
    {
        toolbarDisplay = false;
        documentOptionDisplay = false;
        folderOptionDisplay = false;
    }
    
    public boolean returnToolbarDisplay()
    {
        return toolbarDisplay;
    }
    public boolean returnfolderOptionDisplay()
    {
        return folderOptionDisplay;
    }
    public boolean returnDocumentOptionDisplay()
    {
        return documentOptionDisplay;
    } 
    public String returnToolbarParameterList()
    {
        return toolbarParameterList;
    }
    
    public String returnToolbarLaunchUrl()
    {
        return toolbarLaunchUrl;
    }
    
    public String returnfolderOptionParameterList()
    {
        return folderOptionParameterList;
    }
    
    public String toolbarComponentHtml() throws Exception
    {
        String launchUrl = toolbarLaunchUrl;
        // The handler ends with return false so the browser does not follow the href, which holds
        // only the component name.
        String onClick = "onclick=\"launchComponent('"+toolbarLaunchUrl+"'); return false;\"";
    	    return "<td width=\"10%\" height=\"57\" align=\"center\"><div align=\"center\"><center><p><a href='"+name+"'  "+onClick+"><img src="+ toolbarIconUrl +" border='0'></a></td>";
            
 
    }
    
    public String folderOptionComponentHtml() throws Exception
    {
    	String launchUrl = folderOptionLaunchUrl;
    	int count=0;
    	if(folderOptionParameterList !=null && folderOptionParameterList.equals("")==false)
    	{
    		// count is always 0 at this check, so a "?" is appended whenever the parameter list is
    		// non-empty.
    		if(count==0)
    			launchUrl += "?";
    		count++;
    		// Example: launch URL x.jsp with list a=1,b=2 gives x.jsp?a=1&b=2; each pair splits at
    		// its first "=", so c=1=2 gives name c and value 1=2, and empty items between commas
    		// are skipped by the tokenizer.
    		StringTokenizer st = new StringTokenizer(folderOptionParameterList,",");
    		String tempToken = "";
    		String tempToken2 = "";
    		String parameterName = "";
    		String parameterValue = "";

    		while(st.hasMoreTokens())
    		{
    			tempToken = st.nextToken();
    			tempToken2 = "";
    			parameterName = "";
    			parameterValue = "";
    			try{
    				parameterName = tempToken.substring(0,tempToken.indexOf("="));
    				parameterValue = tempToken.substring(tempToken.indexOf("=")+1);
    			}
    			catch(Exception e)
    			{
    				// A pair with no "=" makes indexOf return -1 and substring throw, which is
    				// reported here as a syntax error in the folder parameter list.
    				throw new Exception("Incorrect Syntax of ParameterList tag in Folder Module of ComponentIntegration.xml");
    			}
    			// The "&" separator goes only between pairs, never after the last one.
    			if(st.hasMoreTokens())
    			{
    				launchUrl +=  parameterName+"="+parameterValue+"&";
    			}
    			else
    			{
    				launchUrl +=  parameterName+"="+parameterValue;
    			}
    		} 
    	}


    	// windowX, windowY, windowW and windowH must exist as script variables in the page that
    	// shows this cell.
    	String onclick= "\"var win = window.open('"+launchUrl+"','folderOptionWindow','resizable=yes,scrollbars=yes,status=yes,left='+windowY+',top='+windowX+',width='+windowW+',height='+windowH, true); return false;\"";


    	String str = "<td width='13%' nowrap class='EWTableContents'><img src='../estyle/images/doccab/bullrt_grey.jpg'>"
    	+ "<a href="+folderOptionDisplayName+" class='EWEnabledLink' onclick="+onclick+" title="+folderOptionDisplayName+">"+folderOptionDisplayName+"</a></td>";

    	return str ;
    }
    
    
    public String documentOptionHtml() throws Exception
    {
        String launchUrl = documentOptionLaunchUrl;
        
        String onclick = "onclick=\"launchComponent('"+documentOptionLaunchUrl+"'); return false;\"";
        String tmpDocString="";
        tmpDocString="<td align='left'>";
    	tmpDocString += "<img src='../estyle/images/doccab/bullrt_grey.jpg'>" ;
        tmpDocString += "<a href='"+documentOptionDisplayName+"' class='EWDisabledLink' "+onclick+" title='"+documentOptionDisplayName+"'>" +documentOptionDisplayName+"</a>";
        tmpDocString += "</td>";
        return tmpDocString;
    }   
    
}
