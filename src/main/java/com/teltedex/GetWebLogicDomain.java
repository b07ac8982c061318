/*
 * Swing installer panel that asks for a WebLogic domain name, its folder, and an administrator
 * user name and password, and stores them as installer variables. setupUI builds the controls and
 * fills the localized texts. panelIsDisplayed reloads saved variables into the fields and fetches
 * the GUI service and frame. okToContinue validates the input before the installer moves on.
 * Leaving the domain name field rebuilds the folder field from $WEBLOGIC_PATH$, the file separator
 * and the name. setupUI has to run first, because the callbacks and listeners read the proxy and
 * controls it creates; handlers that touch gui also need panelIsDisplayed to have run.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The installer drives this panel through setupUI, panelIsDisplayed and okToContinue, and the
 * fields below carry state between those callbacks and the Swing listeners.
 */
public class GetWebLogicDomain extends CustomCodePanel {

    /**
     * Set after the first setupUI, so a repeat call clears the old controls before building new
     * ones.
     */
    private boolean isSetup = false;
    /**
     * Proxy handed to setupUI and used for variable substitution, for reading and writing
     * installer variables, and for localized strings.
     */
    private CustomCodePanelProxy ccpp;

    String strDomainName;
    String strDomainPath;
    String strWebLogicFolder;
    /**
     * Holds the folder built on leaving the name field or typed into the path field; okToContinue
     * reads the path field itself rather than this value.
     */
    String strWebLogicDomainFolder;
    /**
     * File separator read from $prop.file.separator$ in setValuesOfControl; it is kept as an
     * Object and turned into text with toString when the default path is built.
     */
    Object strPathSep;
    /**
     * gui and frame are both set in panelIsDisplayed: gui toggles the Next button and frame
     * parents the message windows shown by okToContinue.
     */
    GUIAccess gui;
    Frame frame;
    /**
     * Editable domain folder field, prefilled when the name field loses focus; its text is the
     * path that okToContinue checks and stores.
     */
    private JTextField Weblogicdomainpath;
    private JLabel domainpath;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPasswordField jPasswordField1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;


    /**
     * Builds the controls, gives them the panel's font, fills the localized texts, and always
     * returns true.
     */
    public boolean setupUI(CustomCodePanelProxy ccpp) {
        if(isSetup) {
            // Drops the controls from an earlier call so that a second setup does not add a second
            // set.
            removeAll();
        }
        this.ccpp = ccpp;
        initComponents();
        jTextArea1.setFont(super.getFont());
        jTextField1.setFont(super.getFont());
        Weblogicdomainpath.setFont(super.getFont());
        jTextField2.setFont(super.getFont());
        jPasswordField1.setFont(super.getFont());
        jLabel1.setFont(super.getFont());
        jLabel2.setFont(super.getFont());
        jLabel3.setFont(super.getFont());
        // Must follow initComponents, because it writes into the labels and text area created
        // there and sets strPathSep, which the default path needs.
        setValuesOfControl();

        isSetup = true;
        return true;
    }


 /**
  * Runs each time the panel is shown. It refreshes gui and frame and reloads the name, user and
  * password fields from installer variables, so values saved by an earlier okToContinue reappear
  * when the user comes back. The path field is not reloaded here.
  */
 public void panelIsDisplayed() {
            System.err.println(strWebLogicFolder);
            gui = (GUIAccess)ccpp.getService(GUIAccess.class);
            frame=gui.getFrame();
            jTextField1.setText(ccpp.substitute("$WEBLOGIC_DOMAIN_NAME$"));
            jTextField2.setText(ccpp.substitute("$WEBLOGIC_USER_NAME$"));
            jPasswordField1.setText(ccpp.substitute("$WEBLOGIC_PASSWORD$"));

        // Next starts enabled only when a domain name is present; an empty substituted name leaves
        // it disabled until a key is pressed in the name field.
        if (jTextField1.getText() != null && jTextField1.getText().length() > 0) {
            gui.setNextButtonEnabled(true);
        } else {
            gui.setNextButtonEnabled(false);
        }
    }


