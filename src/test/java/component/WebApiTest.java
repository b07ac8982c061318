/*
 * Drives the web API end to end through the Web helper. Each test logs in by application to get a
 * user database id and passes it to later folder searches. Folders and data classes are made with
 * Web.call. The new data class index is cut out of its Status reply, and its first field index is
 * read back. Both are attached to a folder with changeFolderProperty before any search runs.
 * Searches are then checked to give the folder's index, a bare empty object when nothing matches,
 * or a Status message when refused.
 */
package component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The web API: login by application, folder search by name and by data class values. */
class WebApiTest {

    @Test
    void loginByApplicationThenFolderSearchByNameAndByDataClass() throws Exception {
        JSONObject login = new JSONObject(Web.api("WebApiApplicationInfo", "applicationName", "omnidocs",
                "userName", "supervisor", "userPassword", "supervisor351"));
        // The login reply is checked field by field; its userDbId is sent as userdbid on every
        // later search.
        assertEquals("Success", login.getString("Status"));
        assertEquals("democab", login.getString("CabName"));
        assertEquals("External_Login", login.getString("loginOption"));
        String db = login.getString("userDbId");

        String contracts = Web.folder("0", "Contracts");
        // AddDataClass answers with a Status such as Success,Index=12, so cutting off the prefix's
        // length leaves the new data class index, here 12.
        String dataClass = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Contract", "Comment", "",
                "FieldValue", "0$0$Party$Text$50$D$N")).getString("Status").substring("Success,Index=".length());
        // The data class has one field, so the first entry of its field list holds the index that
        // changeFolderProperty needs.
        String party = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", dataClass)).getJSONObject(0)
                .getString("FieldIndex");
        Web.call("Folder.changeFolderProperty", "folderIndex", contracts, "folderName", "Contracts", "owner", "",
                "datadefIndex", dataClass, "fieldList", "Party\u0015" + party + "\u0015S\u0015Acme");

        // The folder is found both by its name and by the data class value just set on it, so both
        // searches must give the same folder index.
        assertEquals(contracts, new JSONObject(Web.api("SearchFolderName", "cabinetName", "democab", "userdbid", db,
                "strName", "Contracts")).getString("FolderIndex"));
        assertEquals(contracts, new JSONObject(Web.api("SearchDataClass", "cabinetName", "democab", "userdbid", db,
                "dcName", "Contract", "dcfieldNameAndValues", "{\"Party\":\"Acme\"}")).getString("FolderIndex"));
        // With no matching value the API returns the bare text {} rather than an object with a
        // FolderIndex, so the raw reply is compared.
        assertEquals("{}", Web.api("SearchDataClass", "cabinetName", "democab", "userdbid", db,
                "dcName", "Contract", "dcfieldNameAndValues", "{\"Party\":\"Other\"}"));
    }

    @Test
    void folderSearchedByDataClassDate() throws Exception {
        String db = new JSONObject(Web.api("WebApiApplicationInfo", "applicationName", "omnidocs", "userName", "supervisor",
                "userPassword", "supervisor351")).getString("userDbId");
        String leases = Web.folder("0", "Leases");
        String dataClass = new JSONObject(Web.call("DataClass.AddDataClass", "DataDefName", "Lease", "Comment", "",
                "FieldValue", "0$0$Signed$Date$10$D$N")).getString("Status").substring("Success,Index=".length());
        String signed = new JSONArray(Web.call("DataClass.DataClassFieldList", "dataClassId", dataClass)).getJSONObject(0)
                .getString("FieldIndex");
        Web.call("Folder.changeFolderProperty", "folderIndex", leases, "folderName", "Leases", "owner", "",
                "datadefIndex", dataClass, "fieldList", "Signed\u0015" + signed + "\u0015D\u001515/03/2024");

        // The date is stored as 15/03/2024 but searched as 03/15/2024, and the search is expected
        // to find the folder across the two forms.
        assertEquals(leases, new JSONObject(Web.api("SearchDataClass", "cabinetName", "democab", "userdbid", db,
                "dcName", "Lease", "dcfieldNameAndValues", "{\"Signed\":\"03/15/2024\"}")).getString("FolderIndex"));
    }

    @Test
    void wrongPasswordAndUnknownDataClassRefused() throws Exception {
        // A bad password is reported in Status rather than thrown, and a search on an unknown data
        // class names that class in its Status.
        assertEquals("Invalid user name or password", new JSONObject(Web.api("WebApiApplicationInfo",
                "applicationName", "omnidocs", "userName", "supervisor", "userPassword", "wrong")).getString("Status"));
        String db = new JSONObject(Web.api("WebApiApplicationInfo", "applicationName", "omnidocs", "userName", "supervisor",
                "userPassword", "supervisor351")).getString("userDbId");
        assertEquals("Data class Nothing does not exist", new JSONObject(Web.api("SearchDataClass", "cabinetName", "democab",
                "userdbid", db, "dcName", "Nothing")).getString("Status"));
    }
}
