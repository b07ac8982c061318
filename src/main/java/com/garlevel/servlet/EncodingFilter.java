/*
 * Sets the configured request encoding. Every response gets no-cache headers, except when its last
 * URL segment is getdocstream in any case. The request then continues down the chain. init
 * supplies the encoding from the encoding-value parameter and must run first.
 */
package com.garlevel.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EncodingFilter implements Filter 
{   	 
	String encoding="";
	protected FilterConfig filterConfig;
		
	public void destroy()
	{
	}
	public void doFilter(ServletRequest request, ServletResponse response ,FilterChain filterChain) throws java.io.IOException, javax.servlet.ServletException
	{		
		request.setCharacterEncoding(encoding);		
		HttpServletResponse httpResponse = (HttpServletResponse)response;
		HttpServletRequest httpRequest = (HttpServletRequest)request;

		StringBuffer url = httpRequest.getRequestURL();
		String newUrl = url.toString();
		newUrl = newUrl.substring(newUrl.lastIndexOf("/")  + 1 );
		
		if(newUrl.equalsIgnoreCase("getdocstream"))
		{
			long currentTime = System.currentTimeMillis();
			// 30 × 1000 ms, the half minute added to the current time for the Expires header.
			long halfMinutes = 30 * 1000L;
			
			httpResponse.setDateHeader("Expires" , currentTime + halfMinutes );
			httpResponse.setHeader("Pragma" , "No-cache");
			httpResponse.setHeader("Cache-Control" , "max-age=0");
		}
		else
		{
			httpResponse.setHeader("Cache-Control", "no-cache");			
			httpResponse.setDateHeader("Expires", 0); 		
			httpResponse.setHeader("Pragma","No-cache"); 
		}			

		if( filterChain != null )
			filterChain.doFilter(request,response);
	}

	public void init(FilterConfig filterConfig) throws ServletException
	{
		this.filterConfig = filterConfig;
		encoding=filterConfig.getInitParameter("encoding-value");
	}
}
