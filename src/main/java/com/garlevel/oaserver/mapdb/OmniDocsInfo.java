/*
 * Builds a tag fragment for a cabinet name, with both IDs fixed at zero and a Site entry built
 * from the oautility ini lookup.
 */
package com.garlevel.oaserver.mapdb;

import com.garlevel.oaserver.util.oautility;

public class OmniDocsInfo implements mapdbInterface {
	public OmniDocsInfo() {
	}
	
	public String getRequestResults(String cabname) {
		String strReturn					= "";

		String strJTSinfo					= "";
		
		strReturn							+= "<MainGroupID>" + 0 +  "</MainGroupID>";
		strReturn 							+= "<StartFolderID>" + 0 + "</StartFolderID>";
		strJTSinfo                          = oautility.getODJTSInfoFromIni(cabname);
        // Site holds the looked-up info, '#', the cabinet name and a trailing comma.
        strReturn                           += "<Site>" + strJTSinfo + "#" + cabname + "," + "</Site>";

		return strReturn;
	}
}
