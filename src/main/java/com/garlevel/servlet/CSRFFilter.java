/*
 * Filters requests so that, unless the last segment of the servlet path is in the exempt list or
 * the path contains /CustomForms/, the request must carry an OD_UID parameter that matches,
 * ignoring case, the UID held by the session's sessionBean attribute. init reads the encoding and
 * the comma-separated exempt names from the filter's init parameters, and it must run before
 * doFilter, which uses both. A missing session or session bean redirects to the error page with
 * code 4020. A missing or different OD_UID redirects with code 4021. Exempt and passing requests
 * continue down the chain.
 */
package com.garlevel.servlet;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;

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

public class CSRFFilter implements Filter {
   
	/**
	 * Character set from the encoding-value init parameter, applied to the request and to the
	 * response content type; it stays the empty string until init runs.
	 */
	String encoding = "";
	/**
	 * Exact file names, such as login.jsp, that doFilter lets through without the OD_UID check;
	 * filled once by init.
	 */
	private ArrayList urlList; 
     
	protected FilterConfig filterConfig;
	
	public void doFilter(ServletRequest request, ServletResponse response ,FilterChain filterChain) throws java.io.IOException, javax.servlet.ServletException 
    {

		EWSuperSessionBean sessionBean = null;
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpSession httpSession=httpRequest.getSession();
		HttpServletResponse httpResponse=(HttpServletResponse) response;
		StringBuffer url = httpRequest.getRequestURL(); 
        String newUrl = url.toString(); 
        // Set before any parameter is read below, because the request encoding only affects
        // parameters decoded after it is set.
        request.setCharacterEncoding(encoding);
		request.getRemoteAddr();
        response.setContentType("text/html;charset="+encoding);
		String servletPath = httpRequest.getServletPath();
		// Only the text after the last slash is matched: for servlet path /admin/login.jsp the
		// list is checked for login.jsp. Any path containing /CustomForms/ skips the check
		// whatever its last segment.
		if(isEvaluatedUrl(servletPath.substring(servletPath.lastIndexOf('/')+1)) && (servletPath.indexOf("/CustomForms/")==-1))
		{
			String reqString = "";
			if (null != httpSession ) 
			{
					sessionBean = (EWSuperSessionBean)httpSession.getAttribute("sessionBean");
				
				if (null != sessionBean)
				{
				    // Both values must be present: a missing OD_UID parameter takes the redirect
				    // just as a different value does.
				    if (((null != httpRequest.getParameter("OD_UID")) && (httpRequest.getParameter("OD_UID").equalsIgnoreCase(sessionBean.getomnidocsUID())))) 
					{ 
					} 
					else 
					{ 
						System.out.println("URL IS " +newUrl + "  OD_UID mismatch");
						reqString ="/omnidocs/errorpage.jsp?maincode=4021";
						// Returning right after the redirect keeps the chain from running for a
						// rejected request.
						httpResponse.sendRedirect(reqString);  
						return;
					}   
				} 
				else 
				{ 
					System.out.println("URL IS " +newUrl + "  sessionBean is NULL");
					reqString ="/omnidocs/errorpage.jsp?maincode=4020";
					httpResponse.sendRedirect(reqString);
					return;
				} 
			} 

			else 
			{ 
				System.out.println(" session is NULL URL "+newUrl);
				reqString ="/omnidocs/errorpage.jsp?maincode=4020";
				httpResponse.sendRedirect(reqString); 
				return;
			}
		}
		
		if (filterChain != null)
            filterChain.doFilter(request, response);
	}

    /**
     * Returns false when url equals one of the configured names exactly, with case counting, which
     * marks the request exempt; otherwise returns true, so an empty list makes every URL
     * evaluated.
     */
    public boolean isEvaluatedUrl(String url)
	{
		String sIterator = "";
		Iterator urlListIterator = urlList.iterator();
        while (urlListIterator.hasNext()){
			sIterator =(String) urlListIterator.next();
            if (url.equals(sIterator)) {
                return false;
			}
        }
		return true;
	}
    public void init(FilterConfig filterconfig) throws ServletException {
		filterConfig = filterconfig;
		String context = filterconfig.getServletContext().getRealPath("/");
		EWContext.setContextPath(context);

       encoding = filterConfig.getInitParameter("encoding-value");
	 //urls listed here are not evaluated
	   String urls =  filterConfig.getInitParameter("unevaluated-urls");
       //Pass this string to tokenzier and get all urls out of it 
	   StringTokenizer token = new StringTokenizer(urls,",");
       urlList = new java.util.ArrayList();
	  //Add tokens to the list
	   while(token.hasMoreTokens()){
	     urlList.add(token.nextToken());
	   }
	}

	public void destroy() {
	}
	
	
}
