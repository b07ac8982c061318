/*
 * Checks NGSAPUtil: command names parsed from a request, access modes, saving and loading the
 * content server configuration, and lookups against the running DMS. The configuration test copies
 * the file shipped in the built web app into a temp directory, changes it, saves it and loads it
 * again to compare. The DMS tests import a document into the SAP data class through the web app,
 * then query the DMS over a socket session for that document and for folder paths.
 */
package sap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.garlevel.omni.ngsap.data.NGSAPCertificate;
import com.garlevel.omni.ngsap.data.NGSAPContentRepInfo;
import com.garlevel.omni.ngsap.data.NGSAPContentServerInfo;
import com.garlevel.omni.ngsap.data.NGSAPDocLocatorFieldInfo;
import com.garlevel.omni.ngsap.util.NGSAPUtil;

import testkit.RunningWebApp;
import testkit.Session;

class NGSAPUtilTest {

    @Test
    void commandNamesComeFromTheStartOfTheRequest() {
        // Each name must be recognized when it is followed by &-separated parameters.
        String[] commands = {"create", "serverInfo", "info", "adminContRep", "get", "docGet", "putCert", "delete",
                "update", "append", "attrSearch", "search", "mCreate"};
        for (String command : commands) {
            assertEquals(command, NGSAPUtil.getCommandNameFromRequest(command + "&pVersion=0047&contRep=Z1&docId=D1"));
        }
        // "list" is not a known command, so the result is null.
        assertNull(NGSAPUtil.getCommandNameFromRequest("list&contRep=Z1"));
    }

    @Test
    void accessModesOfRequestAndRepository() {
        // A request with mode r may read with docGet but not create.
        assertTrue(NGSAPUtil.checkAccessModeInInput("r", "docGet"));
        assertFalse(NGSAPUtil.checkAccessModeInInput("r", "create"));
        assertTrue(NGSAPUtil.checkAccessModeInInput("c", "mCreate"));
        assertTrue(NGSAPUtil.checkAccessModeInInput("u", "append"));
        assertFalse(NGSAPUtil.checkAccessModeInInput("u", "delete"));
        // An empty mode is accepted for serverInfo.
        assertTrue(NGSAPUtil.checkAccessModeInInput("", "serverInfo"));

        NGSAPContentServerInfo server = new NGSAPContentServerInfo();
        NGSAPContentRepInfo readOnly = new NGSAPContentRepInfo();
        readOnly.setAccessMode("r");
        server.addNGSAPContentRepInfoToMap("Z1", readOnly);
        // The repository name matches regardless of case: "z1" finds the repository stored as
        // "Z1".
        assertTrue(NGSAPUtil.analyzeURL(server, "z1", "get", "r", "MIIB"));
        // A read-only repository refuses create.
        assertFalse(NGSAPUtil.analyzeURL(server, "Z1", "create", "c", "MIIB"));
        // With an empty last argument, get is refused even in read mode.
        assertFalse(NGSAPUtil.analyzeURL(server, "Z1", "get", "r", ""));
        assertTrue(NGSAPUtil.analyzeURL(server, "Z1", "delete", null, null));
    }

