/*
 * Exercises the DMS client library's XML builders, its call broker and its response parsers
 * against a DMS server started once for the class and stopped after all tests. Each socket test
 * opens its own socket, connects to the cabinet to get a user database id and passes that id to
 * later calls on the same socket. Two calls go through the broker's other path, which takes no
 * socket and finds the server from the dms.port system property. The tests set that property
 * around those calls and restore the earlier value afterwards.
 */
package dmsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.imageEnabling.WebApplication;

import standin.dms.DmsServer;

/** The DMS client API's own builders and broker against the DMS stand-in. */
class DmsRoundTripTest {

    private static DmsServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is handed to the server, and the tests read the port it actually uses back with
        // getPort.
        server = DmsServer.start(0, new File("stubs/dms-data.properties"));
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Builds the connect-cabinet request with the given password and sends it over the caller's
     * socket; the reply carries Status and UserDBId.
     */
    private static String connect(Socket socket, String password) throws Exception {
        return DMSCallBroker.execute(new DMSInputXml().getConnectCabinetXml("democab", "supervisor", password, "", "Y",
                "0", "U", "en-us", "N"), socket, "UTF-8", 0);
    }

    @Test
    void folderAndDocumentRoundTrip() throws Exception {
        DMSInputXml in = new DMSInputXml();
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            DMSXmlResponse login = new DMSXmlResponse(connect(socket, "supervisor351"));
            // Status 0 marks a successful connect.
            assertEquals("0", login.getVal("Status"));
            String db = login.getVal("UserDBId");

            // The folder is added under parent 0, and its FolderIndex is reused as the document's
            // folder and in the listings below.
            String folder = new DMSXmlResponse(DMSCallBroker.execute(in.getAddFolderXml("democab", db, "0", "Invoices",
                    null, "S", "", "G", null, null, null, "", "1", null, null, null, null, null, null, "255", "0", "0",
                    "N", "", null), socket, "UTF-8", 0)).getVal("FolderIndex");
            // The ISIndex 7#1# given here is checked at the end to come back unchanged in the
            // document list.
            String doc = new DMSXmlResponse(DMSCallBroker.execute(in.getAddDocumentXml("democab", db, "0", folder, "2",
                    "S", "March.tif", null, null, null, "I", "2048", null, "tif", "7#1#", "0#0", "", "", "", "1", "N",
                    "N", null, null), socket, "UTF-8", 0)).getVal("DocumentIndex");

            // the EJB path finds the server through its settings, whatever address the caller names
            String previous = System.setProperty("dms.port", String.valueOf(server.getPort()));
            DMSXmlResponse folders;
            try {
                // This execute overload takes no socket, so dms.port must already be set when it
                // runs.
                folders = new DMSXmlResponse(DMSCallBroker.execute(in.getGetFolderListExtXml("democab", db, "", "0",
                        "0", "", "10", "2", "N", "N", "A", "", "G"), null, 0, "UTF-8", 0, true));
            } finally {
                // Restoring in finally keeps the port setting from reaching other tests even when
                // the call throws. A property absent before is cleared, since setProperty rejects
                // null.
                if (previous == null)
                    System.clearProperty("dms.port");
                else
                    System.setProperty("dms.port", previous);
            }
            // createList walks the Folder children of the Folders element; one folder is expected,
            // the one just added.
            DMSXmlList list = folders.createList("Folders", "Folder");
            assertEquals(1, list.getSize());
            assertEquals("Invoices", list.getVal("FolderName"));

            // Only the new name, an empty string and the folder index are given; every other
            // property argument is null.
            String change = in.getChangeDocumentPropertyXml("democab", db, "0", doc, null, "April.tif", null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, "", null, null, folder);
            assertEquals("0", new DMSXmlResponse(DMSCallBroker.execute(change, socket, "UTF-8", 0)).getVal("Status"));

            // Listing the folder afterwards shows the rename took effect while the document index
            // and ISIndex stayed the same.
            DMSXmlList docs = new DMSXmlResponse(DMSCallBroker.execute(in.getGetDocumentListExtXml("democab", db, "",
                    folder, "", "", "", "0", "10", "2", "A", "N", "0", "", "2", "A", "10", "B", "N", null, "N", "Y",
                    "Y"), socket, "UTF-8", 0)).createList("Documents", "Document");
            assertEquals(1, docs.getSize());
            assertEquals(doc, docs.getVal("DocumentIndex"));
            assertEquals("April.tif", docs.getVal("DocumentName"));
            assertEquals("7#1#", docs.getVal("ISIndex"));
        }
    }

    @Test
    void anAddedApplicationIsListed() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            String db = new DMSXmlResponse(connect(socket, "supervisor351")).getVal("UserDBId");
            // the EJB path finds the server through its settings
            String previous = System.setProperty("dms.port", String.valueOf(server.getPort()));
            ArrayList apps;
            try {
                WebApplication app = new WebApplication();
                // addApplication returns true on success. The list is then read with a server
                // string of address, port and cabinet joined by ~.
                assertTrue(app.addApplication(db, "<Applications><Application><Application-Name>Claims</Application-Name>"
                        + "<CabinetName>democab</CabinetName></Application></Applications>"));
                apps = app.getApplicationList(db, "127.0.0.1~" + server.getPort() + "~democab");
            } finally {
                if (previous == null)
                    System.clearProperty("dms.port");
                else
                    System.setProperty("dms.port", previous);
            }
            assertEquals(1, apps.size());
            // Each list entry is raw response XML, parsed again to read its ApplicationName.
            assertEquals("Claims", new DMSXmlResponse((String) apps.get(0)).getVal("ApplicationName"));
        }
    }

    @Test
    void theDelLinkObjectsListHoldsOnlyItsOwnTags() throws Exception {
        DMSInputXml in = new DMSInputXml();
        // The same builder first makes a connect request, so the check below shows that request's
        // content does not carry into the next one.
        in.getConnectCabinetXml("democab", "supervisor", "supervisor351", "", "Y", "0", "U", "en-us", "N");
        // The first argument lands in NoteIndex and the second in ObjectIndex, so ("9","5","D")
        // gives ObjectIndex 5 and NoteIndex 9.
        assertEquals("<ObjectIndex>5</ObjectIndex><NoteIndex>9</NoteIndex><ObjectType>D</ObjectType>",
                in.getDelLinkObjectsListXml("9", "5", "D"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            DMSXmlResponse r = new DMSXmlResponse(connect(socket, "not-the-password"));
            // A refused connect gives a negative Status and an empty UserDBId; the whole response
            // is shown if the check fails.
            assertTrue(Integer.parseInt(r.getVal("Status")) < 0, r.toString());
            assertEquals("", r.getVal("UserDBId"));
        }
    }
}
