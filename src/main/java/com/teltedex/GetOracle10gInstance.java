/*
 * Panel that asks for an instance name under the directory in $ORACLE10G_PATH$ and, when
 * $APP_SERVER$ is "ORACLE10GR3", also a user name and password. setupUI decides the R3 flag and
 * loads the labels and the path separator. panelIsDisplayed fetches the GUI service, shows or
 * hides the credential fields, pre-fills all three from installer variables and enables Next only
 * when the name is non-empty. okToContinue builds the instance path from the base path, the j2ee
 * folder and the name, requires that path to exist, and in R3 mode requires non-blank credentials
 * before storing them. Key and focus events on the name field keep Next in step with whether that
 * field is empty.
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
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class GetOracle10gInstance extends CustomCodePanel 
{
	private boolean isSetup = false;
	private CustomCodePanelProxy ccpp;
	String  strOracle10gInstanceName, strOracle10gInstancePath;
	/**
	 * Typed as Object because both hold raw installer variable values; okToContinue reads them
	 * through toString.
	 */
	Object strOracle10gFolder, strPathSep; 
	/**
	 * Chosen in setupUI and read by panelIsDisplayed, okToContinue and setValuesOfControl to
	 * switch the credential fields on or off.
	 */
	private boolean isOracleR3 = false;
	GUIAccess gui;	
	Frame f;
	
	public boolean okToGoPrevious()
	{
		gui.setNextButtonEnabled(true);
		return true;
	}

	/**
	 * The R3 flag has to be decided before setValuesOfControl, which fills the credential labels
	 * only in that mode.
	 */
	public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) 
	{
			if (isSetup)
			this.removeAll();
			ccpp = customCodePanelProxy;
			
			// substitute resolves the variable's text, and only a case-insensitive match of
			// "ORACLE10GR3" switches the panel into credential mode.
			if(ccpp.substitute("$APP_SERVER$").equalsIgnoreCase("ORACLE10GR3"))
				isOracleR3 = true;
			
			this.initComponents();			
			jTextArea1.setFont(super.getFont());
			jTextField1.setFont(super.getFont());
			jTextField2.setFont(super.getFont());
 			jPasswordField1.setFont(super.getFont());
			jLabel1.setFont(super.getFont());
			jLabel2.setFont(super.getFont());
			jLabel3.setFont(super.getFont());
			setValuesOfControl();
			isSetup = true;
			return true;
	}

	/**
	 * Runs on every display, so all three fields are refilled from the installer variables and any
	 * unsaved typing is replaced.
	 */
	public void panelIsDisplayed()
	{
		System.out.println(strOracle10gFolder);
		
		gui = (GUIAccess)ccpp.getService(GUIAccess.class);
		f=gui.getFrame();
		
		// Credentials are only asked for on Oracle 10g R3
		jTextField2.setEnabled(isOracleR3);
		jTextField2.setVisible(isOracleR3);
		jPasswordField1.setEnabled(isOracleR3);
		jPasswordField1.setVisible(isOracleR3);
		jLabel2.setVisible(isOracleR3);
		jLabel3.setVisible(isOracleR3);

		
		// Stored values come back here, so after okToContinue has saved them a return to this
		// panel shows the same entries.
		jTextField1.setText(ccpp.substitute("$ORACLE10G_INSTANCE_NAME$"));
		jTextField2.setText(ccpp.substitute("$ORACLE10G_USERNAME$"));
		jPasswordField1.setText(ccpp.substitute("$ORACLE10G_PASSWORD$"));
				
		// Next starts enabled only when a name was pre-filled; an empty $ORACLE10G_INSTANCE_NAME$
		// leaves it disabled until the name-field handlers see text.
		if(jTextField1.getText()!=null && jTextField1.getText().length() > 0)
			gui.setNextButtonEnabled(true);
		else
			gui.setNextButtonEnabled(false);
	}



	public boolean okToContinue() 
	{
		// Rebuilt from the variable on each call, so pressing Next again does not append j2ee
		// twice; for example base /opt/app, separator "/" and name home give the checked path
		// /opt/app/j2ee/home.
		strOracle10gFolder = customCodePanelProxy.getVariable("$ORACLE10G_PATH$");
 		strOracle10gFolder = strOracle10gFolder.toString()+strPathSep.toString()+"j2ee";
		
		// The name is used untrimmed, so spaces typed around it become part of both the stored
		// name and the checked path.
		strOracle10gInstanceName = jTextField1.getText();
		strOracle10gInstancePath = strOracle10gFolder.toString()+strPathSep.toString()+jTextField1.getText();
		System.out.println("Profile   "+strOracle10gInstancePath);		

		System.out.println("New profile   "+strOracle10gInstancePath);
		if(IsValidFolder(strOracle10gInstancePath))
		{
			// Name and path are stored before the credential checks, so they remain set even when
			// a blank user name or password then blocks the move.
			ccpp.setVariable("$ORACLE10G_INSTANCE_NAME$", strOracle10gInstanceName);
			ccpp.setVariable("$ORACLE10G_INSTANCE_PATH$", strOracle10gInstancePath);
 
			if(isOracleR3)
			{
				// Checks run in order, so a blank user name is reported before a blank password
				// and only one message appears per attempt.
				if(jTextField2.getText().length()==0)
				{
					String strMessage =  ccpp.getValue("GetOracle10gInstance.UserNameBlankMessage",SetInitialForCode.locale);
					// Message dialogs use the frame f taken in panelIsDisplayed, so that method
					// must have run first.
					GenericMethods.getOkWindow(f,strMessage,"TelteDex 8.0");
					return false;
				}
				else if(String.valueOf(jPasswordField1.getPassword()).length()==0)
				{
					String strMessage =  ccpp.getValue("GetOracle10gInstance.PasswordBlankMessage",SetInitialForCode.locale);
					GenericMethods.getOkWindow(f,strMessage,"TelteDex 8.0");
					return false;
				}
				ccpp.setVariable("$ORACLE10G_USERNAME$", jTextField2.getText().trim());
				ccpp.setVariable("$ORACLE10G_PASSWORD$", String.valueOf(jPasswordField1.getPassword()).trim());
			}
			
 
			return true;
		}
		else
		{
			String strMessage =  ccpp.getValue("GetOracle10gInstance.NoSuchInstance",SetInitialForCode.locale);
			GenericMethods.getOkWindow(f,strMessage,"TelteDex 8.0");
			return false;
		}
	}

	/**
	 * Accepts any existing path, file or directory; any exception during the check counts as not
	 * valid, so okToContinue shows the no-such-instance message.
	 */
	private boolean IsValidFolder(String pPath)
	{
		try
		{		
			File myFile = new File(pPath);
			if(!myFile.exists())
			{
				return false;
			}
			else
				return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	@Override
	public String getTitle() {
		String retValue = super.getTitle();
		return retValue;
	}

	private void setValuesOfControl() {
		// The platform separator loaded here is what okToContinue joins path parts with, so
		// setupUI must run before okToContinue.
		strPathSep  = ccpp.getVariable("$prop.file.separator$");
		jLabel1.setText(ccpp.getValue("GetOracle10gInstance.LabelText",SetInitialForCode.locale));
		jTextArea1.setText(ccpp.getValue("GetOracle10gInstance.TextAreaText",SetInitialForCode.locale));
		// Credential labels get text only in R3 mode; otherwise panelIsDisplayed keeps them
		// hidden.
		if(isOracleR3)
		{
			jLabel2.setText(ccpp.getValue("GetOracle10gInstance.UserNameText",SetInitialForCode.locale));
			jLabel3.setText(ccpp.getValue("GetOracle10gInstance.PasswordText",SetInitialForCode.locale));
		}
	}	

	/**
	 * Only the name field gets key and focus listeners that drive Next; the user name and password
	 * fields get just the right-click menu.
	 */
	private void initComponents()
	{
		jTextArea1 = new JTextArea();
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jTextField2 = new JTextField();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jPasswordField1 = new JPasswordField();
		
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setAutoscrolls(false);
		jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
		jTextArea1.setEnabled(false);
		jTextField1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextField1MouseClicked(evt);
			}
		});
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
		
		// Horizontally the name field, label and text area grow from 365 pixels, and each
		// credential row puts a 164-pixel label beside a field that grows from 197; vertically the
		// 127-pixel text area comes first, then the label, the name field and the two credential
		// rows.
		GroupLayout layout = new GroupLayout(this);
		

		this.setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(layout.createParallelGroup(GroupLayout.LEADING)
		            .add(jTextField1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
		            .add(jLabel1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
		            .add(jTextArea1, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
		            .add(layout.createSequentialGroup()
		                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(LayoutStyle.RELATED)
		                .add(jPasswordField1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE))
		            .add(layout.createSequentialGroup()
		                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(LayoutStyle.RELATED)
		                .add(jTextField2, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)))
		       .add(27, 27, 27))
		);
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
		        .add(30, 30, 30)
		        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		        .add(21, 21, 21)
		        .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addPreferredGap(LayoutStyle.RELATED)
		        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
		            .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		            .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		        .addPreferredGap(LayoutStyle.RELATED)
		        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
		            .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		            .add(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		        .addContainerGap(29, Short.MAX_VALUE))
		);
	}

	
	
	/**
	 * Next is enabled exactly when the name field holds at least one character.
	 */
	private void jTextField1KeyPressed(KeyEvent evt)
	{
		if(jTextField1.getText()!=null && jTextField1.getText().length() > 0)
			gui.setNextButtonEnabled(true);
		else
			gui.setNextButtonEnabled(false);
 	}
 	/**
 	 * Repeats the key-press check when focus leaves the name field, so Next also follows text
 	 * changed by paste or by the popup menu.
 	 */
 	private void jTextField1FocusLost(FocusEvent evt)
 	{
		if(jTextField1.getText()!=null && jTextField1.getText().length() > 0)
			gui.setNextButtonEnabled(true);
		else
			gui.setNextButtonEnabled(false); 	
 	}
	

	/**
	 * Right-click only: focuses the field and opens the shared edit popup at the click point,
	 * converted into the field's coordinates.
	 */
	private void jTextField1MouseClicked(MouseEvent evt) {
  		if (SwingUtilities.isRightMouseButton(evt)&&(evt.getSource() instanceof JTextComponent))
		{
			JTextComponent jComponent = (JTextComponent)evt.getSource();
			jComponent.requestFocus();
			JPopupMenu menu = new JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			Point pt = (Point) SwingUtilities.convertPoint(evt.getComponent(), (int)evt.getPoint().getX(),(int)evt.getPoint().getY(),jComponent);
			menu.show(jComponent,(int)pt.getX(), (int)pt.getY()) ;
		}
	}
 	
	 
	/**
	 * Same right-click popup as the name field, but no Next handling, since the user name is
	 * checked only in okToContinue.
	 */
	private void jTextField2MouseClicked(MouseEvent evt) {
  		if (SwingUtilities.isRightMouseButton(evt)&&(evt.getSource() instanceof JTextComponent))
		{
			JTextComponent jComponent = (JTextComponent)evt.getSource();
			jComponent.requestFocus();
			JPopupMenu menu = new JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			Point pt = (Point) SwingUtilities.convertPoint(evt.getComponent(), (int)evt.getPoint().getX(),(int)evt.getPoint().getY(),jComponent);
			menu.show(jComponent,(int)pt.getX(), (int)pt.getY()) ;
		}
	}
	 
 	
	/**
	 * The password field gets the same right-click popup, bound to the JPasswordField itself.
	 */
	private void jPasswordField1MouseClicked(MouseEvent evt) {
 		if (SwingUtilities.isRightMouseButton(evt)&&(evt.getSource() instanceof JTextComponent))
		{
			JTextComponent jComponent = (JTextComponent)evt.getSource();
			jComponent.requestFocus();
			JPopupMenu menu = new JPopupMenu();
			menu.add(new CutAction(jComponent));
			menu.add(new CopyAction(jComponent));
			menu.add(new PasteAction(jComponent));
			menu.add(new DeleteAction(jComponent));
			menu.addSeparator();
			menu.add(new SelectAllAction(jComponent));
			Point pt = (Point) SwingUtilities.convertPoint(evt.getComponent(), (int)evt.getPoint().getX(),(int)evt.getPoint().getY(),jComponent);
			menu.show(jComponent,(int)pt.getX(), (int)pt.getY()) ;
		}
	}
	
	/**
	 * Recreated by every initComponents call; panelIsDisplayed and okToContinue always work on the
	 * current set.
	 */
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextArea jTextArea1;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JPasswordField  jPasswordField1;
	

}
