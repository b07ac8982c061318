/*
 * Reads the properties of one document, named by the documentIndex request parameter, and returns
 * selected ones as a JSON object string. initializeObject stores the request and session objects
 * that generateInputXml reads. generateInputXml builds the property query into the inherited
 * inputXml, and generateOutputParameterlist executes it, so the three run in that order on one
 * instance. When the document's global indexes include a field named "Expiry Date", its attributes
 * are added under keys prefixed with "Expiry".
 */
package Component.Document;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class documentProperty extends ComponentBase {


    @Override
    public void generateInputXml() throws Exception {
        DMSInputXml dmsInputXml = new DMSInputXml();
        // Only the cabinet, the user's database id and the document index vary here; the "N" flag
        // and the null arguments are fixed.
        inputXml = dmsInputXml.getGetDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null, request.getParameter("documentIndex"), "N", null);

    }
    @Override
    public String generateOutputParameterlist() throws Exception {
        String retXml ="";
        retXml = sessionBean.execute(inputXml);
        DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
        // Any status other than "0" short-circuits, so the caller gets only {"Status": <error
        // text>} and no property fields.
        if(!outputXml.getVal("Status").equalsIgnoreCase("0"))
        {
            return (new JSONObject())
                    .put("Status", outputXml.getVal("Error")).toString();
        }
        // The GlobalIndexes value is parsed as a separate XML response so that its Fields/Field
        // entries can be walked as a list.
        String globalIndex = outputXml.getVal("GlobalIndexes");
        DMSXmlResponse globalIndexXml = new DMSXmlResponse(globalIndex);
        DMSXmlList fieldsList = globalIndexXml.createList("Fields", "Field");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DocumentIndex", outputXml.getVal("DocumentIndex"));
        jsonObject.put("DocumentName", outputXml.getVal("DocumentName"));
        jsonObject.put("OwnerIndex", outputXml.getVal("OwnerIndex"));
        jsonObject.put("DocumentType", outputXml.getVal("DocumentType"));
        jsonObject.put("NoOfPages", outputXml.getVal("NoOfPages"));
        jsonObject.put("LoginUserRights", outputXml.getVal("LoginUserRights"));
        jsonObject.put("CheckoutBy", outputXml.getVal("CheckoutBy"));
        jsonObject.put("CheckoutStatus", outputXml.getVal("CheckoutStatus"));
        jsonObject.put("CreatedByAppName", outputXml.getVal("CreatedByAppName").toUpperCase());
        jsonObject.put("DocumentVersionNo", outputXml.getVal("DocumentVersionNo"));
        jsonObject.put("PullPrintFlag", outputXml.getVal("PullPrintFlag"));
        jsonObject.put("OwnerIndex", outputXml.getVal("OwnerIndex"));
        jsonObject.put("DocumentType", outputXml.getVal("DocumentType"));
        jsonObject.put("ISSecureFlag", outputXml.getVal("ISSecureFlag"));
        jsonObject.put("ISIndex", outputXml.getVal("ISIndex"));
        jsonObject.put("ParentFolderIndex", outputXml.getVal("ParentFolderIndex"));
        fieldsList.reInitialize();
        while(fieldsList.hasMoreElements()){
            // The name match ignores case. If several fields match, each put replaces the earlier
            // keys, so the last match wins; if none matches, no Expiry keys appear.
            if(fieldsList.getVal("IndexName").equalsIgnoreCase("Expiry Date")){
                jsonObject.put("ExpiryIndexId", fieldsList.getVal("IndexId"));
                jsonObject.put("ExpiryIndexName", fieldsList.getVal("IndexName"));
                jsonObject.put("ExpiryIndexType", fieldsList.getVal("IndexType"));
                jsonObject.put("ExpiryIndexLength", fieldsList.getVal("IndexLength"));
                // The expiry value is read from the ImageValue element, not from an IndexValue
                // element.
                jsonObject.put("ExpiryIndexValue", fieldsList.getVal("ImageValue"));
                jsonObject.put("ExpiryIndexAttribute", fieldsList.getVal("IndexAttribute"));
                jsonObject.put("ExpiryIndexFlag", fieldsList.getVal("IndexFlag"));
            }
            fieldsList.skip();
        }
        return jsonObject.toString();

    }
    @Override
    public void initializeObject(HttpServletRequest request,
                                 EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;
        String optionalParam = this.request.getParameter("OptionalParameters");
        // OptionalParameters is skipped when it is absent, empty or the text "null" in any case;
        // otherwise its comma-separated names are appended to the inherited requiredParameters.
        // StringTokenizer drops empty tokens, so "a,,b" adds just "a" and "b".
        if(optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals(""))
        {
            StringTokenizer tokenizer = new StringTokenizer(optionalParam,",");
            while(tokenizer.hasMoreElements())
            {
                requiredParameters.add((String)tokenizer.nextElement());
            }
        }

    }

}
