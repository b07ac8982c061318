/*
 * Reads one stored configuration folder and returns its settings as a JSON array string.
 * generateInputXml builds a folder-property request for the FolderIndex parameter, and
 * generateOutputParameterlist executes it, so the calls must come in the order initializeObject,
 * generateInputXml, generateOutputParameterlist. The folder's Comment picks the output.
 * "DesktopSettings" gives a single object of root attributes shaped by subType. Anything else
 * gives the root attributes followed by one object per recognized Search element. Both paths take
 * the ConfigXML field from the folder's Fields and parse it with DOCTYPE declarations disallowed.
 */
package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.StringReader;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class ConfigDetails extends ComponentBase {

	/**
	 * documentBuilderFactory and dom are replaced on each parse; configXml and criterionName keep
	 * the last matching field values from the field walk.
	 */
	private DocumentBuilderFactory documentBuilderFactory;
	private Document dom;
	/**
	 * configXml starts empty, so a folder with no ConfigXML field hands the parser an empty
	 * string, which fails with a parse exception.
	 */
	private String configXml="";
	private String criterionName="";
	private String elementType="";
	private String scope="";


	@Override
	public void generateInputXml() throws Exception{
		DMSInputXml dmsInputXml = new DMSInputXml();
		// Stores the request in the base-class inputXml, which generateOutputParameterlist
		// executes; a missing FolderIndex parameter is passed through as null.
		inputXml = dmsInputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), sessionBean.getCurrentDateTime(), request.getParameter("FolderIndex"), "Y");
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String returnXml="";
		try
		{
			returnXml=sessionBean.execute(inputXml);
		}catch(EWException e){
			// Error -50017 becomes -90007 "Folder Not Found" and -50018 becomes -50168
			// "Insufficient Rights"; any other EWException is rethrown unchanged.
			if(e.getErrorCode()==-50017)
				throw new EWException("Folder Not Found",-90007,e);
			else {
				if(e.getErrorCode() == -50018)
					throw new EWException("Insufficient Rights",-50168,e);
				throw e;
			}
		}
		DMSXmlResponse xmlResponse=new DMSXmlResponse(returnXml);
		JSONArray jsonArray=new JSONArray();
		JSONArray jsonArraySetting=new JSONArray();
		JSONObject jsonDesktopObject = new JSONObject();
		// typeParam switches to DesktopSettings only inside the first branch. Because of that,
		// exactly one of the two branches below runs, and the same value picks which array is
		// returned at the end.
		String typeParam="Configuration";
		String subType = request.getParameter("subType");
		// A missing subType, or the literal "null", is treated as empty, which selects the fuller
		// desktop-settings object below.
		if(subType==null || subType.equalsIgnoreCase("null"))
			subType ="";
		
		if(xmlResponse.getVal("Comment").equalsIgnoreCase("DesktopSettings")){
			DMSXmlList dmsXmlList= xmlResponse.createList("Fields", "Field");
			dmsXmlList.reInitialize(true);
			while(dmsXmlList.hasMoreElements(true)){
				if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionName")) 
					criterionName=dmsXmlList.getVal("IndexValue");
				if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) 
					configXml=dmsXmlList.getVal("IndexValue");
				dmsXmlList.skip(true);
			}
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// This parser feature rejects any document containing a DOCTYPE declaration. A parser
			// that does not recognize the feature makes setFeature throw
			// ParserConfigurationException.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db =documentBuilderFactory.newDocumentBuilder();
			// Sequences starting with &lt and &gt are replaced before parsing. Because only the
			// first three characters are matched, "&lt;" becomes "#;". Values that really contain
			// # or @ cannot be told apart afterward.
			String temporaryString1=configXml.replaceAll("&lt", "#");
			String temporaryString2=temporaryString1.replaceAll("&gt", "@");
			dom= db.parse(new InputSource(new StringReader(temporaryString2)));
			Element docElement = dom.getDocumentElement();
			// With an empty subType the object has eight keys, including LoginUserRights and the
			// batch, sort and display attributes. Otherwise it has four keys, including DefaultTab
			// and DefaultConfiguration. A missing attribute comes back from getAttribute as "".
			if(subType.isEmpty()){
				jsonDesktopObject.put("FolderName", xmlResponse.getVal("FolderName"));
				jsonDesktopObject.put("LoginUserRights", xmlResponse.getVal("LoginUserRights"));
				jsonDesktopObject.put("name", docElement.getAttribute("name"));
				jsonDesktopObject.put("ResultBatchSize", docElement.getAttribute("ResultBatchSize"));
				jsonDesktopObject.put("SortOrder", docElement.getAttribute("SortOrder"));
				jsonDesktopObject.put("OrderBy", docElement.getAttribute("OrderBy"));
				jsonDesktopObject.put("DisplayFields", docElement.getAttribute("DisplayFields"));
				jsonDesktopObject.put("Legend", docElement.getAttribute("Legend"));
				jsonArraySetting.put(jsonDesktopObject);
			}else
			{
				jsonDesktopObject.put("FolderName", xmlResponse.getVal("FolderName"));
				jsonDesktopObject.put("name", docElement.getAttribute("name"));
				jsonDesktopObject.put("DefaultTab", docElement.getAttribute("DefaultTab"));
				jsonDesktopObject.put("DefaultConfiguration", docElement.getAttribute("DefaultConfiguration"));
				jsonArraySetting.put(jsonDesktopObject);
					
			}
			typeParam ="DesktopSettings";
		}
		// The Configuration path repeats the field walk and the placeholder replacement. The first
		// array element always holds the root attributes, with the root's "type" exported under
		// the key elementType.
		if(!typeParam.equalsIgnoreCase("DesktopSettings")){
			DMSXmlList dmsXmlList= xmlResponse.createList("Fields", "Field");
			dmsXmlList.reInitialize(true);
			while(dmsXmlList.hasMoreElements(true)){
				if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionName")) 
					criterionName=dmsXmlList.getVal("IndexValue");
				if (dmsXmlList.getVal("IndexName").equalsIgnoreCase("ConfigXML")) 
					configXml=dmsXmlList.getVal("IndexValue");
				dmsXmlList.skip(true);
			}
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db =documentBuilderFactory.newDocumentBuilder();
			String temporaryString1=configXml.replaceAll("&lt", "#");
			String temporaryString2=temporaryString1.replaceAll("&gt", "@");
			dom= db.parse(new InputSource(new StringReader(temporaryString2)));
			Element docElement = dom.getDocumentElement();
			// getElementsByTagName returns every descendant Search element in document order, not
			// only the direct children of the root.
			NodeList nodelist=docElement.getElementsByTagName("Search");
			JSONObject type=new JSONObject();
			type.put("name", docElement.getAttribute("name"));
			type.put("elementType", docElement.getAttribute("type"));
			type.put("scope", docElement.getAttribute("scope"));
			type.put("lookinfolder", docElement.getAttribute("lookinfolder"));
			type.put("includereferences", docElement.getAttribute("includereferences"));
			type.put("includesubfolder", docElement.getAttribute("includesubfolder"));
			type.put("lookinfolderid", docElement.getAttribute("lookinfolderid"));
			type.put("lookinfoldername", docElement.getAttribute("lookinfoldername"));
			jsonArray.put(type);
			
			// Each Search element whose type matches one of six names, case-insensitively, adds
			// one object; any other type is skipped. A stored General followed by Date gives
			// [root, General, Date]. The OtherSettings object has no display key.
			for (int i=0;i<nodelist.getLength();i++)
			{
				Element element = (Element) nodelist.item(i);
				if(element.getAttribute("type").equalsIgnoreCase("General"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "General");
					jsonObject.put("display", element.getAttribute("display"));
					// getTagData throws if this Search has no Operations element, which aborts the
					// whole response.
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
				
				 if(element.getAttribute("type").equalsIgnoreCase("Date"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "Date");
					jsonObject.put("display", element.getAttribute("display"));
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
				
				 if(element.getAttribute("type").equalsIgnoreCase("DataClass"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "DataClass");
					jsonObject.put("display", element.getAttribute("display"));
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
				
				if(element.getAttribute("type").equalsIgnoreCase("GlobalIndex"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "GlobalIndex");
					jsonObject.put("display", element.getAttribute("display"));
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
				
				if(element.getAttribute("type").equalsIgnoreCase("OtherSettings"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "OtherSettings");
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
				
				 if(element.getAttribute("type").equalsIgnoreCase("FTS"))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("type", "FTS");
					jsonObject.put("display", element.getAttribute("display"));
					jsonObject.put("operations", getTagData(element, "Operations"));
					jsonArray.put(jsonObject);
				}
			}
		}
		if (typeParam.equalsIgnoreCase("DesktopSettings"))
			return jsonArraySetting.toString();
		else
			return jsonArray.toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		super.request = request;
		super.sessionBean = sessionBean;
		super.session = session;
		String optionalParam = super.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer tokenizer = new StringTokenizer(optionalParam, ",");
			while (tokenizer.hasMoreElements()) {
				requiredParameters.add((String) tokenizer.nextElement());
			}
		}
	}
	/**
	 * Returns the text of the first descendant element named tagName, or "" when that element has
	 * no children. If no such element exists it throws EWException with the tag name joined
	 * directly to the message, for example "OperationsTag missing.". Only the first child node is
	 * read, so a first child that is not a Text node makes the cast throw ClassCastException.
	 */
	public String getTagData(Element element, String tagName) throws Exception {
		if (element.getElementsByTagName(tagName).item(0) != null) {
			Element ele = (Element) element.getElementsByTagName(tagName).item(0);
			if (ele.getFirstChild() != null) {
				Text text = (Text) ele.getFirstChild();
				return text.getData();
			} else {
				return "";
			}
		} else {
			throw new EWException(tagName + "Tag missing.");
		}
	}
}
