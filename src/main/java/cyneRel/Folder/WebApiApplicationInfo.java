/*
 * Logs a user into the cabinet configured for a named application and returns that application's
 * settings as JSON. generateInputXml reads the application name and user database id, and reads a
 * user name and password only when no id was sent. generateOutputParameterlist scans the
 * Application entries of the cached configuration XML. For each entry whose Application-Name
 * matches, it sets up a session according to loginOption, binds the session bean to the cabinet
 * and its server, and copies the settings into the JSON. With no match the result is {}.
 */
package cyneRel.Folder;

import org.json.JSONObject;

import com.garlevel.DISSecurity.DISSecurity;
import com.garlevel.DISSecurity.EncodeImage;
import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.oaserver.util.oautility;

import cyneRel.WebApiComponentBase;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WebApiApplicationInfo extends WebApiComponentBase
{
	String appName = "";
	String userDbId = "";
	String userName = "";
	String userPassword = "";
	String status = "";
	String strInputXml = "";
	String strOutputXml = "";
	String searchOption = "";
	String folderID = "";
	String folderName = "";
	String sortOrder = "";
	String orderBy = "";
	String enableAddDocFlag="";
	String timeOut="";
	int searchType = -1;
	DMSInputXml inputXml = new DMSInputXml();
	
	public void generateInputXml() throws Exception 
	{
		appName = request.getParameter("applicationName");
		userDbId = request.getParameter("Userdbid");
		folderName = request.getParameter("folderName");
		// An absent, empty or literal null id all count as missing; the literal comparisons come
		// first, so a null value does not throw.
		if ("null".equals(userDbId) || "".equals(userDbId) || userDbId == null) 
		{
			userName = request.getParameter("userName");
			userPassword = request.getParameter("userPassword");
		}
	}

	public String generateOutputParameterlist() throws Exception 
	{
		DMSXmlResponse appListResponse = new DMSXmlResponse(appConfigurationXml);
		DMSXmlList dmsAppXmlList = appListResponse.createList("Applications", "Application");
		JSONObject jsonObject = new JSONObject();
		dmsAppXmlList.reInitialize(true);
		
		while (dmsAppXmlList.hasMoreElements(true)) 
		{
			if (appName.equals(dmsAppXmlList.getVal("Application-Name"))) 
			{
				// the cabinet's DMS server from the settings (odcablist.ini): ip#port
				String[] jtsInfo = oautility.getODJTSInfoFromIni(dmsAppXmlList.getVal("CabinetName")).split("#");
				jsonObject.put("loginOption", dmsAppXmlList.getVal("loginOption"));
				// UserId mode uses the id from the request as is and binds the session bean
				// without any connect call.
				if (dmsAppXmlList.getVal("loginOption").equalsIgnoreCase("UserId")) 
				{
					if (userDbId == null || "null".equals(userDbId) || "".equals(userDbId)) 
					{
						status = "UserDbId not found";
					}
					else 
					{
						status = "Success";
						sessionBean.initializeSessionBean_Ex(dmsAppXmlList.getVal("CabinetName"), userDbId, jtsInfo[0], jtsInfo[1], "mssql", "UTF-8", "en-us");
					}
				}
				else
				{
					// External_Login uses the request's credentials, while UserName mode takes
					// them from the configuration and decodes the stored password in two steps.
					// Any other loginOption leaves status as it was, empty on a fresh instance, so
					// no connect call is made.
					if (dmsAppXmlList.getVal("loginOption").equalsIgnoreCase("External_Login")) 
					{
						if (userName == null || "null".equals(userName) || "".equals(userName) || userPassword == null || "null".equals(userPassword) || "".equals(userPassword)) 
						{
							status = "Enter valid login information";
						} 
						else 
						{
							status = "Success";
						}
					} 
					else if (dmsAppXmlList.getVal("loginOption").equalsIgnoreCase("UserName")) {
						userName = dmsAppXmlList.getVal("UserName");
						userPassword = dmsAppXmlList.getVal("UserPassword");
						String decodePassword = new String(EncodeImage.decodeImageData(userPassword), "ISO-8859-1");
						userPassword = DISSecurity.decode(decodePassword);
						status = "Success";
					}
					if (status.equalsIgnoreCase("Success")) {
						strInputXml = inputXml.getConnectCabinetXml(dmsAppXmlList.getVal("CabinetName"),userName, userPassword, "", "N", "0", "U", "en-US");
						new DMSCallBroker();
						try {
							strOutputXml = DMSCallBroker.execute(strInputXml,jtsInfo[0],Integer.parseInt(jtsInfo[1].trim()),"UTF-8",0,true);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						DMSXmlResponse connectCabinetResponse = new DMSXmlResponse(strOutputXml);
						// A failed connect returns only the server's Error as Status, without the
						// application settings.
						if (!connectCabinetResponse.getVal("Status").equalsIgnoreCase("0"))
						{
							return new JSONObject().put("Status", connectCabinetResponse.getVal("Error")).toString();
						}
						// The id issued by the connect call replaces any id from the request and
						// is the one the JSON reports.
						userDbId = connectCabinetResponse.getVal("UserDBId");
						sessionBean.initializeSessionBean_Ex(dmsAppXmlList.getVal("CabinetName"), userDbId, jtsInfo[0], jtsInfo[1], "mssql", "UTF-8", "en-us");
					}
				}
				// Settings are copied even when status is not Success, so the caller reads the
				// outcome from Status, for example UserDbId not found.
				searchOption = dmsAppXmlList.getVal("SearchOption");
				sortOrder = dmsAppXmlList.getVal("SortOrder");
				orderBy = dmsAppXmlList.getVal("OrderBy");
				enableAddDocFlag = dmsAppXmlList.getVal("enableAddDocument");
				timeOut=dmsAppXmlList.getVal("TimeOut");
				jsonObject.put("Status", status);
				jsonObject.put("userDbId", userDbId);
				jsonObject.put("CabName", dmsAppXmlList.getVal("CabinetName"));
				jsonObject.put("searchOption", searchOption);
				jsonObject.put("SortOrder", sortOrder);
				jsonObject.put("OrderBy", orderBy);
				jsonObject.put("enableAddDocument", enableAddDocFlag);
				jsonObject.put("sTimedOut", timeOut);
				
			}
			dmsAppXmlList.skip(true);
		}
		return jsonObject.toString();
	}

	/**
	 * Stores the context for later calls and turns a comma-separated OptionalParameters value into
	 * entries of requiredParameters.
	 */
	public void initializeObject(HttpServletRequest request,EWSessionBean sessionBean, HttpSession session,String appConfigurationXml) throws Exception 
	{
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		this.appConfigurationXml = appConfigurationXml;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) 
		{
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements()) 
			{
				requiredParameters.add((String) str.nextElement());
			}
		}
	}
}
