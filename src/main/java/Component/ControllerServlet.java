/*
 * Routes every GET and POST to a component class named by the requestCall parameter and writes
 * back either that component's output or a JSON error object as UTF-8 text. init reads a list of
 * restricted substrings from the web context. validateRequestParam and isCheckValid screen every
 * checked parameter name and value against that list before any class is loaded. For a valid
 * request, the named class must extend ComponentBase and is driven through initializeObject,
 * generateInputXml and generateOutputParameterlist in that order. Exceptions on that path become
 * JSON with Status, SessionError or OperationError keys.
 */
package Component;

import org.json.JSONObject;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.eworkstyle.supportbeans.EWParamLog;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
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

public class ControllerServlet extends HttpServlet implements javax.servlet.Servlet{

	static final long  serialVersionUID = 1L;
	/**
	 * Overwritten with the session of each request in turn. One servlet instance serves all
	 * requests, so this holds whichever session came last, and standardizedMessage reads its
	 * genRSB bundle.
	 */
	HttpSession globalSession=null;
	/**
	 * Upper-cased restricted substrings filled by init; isCheckValid rejects any parameter that
	 * contains one of them.
	 */
	private HashSet wrongStringHashSet;
	private String encoding;
	
	
	/**
	 * doPost and doGet both delegate here, so both methods get identical validation and dispatch.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		processRequest(request,response);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request,response);
	}

	
        
        protected void processRequest(HttpServletRequest request, HttpServletResponse response) 
        throws  ServletException, IOException {
	
	// Obtained outside the outer try so the outer catch can still log failures in session, writer
	// or parameter-logging setup, which produce no response body.
	Logger ExLog = EWLogger.getLogger("exceptionlog");
        try{
	Logger pgLog=EWLogger.getLogger("pglog");
	// Start of the timing reported to pglog after a successful component run, so the figure
	// includes validation, class loading and writing the response.
	long startTime= System.currentTimeMillis();
	EWParamLog.log(request, "debug");
	HttpSession session = request.getSession(true);
	globalSession=session;
	EWSessionBean sessionBean=(EWSessionBean)session.getAttribute("sessionBean");
	request.setCharacterEncoding("UTF-8");
	response.setContentType("text/html;charset=UTF-8");
	PrintWriter printWriter = response.getWriter();
	JSONObject statusMessage =new JSONObject();
		try{
			
						boolean isValidRequest=validateRequestParam(request);
						
						// Rejected requests get ErrorCode 10000 and never reach class loading.
						if (!isValidRequest){
								statusMessage.put("InvalidParameterError","Invalid Values Entered");
								statusMessage.put("ErrorCode","10000");
								printWriter.print(statusMessage.toString());
								printWriter.close();
								
						}else{

								String requestCall=request.getParameter("requestCall");
								// load without initializing and accept only ComponentBase subclasses
								Class requestCallClass = Class.forName(requestCall, false, ControllerServlet.class.getClassLoader());
								if (!ComponentBase.class.isAssignableFrom(requestCallClass)){
									throw new ClassCastException(requestCall+" is not a ComponentBase");
								}
								// newInstance needs an accessible no-argument constructor; its
								// failures land in the InstantiationException and
								// IllegalAccessException handlers, while the ClassCastException
								// above falls through to the generic Exception handler.
								ComponentBase requestCallObject = (ComponentBase) requestCallClass.newInstance();
								// The three calls run in this order on one fresh instance per
								// request, and only the string returned by the last one is written
								// to the client.
								requestCallObject.initializeObject(request,sessionBean,session);
								requestCallObject.generateInputXml();
								String responseText=requestCallObject.generateOutputParameterlist();
								printWriter.print(responseText);
								printWriter.close();
                                                                String logMsg="Generation of "+requestCall+" took "+(System.currentTimeMillis()-startTime)+" ms";
                                                                pgLog.debug(logMsg);
								

						}						
						
			} catch(ClassNotFoundException classNotFoundException){
				// A requestCall naming no loadable class ends here, reported as Status with the
				// exception message.
				ExLog.debug("",classNotFoundException);
							statusMessage.put("Status",classNotFoundException.getMessage());
							printWriter.print(statusMessage.toString());
							printWriter.close();
			} catch(InstantiationException instantiationException){
				ExLog.debug("",instantiationException);
							statusMessage.put("Status",instantiationException.getMessage());
							printWriter.print(statusMessage.toString());
							printWriter.close();
			} catch(IllegalAccessException illegalAccessException){
				ExLog.debug("",illegalAccessException);
							statusMessage.put("Status",illegalAccessException.getMessage());
							printWriter.print(statusMessage.toString());
							printWriter.close();
			} catch(EWException ewException){
							// Code -50146 is reported as SessionError with the code as a string;
							// any other code is logged with its full cause chain before a message
							// is chosen.
							int ErrorCode=ewException.getErrorCode();
							String message="";
							if( ErrorCode==-50146){
								 	message=ewException.getMessage();
									statusMessage.put("SessionError",message);
                                                                        statusMessage.put("ErrorCode",ErrorCode+"");
                                                                }else{
                                                                ExLog.debug(ewException.getMessage(),ewException);
                                                                // Walks getCause until null so every nested
                                                                // exception is logged, not just the outermost one.
                                                                Throwable th = ewException.getCause();
                                                                if (th != null)
                                                                    {do
                                                                     {
                                                                             ExLog.debug(th.getMessage(),th);
                                                                             th = th.getCause();
                                                                         }while (th != null);
                                                                }

                                                                // Message choice: -1003 takes Database_Error from
                                                                // the session's genRSB bundle, an exception with no
                                                                // cause keeps its own message, and otherwise
                                                                // EWSessionBean.getMessage looks up the code. For
                                                                // example, code -1003 with any cause yields the
                                                                // bundle text.
                                                                if (ErrorCode==-1003){
									message = ((java.util.ResourceBundle)session.getAttribute("genRSB")).getString("Database_Error");
								}else if((ewException.getCause()) == null){
									message = ewException.getMessage();
								}else{
									message=EWSessionBean.getMessage(ErrorCode);
									if (message=="Message not found")
									{
										message = ewException.getMessage();
									}
								}
                                                                statusMessage.put("OperationError",message);
                                                                // Stored as a JSON number here, whereas the
                                                                // SessionError branch stores the code as a string,
                                                                // so clients see both forms.
                                                                statusMessage.put("ErrorCode",ErrorCode);
                                                            }
								printWriter.print(statusMessage.toString());
								printWriter.close();

			} 
                        catch(IOException ioe){
				// Any IOException from the component path is answered with the message for -1005
				// rather than the exception text.
				int ErrorCode=-1005;
				String message=EWSessionBean.getMessage(ErrorCode);
				statusMessage.put("Status",message);
				printWriter.print(statusMessage.toString());
				printWriter.close();
			}catch(Exception exception){
							ExLog.debug("",exception);
                                                        exception.printStackTrace();
							statusMessage.put("Status",exception.getMessage());
							printWriter.print(statusMessage.toString());
							printWriter.close();
			}
                      }
           catch(Exception e)
                {
                  // Failures before the inner try, or thrown inside the inner handlers, are only
                  // logged; the client then gets no JSON body.
                  ExLog.debug("",e);
                }
	}
                /**
                 * Returns false at the first parameter whose name or any value fails isCheckValid,
                 * printing its name and the first bad value. Parameters named previous or
                 * othersettings, in any letter case, are never checked. A request with no
                 * parameters passes.
                 */
                private boolean validateRequestParam(HttpServletRequest servletrequest) {
                boolean isValidParamName = true;
                Enumeration parameterNames = servletrequest.getParameterNames();
                while(parameterNames.hasMoreElements()){
                String parameterName = (String)parameterNames.nextElement();
                String[] parameterValue = servletrequest.getParameterValues(parameterName);

                if ((!parameterName.equalsIgnoreCase("previous")) && (!parameterName.equalsIgnoreCase("othersettings"))){

                    String sparameterValue = "";

                    for (int pcount = 0; pcount < parameterValue.length; pcount++){
                        if (!isCheckValid(parameterValue[pcount])){
                            isValidParamName = false;
                            sparameterValue = parameterValue[pcount];
                            break;
                        }
                    }

                    // The name is checked after the values, so when only the name fails, the
                    // printed value is empty.
                    isValidParamName = isValidParamName && isCheckValid(parameterName);

                    if (!isValidParamName){
                        System.out.println("Parameter name "+ parameterName + " Parameter value "+sparameterValue+" in  Controller Servlet.");
                        return isValidParamName;
                    }
                }
            }
            return isValidParamName;
                }

