/*
 * Logs in through the login page and checks the session that results. The OD_UID printed on the
 * page is needed by later pages, and after logout or a failed login ControllerServlet answers with
 * -50146.
 */
package session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

class LoginTest {

    @Test
    void loginPutsAWorkingBeanInTheSession() throws Exception {
        RunningWebApp.Reply login = Session.loginPage("supervisor", "supervisor351");
        assertTrue(login.text().contains("Logged in."), login.text());
        // OD_UID is read from the page text as hex digits and dashes.
        Matcher uid = Pattern.compile("OD_UID=([-0-9a-f]+)").matcher(login.text());
        assertTrue(uid.find(), login.text());

        // a page without the session's OD_UID is refused by CSRFFilter
        RunningWebApp.Reply forged = RunningWebApp.call("GET", "/logout.jsp?OD_UID=x", login.cookie, null);
        // The refusal is a redirect to the error page with maincode 4021. The logout below still
        // works, so the refused request did not end the session.
        assertEquals(302, forged.status);
        assertTrue(forged.connection.getHeaderField("Location").endsWith("/omnidocs/errorpage.jsp?maincode=4021"));

        // logout disconnects the cabinet through the bean's own DMS connection
        RunningWebApp.Reply logout = RunningWebApp.call("GET", "/logout.jsp?OD_UID=" + uid.group(1), login.cookie, null);
        assertTrue(logout.text().contains("Logged out."), logout.text());
        // After logout the same cookie gets -50146 from the controller.
        assertTrue(RunningWebApp.call("GET", "/ControllerServlet", login.cookie, null).text().contains("-50146"));
    }

    @Test
    void wrongPasswordAndEmptyUserNameAreRefused() throws Exception {
        // An empty user name is refused in the same way as a wrong password, and neither leaves a
        // usable session.
        for (String[] user : new String[][] {{"supervisor", "wrong"}, {"", "supervisor351"}}) {
            RunningWebApp.Reply r = Session.loginPage(user[0], user[1]);
            assertTrue(r.text().contains("Invalid user name or password"), r.text());
            assertTrue(RunningWebApp.call("GET", "/ControllerServlet", r.cookie, null).text().contains("-50146"));
        }
    }
}
