/*
 * Checks the data class XML export and the access rights report against two classes made once
 * before the tests: Ledger, with a text field Account, and Voucher, with an integer field Number.
 * The Ledger index kept by makeDataClasses lets the single-class export be checked to hold exactly
 * one record.
 */
package upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

/** Data classes made through the Component controller, exported as XML and reported with their rights. */
class ExportTest {
    private static String cookie;
    private static String ledger;

    @BeforeAll
    static void makeDataClasses() throws Exception {
        cookie = Session.login();
        ledger = add("Ledger", "0$0$Account$Text$20$D$N");
        add("Voucher", "0$0$Number$Integer$10$D$N");
    }

    private static String add(String name, String fields) throws Exception {
        // Field specs are $-separated; each $ is sent percent-encoded as %24 so the form body
        // carries it literally.
        String status = new JSONObject(RunningWebApp.call("POST", "/ControllerServlet", cookie, "requestCall=Component.DataClass."
                + "AddDataClass&DataDefName=" + name + "&Comment=&FieldValue=" + fields.replace("$", "%24")).text()).getString("Status");
        // A reply of Success,Index=7 gives 7. Any other status gives a wrong substring, or a
        // StringIndexOutOfBoundsException if it is shorter than the prefix.
        return status.substring("Success,Index=".length());
    }

    @Test
    void exportHoldsTheClassesMade() throws Exception {
        RunningWebApp.Reply all = RunningWebApp.call("POST", "/servlet/ExportDataClass", cookie, "ExportAll=Y");
        assertEquals("attachment;filename=\"DataClass.xml\"", all.connection.getHeaderField("Content-Disposition"));
        assertTrue(all.text().contains("<DataDefName>Ledger</DataDefName>"), all.text());
        assertTrue(all.text().contains("<DataDefName>Voucher</DataDefName>"), all.text());
        assertTrue(all.text().contains("<IndexName>Account</IndexName>"), all.text());

        // ExportAll=N with exportIds limits the export to the listed classes.
        String one = RunningWebApp.call("POST", "/servlet/ExportDataClass", cookie, "ExportAll=N&exportIds=" + ledger).text();
        assertTrue(one.startsWith("<DataDefinitions><TotalNoOfRecords>1</TotalNoOfRecords><DataDefinition>"), one);
        assertTrue(one.contains("Ledger") && !one.contains("Voucher"), one);
    }

    @Test
    void aclReportListsTheClasses() throws Exception {
        String csv = RunningWebApp.call("GET", "/servlet/dataDefinitionACLReport", cookie, null).text();
        assertTrue(csv.startsWith("Data class access rights report:\n"), csv);
        assertTrue(csv.contains("Ledger,") && csv.contains("Voucher,"), csv);
    }
}