    /**
     * Runs once before any request. It records the context's real path in EWContext, which the
     * resource bundle classes also read, then fills wrongStringHashSet from
     * ini/RestrictedInputParameters.txt under that path, one entry per line. Read errors are
     * printed and swallowed, so the servlet still starts.
     */
    public void init(ServletConfig servConfig) throws ServletException {
        String context = servConfig.getServletContext().getRealPath("/");
        EWContext.setContextPath(context);
        File restrictedParametersFile=null;
        DataInputStream in = null;
        BufferedReader br=null;
        FileInputStream restrictedParametersInStream=null;
        String strLine=null;
         try
			{
				restrictedParametersFile = new File(EWContext.getContextPath()+"ini"+File.separator+"RestrictedInputParameters.txt");
				restrictedParametersInStream = new FileInputStream(restrictedParametersFile);
				in = new DataInputStream(restrictedParametersInStream);
				br = new BufferedReader(new InputStreamReader(in));
				wrongStringHashSet=new HashSet();
				while ((strLine= br.readLine())!= null)
				{
					// Upper-casing here and on the tested string makes matching case-insensitive.
					strLine=strLine.toUpperCase();
					wrongStringHashSet.add(strLine);
				}
				in.close();
			}
			catch(FileNotFoundException ex){
				ex.printStackTrace();
			}
			catch(IOException ex){
				ex.printStackTrace();
			}
			finally{
				try{
					if(in!=null)
						in.close();
				}catch(IOException ex){ex.printStackTrace();}
			}
    }
    
    /**
     * Upper-cases the input and returns false when it contains any restricted entry, a single
     * quote or an ampersand. For example, with entry SELECT, the value select 1 becomes SELECT 1
     * and fails. The quote and ampersand tests sit inside the loop, so they apply only when the
     * set has at least one entry.
     */
    private boolean isCheckValid(String parameter){
		String stemp=parameter.toUpperCase();
		String sIterator="";
		Iterator parameterIterator=wrongStringHashSet.iterator();
		while(parameterIterator.hasNext()){
			sIterator=(String)parameterIterator.next();
			sIterator=sIterator.toUpperCase();
			if((stemp.indexOf(sIterator)!=-1)||(stemp.indexOf("'")!=-1)||(stemp.indexOf("&")!=-1))
				return false;
		}
		return true;
	}
		/**
		 * Replaces any message containing a closing bracket with the Database_Error text from
		 * globalSession's genRSB bundle; messages without one are returned unchanged.
		 */
		private String standardizedMessage(String mesage){
		int i=-1;
		i=mesage.lastIndexOf("]");
		if(i==-1){
			return mesage;
		}else{
			return ((java.util.ResourceBundle)globalSession.getAttribute("genRSB")).getString("Database_Error");
		}
				
	}
}
