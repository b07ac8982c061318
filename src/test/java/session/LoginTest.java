package session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapInvitation;
import com.garlevel.eworkstyle.mapdb.EWMapListUser;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWSuper;
import com.garlevel.oaserver.mapdb.eWorkStyleInfo;
import com.garlevel.oaserver.util.oautility;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import testkit.RunningWebApp;
import testkit.Session;

class LoginTest {
    /**
     * Set once registerCabinet has succeeded, so later calls return at once; the method is
     * synchronized so that two callers cannot both register.
     */
    private static boolean registered;

    /**
     * The cabinet's group democab registered as the README's start does it (registerCabinet at the
     * DMS stand-in of the run), once.
     */
    static synchronized void register() throws Exception {
        if (registered)
            return;
        Session.setting("RegJTSPort", String.valueOf(Session.dmsPort()));
        // Clears any democab rows left by an earlier run, which would otherwise make
        // registerCabinet refuse, as the second test shows.
        unregister();
        assertTrue(new EWSessionBean().registerCabinet("boss", "boss351", "democab", "Bo", "", "Smith", "", "", "", "", "boss@localhost",
                "", "", "", "", "Oslo", "", "", "", "", "10000000", "estyle", "127.0.0.1"));
        registered = true;
    }

    /** The registration goes with the DMS stand-in of the run. */
    @AfterAll
    static void unregister() throws Exception {
        // The rows are keyed by name, so running this when nothing was registered deletes nothing.
        Session.mapDb("DELETE FROM NDGroup WHERE GroupName = 'democab'");
        Session.mapDb("DELETE FROM NDCabinet WHERE CabinetName = 'democab'");
    }

    @Test
    void theLoginFindsTheRegisteredMainGroupAndAddUser1RegistersForMail() throws Exception {
        register();
        EWSessionBean bean = Session.bean();
        assertEquals(Session.mapDb("SELECT MainGroupId FROM NDGroup WHERE GroupName = 'democab'"), bean.getMainGroupId() + "");
        assertEquals(Session.mapDb("SELECT Site FROM NDCabinet WHERE CabinetName = 'democab'"), "127.0.0.1#" + Session.dmsPort() + "#democab,");
        // A suffix from nanoTime modulo 100000 makes it unlikely that the new user's name matches
        // one added by an earlier run.
        String user = "carol" + System.nanoTime() % 100000;
        bean.addUser1(user, "carol351", "democab", "Carol", "", "King", "", "", "", "", user + "@localhost", "", "", "", "", "", "", "",
                "", "", "");
        // The mail row and list view contents of the new user must match the main group and list
        // pages of the bean that added him.
        assertEquals(bean.getMainGroupId() + "", Session.mapDb("SELECT MainGroupId FROM NDMail WHERE UserName = ?", user));
        assertEquals(bean.getListPages(), Session.mapDb("SELECT ListViewContents FROM NDUser WHERE UserName = ?", user));
    }

    @Test
    void theRegisteringUserAdministersTheGroupAndASecondRegistrationNamesHim() throws Exception {
        register();
        EWSessionBean bean = Session.bean();
        Vector<?> admins = bean.getAdminUsersList(bean.getMainGroupId() + "");
        // The registering user, boss, is the only administrator of the new main group.
        assertEquals(List.of("boss"), admins.stream().map(u -> ((EWMapListUser) u).userName).toList());
        EWException refused = assertThrows(EWException.class, () -> new EWSessionBean().registerCabinet("boss", "boss351", "democab",
                "Bo", "", "Smith", "", "", "", "", "boss@localhost", "", "", "", "", "Oslo", "", "", "", "", "10000000", "estyle", "127.0.0.1"));
        // The refusal message gives the reason and then, after #, the registered user's first and
        // last name and, after µ, his mail address.
        assertEquals("Cabinet Already Exists#Bo Smith\u00b5boss@localhost", refused.getMessage());
    }

