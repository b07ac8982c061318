package testkit;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import standin.dms.DmsServer;

/**
 * The DMS stand-in, started once per test JVM on a free port, with the served webapp's
 * odcablist.ini files pointed at it; calls straight to it; and the login of supervisor into democab
 * through the page.
 */
public final class Session {
    private static DmsServer dms;

    private Session() {
    }

    /** Starts the DMS stand-in once and points the cabinet democab of the settings at it. */
    public static synchronized int dmsPort() throws IOException {
        if (dms == null) {
            // the session bean keeps the server's port as a short: a free port below 32768
            for (int port = 20000 + new Random().nextInt(10000); dms == null; port++) {
                try {
                    dms = DmsServer.start(port, new File("stubs/dms-data.properties"));
                } catch (BindException e) {
                    // taken, try the next
                }
            }
            String webapp = System.getProperty("omnidocs.webapp", "target/omnidocs");
            for (String ini : new String[] {"ini/odcablist.ini", "ini/ngdbini/odwebini/odcablist.ini"}) {
                Path p = Path.of(webapp, ini);
                String s = Files.readString(p, StandardCharsets.ISO_8859_1);
                Files.writeString(p, s.replaceAll("democab\\$JTS=.*", "democab\\$JTS=127.0.0.1\\$" + dms.getPort() + "\\$1"),
                        StandardCharsets.ISO_8859_1);
            }
            System.setProperty("dms.port", String.valueOf(dms.getPort()));
        }
        return dms.getPort();
    }

    /**
     * Points a setting of eworkstyle.ini, as the webapp has loaded it once for the JVM, at value
     * (a stand-in's free port, say); returns the value it had.
     */
    public static String setting(String key, String value) throws Exception {
        RunningWebApp.base();
        Field settings = Class.forName("com.garlevel.eworkstyle.supportbeans.EWConnection").getDeclaredField("props");
        settings.setAccessible(true);
        return (String) ((Properties) settings.get(null)).setProperty(key, value);
    }

    /** One statement on the map DB of the settings; the first column of its first row, or null. */
    public static String mapDb(String sql, String... values) throws Exception {
        try (Connection c = DriverManager.getConnection(EWSessionBean.getIniValue("DriverUrl"), EWSessionBean.getIniValue("UserName"),
                EWSessionBean.getIniValue("Password")); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                s.setString(i + 1, values[i]);
            if (!s.execute())
                return null;
            ResultSet r = s.getResultSet();
            return r.next() ? r.getString(1) : null;
        }
    }

    /** Logs supervisor into democab through the login page; returns the session cookie. */
    public static String login() throws Exception {
        RunningWebApp.Reply r = loginPage("supervisor", "supervisor351");
        if (!r.text().contains("Logged in.")) {
            throw new IllegalStateException("login refused: " + r.text());
        }
        return r.cookie;
    }

    /**
     * A new session bean with supervisor logged into democab the way the login page does it, in the
     * webapp's JVM (its settings, map DB pool and DMS stand-in).
     */
    public static EWSessionBean bean() throws Exception {
        login();
        EWSessionBean b = new EWSessionBean();
        String dbType = EWSessionBean.getIniValue("DatabaseType");
        DMSXmlResponse r = b.connectCabinet("supervisor", "supervisor351",
                "127.0.0.1$" + dmsPort() + "$1~" + dbType + "~democab", null, "UTF-8", "127.0.0.1");
        if (!r.getVal("Status").equals("0")) {
            throw new IllegalStateException(r.getVal("Error"));
        }
        b.initializeSessionBean_Ex("democab", b.getUserDbId(), b.getJtsIpAddress(), b.getJtsPort(), dbType, "UTF-8", "N");
        return b;
    }

    /** The login page's reply to a login of the given user into democab. */
    public static RunningWebApp.Reply loginPage(String user, String password) throws Exception {
        dmsPort();
        return RunningWebApp.call("POST", "/login.jsp", null,
                "CabinetName=democab&UserName=" + user + "&UserPassword=" + password);
    }

    /** One call straight to the DMS on the socket. */
    public static DMSXmlResponse dms(Socket socket, String xml) throws Exception {
        return new DMSXmlResponse(DMSCallBroker.execute(xml, socket, "UTF-8", 0));
    }

    /** Connects supervisor to democab on the socket; returns the reply (UserDBId, LoginUserIndex). */
    public static DMSXmlResponse connect(Socket socket) throws Exception {
        return dms(socket, new DMSInputXml().getConnectCabinetXml("democab", "supervisor", "supervisor351", "", "Y", "0", "U",
                "en-us", "N"));
    }

    /** A new folder under parent, made straight in the DMS stand-in; returns its index. */
    public static String folder(String parent, String name) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", dmsPort())) {
            return dms(socket, new DMSInputXml().getAddFolderXml("democab", connect(socket).getVal("UserDBId"), parent, name,
                    null, "S", "", "G", null, null, null, "", "1", null, null, null, null, null, null, "255", "0", "0", "N", "",
                    null)).getVal("FolderIndex");
        }
    }

    /** The documents of the folder as the document list gives them to the logged-in session. */
    public static JSONArray documents(String cookie, String folder) throws Exception {
        JSONArray list = new JSONArray(RunningWebApp.call("POST", "/ControllerServlet", cookie,
                "requestCall=Component.Document.documentList&folderIndex=" + folder).text());
        list.remove(0);
        return list;
    }

    /** The document of that name in the folder's document list. */
    public static JSONObject document(String cookie, String folder, String name) throws Exception {
        for (Object d : documents(cookie, folder)) {
            if (((JSONObject) d).getString("DocumentName").equals(name)) {
                return (JSONObject) d;
            }
        }
        throw new AssertionError(name + " not in folder " + folder);
    }
}
