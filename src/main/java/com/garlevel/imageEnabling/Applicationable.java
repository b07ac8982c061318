package com.garlevel.imageEnabling;

import java.util.ArrayList;

/**
 * An application configuration kept for a user: added, changed, listed and removed.
 */
public interface Applicationable
{
	public boolean addApplication(String UserdbId, String appConfigXml);

	public boolean modfiyApplication(String UserdbId, String appConfigXml);

	public ArrayList getApplicationList(String UserdbId, String JtsServerDtls);

	public boolean removeApplication(String UserdbId, String appConfigXml);
}
