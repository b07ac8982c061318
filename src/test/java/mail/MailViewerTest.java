/*
 * Runs the mail viewer against an in-process GreenMail server. start binds POP3 on port 110 at a
 * loopback address it picks, logs in and re-registers supervisor with a POP3 account on that
 * server, and fetch then pulls mail through ProcessRequest into the DMS folders. The server, bean,
 * temp store and a map-backed HttpSession proxy are static, set once in start and shared by the
 * tests, so messages sent in one test stay on the server for the others. The remaining tests cover
 * SMTP_Client's multipart output, CreateMessage's target file, a refused login, account lookup and
 * the message header table.
 */
package mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.MailViewer.EWMail;
import com.garlevel.MailViewer.EWMessageUidList;
import com.garlevel.MailViewer.RetrieveMessage;
import com.garlevel.MailViewer.checkmessages.ProcessRequest;
import com.garlevel.MailViewer.compose.CreateMessage;
import com.garlevel.MailViewer.login.ValidateLogin;
import com.garlevel.MailViewer.register.Register;
import com.garlevel.MailViewer.util.MessageHeaders;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.utilbeans.SMTP_Client;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import testkit.RunningWebApp;
import testkit.Session;

/**
 * The mail viewer as its (missing) pages join it: supervisor, logged in, registered with the mail
 * viewer and given a POP3 account on GreenMail, fetches mail into the DMS and reads it through
 * getmessage. ProcessRequest always calls port 110, so GreenMail listens there on a loopback
 * address of its own.
 */
class MailViewerTest {
    /**
     * Set only once a server has started, which is what ends the retry loop in start.
     */
    static GreenMail mail;
    static String host;
    static GreenMailUser user;
    /**
     * Supervisor's session bean; fetch and documents take the server number, POP3 account, cabinet
     * and folder ids from it.
     */
    static EWSessionBean bean;
    static String cookie;
    /**
     * Temp directory that takes the .eml files CreateMessage writes and the attachments
     * ProcessRequest extracts.
     */
    static Path store;
    /**
     * Backing store for the session proxy; tests read what ProcessRequest put there, such as the
     * message count.
     */
    static final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * A call named putValue stores its second argument under the first; any other method is
     * answered with values.get of its first argument, so getValue and getAttribute read back what
     * putValue stored.
     */
    static final HttpSession session = (HttpSession) Proxy.newProxyInstance(MailViewerTest.class.getClassLoader(),
            new Class<?>[] {HttpSession.class}, (p, m, a) -> m.getName().equals("putValue") ? values.put((String) a[0], a[1]) : values.get(a[0]));

