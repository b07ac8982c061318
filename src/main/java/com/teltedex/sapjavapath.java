/*
 * Shows an installer wizard panel that asks for a Java home folder, either typed or picked with a
 * browse button. setupUI builds the Swing controls and fills them with localized text.
 * panelIsDisplayed restores the last path from a static field and sets the Next button by whether
 * the field has text. okToContinue accepts the folder only if a client jvm.dll exists below its
 * jre directory, then stores the path in the installer variable strJavaHomeFolderVariable;
 * otherwise it shows a localized message and keeps the user on the panel.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class sapjavapath extends CustomCodePanel
{
    /**
     * Set after the first setupUI, so a later call clears the old components before initComponents
     * adds a fresh set instead of stacking a second one.
     */
    private boolean isSetup = false;
    private CustomCodePanelProxy ccpp;
    /**
     * Static, so the last path typed or chosen is shared by every instance of this panel and put
     * back into the field whenever panelIsDisplayed runs; it stays null until okToContinue or
     * EnableButton first assigns it.
     */
    private static String strjavahomeFolder;
    /**
     * Read in ShowControls and used by IsValidFolder to build its probe path, so setupUI must run
     * before any validation.
     */
    String strPathSep;
    private JFileChooser jFileChooser1;
    private GenericMethods obj;
    GUIAccess gui;
    String strTextAreaMessage;
    /**
     * Parent window for dialogs; it stays null until panelIsDisplayed fetches it from the GUI
     * service.
     */
    Frame f;

    @Override
    public boolean okToGoPrevious()
    {
        // Going back re-enables Next, so a disabled state set by this panel is not carried to the
        // previous one.
        gui.setNextButtonEnabled(true);
        System.out.println("previous button called now");
        return true;
    }

    /**
     * Method that gets called when the UI needs to be setup.
     *
     * @param customCodePanelProxy
     *            script service.
     * @return always true.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
    {
        // A repeat call removes the earlier components first, since initComponents always creates
        // and adds new ones.
        if (isSetup)
            this.removeAll();
        ccpp = customCodePanelProxy;
        this.initComponents();
        ShowControls();
        isSetup = true;
        return true;
    }

    // Loads the localized texts into the controls and enables the Next button

    private void ShowControls()
    {
        // Texts come from localized resources keyed by the locale in SetInitialForCode; the GUI
        // service fetched here is what EnableButton and the key handler use later.
        strPathSep = (String) ccpp.getVariable("$prop.file.separator$");
        SapjavajLabel.setText(ccpp.getValue("GetJavaHomeFolderCustomPanel.LabelText", SetInitialForCode.locale));
        SapjavaTextArea.setText(ccpp.getValue("GetJavaHomeFolderCustomPanel.TextArea", SetInitialForCode.locale));
        SapjavajButton.setText(ccpp.getValue("GetBrowseCustomPanel.Button", SetInitialForCode.locale));
        gui = (GUIAccess) ccpp.getService(GUIAccess.class);
        gui.setNextButtonEnabled(true);
    }

    @Override
    public boolean okToContinue()
    {
        // The path is copied into the static field before validation, so even a rejected path is
        // shown again the next time the panel appears.
        strjavahomeFolder = sapjavajTextField.getText();
        // Blank text fails the length test before IsValidFolder is reached; a non-empty path fails
        // only if the JVM library is missing below it.
        if (sapjavajTextField.getText() == null || sapjavajTextField.getText().length() <= 0 || !IsValidFolder(strjavahomeFolder))
        {
            String  strMessage = ccpp.getValue("GetJavaHomeFolderCustomPanel.NotValidPath", SetInitialForCode.locale);
             // Installer variables inside the localized message are resolved before the message is
             // shown in the OK dialog owned by f.
             strMessage = ccpp.substitute(strMessage);
              GenericMethods.getOkWindow(f, strMessage, "SAPArchiveLinkServices");
             // Returning false keeps the wizard on this panel.
             return false;
        }
        else
        {
            // Only an accepted path is published to the installer variable.
            ccpp.setVariable("strJavaHomeFolderVariable", strjavahomeFolder);
            System.out.println("Valid path java home path");
            return true;
        }
    }

    private void callFileChooser()
    {
        System.out.println("File chooser event called");
        obj = GenericMethods.GetInstance();
        jFileChooser1 = obj.ShowFileChooser();
        // The approve button reads "Open"; only an approved choice replaces the field text, so
        // cancelling keeps the earlier entry.
        int i = jFileChooser1.showDialog(f, "Open");
        if (i == JFileChooser.APPROVE_OPTION)
        {
            sapjavajTextField.setText(jFileChooser1.getSelectedFile().toString());
            EnableButton();
        }
    }

    /**
     * A folder counts as valid only when jre, bin, client and jvm.dll lie below it; for pPath
     * C:\Java and separator \ the probe is C:\Java\jre\bin\client\jvm.dll. Any exception during
     * the check counts as invalid.
     */
    private boolean IsValidFolder(String pPath)
    {
        try
        {
            File myFile;
            System.out.println(pPath + strPathSep + "jre" + strPathSep + "bin" + strPathSep + "client" + strPathSep + "jvm.dll");
            myFile = new File(pPath + strPathSep + "jre" + strPathSep + "bin" + strPathSep + "client" + strPathSep + "jvm.dll");
            if (!myFile.exists())
                return false;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }

    }

    /**
     * Copies the field into the static path and sets Next to match: non-empty text enables it,
     * empty text disables it.
     */
    private void EnableButton()
    {
        strjavahomeFolder = sapjavajTextField.getText();
        if (strjavahomeFolder.length() > 0)
            gui.setNextButtonEnabled(true);
            
        else
        {
            System.out.println("Disabling button A ");
            gui.setNextButtonEnabled(false);
        }
    }

    @Override
    public String getTitle()
    {
        String retValue;

        // The title is taken unchanged from the base panel.
        retValue = super.getTitle();

        return retValue;
    }

    /**
     * Runs each time the panel is shown; a first visit with no stored path leaves the field empty,
     * so Next ends up disabled.
     */
    public void panelIsDisplayed()
    {
        sapjavajTextField.setText(strjavahomeFolder);

        gui = (GUIAccess) ccpp.getService(GUIAccess.class);
        f = gui.getFrame();

        // Enabled here and possibly disabled below; the final state depends only on whether the
        // field is empty.
        gui.setNextButtonEnabled(true);
        if (sapjavajTextField.getText() != null && sapjavajTextField.getText().length() > 0)
        {

            gui.setNextButtonEnabled(true);

        }
        else
        {
            System.out.println("Disabling button B ");
            gui.setNextButtonEnabled(false);
        }
    }

    /** This method is called from setupUI to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        SapjavaTextArea = new JTextArea();
        sapjavajTextField = new JTextField();
        SapjavajButton = new JButton();
        SapjavajLabel = new JLabel();

        SapjavaTextArea.setColumns(20);
        SapjavaTextArea.setRows(5);
        jScrollPane1.setViewportView(SapjavaTextArea);

        // The focus handler only logs; the key handler re-enables Next on any keystroke without
        // looking at the text.
        sapjavajTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sapjavajTextFieldFocusLost(evt);
            }
        });
        sapjavajTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                sapjavajTextFieldKeyPressed(evt);
            }
        });

        // The chooser opens from a mouse click or a key press on the button; the action handler is
        // empty, so one click does not open it twice.
        SapjavajButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                SapjavajButtonMouseClicked(evt);
            }
        });
        SapjavajButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SapjavajButtonActionPerformed(evt);
            }
        });
        SapjavajButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                SapjavajButtonKeyPressed(evt);
            }
        });

        // The scroll pane is fixed at 362 by 106; the label and text field share a stretchable
        // column with the browse button 18 pixels to their right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, SapjavajLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, sapjavajTextField, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                        .add(18, 18, 18)
                        .add(SapjavajButton, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(SapjavajLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(sapjavajTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(SapjavajButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(63, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void SapjavajButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_SapjavajButtonActionPerformed
    {
    }//GEN-LAST:event_SapjavajButtonActionPerformed

    private void SapjavajButtonKeyPressed(KeyEvent evt)//GEN-FIRST:event_SapjavajButtonKeyPressed
    {
        callFileChooser();
    }//GEN-LAST:event_SapjavajButtonKeyPressed

    private void SapjavajButtonMouseClicked(MouseEvent evt)//GEN-FIRST:event_SapjavajButtonMouseClicked
    {
        callFileChooser();
    }//GEN-LAST:event_SapjavajButtonMouseClicked

    private void sapjavajTextFieldKeyPressed(KeyEvent evt)//GEN-FIRST:event_sapjavajTextFieldKeyPressed
     {
        // Next is enabled on any key, even one that empties the field; the real check waits for
        // okToContinue.
        gui.setNextButtonEnabled(true);
    }//GEN-LAST:event_sapjavajTextFieldKeyPressed

    private void sapjavajTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_sapjavajTextFieldFocusLost
    {
        System.out.println("Focus lost event called");
    }//GEN-LAST:event_sapjavajTextFieldFocusLost

    // Variables declaration//GEN-BEGIN:variables
    private JTextArea SapjavaTextArea;
    private JButton SapjavajButton;
    private JLabel SapjavajLabel;
    private JScrollPane jScrollPane1;
    private JTextField sapjavajTextField;
    // End of variables declaration//GEN-END:variables
}
