/*
 * Sets up a document repository's default configuration: it creates a System_Config data class and
 * a System_Criteria folder, then fills that folder with preset search and desktop configurations.
 * Each step sends request XML through DMSCallBroker and reads the XML reply. AddDefaultConfig is
 * the entry point. It copies its connection and cabinet arguments into the instance fields, then
 * drives getAddFolder, getSetACL and changeFolderProperty, which all read those fields. Every
 * reply passes through checkOutputXmlStatus, which throws on a status it does not accept, so the
 * run stops at the first failed step and the steps already done stay on the server.
 * getIndexIdForName maps the data class's field names to the ids in the creation reply, and those
 * ids are spliced into each folder's data definition XML.
 */
package Component.webaccess;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;

import java.io.IOException;

/**
 * All state lives in the eight string fields, so one instance serves one setup run; a second
 * AddDefaultConfig call overwrites every field.
 */
public class defaultConfig {

	/**
	 * These connection and session settings are shared by the request helpers. They start empty,
	 * and in this class only AddDefaultConfig assigns them, so the helpers must run after an
	 * assignment. With jtsPort still empty, Short.parseShort throws NumberFormatException before
	 * any request is sent.
	 */
	String strcabinetName = "";
	String userdbId = "";
	String jtsIp = "";
	String jtsPort = "";
	/**
	 * Sent with both the add-folder and the change-property requests.
	 */
	String imageVolId = "";
	/**
	 * Only the add-folder request uses this value; the property and ACL requests do not.
	 */
	String loggedInUerId = "";
	/**
	 * Read only inside AddDefaultConfig, as the parent of the System_Criteria folder.
	 */
	String parentId = "";
	/**
	 * Only the exact string "1" selects the six-argument execute overload; any other value,
	 * including "" or "true", takes the four-argument one.
	 */
	String isJ2ee = "";

	/**
	 * Builds an add-folder request under parentfolderIndex with the cabinet, user DB, image volume
	 * and user id from the fields, sends it, and wraps the checked reply. Callers read the new
	 * folder's id from its FolderIndex value. AddDefaultConfig passes an empty dataDefName and
	 * attaches the data class afterwards through changeFolderProperty.
	 */
	public DMSXmlResponse getAddFolder(String parentfolderIndex, String folderName, String strComment,String dataDefName) throws Exception {

		DMSXmlResponse xmlAddFolderResponse = null;
		DMSInputXml inAddFolderXml = new DMSInputXml();
		String ipXml = inAddFolderXml.getAddFolderXml(strcabinetName, userdbId,	parentfolderIndex, folderName, null, null, imageVolId, "W",null, null, null, strComment, loggedInUerId, null, null, dataDefName, null, "", null, null, null, null, "Y", null);
		String retAddFolderXml = "";
		// The two branches differ only in the execute overload used. Both run the same status
		// check and rewrap an IOException as EWException code -90004 with the same message.
		if (isJ2ee.equals("1")) {
			try {
				// jtsPort must fit a Java short: "8080" parses, while "40000" exceeds 32767 and
				// throws NumberFormatException, which the IOException catch does not handle.
				retAddFolderXml = DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), "", 0, true);
				checkOutputXmlStatus(retAddFolderXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		} else {
			try {
				retAddFolderXml = DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), 0);
				checkOutputXmlStatus(retAddFolderXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		}
		// Reached only when the status check passed or the reply had no Status tag.
		xmlAddFolderResponse = new DMSXmlResponse(retAddFolderXml);
		return xmlAddFolderResponse;
	}

	/**
	 * Sends a change-folder-property request for folderIndex that carries the comment and the
	 * appendChangeDataDefinition XML, with cabinet, user DB and image volume taken from the
	 * fields. The reply is status-checked before being wrapped. AddDefaultConfig uses it to attach
	 * System_Config values to each configuration folder after the folder is created.
	 */
	public DMSXmlResponse changeFolderProperty(String folderIndex, String comment, String appendChangeDataDefinition) throws Exception {

		DMSInputXml inputXml = new DMSInputXml();
		String ipXml = "";
		String outputXml = "";

		ipXml = inputXml.getChangeFolderPropertyXml(strcabinetName, userdbId, null,
				null, folderIndex, "", imageVolId, "", "", null, "", comment, null, appendChangeDataDefinition,
				"", "", null, "");

		if (isJ2ee.equals("1")) {
			try {
				outputXml = DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), "", 0, true);
				checkOutputXmlStatus(outputXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		} else {
			try {
				outputXml =DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), 0);
				checkOutputXmlStatus(outputXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		}
		return new DMSXmlResponse(outputXml);
	}

