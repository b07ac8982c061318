/*
 * Collects the fixed string and integer values the connector shares: status words, a date pattern,
 * configuration and certificate locations, command names, character-set names, file extensions,
 * header and parameter names, content types, HTTP status codes, result words and logger names.
 * Nothing here has behaviour. Any class can read a value as NGSAPConstants.X, or use the bare name
 * by implementing the interface. The values are compile-time constants, so classes compiled
 * against them embed the literal, and a changed value only takes effect in classes that are
 * recompiled.
 */
package com.garlevel.omni.ngsap.util;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing.
 */
public interface NGSAPConstants
{
	public static final String	CONST_STATUS_ACTIVE = "ACTIVE";
	public static final String	CONST_STATUS_INACTIVE = "INACTIVE";
	/**
	 * As a java.text.SimpleDateFormat pattern, the single H prints the hour of day 0-23 without
	 * padding, so nine in the morning appears as 9:05:07 while minutes and seconds keep two
	 * digits.
	 */
	public static final String	CONST_DATE_FORMAT = "yyyy-MM-dd H:mm:ss";
	/**
	 * Bare folder and file names with no path separator, so they only locate anything once joined
	 * to a base directory.
	 */
	public static final String	CONST_CONFIG_LOCATION = "conf";
	public static final String	CONST_CERT_LOCATION = "certificates";
	public static final String	CONST_CONFIG_FILE_NAME = "ngsapcontserver.xml";
	public static final String	CONST_ENVIRONMENT_PROD = "Prod";
	public static final String	CONST_ENVIRONMENT_QA = "QA";
	public static final String	CONST_ENVIRONMENT_Dev = "Dev";
	/**
	 * Single lower-case letters compared with String.equals must match exactly, so an upper-case R
	 * would not equal the read mode.
	 */
	public static final String	CONST_ACCESSMODE_READ = "r";
	public static final String	CONST_ACCESSMODE_CREATE = "c";
	public static final String	CONST_ACCESSMODE_DELETE = "d";
	public static final String	CONST_ACCESSMODE_UPDATE = "u";
	
	
	/**
	 * Command names are case-sensitive strings: mCreate and create, or docGet and get, are
	 * distinct values, and only an exact match selects one.
	 */
	public static final String 	CONST_COMMAND_CREATE = "create";
	public static final String 	CONST_COMMAND_SERVERINFO = "serverInfo";
	public static final String	CONST_COMMAND_INFO = "info";
	public static final String	CONST_COMMAND_ADMINCONTREP = "adminContRep";
	public static final String 	CONST_COMMAND_GET = "get";
	public static final String 	CONST_COMMAND_DOCGET = "docGet";
	public static final String 	CONST_COMMAND_PUTCERT = "putCert";
	public static final String	CONST_COMMAND_DELETE = "delete";
	public static final String	CONST_COMMAND_UPDATE = "update";
	public static final String	CONST_COMMAND_APPEND = "append";
	public static final String	CONST_COMMAND_ATTRSEARCH = "attrSearch";
	public static final String 	CONST_COMMAND_SEARCH = "search"; 
	public static final String 	CONST_COMMAND_MCREATE = "mCreate";

	
	public static final String	CONST_ENCODING_UTF_8 = "UTF-8";
	/**
	 * Java accepts ISO8859_1 as an alias of the ISO-8859-1 charset, so this name works in String
	 * and Charset lookups even though it is not spelled like UTF-8 above.
	 */
	public static final String	CONST_ENCODING_ISO8859_1 = "ISO8859_1";  
	
	public static final String	CONST_TEMP_DIR_NAME = "temp";
	
	public static final String	CONST_FILE_EXT_TIF = "tif";
	public static final String	CONST_FILE_EXT_TIFF = "tiff";
	public static final String	CONST_FILE_EXT_GIF = "gif";
	public static final String	CONST_FILE_EXT_JPG = "jpg";
	public static final String	CONST_FILE_EXT_JPEG = "jpeg";
	public static final String	CONST_FILE_EXT_PDF = "pdf";
	
	public static final String	CONST_HEADER_CONTENT_LENGTH = "Content-Length"; 
	/**
	 * Each X- name here and below pairs with an unprefixed name declared alongside it, for example
	 * X-Content-Length with Content-Length and X-docId with docId.
	 */
	public static final String	CONST_HEADER_XCONTENT_LENGTH = "X-Content-Length";    
	public static final String	CONST_HEADER_CONTENT_TYPE = "Content-Type";
	
	public static final String	CONST_FROM_OFFSET = "fromOffset";
	public static final String	CONST_TO_OFFSET = "toOffset";
	public static final String	CONST_PATTERN = "pattern";
	public static final String	CONST_NUMBER_OF_RESULTS = "numResults";
	public static final String	CONST_CASE_SENSITIVE = "caseSensitive";
	
