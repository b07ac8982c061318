/*
 * Deletes one or more reminders named in the request and reports either success or the server's
 * error as JSON. generateInputXml must run before generateOutputParameterlist, because it fills
 * the shared str field with the reminder index fragments that the delete request is built from.
 * initializeObject must run before both to supply the request and session bean.
 */
package Component.omniProcess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DismissNotification extends ComponentBase 
{

    /**
     * Accumulates reminder index fragments. It is never reset, so calling generateInputXml again
     * on the same object appends more fragments.
     */
    String str = "";
    @Override
    public void generateInputXml() throws Exception
    {
        DMSInputXml inputXml = new DMSInputXml();
        // ReminderIndexes must be present, since a null value fails on equalsIgnoreCase, while ""
        // leaves str empty. Indexes are '#'-separated, so "12#15" appends the fragment for 12 and
        // then the one for 15.
        String remindersIdList = request.getParameter("ReminderIndexes");
        if(!remindersIdList.equalsIgnoreCase(""))
        {
            StringTokenizer st2 = new StringTokenizer(remindersIdList, "#");
            while(st2.hasMoreTokens())
            {
                str = (str + inputXml.getReminderIndex(st2.nextToken()));
            }
        }
    }

    @Override
    public String generateOutputParameterlist() throws Exception
    {
        DMSInputXml inputXml = new DMSInputXml();
        String delReminderXml = inputXml.getDeleteReminderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),str);
        String retReminderXml = sessionBean.execute(delReminderXml);
        DMSXmlResponse reminderListXmlResponse = new DMSXmlResponse(retReminderXml);
        // A status other than "0" returns a hand-built object carrying the server's Error text
        // instead of throwing.
        if(!(reminderListXmlResponse.getVal("Status").equals("0")))
        return "{\"Error\":\""+reminderListXmlResponse.getVal("Error")+"\"}";
        JSONArray jsonArray = new JSONArray();
        // On success, the single array element is a JSON object already turned into a string.
        jsonArray.put(new JSONObject().put("Success", "Notification Dismissed Successfully").toString());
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