    /**
     * Returns true only when the path field names an existing file system entry and both the user
     * name and the password are non-empty. Otherwise it shows a localized message and returns
     * false, so the installer stays on this panel.
     */
    public boolean okToContinue() {
        strWebLogicFolder = customCodePanelProxy.substitute("$WEBLOGIC_PATH$"); 
        strDomainName = jTextField1.getText();
        strWebLogicDomainFolder = Weblogicdomainpath.getText();
        strDomainPath = strWebLogicDomainFolder.toString();
        System.err.println("Domain   "+strDomainPath);
        System.err.println("New domain   "+strDomainPath);
        // The existence check comes first, so with a missing folder the credentials are not
        // examined and only the no-such-domain message appears.
        if (IsValidFolder(strDomainPath)) {
            Object previousValue = null;
            // Name and path are stored before the credential checks, so they are already written
            // even when a blank user or password later makes this return false.
            previousValue = ccpp.setVariable("$WEBLOGIC_DOMAIN_NAME$", strDomainName);
            previousValue = ccpp.setVariable("$WEBLOGIC_DOMAIN_PATH$", strDomainPath);
            // Checks the length of the raw text, so a value of only spaces passes here and is then
            // stored trimmed by the lines below.
            if (jTextField2.getText().length() == 0) {
                String strMessage = ccpp.getValue("GetWebLogic.UserBlankMessage", SetInitialForCode.locale);
                GenericMethods.getOkWindow(frame, strMessage,"TelteDex 8.0");
                return false;
            }
            if (String.valueOf(jPasswordField1.getPassword()).length() == 0) {
                String strMessage = ccpp.getValue("GetWebLogic.PasswordBlankMessage", SetInitialForCode.locale);
                GenericMethods.getOkWindow(frame, strMessage,"TelteDex 8.0");
                return false;
            }
            // Reached only when every check passes; the previous values returned by setVariable
            // are not used.
            previousValue = ccpp.setVariable("$WEBLOGIC_USER_NAME$", jTextField2.getText().trim());
            previousValue = ccpp.setVariable("$WEBLOGIC_PASSWORD$", String.valueOf(jPasswordField1.getPassword()).trim());
            return true;
        }
        String strMessage = ccpp.getValue("GetWebLogicDomain.NoSuchDomain", SetInitialForCode.locale);
        GenericMethods.getOkWindow(frame, strMessage,"TelteDex 8.0");
        return false;
    }

    /**
     * Returns the superclass title unchanged.
     */
    @Override
    public String getTitle() {
        String retValue = super.getTitle();
        return retValue;

    }
    /**
     * Reads the path separator and fills all four labels and the instruction text from localized
     * strings for SetInitialForCode.locale.
     */
    private  void setValuesOfControl() {
        strPathSep = ccpp.getVariable("$prop.file.separator$");
        jLabel1.setText(ccpp.getValue("GetWebLogic.LabelText", SetInitialForCode.locale));
        domainpath.setText(
ccpp.getValue("GetWebLogicdomainpath.LabelText", SetInitialForCode.locale));
        jTextArea1.setText(ccpp.getValue("GetWebLogic.TextAreaText", SetInitialForCode.locale));
        jLabel2.setText(ccpp.getValue("GetWebLogic.UserText", SetInitialForCode.locale));
        jLabel3.setText(ccpp.getValue("GetWebLogic.PasswordText", SetInitialForCode.locale));
    }

