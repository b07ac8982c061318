/*
 * Exercises the process-client calls, whose replies are often JSON arrays holding JSON text in
 * string elements, so results are parsed twice. One configuration is added, modified and given
 * import settings, and each step is checked through the generic ConfigDetails read. A document's
 * property is then read, and its reminder notification is checked across client dates and a
 * repeated dismissal.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The process client: its configurations, the import configuration, document property and notifications. */
class ProcessTest {

    /** The configuration parameters the process pages send; more names a value anew or adds one. */
    private static String[] config(String... more) {
        // The LinkedHashMap keeps the base order while letting a later pair with the same name
        // overwrite the earlier value in its original position.
        Map<String, String> p = new LinkedHashMap<>();
        String[] base = { "name", "Scanning", "type", "Folder", "scope", "Configuration", "lookinfolder", "true",
                "includereferences", "false", "includesubfolder", "false", "general", "true", "generaloperations",
                "{\"Name\":\"Y\"}", "date", "false", "dateoperations", "{}", "dataclass", "true", "dataclassoperations",
                "{\"DataClassName\":\"All\"}", "othersettings", "{\"ResultBatchSize\":\"10\"}", "category", "Tools",
                "LookInFolderId", "undefined", "lookInFolderName", "undefined" };
        // Base is read first and more second, so more wins on a duplicate name. For example,
        // adding general with false keeps general in its base position but with the value false.
        for (String[] pairs : new String[][] { base, more }) {
            // Pairs are read two at a time, so more must have an even length, or the last read
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                p.put(pairs[i], pairs[i + 1]);
            }
        }
        // The map is flattened back to name, value, name, value, the form Web.call takes.
        return p.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray(String[]::new);
    }

    @Test
    void processConfigurationAddedModifiedAndImportConfigured() throws Exception {
        // Element 0 holds the success object. Element 1 holds a ReloadId of the form
        // name#folderId.
        JSONArray added = new JSONArray(Web.call("omniProcess.AddConfigurationOP", config("configtype", "OPConfiguration")));
        assertEquals("Configuration Added Successfully", new JSONObject(added.getString(0)).getString("Success"));
        String[] reload = new JSONObject(added.getString(1)).getString("ReloadId").split("#");
        assertEquals("Scanning", reload[0]);

        // The modify call adds a folderId and a configType to the base parameters and turns
        // general off.
        JSONArray modified = new JSONArray(Web.call("omniProcess.ModifyOPConfiguration", config("folderId", reload[1],
                "configType", "OPConfiguration", "general", "false")));
        assertEquals("Configuration Modified Successfully", new JSONObject(modified.getString(0)).getString("Success"));
        assertEquals("false", new JSONArray(Web.call("webaccess.ConfigDetails", "FolderIndex", reload[1])).getJSONObject(1)
                .getString("display"));

        // The import settings are attached to the same folder id. Afterwards its details still
        // carry the name Scanning.
        assertEquals("Configuration Added Successfully", new JSONObject(new JSONArray(Web.call("omniProcess.modifyImportConfig",
                "folderId", reload[1], "name", "Scanning", "type", "Import", "scope", "Configuration", "lookinfolder", "true",
                "destinationFoldInfo", "Inbox", "cdocumentName", "true", "documentNameval", "Scan", "dataclass", "false",
                "dataclassoperations", "", "configType", "importTool", "category", "Tools")).getString(0)).getString("Success"));
        assertTrue(Web.call("webaccess.ConfigDetails", "FolderIndex", reload[1]).contains("\"name\":\"Scanning\""));
    }

    @Test
    void documentPropertyAndNotificationsPendingThenDismissed() throws Exception {
        String inbox = Web.folder("0", "Incoming");
        Web.upload("/servlet/ImportDocument", "memo.txt", "memo".getBytes(StandardCharsets.UTF_8), "DocExt", "txt",
                "destFolderIndex", inbox, "documentName", "Memo", "dataClassName", "");
        String doc = new JSONArray(Web.call("Document.documentList", "folderIndex", inbox)).getJSONObject(1)
                .getString("DocumentIndex");
        // With DataAlsoFlag Y, object 1 of the reply has the document name and object 14 has the
        // parent folder index.
        JSONArray property = new JSONArray(Web.call("omniProcess.documentPropertyOP", "documentIndex", doc, "DataAlsoFlag", "Y"));
        assertEquals("Memo", property.getJSONObject(1).getString("DocumentName"));
        assertEquals(inbox, property.getJSONObject(14).getString("ParentFolderIndex"));

        Web.reminder(doc, "Please sign");
        // The reminder is absent for the earlier client date and present for the later one, so the
        // list depends on the ClientDate sent.
        assertFalse(Web.call("omniProcess.GetGeneratedNotification", "ListType", "R", "ClientDate", "2020-06-01 00:00:00.000")
                .contains("Please sign"));
        JSONArray pending = new JSONArray(Web.call("omniProcess.GetGeneratedNotification", "ListType", "R", "ClientDate",
                "2030-01-01 10:00:00.000"));
        JSONObject memo = null;
        // Keeps the last entry named Memo. If none matches, memo stays null and the next line
        // throws.
        for (Object o : pending) {
            memo = ((JSONObject) o).getString("DocumentName").equals("Memo") ? (JSONObject) o : memo;
        }
        assertEquals("Please sign", memo.getString("Comment"));
        assertEquals("Incoming", memo.getString("ParentFolderName"));
        assertEquals("Notification Dismissed Successfully", new JSONObject(new JSONArray(Web.call(
                "omniProcess.DismissNotification", "ReminderIndexes", memo.getString("ReminderIndex"))).getString(0))
                .getString("Success"));
        // Dismissing the same reminder a second time is refused with error code -50024. That reply
        // is a bare object, not an array.
        assertEquals(-50024, new JSONObject(Web.call("omniProcess.DismissNotification", "ReminderIndexes",
                memo.getString("ReminderIndex"))).getInt("ErrorCode"));
    }
}
