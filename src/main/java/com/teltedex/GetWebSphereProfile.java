/*
 * Installer panel that asks for a profile name under the $WEBSPHERE_PATH$ folder and, if a
 * checkbox is ticked, a user name and password. setupUI builds and localizes the Swing controls
 * and caches the path separator. panelIsDisplayed fetches the GUIAccess service, prefills the
 * fields from installer variables and enables Next only for a non-empty profile name. okToContinue
 * builds $WEBSPHERE_PATH$/profiles/<name>, checks that something exists there, validates the
 * credentials when required and writes everything back as installer variables. setupUI must run
 * before panelIsDisplayed, and panelIsDisplayed before any key or focus event, because those
 * events use the separator and the gui field set there.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Frame;
import java.io.File;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class GetWebSphereProfile extends CustomCodePanel
{
	 
		/**
		 * Set after the first setupUI, so a later call clears the old components before
		 * initComponents builds new ones.
		 */
		private boolean isSetup = false;
		 
	private CustomCodePanelProxy ccpp;
        /**
         * True while the checkbox is unticked; when false, okToContinue refuses an empty user name
         * or password. It starts true to match the checkbox's initial unticked state.
         */
        private boolean bSelected = true;

        /**
         * Filled by okToContinue and written to $WEBSPHERE_PROFILE_NAME$ and
         * $WEBSPHERE_PROFILE_PATH$.
         */
        String strWebSphereProfileName;
        String strWebSphereProfilePath;
        /**
         * The focus-lost handler stores the typed profile name here, but okToContinue replaces it
         * with $WEBSPHERE_PATH$ and then with that path plus the separator and profiles before
         * using it.
         */
        Object strWebSphereFolder;
        /**
         * Set from $prop.file.separator$ in setValuesOfControl; okToContinue concatenates with it,
         * so setupUI must have run first.
         */
        Object strPathSep;
        /**
         * Obtained in panelIsDisplayed; the key and focus handlers call it to toggle Next, so they
         * rely on the panel having been displayed.
         */
        GUIAccess gui;
        Frame f;


	public boolean setupUI(CustomCodePanelProxy customCodePanelProxy)
	{
		
		if(isSetup)
		{
		    // Drops the components of an earlier call so the panel does not end up holding two
		    // sets of controls.
		    this.removeAll();
		}

		ccpp = customCodePanelProxy;

		initComponents();
                
                // Code to set custom fonts 
                jTextArea1.setFont(this.getFont());
                jCheckBox1.setFont(this.getFont());
                jTextField1.setFont(this.getFont());
                jLabel2.setFont(this.getFont());
                jLabel3.setFont(this.getFont());
                jTextField2.setFont(this.getFont());
                jPasswordField1.setFont(this.getFont());
                jLabel1.setFont(this.getFont());
                
		// Runs after initComponents because it sets text on the controls that call creates; in the
		// other order the controls would still be null.
		this.setValuesOfControl();
		isSetup = true;
		return true;
	}

	public void panelIsDisplayed()
	{
            System.out.println(strWebSphereFolder);
            gui = (GUIAccess)ccpp.getService(GUIAccess.class);
            f = gui.getFrame();
            // Next stays off unless the check below finds a prefilled profile name.
            gui.setNextButtonEnabled(false);
            // The credential fields start disabled whatever the checkbox shows; only a checkbox
            // state change enables them again.
            jTextField2.setEnabled(false);
            jPasswordField1.setEnabled(false);
            // substitute resolves installer variables, so values stored by an earlier okToContinue
            // reappear when the user returns to this panel.
            jTextField1.setText(ccpp.substitute("$WEBSPHERE_PROFILE_NAME$"));
            jTextField2.setText(ccpp.substitute("$WEBSPHERE_USER_NAME$"));
            jPasswordField1.setText(ccpp.substitute("$WEBSPHERE_PASSWORD$"));

            if (jTextField1.getText()!= null && jTextField1.getText().length() > 0)
            {
                gui.setNextButtonEnabled(true);
            }
            else
            {
                gui.setNextButtonEnabled(false);
            }
	}

	public boolean okToContinue()
	{
            strWebSphereFolder = customCodePanelProxy.getVariable("$WEBSPHERE_PATH$");

            // Example: $WEBSPHERE_PATH$ /opt/WAS with separator / gives /opt/WAS/profiles here,
            // and profile name AppSrv01 then gives /opt/WAS/profiles/AppSrv01 on the line after
            // next.
            strWebSphereFolder = strWebSphereFolder.toString() + strPathSep.toString() + "profiles";
            strWebSphereProfileName = jTextField1.getText();
            strWebSphereProfilePath = strWebSphereFolder.toString() + strPathSep.toString() + jTextField1.getText();
            System.out.println("Profile   " +strWebSphereProfilePath);
            System.out.println("New profile   " +strWebSphereProfilePath);
            // The profile name and path are stored only when something exists at the built path;
            // otherwise a localized message is shown and false keeps the user on this panel.
            if (IsValidFolder(strWebSphereProfilePath))
            {
                Object previousValue = ccpp.setVariable("$WEBSPHERE_PROFILE_NAME$",strWebSphereProfileName);
                previousValue = ccpp.setVariable("$WEBSPHERE_PROFILE_PATH$",strWebSphereProfilePath);
                // bSelected is false while the checkbox is ticked, so only then are the user name
                // and password mandatory.
                if (!bSelected)
                {
                    if (jTextField2.getText().length() == 0)
                    {
                        // Each failed check shows a localized message in an OK window over the
                        // installer frame and returns false before the credentials are stored.
                        String strMessage = ccpp.getValue("GetWebSphere.UserBlankMessage", SetInitialForCode.locale);
                        GenericMethods.getOkWindow(f,strMessage, "TelteDex 8.0");
                        return false;
                    }
                    if (String.valueOf(jPasswordField1.getPassword()).length() == 0)
                    {
                        String strMessage = ccpp.getValue("GetWebSphere.PasswordBlankMessage", SetInitialForCode.locale);
                        GenericMethods.getOkWindow(f,strMessage, "TelteDex 8.0");
                        return false;
                    }
                }
                // Credentials are stored trimmed whether or not the checkbox is ticked. With it
                // unticked, the disabled fields still hold whatever panelIsDisplayed prefilled or
                // whatever the untick cleared.
                previousValue = ccpp.setVariable("$WEBSPHERE_USER_NAME$",jTextField2.getText().trim());
                previousValue = ccpp.setVariable("$WEBSPHERE_PASSWORD$",String.valueOf(jPasswordField1.getPassword()).trim());
                return true;
            }
            else
            {
                String strMessage = ccpp.getValue("GetWebSphereProfile.NoSuchProfile", SetInitialForCode.locale);
                GenericMethods.getOkWindow(f,strMessage, "TelteDex 8.0");
                return false;
            }
	}

        /**
         * Returns true when anything exists at pPath, file or directory alike. Any exception
         * thrown while building or probing the File is reported as false.
         */
        private boolean IsValidFolder(String pPath)
	{
            try
            {
                File myFile=new File(pPath);
                if(myFile.exists()==false)
                    return false;
                else
                    return true;
		}
            catch(Exception e)
            {
                return false;
            }
	}

	@Override
	public String getTitle()
	{
		return super.getTitle();
	}

	private void setValuesOfControl()
	{
            // Read once per setupUI and cached for okToContinue, which builds the profile path
            // from it.
            strPathSep =  ccpp.getVariable("$prop.file.separator$");
           // For getting value from locale property file
            
            jLabel1.setText(ccpp.getValue("GetWebSphere.LabelText", SetInitialForCode.locale));
            jTextArea1.setText(ccpp.getValue("GetWebSphere.TextAreaText", SetInitialForCode.locale));
            jLabel2.setText(ccpp.getValue("GetWebSphere.UserText", SetInitialForCode.locale));
            jLabel3.setText(ccpp.getValue("GetWebSphere.PasswordText", SetInitialForCode.locale));
            
            jCheckBox1.setText(ccpp.getValue("GetWebSphere.CheckBoxText", SetInitialForCode.locale)) ;

	}

	/**
	 * Creates every control anew on each call, which is why setupUI clears the panel first. The
	 * listeners registered here route events to the handler methods below.
	 */
	private void initComponents() {

		jTextArea1 = new javax.swing.JTextArea();
		jLabel1 = new javax.swing.JLabel();
		jTextField1 = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jTextField2 = new javax.swing.JTextField();
		jPasswordField1 = new javax.swing.JPasswordField();
		jCheckBox1 = new javax.swing.JCheckBox();

		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setAutoscrolls(false);
		jTextArea1.setBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(204,204,255), null));
		// Disabled so the text area only displays the localized text set in setValuesOfControl and
		// takes no input.
		jTextArea1.setEnabled(false);
		jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField1MouseClicked(evt);
			}
		});

		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextField1FocusLost(evt);
			}
		});

		jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextField1KeyPressed(evt);
			}
		});

		jTextField2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField2MouseClicked(evt);
			}
		});

		jPasswordField1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jPasswordField1MouseClicked(evt);
			}
		});

		jCheckBox1.setBackground(new java.awt.Color(255, 255, 255));
		jCheckBox1.setActionCommand("&Secure Profile");
		jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBox1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jCheckBox1StateChanged(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, each credential row pairs a 164-pixel label with a field that prefers 197
		// pixels and may grow. These rows sit with the 365-pixel text area in one column, followed
		// by 27 pixels of space, and the profile label and field share a column of up to 365.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(GroupLayout.LEADING, layout.createSequentialGroup()
									.add(jLabel3, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(jPasswordField1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
								.add(GroupLayout.LEADING, layout.createSequentialGroup()
									.add(jLabel2, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(jTextField2, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)))
							.add(jTextArea1, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE))
					.add(27, 27, 27))
					.add(layout.createSequentialGroup()
						.add(jCheckBox1)
						.addContainerGap(379, Short.MAX_VALUE))
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
							.add(GroupLayout.LEADING, jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, jTextField1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
						)
					.addContainerGap(27, Short.MAX_VALUE))
				)
			)
		);
		// Vertically, the 127-pixel text area comes first, then 18 pixels, the checkbox, the
		// 17-pixel profile label, 15 pixels, the profile field and the two credential rows, each
		// label stretching to its field's height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup().addContainerGap()
			.add(jTextArea1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
			.add(18, 18, 18)
			.add(jCheckBox1)
			.addPreferredGap(LayoutStyle.UNRELATED)
			.add(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
			.add(15, 15, 15)
			.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.RELATED)
			.add(layout.createParallelGroup(GroupLayout.LEADING, false)
				.add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jTextField2))
			.addPreferredGap(LayoutStyle.RELATED)
			.add(layout.createParallelGroup(GroupLayout.LEADING, false)
				.add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPasswordField1))
		.addContainerGap(26, Short.MAX_VALUE))
		);
	}

	private void jCheckBox1StateChanged(javax.swing.event.ChangeEvent evt)
	{
            // Ticking enables the credential fields and makes them mandatory. Unticking empties
            // and disables them, so okToContinue then stores empty credentials.
            if (jCheckBox1.isSelected())
            {
                 bSelected = false;
                 jTextField2.setEnabled(true);
                 jPasswordField1.setEnabled(true);
            }
            else
            {
                    bSelected = true;
                    jTextField2.setText("");
                    jPasswordField1.setText("");
                    jTextField2.setEnabled(false);
                    jPasswordField1.setEnabled(false);
            }

	}

	/**
	 * Runs on keyPressed, before Swing applies the key to the field's text, so the check sees the
	 * text as it was; the focus-lost handler re-evaluates with the final text.
	 */
	private void jTextField1KeyPressed(java.awt.event.KeyEvent evt)
	{
            if (jTextField1.getText()!= null && jTextField1.getText().length() > 0)
            {
                gui.setNextButtonEnabled(true);
            }
            else
            {
                    gui.setNextButtonEnabled(false);
            }
	}

	private void jTextField1FocusLost(java.awt.event.FocusEvent evt) {
		// Only the Next-button toggle below affects the result, since okToContinue overwrites
		// strWebSphereFolder before using it.
		strWebSphereFolder  = jTextField1.getText();
		if (strWebSphereFolder.toString().length() > 0)
		{
			gui.setNextButtonEnabled(true);
		}
		else
		{
			gui.setNextButtonEnabled(false);
		}
	}

	private void jTextField1MouseClicked(java.awt.event.MouseEvent evt){
		// Only right clicks open the menu; the instanceof check guards the cast on the next line.
		if(javax.swing.SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof javax.swing.text.JTextComponent)
		{
			javax.swing.text.JTextComponent jComponent = (javax.swing.text.JTextComponent)evt.getSource();
			jComponent.requestFocus();
			// A fresh menu is built on every right click, with cut, copy, paste and delete
			// actions, a separator and select-all, all bound to the clicked component.
			javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			// Converts the click point into the component's coordinates so the menu opens where
			// the mouse was.
			java.awt.Point pt = javax.swing.SwingUtilities.convertPoint(evt.getComponent(),evt.getPoint(),jComponent);
			menu.show((javax.swing.text.JTextComponent)jComponent,pt.x,pt.y);
		}
	}

	private void jTextField2MouseClicked(java.awt.event.MouseEvent evt)
	{
		// Same right-click menu as the profile field's, here for the user-name field.
		if(javax.swing.SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof javax.swing.text.JTextComponent)
		{
			javax.swing.text.JTextComponent jComponent = (javax.swing.text.JTextComponent)evt.getSource();
			jComponent.requestFocus();
			javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			java.awt.Point pt = javax.swing.SwingUtilities.convertPoint(evt.getComponent(),evt.getPoint(),jComponent);
			menu.show((javax.swing.text.JTextComponent)jComponent,pt.x,pt.y);
		}
	}

	private void jPasswordField1MouseClicked(java.awt.event.MouseEvent evt)
	{
		// Same right-click menu again, for the password field; JPasswordField is a JTextComponent,
		// so the instanceof check passes.
		if(javax.swing.SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof javax.swing.text.JTextComponent)
		{
			javax.swing.text.JTextComponent jComponent = (javax.swing.text.JTextComponent)evt.getSource();
			jComponent.requestFocus();
			javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			java.awt.Point pt = javax.swing.SwingUtilities.convertPoint(evt.getComponent(),evt.getPoint(),jComponent);
			menu.show((javax.swing.text.JTextComponent)jComponent,pt.x,pt.y);
		}
	}


	/**
	 * The controls are created in initComponents; any access before setupUI runs finds null.
	 */
	private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
	private javax.swing.JTextField jTextField2;
}
