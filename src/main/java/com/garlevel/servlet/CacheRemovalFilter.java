/*
 * Adds no-cache headers to each response whose last URL segment contains none of the configured
 * cached-url fragments, then passes the request on. init must run first: it reads the request
 * encoding and fills the fragment set that doFilter consults.
 */
package com.garlevel.servlet;

import java.io.IOException;
import java.util.HashSet;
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

public class CacheRemovalFilter implements Filter
{
	String encoding="";
	protected FilterConfig filterConfig;
	private int totalURLS;
	private HashSet urlSet;
	private int urlCachedTimeinSeconds;
		
	public void destroy()
	{
	}
	public void doFilter(ServletRequest request, ServletResponse response,
						 FilterChain filterChain) throws java.io.IOException,
															 javax.servlet.ServletException
	{
		request.setCharacterEncoding(encoding);
		HttpServletResponse httpResponse = (HttpServletResponse)response;
		HttpServletRequest httpRequest = (HttpServletRequest)request;
		StringBuffer url = httpRequest.getRequestURL();
		String newUrl = url.toString();
		newUrl = newUrl.substring(newUrl.lastIndexOf("/")  + 1);

		if( !isURLCached(newUrl) ) {
			//set values in the header of the response
				httpResponse.setHeader("Cache-Control" , "no-cache");
				httpResponse.setDateHeader("Expires" , 0 );
				httpResponse.setHeader("Pragma" , "No-cache");
		}
		if ( filterChain != null )
			filterChain.doFilter(request, response);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		//initalize the variables
		encoding = filterConfig.getInitParameter( "encoding-value" );
		// The url-cachedtime-inseconds parameter must be present and numeric, or Integer.parseInt
		// throws and init fails.
		urlCachedTimeinSeconds = Integer.parseInt( filterConfig.getInitParameter( "url-cachedtime-inseconds" ) );

		//read parameter value from the web.xml for cached-urls
		String urls =  filterConfig.getInitParameter("cached-urls");
		//Pass this string to tokenzier and get all urls out of it
		StringTokenizer token = new StringTokenizer(urls,",");
		//Add each url to the set
		urlSet = new HashSet();
		while(token.hasMoreTokens()){
			urlSet.add(token.nextToken());
		}
		totalURLS = urlSet.size();
	}

	/**
	 * Matches by substring, not equality: the fragment doc marks getdocstream as cached. An empty
	 * set returns false, so every response then gets the no-cache headers.
	 */
	public boolean isURLCached(String url){
		boolean cacheRequest = false;
		Iterator it = urlSet.iterator();
		while(it.hasNext()){
			if( url.indexOf((String)it.next()) != -1){
				cacheRequest = true;
				break;
			}
		}
		return cacheRequest;
	}
}