    @Test
    void loginPutsAWorkingBeanInTheSession() throws Exception {
        RunningWebApp.Reply login = Session.loginPage("supervisor", "supervisor351");
        assertTrue(login.text().contains("Logged in."), login.text());
        // The login page shows the session's OD_UID, which later pages must carry.
        Matcher uid = Pattern.compile("OD_UID=([-0-9a-f]+)").matcher(login.text());
        assertTrue(uid.find(), login.text());

        // a page without the session's OD_UID is refused by CSRFFilter
        RunningWebApp.Reply forged = RunningWebApp.call("GET", "/logout.jsp?OD_UID=x", login.cookie, null);
        assertEquals(302, forged.status);
        assertTrue(forged.connection.getHeaderField("Location").endsWith("/omnidocs/errorpage.jsp?maincode=4021"));

        // logout disconnects the cabinet through the bean's own DMS connection
        RunningWebApp.Reply logout = RunningWebApp.call("GET", "/logout.jsp?OD_UID=" + uid.group(1), login.cookie, null);
        assertTrue(logout.text().contains("Logged out."), logout.text());
        // After logout the controller gives the same -50146 reply that follows a refused login.
        assertTrue(RunningWebApp.call("GET", "/ControllerServlet", login.cookie, null).text().contains("-50146"));
    }

    @Test
    void anInvitationIsMailedAndTheInvitedUserLogsIn() throws Exception {
        register();
        // sendMail calls port 25 of MailServerIpAddress: GreenMail there, on a loopback address of its own
        String host = "127.0." + (1 + new Random().nextInt(254)) + "." + (1 + new Random().nextInt(254));
        GreenMail mail = new GreenMail(new ServerSetup(25, host, "smtp"));
        mail.start();
        try {
            Session.setting("MailServerIpAddress", host);
            String cookie = Session.login();
            EWSessionBean bean = Session.bean();
            String inbox = bean.getLoggedInUser().getInboxFolderId();
            // The document is imported into the user's inbox, and its index is then read from that
            // folder's document list by name.
            assertTrue(RunningWebApp.upload("/servlet/ImportDocument", cookie, "plan.txt", "The plan.".getBytes(), "DocExt", "txt",
                    "destFolderIndex", inbox, "documentName", "Plan").text().endsWith("Message:Success"));
            String doc = Session.document(cookie, inbox, "Plan").getString("DocumentIndex");

            // The mail must repeat the document name, the size text and the validity of 7 days
            // given here.
            bean.inviteToView("ann@localhost", "Have a look", "The plan for May", "D", doc, inbox, "", 7, "Plan", "1 KB",
                    bean.getLoggedInUser().getUserIndex(), 0, "democab");
            assertTrue(mail.waitForIncomingEmail(5000, 1));
            String text = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
            assertTrue(text.contains("the Document \"Plan\" (1 KB) for 7 days"), text);
            // The key is the first run of non-space characters after "invitation key: " in the
            // mail body.
            Matcher key = Pattern.compile("invitation key: (\\S+)").matcher(text);
            assertTrue(key.find(), text);

            EWSessionBean invited = new EWSessionBean();
            // A fresh bean logs in with the key alone, becomes the user guest, and gets the
            // invitation that names the uploaded document.
            EWMapInvitation inv = invited.authenticateInvitedUser(key.group(1), "democab");
            assertEquals(doc, inv.m_DocumentIndex + "");
            assertEquals("guest", invited.getLoggedInUser().getUserName());
            assertTrue(invited.getUserDbId().matches("\\d+"), invited.getUserDbId());
        } finally {
            mail.stop();
        }
    }

    @Test
    void anActionItemNotificationWithoutItsTemplatesFails() throws Exception {
        EWSessionBean bean = Session.bean();
        // The call names the action-item templates, and in their absence it must end in
        // EWException instead of returning.
        assertThrows(EWException.class, () -> bean.addDocNotification2("ann", "2", "ann@localhost", "1", "Review_0", "Q3", "", "",
                "actionitemnotification.htm", "actionitemnotification.txt", "supervisor", "05/03/2031 10:00:00", "",
                "05/03/2031 11:00:00", "", "", "1", "1", "", "", "en_US", ""));
    }

