/*
 * Shows an installer panel where the user picks the folder of the chosen application server.
 * setupUI builds the widgets and uses the prefix of $APP_SERVER$ to choose which installer
 * variable holds the folder. panelIsDisplayed then fills the text field from that variable and
 * gets the GUIAccess service and installer frame. okToContinue accepts the path only if it has a
 * Wrapper entry and a non-empty listing, and stores it back into the same variable. Otherwise it
 * shows a localized message and stays on the panel. The browse button fills the field from a file
 * chooser.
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

public class GetAppServerDestPath extends CustomCodePanel {
    /**
     * Lets a repeated setupUI call clear the components built by the previous call before building
     * new ones.
     */
    private boolean isSetup = false;
    private CustomCodePanelProxy ccpp;
    /**
     * Null until panelIsDisplayed runs, so okToGoPrevious, EnableButton and the text field's key
     * handler rely on the panel having been shown first.
     */
    GUIAccess gui;
    JFileChooser jFileChooser1;
    private GenericMethods obj;
    String strAppServerDestFolder;
    boolean bCheckContent;
    Object objAppServer;
    /**
     * Name of the installer variable read and written for the folder. It stays null when
     * $APP_SERVER$ starts with none of the four known prefixes.
     */
    String strDestFolderVariable;
    Frame f;

    /**
     * Re-enables Next before going back, because this panel may have disabled it.
     */
    public boolean okToGoPrevious() {
        gui.setNextButtonEnabled(true);
        return true;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // On a repeated call the old components are removed, so initComponents does not add a
        // second set.
        if (isSetup)
            removeAll();
        ccpp = customCodePanelProxy;
        initComponents();
        // The new widgets take the panel's font so their text matches the panel.
        jLabel1.setFont(super.getFont());
        jButton1.setFont(super.getFont());
        jTextArea1.setFont(super.getFont());
        jTextField1.setFont(super.getFont());
        // Must follow initComponents, since it sets the text of the label and text area created
        // there.
        setValuesOfControl();
        isSetup = true;
        return true;
    }

    public void panelIsDisplayed() {
        // substitute resolves the variable name to its current value, so a folder stored on an
        // earlier visit appears again here.
        jTextField1.setText(ccpp.substitute(strDestFolderVariable));
        strAppServerDestFolder = jTextField1.getText();
        gui = (GUIAccess) ccpp.getService(GUIAccess.class);
        // returns the frame associated with the installer

        f = gui.getFrame();

        // Next is enabled only when the field holds some text. Whether the folder is valid is
        // checked later, in okToContinue.
        if ((jTextField1.getText() != null) && (jTextField1.getText().length() > 0))
            gui.setNextButtonEnabled(true);
        else
            gui.setNextButtonEnabled(false);

    }

    public boolean okToContinue() {
        strAppServerDestFolder = jTextField1.getText();
        // The Wrapper check runs first, so a path without that entry gets the does-not-exist
        // message even when the folder itself exists.
        if (IsValidFolder(strAppServerDestFolder) == true) {
            if (ContainFile(strAppServerDestFolder) == true) {
                // Only a path that passes both checks is written back to the variable the panel
                // read from.
                ccpp.setVariable(strDestFolderVariable, strAppServerDestFolder);
                System.out.println(strAppServerDestFolder);
                System.err.println("Ok To Continue called");
                return true;
            } else {
                String strMessage = ccpp.getValue("GetDestFolderDoesNotContainFiles.Message", SetInitialForCode.locale);
                GenericMethods.getOkWindow(f, strMessage, "TelteDex 8.0");
                System.err.println("Ok To Continue called");
                return false;
            }
        } else {
            String strMessage = ccpp.getValue("GetDestFolderDoesNotExist.Message", SetInitialForCode.locale);
            GenericMethods.getOkWindow(f, strMessage, "TelteDex 8.0");
            System.out.println("Not Valid path");
            System.err.println("Ok To Continue called");
            return false;
        }
    }

    @Override
    public String getTitle() {
    	String retValue = super.getTitle();
    	return retValue;
    }

    private void setValuesOfControl() {
        objAppServer = customCodePanelProxy.getVariable("$APP_SERVER$");
        // The four prefixes do not overlap, so at most one branch matches. For example,
        // WEBLOGIC_12 selects $WEBLOGIC_DEST_FOLDER$.
        if (objAppServer.toString().startsWith("JBOSS")) {
            strDestFolderVariable = "$JBOSS_DEST_FOLDER$";
        }
        if (objAppServer.toString().startsWith("WEBSPHERE")) {
            strDestFolderVariable = "$WEBSPHERE_DEST_FOLDER$";
        }
        if (objAppServer.toString().startsWith("ORACLE10G")) {
            strDestFolderVariable = "$ORACLE10G_DEST_FOLDER$";
        }
        if (objAppServer.toString().startsWith("WEBLOGIC")) {
            strDestFolderVariable = "$WEBLOGIC_DEST_FOLDER$";
        }
        // Both texts come from the installer's resources for SetInitialForCode.locale.
        jTextArea1.setText(ccpp.getValue("GetAppServerDestPathCustomPanel.TextAreaText", SetInitialForCode.locale));
        jLabel1.setText(ccpp.getValue("GetAppServerDestPathCustomPanel.LabelText", SetInitialForCode.locale));
    }

    private boolean IsValidFolder(String pPath) {
        try {
            System.out.println(pPath);
            // For /opt/jboss this tests /opt/jboss/Wrapper. exists is true for either a file or a
            // directory of that name.
            pPath = pPath + File.separator + "Wrapper";
            File myFile = new File(pPath);
            if (!myFile.exists()) {
                return false;
            } else {
                bCheckContent = true;
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    void recursiveDelete(File dirPath) {
        //get a list of files in the directory
        String[] ls = dirPath.list();

        //loop through and delete them
        for (int idx = 0; idx < ls.length; idx++) {
            //add the filename to the directory
            File file = new File(dirPath, ls[idx]);
            //if the file is a directory, then call the
            // recursive delete on that directory
            if (file.isDirectory()) {
                recursiveDelete(file);
            }
            //delete the file.
            file.delete();
        }

    }

    private boolean ContainFile(String strFolder) {
        try {
            File myFile = new File(strFolder);
            // list returns null when the path is not a readable directory, which makes the length
            // access throw and the catch return false.
            String[] strFiles = myFile.list();
            int iLength = strFiles.length;
            // An empty directory yields a zero-length array and fails the check.
            if (iLength <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private void EnableButton() {
        strAppServerDestFolder = jTextField1.getText();
        if (strAppServerDestFolder.length() > 0)
            gui.setNextButtonEnabled(true);
        else
            gui.setNextButtonEnabled(false);
    }

    private void callFileChooser() {
        int i;
        System.out.println("File chooser event called");
        obj = GenericMethods.GetInstance();
        jFileChooser1 = obj.ShowFileChooser();
        // showDialog blocks until the user closes the dialog, whose approve button reads Open.
        i = jFileChooser1.showDialog(this, "Open");
        // 0 is JFileChooser.APPROVE_OPTION, so the field changes only when the user confirms a
        // selection. Cancelling leaves it as it was.
        if (i == 0) {
            jTextField1.setText(jFileChooser1.getSelectedFile().toString());
            EnableButton();
        }

    }

    private void initComponents() {
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
        // Disabled so the instructions are shown read-only.
        jTextArea1.setEnabled(false);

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

        // The text area is at least 370 pixels wide and can stretch. Below the label sit a
        // 331-pixel text field, an 18-pixel gap and a 21-pixel browse button.
        GroupLayout layout = new GroupLayout(this);
        
         layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(layout.createParallelGroup(GroupLayout.LEADING)
		            .add(jTextArea1, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
		            .add(jLabel1)
		            .add(layout.createSequentialGroup()
		                .add(jTextField1, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
		                .add(18, 18, 18)
		                .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
		        .addContainerGap())
		);
     layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
		        .add(22, 22, 22)
		        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		        .add(32, 32, 32)
		        .add(layout.createParallelGroup(GroupLayout.BASELINE)
		            .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		            .add(jButton1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
		        .addContainerGap(33, Short.MAX_VALUE))
		);
		setLayout(layout);
    }

    private void jButton1MouseClicked(MouseEvent evt) {
        callFileChooser();

    }

    private void jButton1KeyPressed(KeyEvent evt) {
        // Any key pressed while the button has focus opens the chooser, not only Enter or Space.
        callFileChooser();

    }

    private void jTextField1KeyPressed(KeyEvent evt) {
        // Any key, even one that empties the field, enables Next. Emptiness is checked again only
        // when the field loses focus.
        gui.setNextButtonEnabled(true);

    }

    private void jTextField1FocusLost(FocusEvent evt) {
        EnableButton();

    }

    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
}