	public static final String	CONST_SAP_HEADER_PVERSION = "pVersion";  
	public static final String	CONST_SAP_HEADER_ACCESSMODE = "accessMode";  
	public static final String	CONST_SAP_HEADER_CONTREP = "contRep";  
	public static final String	CONST_SAP_HEADER_DOCID = "docId";
	public static final String	CONST_SAP_HEADER_COMPID = "compId";  
	public static final String	CONST_SAP_HEADER_SECKEY = "secKey";  
	public static final String	CONST_SAP_HEADER_AUTHID = "authId";
	public static final String	CONST_SAP_HEADER_EXPIRATION = "expiration";  
	public static final String	CONST_SAP_HEADER_NUMBERCOMPS = "numberComps";  
	public static final String	CONST_SAP_HEADER_XNUMBERCOMPS = "X-numberComps";
	public static final String	CONST_SAP_HEADER_COMPDATEC = "compDateC";  
	public static final String	CONST_SAP_HEADER_COMPTIMEC = "compTimeC";  
	public static final String	CONST_SAP_HEADER_XCOMPDATEC = "X-compDateC";    
	public static final String	CONST_SAP_HEADER_XCOMPTIMEC = "X-compTimeC";
	public static final String	CONST_SAP_HEADER_COMPDATEM = "compDateM";  
	public static final String	CONST_SAP_HEADER_COMPTIMEM = "compTimeM";  
	public static final String	CONST_SAP_HEADER_XCOMPDATEM = "X-compDateM";    
	public static final String	CONST_SAP_HEADER_XCOMPTIMEM = "X-compTimeM";
	public static final String	CONST_SAP_HEADER_COMPSTATUS = "compStatus";  
	public static final String	CONST_SAP_HEADER_XCOMPSTATUS = "X-compStatus"; 	
	public static final String	CONST_SAP_HEADER_DATEC = "dateC";  
	public static final String	CONST_SAP_HEADER_TIMEC = "timeC";  
	public static final String	CONST_SAP_HEADER_XDATEC = "X-dateC";    
	public static final String	CONST_SAP_HEADER_XTIMEC = "X-timeC";
	public static final String	CONST_SAP_HEADER_DATEM = "dateM";  
	public static final String	CONST_SAP_HEADER_TIMEM = "timeM";  
	public static final String	CONST_SAP_HEADER_XDATEM = "X-dateM";    
	public static final String	CONST_SAP_HEADER_XTIMEM = "X-timeM";
	public static final String	CONST_SAP_HEADER_DOCSTATUS = "docStatus";  
	public static final String	CONST_SAP_HEADER_XDOCSTATUS = "X-docStatus";
	public static final String	CONST_SAP_HEADER_XCONTREP = "X-contRep";
	public static final String	CONST_SAP_HEADER_XDOCID = "X-docId";
	public static final String	CONST_SAP_HEADER_XCOMPID = "X-compId";
	public static final String	CONST_SAP_HEADER_XPVERSION = "X-pVersion";
	
	public static final String	CONST_CONTENTTYPE_IMG_TIFF = "image/tiff";
	public static final String	CONST_CONTENTTYPE_MULTIPRT_FORM = "multipart/form-data";
	public static final String	CONST_CONTENTTYPE_TEXT_PLAIN = "text/plain"; 
	
	public static final String	CONST_PROTOCOL_HTTP = "http";
	/**
	 * Each status constant is named after its own number, so the name adds no meaning beyond the
	 * int value it holds.
	 */
	public static final int     	CONST_HTTP_STATUS_200 = 200;
	public static final int		CONST_HTTP_STATUS_201 = 201;
	public static final int		CONST_HTTP_STATUS_250 = 250;
	public static final int		CONST_HTTP_STATUS_400 = 400;
	public static final int		CONST_HTTP_STATUS_401 = 401;
	public static final int		CONST_HTTP_STATUS_403 = 403;
	public static final int		CONST_HTTP_STATUS_404 = 404;
	public static final int		CONST_HTTP_STATUS_500 = 500;
	
	public static final String	CONST_LOCALE_EN_US = "en-US";
	
	public static final String	CONST_STATUS_SUCCESS = "Success";
	public static final String	CONST_STATUS_FAILED = "Failed";
	public static final String	CONST_STATUS_ONLINE = "online";
	
	/**
	 * Each name is distinct, so each selects its own logger, and settings in a log4j configuration
	 * apply only under these exact names.
	 */
	public static final String  CONST_XML_LOGGER_NAME = "ngsap_contrep_xml";
	public static final String  CONST_ERROR_LOGGER_NAME = "ngsap_contrep_err";
	public static final String  CONST_TRANSACTION_LOGGER_NAME = "ngsap_contrep_txn";
	public static final String  CONST_THRESHOLD_LOGGER_NAME = "ngsap_contrep_thd";
	public static final String  CONST_BEAN_LOGGER_NAME = "ngsap_contrep_bean";
	/**
	 * These are mixed-case field names, and UpdateSapData is held under the constant name
	 * UPDATEDATA, so search by value as well as by name to find its uses.
	 */
	public static final String	CONST_DATACLASS_FIELD_LINKWITHSAP = "LinkWithSap";
	public static final String	CONST_DATACLASS_FIELD_UPDATEDATA = "UpdateSapData";
	
}
