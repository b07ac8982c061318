package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.xml.XMLParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Top-level server settings: the PSE details, the content repositories keyed by upper-cased name,
 * the WebAPI settings, and one logging flag per method. Together they round-trip through the
 * constructor and toString.
 */
public class NGSAPContentServerInfo {
	
	/**
	 * PSE information of the content server
	 */
	private NGSAPPSEInfo ngSAPPSEInfo = null;
	
	/**
	 * This HashMap holds a list of content repositories that a user has access to.
	 * Key is the upper-cased contentRepositoryName
	 */
	private HashMap ngSAPContRepMap = new HashMap();
	
	/**
	 * 	View Option for displaying Attributes
	 */
	private String viewOption = "";
	
	/**
	 * 	WebAPI URL
	 */
	private String webAPIURL = "";
	
	/**
	 * 	WebAPI Application Name (used to talk to SAPCS through WebAPI)
	 */
	private String aPIApplicationName = "";
	
	/**
	 * 	Tokenizer to be used for splitting data
	 */
	private String tokenizer = "";
	
	/**
	 * 	Flag to enable or disable logging for CREATE method
	 */
	private boolean enableLogCreate = false;
	
	/**
	 * 	Flag to enable or disable logging for SERVERINFO method
	 */
	private boolean enableLogServerInfo = false;
	
	/**
	 * 	Flag to enable or disable logging for INFO method
	 */
	private boolean enableLogInfo = false;
	
	/**
	 * 	Flag to enable or disable logging for ADMINCONTREP method
	 */
	private boolean enableLogAdminContRep = false;
	
	/**
	 * 	Flag to enable or disable logging for GET method
	 */
	private boolean enableLogGet = false;
	
	/**
	 * 	Flag to enable or disable logging for DOCGET method
	 */
	private boolean enableLogDocGet = false;
	
	/**
	 * 	Flag to enable or disable logging for PUTCERT method
	 */
	private boolean enableLogPutCert = false;
	
	/**
	 * 	Flag to enable or disable logging for DELETE method
	 */
	private boolean enableLogDelete = false;
	
	/**
	 * 	Flag to enable or disable logging for UPDATE method
	 */
	private boolean enableLogUpdate = false;
	
	/**
	 * 	Flag to enable or disable logging for APPEND method
	 */
	private boolean enableLogAppend = false;
	
	
	/**
	 * 	Flag to enable or disable logging for ATTRSEARCH method
	 */
	private boolean enableLogAttrSearch = false;
	
	/**
	 * 	Flag to enable or disable logging for SEARCH method
	 */
	private boolean enableLogSearch = false;
	
	/**
	 * 	Flag to enable or disable logging for MCREATE method
	 */
	private boolean enableLogMCreate = false;
	
	
	/**
	 * Default Constructor for the class NGSAPContentServerInfo
	 */
	public NGSAPContentServerInfo() {
		// Nothing to do
	}	
	
