package com.garlevel.oaserver.mapdb;

/**
 * Looks up the main group, start folder and sites of a cabinet; omniviewservlet picks the
 * implementation by the oaserver.ini key RequestFor.
 */
public interface mapdbInterface {
	public String getRequestResults(String cabname);
}
