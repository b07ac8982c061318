package com.garlevel.omni.jts.client;

import java.io.IOException;

import com.garlevel.dmsapi.DMSCallBroker;

/**
 * Stand-in for the DMS ("JTS") server's EJB client. The real one finds the server through its own
 * settings; this one hands each call on over the socket to the DMS server (the stand-in
 * standin.dms.DmsServer) at the address in the system properties dms.host (default 127.0.0.1)
 * and dms.port (default 3333), never at an address a caller names.
 */
public class NGOEjbApi implements NGOEjbInterface
{
	public String ngoExecuteCall(String inputXml) throws IOException
	{
		String host = System.getProperty("dms.host", "127.0.0.1");
		int port = Integer.parseInt(System.getProperty("dms.port", "3333"));
		return DMSCallBroker.execute(inputXml, host, port, "UTF-8", 0);
	}
}
