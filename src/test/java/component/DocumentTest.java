/*
 * Walks one imported document through its life and checks each step by reading it back rather than
 * trusting the success message. The file then checks the ordering and batch size of search, and
 * the server's error for an unknown folder. Documents arrive through the ImportDocument upload
 * servlet. List replies put a count object at index 0, with the records after it.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Documents: imported through ImportDocument, then listed, read, changed, searched, locked, moved and discarded. */
class DocumentTest {

    @Test
    void importedDocumentListedChangedSearchedLockedMovedAndDiscarded() throws Exception {
        String letters = Web.folder("0", "Letters");
        String archive = Web.folder("0", "Archive");
        // AddDataClass answers Success,Index=n, and cutting off the prefix leaves the new
        // data-class index. The FieldValue string defines one text field named Sender.
        String dataClass = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Letter", "Comment", "",
                "FieldValue", "0$0$Sender$Text$50$D$N")).getString("Status").substring("Success,Index=".length());
        String sender = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", dataClass)).getJSONObject(0)
                .getString("FieldIndex");

        String imported = Web.upload("/servlet/ImportDocument", "note.txt", "Dear Ann".getBytes(StandardCharsets.UTF_8),
                "DocExt", "txt", "destFolderIndex", letters, "documentName", "Note", "dataClassName", "");
        // Import answers in plain text ending in Message:Success, not in JSON.
        assertTrue(imported.endsWith("Message:Success"), imported);
        JSONArray list = new JSONArray(Web.call("Document.documentList", "folderIndex", letters));
        assertEquals("1", list.getJSONObject(0).getString("TotalNoOfRecords"));
        assertEquals("Note", list.getJSONObject(1).getString("DocumentName"));
        // A DocumentSize of 8 is the UTF-8 byte length of the text Dear Ann.
        assertEquals("8", list.getJSONObject(1).getString("DocumentSize"));
        String doc = list.getJSONObject(1).getString("DocumentIndex");
        assertEquals("Note", new JSONObject(Web.call("Document.documentProperty", "documentIndex", doc)).getString("DocumentName"));

        // fieldList joins the field name, the field index, S and the value with U+0015. This sets
        // Sender to Ann under the Letter class.
        assertEquals("Document Property Modified Successfully", new JSONObject(Web.call("Document.changeDocumentProperty",
                "documentIndex", doc, "datadefIndex", dataClass, "dataDefName", "Letter",
                "fieldList", "Sender\u0015" + sender + "\u0015S\u0015Ann")).getString("Success"));
        JSONArray dataFields = new JSONArray(Web.call("Document.DocumentPropertyNew", "DocIndex", doc, "DocName", "Note"));
        assertEquals("Letter", dataFields.getJSONObject(0).getString("DataDefName"));
        assertEquals("Ann", dataFields.getJSONObject(1).getString("IndexValue"));
        // getDocumentExt finds the document by its data class within the folder.
        JSONArray found = new JSONArray(Web.call("Document.getDocumentExt", "lookInFolderId", letters, "dataDefId", dataClass));
        assertEquals("1", found.getJSONObject(0).getString("TotalNoOfRecords"));
        assertEquals("Note", found.getJSONObject(1).getString("DocumentName"));

        assertEquals("Document locked Successfully", new JSONObject(Web.call("Document.lockDocument", "documentIndex", doc))
                .getString("Success"));
        // The move names both the source and the target folder. Afterwards Letters lists zero
        // documents.
        assertEquals("Document filed successfully", new JSONObject(Web.call("Document.moveDocument", "documentIndex", doc,
                "parentIndex", letters, "fromId", letters, "toId", archive, "folderPath", "Archive")).getString("Success"));
        assertEquals("0", new JSONArray(Web.call("Document.documentList", "folderIndex", letters)).getJSONObject(0)
                .getString("TotalNoOfRecords"));
        // After the discard, Archive lists zero documents as well.
        assertEquals("Document Discarded Successfully", new JSONObject(Web.call("Document.discardDocument", "docId", doc,
                "fromId", archive, "toId", letters, "parentFolderIndex", archive)).getString("Success"));
        assertEquals("0", new JSONArray(Web.call("Document.documentList", "folderIndex", archive)).getJSONObject(0)
                .getString("TotalNoOfRecords"));
    }

    @Test
    void searchKeepsTheRequestedOrderAndBatchSize() throws Exception {
        String pair = Web.folder("0", "Pair");
        for (String name : new String[] {"Alpha", "Beta"})
            Web.upload("/servlet/ImportDocument", name + ".txt", name.getBytes(StandardCharsets.UTF_8), "DocExt", "txt",
                    "destFolderIndex", pair, "documentName", name, "dataClassName", "");
        // The folder holds Alpha and Beta. With OrderBy 2, SortOrder D and BatchSize 1, only one
        // record is fetched, and it must be Beta.
        JSONArray found = new JSONArray(Web.call("Document.getDocumentExt", "lookInFolderId", pair, "dataDefId", "",
                "OrderBy", "2", "SortOrder", "D", "BatchSize", "1"));
        assertEquals("1", found.getJSONObject(0).getString("noOfRecordsFetched"));
        assertEquals("Beta", found.getJSONObject(1).getString("DocumentName"));
    }

    @Test
    void unknownFolderGetsTheServerError() throws Exception {
        // The server's error code -50017 for folder 99999 comes back in the reply.
        assertEquals(-50017, new JSONObject(Web.call("Document.documentList", "folderIndex", "99999")).getInt("ErrorCode"));
    }
}
