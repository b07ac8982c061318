/*
 * Fetches one document's properties from the DMS and returns them to the caller as a JSON array
 * string. The three overridden methods must run in order: initializeObject stores the request,
 * session bean and session; generateInputXml builds the get-document-property request XML into
 * inputXml; generateOutputParameterlist sends inputXml through the session bean and converts the
 * reply. On success the array holds one single-key object per document property, then one object
 * per index field of the document's data definition. On a non-zero status it returns only the
 * error text.
 */
package Component.omniProcess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class documentPropertyOP extends ComponentBase {
	/**
	 * Splits the comma-separated OptionalParameters request value into requiredParameters, one
	 * entry per token. It is skipped when the value is missing, empty or the literal text "null"
	 * in any case. For example "a,,b" adds "a" and "b", because StringTokenizer drops empty
	 * tokens.
	 */
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");

		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer tokenizer = new StringTokenizer(optionalParam, ",");

			while (tokenizer.hasMoreElements()) {
				requiredParameters.add((String) tokenizer.nextElement());
			}
		}
	}

	/**
	 * The data flag passed to the DMS call is "Y" only when DataAlsoFlag equals "Y" ignoring case;
	 * a missing or other value gives "N". The document comes from the documentIndex request
	 * parameter, and the cabinet and user database id come from the session bean.
	 */
	public void generateInputXml() throws Exception {
		DMSInputXml dmsInputXml = new DMSInputXml();
        String dataAlsoFlag = "N";
		System.out.println("The data also flag is "+request.getParameter("DataAlsoFlag"));
		if (request.getParameter("DataAlsoFlag") != null && request.getParameter("DataAlsoFlag").equalsIgnoreCase("Y")) {
            dataAlsoFlag = "Y";
		}
		inputXml = dmsInputXml.getGetDocumentPropertyXml(this.sessionBean.getCabinetName(),this.sessionBean.getUserDbId(),null,this.request.getParameter("documentIndex"),dataAlsoFlag,null);
	}

	public String generateOutputParameterlist() throws Exception {
		String dataAlsoFlag = "N";
		if (this.request.getParameter("DataAlsoFlag") != null) {
			if(this.request.getParameter("DataAlsoFlag").equalsIgnoreCase("Y")) {
				dataAlsoFlag = "Y";
			}
		}

		// Runs the XML stored by generateInputXml, so that method must have been called first on
		// this object.
		String retXml = this.sessionBean.execute(this.inputXml);
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		// Any status other than "0" returns {"Status": <Error text>}, so the caller reads the
		// Status key to detect failure.
		if(!outputXml.getVal("Status").equalsIgnoreCase("0")) {
			return new JSONObject().put("Status",outputXml.getVal("Error")).toString();
		} else {
			JSONArray jsonArray = new JSONArray();
			// Each property is a separate one-key object rather than keys of one object.
			// OwnerIndex and DocumentType are appended a second time further down, so the array
			// carries each of them twice.
			jsonArray.put(new JSONObject().put("DocumentIndex",outputXml.getVal("DocumentIndex")));
			jsonArray.put(new JSONObject().put("DocumentName",outputXml.getVal("DocumentName")));
			jsonArray.put(new JSONObject().put("OwnerIndex",outputXml.getVal("OwnerIndex")));
			jsonArray.put(new JSONObject().put("DocumentType",outputXml.getVal("DocumentType")));
			jsonArray.put(new JSONObject().put("NoOfPages",outputXml.getVal("NoOfPages")));
			jsonArray.put(new JSONObject().put("LoginUserRights",outputXml.getVal("LoginUserRights")));
			jsonArray.put(new JSONObject().put("CheckoutBy", outputXml.getVal("CheckoutBy")));
			jsonArray.put(new JSONObject().put("CheckoutStatus", outputXml.getVal("CheckoutStatus")));
			// The creating application name is upper-cased before it is returned.
			jsonArray.put(new JSONObject().put("CreatedByAppName", outputXml.getVal("CreatedByAppName").toUpperCase()));
			jsonArray.put(new JSONObject().put("DocumentVersionNo", outputXml.getVal("DocumentVersionNo")));
			jsonArray.put(new JSONObject().put("PullPrintFlag",outputXml.getVal("PullPrintFlag")));
			jsonArray.put(new JSONObject().put("OwnerIndex", outputXml.getVal("OwnerIndex")));
			jsonArray.put(new JSONObject().put("DocumentType", outputXml.getVal("DocumentType")));
			jsonArray.put(new JSONObject().put("ISIndex", outputXml.getVal("ISIndex")));
			jsonArray.put(new JSONObject().put("ParentFolderIndex", outputXml.getVal("ParentFolderIndex")));
			jsonArray.put(new JSONObject().put("DataDefIndex", outputXml.getVal("DataDefIndex")));
			jsonArray.put(new JSONObject().put("DataDefName", outputXml.getVal("DataDefName")));
			// The DataDefinition value is itself XML, so it is parsed again to read its
			// Fields/Field list.
			String dataDef = outputXml.getVal("DataDefinition");
			DMSXmlResponse dataDefXml = new DMSXmlResponse(dataDef);
			DMSXmlList fieldsList = dataDefXml.createList("Fields", "Field");
	        fieldsList.reInitialize();
				// Each pass copies the current Field's values into a new object, then calls skip
				// to move on before hasMoreElements is checked again. ValueExist is filled from
				// the Field's pickable value.
				while(fieldsList.hasMoreElements()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("IndexId", fieldsList.getVal("IndexId"));
					jsonObject.put("IndexName", fieldsList.getVal("IndexName"));
					jsonObject.put("IndexType", fieldsList.getVal("IndexType"));
					jsonObject.put("IndexLength", fieldsList.getVal("IndexLength"));
					jsonObject.put("IndexValue", fieldsList.getVal("IndexValue"));
					jsonObject.put("IndexAttribute", fieldsList.getVal("IndexAttribute"));
					jsonObject.put("IndexFlag", fieldsList.getVal("IndexFlag"));
					jsonObject.put("ValueExist", fieldsList.getVal("pickable"));
					jsonArray.put(jsonObject);
					fieldsList.skip();
				}
	        
			return jsonArray.toString();
		}
	}
}