    @Test
    void contentServerConfigurationSavedAndLoadedBackEqual(@TempDir Path dir) throws Exception {
        // The omnidocs.webapp property points at the built web app; without it target/omnidocs is
        // used.
        Path shipped = Paths.get(System.getProperty("omnidocs.webapp", "target/omnidocs"), "WEB-INF", "sap", "ngsapcontserver.xml");
        // Working on a copy keeps the shipped file unchanged when the configuration is saved
        // below.
        Files.copy(shipped, dir.resolve("ngsapcontserver.xml"));
        NGSAPContentServerInfo info = NGSAPUtil.loadNGSAPContentServerInfo(dir.toString());
        NGSAPContentRepInfo repository = info.getNGSAPContentRepInfoByName("Z1");
        assertEquals("supervisor351", repository.getNGSAPDMSInfoProd().getDMSPassword());

        info.setEnableLogGet(false);
        info.getNGSAPPSEInfo().setPSEFilePassword("pse secret");
        NGSAPCertificate certificate = new NGSAPCertificate();
        certificate.setCertificateName("Z1.crt");
        certificate.setCertificateStatus("ACTIVE");
        repository.addCertificateToMap(certificate);
        // Saving writes back into the directory the configuration was loaded from, as the read of
        // dir below shows.
        NGSAPUtil.persistNGSAPContentServerInfo(info);
        assertFalse(Files.readString(dir.resolve("ngsapcontserver.xml")).contains("pse secret"));

        NGSAPContentServerInfo loaded = NGSAPUtil.loadNGSAPContentServerInfo(dir.toString());
        // toString is used to compare the whole configuration in one step.
        assertEquals(info.toString(), loaded.toString());
        assertFalse(loaded.isEnableLogGet());
        // Only get logging was turned off; docGet logging stays on.
        assertTrue(loaded.isEnableLogDocGet());
        assertEquals("pse secret", loaded.getNGSAPPSEInfo().getPSEFilePassword());
        assertEquals(1, loaded.getNGSAPContentRepInfoByName("Z1").getActiveCertificateCount());
    }

    @Test
    void documentImportedIntoTheSapDataClassFoundByItsSapDocumentId() throws Exception {
        String cookie = Session.login();
        String sap = null;
        // Picks the index of the data class named SAP; if none matches, sap stays null.
        for (Object dc : new JSONArray(RunningWebApp.call("POST", "/ControllerServlet", cookie,
                "requestCall=Component.DataClass.DataClassList").text())) {
            sap = ((JSONObject) dc).getString("DataDefName").equals("SAP") ? ((JSONObject) dc).getString("DataDefIndex") : sap;
        }
        JSONArray fields = new JSONArray(RunningWebApp.call("POST", "/ControllerServlet", cookie,
                "requestCall=Component.DataClass.DataClassFieldList&dataClassId=" + sap).text());
        // dfList pairs each field index with a type and a value, all separated by U+0015: the
        // first field gets D4711, the second "data".
        RunningWebApp.upload("/servlet/ImportDocument", cookie, "d.txt", "sap data".getBytes(StandardCharsets.UTF_8),
                "DocExt", "txt", "destFolderIndex", Session.folder("0", "SAP archive"), "documentName", "D4711",
                "dataClassName", "SAP", "dataClassIndex", sap, "dfList", fields.getJSONObject(0).getString("FieldIndex")
                        + "\u0015S\u0015D4711\u0015" + fields.getJSONObject(1).getString("FieldIndex") + "\u0015S\u0015data");
        String session;
        // A separate DMS connection gives the session id NGSAPUtil needs; the socket closes once
        // the id is read.
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            session = Session.connect(socket).getVal("UserDBId");
        }
        String port = String.valueOf(Session.dmsPort());
        // Searches by the SAP document id and the second field's value.
        List<NGSAPDocLocatorFieldInfo> found = NGSAPUtil.getNGSAPDocLocatorFieldInfo("127.0.0.1", port, "JTS", "democab", session,
                "D4711", "data");
        assertEquals(1, found.size());
        assertEquals("D4711", found.get(0).getDocumentName());
        assertTrue(found.get(0).getImageIndex().endsWith("#1#"), found.get(0).getImageIndex());
        // An unknown document id gives an empty list, not null.
        assertTrue(NGSAPUtil.getNGSAPDocLocatorFieldInfo("127.0.0.1", port, "JTS", "democab", session, "D4712", "").isEmpty());
    }

    @Test
    void folderPathsEndingInTheSameNameGiveTheirOwnFolders() throws Exception {
        String session;
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            session = Session.connect(socket).getVal("UserDBId");
        }
        String port = String.valueOf(Session.dmsPort());
        // Both paths end in "2024" but must resolve to two different folders.
        String first = NGSAPUtil.getFolderIdFromFolderPath("SAP Z1/2024", session, "democab", "127.0.0.1", port, false);
        String second = NGSAPUtil.getFolderIdFromFolderPath("SAP Z2/2024", session, "democab", "127.0.0.1", port, false);
        assertNotEquals(first, second);
    }
}
