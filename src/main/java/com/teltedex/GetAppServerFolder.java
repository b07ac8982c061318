/*
 * Collects an application server's install folder and stores it in an installer variable once a
 * server-specific launcher file is found beneath it. setupUI builds the Swing components in
 * initComponents and then calls ShowControls, which uses the OS name and $APP_SERVER$ to choose
 * the target variable, the launcher path and the help text. panelIsDisplayed fetches the GUI
 * service and frame and restores the field from the static folder value. The chooser button and
 * the field listeners update that value and the Next button. okToContinue checks for the launcher
 * file and either sets the variable or shows an error window; the panel must be displayed before
 * any listener or okToGoPrevious uses gui.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel that asks for the application server's install folder. The folder is accepted only if a
 * server-specific launcher file exists beneath it.
 */
public class GetAppServerFolder extends CustomCodePanel {
    /**
     * Set after the first setupUI so that a later call clears the old components before building
     * new ones.
     */
    private boolean isSetup = false;
    /**
     * Proxy saved by setupUI and used for variables, localized text, substitution and the GUI
     * service.
     */
    private CustomCodePanelProxy ccpp;
    /**
     * Static, so the last chosen folder is shared by every instance of this panel and is shown
     * again when the panel reappears.
     */
    private static String strAppServFolder = "";
    /**
     * Separator read from the $prop.file.separator$ installer variable; it joins the parts of
     * strFileToSearch and also the chosen folder to that path in IsValidFolder.
     */
    String strPathSep;
    private JFileChooser jFileChooser1;
    private GenericMethods obj;
    GUIAccess gui;
    /**
     * Name of the variable that okToContinue writes; it stays null when ShowControls matches no
     * prefix.
     */
    String strAppServerFolderVariable;
    Object objAppServer;
    /**
     * Launcher path relative to the chosen folder, for example bin, separator, run.sh on a
     * non-Windows system.
     */
    String strFileToSearch;
    String strTextAreaMessage;
    /**
     * Owner of the chooser dialog and the error window; it is null until panelIsDisplayed runs.
     */
    Frame f;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;

    /**
     * Going back re-enables Next, since panelIsDisplayed sets it again from the field when the
     * panel returns; gui must already be set.
     */
    public boolean okToGoPrevious() {
        gui.setNextButtonEnabled(true);
        return true;
    }

