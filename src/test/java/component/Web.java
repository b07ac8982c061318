package component;

import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.garlevel.dmsapi.DMSInputXml;

import testkit.RunningWebApp;
import testkit.Session;

/**
 * One logged-in session calling the Component controller and the web API as the pages do, and
 * folders made straight in the DMS stand-in for the calls to work on.
 */
final class Web {
    private static String cookie;

    private Web() {
    }

    static synchronized String cookie() throws Exception {
        if (cookie == null) {
            cookie = Session.login();
        }
        return cookie;
    }

    /** The form of parameters given as name, value, name, value ... */
    static String form(String... params) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    /** The answer of ControllerServlet to requestCall=Component.[call] with the parameters. */
    static String call(String call, String... params) throws Exception {
        return RunningWebApp.call("POST", "/ControllerServlet", cookie(),
                form("requestCall", "Component." + call) + (params.length == 0 ? "" : "&" + form(params))).text();
    }

    /** The answer of the web API servlet to requestCall=cyneRel.Folder.[call] with the parameters. */
    static String api(String call, String... params) throws Exception {
        return RunningWebApp.call("POST", "/WebApiControllerServlet", cookie(),
                form("requestCall", "cyneRel.Folder." + call) + (params.length == 0 ? "" : "&" + form(params))).text();
    }

    /** A multipart POST of the fields (name, value ...) and one file, as the upload pages send it. */
    static String upload(String path, String fileName, byte[] file, String... fields) throws Exception {
        return RunningWebApp.upload(path, cookie(), fileName, file, fields).text();
    }

    /** A reminder of the document for supervisor, left straight in the DMS stand-in by an action item. */
    static void reminder(String document, String message) throws Exception {
        DMSInputXml in = new DMSInputXml();
        String reminder = in.getUntouchedReminderExtXml(null, "1", "2030-01-01 10:00:00", message, "R", "N", "N");
        String item = in.getActionItemExtXml(document, null, null, "R", "1", "1", "N", "", "", "", reminder, "", "", "");
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            Session.dms(socket, in.getOperateActionItemExtXml("democab", Session.connect(socket).getVal("UserDBId"), "", item,
                    "N"));
        }
    }

    /** A new folder under parent, made straight in the DMS stand-in; returns its index. */
    static String folder(String parent, String name) throws Exception {
        return Session.folder(parent, name);
    }
}
