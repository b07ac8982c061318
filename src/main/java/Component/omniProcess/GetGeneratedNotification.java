/*
 * Lists pending reminders for the logged-in user and returns one JSON object per reminder. Each
 * object holds document and folder details, an ownership flag and an expiry date taken from the
 * document's global indexes. generateInputXml stores the request XML in the str field and
 * generateOutputParameterlist executes it, so they must be called in that order, after
 * initializeObject.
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

public class GetGeneratedNotification extends ComponentBase
{
    
    String str = "";
    
    @Override
    public void generateInputXml() throws Exception
    {
        String clientDate = request.getParameter("ClientDate");
        String reminderType = request.getParameter("ListType");
        // Without a ClientDate parameter, the session's current date and time is used; ListType is
        // passed through unchanged, even when it is null.
        if(clientDate == null)
            clientDate = sessionBean.getCurrentDateTime();
        DMSInputXml inputXml = new DMSInputXml();
        String userIndex = ""+sessionBean.getLoggedInUser().getUserIndex();
        // Apart from the date, the list type and the logged-in user's index, every argument is a
        // fixed literal or null.
        str = inputXml.getGetPendingRemindersXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),clientDate,reminderType,"B",null,"","D",userIndex,"250","P",null,null,"E","Y");        
    }

    @Override
    public String generateOutputParameterlist() throws Exception
    {                
        DMSInputXml inputXml = new DMSInputXml();
        String retReminderXml = sessionBean.execute(str);
        DMSXmlResponse reminderListXmlResponse = new DMSXmlResponse(retReminderXml);
        // The response must contain a Reminders/Reminder list, because reInitialize is called on
        // it with no null check.
        DMSXmlList setReminderList = reminderListXmlResponse.createList("Reminders", "Reminder");
        JSONArray jsonArray = new JSONArray();
        String strIsOwner;
        int i = 0;
        setReminderList.reInitialize();
        while (setReminderList.hasMoreElements()) 
        {
            i = 0;
            JSONArray indexJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DocumentName",setReminderList.getVal("DocumentName"));            
            jsonObject.put("DocumentIndex",setReminderList.getVal("DocumentIndex")); 
            jsonObject.put("ReminderIndex",setReminderList.getVal("ReminderIndex"));
            jsonObject.put("Comment",setReminderList.getVal("Comment"));
            jsonObject.put("ParentFolderIndex",setReminderList.getVal("ParentFolderIndex"));
            jsonObject.put("ParentFolderName",setReminderList.getVal("ParentFolderName"));
            jsonObject.put("FolderDataDefIndex",setReminderList.getVal("FolderDataDefIndex"));
            jsonObject.put("FolderDataDefName",setReminderList.getVal("FolderDataDefName"));
            // CreatedByAppName is upper-cased, so every reminder must carry that value.
            jsonObject.put("CreatedByAppName",setReminderList.getVal("CreatedByAppName").toUpperCase());
            strIsOwner = "N";
            // IsOwner is "Y" only when the reminder's Owner matches the logged-in user name,
            // ignoring case.
            if (setReminderList.getVal("Owner").equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName())) {
                strIsOwner = "Y";
            }            
            jsonObject.put("IsOwner",strIsOwner);
            jsonObject.put("DocumentType",setReminderList.getVal("DocumentType"));
            // ExpiryDate comes from the first global index named "Expiry Date". Each non-matching
            // field sets "None" until a match overwrites it and breaks the loop; fields [Amount,
            // Expiry Date] give "None" after Amount and then the expiry value. i counts the fields
            // visited.
            DMSXmlList docList1 = setReminderList.createList("GlobalIndexes", "Field");
            while (docList1.hasMoreElements()) 
            {
                i++;
                if(docList1.getVal("IndexName").equalsIgnoreCase("Expiry Date"))
                {
                   jsonObject.put("ExpiryDate",docList1.getVal("IndexValue"));
                   break;
                }
                else
                jsonObject.put("ExpiryDate","None");
                docList1.skip();
            }
            // i stays 0 only when the index list has no elements, which would otherwise leave
            // ExpiryDate unset.
            if(i == 0)
                jsonObject.put("ExpiryDate","None");
            jsonArray.put(jsonObject);
            setReminderList.skip();
        }
        return jsonArray.toString();
    }

    @Override
    @SuppressWarnings("empty-statement")
    public void initializeObject(HttpServletRequest request,EWSessionBean ewSessionBean, HttpSession session)throws Exception
    {
        this.request = request;
        this.sessionBean = ewSessionBean;     
        this.session = session;
        
        String OptionalParam = this.request.getParameter("OptionalParameters");
        
        if(OptionalParam != null && !OptionalParam.equalsIgnoreCase("null") && !OptionalParam.equals(""))
        {
            StringTokenizer str = new StringTokenizer(OptionalParam,",");
            while(str.hasMoreElements())
            {
                requiredParameters.add((String)str.nextElement());
            }            
        }
    }
}