    @BeforeAll
    static void start() throws Exception {
        Random random = new Random();
        // Each failed start tries a fresh random address; the eleventh failure (i reaching 10)
        // rethrows the server's exception.
        for (int i = 0; mail == null; i++) {
            host = "127.0." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254));
            // POP3 needs the fixed port 110, while SMTP takes any free port, read back later
            // through mail.getSmtp().getPort().
            GreenMail gm = new GreenMail(new ServerSetup[] {new ServerSetup(110, host, "pop3"), new ServerSetup(0, host, "smtp").dynamicPort()});
            try {
                gm.start();
                mail = gm;
            } catch (RuntimeException e) {
                // Stopping the half-started server releases whatever it did bind before the next
                // address is tried.
                gm.stop();
                if (i == 10)
                    throw e;
            }
        }
        // The login "supervisor" and password "secret" are the ones passed to updatePOPAccForUser
        // and to fetch.
        user = mail.setUser("supervisor@localhost", "supervisor", "secret");
        store = Files.createTempDirectory("mailstore");

        // the web login for getmessage, and the same user's bean as login.jsp makes it for the mail pages
        cookie = Session.login();
        bean = Session.bean();

        // registered anew (an earlier run's attachments folder went with its DMS stand-in), with the POP3 account
        Session.mapDb("DELETE FROM NDMail WHERE UserName=?", "supervisor");
        Register.registerUserWithMailViewer(bean.getUserDbId(), bean.getLoggedInUser().getUserIndex() + "", "supervisor",
                bean.getHomeFolderId() + "", bean.getCabinetId(), bean);
        // "1" is the success result; the account points at the randomly chosen host, whose POP3
        // port is 110.
        assertEquals("1", EWMail.updatePOPAccForUser("supervisor", "supervisor@localhost", host, "supervisor", "secret", bean.getCabinetId()));
        // Called after the account is stored and before any fetch reads getUserPOPServer and
        // getUserPOPAccount from the bean.
        bean.setPop3AccountInfo();
    }

    @AfterAll
    static void stop() {
        mail.stop();
    }

    /**
     * Loads the ids of messages already fetched into a Vector and hands them to ProcessRequest, so
     * mail seen before is skipped; the string result is "1" on success, or the failure text
     * checked in aWrongPasswordIsRefused.
     */
    static String fetch(String password) throws Exception {
        Vector ids = new Vector();
        assertEquals("1", EWMessageUidList.getAllMessageIds(bean.getUserServerNo(), ids));
        return new ProcessRequest(session, "supervisor", store.toString(), bean.getUserServerNo(), bean.getUserPOPServer(),
                bean.getUserPOPAccount(), password, ids).getMessagesFromServer(bean);
    }

    /** name to index of the documents in a folder */
    static Map<String, String> documents(String folder) throws Exception {
        // Lists up to the documents of one folder through the DMS document-list call.
        String xml = bean.execute(new DMSInputXml().getGetDocumentListExtXml(bean.getCabinetName(), bean.getUserDbId(), "", folder, "0", "0", "",
                "1", "100", "2", "A", "N", "0", "", null, null, null, "N", "N", null, "N", null, null));
        // Keyed by DocumentName, so two documents with the same name leave only the later index.
        Map<String, String> docs = new HashMap<String, String>();
        // skip advances to the next Document element; the loop ends when the list has no more.
        for (DMSXmlList l = new DMSXmlResponse(xml).createList("Documents", "Document"); l.hasMoreElements(); l.skip())
            docs.put(l.getVal("DocumentName"), l.getVal("DocumentIndex"));
        return docs;
    }

    @Test
    void mailOnThePop3ServerReachesTheUsersFoldersAndReadsBackThroughGetmessage() throws Exception {
        // composed with an attachment, and put in the mailbox
        Path report = Files.writeString(store.resolve("report.txt"), "Sales went up.");
        // Writes composed.eml into store, with report.txt as its attachment; "1" means the file
        // was written.
        assertEquals("1", new CreateMessage(store.toString(), "composed.eml").createMIMEMsgFile("boss@localhost", "supervisor@localhost", null, null,
                "Quarterly report", "The report is attached.", new String[] {report.toString()}));
        try (InputStream in = Files.newInputStream(store.resolve("composed.eml"))) {
            // Parsed from the file and delivered straight into the user's mailbox, without going
            // through SMTP.
            user.deliver(new jakarta.mail.internet.MimeMessage(jakarta.mail.Session.getInstance(new Properties()), in));
        }
        // composed and sent over SMTP
        SMTP_Client smtp = new SMTP_Client();
        smtp.connect(host, mail.getSmtp().getPort() + "", "secret", "supervisor", "false");
        smtp.startMultiPartMimeAlternative("friend@localhost", "supervisor@localhost", "Lunch");
        smtp.addMessageBody("Lunch at noon?");
        smtp.addMessageBodyAsHtml("<b>Lunch</b> at noon?");
        smtp.endMultiPartMime();

        // Two messages are new on this first fetch: the delivered report and the SMTP lunch mail.
        assertEquals("1", fetch("secret"));
        // ProcessRequest reports the count through the proxy session under this key.
        assertEquals("2", values.get("com.garlevel.mailviewer.NoOfMessages"));
        // Inbox documents are named after the message subjects, which is how the two messages are
        // looked up below.
        Map<String, String> inbox = documents(bean.getLoggedInUser().getInboxFolderId());
        // The attachment is stored in the attachments folder under its name without the extension.
        assertTrue(documents(bean.getAttachFolderId() + "").containsKey("report"));
        StringBuffer attachments = new StringBuffer();
        // Fills the buffer with the document's attachments; entries are delimited by '#', as the
        // contains check relies on.
        assertEquals("1", RetrieveMessage.getAttachmentsForDoc(Integer.parseInt(inbox.get("Quarterly report")), attachments, bean));
        assertTrue(attachments.toString().contains("#report.txt#"), attachments.toString());

        // getmessage is a servlet of the running web app, so it needs the web login cookie, not
        // the bean.
        assertTrue(RunningWebApp.call("GET", "/servlet/getmessage?Docid=" + inbox.get("Quarterly report"), cookie, null).text()
                .contains("The report is attached."));
        assertEquals("<b>Lunch</b> at noon?", RunningWebApp.call("GET", "/servlet/getmessage?Docid=" + inbox.get("Lunch"), cookie, null).text());

        // seen once, not fetched again
        values.clear();
        assertEquals("1", fetch("secret"));
        assertEquals("0", values.get("com.garlevel.mailviewer.NoOfMessages"));
        // The inbox is unchanged, so no message was stored a second time.
        assertEquals(inbox, documents(bean.getLoggedInUser().getInboxFolderId()));
    }

    @Test
    void aFileAttachedAfterTheBodyKeepsTheBody() throws Exception {
        Path minutes = Files.writeString(store.resolve("minutes.txt"), "We met.");
        SMTP_Client smtp = new SMTP_Client();
        smtp.connect(host, mail.getSmtp().getPort() + "", "secret", "supervisor", "false");
        smtp.startMultiPartMimeMixed("friend@localhost", "ann@localhost", "Minutes");
        smtp.addMessageBody("The minutes are attached.");
        smtp.addFileAsAttachment(minutes.toString());
        smtp.endMultiPartMime();

        // getReceivedMessages holds everything the shared server took, from other tests too, so
        // the message is picked by its subject.
        jakarta.mail.Multipart parts = null;
        for (jakarta.mail.internet.MimeMessage m : mail.getReceivedMessages())
            if ("Minutes".equals(m.getSubject()))
                parts = (jakarta.mail.Multipart) m.getContent();
        // Body first, then the file, each in its own part.
        assertEquals(2, parts.getCount());
        assertEquals("The minutes are attached.", parts.getBodyPart(0).getContent());
        assertEquals("We met.", new String(parts.getBodyPart(1).getInputStream().readAllBytes()));
    }

    @Test
    void eachComposedMessageGoesToItsOwnFile() throws Exception {
        CreateMessage first = new CreateMessage(store.toString(), "first.eml");
        // A second instance is made to show it does not redirect where the first one writes.
        new CreateMessage(store.toString(), "second.eml");
        assertEquals("1", first.createMIMEMsgFile("boss@localhost", "supervisor@localhost", null, null, "Hello", "Hi.", null));
        assertTrue(Files.exists(store.resolve("first.eml")));
    }

    @Test
    void aWrongPasswordIsRefused() throws Exception {
        // A refused login comes back as this result string rather than as an exception.
        assertEquals("user authentication failed", fetch("wrong"));
    }

    @Test
    void aRegisteredUserWithoutAPop3AccountHasNoMatchingAccount() throws Exception {
        // nanoTime keeps the user name unique, so no row from an earlier run can match.
        String name = "nopop" + System.nanoTime();
        assertEquals("1", EWMail.addUser(name, bean.getCabinetId(), bean.getAttachFolderId(), bean.getGroupIndex()));
        try {
            // The user has an NDMail row but no POP3 account for this host, so the check returns
            // "false".
            assertEquals("false", EWMail.checkAccount(name, host, "supervisor", new long[1], bean.getCabinetId()));
        } finally {
            // The row is removed even when the assertion fails.
            Session.mapDb("DELETE FROM NDMail WHERE UserName=?", name);
        }
    }

    @Test
    void theMailListReadsItsMessagesFromTheMapDb() throws Exception {
        ValidateLogin list = new ValidateLogin();
        String name = "list" + System.nanoTime();
        // Stores one header for message number 7 under a fresh user name, so the count below sees
        // only this row.
        assertEquals("1", list.updateDatabase(name, 7, new MessageHeaders("1", 7, "ann@localhost", "Minutes", "2031-05-03 10:00:00", 2,
                false, false, "")));
        assertEquals("1", list.calTotalMes(name));
        // Batch starting at 1 with size 10, newest Date_Rcvd first; the single stored row is
        // element 0.
        assertEquals("Minutes", list.getMessageHeadersInBatches(name, 1, 10, "Date_Rcvd", "DESC")[0].getSubjectFieldValue());
        // Starting at 11 is past the one stored row, so an empty array comes back rather than an
        // error.
        assertEquals(0, list.getMessageHeadersInBatches(name, 11, 10, "Date_Rcvd", "DESC").length);
        // Removes the row so the table keeps no test data.
        assertEquals("1", list.deleteRec(name, 7));
    }
}
