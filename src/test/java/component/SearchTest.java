/*
 * Sets up, once, a folder and one imported document, both given data class Report with Region
 * North. It then searches for them through the web and process search calls, using a field
 * criterion on that value. search builds the full parameter list the search pages send and
 * overrides chosen entries, and total reads the count from the first object of a reply. The static
 * fields are written only by the BeforeAll method, and every test only reads them.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Document and folder search, and their process variants, on a data class value. */
class SearchTest {

    private static String folder;
    private static String criteria;
    private static String dataClass;

    @BeforeAll
    static void documentAndFolderWithRegionNorth() throws Exception {
        folder = Web.folder("0", "Quarterly");
        String index = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Report", "Comment", "",
                "FieldValue", "0$0$Region$Text$20$D$N")).getString("Status").substring("Success,Index=".length());
        String region = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", index)).getJSONObject(0)
                .getString("FieldIndex");
        // The document gets Region North at import through dfList, and the folder gets it through
        // changeFolderProperty, so both kinds of search have exactly one match.
        Web.upload("/servlet/ImportDocument", "q1.txt", "first quarter".getBytes(StandardCharsets.UTF_8), "DocExt", "txt",
                "destFolderIndex", folder, "documentName", "Q1", "dataClassName", "Report", "dataClassIndex", index,
                "dfList", region + "\u0015S\u0015North");
        Web.call("Folder.changeFolderProperty", "folderIndex", folder, "folderName", "Quarterly", "owner", "",
                "datadefIndex", index, "fieldList", "Region\u0015" + region + "\u0015S\u0015North");
        // dataClass has the form name#index. criteria joins the field name, index, S, operator,
        // value and AND with U+0017, unlike the U+0015 used when values are set.
        dataClass = "Report#" + index;
        criteria = "Region\u0017" + region + "\u0017S\u0017equals\u0017North\u0017AND";
    }

    /** The search parameters the pages send, with the given look-in folder and data class criteria; more sets others. */
    private static String search(String call, String lookIn, String fieldCriteria, String... more) throws Exception {
        List<String> p = new ArrayList<>(Arrays.asList("Name", "", "Owner", "", "Type", "", "Size", "all", "dateCriterion", "",
                "between", "", "previous", "", "dateTo", "", "dataClassName", dataClass, "dataClassFields", fieldCriteria,
                "globalIndexFields", "", "keyword", "", "searchFTS", "", "enableThesaurus", "N", "LookInFolder", lookIn,
                "incsubfolder", "Y", "increferences", "N", "OrderBy", "2", "SortOrder", "A", "sortDDTField", "N",
                "CurrentBatch", "1", "PrevDocIndex", "0", "noOfRecToFetch", "10", "GenerateReport", "false",
                "selectedDataClassFields", ""));
        // Each override name must already be one of the keys above, and it replaces the value that
        // follows that key. For example, Size with 2000 turns all into 2000.
        for (int i = 0; i < more.length; i += 2) {
            p.set(p.indexOf(more[i]) + 1, more[i + 1]);
        }
        return Web.call(call, p.toArray(new String[0]));
    }

    @Test
    void documentSearchedByDataClassValue() throws Exception {
        JSONArray found = new JSONArray(search("webaccess.SearchDocument", folder, criteria));
        assertEquals("1", found.getJSONObject(0).getString("TotalNoOfRecords"));
        assertEquals("Q1", found.getJSONObject(1).getString("DocumentName"));
        assertEquals("1", new JSONArray(search("omniProcess.SearchDocumentOP", folder, criteria)).getJSONObject(0)
                .getString("TotalNoOfRecords"));
        // Changing the criterion value to South gives zero matches, which shows the value itself
        // is compared.
        assertEquals("0", new JSONArray(search("webaccess.SearchDocument", folder, criteria.replace("North", "South")))
                .getJSONObject(0).getString("TotalNoOfRecords"));
    }

    @Test
    void folderSearchedByDataClassValue() throws Exception {
        // Folder search looks in folder 0, and Quarterly is the first record after the count
        // object.
        JSONArray found = new JSONArray(search("webaccess.SearchFolder", "0", criteria));
        assertEquals("Quarterly", found.getJSONObject(1).getString("FolderName"));
        assertEquals("Quarterly", new JSONArray(search("omniProcess.SearchFolderOP", "0", criteria)).getJSONObject(1)
                .getString("FolderName"));
    }

    @Test
    void searchKeptToTheDateRangeAndSize() throws Exception {
        // A range in a long-past month finds nothing, while a range reaching far ahead finds the
        // single match, for both document and folder search.
        String[] january2000 = { "dateCriterion", "Creation", "between", "1/1/2000#31/1/2000" };
        for (String[] call : new String[][] { { "webaccess.SearchDocument", folder }, { "webaccess.SearchFolder", "0" } }) {
            assertEquals("0", total(search(call[0], call[1], criteria, january2000)));
            assertEquals("1", total(search(call[0], call[1], criteria, "dateCriterion", "Creation", "between", "1/1/2000#31/12/2099")));
        }
        // Size 2000 leaves out the small document, while Size 1 keeps it.
        assertEquals("0", total(search("webaccess.SearchDocument", folder, criteria, "Size", "2000")));
        assertEquals("1", total(search("webaccess.SearchDocument", folder, criteria, "Size", "1")));
    }

    @Test
    void dateRangeWithoutCriterionKeptToTheModifiedDate() throws Exception {
        // between is set while dateCriterion stays empty, and every variant must still find
        // nothing. The call name is passed as the failure message.
        for (String[] call : new String[][] { { "webaccess.SearchDocument", folder }, { "webaccess.SearchFolder", "0" },
                { "omniProcess.SearchDocumentOP", folder }, { "omniProcess.SearchFolderOP", "0" } }) {
            assertEquals("0", total(search(call[0], call[1], criteria, "between", "1/1/2000#31/1/2000")), call[0]);
        }
    }

    /**
     * Reads TotalNoOfRecords from object 0 of an array reply. A reply that is not an array makes
     * the parse throw.
     */
    private static String total(String reply) {
        return new JSONArray(reply).getJSONObject(0).getString("TotalNoOfRecords");
    }
}
