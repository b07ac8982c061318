// Stand-in for the Seclore policy server connection (com.seclore.fs.ws.client.pscp.PSConnection):
// a connection handed out and taken back by FSHelperLibrary.
package com.seclore.fs.ws.client.pscp;

public class PSConnection
{
	public boolean released;
}
