package com.garlevel.excomp;

import java.util.StringTokenizer;

/**
 * One configurable component read from ComponentIntegration.xml, holding the raw text of its
 * toolbar, document and folder modules; the three display flags say which modules were present
 * with Display="True".
 */
public class Component {
	
	public String  name;
	public String toolbarIconUrl;
	public String toolbarParameterList;
	public String toolbarLaunchUrl;
	public String documentOptionDisplayName;
	public String documentOptionLaunchUrl;
	public String folderOptionDisplayName;
	public String folderOptionParameterList;
	public String folderOptionLaunchUrl;
	public String showToolBar;
	public String showMenuBar;
	public String showTitleBar;
	public String showAddressBar;
	public String showStatusBar;
	public boolean toolbarDisplay=false;
	public boolean documentOptionDisplay=false;
	public boolean folderOptionDisplay=false;
	
	public boolean  returnToolbarDisplay()
	{
	   return(toolbarDisplay);  	
	}
	public boolean  returnfolderOptionDisplay()
	{
	   return(folderOptionDisplay);  	
	}
	public boolean  returnDocumentOptionDisplay()
	{
	   return(documentOptionDisplay);  	
	}
	public String  returnToolbarParameterList()
	{
	 return(toolbarParameterList);	
	}
	public String  returnToolbarLaunchUrl()
	{
	 return(toolbarLaunchUrl);	
	}
	public String  returnfolderOptionParameterList()
	{
	 return(folderOptionParameterList);	
	}
	
	//returns html code for toolbar module of a component in created set, with specified mouse event handler
	public String toolbarComponentHtml()  throws Exception
	{
		String toolbarstring="";
		
		// Field values are pasted into the markup as they are, with no escaping, so a quote in any
		// value ends the surrounding attribute or script string early. The five show flags are
		// passed in toolbar, title, menu, address, status order.
		toolbarstring= "<td width=\"10%\" height=\"57\" align=\"center\"><div align=\"center\"><center><p>" +
				"<a href='" + this.name + "'  onclick=\"launchComponent" +
				"('" + this.toolbarLaunchUrl + "','" + this.showToolBar +	
				"','" + this.showTitleBar +
				"','" + this.showMenuBar +
				"','" + this.showAddressBar +
				"','" + this.showStatusBar +
				"'); return false;\"><img src=" + this.toolbarIconUrl + " border='0'></a>" +
				"</td>";
		
		return(toolbarstring);

		}
	
	//returns html code for folder option module of a component in created set
	public String folderOptionComponentHtml()  throws Exception
	{
		String folderOptionstring="";
		String folderLaunchUrl="";
		String formedParameterList="";
		int flag=0;
		// With no parameter list the bare launch URL is used; otherwise each comma-separated
		// name=value pair is appended after "?", joined by "&".
		if (this.folderOptionParameterList!=null && !this.folderOptionParameterList.equals(""))
		{
		folderLaunchUrl = this.folderOptionLaunchUrl;
		//check for syntax of values in parameter list tag in folder module tag of component in created set
		if (flag==0)
		{
			formedParameterList= folderLaunchUrl  + "?";
			}
		flag=1;
		
		StringTokenizer  tt = new StringTokenizer(this.folderOptionParameterList,",");
		String token="";
			String tokenpart1="", tokenpart2="";	 
		while (tt.hasMoreTokens())
		{
		 token= tt.nextToken();
		 //check for syntax
		 try
		 {
		   // A token without "=" makes indexOf return -1, so substring throws and the syntax error
		   // below is raised. Only the first "=" splits, e.g. "a=b=c" gives name "a" and value
		   // "b=c".
		   tokenpart1 = token.substring(0,token.indexOf("="));
		   tokenpart2 = token.substring(token.indexOf("=")+1);
		   
		 }
		 catch(Exception e)
		 {
		   throw ( new Exception("Incorrect Syntax of ParameterList tag in Folder Module of ComponentIntegration.xml" ));
		 }
		// No "&" after the last pair, e.g. URL "x.jsp" with list "a=1,b=2" gives "x.jsp?a=1&b=2".
		if (tt.hasMoreTokens())
			{
			 formedParameterList= formedParameterList + tokenpart1 + "=" + tokenpart2 + "&";
			}
			 else
			 {
			  formedParameterList= formedParameterList + tokenpart1 + "=" + tokenpart2;
			 }
		 }
		}
		else
		formedParameterList= this.folderOptionLaunchUrl;
		
		//form html event handler code to pass in folder option module of a component in created set
		String linkMouseEvent = "\"var win = window.open('" + formedParameterList + "','folderOptionWindow'," +
				"'resizable=yes,scrollbars=yes,status=yes,left='+windowY+',top='+windowX+',width='+windowW+',height='+windowH, true); return false;\"";
				
		//HTML code returned for folder option module of a component in created set
		folderOptionstring="<td width='13%' nowrap class='EWTableContents'><img src='../estyle/images/doccab/bullrt_grey.jpg'><a href=" + this.folderOptionDisplayName + " class='EWEnabledLink' onclick=" + linkMouseEvent +" title=" + this.folderOptionDisplayName + ">" + this.folderOptionDisplayName + "</a></td>";
		return(folderOptionstring);
	}
	
	//returns html code for document option module of a component in created set
	public String documentOptionHtml() throws Exception
	{
		String documentOptionstring="";
		String documentLaunchUrl = this.documentOptionLaunchUrl;
		//form html event handler code to pass in document option module of a component in created set
		String linkMouseEvent = "\"launchComponent('" + documentLaunchUrl + "'); return false;\"";
		
		//HTML code returned for document option module of a component in created set
		documentOptionstring="<td align='left'><img src='../estyle/images/doccab/bullrt_grey.jpg'><a href='" +
				this.documentOptionDisplayName + "' class='EWDisabledLink' " +
				"onclick=" +linkMouseEvent +" " +
						"title='" + this.documentOptionDisplayName + "'>" + 
				this.documentOptionDisplayName + "</a></td>";
		
		return(documentOptionstring);
	}
	
	
	
	
}
