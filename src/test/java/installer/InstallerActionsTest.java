/*
 * Runs installer actions, panels and rules against an InstallerProxy that holds the installer
 * variables, with any folders and files they need made in the JUnit temporary folder. Actions run
 * with install(ip), and their variables or output files are checked after. Panels are shown
 * through CustomCodePanelProxy.display with NO_WINDOW, filled in, and judged by okToContinue;
 * rules are checked with ip.evaluate. The folder-panel test closes the message window it raises
 * from a second thread, started before okToContinue is called.
 */
package installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.teltedex.GetAppServerFolder;
import com.teltedex.GetAppServerPort;
import com.teltedex.GetLicenseKey;
import com.teltedex.MakePostSQLScript;
import com.teltedex.RulestartWebLogic;
import com.teltedex.SetDatabase;
import com.teltedex.SetFeaturesFlag;
import com.teltedex.SetInstallsetOnKey;
import com.teltedex.SquareClient;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.InstallerProxy;

/** The installer's custom code run by the stand-in host on folders made here; a window left open fails, not hangs. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class InstallerActionsTest {

    @TempDir
    Path dir;

    /**
     * Gives panels no owner frame and ignores requests to enable the Next button, so panels run
     * without an installer window.
     */
    private static final GUIAccess NO_WINDOW = new GUIAccess() {
        public Frame getFrame() { return null; }
        public void setNextButtonEnabled(boolean enabled) { }
    };

    /**
     * Only the panel's direct children are searched and the first text field wins; a panel without
     * one fails the test.
     */
    private static JTextField field(CustomCodePanel panel) {
        for (Component c : panel.getComponents())
            if (c instanceof JTextField)
                return (JTextField) c;
        throw new AssertionError("no text field");
    }

    @Test
    void postSqlHoldsTheListedProceduresInOrder() throws Exception {
        // createDirectories makes the whole chain, and getParent steps back from StoredProcedures
        // to the docdb folder that holds the list and Post.sql.
        Path docdb = Files.createDirectories(dir.resolve("oracle/docdb/StoredProcedures")).getParent();
        // Listed second first, with a leading space on one name and a trailing space on another:
        // the expected output shows names are used trimmed, and missing.sql, which has no file, is
        // skipped.
        Files.write(docdb.resolve("sp_sequence.txt"), "second.sql\n missing.sql\nfirst.sql \n".getBytes());
        Files.write(docdb.resolve("StoredProcedures/first.sql"), "create procedure first".getBytes());
        Files.write(docdb.resolve("StoredProcedures/second.sql"), "create procedure second\nend".getBytes());
        InstallerProxy ip = new InstallerProxy();
        // The base folder and the database value together lead the action to the folder laid out
        // above.
        ip.setVariable("$USER_MAGIC_FOLDER_9$", dir.toString());
        ip.setVariable("$DATABASE$", "ORACLE10G");

        new MakePostSQLScript().install(ip);

        // Each procedure sits between \n~\n\n separators in list order, second and then first;
        // missing.sql leaves no empty section.
        assertEquals("\n~\n\ncreate procedure second\nend\n\n~\n\ncreate procedure first\n\n~\n\n",
                new String(Files.readAllBytes(docdb.resolve("Post.sql"))));
    }

    @Test
    void aScanServerThatNeverAnswersIsNotConnected() throws Exception {
        // Port 0 takes any free port, with backlog 1 on loopback; the socket never accepts or
        // writes, so a connection can be made but nothing ever answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            InstallerProxy ip = new InstallerProxy();
            ip.setVariable("$OMNI_SCAN_IP$", "127.0.0.1");
            ip.setVariable("$OMNI_SCAN_PORT$", String.valueOf(silent.getLocalPort()));
            new SquareClient().install(ip);
            // The try block keeps the server open until after the check, then closes it.
            assertEquals("FALSE", ip.getVariable("$Server_connected$"));
        }
    }

    @Test
    void settingActionsSetVariablesFromTheChoices() throws Exception {
        InstallerProxy ip = new InstallerProxy();
        // With the SWING UI the per-database flags decide; all others are 0, so only the flag set
        // to 1 below can be chosen.
        ip.setVariable("$INSTALLER_UI$", "SWING");
        for (String db : new String[] { "MSSQL2000", "MSSQL2005", "ORACLE9I", "POSTGRESQL73" })
            ip.setVariable("$DATABASE_SUPPORT_" + db + "$", "0");
        ip.setVariable("$DATABASE_SUPPORT_ORACLE10G$", "1");
        new SetDatabase().install(ip);
        assertEquals("ORACLE10G", ip.getVariable("$DATABASE$"));

        // In SILENT mode the single $DATABASE_SUPPORT$ value decides and is upper-cased: MsSQL2005
        // becomes MSSQL2005.
        ip.setVariable("$INSTALLER_UI$", "SILENT");
        ip.setVariable("$DATABASE_SUPPORT$", "MsSQL2005");
        new SetDatabase().install(ip);
        assertEquals("MSSQL2005", ip.getVariable("$DATABASE$"));

        // Two features are chosen by count and name; the asserts show they set two flags to TRUE
        // while the flag of a feature not chosen is FALSE.
        ip.setVariable("$CHOSEN_INSTALL_FEATURE_NUM$", "2");
        ip.setVariable("$CHOSEN_INSTALL_FEATURE_1$", "ProcessManager");
        ip.setVariable("$CHOSEN_INSTALL_FEATURE_2$", "Utilities");
        new SetFeaturesFlag().install(ip);
        assertEquals("TRUE", ip.getVariable("$APP_SERVER_FLAG$"));
        assertEquals("TRUE", ip.getVariable("$UTILITIES_FLAG$"));
        assertEquals("FALSE", ip.getVariable("$PROCESS_MODELER_FLAG$"));
    }

    /** The refusal is a message window over the installer: this needs a display (xvfb-run). */
    @Test
    void folderPanelRefusesAFolderWithoutTheServerScript() throws Exception {
        // An empty folder: no launcher script under it yet.
        File jboss = Files.createDirectories(dir.resolve("jboss")).toFile();
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("$APP_SERVER$", "JBOSS501");
        GetAppServerFolder panel = new GetAppServerFolder();
        new CustomCodePanelProxy(ip, NO_WINDOW).display(panel);
        JTextField folder = field(panel);
        folder.setText(jboss.getPath());
        // No real focus change happens without a shown window, so each focus listener is called by
        // hand, as when the user leaves the field.
        for (FocusListener l : folder.getFocusListeners())
            l.focusLost(new FocusEvent(folder, FocusEvent.FOCUS_LOST));

        // the message window is looked up on the event thread, where it is seen whole, until it shows
        String[] shown = new String[1];
        // Runs on the event thread: finds a showing dialog whose first content component is a
        // JOptionPane, records its message and disposes it.
        Runnable close = () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane pane) {
                    shown[0] = String.valueOf(pane.getMessage());
                    w.dispose();
                }
        };
        // Polls every 50 ms until a message is caught; invokeAndWait makes each look wait for the
        // event thread.
        Thread closer = new Thread(() -> {
            try {
                while (shown[0] == null) {
                    SwingUtilities.invokeAndWait(close);
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A daemon thread cannot keep the JVM alive if it never finds a window.
        closer.setDaemon(true);
        closer.start();
        // okToContinue is called on the test thread while the closer watches for the window it
        // raises.
        assertFalse(panel.okToContinue());
        // Waits at most 10 seconds for the closer.
        closer.join(10000);
        assertTrue(shown[0].contains("launcher script was not found"), shown[0]);
        // A refused folder is not stored.
        assertNull(ip.getVariable("$JBOSS_PATH$"));

        Files.createDirectories(jboss.toPath().resolve("bin"));
        // An empty bin/run.sh is enough for the same folder to pass, and its path is then stored.
        Files.write(jboss.toPath().resolve("bin/run.sh"), new byte[0]);
        assertTrue(panel.okToContinue());
        assertEquals(jboss.getPath(), ip.getVariable("$JBOSS_PATH$"));
    }

    @Test
    void portPanelStoresThePortTypedInTheField() throws Exception {
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("$APP_SERVER$", "JBOSS501");
        GetAppServerPort panel = new GetAppServerPort();
        new CustomCodePanelProxy(ip, NO_WINDOW).display(panel);
        // The port typed in the field is what okToContinue stores.
        field(panel).setText("8099");
        assertTrue(panel.okToContinue());
        assertEquals("8099", ip.getVariable("$APP_SERVER_PORT$"));
    }

    @Test
    void weblogicRuleHoldsUntilTheStartScriptHasTheClasspath() throws Exception {
        Path script = Files.createDirectories(dir.resolve("domain/bin")).resolve("startWebLogic.sh");
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("$WEBLOGIC_DOMAIN_PATH$", dir.resolve("domain").toString());
        // With no start script under the domain folder the rule is false.
        assertFalse(ip.evaluate(new RulestartWebLogic()), "no script");
        Files.write(script, "CLASSPATH=${WEBLOGIC_CLASSPATH}\n".getBytes());
        // A line setting CLASSPATH to ${WEBLOGIC_CLASSPATH} alone makes the rule true.
        assertTrue(ip.evaluate(new RulestartWebLogic()));
        Files.write(script, "CLASSPATH=${OFWEBLOGIC_CLASSPATH}${WEBLOGIC_CLASSPATH}\n".getBytes());
        // With ${OFWEBLOGIC_CLASSPATH} before it on the same line the rule is false again.
        assertFalse(ip.evaluate(new RulestartWebLogic()));
    }

    @Test
    void wrongLicenceKeyIsRefused() throws Exception {
        InstallerProxy ip = new InstallerProxy();
        // Set before the panel is shown.
        ip.setVariable("$CD-KEY$", "OFSAPADDON-10-00000000-NOT-A-KEY");
        GetLicenseKey panel = new GetLicenseKey();
        new CustomCodePanelProxy(ip, NO_WINDOW).display(panel);
        assertFalse(panel.okToContinue());
        // The key is copied to $USER_LISENCE_KEY$ even though it is refused, while the two feature
        // variables stay unset.
        assertEquals("OFSAPADDON-10-00000000-NOT-A-KEY", ip.getVariable("$USER_LISENCE_KEY$"));
        assertNull(ip.getVariable("$TelteDex_SAP_Adapters$"));
        assertNull(ip.getVariable("$SAP_Content_Repository$"));

        ip.setVariable("$USER_INPUT_RESULT_KEY$", "NGOF-721-00000000-NOT-A-KEY");
        ip.setVariable("$CHOSEN_INSTALL_SET$", "none");
        // With a key that is not valid, the action leaves the chosen install set as it was.
        new SetInstallsetOnKey().install(ip);
        assertEquals("none", ip.getVariable("$CHOSEN_INSTALL_SET$"));
    }
}
