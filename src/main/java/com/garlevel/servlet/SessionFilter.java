/*
 * Decides whether a request may proceed based on its session. init reads a comma-separated
 * "avoid-urls" list, and doFilter passes a request straight down the chain when the last segment
 * of its servlet path is in that list. Any other request continues only if a session already
 * exists and holds a "sessionBean" attribute. Without one, "/ControllerServlet" receives a JSON
 * error body, and every other path is forwarded to one of two timeout pages, chosen by keywords in
 * the path. init must run before doFilter, because the list and its count are set only there.
 */
package com.garlevel.servlet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 * Servlet Filter implementation class SessionFilter
 */

public class SessionFilter implements Filter {

String encoding="";
/**
 * Cached size of urlList, used as the loop bound in doFilter; both fields are set together in
 * init.
 */
private int totalURLS = 0;
private ArrayList urlList = null;
public SessionFilter() {

}


public void destroy() {
}

public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
	throws IOException, ServletException {

		HttpServletRequest req=(HttpServletRequest)request;
		HttpServletResponse res=(HttpServletResponse)response;
		String url=req.getServletPath();
		String context=req.getContextPath();
		JSONObject statusMessage=new JSONObject();
		
		boolean allowedRequest=false;
		boolean isWriterEnable=false;
		// Only the part after the last '/' is compared, exactly and case-sensitively, so
		// "/web/login.jsp" matches a list entry "login.jsp" but not "Login.jsp".
		for(int i=0;i<this.totalURLS;i++){
			if(url.substring(url.lastIndexOf('/')+1).equals(this.urlList.get(i))){
				allowedRequest=true;
				break;
			}
		}
		
		if(!allowedRequest){
			// Passing false makes a missing session come back as null instead of creating a new
			// one here.
			HttpSession session=req.getSession(false);
		    
			if(null==session){
				// The controller path is matched ignoring case and gets a JSON error body instead
				// of a forward to a page.
				if(!url.equalsIgnoreCase("/ControllerServlet"))
				{
					RequestDispatcher rs=null;
					// A path containing any of these substrings anywhere, such as
					// "/admin/list.jsp", gets the admin timeout page; every other path gets the
					// web timeout page.
					if(url.indexOf("admin")==-1 && url.indexOf("displayconfiguration")==-1 && url.indexOf("/integration")==-1 && url.indexOf("/report")==-1){					
						rs=request.getRequestDispatcher("/timeoutWeb.jsp");
					}
				    else
				    {
				    	rs=request.getRequestDispatcher("/admin/timeout.htm");
				    }
		            // getRequestDispatcher may return null, so the forward only happens when a
		            // dispatcher was found.
		            if (rs != null)
						rs.forward(request, response);
				}	
				else
				{
					try {
						statusMessage.put("SessionError", "Inavalid Session.");
						statusMessage.put("ErrorCode", "-50146");
						ServletOutputStream sout = null;
						// The writer is tried first; if getWriter throws, for example because the
						// output stream was already taken, the flag switches to sending the same
						// JSON through the output stream.
						try {
						PrintWriter pout;
	                             pout = response.getWriter();
						pout.print(statusMessage.toString());
	                             pout.close();
						}
						catch (Exception e) {
	                             isWriterEnable = true; 
	                             e.printStackTrace();
	                        }
						if (isWriterEnable) {
	                             sout = response.getOutputStream();
	                             sout.println(statusMessage.toString());
	                             sout.flush();
	                             sout.close();
	                        }
					
					}
					catch(JSONException jex)
					{
						
					}
				}
	         }else if(session.getAttribute("sessionBean") == null) {
				// A session that lacks the "sessionBean" attribute is handled exactly like a
				// missing session.
				if(!url.equalsIgnoreCase("/ControllerServlet"))
				{
					RequestDispatcher rs=null;
					
					if(url.indexOf("admin")==-1 && url.indexOf("displayconfiguration")==-1 && url.indexOf("/integration")==-1 && url.indexOf("/report")==-1){
						rs=request.getRequestDispatcher("/timeoutWeb.jsp");
					}
					else
					{
						rs=request.getRequestDispatcher("/admin/timeout.htm");
					}
		     	     if(rs!=null)
						rs.forward(request,response);
				}	
				else
				{
					try {
						statusMessage.put("SessionError", "Inavalid Session.");
						statusMessage.put("ErrorCode", "-50146");
						ServletOutputStream sout = null;
						try {
						PrintWriter pout;
	                             pout = response.getWriter();
						pout.print(statusMessage.toString());
	                             pout.close();
						}
						catch (Exception e) {
	                             isWriterEnable = true; 
	                             e.printStackTrace();
	                        }
						if (isWriterEnable) {
	                             sout = response.getOutputStream();
	                             sout.println(statusMessage.toString());
	                             sout.flush();
	                             sout.close();
	                        }
					
					}
					catch(JSONException jex)
					{
						
					}
					
				}
			}else{
				// Only this branch lets a protected request, one whose session holds
				// "sessionBean", reach the rest of the chain.
				if(filterChain!=null)
					filterChain.doFilter(request,response);
			}
		}else{
			if(filterChain!=null)
				filterChain.doFilter(request,response);
		}

		
			
		
		
	}
	
	public void init(FilterConfig fConfig) throws ServletException {
		
		String avoidedURLs=null;
		StringTokenizer st=null;
		this.filterConfig=fConfig;
		// The "avoid-urls" parameter must be present. Tokens are split on commas only and kept
		// untrimmed, so "a.jsp, b.jsp" yields " b.jsp" with a leading space.
		avoidedURLs=this.filterConfig.getInitParameter("avoid-urls");
		st=new StringTokenizer(avoidedURLs,",");
	
		this.urlList=new ArrayList();
		
		while(st.hasMoreTokens()){
			this.urlList.add(st.nextToken());
		}
		this.totalURLS=this.urlList.size();
		
	}

	protected FilterConfig filterConfig;
}
