/*
 * Fetches the cabinet's global index definitions and returns them to the caller as a JSON array.
 * initializeObject must run first because it stores the request and session bean that the other
 * two methods read. generateInputXml then builds the request XML into the inherited inputXml
 * field. generateOutputParameterlist executes that XML and maps each returned field to a small
 * JSON object.
 */
package Component.GlobalIndex;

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

public class GlobalIndexList extends ComponentBase{

    @Override
    public void generateInputXml() throws Exception
    {
        DMSInputXml dmsInputXml = new DMSInputXml();
        // Every argument besides the cabinet name and user db id is a fixed literal, so no request
        // parameter changes what is fetched.
        inputXml = dmsInputXml.getGetGlobalIndexListXml(sessionBean.getCabinetName() ,sessionBean.getUserDbId() ,"G" ,null , "0" ,"2500");                             
    }

    @Override
    public String generateOutputParameterlist() throws Exception
    {
        String globalIndexList = "";
        DMSXmlResponse globalIndexListResponse;
        JSONObject statusMessage = new JSONObject();
        try
        {
            globalIndexList = sessionBean.execute(inputXml);
            globalIndexListResponse = new DMSXmlResponse(globalIndexList);
        }
        catch(Exception e)
        {
            // A failed call or an unparsable response is not thrown; the caller instead gets a
            // JSON object whose Status holds the exception message.
            statusMessage.put("Status",e.getMessage());
            return statusMessage.toString();
        }
        
        DMSXmlList dmsxmlList = globalIndexListResponse.createList("GlobalIndexes", "Field");       
        // When the response has no GlobalIndexes/Field list, the result is a fixed brace-form
        // message string rather than an array.
        if(dmsxmlList!=null)
        {
            JSONArray jsonArray = new JSONArray();
            dmsxmlList.reInitialize(true);
            while(dmsxmlList.hasMoreElements(true))
            {
                JSONObject jsonObject = new JSONObject();
                // Each field becomes an object with GIName, GIId, GIType and Pickable, copied from
                // IndexName, IndexId, IndexType and Pickable; skip(true) then advances to the next
                // field.
                jsonObject.put("GIName", dmsxmlList.getVal("IndexName"));
                jsonObject.put("GIId", dmsxmlList.getVal("IndexId"));
                jsonObject.put("GIType", dmsxmlList.getVal("IndexType"));
                jsonObject.put("Pickable", dmsxmlList.getVal("Pickable"));
                jsonArray.put(jsonObject);
                dmsxmlList.skip(true);
            }
            return jsonArray.toString();
        }
        else 
            return "{Message:No GlobalIndex created}"; 
       
    }

    @Override
    @SuppressWarnings("empty-statement")
    public void initializeObject(HttpServletRequest request,EWSessionBean ewSessionBean, HttpSession session)throws Exception
    {
        this.request = request;
        this.sessionBean = ewSessionBean;      
        this.session = session;
        
        String optionalParam = this.request.getParameter("OptionalParameters");        
        // The literal text "null" in any case, and the empty string, are treated the same as an
        // absent parameter.
        if(optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals(""))
        {
            // Splits on commas; StringTokenizer drops empty tokens, so "a,,b" adds only "a" and
            // "b" to requiredParameters.
            StringTokenizer str = new StringTokenizer(optionalParam,",");
            while(str.hasMoreElements())
            {
                requiredParameters.add((String)str.nextElement());
            }            
        }         
    }    
}
