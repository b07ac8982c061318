/*
 * Moves one document, given by documentIndex and parentIndex, into the folder toId and reports the
 * result as a JSON object string. generateInputXml stores the destination folder path and id on
 * the HTTP session and builds the move request into inputXml. generateOutputParameterlist executes
 * that request, so it must run afterwards. Error code 50015 is reported in the same shape whether
 * it arrives as an exception or as a reply status.
 */
package Component.Document;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class moveDocument extends ComponentBase {


    @Override
    public void generateInputXml() throws Exception {

        DMSInputXml dmsInputXml = new DMSInputXml();
        String fromId = request.getParameter("fromId");
        String toId = request.getParameter("toId");
        String parentId = request.getParameter("parentId");
        // The path is stored as given, even when the parameter is missing, and toId is stored as
        // destinationFolderId, so both outlive this request.
        session.setAttribute("destinationFolderPath",request.getParameter("folderPath"));
        if(request.getParameter("folderPath") != null || request.getParameter("folderPath") != "")
            session.setAttribute("destinationFolderId",request.getParameter("toId"));
        String parentIndex = request.getParameter("parentIndex");
        String documentIndex = request.getParameter("documentIndex");
        String moveRequestXml = "";

        // documentIndex and parentIndex are combined into the index-list fragment that the move
        // request carries.
        moveRequestXml = dmsInputXml.getMoveDocumentIndexList(documentIndex,parentIndex);

        inputXml = dmsInputXml.getMoveDocumentExt(sessionBean.getCabinetName(), sessionBean.getUserDbId(), moveRequestXml, toId,"", "","Y","N");

    }


    @Override
    public String generateOutputParameterlist() throws Exception {
        String retXml="";


        try{
            retXml = sessionBean.execute(inputXml);
        }catch(EWException ex){

            // For code 50015 the caller gets {"ErrorCode": 50015, "Status": "Error:"}, with the
            // number as an int. Every other EWException is rethrown unchanged.
            if(ex.getErrorCode() == 50015){
                JSONObject json = new JSONObject();
                json.put("ErrorCode", ex.getErrorCode());
                json.put("Status", "Error:");
                return json.toString();
            }else{
                throw ex;
            }



        }
        DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
        // The same code in the reply status gives the same shape, except that ErrorCode is the
        // string "50015" here.
        if(outputXml.getVal("Status").equalsIgnoreCase("50015")){
            JSONObject json = new JSONObject();
            json.put("ErrorCode", outputXml.getVal("Status"));
            json.put("Status", "Error:");
            return json.toString();
        }if(!outputXml.getVal("Status").equalsIgnoreCase("0"))
        {
            // Any other non-zero status is reported as "Error:" followed by the reply's Error
            // text.
            return (new JSONObject())
                    .put("Status", "Error:"+outputXml.getVal("Error")).toString();
        }
        return (new JSONObject())
                .put("Success", "Document filed successfully").toString();

    }

    @Override
    public void initializeObject(HttpServletRequest request,
                                 EWSessionBean sessionBean, HttpSession session) throws Exception {
        this.request = request;
        this.sessionBean = sessionBean;
        this.session = session;
        String optionalParam = this.request.getParameter("OptionalParameters");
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
