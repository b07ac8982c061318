package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;

import Component.webaccess.defaultConfig;
import standin.dms.DmsServer;
import testkit.Session;

/** Search configurations: the default set, and add, list, read, modify and delete through ControllerServlet. */
class ConfigurationTest {

    /** AddConfiguration's parameters for a configuration named name of the given configtype and category. */
    private static String add(String name, String configType, String category, String general) throws Exception {
        // Only name, general, configtype and category vary between calls. Every other value is a
        // fixed search setting, including Name as the only general operation, which ConfigDetails
        // later echoes back.
        return Web.call("webaccess.AddConfiguration", "name", name, "type", "Document", "scope", "Configuration",
                "searchinlookinfolder", "false", "includereferences", "false", "includesubfolder", "false",
                "general", general, "generaloperations", "{\"Name\":\"Y\"}", "date", "false", "dateoperations", "{}",
                "dataclass", "true", "dataclassoperations", "{\"DataClassName\":\"All\"}", "globalindex", "false",
                "globalindexoperations", "{}", "othersettings", "{\"ResultBatchSize\":\"10\"}", "fts", "false",
                "fulltextsearch", "{}", "configtype", configType, "category", category, "LookInFolderId", "undefined",
                "lookInFolderName", "undefined");
    }

    /**
     * Scans the list reply for the first entry whose FolderName matches and returns it. It returns
     * null when nothing matches, and the check after the delete relies on that.
     */
    private static JSONObject listed(String list, String name) {
        for (Object o : new JSONArray(list)) {
            if (((JSONObject) o).getString("FolderName").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    void searchConfigurationAddedListedReadModifiedAndDeleted() throws Exception {
        // The first add of Invoices succeeds. An identical second add is refused with error code
        // -90006.
        assertEquals("Configuration Added Successfully", new JSONObject(add("Invoices", "Configuration", "Search", "true"))
                .getString("Success"));
        assertEquals(-90006, new JSONObject(add("Invoices", "Configuration", "Search", "true")).getInt("ErrorCode"));
        // The FolderId found in this listing is the handle that every later read, modify and
        // delete call uses.
        JSONObject invoices = listed(Web.call("webaccess.ConfigurationList", "type", "Search"), "Invoices");
        String id = invoices.getString("FolderId");
        // ConfigDetails answers with an array. Object 0 carries the name, and object 1 carries the
        // general section's display flag and its operations JSON exactly as the add call sent
        // them.
        JSONArray details = new JSONArray(Web.call("webaccess.ConfigDetails", "FolderIndex", id));
        assertEquals("Invoices", details.getJSONObject(0).getString("name"));
        assertEquals("true", details.getJSONObject(1).getString("display"));
        assertEquals("{\"Name\":\"Y\"}", details.getJSONObject(1).getString("operations"));

        // Modify resends every parameter but sets general to false. The read that follows shows
        // display false, which proves the change was stored and not just acknowledged.
        assertEquals("Criterion Modified Successfully", new JSONObject(Web.call("webaccess.ModifyConfiguration", "folderId", id,
                "name", "Invoices", "type", "Document", "scope", "Configuration", "searchinlookinfolder", "false",
                "includereferences", "false", "includesubfolder", "false", "general", "false", "generaloperations", "{}",
                "date", "true", "dateoperations", "{}", "dataclass", "true", "dataclassoperations", "{}", "globalindex",
                "false", "globalindexoperations", "{}", "othersettings", "{}", "fts", "false", "fulltextsearch", "{}",
                "configtype", "Configuration", "category", "Search")).getString("Success"));
        assertEquals("false", new JSONArray(Web.call("webaccess.ConfigDetails", "FolderIndex", id)).getJSONObject(1)
                .getString("display"));
        // The configuration must also appear when listed by configtype Configuration. The snapshot
        // reply is checked as raw text rather than parsed.
        assertTrue(listed(Web.call("webaccess.configList", "type", "Configuration"), "Invoices") != null);
        assertTrue(Web.call("webaccess.configListSnap", "type", "Configuration").contains("\"FolderName\":\"Invoices\""));

        // Deleting needs both the folder id and the ParentFolderIndex taken from the earlier
        // listing.
        assertEquals("Search Condition Deleted Successfully", new JSONObject(Web.call("webaccess.deleteConfigCriteria",
                "foldId", id, "parentId", invoices.getString("ParentFolderIndex"))).getString("Success"));
        assertEquals(null, listed(Web.call("webaccess.ConfigurationList", "type", "Search"), "Invoices"));
        // Reading the deleted id again gives error code -90007.
        assertEquals(-90007, new JSONObject(Web.call("webaccess.ConfigDetails", "FolderIndex", id)).getInt("ErrorCode"));
    }

    @Test
    void desktopSettingsAndReportsModified() throws Exception {
        // Two DesktopSettings configurations go under Repository and one ReportConfiguration goes
        // under Report. Each id is then taken from the listing of its category.
        add("Tree", "DesktopSettings", "Repository", "false");
        add("Tabs", "DesktopSettings", "Repository", "false");
        add("Monthly", "ReportConfiguration", "Report", "false");
        String tree = listed(Web.call("webaccess.ConfigurationList", "type", "Repository"), "Tree").getString("FolderId");
        String tabs = listed(Web.call("webaccess.ConfigurationList", "type", "Repository"), "Tabs").getString("FolderId");
        // Listing by configtype DesktopSettings yields the same id as listing by category
        // Repository.
        assertEquals(tree, listed(Web.call("webaccess.configListSnap", "type", "DesktopSettings"), "Tree").getString("FolderId"));
        String monthly = listed(Web.call("webaccess.ConfigurationList", "type", "Report"), "Monthly").getString("FolderId");

        assertEquals("Folder Tree Settings Modified Successfully", new JSONObject(Web.call("webaccess.FolderTreeConfiguration",
                "folderId", tree, "name", "Tree", "ResultBatchSize", "20", "SortOrder", "A", "OrderBy", "2",
                "DisplayFields", "Name#Owner")).getString("Success"));
        // The folder-tree ResultBatchSize of 20 is read back from object 0 of ConfigDetails.
        assertEquals("20", new JSONArray(Web.call("webaccess.ConfigDetails", "FolderIndex", tree)).getJSONObject(0)
                .getString("ResultBatchSize"));
        assertEquals("Tab Configuration Settings Modified Successfully", new JSONObject(Web.call("webaccess.TabConfiguration",
                "folderId", tabs, "name", "Tabs", "defaultTab", "Search", "defaultTabConfig", "Invoices")).getString("Success"));
        // Tab settings are read back by passing subType Tab, and DefaultTab is in object 0.
        assertEquals("Search", new JSONArray(Web.call("webaccess.ConfigDetails", "FolderIndex", tabs, "subType", "Tab"))
                .getJSONObject(0).getString("DefaultTab"));
        // The report is changed twice: first its report name and URL, then through ModifyReport,
        // which renames it to Monthly Sales.
        assertEquals("Criterion Modified Successfully", new JSONObject(Web.call("webaccess.ModifyReportConfiguration",
                "folderId", monthly, "name", "Monthly", "type", "Report", "scope", "Configuration", "ReportName", "Sales",
                "ReportURL", "/reports/sales")).getString("Success"));
        assertEquals("Criterion Modified Successfully", new JSONObject(Web.call("webaccess.ModifyReport", "folderId", monthly,
                "name", "Monthly Sales", "type", "Document", "scope", "Configuration", "searchinlookinfolder", "false",
                "includereferences", "false", "includesubfolder", "false", "general", "true", "generaloperations", "{}",
                "date", "true", "dateoperations", "{}", "dataclass", "false", "dataclassoperations", "{}",
                "othersettings", "{}")).getString("Success"));
        // After the rename, the entry listed under ReportConfiguration has ReportType R.
        assertEquals("R", listed(Web.call("webaccess.configList", "type", "ReportConfiguration"), "Monthly Sales")
                .getString("ReportType"));
    }

    @Test
    void defaultConfigurationsCreatedInANewCabinet() throws Exception {
        // The temporary file copies the shared stub data without the democab.dataDef and
        // democab.folder lines, so AddDefaultConfig must create what the count below expects.
        Path data = Files.createTempFile("dms", ".properties");
        Files.write(data, Files.readAllLines(Path.of("stubs/dms-data.properties")).stream()
                .filter(l -> !l.startsWith("democab.dataDef") && !l.startsWith("democab.folder")).collect(Collectors.toList()));
        DmsServer fresh = DmsServer.start(0, data.toFile());
        // dms.port is pointed at the fresh server, and the old value is kept so the finally block
        // can restore it for the other tests.
        String shared = System.setProperty("dms.port", String.valueOf(fresh.getPort()));
        try (Socket socket = new Socket("127.0.0.1", fresh.getPort())) {
            // The UserDBId from this session is passed to every DMS call that follows.
            String db = Session.connect(socket).getVal("UserDBId");
            assertEquals("0", new defaultConfig().AddDefaultConfig("democab", db, "1", "127.0.0.1", "3333", "1", "1", "0"));
            DMSInputXml in = new DMSInputXml();
            // The System_Criteria folder is looked up by name to get its ObjectIndex, and its
            // contents are then listed over the same socket.
            String criteria = new DMSXmlResponse(DMSCallBroker.execute(in.getGetIDFromNameXml("democab", db, "F",
                    "System_Criteria", "0"), socket, "UTF-8", 0)).getVal("ObjectIndex");
            String list = DMSCallBroker.execute(in.getGetFolderListExtXml("democab", db, "", criteria, "0", "", "100", "2",
                    "Y", "N", "A", null, "W"), socket, "UTF-8", 0);
            // Eight default entries must exist, among them a Process File folder and one whose
            // index value is Default Document Search.
            assertEquals("8", new DMSXmlResponse(list).getVal("TotalNoOfRecords"));
            assertTrue(list.contains("<FolderName>Process File</FolderName>"));
            assertTrue(list.contains("<IndexValue>Default Document Search</IndexValue>"));
        } finally {
            // If dms.port was unset before the test, the shared server's port from Session.dmsPort
            // is written back instead of leaving the fresh port in place.
            System.setProperty("dms.port", shared == null ? String.valueOf(Session.dmsPort()) : shared);
            fresh.stop();
            // The data file is deleted last, after the server that read it has stopped.
            new File(data.toString()).delete();
        }
    }
}
