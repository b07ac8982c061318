package com.garlevel.servlet;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;

import java.util.ResourceBundle;

/**
 * Properties of the document one getdocstream request streams: the request parameters, the
 * session's image server and the document's properties from the DMS.
 */
class DocumentProperties
{
	String strEncoding;
	String strUserDbId;
	String imgCabinetName;
	String jtsIpAdd;
	int jtsPort;
	ResourceBundle rsb;
	String docId;
	String versionNum;
	boolean bCopy;
	boolean bModify;
	boolean bPrinting;
	boolean bScreenReader;
	boolean bWindowUI;
	boolean bAllow;
	boolean bAssembly;
	String siteId;
	String option;
	boolean isJ2ee;
	DMSInputXml ipXml = new DMSInputXml();
	String inputXml;
	String retXml;
	DMSXmlResponse xmlResponse;
	String docExt;
	String docName;
	String imageId;
	String volIndex;
	boolean bSecureDoc;
	String userId;
	String pageNo;
	String viewImage;
	String docType;
	String strContentType;
	String option_Download;
	String startPageNo;
	String endPageNo;
}
