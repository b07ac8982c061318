/*
 * Servlet filter that passes a request down the chain only when its User-Agent header contains
 * "MSIE", and otherwise redirects to the unsupported-browser page. Before that check it sets UTF-8
 * as the request and response encoding. Initialization records the web application's real root
 * path in EWContext.
 */
package com.garlevel.filters;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowserRestriction implements Filter
{

	protected FilterConfig filterConfig;
	public void doFilter(ServletRequest request,ServletResponse response,FilterChain chain)
	throws IOException,ServletException
	{

		// Cast the objects to their HTTP counterparts
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// Creates a session if the request has none.
		httpRequest.getSession();
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		String userAgent = httpRequest.getHeader ("User-Agent");
		// Must precede any parameter reads further down the chain to take effect.
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=UTF-8");
		System.out.println( " BROWSER == " + userAgent);
		// A missing User-Agent header is treated as an unsupported browser
		int index = userAgent == null ? -1 : userAgent.indexOf("MSIE");

	
		// For example "Mozilla/4.0 (compatible; MSIE 8.0)" passes; any other agent is redirected
		// and the chain is not called.
		if( index < 0)
			{
				String redirectUrl = "/omnidocs/unsupportedbrowser.jsp";
							httpResponse.sendRedirect(redirectUrl);
			}
		else if (chain != null)
		{
			chain.doFilter(request,response);
		}
	}

	public void init(final FilterConfig config) throws ServletException
	{
		filterConfig = config;
		String context = config.getServletContext().getRealPath("/");
		EWContext.setContextPath(context);
	}
	public void destroy()
	{
	}
}