	/**
	 * Constructor for the class NGSAPContentServerInfo
	 * 
	 * @param data - XML data
	 */
	public NGSAPContentServerInfo(String data) {
		XMLParser parser = new XMLParser(data);
		
			viewOption = parser.getValueOf("ViewOption");
			webAPIURL = parser.getValueOf("WebAPIURL");
			aPIApplicationName = parser.getValueOf("APIApplicationName");
			tokenizer = parser.getValueOf("Tokenizer");
			
			// The PSE object is always created from the PSEInfo element, even when it is absent.
			// toString writes that object's own output directly inside SAPContentServer, with no
			// wrapping element of its own.
			ngSAPPSEInfo = new NGSAPPSEInfo(parser.getValueOf("PSEInfo"));			
			
			NGSAPContentRepInfo ngSAPContentRepInfo = null;
			
			// Same first/next reading pattern as for certificates: getFirstValueOf must come
			// before the getNextValueOf calls. Repository names that differ only in case collapse
			// to one entry, and the last one read wins.
			int count = parser.getNoOfFields("SAPContentRepository");
			if (count > 0) {
				ngSAPContentRepInfo = new NGSAPContentRepInfo(parser.getFirstValueOf("SAPContentRepository"));
				ngSAPContRepMap.put(ngSAPContentRepInfo.getContentRepositoryName().toUpperCase(), ngSAPContentRepInfo);

				for(int i=1; i<count; i++) {					
					ngSAPContentRepInfo = new NGSAPContentRepInfo(parser.getNextValueOf("SAPContentRepository"));
					ngSAPContRepMap.put(ngSAPContentRepInfo.getContentRepositoryName().toUpperCase(), ngSAPContentRepInfo);
				}
					
			}	
			
			// Boolean.parseBoolean returns true only for "true", ignoring case. A missing element,
			// a null, or values such as "1" or "yes" all leave logging off.
			enableLogCreate  = (Boolean.parseBoolean(parser.getValueOf("EnableLogCreate")));
			enableLogServerInfo  = (Boolean.parseBoolean(parser.getValueOf("EnableLogServerInfo")));
			enableLogInfo  = (Boolean.parseBoolean(parser.getValueOf("EnableLogInfo")));
			enableLogAdminContRep = (Boolean.parseBoolean(parser.getValueOf("EnableLogAdminContRep")));
			enableLogGet = (Boolean.parseBoolean(parser.getValueOf("EnableLogGet")));
			enableLogDocGet = (Boolean.parseBoolean(parser.getValueOf("EnableLogDocGet")));
			enableLogPutCert = (Boolean.parseBoolean(parser.getValueOf("EnableLogPutCert")));
			enableLogDelete = (Boolean.parseBoolean(parser.getValueOf("EnableLogDelete")));
			enableLogUpdate = (Boolean.parseBoolean(parser.getValueOf("EnableLogUpdate")));
			enableLogAppend = (Boolean.parseBoolean(parser.getValueOf("EnableLogAppend")));
			enableLogAttrSearch = (Boolean.parseBoolean(parser.getValueOf("EnableLogAttrSearch")));
			enableLogSearch = (Boolean.parseBoolean(parser.getValueOf("EnableLogSearch")));
			enableLogMCreate = (Boolean.parseBoolean(parser.getValueOf("EnableLogMCreate")));
	}
	
	
	/**
	 * Returns an NGSAPPSEInfo object that contains all the information related to PSE
	 * 
	 * @return NGSAPPSEInfo [ngSAPPSEInfo]
	 */
	public NGSAPPSEInfo getNGSAPPSEInfo() {
		return ngSAPPSEInfo;
	}
	
	/**
	 * Sets the SAPCS PSE Information
	 * 
	 * @param ngSAPPSEInfo - NGSAPPSEInfo object that contains all the information 
	 * related to PSE
	 */
	public void setNGSAPPSEInfo(NGSAPPSEInfo ngSAPPSEInfo) {
		this.ngSAPPSEInfo = ngSAPPSEInfo;
	}
	
	/**
	 * Returns the MAP that contains list of content repositories 
	 * that this user has access to
	 * 
	 * @return HashMap [ngSAPContRepMap]
	 */
	public HashMap getNGSAPContRepMap() {
		// The live map is returned, so changes made by callers affect this object directly. Keys
		// must stay upper-cased for getNGSAPContentRepInfoByName to find entries.
		return ngSAPContRepMap;
	}
	
	/**
	 * Retrieves the NGSAPContentRepInfo object from the ngSAPContRepMap 
	 * for the given content repository
	 * 
	 * @param contentRepName -  Name of the content repository
	 * @return NGSAPContentRepInfo
	 */
	public NGSAPContentRepInfo getNGSAPContentRepInfoByName(String contentRepName) {
		NGSAPContentRepInfo ngSAPContentRepInfo = null;
		
		// The name is upper-cased before lookup, so a null name throws NullPointerException. An
		// unknown name returns null.
		ngSAPContentRepInfo = (NGSAPContentRepInfo)ngSAPContRepMap.get(contentRepName.toUpperCase());
		
		return ngSAPContentRepInfo;
	}	
	
	/**
	 * Adds a content repository information (of the type NGSAPContentRepInfo) 
	 * to the CONTENT REPOSITORY LIST MAP
	 * 
	 * @param contentRepName -  Name of the content repository, used as the key
	 * @param ngSAPContentRepInfo -  Content repository information (NGSAPContentRepInfo) 
	 * for the content repository that has to be added to the Map
	 */
	public void addNGSAPContentRepInfoToMap(String contentRepName, NGSAPContentRepInfo ngSAPContentRepInfo) {
		// The key comes from the contentRepName argument, not from the repository object's own
		// name. The two can therefore disagree. A name that matches an existing key, ignoring
		// case, replaces that entry.
		ngSAPContRepMap.put(contentRepName.toUpperCase(), ngSAPContentRepInfo);
	}
	
