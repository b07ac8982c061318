package com.garlevel.omniprocess.implementation;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import org.apache.log4j.Logger;

/**
 * A pre- or post-hook that OPLoadImplClass loads by the ClassName of its configuration XML: it is
 * handed the logger and the session bean, then runs on the call's XML for an event.
 */
public abstract class OPAbstractImplementation
{
	protected Logger logger;
	protected EWSessionBean sessionBean;

	public OPAbstractImplementation()
	{
	}

	public void setLogger(Logger logger)
	{
		this.logger = logger;
	}

	public void setSessionBean(EWSessionBean sessionBean)
	{
		this.sessionBean = sessionBean;
	}

	/**
	 * Runs the hook on xml (the call's XML inside Hook and InfoXml tags) for the event eventName
	 * and returns its reply.
	 */
	public abstract String executeMethod(String xml, String eventName) throws Exception;
}