	/**
	 * Walks the Fields/Field entries of the reply and returns the IndexId of the first entry whose
	 * IndexName equals IndexName, ignoring case. For example, "configxml" finds "ConfigXML". When
	 * nothing matches it returns "", and that empty id is then written into the data definitions
	 * built later. IndexName must not be null, since equalsIgnoreCase is called on it.
	 */
	public String getIndexIdForName(DMSXmlResponse resp, String IndexName) {
		DMSXmlList list = resp.createList("Fields", "Field");
		list.reInitialize();
		while (list.hasMoreElements()) {
			if (IndexName.equalsIgnoreCase(list.getVal("IndexName")))
				return list.getVal("IndexId");
			list.skip();
		}
		return "";
	}

	/**
	 * Sends a set-ACL request for object objId of type objType. Unlike the other helpers, it takes
	 * cabinet and user DB as arguments, but host, port and the overload choice still come from the
	 * fields. AddDefaultConfig calls it with type "F" and retainPrev "N" for the System_Criteria
	 * folder.
	 */
	public DMSXmlResponse getSetACL(String cabinetName, String userDBId, String objType,
			String objId, String retainPrev, String userGroupAcls) throws Exception{

		DMSInputXml dmsInputXml = new DMSInputXml();
		DMSXmlResponse xmlAclResponse = null;
		String setAclInput = "";

		setAclInput = dmsInputXml.getSetACLXml(cabinetName, userDBId, objType, objId, retainPrev, userGroupAcls);

		String retAclXml = "";
		if (isJ2ee.equals("1")) {
			try {
				retAclXml = DMSCallBroker.execute(setAclInput, jtsIp,Short.parseShort(jtsPort), "", 0, true);
				checkOutputXmlStatus(retAclXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		} else {
			try {
				retAclXml = DMSCallBroker.execute(setAclInput, jtsIp,Short.parseShort(jtsPort), 0);
				checkOutputXmlStatus(retAclXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		}
		xmlAclResponse = new DMSXmlResponse(retAclXml);
		return xmlAclResponse;
	}

	/**
	 * Runs the setup in a fixed order. It stores the settings, creates the System_Config data
	 * class and grants it to the group in groupACL. It then creates and grants System_Criteria
	 * under parentIndex, resolves the class's four field ids, and creates eight child folders,
	 * giving each its configuration values. The order matters because each later step needs an id
	 * returned by an earlier one: DataDefIndex, FolderIndex or IndexId. Returns the Status text of
	 * the final property change; a failing step throws instead.
	 */
	public String AddDefaultConfig(String cabinetName, String userDBID, String isj2ee,
			String jtsIP, String jtsport, String imageVolIndex,
			String loggedInUserIndex, String parentIndex) throws Exception {

		DMSXmlResponse resp = null;
		DMSInputXml inputXml = new DMSInputXml();
		DMSXmlResponse DDTResp = null;
		String parentFolderId = "";
		String folderIndex = "";
		String DCInfo = "";

		// This must come first, because every helper below reads these fields rather than this
		// method's arguments.
		strcabinetName = cabinetName;
		userdbId = userDBID;
		jtsIp = jtsIP;
		jtsPort = jtsport;
		imageVolId = imageVolIndex;
		parentId = parentIndex;
		loggedInUerId = loggedInUserIndex;
		isJ2ee = isj2ee;

		// Four field definitions are sent with IndexId 0: three of type S with length 255, and
		// ConfigXML of type T with an empty length. Their names are exactly what getIndexIdForName
		// looks up further down, so renaming one here needs the matching lookup changed too.
		String fieldList = "<Fields><Field><IndexId>0</IndexId><IndexName>CriterionName</IndexName><IndexType>S</IndexType><IndexLength>255</IndexLength>" + "<IndexAttribute>0</IndexAttribute><UsefulInfoFlag>N</UsefulInfoFlag><UsefulInfoSize>255</UsefulInfoSize><IndexFlag>D</IndexFlag></Field>" + "<Field><IndexId>0</IndexId><IndexName>CriterionType</IndexName><IndexType>S</IndexType><IndexLength>255</IndexLength>" + "<IndexAttribute>0</IndexAttribute><UsefulInfoFlag>N</UsefulInfoFlag><UsefulInfoSize>255</UsefulInfoSize><IndexFlag>D</IndexFlag></Field>"	+ "<Field><IndexId>0</IndexId><IndexName>CriterionCategory</IndexName><IndexType>S</IndexType><IndexLength>255</IndexLength>"	+ "<IndexAttribute>0</IndexAttribute><UsefulInfoFlag>N</UsefulInfoFlag><UsefulInfoSize>255</UsefulInfoSize><IndexFlag>D</IndexFlag></Field>"	+ "<Field><IndexId>0</IndexId><IndexName>ConfigXML</IndexName><IndexType>T</IndexType><IndexLength></IndexLength>"	+ "<IndexAttribute>0</IndexAttribute><UsefulInfoFlag>N</UsefulInfoFlag><UsefulInfoSize>255</UsefulInfoSize><IndexFlag>D</IndexFlag></Field></Fields>";

		DMSInputXml inCreateDataDefinitionXml = new DMSInputXml();
		// Creates the data class named System_Config; this step repeats the broker branch inline
		// rather than using a helper.
		String ipXml = inCreateDataDefinitionXml.getAddDataDefinitionXml(strcabinetName, userdbId, null, "System_Config", "DataClass for criterion and configuration", null, "W", null, null, fieldList);
		String createDataDefinitionXml = "";
		if (isJ2ee.equals("1")) {
			try {
				createDataDefinitionXml = DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), "", 0, true);
				checkOutputXmlStatus(createDataDefinitionXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		} else {
			try {
				createDataDefinitionXml = DMSCallBroker.execute(ipXml, jtsIp,Short.parseShort(jtsPort), 0);
				checkOutputXmlStatus(createDataDefinitionXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		}

		// DDTResp is built from the creation reply before createDataDefinitionXml is reused for
		// the ACL reply, so DataDefIndex and the later field-id lookups both read the creation
		// reply.
		DDTResp = new DMSXmlResponse(createDataDefinitionXml);
		String dataClassIndex = DDTResp.getVal("DataDefIndex");

		DMSInputXml inSetDatadefRights = new DMSInputXml();
		// Grants the rights string in this ACL to user group index 1 on the new data class, which
		// is addressed as object type "T".
		String groupACL = "<UserGroupACL><UserGroupIndex>1</UserGroupIndex><UserGroupName>Everyone</UserGroupName><UserGroupType>G</UserGroupType><Rights>111111</Rights></UserGroupACL>";
		String setDataclassRights = inSetDatadefRights.getSetACLXml(strcabinetName, userdbId, "T", dataClassIndex, "", groupACL);

		// Same broker branch as above, with createDataDefinitionXml reused to hold the ACL reply.
		if (isJ2ee.equals("1")) {
			try {
				createDataDefinitionXml = DMSCallBroker.execute(setDataclassRights, jtsIp, Short.parseShort(jtsPort), "", 0, true);
				checkOutputXmlStatus(createDataDefinitionXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		} else {
			try {
				createDataDefinitionXml = DMSCallBroker.execute(setDataclassRights, jtsIp, Short.parseShort(jtsPort), 0);
				checkOutputXmlStatus(createDataDefinitionXml);
			} catch (IOException ioex) {
				throw new EWException("Unable to create Default Configurations", -90004, ioex);
			}
		}

		// Creates System_Criteria with comment "Configuration" and no data class; its FolderIndex
		// becomes the parent of every configuration folder below.
		resp = getAddFolder(parentId, "System_Criteria","Configuration","");
		parentFolderId = resp.getVal("FolderIndex");
		resp = null;
		// This folder grant uses a nine-character rights string, unlike the six-character one for
		// the data class, and sends no UserGroupName. The returned response is not read, but a
		// rejected status still throws inside getSetACL.
		resp = getSetACL(strcabinetName, userdbId, "F", parentFolderId, "N", "<UserGroupACL><UserGroupIndex>1</UserGroupIndex><UserGroupType>G</UserGroupType><Rights>111111111</Rights></UserGroupACL>");
		resp = null;
		// Each id comes from the data class creation reply; a name missing there yields "", which
		// would then appear as an empty IndexId in every data definition below.
		String CriterionNameIndex = getIndexIdForName(DDTResp, "CriterionName");
		String CriterionTypeIndex = getIndexIdForName(DDTResp, "CriterionType");
		String CriterionCategoryIndex = getIndexIdForName(DDTResp,"CriterionCategory");
		String ConfigXMLIndex = getIndexIdForName(DDTResp, "ConfigXML");

		// Preparing "Default Document Search" Config XML

		resp = getAddFolder(parentFolderId, "Document Search","Configuration","");
		// Each configuration folder follows the same two steps. First it is created under
		// System_Criteria. Then a System_Config data definition is attached whose four Field
		// entries carry CriterionName, CriterionType, CriterionCategory and the ConfigXML body,
		// keyed by the ids resolved above.
		folderIndex = resp.getVal("FolderIndex");
		// Here the values are name "Default Document Search", type "Configuration" and category
		// "Search". The ConfigXML value is raw markup placed directly inside IndexValue, with JSON
		// objects inside the Operations elements.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>").append("<Fields>").append("<Field>").append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Default Document Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Configuration</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>")
				.append("<IndexValue><Config_Criterion name=\"Default Document Search\" type=\"Document\" Legend=\"Name\" scope=\"Configuration\" lookinfolderid=\"\" lookinfoldername=\"\" lookinfolder=\"false\" includereferences=\"false\" includesubfolder=\"false\"><Search type=\"General\" display=\"true\"><Operations>{\"Name\":\"Y\",\"Owner\":\"N\",\"Type\":\"N\",\"Size\":\"N\"}</Operations></Search><Search type=\"Date\" display=\"false\"><Operations>{\"DateCriterion\":\"All\",\"PrevousCriterion\":\"Y\",\"BetweenCriterion\":\"Y\"}</Operations></Search><Search type=\"DataClass\" display=\"true\"><Operations>{\"DataClassName\":\"All\",\"Fields\":\"N\",\"Advanced\":\"N\"}</Operations></Search><Search type=\"GlobalIndex\" display=\"false\"><Operations>{\"Fields\":\"All\"}</Operations></Search><Search type=\"OtherSettings\" display=\"True\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"A\",\"OrderBy\":\"5\",\"DocSearchOperations\":\"Properties#MoveCopy#Delete#Post#Duplicate\",\"DisplayFields\":\"Name#Dataclass#ModifiedDate#Size#Type#Pages#Owner\",\"FieldHeader\":\"Jordan\",\"DisplayMode\":\"View Mode\",\"DocDisplaySetting\":\"FullView\",\"zoomPercentage\":\"Fit To Width\",\"enableMenubar\":\"Y\",\"enableToolbar\":\"Y\",\"displayAnnotation\":\"Y\",\"enableAnnotation\":\"Y\",\"enablePrint\":\"Y\"}</Operations></Search><Search type=\"FTS\" display=\"false\"><Operations>{\"FTS\":\"All\",\"Default\":\"N\",\"Advanced\":\"N\"}</Operations></Search></Config_Criterion></IndexValue>").append("</Field>").append("</Fields></DataDefinition>").toString();
		// The comment passed here equals the CriterionType value and the comment given when the
		// folder was created.
		changeFolderProperty(folderIndex, "Configuration", DCInfo);

		// Preparing "Folder Tree" Config XML

		resp = getAddFolder(parentFolderId, "Folder Tree","DesktopSettings","");
		folderIndex = resp.getVal("FolderIndex");
		// Folder Tree uses type DesktopSettings and category Repository. Its ConfigXML has only
		// attributes on Config_Criterion and no Search elements.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex)
				.append("</DataDefIndex>")
				.append("<Fields>")
				.append("<Field>")
				.append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Folder Tree</IndexValue>")
				.append("</Field>")
				.append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>DesktopSettings</IndexValue>")
				.append("</Field>")
				.append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>").append("<IndexType>S</IndexType>").append("<IndexValue>Repository</IndexValue>")
				.append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>")
				.append("<IndexValue><Config_Criterion name=\"Folder Tree\" ResultBatchSize=\"10\" SortOrder=\"A\" OrderBy=\"5\" DisplayFields=\"Owner#DocumentSize#OrderNo#NoOfPages#DocVersion#RevisedDateTime#DataDefName#DocUsefulInfo#DocAnnotated#DocLinked\"></Config_Criterion></IndexValue>")
				.append("</Field>")
				.append("</Fields>")
				.append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "DesktopSettings", DCInfo);

		// Preparing "Tab Configuration" Config XML

		resp = getAddFolder(parentFolderId, "Tab Configuration","DesktopSettings","");
		folderIndex = resp.getVal("FolderIndex");
		// This block writes the name "Tab Configuration" into the CriterionName field, matching
		// the config XML inside it.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex)
				.append("</DataDefIndex>")
				.append("<Fields>")
				.append("<Field>")
				.append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Tab Configuration</IndexValue>")
				.append("</Field>")
				.append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>DesktopSettings</IndexValue>")
				.append("</Field>")
				.append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>").append("<IndexType>S</IndexType>").append("<IndexValue>Repository</IndexValue>")
				.append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>")
				.append("<IndexValue><Config_Criterion name=\"Tab Configuration\"  DefaultTab=\"Search#home\" DefaultConfiguration=\"\"></Config_Criterion></IndexValue>")
				.append("</Field>")
				.append("</Fields>")
				.append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "DesktopSettings", DCInfo);

		// Preparing "Advanced Document Search" Config XML

		resp = getAddFolder(parentFolderId, "Advanced Document Search","Configuration","");
		folderIndex = resp.getVal("FolderIndex");
		// Compared with the default document search, this one sets lookinfolder and
		// includesubfolder to true, turns on all four General operations, and shows the Date and
		// GlobalIndex sections. It also lists more DocSearchOperations.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>").append("<Fields>").append("<Field>").append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Advanced Document Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Configuration</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>")
				.append("<IndexValue><Config_Criterion name=\"Advanced Document Search\" type=\"Document\" Legend=\"Name\" scope=\"Configuration\" lookinfolderid=\"\" lookinfoldername=\"\" lookinfolder=\"true\" includereferences=\"false\" includesubfolder=\"true\"><Search type=\"General\" display=\"true\"><Operations>{\"Name\":\"Y\",\"Owner\":\"Y\",\"Type\":\"Y\",\"Size\":\"Y\"}</Operations></Search><Search type=\"Date\" display=\"true\"><Operations>{\"DateCriterion\":\"All\",\"PrevousCriterion\":\"Y\",\"BetweenCriterion\":\"Y\"}</Operations></Search><Search type=\"DataClass\" display=\"true\"><Operations>{\"DataClassName\":\"All\",\"Fields\":\"N\",\"Advanced\":\"N\"}</Operations></Search><Search type=\"GlobalIndex\" display=\"true\"><Operations>{\"Fields\":\"All\"}</Operations></Search><Search type=\"OtherSettings\" display=\"True\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"A\",\"OrderBy\":\"5\",\"DocSearchOperations\":\"Properties#MoveCopy#Delete#CheckOut#CheckIn#Version#Sharing#Download#Print#Links#Post#Duplicate#Alarms#Forward\",\"DisplayFields\":\"Name#Dataclass#ModifiedDate#Size#Type#Pages#Owner\",\"FieldHeader\":\"Jordan\",\"DisplayMode\":\"View Mode\",\"DocDisplaySetting\":\"FullView\",\"zoomPercentage\":\"Fit To Width\",\"enableMenubar\":\"Y\",\"enableToolbar\":\"Y\",\"displayAnnotation\":\"Y\",\"enableAnnotation\":\"Y\",\"enablePrint\":\"Y\"}</Operations></Search><Search type=\"FTS\" display=\"false\"><Operations>{\"FTS\":\"All\",\"Default\":\"N\",\"Advanced\":\"N\"}</Operations></Search></Config_Criterion></IndexValue>").append("</Field>").append("</Fields>").append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "Configuration", DCInfo);

		// Preparing "Full Text Search" Config XML

		resp = getAddFolder(parentFolderId, "Full Text Search","Configuration","");
		folderIndex = resp.getVal("FolderIndex");
		// Full Text Search hides the General, Date and DataClass sections with empty operation
		// objects and shows the FTS section, which adds viewThesaurus.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>").append("<Fields>").append("<Field>").append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Full Text Search</IndexValue>").append("</Field>")
				.append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>").append("<IndexType>S</IndexType>").append("<IndexValue>Configuration</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>")
				.append(CriterionCategoryIndex).append("</IndexId>").append("<IndexType>S</IndexType>").append("<IndexValue>Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>")
				.append("<IndexType>T</IndexType>").append("<IndexValue><Config_Criterion name=\"Full Text Search\" type=\"Document\" Legend=\"Name\" scope=\"Configuration\" lookinfolderid=\"\" lookinfoldername=\"\" lookinfolder=\"true\" includereferences=\"false\" includesubfolder=\"true\"><Search type=\"General\" display=\"false\"><Operations>{}</Operations></Search><Search type=\"Date\" display=\"false\"><Operations>{}</Operations></Search><Search type=\"DataClass\" display=\"false\"><Operations>{}</Operations></Search><Search type=\"GlobalIndex\" display=\"false\"><Operations>{\"Fields\":\"All\"}</Operations></Search><Search type=\"OtherSettings\" display=\"True\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"A\",\"OrderBy\":\"5\",\"DocSearchOperations\":\"Properties#Print#Download#MoveCopy#Delete#CheckinCheckout#Forward\",\"DisplayFields\":\"Name#Dataclass#ModifiedDate#Size#Type#Pages#Owner\",\"FieldHeader\":\"Jordan\",\"DisplayMode\":\"View Mode\"}</Operations></Search><Search type=\"FTS\" display=\"true\"><Operations>{\"FTS\":\"All\",\"Default\":\"N\",\"Advanced\":\"N\",\"viewThesaurus\":\"true\"}</Operations></Search></Config_Criterion></IndexValue>").append("</Field>").append("</Fields>").append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "Configuration", DCInfo);
		
		// Preparing "Folder Search" Config XML
		resp = getAddFolder(parentFolderId, "Folder Search","Configuration","");
		folderIndex = resp.getVal("FolderIndex");
		// The folder and its CriterionName are "Folder Search", while the name attribute inside
		// ConfigXML is "Default Folder Search"; its search type is Folder.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>").append("<Fields>").append("<Field>").append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Folder Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Configuration</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>")
				.append("<IndexValue><Config_Criterion name=\"Default Folder Search\" type=\"Folder\" Legend=\"Name\" scope=\"Configuration\" lookinfolderid=\"\" lookinfoldername=\"\" lookinfolder=\"false\" includereferences=\"false\" includesubfolder=\"false\"><Search type=\"General\" display=\"true\"><Operations>{\"Name\":\"Y\",\"Owner\":\"N\",\"Type\":\"N\",\"Size\":\"N\"}</Operations></Search><Search type=\"Date\" display=\"false\"><Operations>{\"DateCriterion\":\"All\",\"PrevousCriterion\":\"Y\",\"BetweenCriterion\":\"Y\"}</Operations></Search><Search type=\"DataClass\" display=\"true\"><Operations>{\"DataClassName\":\"All\",\"Fields\":\"N\",\"Advanced\":\"N\"}</Operations></Search><Search type=\"GlobalIndex\" display=\"false\"><Operations>{\"Fields\":\"All\"}</Operations></Search><Search type=\"OtherSettings\" display=\"True\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"A\",\"OrderBy\":\"5\",\"DocSearchOperations\":\"Properties#Delete#Alarms#MoveCopy#Sharing\",\"DisplayFields\":\"Name#ModifiedDate#Owner#DataClass\",\"FieldHeader\":\"Jordan\",\"DisplayMode\":\"View Mode\",\"zoomPercentage\":\"Fit To Width\",\"enableMenubar\":\"Y\",\"enableToolbar\":\"Y\",\"displayAnnotation\":\"Y\",\"enableAnnotation\":\"Y\",\"enablePrint\":\"Y\"}</Operations></Search><Search type=\"FTS\" display=\"false\"><Operations>{\"FTS\":\"All\",\"Default\":\"N\",\"Advanced\":\"N\"}</Operations></Search></Config_Criterion></IndexValue>").append("</Field>").append("</Fields>").append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "Configuration", DCInfo);

		// Preparing "Advanced Folder Search" Config XML
		resp = getAddFolder(parentFolderId, "Advanced Folder Search","Configuration","");
		folderIndex = resp.getVal("FolderIndex");
		// Like Folder Search, but with lookinfolder and includesubfolder set to true and the Date
		// section shown.
		DCInfo = new StringBuilder().append("<DataDefinition><DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>").append("<Fields>").append("<Field>").append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>").append("<IndexValue>Advanced Folder Search</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>").append("<IndexType>S</IndexType>")
				.append("<IndexValue>Configuration</IndexValue>").append("</Field>").append("<Field>").append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>").append("<IndexType>S</IndexType>").append("<IndexValue>Search</IndexValue>")
				.append("</Field>").append("<Field>").append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>").append("<IndexType>T</IndexType>").append("<IndexValue><Config_Criterion name=\"Advanced Folder Search\" type=\"Folder\" Legend=\"Name\" scope=\"Configuration\" lookinfolderid=\"\" lookinfoldername=\"\" lookinfolder=\"true\" includereferences=\"false\" includesubfolder=\"true\"><Search type=\"General\" display=\"true\"><Operations>{\"Name\":\"Y\",\"Owner\":\"N\",\"Type\":\"N\",\"Size\":\"N\"}</Operations></Search><Search type=\"Date\" display=\"true\"><Operations>{\"DateCriterion\":\"All\",\"PrevousCriterion\":\"Y\",\"BetweenCriterion\":\"Y\"}</Operations></Search><Search type=\"DataClass\" display=\"true\"><Operations>{\"DataClassName\":\"All\",\"Fields\":\"N\",\"Advanced\":\"N\"}</Operations></Search><Search type=\"GlobalIndex\" display=\"false\"><Operations>{\"Fields\":\"All\"}</Operations></Search><Search type=\"OtherSettings\" display=\"true\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"A\",\"OrderBy\":\"5\",\"DocSearchOperations\":\"Properties#Delete#Alarms#MoveCopy#Sharing\",\"DisplayFields\":\"Name#ModifiedDate#Owner#DataClass\",\"FieldHeader\":\"Jordan\",\"DisplayMode\":\"View Mode\",\"zoomPercentage\":\"Fit To Width\",\"enableMenubar\":\"Y\",\"enableToolbar\":\"Y\",\"displayAnnotation\":\"Y\",\"enableAnnotation\":\"Y\",\"enablePrint\":\"Y\"}</Operations></Search><Search type=\"FTS\" display=\"false\"><Operations>{\"FTS\":\"All\",\"Default\":\"N\",\"Advanced\":\"N\"}</Operations></Search></Config_Criterion></IndexValue>").append("</Field>").append("</Fields>").append("</DataDefinition>").toString();
		changeFolderProperty(folderIndex, "Configuration", DCInfo);
		
		// Preparing "Process File" OPConfiguration XML
		resp = getAddFolder(parentFolderId, "Process File","OPConfiguration","");
		folderIndex = resp.getVal("FolderIndex");
		// Unlike the other definitions, this one also carries DataDefName System_Config. It uses
		// type OPConfiguration with category Tools and writes IndexValue before IndexType in two
		// of its fields. Its OtherSettings add folder-selection keys and Edit Mode.
		DCInfo = new StringBuilder().append("<DataDefinition>")
				.append("<DataDefIndex>").append(dataClassIndex).append("</DataDefIndex>")
				.append("<DataDefName>System_Config</DataDefName>")
				.append("<Fields>")
				.append("<Field>")
				.append("<IndexId>").append(CriterionNameIndex).append("</IndexId>")
				.append("<IndexValue>Process File</IndexValue>")
				.append("<IndexType>S</IndexType>").append("</Field>")
				.append("<Field>")
				.append("<IndexId>").append(CriterionTypeIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>")
				.append("<IndexValue>OPConfiguration</IndexValue>")
				.append("</Field>")
				.append("<Field>")
				.append("<IndexId>").append(CriterionCategoryIndex).append("</IndexId>")
				.append("<IndexType>S</IndexType>")
				.append("<IndexValue>Tools</IndexValue>")
				.append("</Field>")
				.append("<Field>")
				.append("<IndexId>").append(ConfigXMLIndex).append("</IndexId>")
				.append("<IndexValue>")
				.append("<Config_Criterion includereferences=\"\" includesubfolder=\"\"")
				.append(" lookinfolder=\"true\" name=\"Process File\" Legend=\"Name\" scope=\"Configuration\" type=\"Folder\">")
				.append("<Search display=\"true\" type=\"General\"><Operations>{\"Name\":\"Y\",\"Owner\":\"N\",\"Type\":\"N\",\"Size\":\"N\"}</Operations></Search>")
				.append("<Search display=\"true\" type=\"Date\"><Operations>{\"DateCriterion\":\"Modified\",\"PreviousCriterion\":\"N\",\"BetweenCriterion\":\"Y\"}</Operations></Search>")
				.append("<Search display=\"true\" type=\"DataClass\"><Operations>{\"DataClassName\":\"All\",\"Fields\":\"N\",\"Advanced\":\"N\"}</Operations></Search>")
				.append("<Search display=\"true\" type=\"OtherSettings\"><Operations>{\"ResultBatchSize\":\"10\",\"SortOrder\":\"0\",\"OrderBy\":\"5\",\"DisplayFields\":\"Name#Modified Date\",\"DestinationFolderPath\":\"\",\"EnableFolderSelection\":\"true\",\"EnableFolderCreation\":\"false\",\"SelectedDataClassFields\":\"\",\"DisplayMode\":\"Edit Mode\",\"zoomPercentage\":\"Fit To Width\",\"enableMenubar\":\"Y\",\"enableToolbar\":\"Y\",\"displayAnnotation\":\"Y\",\"enableAnnotation\":\"Y\",\"enablePrint\":\"Y\"}</Operations></Search>")
				.append("</Config_Criterion>")
				.append("</IndexValue>")
				.append("<IndexType>T</IndexType>").append("</Field>").append("</Fields>").append("</DataDefinition>").toString();
		// Of all the replies, only this last one has its Status returned to the caller.
		DMSXmlResponse retXml = changeFolderProperty(folderIndex, "OPConfiguration", DCInfo);
		// When the reply has a Status tag, it has already passed the check, so the value is 0, a
		// positive code, or one of the accepted negative codes.
		return retXml.getVal("Status");
	}
	
	/**
	 * Reads the text between the first <Status> and the first </Status>; a reply without <Status>
	 * passes without any check. The status text must be an integer, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	private void checkOutputXmlStatus(String outputXml) throws EWException {
		int startPos = outputXml.indexOf("<Status>");
		int endPos = -1;

		if (startPos > -1) {
			String tagName = "<Status>";
			String tagName1 = "<Error>";
			endPos = outputXml.indexOf("</Status>");
			String stat = outputXml.substring(startPos + tagName.length(), endPos);
			int errorCode = Integer.parseInt(stat);
			// Any positive code, 0, and the four listed negative codes are accepted. For example,
			// <Status>-50153</Status> passes, while <Status>-1</Status> with <Error>x</Error>
			// throws EWException("x", -1).
			if (!(errorCode > 0 || stat.equals("0") || stat.equals("-50122") || stat.equals("-50153") || stat.equals("-50127") || stat.equals("-50241"))) {
				// The exception message is the text between the first <Error> and </Error>, and
				// the parsed status becomes its code.
				startPos = outputXml.indexOf("<Error>");
				endPos = outputXml.indexOf("</Error>");
				String message = outputXml.substring(startPos + tagName1.length(), endPos);
				throw new EWException(message, errorCode);
			}
		}
	}


}