    /**
     * setupUI may be called more than once, and removeAll drops the components of the earlier
     * call.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (isSetup)
            removeAll();
        ccpp = customCodePanelProxy;
        initComponents();

        // Each component takes the panel's font so it matches the installer's look.
        jTextArea1.setFont(super.getFont());
        jTextField1.setFont(super.getFont());
        jButton1.setFont(super.getFont());
        jLabel1.setFont(super.getFont());
        // ShowControls writes into jLabel1 and jTextArea1, so it must run after initComponents has
        // created them.
        ShowControls();
        isSetup = true;
        return true;
    }

    /**
     * The OS name and the $APP_SERVER$ prefix pick the variable to set, the file to look for and
     * the help text. Windows looks for .bat, .cmd or .exe files, and other systems look for .sh or
     * extensionless scripts. If no prefix matches, these fields stay null. Both ORACLE10G releases
     * write to $ORACLE10G_PATH$, and both WEBLOGIC versions use the same file.
     */
    private void ShowControls() {
        // The separator comes from the installer's properties rather than from File.separator.
        strPathSep = (String) ccpp.getVariable("$prop.file.separator$");
        objAppServer = customCodePanelProxy.getVariable("$APP_SERVER$");
        // Only OS names that begin with Windows take the .bat, .cmd and .exe branch; every other
        // name takes the script branch.
        if (ccpp.getVariable("$prop.os.name$").toString().startsWith("Windows")) {
            if (objAppServer.toString().startsWith("JBOSS")) {
                strAppServerFolderVariable = "$JBOSS_PATH$";
                // Example: on Windows with JBOSS, the check path is the chosen folder plus
                // separator plus bin\run.bat.
                strFileToSearch = "bin" + strPathSep + "run.bat";
                strTextAreaMessage = ccpp.getValue("GetJBOSSFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBSPHERE")) {
                strAppServerFolderVariable = "$WEBSPHERE_PATH$";
                strFileToSearch = "bin" + strPathSep + "wsadmin.bat";
                strTextAreaMessage =
                        ccpp.getValue("GetWEBSPHEREFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            // These checks are separate ifs, but no prefix in this list starts another, so at most
            // one branch runs for a given server value.
            if (objAppServer.toString().startsWith("ORACLE10GR2")) {
                strAppServerFolderVariable = "$ORACLE10G_PATH$";
                strFileToSearch = "dcm" + strPathSep + "bin" + strPathSep + "dcmctl.bat";
                strTextAreaMessage = ccpp.getValue("GetORACLE10GR2FolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("ORACLE10GR3")) {
                strAppServerFolderVariable = "$ORACLE10G_PATH$";
                strFileToSearch = "opmn" + strPathSep + "bin" + strPathSep + "opmnctl.exe";
                strTextAreaMessage = ccpp.getValue("GetORACLE10GR3FolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBLOGIC81")) {
                strAppServerFolderVariable = "$WEBLOGIC_PATH$";
                strFileToSearch = "server" + strPathSep + "bin" + strPathSep + "startWLS.cmd";
                strTextAreaMessage = ccpp.getValue("GetWEBLOGICFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBLOGIC92")) {
                strAppServerFolderVariable = "$WEBLOGIC_PATH$";
                strFileToSearch = "server" + strPathSep + "bin" + strPathSep + "startWLS.cmd";
                strTextAreaMessage = ccpp.getValue("GetWEBLOGICFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
        }
        else {
            // Same prefixes as the Windows branch, with Unix script names; for example JBOSS gives
            // bin, separator, run.sh.
            if (objAppServer.toString().startsWith("JBOSS")) {
                strAppServerFolderVariable = "$JBOSS_PATH$";
                strFileToSearch = "bin" + strPathSep + "run.sh";
                strTextAreaMessage = ccpp.getValue("GetJBOSSFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBSPHERE")) {
                strAppServerFolderVariable = "$WEBSPHERE_PATH$";
                strFileToSearch = "bin" + strPathSep + "wsadmin.sh";
                strTextAreaMessage = ccpp.getValue("GetWEBSPHEREFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("ORACLE10GR2")) {
                strAppServerFolderVariable = "$ORACLE10G_PATH$";
                strFileToSearch = "dcm" + strPathSep + "bin" + strPathSep + "dcmctl";
                // Here both ORACLE10G releases use the shared GetORACLE10GFolderCustomPanel key,
                // while the Windows branch uses one key per release.
                strTextAreaMessage = ccpp.getValue("GetORACLE10GFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("ORACLE10GR3")) {
                strAppServerFolderVariable = "$ORACLE10G_PATH$";
                strFileToSearch = "opmn" + strPathSep + "bin" + strPathSep + "opmnctl";
                strTextAreaMessage = ccpp.getValue("GetORACLE10GFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBLOGIC81")) {
                strAppServerFolderVariable = "$WEBLOGIC_PATH$";
                strFileToSearch = "server" + strPathSep + "bin" + strPathSep + "startWLS.sh";
                strTextAreaMessage = ccpp.getValue("GetWEBLOGICFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
            if (objAppServer.toString().startsWith("WEBLOGIC92")) {
                strAppServerFolderVariable = "$WEBLOGIC_PATH$";
                strFileToSearch = "server" + strPathSep + "bin" + strPathSep + "startWLS.sh";
                strTextAreaMessage = ccpp.getValue("GetWEBLOGICFolderCustomPanel.TextAreaText", SetInitialForCode.locale);
            }
        }
        // The label text is the same for every server; only the text area message depends on the
        // server.
        jLabel1.setText(ccpp.getValue("GetAppServerFolderCustomPanel.LabelText", SetInitialForCode.locale));
        jTextArea1.setText(strTextAreaMessage);

    }

    /**
     * This validates the folder in the field, so a folder typed without leaving the field is what
     * gets checked.
     */
    public boolean okToContinue() {
        // The static value is updated before validation, so a rejected folder is still shown when
        // the panel is displayed again.
        strAppServFolder = jTextField1.getText();
        if (IsValidFolder(strAppServFolder) == true) {
            // The installer variable is written only after the launcher file has been found.
            ccpp.setVariable(strAppServerFolderVariable, strAppServFolder);
            System.out.println("Valid path");
            return true;
        } else {
            // The message text may hold installer variables, so it is substituted before it is
            // shown.
            String strMessage = ccpp.getValue("GetAppServerFolderCustomPanel.NotValidPath", SetInitialForCode.locale);
            strMessage = ccpp.substitute(strMessage);
            // The window is owned by f, which panelIsDisplayed has set by the time Next can be
            // pressed.
            GenericMethods.getOkWindow(f, strMessage, "OFSAPADDON");
            return false;
        }
    }

    /**
     * Opens the chooser configured by GenericMethods; a selection fills the field and updates the
     * Next button.
     */
    private void callFileChooser() {
        int i;
        System.out.println("File chooser event called");
        obj = GenericMethods.GetInstance();
        jFileChooser1 = obj.ShowFileChooser();
        i = jFileChooser1.showDialog(f, "Open");
        // Cancel or an error leaves the field and the shared folder value unchanged.
        if (i == JFileChooser.APPROVE_OPTION) {
            jTextField1.setText(jFileChooser1.getSelectedFile().toString());
            EnableButton();
        }
    }

    /**
     * The folder is valid when the launcher file exists at folder + separator + strFileToSearch.
     * Any exception counts as invalid.
     */
    private boolean IsValidFolder(String pPath) {
        try {
            System.out.println(pPath + strPathSep + strFileToSearch);
            // Example: folder /opt/jboss, separator / and strFileToSearch bin/run.sh give
            // /opt/jboss/bin/run.sh, and only that file's existence is tested.
            File myFile = new File(pPath + strPathSep + strFileToSearch);
            if (!myFile.exists()) {
                return false;

            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This also copies the field text into the shared static folder value that okToContinue
     * checks.
     */
    private void EnableButton() {
        strAppServFolder = jTextField1.getText();
        // Next depends only on the text being non-empty; whether the folder exists is checked
        // later in okToContinue.
        if ((strAppServFolder.length() > 0) && (jTextField1.getText() != null)) {
            gui.setNextButtonEnabled(true);
        } else
            gui.setNextButtonEnabled(false);
    }

    @Override
    public String getTitle() {
    	String retValue = super.getTitle();
    	return retValue;
    }

    /**
     * The field is shown with the last accepted or chosen folder. The gui and f fields are
     * assigned here, so they stay null until the panel is first displayed.
     */
    public void panelIsDisplayed() {
        // The static value holds whatever this panel last stored from the field, so it is empty
        // only before any choice has been made.
        jTextField1.setText(strAppServFolder);
        gui = (GUIAccess) ccpp.getService(GUIAccess.class);
        // returns the frame associated with the installer

        f = gui.getFrame();

        // An empty field keeps Next disabled until the user types or picks a folder.
        if ((jTextField1.getText() != null) && (jTextField1.getText().length() > 0))
            gui.setNextButtonEnabled(true);
        else
            gui.setNextButtonEnabled(false);
    }

    /**
     * Builds the field, label, chooser button and read-only text area, and wires the listeners. A
     * key press or a mouse click on the button opens the chooser, and the field reacts to key
     * presses and loss of focus.
     */
    private void initComponents() {

        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        jTextArea1 = new JTextArea();

        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextField1KeyPressed(evt);
            }
        });

        jButton1.setText("...");
        jButton1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jButton1KeyPressed(evt);
            }
        });
        jButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
        jTextArea1.setEnabled(false);

        // The field stretches with the panel width from 353 pixels, while the button stays 21
        // pixels wide after an 18 pixel gap.
        GroupLayout layout = new GroupLayout(this);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                                .add(jTextField1, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                                                .add(18, 18, 18)
                                                .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                                        .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 392, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // From top to bottom: the 127 pixel text area, a 36 pixel gap, the 20 pixel label, then
        // the field and the button aligned on their baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                .add(36, 36, 36)
                                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(13, 13, 13))
        );

        // The field's accessible name is set to an empty string.
        jTextField1.getAccessibleContext().setAccessibleName("");

        setLayout(layout);
    }

    /**
     * Any key pressed while the button has focus opens the chooser, not only Enter or Space.
     */
    private void jButton1KeyPressed(KeyEvent evt) {
        callFileChooser();

    }

    private void jButton1MouseClicked(MouseEvent evt) {
        callFileChooser();

    }

    /**
     * Any key press enables Next. The launcher-file check is left to okToContinue.
     */
    private void jTextField1KeyPressed(KeyEvent evt) {
        gui.setNextButtonEnabled(true);

    }

    /**
     * Leaving the field checks its text again, so clearing it and then moving focus away disables
     * Next.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        EnableButton();

    }
}
