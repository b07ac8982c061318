/*
 * Dispatches every GET and POST to the component class named by the requestCall parameter and
 * writes what it returns as the response body. processRequest loads the cached application
 * configuration and gets or creates the session with its sessionBean attribute. It loads the class
 * without initializing it, checks that it extends WebApiComponentBase, creates it and calls
 * initializeObject, generateInputXml and generateOutputParameterlist in that order. Each failure
 * type maps to a small JSON body keyed Status, SessionError or OperationError. init fills the
 * configuration cache once when the servlet starts.
 */
package cyneRel;

import org.json.JSONObject;

import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.eworkstyle.supportbeans.EWParamLog;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WebApiControllerServlet extends HttpServlet implements Servlet 
{
   static final  long serialVersionUID = 1L;
   /**
    * Overwritten by each request with that request's session; one servlet instance serves all
    * requests, so it holds whichever ran last.
    */
   HttpSession globalSession = null;
   private String encoding;
   private HashSet wrongStringHashSet;
   protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   {
	   processRequest(request, response);
   }

   protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
   {
	   processRequest(request, response);
   }

   protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
   {   
	  // Fetched outside the try so the outer catch can still log failures that happen before a
	  // response writer exists.
	  Logger exLog = EWLogger.getLogger("exceptionlog");
      try
      {
         Logger pgLog = EWLogger.getLogger("pglog");
         long startTime = System.currentTimeMillis();
         EWParamLog.log(request, "debug");
         String appConfigurationXml = ApplicationConfigurationCache.getApplicationConfiguration();
         HttpSession session = request.getSession(true);
         globalSession = session;
         EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
         request.setCharacterEncoding("UTF-8");
         response.setContentType("text/html;charset=UTF-8");
         PrintWriter printWriter = response.getWriter();
         JSONObject statusMessage = new JSONObject();        
         try 
         {           
            String requestCall = request.getParameter("requestCall");       
            // Loading with initialize set to false keeps the class's static initializers from
            // running before the type check. Any other class is refused through an
            // InstantiationException whose message becomes the Status.
            Class requestCallClass = Class.forName(requestCall, false, WebApiControllerServlet.class.getClassLoader());
            if(!WebApiComponentBase.class.isAssignableFrom(requestCallClass))
               throw new InstantiationException("Invalid request call");
            // newInstance needs an accessible no-argument constructor; an abstract class or an
            // inaccessible constructor ends in the InstantiationException or
            // IllegalAccessException handlers below.
            WebApiComponentBase requestCallObject = (WebApiComponentBase) requestCallClass.newInstance();
            // This order is required: initializeObject sets the request and session fields that
            // generateInputXml reads, and generateOutputParameterlist works from the fields
            // generateInputXml filled.
            requestCallObject.initializeObject(request, sessionBean, session, appConfigurationXml);            
            requestCallObject.generateInputXml();
            String responseText = requestCallObject.generateOutputParameterlist();
            printWriter.print(responseText);
            printWriter.close();
            // Timing is logged only for calls that return normally.
            String logMsg = "Generation of "+ requestCall + " took "+(System.currentTimeMillis() - startTime) + " ms";
            pgLog.debug(logMsg);
         }
         catch(ClassNotFoundException classNotFoundException) 
         {
            exLog.debug("", classNotFoundException);
            // An unknown class name gets a fixed Status text instead of the exception message.
            statusMessage.put("Status", "Request call not found");
            printWriter.print(statusMessage.toString());
            printWriter.close();
         }
         catch(InstantiationException instantiationException) 
         {
            exLog.debug("", instantiationException);
            statusMessage.put("Status", instantiationException.getMessage());
            printWriter.print(statusMessage.toString());
            printWriter.close();
         } 
         catch(IllegalAccessException illegalAccessException) 
         {
            exLog.debug("", illegalAccessException);
            statusMessage.put("Status", illegalAccessException.getMessage());
            printWriter.print(statusMessage.toString());
            printWriter.close();
         }
         catch (EWException ewException) 
         {
            int ErrorCode = ewException.getErrorCode();            
            String message = "";
            // Code -50146 is a session error: it is reported under SessionError with the code as a
            // string and is not logged. Other codes are logged with their whole cause chain and
            // reported under OperationError with a numeric code.
            if(ErrorCode == -50146) 
            {
               message = ewException.getMessage();              
               statusMessage.put("SessionError", message);
               statusMessage.put("ErrorCode", ErrorCode+"");
               
            } 
            else 
            {
               exLog.debug(ewException.getMessage(), ewException);
               Throwable th = ewException.getCause();
               if(th != null) 
               {
                  do 
                  {
                     exLog.debug(th.getMessage(), th);
                     th = th.getCause();
                  } while(th != null);
               }
               // Code -1003 shows the localized Database_Error text from the genRSB bundle kept in
               // the session.
               if(ErrorCode == -1003) 
               {                                  
                  message = ((ResourceBundle)session.getAttribute("genRSB")).getString("Database_Error");
               } 
               else 
               { 
                  // Without a cause the exception's own message is shown; with a cause the text is
                  // looked up by error code through EWSessionBean.getMessage.
                  if(ewException.getCause() == null) 
                  {                        
                     message = ewException.getMessage();
                  } 
                  else 
                  {
                     message = EWSessionBean.getMessage(ErrorCode);
                     if(message == "Message not found")
                        message = ewException.getMessage();
                  }
               } 
               statusMessage.put("OperationError", message);
               statusMessage.put("ErrorCode", ErrorCode);                 
            }
            printWriter.print(statusMessage.toString());
            printWriter.close();
         }
         catch (IOException ioe) 
         {
            // Listed ahead of the general handler; an IOException from a component is answered
            // with the catalogue message for code -1005 rather than its own text.
            int errorCode = -1005;            
            String message = EWSessionBean.getMessage(errorCode);            
            statusMessage.put("Status", message);
            printWriter.print(statusMessage.toString());
            printWriter.close();
         }
         catch (Exception exception) 
         {
            exLog.debug("", exception);
            exception.printStackTrace();
            // The exception's message, such as the server Error text a component throws, becomes
            // the Status.
            statusMessage.put("Status", exception.getMessage());
            printWriter.print(statusMessage.toString());
            printWriter.close();
         }
      }
      catch(Exception e)
      {
         // Failures outside the inner handlers, including any raised while a handler writes its
         // reply, are only logged here.
         exLog.debug("", e);
      }
   }
      
   private boolean validateRequestParam(HttpServletRequest servletrequest) 
   {
      boolean isValidParamName = true;
      // iterate over the parameter names    
      Enumeration parameterNames = servletrequest.getParameterNames();
      while(parameterNames.hasMoreElements()) 
      {
         String parameterName = (String) parameterNames.nextElement();         
         String[] parameterValue = servletrequest.getParameterValues(parameterName);
         String sparameterValue="";
         for(int pcount = 0; pcount < parameterValue.length; pcount++)
         {
            if(!isCheckValid(parameterValue[pcount]))
            {
               isValidParamName = false;
               sparameterValue = parameterValue[pcount];
               break;
            }
         }  
         isValidParamName = isValidParamName && isCheckValid(parameterName);            
         if(!isValidParamName) 
         {
            System.out.println("Parameter name "+ parameterName + " Parameter value "+ sparameterValue + " in  Controller Servlet.");
            return isValidParamName;
         }
      }
      return isValidParamName;
   }
   
   public void init(ServletConfig servConfig) throws ServletException 
   {
      // Runs once before any request, so the configuration is loaded before processRequest reads
      // it from the cache.
      ApplicationConfigurationCache.loadFile();      
   }
  
   private boolean isCheckValid(String parameter)
   {
      String stemp = parameter.toUpperCase();
      String sIterator = "";
      Iterator parameterIterator =  wrongStringHashSet.iterator(); 
      while(parameterIterator.hasNext())
      {
         sIterator = (String)parameterIterator.next();         
         sIterator =sIterator.toUpperCase();
         if(stemp.indexOf(sIterator) != -1)  
        	return false;
      }
      return true;
   }    
   private String standardizedMessage(String message) 
   {
      int dbErrorIndex = -1;
      dbErrorIndex = message.lastIndexOf("]");
      if(dbErrorIndex == -1)
         return message;
      return((ResourceBundle)globalSession.getAttribute("genRSB")).getString("Database_Error");
   }   
}
