/*
 * Builds request XML strings for filing and search calls by concatenating into one instance field.
 * Full-request builders begin with appendStartCallName, which overwrites the field with the XML
 * header, opening element and Option tag, then add connection info and parameters. Fragment
 * builders reset the field to "" and return a standalone element. Because every builder overwrites
 * the shared field, each returned string must be taken before the next call on the same instance,
 * and one instance should not be used by several threads at once.
 */
package com.garlevel.filingapi;

public class FilingInputXml {
	
	/**
	 * Working buffer for the XML being built; each public builder returns it directly.
	 */
	String inputXml;
	
	private void appendTagAndValue(String tagname, String value)
	{
		// A null value leaves the element out entirely. Values are inserted without escaping, so
		// text containing '<' or '&' reaches the output unchanged.
		if(value != null)
			inputXml = inputXml + "<" + tagname + ">" + value + "</" + tagname + ">";
	}
	
	private void appendConnectInfo(String cabinetname, String userdbid)
	{
		appendTagAndValue("CabinetName",cabinetname);
		appendTagAndValue("UserDBId",userdbid);
	}
	
	private void appendStartCallName(String options)
	{
		// Example: "NGORegisterAddon" yields <?xml
		// version="1.0"?><NGORegisterAddon_Input><Option>NGORegisterAddon</Option>.
		inputXml = "<?xml version=\"1.0\"?><" + options + "_Input><Option>" + options + "</Option>";
	}
	
	private void appendEndCallName(String options)
	{
		inputXml = inputXml + "</" + options + "_Input>";
	}	

	public String getFUClassifyDataDefXml(String cabinetname,String userdbid,String cabinettype, String folderclassindex, String inputxml, String processtype)
	{
		appendStartCallName("NGFUClassifyDataDef");
		appendConnectInfo(cabinetname,userdbid);
		appendTagAndValue("CabinetType",cabinettype);
		appendTagAndValue("FolderClassIndex",folderclassindex);
		// The caller's inputxml is inserted verbatim between FolderClassIndex and ProcessType, so
		// it must already be well-formed element text.
		inputXml = inputXml + inputxml;
		appendTagAndValue("ProcessType",processtype);
		appendEndCallName("NGFUClassifyDataDef");
		
		return inputXml;
	}	

	public String getDataClassIndexXml(String classindex)
	{
		// Resetting to "" makes this return only the DataClassIndex element, or "" when classindex
		// is null.
		inputXml = "";
		appendTagAndValue("DataClassIndex",classindex);
		
		return inputXml;
	}
	
	public String getFUGetDataDefListExXml(String cabinetname,String userdbid,String cabinettype, String doctype, String folderclassindex)
	{
		
		appendStartCallName("NGFUGetDataDefListEx");
		appendConnectInfo(cabinetname,userdbid);
		appendTagAndValue("CabinetType",cabinettype);
		// The doctype argument is sent under the FDFlag tag.
		appendTagAndValue("FDFlag",doctype);
		appendTagAndValue("FolderClassIndex",folderclassindex);
		appendEndCallName("NGFUGetDataDefListEx");
		
		return inputXml;
	}	


	public String getFUIsUpgradeDatabaseXml(String cabinetname,String userdbid,String flag,String cabinetType)
	{
		appendStartCallName("NGFUIsUpgradeDatabase");
		appendConnectInfo(cabinetname,userdbid);
		appendTagAndValue("UpgradeFlag",flag);
		appendTagAndValue("CabinetType",cabinetType);
		appendEndCallName("NGFUIsUpgradeDatabase");
		
		return inputXml;
	}


	public String getGetSearchFolderOnDocumentData(String cabinetname,String userdbid,String norecords,String defslist,String searchvaluelist,String includesubfolder,String includeexcludeflag,String previndex,String lastsortfield,String orderby,String sortorder)
	{
		appendStartCallName("NGOSearchFolderOnDocumentData");
		appendConnectInfo(cabinetname,userdbid);
		appendTagAndValue("NoOfRecordsToFetch",norecords);
		// defslist and searchvaluelist are spliced in raw, in that order, after
		// NoOfRecordsToFetch.
		inputXml = inputXml + defslist;
		inputXml = inputXml + searchvaluelist;
		appendTagAndValue("IncludeSubFolder",includesubfolder);
		appendTagAndValue("IncludeExcludeFlag",includeexcludeflag);
		appendTagAndValue("PreviousIndex",previndex);
		appendTagAndValue("LastSortField",lastsortfield);
		appendTagAndValue("OrderBy",orderby);
		appendTagAndValue("SortOrder",sortorder);
		return inputXml;
	}
	
	public String getLookInFolderListXml(String lookinFoldersList)
	{
		inputXml="";
		appendTagAndValue("LookInFolderList",lookinFoldersList);
		return inputXml;
	}
	
	public String getDataDefinitionsXml(String defindex)
	{
		inputXml="";
		appendTagAndValue("DataDefinitions",defindex);
		return inputXml;
	}
	
	public String appendChangeDataDefinition(String defindex, String defname, String fields)
	{
		inputXml="";
		// Wraps the index, name and fields in a DataDefinition element; fields is placed inside as
		// tag content unchanged.
		inputXml = inputXml + "<DataDefinition>";
		appendTagAndValue("DataDefIndex",defindex);
		appendTagAndValue("DataDefName",defname);
		appendTagAndValue("Fields",fields);
		inputXml = inputXml + "</DataDefinition>";
		return inputXml;
	}
	
	public String getFUDataDefFieldXml(String indexid, String name, String value)
	{
		inputXml="<Field>";
		appendTagAndValue("IndexId",indexid);
		// The name argument is written as IndexType.
		appendTagAndValue("IndexType",name);
		appendTagAndValue("IndexValue",value);
		inputXml = inputXml + "</Field>";
		
		return inputXml;
	}
	
	 public String getRegisterAddon(String cabinetname, String userdbid, String configfile)
	  {
	  	inputXml="";
	  	appendStartCallName("NGORegisterAddon");
		appendConnectInfo(cabinetname,userdbid);
		// ConfigFile is left out when configfile is null, so the request holds only the option and
		// connection tags.
		appendTagAndValue("ConfigFile",configfile);
		appendEndCallName("NGORegisterAddon");
	  	return inputXml;
	  }


}
