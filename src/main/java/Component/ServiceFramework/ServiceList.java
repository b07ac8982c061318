/*
 * Lists the configured services and returns them as a JSON array, with a computed end time for
 * each service and a trailing object holding the record count. generateInputXml does nothing here.
 * generateOutputParameterlist builds and executes its own request using the session bean that
 * initializeObject stores, so initializeObject must be called first.
 */
package Component.ServiceFramework;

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

public class ServiceList extends ComponentBase {

    @Override
    public void generateInputXml() throws Exception {
        
    }

    @Override
    public String generateOutputParameterlist() throws Exception
    {        
        DMSInputXml inputXml = new DMSInputXml();        
        // The request is built here rather than in generateInputXml, so this class never uses the
        // inherited inputXml field.
        String input=inputXml.getServiceList(sessionBean.getCabinetName(),sessionBean.getUserDbId(), "", "10000");
        String outputXml = "";
        DMSXmlResponse xmlResp;
        try
        {
            outputXml = sessionBean.execute(input);
            xmlResp =new DMSXmlResponse(outputXml);

        }
        catch(Exception e)
        {
            // Rethrows with only the message, so the caller loses the original exception type and
            // stack trace.
            throw new Exception(e.getMessage());            
        }   
        String status = xmlResp.getVal("Status");
        // Any status other than "0" becomes an exception carrying the server's Error text.
        if(!status.equalsIgnoreCase("0"))
            throw new Exception(xmlResp.getVal("Error"));
        DMSXmlList dmsxmlList = xmlResp.createList("Services", "ServiceInfo");
        String ServiceName = "";
        String ServiceId = "";
        String ServiceDescription = "";
        String ServiceTypeName = "";
        String ServiceStatus = "";
        String ServiceTypeId = "";
        String StartTime = "";
        String Duration = "";    
        String hrs = null;
        String mts = null;
        String noOfRecords = xmlResp.getVal("NoOfRecordsFetched");
        int time = 0;
        int tempInt = 0;
        String EndTime = null;
        // With no service list and a record count other than "0", a fixed message string is
        // returned instead of the array; a null list with a count of "0" falls through and yields
        // only the count object.
        if (dmsxmlList == null && !noOfRecords.equalsIgnoreCase("0"))
            return "(Message:No Defined Configurations or Criteria)";
        JSONArray jsonArray = new JSONArray(); 
        
        // With no records fetched there is no list to walk
        if (dmsxmlList != null)
        {
        dmsxmlList.reInitialize(true);
        while(dmsxmlList.hasMoreElements(true))
        {
            
            ServiceName = dmsxmlList.getVal("ServiceName");
            ServiceId = dmsxmlList.getVal("ServiceId");
            ServiceDescription = dmsxmlList.getVal("ServiceTypeDescription");
            ServiceTypeName = dmsxmlList.getVal("ServiceTypeName");
            ServiceStatus = dmsxmlList.getVal("ServiceStatus");
            ServiceTypeId = dmsxmlList.getVal("ServiceTypeId");
            StartTime = dmsxmlList.getVal("StartTime");
            // StartTime must have at least five characters in HH:mm form; hours come from
            // positions 0-1 and minutes from positions 3-4.
            StartTime = StartTime.substring(0, 5);
            hrs = StartTime.substring(0, 2);
            mts = StartTime.substring(3, 5);
            Duration = dmsxmlList.getVal("Duration");
            // Keeps the whole hours before the first '.', so "5.0" gives "5"; a Duration with no
            // '.' makes indexOf return -1 and substring throw.
            Duration = Duration.substring(0, Duration.indexOf("."));
            // tempInt is the number of hours left until midnight, and the end hour wraps when the
            // duration reaches it. Start 22 with duration 5 gives tempInt 2 and an end of 3:mm;
            // start 10 with duration 3 gives 13:mm; start 22 with duration 2 gives 0:mm. Hours are
            // not zero-padded.
            tempInt = 24 - Integer.parseInt(hrs);
            if(tempInt <= Integer.parseInt(Duration))
            {
                time = Integer.parseInt(Duration) - tempInt;
                EndTime = time+":"+mts;
            }
            else
            {
                time = Integer.parseInt(hrs) + Integer.parseInt(Duration);
                EndTime = time+":"+mts;
            }
            JSONObject jsonObject = new JSONObject();            
            jsonObject.put("ServiceName", ServiceName);
            jsonObject.put("ServiceId", ServiceId);
            jsonObject.put("ServiceTypeDescription",ServiceDescription);
            jsonObject.put("ServiceTypeName",ServiceTypeName);
            jsonObject.put("ServiceStatus",ServiceStatus);
            jsonObject.put("ServiceTypeId",ServiceTypeId);
            jsonObject.put("StartTime", StartTime);
            jsonObject.put("Duration",Duration);
            jsonObject.put("EndTime",EndTime);            
            jsonArray.put(jsonObject);        
            dmsxmlList.skip(true);
        }
        }
        // The count object is appended after all services, so consumers must treat the last array
        // element as the total rather than as a service.
        jsonArray.put(new JSONObject().put("TotalNoOfRecords",xmlResp.getVal("NoOfRecordsFetched")));        
        System.out.println("Returning..... "+ jsonArray.toString());
        return jsonArray.toString();
    }

    @Override
    @SuppressWarnings("empty-statement")
    public void initializeObject(HttpServletRequest request,EWSessionBean ewSessionBean, HttpSession session)throws Exception
    {
        this.request = request;
        this.sessionBean = ewSessionBean;     
        this.session = session;
        
        // An absent, empty or "null" value adds nothing; otherwise each non-empty comma-separated
        // token goes into requiredParameters.
        String OptionalParam = this.request.getParameter("OptionalParameters");        
        if(OptionalParam != null && !OptionalParam.equalsIgnoreCase("null") && !OptionalParam.equals(""))
        {
            StringTokenizer str = new StringTokenizer(OptionalParam,",");
            while(str.hasMoreElements())
                requiredParameters.add((String)str.nextElement());
        }
        
    }
    
}
