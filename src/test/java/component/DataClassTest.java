/*
 * Drives the DataClass and GlobalIndex calls through ControllerServlet. Classes are created from a
 * packed FieldValue string, and the new index is read back out of the Status text for later calls.
 * The first test changes a class, reverses its field order and reads pick lists. The second
 * renames a global-index field, and the third checks an unknown class.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Data classes through ControllerServlet: add, list, fields, change, field order, pick lists, global indexes. */
class DataClassTest {

    @Test
    void dataClassAddedListedChangedAndReordered() throws Exception {
        // FieldValue packs fields as '@'-separated records of '$'-separated parts. New fields
        // carry 0 in the second part, where the change call later passes the real field index.
        String added = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Invoice", "Comment", "bills",
                "FieldValue", "0$0$Amount$Integer$10$D$N@1$0$Customer$Text$50$D$Y")).getString("Status");
        assertTrue(added.startsWith("Success,Index="), added);
        // Strips the Success,Index= prefix, so a status of Success,Index=12 yields 12.
        String index = added.substring("Success,Index=".length());

        assertTrue(Web.call("DataClass.DataClassList").contains("{\"DataDefName\":\"Invoice\",\"DataDefIndex\":\"" + index + "\"}"));
        JSONArray fields = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", index));
        assertEquals("Amount", fields.getJSONObject(0).getString("FieldName"));
        assertEquals("I", fields.getJSONObject(0).getString("FieldType"));
        assertEquals("S", fields.getJSONObject(1).getString("FieldType"));
        String amount = fields.getJSONObject(0).getString("FieldIndex");
        String customer = fields.getJSONObject(1).getString("FieldIndex");

        assertEquals("Data class modified successfully.", new JSONObject(Web.call("DataClass.ChangeDataClassProperty",
                "DataDefIndex", index, "DataDefName", "Bill", "Comment", "paid bills",
                "FieldValue", "0$" + amount + "$Amount$Integer$10$D$N@1$" + customer + "$Customer$Text$50$D$Y")).getString("Status"));
        assertEquals("Field order set successfully.", new JSONObject(Web.call("DataClass.SetDataclassFieldOrder",
                "DataclassIndex", index, "DataFieldOrder", customer + "," + amount)).getString("Status"));
        JSONArray property = new JSONArray(Web.call("DataClass.DataClassProperty", "DataClassIndex", index));
        // After ordering Customer before Amount, element 0 of the property reply is Customer, and
        // elements 2 and 3 hold the new name and comment.
        assertEquals("Customer", property.getJSONObject(0).getString("IndexName"));
        assertEquals("Bill", property.getJSONObject(2).getString("DataClassName"));
        assertEquals("paid bills", property.getJSONObject(3).getString("Comment"));

        assertTrue(Web.call("DataClass.FetchDataClassList", "BatchOption", "Next", "BatchSize", "50", "SortOrder", "A")
                .contains("\"DataDefName\":\"Bill\""));
        assertEquals("Customer", new JSONArray(Web.call("DataClass.FetchDataFieldsPickList", "DataClassIndex", index,
                "dataFieldId", customer)).getJSONObject(0).getString("DataFieldName"));
        assertEquals("Amount", new JSONArray(Web.call("DataClass.FetchPicklistValueIndex", "DataClassIndex", index,
                "dataFieldId", amount)).getJSONObject(0).getString("DataFieldName"));
        // Picking with object type D returns two entries for this class.
        assertEquals(2, new JSONArray(Web.call("DataClass.FetchPickList", "DataClassIndex", index, "objectType", "D")).length());
    }

    @Test
    void globalIndexListedAndChanged() throws Exception {
        // The G part matches the FieldFlag G sent when modifying; the field then shows up in
        // GlobalIndexList.
        Web.call("DataClass.AddDataClass", "DataDefName", "Territories", "Comment", "", "FieldValue", "0$0$Territory$Text$20$G$N");
        JSONObject territory = null;
        for (Object gi : new JSONArray(Web.call("GlobalIndex.GlobalIndexList"))) {
            // Keeps the last entry named Territory. With none, territory stays null and the next
            // line throws.
            territory = ((JSONObject) gi).getString("GIName").equals("Territory") ? (JSONObject) gi : territory;
        }
        assertEquals("S", territory.getString("GIType"));
        assertEquals("Data class field modified successfully.", new JSONObject(Web.call("DataClass.ModifyGlobalIndex",
                "FieldIndex", territory.getString("GIId"), "FieldName", "Zone", "FieldType", "S", "FieldLength", "30",
                "Pickable", "N", "CheckFlag", "N", "FieldFlag", "G")).getString("Status"));
        assertTrue(Web.call("GlobalIndex.GlobalIndexList").contains("\"GIName\":\"Zone\""));
    }

    @Test
    void unknownDataClassGetsTheServerError() throws Exception {
        // An index with no class behind it comes back with the server's message in Status instead
        // of a field array.
        assertEquals("Data class does not exist", new JSONObject(Web.call("DataClass.DataClassFieldList", "dataClassId", "999"))
                .getString("Status"));
    }
}