    /**
     * True whenever the path exists, whether it is a folder or a file. An empty path gives false,
     * and any exception, such as a null path in the File constructor, also becomes false.
     */
    private boolean IsValidFolder(String pPath) {
        try {
            File myFile = new File(pPath);
            
            if (myFile.exists() == false)
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /** Creates the form components, their listeners and the layout. */
    private void initComponents() {

        jTextArea1 = new JTextArea();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jPasswordField1 = new JPasswordField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        Weblogicdomainpath = new JTextField();
        domainpath = new JLabel();

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
        // Disabled so the instruction text cannot be edited.
        jTextArea1.setEnabled(false);

        // Sets the Tab order together with the two calls below: domain name, domain path, user
        // name, password.
        jTextField1.setNextFocusableComponent(Weblogicdomainpath);
        // Mouse listeners on each field forward clicks to the right-click menu handlers at the end
        // of the class.
        jTextField1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextField1MouseClicked(evt);
            }
        });
        // Leaving the name field recomputes the default domain path.
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextField1KeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                jTextField1KeyTyped(evt);
            }
        });

        jTextField2.setNextFocusableComponent(jPasswordField1);
        jTextField2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextField2MouseClicked(evt);
            }
        });

        jPasswordField1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPasswordField1MouseClicked(evt);
            }
        });

        Weblogicdomainpath.setNextFocusableComponent(jTextField2);
        Weblogicdomainpath.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                WeblogicdomainpathMouseClicked(evt);
            }
        });
        Weblogicdomainpath.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                WeblogicdomainpathFocusLost(evt);
            }
        });

        // Lays the controls out in one column: instruction area, name label and field, path label
        // and field, then the user and password rows, each with its label to the left of its
        // field. Widths stretch with the panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jTextArea1)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, jLabel3, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                            .add(jLabel2, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPasswordField1, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                            .add(jTextField2, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(jTextField1, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, domainpath, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                            .add(Weblogicdomainpath, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(8, 8, 8)
                .add(domainpath, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(Weblogicdomainpath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .add(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(15, Short.MAX_VALUE))
        );
    }

    /**
     * Any key enables Next, even one that empties the field; the focus-lost handler then sets the
     * button from the field's actual content.
     */
    private void jTextField1KeyPressed(KeyEvent evt) {
            gui.setNextButtonEnabled(true);
    }

    /**
     * Builds the default folder by joining $WEBLOGIC_PATH$, user_projects, domains and the typed
     * name with the separator. For example, /opt/wl, / and base give
     * /opt/wl/user_projects/domains/base. The result overwrites the path field, replacing any edit
     * made there, and Next is then enabled only if the name is non-empty.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        // strWebLogicFolder holds the typed domain name here, while okToContinue later sets it to
        // $WEBLOGIC_PATH$.
        strWebLogicFolder = jTextField1.getText();
        Weblogicdomainpath.setText(ccpp.getVariable("$WEBLOGIC_PATH$") + strPathSep.toString() + "user_projects" + strPathSep.toString() + "domains" + strPathSep.toString() +  strWebLogicFolder);
        strWebLogicDomainFolder = Weblogicdomainpath.getText();
        System.err.println("weblogic path when domain field focus lost" + strWebLogicDomainFolder);

        if (strWebLogicFolder.toString().length() > 0) {
            gui.setNextButtonEnabled(true);
        } else {
            gui.setNextButtonEnabled(false);
        }
    }

    private void jTextField1KeyTyped(KeyEvent evt) {
    }

    /**
     * Keeps a non-empty path in strWebLogicDomainFolder. An empty one shows a localized warning
     * and leaves the previous value in place without blocking the user.
     */
    private void WeblogicdomainpathFocusLost(FocusEvent evt) {
        if (Weblogicdomainpath.getText().length() > 0) {
            strWebLogicDomainFolder = Weblogicdomainpath.getText();
            System.err.println("the path is when focus lost from weblogic path text file" + strWebLogicDomainFolder);
        } else {
            JOptionPane.showMessageDialog(this, ccpp.getValue("_ia.getAppserverdomainpath.blank", SetInitialForCode.locale));
        }
    }

    /**
     * A right-click opens an edit menu for the clicked field. Other clicks are ignored.
     */
    private void jTextField1MouseClicked(MouseEvent evt) {

        if (SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof JTextComponent) {
            JTextComponent jComponent = (JTextComponent) evt.getSource();
            // Focus moves to the field first so the menu actions act on it.
            jComponent.requestFocus();

            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            // Maps the click point into the field's coordinates so the menu opens at the click;
            // since the listener sits on that same field, the point is unchanged.
            Point pt = SwingUtilities.convertPoint(evt.getComponent(),
                    evt.getPoint(), jComponent);
            menu.show(jComponent, pt.x, pt.y);
        }
    }

    /**
     * Same right-click edit menu as above, for the domain path field.
     */
    private void WeblogicdomainpathMouseClicked(MouseEvent evt) {

        if (SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof JTextComponent) {
            JTextComponent jComponent = (JTextComponent) evt.getSource();
            jComponent.requestFocus();

            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            Point pt = SwingUtilities.convertPoint(evt.getComponent(),
                    evt.getPoint(), jComponent);
            menu.show(jComponent, pt.x, pt.y);
        }
    }

    /**
     * Same right-click edit menu, for the user name field.
     */
    private void jTextField2MouseClicked(MouseEvent evt) {

        if (SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof JTextComponent) {
            JTextComponent jComponent = (JTextComponent) evt.getSource();
            jComponent.requestFocus();

            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            Point pt = SwingUtilities.convertPoint(evt.getComponent(),
                    evt.getPoint(), jComponent);
            menu.show(jComponent, pt.x, pt.y);
        }
    }

    /**
     * Same right-click edit menu, for the password field.
     */
    private void jPasswordField1MouseClicked(MouseEvent evt) {

        if (SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof JTextComponent) {
            JTextComponent jComponent = (JTextComponent) evt.getSource();
            jComponent.requestFocus();

            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            Point pt = SwingUtilities.convertPoint(evt.getComponent(),
                    evt.getPoint(), jComponent);
            menu.show(jComponent, pt.x, pt.y);
        }
    }

}
