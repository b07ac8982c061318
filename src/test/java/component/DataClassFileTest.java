/*
 * Logs in through the login page and confirms that the FromFile=Y data-class list answers Not
 * Ready. It then exports data class 1, uploads those bytes to dataclassfile.jsp, and checks that
 * the list and field calls answer from the loaded file.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

/** An exported data-class file loaded through dataclassfile.jsp answers the data-class calls with FromFile. */
class DataClassFileTest {

    @Test
    void theCallsAnswerFromTheLoadedFile() throws Exception {
        RunningWebApp.Reply login = Session.loginPage("supervisor", "supervisor351");
        // The upload page needs the OD_UID value from the login page as a query parameter, in
        // addition to the session cookie.
        Matcher uid = Pattern.compile("OD_UID=([-0-9a-f]+)").matcher(login.text());
        assertTrue(uid.find(), login.text());
        String cookie = login.cookie;
        String list = "/ControllerServlet?requestCall=Component.DataClass.FetchDataClassList&FromFile=Y";
        assertTrue(RunningWebApp.call("GET", list, cookie, null).text().contains("Not Ready"));

        byte[] exported = RunningWebApp.call("POST", "/servlet/ExportDataClass", cookie, "ExportAll=N&exportIds=1").body;
        assertTrue(RunningWebApp.upload("/dataclassfile.jsp?OD_UID=" + uid.group(1), cookie, "DataClass.xml", exported).text()
                .contains("Data-class file loaded."));

        JSONArray classes = new JSONArray(RunningWebApp.call("GET", list, cookie, null).text());
        // The list holds System_Config first and then a count object whose total of 1 matches the
        // single id exported.
        assertEquals("System_Config", classes.getJSONObject(0).getString("DataDefName"));
        assertEquals("1", classes.getJSONObject(1).getString("TotalNoOfRecords"));
        JSONArray fields = new JSONArray(RunningWebApp.call("GET", "/ControllerServlet?requestCall=Component.DataClass."
                + "FetchDataFieldsFromXML&DataClassIndex=1", cookie, null).text());
        assertEquals("CriterionName", fields.getJSONObject(0).getString("IndexName"));
        // The entry second from the end names the data class the fields belong to.
        assertEquals("System_Config", fields.getJSONObject(fields.length() - 2).getString("DataClassName"));
    }
}
