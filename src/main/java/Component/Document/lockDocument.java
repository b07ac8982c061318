/*
 * Takes a lock on one document, named by the documentIndex request parameter, for the logged-in
 * user unless another user already holds it, and reports the outcome as a JSON object string.
 * generateInputXml does nothing, and generateOutputParameterlist does all the work. It first asks
 * getDocProp who holds the lock. When the answer is empty it releases the lock through
 * unlockObject, and it then sends a lock request with flag "Y" for object type "D".
 */
package Component.Document;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class lockDocument extends ComponentBase {


    @Override
    public void generateInputXml() throws Exception {



    }

    @Override
    public String generateOutputParameterlist() throws Exception {
        DMSInputXml inputXml = new DMSInputXml();

        String lockbyuser = "";
        lockbyuser = getDocProp(sessionBean, request.getParameter("documentIndex"));
        // A holder name other than "null" ends the call with "Document in use by <name>". A value
        // of "null" in any case skips this message and goes on to lock without the unlock step.
        if(!lockbyuser.equalsIgnoreCase("") && !lockbyuser.equalsIgnoreCase("null"))
        {
            JSONObject jsonObject = new JSONObject();
            return (jsonObject)
                    .put("Status","Document in use by "+lockbyuser ).toString();
        }
        else
        {
            // An empty answer means the current user holds the lock, or the reply named no holder,
            // so the lock is released with flag "N" before it is taken again.
            if(lockbyuser.equalsIgnoreCase("")){
                unlockObject(sessionBean,"N", "D", request.getParameter("documentIndex"));
            }

            String strLockObjectInputXml = inputXml.getProcessLocksXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),"","","Y","D",request.getParameter("documentIndex"));
            String retLockObjectXml = "";
            DMSXmlResponse xmlResponse = null;
            // A lock reply whose status is not 0 is reported as an error, not as success.
            retLockObjectXml = sessionBean.execute(strLockObjectInputXml);
            xmlResponse = new DMSXmlResponse(retLockObjectXml);
            if(!xmlResponse.getVal("Status").equalsIgnoreCase("0"))
                return (new JSONObject()).put("Status", "Error:"+xmlResponse.getVal("Error")).toString();
            JSONObject jsonObject = new JSONObject();
            return (jsonObject)
                    .put("Success", "Document locked Successfully").toString();

        }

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


    /**
     * Fetches the document's properties and reduces the LockByUser value. The result is empty when
     * the value matches the logged-in user name exactly, with case significant here; otherwise it
     * is the value as returned, so an empty holder also gives an empty string.
     */
    public String getDocProp(EWSessionBean sessionBean,String documentId) throws EWException
    {

        String lockbyuser="";
        DMSXmlResponse response = null;
        DMSInputXml inputXml = new DMSInputXml();
        String infoDocPropXml = inputXml.getGetDocumentPropertyXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),"",documentId,"N",null);
        String retFolPropXml ="";

        try
        {
            // Failures here are passed on to the caller; no response is parsed.
            retFolPropXml = sessionBean.execute(infoDocPropXml);
        } catch (IOException ex) {
            // An IOException from the call is wrapped in an EWException with the same message, to
            // fit the method's declared exception.
            throw new EWException(ex.getMessage());
        }

        response = new DMSXmlResponse(retFolPropXml);

        if(response.getVal("LockByUser").equals(sessionBean.getLoggedInUser().getUserName()))
            lockbyuser="";
        else if(response.getVal("LockByUser").equalsIgnoreCase(null))
            lockbyuser="unlocked";
        else
            lockbyuser=response.getVal("LockByUser");

        return lockbyuser;
    }


    /**
     * Sends a lock-processing request with the given lock flag, object type and id. The reply is
     * not read, and only an exception from execute reaches the caller.
     */
    public void unlockObject(EWSessionBean sessionBean,String strLockType,String strObjectType,String strObjectId)
            throws Exception
    {


        DMSInputXml inputXml = new DMSInputXml();
        String strLockObjectInputXml = inputXml.getProcessLocksXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(),"","",strLockType,strObjectType,strObjectId);
        String retLockObjectXml = "";
        retLockObjectXml = sessionBean.execute(strLockObjectInputXml);


    }

}