	/**
	 * Returns the VIEW OPTION being used by CS
	 * 
	 * @return String [viewOption]
	 */
	public String getViewOption() {
		return viewOption;
	}
	
	/**
	 * Sets the VIEW OPTION to be used by CS
	 * 
	 * @param viewOption - View Option for displaying Attributes
	 */
	public void setViewOption(String viewOption) {
		this.viewOption = viewOption;
	}	
	
	/**
	 * Returns the URL that points to SAPCS WEB API application
	 * 
	 * @return String [webAPIURL]
	 */
	public String getWebAPIURL() {
		return webAPIURL;
	}
	
	/**
	 * Sets the URL that points to SAPCS WEB API application
	 * 
	 * @param webAPIURL - Used to access the Application Program Interfaces for Web Access Services (WebAPI)
	 */
	public void setWebAPIURL(String webAPIURL) {
		this.webAPIURL = webAPIURL;
	}	
	
	/**
	 * Returns the WebAPI APPLICATION NAME used to talk to SAPCS through WebAPI
	 * 
	 * @return String [aPIApplicationName]
	 */
	public String getAPIApplicationName() {
		return aPIApplicationName;
	}
	
	/**
	 * Sets the WebAPI APPLICATION NAME used to talk to SAPCS through WebAPI
	 * 
	 * @param aPIApplicationName - Used to talk to SAPCS through WebAPI
	 */
	public void setAPIApplicationName(String aPIApplicationName) {
		this.aPIApplicationName = aPIApplicationName;
	}
	
	/**
	 * Returns the TOKENIZER to be used for splitting data
	 * 
	 * @return String [tokenizer]
	 */
	public String getTokenizer() {
		return tokenizer;
	}
	
	/**
	 * Sets the TOKENIZER to be used for splitting the data 
	 * 
	 * @param tokenizer - Tokenizer to be used for splitting data
	 */
	public void setTokenizer(String tokenizer) {
		this.tokenizer = tokenizer;
	}	
	
	/**
	 * Returns TRUE if the Logging for CREATE method has been enabled
	 * 
	 * @return boolean [enableLogCreate]
	 */
	public boolean isEnableLogCreate() {
		return enableLogCreate;
	}

	/**
	 * Sets the value of ENABLE LOGGING for CREATE method
	 * 
	 * @param enableLogCreate - Value to be set for enabling/disabling 
	 * logging for CREATE method
	 */
	public void setEnableLogCreate(boolean enableLogCreate) {
		this.enableLogCreate = enableLogCreate;
	}

	/**
	 * Returns TRUE if the Logging for SERVERINFO method has been enabled
	 * 
	 * @return boolean [enableLogServerInfo]
	 */
	public boolean isEnableLogServerInfo() {
		return enableLogServerInfo;
	}

	/**
	 * Sets the value of ENABLE LOGGING for SERVERINFO method
	 * 
	 * @param enableLogServerInfo - Value to be set for enabling/disabling 
	 * logging for SERVERINFO method
	 */
	public void setEnableLogServerInfo(boolean enableLogServerInfo) {
		this.enableLogServerInfo = enableLogServerInfo;
	}

	/**
	 * Returns TRUE if the Logging for INFO method has been enabled
	 * 
	 * @return boolean [enableLogInfo]
	 */
	public boolean isEnableLogInfo() {
		return enableLogInfo;
	}

	/**
	 * Sets the value of ENABLE LOGGING for INFO method
	 * 
	 * @param enableLogInfo - Value to be set for enabling/disabling 
	 * logging for INFO method
	 */
	public void setEnableLogInfo(boolean enableLogInfo) {
		this.enableLogInfo = enableLogInfo;
	}

	/**
	 * Returns TRUE if the Logging for ADMINCONTREP method has been enabled
	 * 
	 * @return boolean [enableLogAdminContRep]
	 */
	public boolean isEnableLogAdminContRep() {
		return enableLogAdminContRep;
	}

	/**
	 * Sets the value of ENABLE LOGGING for ADMINCONTREP method
	 * 
	 * @param enableLogAdminContRep - Value to be set for enabling/disabling 
	 * logging for ADMINCONTREP method
	 */
	public void setEnableLogAdminContRep(boolean enableLogAdminContRep) {
		this.enableLogAdminContRep = enableLogAdminContRep;
	}

	/**
	 * Returns TRUE if the Logging for GET method has been enabled
	 * 
	 * @return boolean [enableLogGet]
	 */
	public boolean isEnableLogGet() {
		return enableLogGet;
	}

