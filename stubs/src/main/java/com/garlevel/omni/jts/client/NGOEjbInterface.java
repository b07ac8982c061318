package com.garlevel.omni.jts.client;

import java.io.IOException;

/**
 * Stand-in for the DMS ("JTS") server's EJB client interface, the J2EE path of DMSCallBroker:
 * one call in, the server's reply out.
 */
public interface NGOEjbInterface
{
	String ngoExecuteCall(String inputXml) throws IOException;
}
