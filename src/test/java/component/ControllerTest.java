/*
 * Checks the controller's refusals, the service list and the logo upload on the running web app.
 * The NoSuchCall status shows that names sent through Web.call reach the controller with a
 * Component. prefix. A raw POST is therefore used to name java.lang.String directly.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;

/** ControllerServlet's own checks, the service list, and the logo upload. */
class ControllerTest {

    @Test
    void restrictedValuesAndUnknownClassesRefused() throws Exception {
        // A quote in a parameter value and, below, a script tag are both refused with ErrorCode
        // 10000.
        JSONObject quote = new JSONObject(Web.call("Document.documentList", "folderIndex", "1' or '1'='1"));
        assertEquals("10000", quote.getString("ErrorCode"));
        assertEquals("Invalid Values Entered", quote.getString("InvalidParameterError"));
        assertEquals("10000", new JSONObject(Web.call("DataClass.DataClassList", "Comment", "<script>x</script>"))
                .getString("ErrorCode"));
        assertEquals("Component.NoSuchCall", new JSONObject(Web.call("NoSuchCall")).getString("Status"));
        String notAComponent = RunningWebApp.call("POST", "/ControllerServlet", Web.cookie(), "requestCall=java.lang.String").text();
        assertEquals("java.lang.String is not a ComponentBase", new JSONObject(notAComponent).getString("Status"));
        // FetchDataFieldsFromXML answers Not Ready here because no data-class file has been
        // loaded.
        assertEquals("Not Ready", new JSONObject(Web.call("DataClass.FetchDataFieldsFromXML", "DataClassIndex", "1"))
                .getString("Message"));
    }

    @Test
    void serviceListAnswersItsServicesWithTheirEndTime() throws Exception {
        JSONArray services = new JSONArray(Web.call("ServiceFramework.ServiceList"));
        // The last element is a count record whose TotalNoOfRecords equals the number of entries
        // before it, for example 3 for a four-element array.
        assertEquals(String.valueOf(services.length() - 1), services.getJSONObject(services.length() - 1)
                .getString("TotalNoOfRecords"));
        assertEquals("2:00", services.getJSONObject(0).getString("EndTime"));
    }

    @Test
    void uploadedLogoReplacesTheLogos() throws Exception {
        // The images directory sits under the webapp root given by omnidocs.webapp, which defaults
        // to target/omnidocs.
        Path images = Path.of(System.getProperty("omnidocs.webapp", "target/omnidocs"), "webaccess", "images");
        // The bytes begin with the GIF89a signature. The file is uploaded as mylogo.gif, but it
        // must land as logo.gif byte for byte.
        byte[] gif = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0 };
        String reply = Web.upload("/servlet/UploadLogo", "mylogo.gif", gif, "OD_UID", "u1", "PersonalName", "Ann");
        // On success the reply contains the displayconfiguration.jsp redirect; otherwise the reply
        // text becomes the failure message.
        assertTrue(reply.contains("displayconfiguration.jsp?lastLoginTime="), reply);
        assertEquals(new String(gif), new String(Files.readAllBytes(images.resolve("logo.gif"))));
    }
}
