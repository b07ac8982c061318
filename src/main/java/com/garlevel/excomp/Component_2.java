/*
 * Holds one integrated component's settings in public fields that callers fill in. It turns them
 * into HTML table cells for a toolbar icon, a folder option link and a document option link. The
 * display flags and parameter lists are only stored and returned. The HTML methods splice launch
 * URLs, names and window settings straight into markup and inline JavaScript. Only the folder
 * option builds a query string, from its comma-separated parameter list.
 */
package com.garlevel.excomp;

import java.util.StringTokenizer;

public class Component_2
{

	public boolean toolbarDisplay= false;
	public boolean documentOptionDisplay = false;
	public boolean folderOptionDisplay = false;
	public String toolbarIconUrl;
	public String toolbarParameterList;
	public String toolbarLaunchUrl;
	public String documentOptionDisplayName;
	public String documentOptionLaunchUrl;
	public String folderOptionDisplayName;
	public String folderOptionParameterList;
	public String folderOptionLaunchUrl;
	public String name;
	public String showToolBar;
	public String showMenuBar;
	public String showTitleBar;
	public String showAddressBar;
	public String showStatusBar;


	public  boolean returnToolbarDisplay()
	{
		return toolbarDisplay;
	}

	public  boolean returnfolderOptionDisplay()
	{
		return folderOptionDisplay;
	}
	public  boolean returnDocumentOptionDisplay()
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
		String url = toolbarLaunchUrl;
			// The href holds only the name. The onclick passes the launch URL and the five show
			// strings to the page's launchComponent function and returns false, so the browser
			// does not follow the href.
			String htmlStr = "<td width=\"10%\" height=\"57\" align=\"center\">"+
			"<div align=\"center\"><center>"+
			"<p><a href='"+name+"' "+" onclick=\"launchComponent('"+toolbarLaunchUrl+"','"+showToolBar+"','"+showTitleBar+"','"+showMenuBar+"','"+showAddressBar+"','"+showStatusBar+"'); return false;\"><img src="+toolbarIconUrl+" border='0'></a></td>";
			return  htmlStr;

	}
	public String folderOptionComponentHtml() throws Exception
	{
		String url = folderOptionLaunchUrl;

		int i=0;

		// A null or empty list leaves the launch URL unchanged; otherwise "a=1,b=2" appended to
		// "x.jsp" gives "x.jsp?a=1&b=2".
		if(folderOptionParameterList!= null && !folderOptionParameterList.equals(""))
		{

			if(i==0)
				url = url+ "?";
			i++;
			StringTokenizer strTokens = new StringTokenizer(folderOptionParameterList, ",");
			String strTempToken= "";
			while(strTokens.hasMoreTokens())
			{
				strTempToken = strTokens.nextToken();
				String paramName = "", paramValue = "";
				try
				{
					// A token without "=" makes indexOf return -1 and substring throw, which is
					// reported as the syntax error below; text after the first "=" is the value,
					// so "a=" gives an empty value.
					paramName = strTempToken.substring(0, strTempToken.indexOf("="));
			 paramValue = strTempToken.substring(strTempToken.indexOf("=") + 1);
			 // The ampersand is added only while more tokens remain, so the query never ends with
			 // one.
			 if(strTokens.hasMoreTokens())
			url = url + paramName + "=" + paramValue + "&";
			 else
			  url = url + paramName + "=" + paramValue;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				 throw new Exception("Incorrect Syntax of ParameterList tag in Folder Module of ComponentIntegration.xml");
				}
			}
		}

		// Window position and size come from the page-script variables windowX, windowY, windowW
		// and windowH at click time.
		String onClick = "\"var win = window.open('" + url + "','folderOptionWindow','resizable=yes,scrollbars=yes,status=yes,left='+windowY+',top='+windowX+',width='+windowW+',height='+windowH, true); return false;\"";
		String htmlStr = "<td width='13%' nowrap class='EWTableContents'><img src='../estyle/images/doccab/bullrt_grey.jpg'>"+
			"<a href=" + folderOptionDisplayName + " class='EWEnabledLink' onclick=" + onClick + " title=" + folderOptionDisplayName + ">" + folderOptionDisplayName + "</a></td>";
		return  htmlStr;

	}

	public String documentOptionHtml() throws Exception
	{
		String url = documentOptionLaunchUrl;

		// Unlike the toolbar cell, only the launch URL is passed to launchComponent.
		String htmlStr = "<td align='left'><img src='../estyle/images/doccab/bullrt_grey.jpg'>"+
			"<a href='" + documentOptionDisplayName + "' class='EWDisabledLink' onclick=\"launchComponent('" + documentOptionLaunchUrl + "'); return false;\" title='" + documentOptionDisplayName + "'>" + documentOptionDisplayName + "</a></td>";
		return htmlStr;
	}

}
