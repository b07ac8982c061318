/*
 * Servlet filter that guards pages whose last servlet-path segment is not on a configured
 * exemption list. For those pages, URLs containing "/ini/" are always redirected to the
 * unauthorized-access page. URLs containing "admin" or "/report/" are redirected unless the
 * session bean's privilege string contains "1". init must run first, since it loads the exemption
 * list and the encoding applied to every request.
 */
package com.garlevel.filters;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RestrictAdminUrlAccess implements Filter{

	protected FilterConfig filterConfig;
	/**
	 * Final path segments exempt from all checks, filled once in init.
	 */
	private ArrayList urlList;
	private int totalURLS;
	private String encoding;

	public void doFilter(ServletRequest request,ServletResponse response,FilterChain chain )
	throws IOException,ServletException
	{
			// Cast the objects to their HTTP counterparts
		
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		httpRequest.getSession();
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		StringBuffer url = httpRequest.getRequestURL();
		String newUrl = url.toString();
		request.setCharacterEncoding( encoding );
		response.setContentType("text/html;charset=" + encoding );
		HttpSession session = httpRequest.getSession(true);
		EWSessionBean sessionBean = (EWSessionBean) session.getAttribute("sessionBean");

		String option = httpRequest.getParameter("Option");
		
		String servletPath = httpRequest.getServletPath();
		// Only the last segment is compared: "/admin/users.jsp" is checked as "users.jsp".
		if (isEvaluatedUrl(servletPath.substring(servletPath.lastIndexOf('/')+1)) )
		{
			try 
			{
				if ( newUrl.indexOf("/ini/") != -1 )
					throw new EWException("INI FILE ACCESSED DIRECTLY");
				else if ( (option == null || option.equals("")) && sessionBean!= null)
				{
					sessionBean.getUserDbId();
				}
			}
			catch (EWException e) 
			{
			 	e.printStackTrace();
				System.out.println( "RESTRICTED URL from DIRECT ACCESS " +  " = " + url );
				String reqString = "/omnidocs/unAuthorizedAccess.htm";
				httpResponse.sendRedirect(reqString);
				// Returning after the redirect keeps the request from reaching the chain.
				return;
			}

			// Plain substring tests on the URL without its query string, so "admin" in any path
			// segment or host name matches.
			if ( newUrl.indexOf("admin") != -1 || newUrl.indexOf("/report/") != -1) {
				{
					String strPrivilege = sessionBean == null ? null : sessionBean.getLoginUserPrivileges();
					// A missing session bean counts as no privileges; "0100" passes, "000" is
					// rejected.
					if(strPrivilege == null || strPrivilege.indexOf("1") == -1) 
					{
						System.out.println( "RESTRICTED URL from ADMIN FILTER " +  " = " + url );
						String reqString = "/omnidocs/unAuthorizedAccess.htm";
						httpResponse.sendRedirect(reqString);
						return;
					}
				}
			}
		}
		if (chain != null) 
		{
			chain.doFilter(request,response);
		}
	}

	public boolean isEvaluatedUrl( String url ) 
	{
		String sIterator = "";
		Iterator urlListIterator = urlList.iterator();
		while ( urlListIterator.hasNext() )
		{
			sIterator = (String) urlListIterator.next();
			// Exact, case-sensitive match; a listed name returns false, so the checks are skipped.
			if ( url.equals( sIterator ) )  return false;
		}
		return true;
	}

	public void init(FilterConfig config) throws ServletException 
	{
		filterConfig = config;
		String context = config.getServletContext().getRealPath("/");
		EWContext.setContextPath(context);
		this.encoding = filterConfig.getInitParameter( "encoding-value" );

		// The parameter must be set, as StringTokenizer fails on null; tokens are kept as written,
		// so a space after a comma becomes part of the entry.
		String urls = filterConfig.getInitParameter( "unevaluated-urls" );
		StringTokenizer token = new StringTokenizer( urls,"," );
		this.urlList = new ArrayList();
		while ( token.hasMoreTokens() )
		  urlList.add( token.nextToken() );

		this.totalURLS = urlList.size();
	}
	public void destroy()
	{
	}

}