    @Test
    void theViewerProxyFindsTheRegisteredGroupInTheMapDb() throws Exception {
        register();
        String cookie = Session.login();
        // RequestFor is switched to eworkstyle through oautility's static properties, so the proxy
        // resolves democab from the map DB row that register() made; finally sets it back to
        // omnidocs for the other tests.
        Field f = oautility.class.getDeclaredField("properties");
        f.setAccessible(true);
        Properties oaserver = (Properties) f.get(null);
        oaserver.setProperty("RequestFor", "eworkstyle");
        try {
            String x = "<NGOConnectCabinet_Input><Option>NGOConnectCabinet</Option><CabinetName>democab</CabinetName>"
                    + "<UserName>boss</UserName><UserPassword>boss351</UserPassword></NGOConnectCabinet_Input>";
            RunningWebApp.Reply r = RunningWebApp.send("POST", "/servlet/omniviewservlet", cookie, "application/octet-stream",
                    String.format("%010d%s", x.length(), x).getBytes(StandardCharsets.ISO_8859_1));
            DMSXmlResponse connected = new DMSXmlResponse(r.text());
            assertEquals("0", connected.getVal("Status"), r.text());
            assertEquals("democab", connected.getVal("CabinetName"));
        } finally {
            oaserver.setProperty("RequestFor", "omnidocs");
        }
    }

    @Test
    void wrongPasswordAndEmptyUserNameAreRefused() throws Exception {
        // A wrong password and an empty user name must both get the same message and leave no
        // usable session.
        for (String[] user : new String[][] {{"supervisor", "wrong"}, {"", "supervisor351"}}) {
            RunningWebApp.Reply r = Session.loginPage(user[0], user[1]);
            assertTrue(r.text().contains("Invalid user name or password"), r.text());
            assertTrue(RunningWebApp.call("GET", "/ControllerServlet", r.cookie, null).text().contains("-50146"));
        }
    }

    @Test
    void theSuperUserOfTheSettingsConnectsToTheSessionsCabinet() throws Exception {
        EWSuper superUser = new EWSuper();
        superUser.connectCabinet(Session.bean());
        // A numeric database id shows that the connect succeeded.
        assertTrue(superUser.getSuperDbId().matches("\\d+"), superUser.getSuperDbId());
    }

    @Test
    void theViewerProxysMapDbLookupsCloseTheirConnections() throws Exception {
        register();
        Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
        Driver odbc = DriverManager.getDriver("jdbc:odbc:omnidocs");
        List<Connection> opened = new ArrayList<>();
        // Wraps the ODBC driver and records every connection it opens; acceptsURL delegates so
        // that the wrapper takes the same URLs, and the other methods only fill the Driver
        // interface.
        Driver counting = new Driver() {
            public Connection connect(String url, Properties info) throws java.sql.SQLException {
                Connection c = odbc.connect(url, info);
                if (c != null)
                    opened.add(c);
                return c;
            }
            public boolean acceptsURL(String url) throws java.sql.SQLException { return odbc.acceptsURL(url); }
            public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
            public int getMajorVersion() { return 1; }
            public int getMinorVersion() { return 0; }
            public boolean jdbcCompliant() { return false; }
            public Logger getParentLogger() { return null; }
        };
        // The real driver is deregistered so that DriverManager hands jdbc:odbc URLs to the
        // wrapper; finally swaps them back, or later tests would still run through the wrapper.
        DriverManager.deregisterDriver(odbc);
        DriverManager.registerDriver(counting);
        try {
            // Together, one lookup and one update must open exactly two connections, and both must
            // be closed by the time the calls return.
            assertTrue(new eWorkStyleInfo().getRequestResults("democab").contains("<Site>127.0.0.1#"));
            new eWorkStyleInfo().setUsedSpace(0, 0, 0, 0);
            assertEquals(2, opened.size());
            assertTrue(opened.get(0).isClosed() && opened.get(1).isClosed());
        } finally {
            DriverManager.deregisterDriver(counting);
            DriverManager.registerDriver(odbc);
        }
    }
}
