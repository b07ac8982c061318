package viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.dmsapi.DMSXmlResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

/** An integration's annotations of a page saved and listed back through the EJB client (J2EE=1). */
class CustomAnnotationTest {
    @Test
    void annotationsSavedThenListedBack() throws Exception {
        String cookie = Session.login();
        DMSXmlResponse connected = Viewer.connect(cookie);
        String user = connected.getVal("UserDBId");
        String doc = Viewer.addDocument(cookie, user, ViewerProxyTest.inbox(connected), "Memo", Viewer.tiff(300, 200), 1)
                .getVal("DocumentIndex");
        // The same keys go in the path for the save and in the query string for the listing.
        String page = "JtsIp=127.0.0.1&DocId=" + doc + "&PageNo=1&CabinetName=democab&UserDbId=" + user + "&J2EE=1";

        assertEquals(200, RunningWebApp.call("POST", "/servlet/customimageannotation/" + page, cookie, "[AnnotationGroupHeader]\n"
                + "TotalGroups=1\n[Group1]\nName=supervisor\nLoginUserRights=VM\nAnnotationGroupIndex=0\n"
                + "[supervisorAnnotationHeader]\nTotalAnnotations=1\nNoOfRectangle=1\n[supervisorRectangle1]\nX1=10\nY1=20\n").status);

        // the group is now the DMS's annotation group 1; its annotations are kept with CRLF line ends
        assertEquals("[AnnotationGroupHeader]\nTotalGroups=1\n[Group1]\nName=supervisor\nLoginUserRights=VM\nAnnotationGroupIndex=1\n"
                + "[supervisorAnnotationHeader]\r\nTotalAnnotations=1\r\nNoOfRectangle=1\r\n[supervisorRectangle1]\r\nX1=10\r\nY1=20\r\n",
                RunningWebApp.call("GET", "/servlet/customviewimageannotation?" + page + "&Version=1.0", cookie, null).text());

        // a save whose group count is missing is refused and leaves the page's annotations as they were
        assertEquals(500, RunningWebApp.call("POST", "/servlet/customimageannotation/" + page, cookie,
                "[AnnotationGroupHeader]\nTotalGroups=\n[Group1]\nName=supervisor\n").status);
        assertTrue(RunningWebApp.call("GET", "/servlet/customviewimageannotation?" + page + "&Version=1.0", cookie, null).text()
                .contains("[supervisorRectangle1]"));
        Viewer.disconnect(cookie, user);
    }

    @Test
    void hostNamedInTheRequestIsNotCalled() throws Exception {
        String cookie = Session.login();
        String page = "JtsIp=127.0.0.2&DocId=0&PageNo=1&CabinetName=democab&UserDbId=0&J2EE=0";
        AtomicBoolean called = new AtomicBoolean();
        try (ServerSocket named = new ServerSocket(3333, 50, InetAddress.getByName("127.0.0.2"))) {
            Thread accept = new Thread(() -> {
                try {
                    // Loops until closing the server socket at the end of the try makes accept
                    // throw, which ends the thread.
                    while (true)
                        try (Socket s = named.accept()) {
                            called.set(true);
                        }
                } catch (IOException closed) {
                }
            });
            // As a daemon thread, it cannot keep the JVM alive if it is still blocked in accept.
            accept.setDaemon(true);
            accept.start();
            // Neither reply is checked; only whether a connection arrives matters.
            RunningWebApp.call("POST", "/servlet/customimageannotation/" + page, cookie, "[AnnotationHeader]\nTotalAnnotations=0\n");
            RunningWebApp.call("GET", "/servlet/customviewimageannotation?" + page + "&Version=1.0", cookie, null);
        }
        assertFalse(called.get());
    }
}
