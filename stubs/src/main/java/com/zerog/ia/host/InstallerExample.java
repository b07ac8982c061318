// Stand-in for the installer host (not to be had): a short install that plays the host's part for
// the custom code of com.teltedex and no more. In a work folder (args[0], else a new temporary
// folder) it makes what an install finds on disk, sets the variables the installer would set,
// runs actions (SetDatabase, MakePostSQLScript, CheckServiceUpdate, SetApplicationServer,
// SquareClient against the scan-server stand-in), shows the GetAppServerFolder panel in a host
// window (a display is needed: run it under xvfb-run), where it types the folder and presses Next
// as a user would, and evaluates the RulestartWebLogic rule. It prints the variables and files.
package com.zerog.ia.host;

import com.teltedex.CheckServiceUpdate;
import com.teltedex.GetAppServerFolder;
import com.teltedex.MakePostSQLScript;
import com.teltedex.RulestartWebLogic;
import com.teltedex.SetApplicationServer;
import com.teltedex.SetDatabase;
import com.teltedex.SquareClient;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.InstallerProxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.scan.ScanServer;

public class InstallerExample
{
    /** The host window: the panel above a Next button that asks the panel whether to go on. */
    static class InstallerWindow extends JFrame implements GUIAccess
    {
        final JButton next = new JButton("Next");
        boolean wentOn;

        InstallerWindow(final CustomCodePanel panel)
        {
            super(panel.getTitle());
            getContentPane().add(panel, BorderLayout.CENTER);
            getContentPane().add(next, BorderLayout.SOUTH);
            next.addActionListener(e -> wentOn = panel.okToContinue());
        }

        public Frame getFrame()
        {
            return this;
        }

        public void setNextButtonEnabled(boolean enabled)
        {
            next.setEnabled(enabled);
        }
    }

    public static void main(String[] args) throws Exception
    {
        File work = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("installer").toFile();
        String sep = File.separator;

        // what the install finds on disk
        File docdb = new File(work, "app" + sep + "postgres" + sep + "docdb");
        new File(docdb, "StoredProcedures").mkdirs();
        Files.write(new File(docdb, "sp_sequence.txt").toPath(), "ngo_add_folder.sql\nngo_get_folder.sql\n".getBytes());
        Files.write(new File(docdb, "StoredProcedures" + sep + "ngo_add_folder.sql").toPath(),
                "CREATE FUNCTION ngo_add_folder(name varchar) RETURNS int AS 'SELECT 1' LANGUAGE sql".getBytes());
        Files.write(new File(docdb, "StoredProcedures" + sep + "ngo_get_folder.sql").toPath(),
                "CREATE FUNCTION ngo_get_folder(id int) RETURNS varchar AS 'SELECT ''root''' LANGUAGE sql".getBytes());
        File media = new File(work, "media");
        new File(media, "disk1" + sep + "InstData").mkdirs();
        new File(media, "service update" + sep + "serviceupdate").mkdirs();
        Files.write(new File(media, "service update" + sep + "serviceupdate" + sep + "patch.xml").toPath(), "<Patch/>".getBytes());
        new File(media, "service update" + sep + "setup" + sep + "Linux" + sep + "VM").mkdirs();
        Files.write(new File(media, "service update" + sep + "setup" + sep + "Linux" + sep + "VM" + sep + "Setup.bin").toPath(), new byte[0]);
        File jboss = new File(work, "jboss-5.0.1");
        new File(jboss, "bin").mkdirs();
        Files.write(new File(jboss, "bin" + sep + "run.sh").toPath(), "#!/bin/sh\n".getBytes());
        File domain = new File(work, "wl_domain");
        new File(domain, "bin").mkdirs();
        Files.write(new File(domain, "bin" + sep + "startWebLogic.sh").toPath(), "CLASSPATH=${WEBLOGIC_CLASSPATH}\n".getBytes());

        // the variables the installer sets from its own screens and its location
        InstallerProxy ip = new InstallerProxy();
        ip.setVariable("$INSTALLER_UI$", "GUI");
        ip.setVariable("$DATABASE_SUPPORT_MSSQL2000$", "0");
        ip.setVariable("$DATABASE_SUPPORT_MSSQL2005$", "0");
        ip.setVariable("$DATABASE_SUPPORT_ORACLE9I$", "0");
        ip.setVariable("$DATABASE_SUPPORT_ORACLE10G$", "0");
        ip.setVariable("$DATABASE_SUPPORT_POSTGRESQL73$", "1");
        ip.setVariable("$USER_MAGIC_FOLDER_9$", new File(work, "app").getPath());
        ip.setVariable("$EXTRACTOR_DIR$", new File(media, "disk1" + sep + "InstData").getPath());
        ip.setVariable("$WEBLOGIC_DOMAIN_PATH$", domain.getPath());
        ScanServer scan = ScanServer.start(0);
        ip.setVariable("$OMNI_SCAN_IP$", "127.0.0.1");
        ip.setVariable("$OMNI_SCAN_PORT$", String.valueOf(scan.getPort()));

        new SetDatabase().install(ip);
        new MakePostSQLScript().install(ip);
        new CheckServiceUpdate().install(ip);
        new SetApplicationServer().install(ip);
        new SquareClient().install(ip);
        scan.stop();

        final GetAppServerFolder panel = new GetAppServerFolder();
        final InstallerWindow[] window = new InstallerWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            window[0] = new InstallerWindow(panel);
            new CustomCodePanelProxy(ip, window[0]).display(panel);
            window[0].pack();
            window[0].setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> {
            JTextField folder = textField(panel);
            folder.setText(jboss.getPath());
            for (FocusListener l : folder.getFocusListeners())
                l.focusLost(new FocusEvent(folder, FocusEvent.FOCUS_LOST));
            window[0].next.doClick();
        });
        System.out.println("GetAppServerFolder went on: " + window[0].wentOn);
        SwingUtilities.invokeAndWait(() -> window[0].dispose());

        boolean rule = ip.evaluate(new RulestartWebLogic());

        System.out.println();
        for (String name : new String[] { "$DATABASE$", "$SERVICE_UPDATE_REQUIRED$", "$SERVICE_UPDATE_EXECUTABLE$",
                "$APP_SERVER$", "$Server_connected$", "$JBOSS_PATH$" })
            System.out.println(name + " = " + ip.getVariable(name));
        System.out.println("RulestartWebLogic = " + rule);
        System.out.println(new File(docdb, "Post.sql") + ":");
        System.out.print(new String(Files.readAllBytes(new File(docdb, "Post.sql").toPath())));
    }

    private static JTextField textField(Container container)
    {
        for (Component c : container.getComponents())
            if (c instanceof JTextField)
                return (JTextField) c;
        return null;
    }
}
