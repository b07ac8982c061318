/*
 * Renames a folder, gives it a data class with a Budget value, files it under another folder and
 * locks it. It then reads the folder back through the folder list, its ancestor chain and the
 * print view.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Folders through ControllerServlet: change, move, lock, folder list, ancestors and the print view. */
class FolderTest {

    @Test
    void folderChangedMovedLockedListedAndPrinted() throws Exception {
        String projects = Web.folder("0", "Projects");
        String draft = Web.folder("0", "Draft");
        String dataClass = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Project", "Comment", "",
                "FieldValue", "0$0$Budget$Integer$10$D$N")).getString("Status").substring("Success,Index=".length());
        String budget = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", dataClass)).getJSONObject(0)
                .getString("FieldIndex");

        assertEquals("Folder Property Modified Successfully", new JSONObject(Web.call("Folder.changeFolderProperty",
                "folderIndex", draft, "folderName", "Bridge", "owner", "", "datadefIndex", dataClass,
                "fieldList", "Budget\u0015" + budget + "\u0015I\u0015500")).getString("Success"));
        // fromId is the folder being moved and toId its new parent.
        assertEquals("Folder filed successfully", new JSONObject(Web.call("Folder.moveFolder", "fromId", draft,
                "toId", projects, "parentId", "0", "folderPath", "Projects")).getString("Success"));
        assertEquals("Folder locked Successfully", new JSONObject(Web.call("Folder.lockFolder", "folderIndex", draft))
                .getString("Success"));

        JSONArray list = new JSONArray(Web.call("webaccess.folderList", "parentFolderId", projects, "OrderBy", "2",
                "SortOrder", "A", "noOfRecToFetch", "10", "prevObjectIndex", "0", "LastSortField", ""));
        assertEquals("1", list.getJSONObject(0).getString("TotalNoOfRecords"));
        assertEquals("Bridge", list.getJSONObject(1).getString("FolderName"));
        // The ancestor list runs from the top down and ends with the folder itself.
        JSONArray ancestors = new JSONArray(Web.call("webaccess.GetAncestorFolderList", "folderIndex", draft));
        assertEquals("Projects", ancestors.getJSONObject(0).getString("FolderName"));
        assertEquals("Bridge", ancestors.getJSONObject(1).getString("FolderName"));

        // The print view puts the folder's properties in element 0, its index value in element 1
        // and a record count in element 2. The count is 0 because no documents were put in the
        // folder.
        JSONArray print = new JSONArray(Web.call("Folder.PrintFolder", "folderIndex", draft, "folderProperty", "true",
                "BatchSize", "10", "SortOrder", "A"));
        assertEquals("Bridge", print.getJSONObject(0).getString("FolderName"));
        assertEquals("Project", print.getJSONObject(0).getString("DataClassName"));
        assertEquals("500", print.getJSONObject(1).getString("IndexValue"));
        assertEquals("0", print.getJSONObject(2).getString("TotalNoOfRecords"));
    }

    @Test
    void unknownFolderGetsTheCodesOwnError() throws Exception {
        // Locking a missing folder gives the same error code that documentList gives for an
        // unknown folder.
        JSONObject unknown = new JSONObject(Web.call("Folder.lockFolder", "folderIndex", "99999"));
        assertEquals(-50017, unknown.getInt("ErrorCode"));
    }
}
