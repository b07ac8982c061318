/*
 * Maps short names to a fixed set of log4j loggers fetched once when the class loads, so every
 * caller shares the same Logger instances. getLogger compares the name case-insensitively against
 * each key in turn and returns the root logger for unknown or null names, since
 * equalsIgnoreCase(null) is false.
 */
package com.garlevel.eworkstyle.supportbeans;

import org.apache.log4j.Logger;

public class EWLogger 
{
	private static final Logger 	pgLog = Logger.getLogger("pglog");
	private static final Logger 	xmlLog = Logger.getLogger("webxmllog");
	private static final Logger 	socketLog = Logger.getLogger("websocketlog");
	private static final Logger 	pmLog = Logger.getLogger("paramlog");
	private static final Logger 	exLog = Logger.getLogger("webexceptionlog");
	private static final Logger 	rootLog = Logger.getRootLogger();
	private static final Logger 	apmLog = Logger.getLogger("adminparamlog");
	private static final Logger 	apgLog = Logger.getLogger("adminpglog");
	private static final Logger  	aexLog = Logger.getLogger("adminexceptionlog");
	private static final Logger		viewDocLog= Logger.getLogger("viewDocumentLog");
	
	/**
	 * The private constructor blocks instantiation; only the static lookup is used.
	 */
	private EWLogger()
	{
	}	
	public static Logger getLogger(String loggerName) 
	{
		if ("paramlog".equalsIgnoreCase(loggerName))
		{
			return pmLog;
		}
		else if ("pglog".equalsIgnoreCase(loggerName))
		{
			return pgLog;
		}
		else if ("webxmllog".equalsIgnoreCase(loggerName))
		{
			return xmlLog;
		}
		else if ("socketlog".equalsIgnoreCase(loggerName))
		{
			// The lookup key "socketlog" differs from the log4j name "websocketlog", so passing
			// "websocketlog" itself falls through to the root logger.
			return socketLog;
		}
		else if( "exceptionlog".equalsIgnoreCase(loggerName) )
		{
			// Likewise "exceptionlog" selects the "webexceptionlog" logger.
			return exLog;
		}
		else if( "adminexceptionlog".equalsIgnoreCase(loggerName) )
		{
			return aexLog;
		}
		else if ("adminpglog".equalsIgnoreCase(loggerName))
		{
			return apgLog;
		}
		else if ("adminparamlog".equalsIgnoreCase(loggerName))
		{
			return apmLog;
		}
		else if ("viewDocumentLog".equalsIgnoreCase(loggerName))
		{
			return viewDocLog;
		}
		// Fallback for any name not matched above.
		return rootLog;
	} // end method 
} // end class EWLogger
