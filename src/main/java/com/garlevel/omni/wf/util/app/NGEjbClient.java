package com.garlevel.omni.wf.util.app;

import com.garlevel.omni.jts.client.NGOEjbApi;

import java.io.IOException;

/**
 * EJB client of the DMS application server: one shared instance; each call, one XML in and the
 * server's reply out, goes through the DMS EJB client (NGOEjbApi), which reaches the server named
 * in its own settings, so the address, port and server type given to initialize are not used.
 */
public class NGEjbClient
{
	private static NGEjbClient sharedInstance = new NGEjbClient();

	private NGEjbClient()
	{
	}

	public static NGEjbClient getSharedInstance()
	{
		return sharedInstance;
	}

	public void initialize(String appServerIP, String appServerPort, String appServerType)
	{
	}

	public String makeCall(String inputXml) throws IOException
	{
		return new NGOEjbApi().ngoExecuteCall(inputXml);
	}
}