	/**
	 * Sets the value of ENABLE LOGGING for GET method
	 * 
	 * @param enableLogGet - Value to be set for enabling/disabling 
	 * logging for GET method
	 */
	public void setEnableLogGet(boolean enableLogGet) {
		this.enableLogGet = enableLogGet;
	}

	/**
	 * Returns TRUE if the Logging for DOCGET method has been enabled
	 * 
	 * @return boolean [enableLogDocGet]
	 */
	public boolean isEnableLogDocGet() {
		return enableLogDocGet;
	}

	/**
	 * Sets the value of ENABLE LOGGING for DOCGET method
	 * 
	 * @param enableLogDocGet - Value to be set for enabling/disabling 
	 * logging for DOCGET method
	 */
	public void setEnableLogDocGet(boolean enableLogDocGet) {
		this.enableLogDocGet = enableLogDocGet;
	}

	/**
	 * Returns TRUE if the Logging for PUTCERT method has been enabled
	 * 
	 * @return boolean [enableLogPutCert]
	 */
	public boolean isEnableLogPutCert() {
		return enableLogPutCert;
	}

	/**
	 * Sets the value of ENABLE LOGGING for PUTCERT method
	 * 
	 * @param enableLogPutCert - Value to be set for enabling/disabling 
	 * logging for PUTCERT method
	 */
	public void setEnableLogPutCert(boolean enableLogPutCert) {
		this.enableLogPutCert = enableLogPutCert;
	}

	/**
	 * Returns TRUE if the Logging for DELETE method has been enabled
	 * 
	 * @return boolean [enableLogDelete]
	 */
	public boolean isEnableLogDelete() {
		return enableLogDelete;
	}

	/**
	 * Sets the value of ENABLE LOGGING for DELETE method
	 * 
	 * @param enableLogDelete - Value to be set for enabling/disabling 
	 * logging for DELETE method
	 */
	public void setEnableLogDelete(boolean enableLogDelete) {
		this.enableLogDelete = enableLogDelete;
	}

	/**
	 * Returns TRUE if the Logging for UPDATE method has been enabled
	 * 
	 * @return boolean [enableLogUpdate]
	 */
	public boolean isEnableLogUpdate() {
		return enableLogUpdate;
	}

	/**
	 * Sets the value of ENABLE LOGGING for UPDATE method
	 * 
	 * @param enableLogUpdate - Value to be set for enabling/disabling 
	 * logging for UPDATE method
	 */
	public void setEnableLogUpdate(boolean enableLogUpdate) {
		this.enableLogUpdate = enableLogUpdate;
	}

	/**
	 * Returns TRUE if the Logging for APPEND method has been enabled
	 * 
	 * @return boolean [enableLogAppend]
	 */
	public boolean isEnableLogAppend() {
		return enableLogAppend;
	}

	/**
	 * Sets the value of ENABLE LOGGING for APPEND method
	 * 
	 * @param enableLogAppend - Value to be set for enabling/disabling 
	 * logging for APPEND method
	 */
	public void setEnableLogAppend(boolean enableLogAppend) {
		this.enableLogAppend = enableLogAppend;
	}

	/**
	 * Returns TRUE if the Logging for ATTRSEARCH method has been enabled
	 * 
	 * @return boolean [enableLogAttrSearch]
	 */
	public boolean isEnableLogAttrSearch() {
		return enableLogAttrSearch;
	}

	/**
	 * Sets the value of ENABLE LOGGING for ATTRSEARCH method
	 * 
	 * @param enableLogAttrSearch - Value to be set for enabling/disabling 
	 * logging for ATTRSEARCH method
	 */
	public void setEnableLogAttrSearch(boolean enableLogAttrSearch) {
		this.enableLogAttrSearch = enableLogAttrSearch;
	}

	/**
	 * Returns TRUE if the Logging for SEARCH method has been enabled
	 * 
	 * @return boolean [enableLogSearch]
	 */
	public boolean isEnableLogSearch() {
		return enableLogSearch;
	}

	/**
	 * Sets the value of ENABLE LOGGING for SEARCH method
	 * 
	 * @param enableLogSearch - Value to be set for enabling/disabling 
	 * logging for SEARCH method
	 */
	public void setEnableLogSearch(boolean enableLogSearch) {
		this.enableLogSearch = enableLogSearch;
	}

	/**
	 * Returns TRUE if the Logging for MCREATE method has been enabled
	 * 
	 * @return boolean [enableLogMCreate]
	 */
	public boolean isEnableLogMCreate() {
		return enableLogMCreate;
	}

	/**
	 * Sets the value of ENABLE LOGGING for MCREATE method
	 * 
	 * @param enableLogMCreate - Value to be set for enabling/disabling 
	 * logging for MCREATE method
	 */
	public void setEnableLogMCreate(boolean enableLogMCreate) {
		this.enableLogMCreate = enableLogMCreate;
	}

	/**
	 * This method returns the String representation of this NGSAPContentServerInfo Object
	 * 
	 * @return String [stringToReturn]
	 */
	@Override
	public String toString() {
		StringBuffer stringToReturn = new StringBuffer(100);
		
		stringToReturn.append("<SAPContentServer>");
		
		if (ngSAPPSEInfo != null) {
			stringToReturn.append(ngSAPPSEInfo.toString());
		}
		
		stringToReturn.append("<SAPContentRepositoryInfo>");
		
		NGSAPContentRepInfo ngSAPContentRepInfo = null;
		Map.Entry e = null;
		
		// HashMap iteration order is unspecified, so repositories can appear in any order in the
		// output.
		for (Iterator itr = ngSAPContRepMap.entrySet().iterator(); itr.hasNext(); ) {
			
			e =  (Map.Entry) itr.next();
			
			ngSAPContentRepInfo = (NGSAPContentRepInfo) e.getValue();
			stringToReturn.append(ngSAPContentRepInfo.toString());
		}	
		stringToReturn.append("</SAPContentRepositoryInfo>");
		
		// Values are appended without escaping. A null string field is written as the text "null".
		stringToReturn.append("<Tokenizer>"); stringToReturn.append(tokenizer); stringToReturn.append("</Tokenizer>");
		stringToReturn.append("<ViewOption>"); stringToReturn.append(viewOption); stringToReturn.append("</ViewOption>");
		stringToReturn.append("<WebAPIURL>"); stringToReturn.append(webAPIURL); stringToReturn.append("</WebAPIURL>");
		stringToReturn.append("<APIApplicationName>"); stringToReturn.append(aPIApplicationName); stringToReturn.append("</APIApplicationName>");
		
		stringToReturn.append("<LoggingInfo>");
		
		stringToReturn.append("<EnableLogCreate>"); stringToReturn.append(enableLogCreate); stringToReturn.append("</EnableLogCreate>");
		stringToReturn.append("<EnableLogServerInfo>"); stringToReturn.append(enableLogServerInfo); 
		stringToReturn.append("</EnableLogServerInfo>");
		stringToReturn.append("<EnableLogInfo>"); stringToReturn.append(enableLogInfo); stringToReturn.append("</EnableLogInfo>");
		stringToReturn.append("<EnableLogAdminContRep>"); stringToReturn.append(enableLogAdminContRep); stringToReturn.append("</EnableLogAdminContRep>");
		stringToReturn.append("<EnableLogGet>"); stringToReturn.append(enableLogGet); stringToReturn.append("</EnableLogGet>");
		stringToReturn.append("<EnableLogDocGet>"); stringToReturn.append(enableLogDocGet); stringToReturn.append("</EnableLogDocGet>");
		stringToReturn.append("<EnableLogPutCert>"); stringToReturn.append(enableLogPutCert); stringToReturn.append("</EnableLogPutCert>");
		stringToReturn.append("<EnableLogDelete>"); stringToReturn.append(enableLogDelete); stringToReturn.append("</EnableLogDelete>");
		stringToReturn.append("<EnableLogUpdate>"); stringToReturn.append(enableLogUpdate); stringToReturn.append("</EnableLogUpdate>");
		stringToReturn.append("<EnableLogAppend>"); stringToReturn.append(enableLogAppend); stringToReturn.append("</EnableLogAppend>");
		stringToReturn.append("<EnableLogAttrSearch>"); stringToReturn.append(enableLogAttrSearch); stringToReturn.append("</EnableLogAttrSearch>");
		stringToReturn.append("<EnableLogSearch>"); stringToReturn.append(enableLogSearch); stringToReturn.append("</EnableLogSearch>");
		stringToReturn.append("<EnableLogMCreate>"); stringToReturn.append(enableLogMCreate); stringToReturn.append("</EnableLogMCreate>");
		
		stringToReturn.append("</LoggingInfo>");
		
		stringToReturn.append("</SAPContentServer>");
		
		return stringToReturn.toString();
	}
	
}
