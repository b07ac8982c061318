/*
 * Installer panel that asks for a license key and turns the entered key into a set of TRUE/FALSE
 * feature variables. setupUI builds the widgets and loads the localized texts plus any earlier
 * $CD-KEY$ value. panelIsDisplayed fetches the GUI service into the static gui field, which the
 * key, click and action handlers then use to enable Next. okToContinue reads the trimmed field,
 * records it, and compares it case-insensitively against a fixed list of keys. A match writes all
 * eight feature variables and lets the wizard move on; any other text holds it on this panel.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;

public class GetLicenseKey extends CustomCodePanel {

boolean bIsSelected = false;

/**
 * Static, so the GUI service stored by panelIsDisplayed is shared by every instance of this class;
 * it stays null until that method first runs.
 */
public static GUIAccess gui;

/**
 * Re-enables the shared Next button before allowing the move back, so it needs gui to have been
 * set by panelIsDisplayed.
 */
public boolean okToGoPrevious()
{
gui.setNextButtonEnabled(true);
return true;
}

/**
 * Set after the first setupUI, so a later call clears the old widgets before initComponents builds
 * new ones.
 */
private boolean isSetup = false;
private CustomCodePanelProxy ccpp;
/**
 * Last trimmed key text; setValuesOfControl, okToContinue, panelIsDisplayed and the focus handler
 * all overwrite it.
 */
private String strKey="";
String  strmessage ;
Frame f,x;


 

	/**
	 * Builds fresh components on every call, then applies the panel's font to all three; that
	 * replaces the fixed 11-point font the text area gets in initComponents.
	 */
	public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
		if (isSetup){
			this.removeAll();
		}
		ccpp = customCodePanelProxy;
		this.initComponents();
		jTextArea1.setFont(super.getFont());
		jTextField1.setFont(super.getFont());
		jLabel1.setFont(super.getFont());
		setValuesOfControl();
		isSetup = true;
		return true;
	}
	
	private void setValuesOfControl() {

// Both texts come from localized resources, looked up by the locale held in
// SetInitialForCode.locale.
jTextArea1.setText(ccpp.getValue("GetLiscenceKeyCustomPanel.TextAreaText",SetInitialForCode.locale));	
jLabel1.setText(ccpp.getValue("GetLiscenceKeyCustomPanel.LabelText",SetInitialForCode.locale));
// $CD-KEY$ pre-fills the field, so a key known from earlier is shown again; if the variable is
// unset the cast gives null, which setText treats as empty, and the re-read gives strKey the
// trimmed field text rather than the raw variable.
strKey=(String)ccpp.getVariable("$CD-KEY$");
jTextField1.setText(strKey);
strKey=jTextField1.getText().trim();

System.err.println("key setting again when we called next Previous button" +strKey);

	}
	@Override
	public String getTitle() {
		String retValue = super.getTitle();
		return retValue;
	}



	// Each known license key enables its own set of installable features.
	public boolean okToContinue() {
		
		boolean flag =false;

    // Trimming here and matching with equalsIgnoreCase mean outer blanks and letter case do not
    // matter, so a key typed in lower case with a trailing space still matches its upper-case
    // literal.
    strKey=jTextField1.getText().trim();
		 
		  
    // The key is stored before it is matched, so a rejected key is still recorded in
    // $USER_LISENCE_KEY$.
    ccpp.setVariable("$USER_LISENCE_KEY$",strKey);
    
			  System.err.println("the value of text field is   " + strKey);
			  
			  // Each branch writes all eight feature variables, so accepting a key after a
			  // different earlier key replaces every flag instead of adding to them; only the
			  // flags a branch sets to TRUE end up enabled.
			  if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-OFADAP-DE21ADE30AGUIA")){
			    	flag = true;
			    	ccpp.setVariable("$TelteDex_SAP_Adapters$","TRUE");
			    	ccpp.setVariable("$Accounts_Payable$","FALSE");
			    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
			    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
			    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
			    	ccpp.setVariable("$PrintList_Archival$","FALSE");
			    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","FALSE");
			    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
			    	return true;
			    	
			  }
			  
			  
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-SAPAP-INVPAARCLKA")){
				    	flag = true;
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","FALSE");
				    	ccpp.setVariable("$Accounts_Payable$","TRUE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
				    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
				    	ccpp.setVariable("$PrintList_Archival$","FALSE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","FALSE");
				    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
				    	return true;
				    	
				  } 
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-OFADAPAP-DE21ADE30AGUIAINVPAARCLKA")){
				    	flag = true;
				    	
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","TRUE");
				    	ccpp.setVariable("$Accounts_Payable$","TRUE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
				    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
				    	ccpp.setVariable("$PrintList_Archival$","FALSE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","FALSE");
				    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
				    	return true;
				    	
				  }
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-OSSAPOST-ARCLKAFUNINV")){
				    	flag = true;
				    	
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","FALSE");
				    	ccpp.setVariable("$Accounts_Payable$","FALSE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
				    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
				    	ccpp.setVariable("$PrintList_Archival$","FALSE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","TRUE");
				    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
				    	return true;
				    	
				  } 
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-OSSAPOST-ARCLKAFUNINVWFMIROMIR7FB60FV60")){
				    	flag = true;
				    	
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","FALSE");
				    	ccpp.setVariable("$Accounts_Payable$","FALSE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
				    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
				    	ccpp.setVariable("$PrintList_Archival$","FALSE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","TRUE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","TRUE");
				    	ccpp.setVariable("$Early_archival_workflow$","TRUE");
				    	return true;
				    	
				  } 
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-ORPRLSARC")){
				    	flag = true;
				    	
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","FALSE");
				    	ccpp.setVariable("$Accounts_Payable$","FALSE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","FALSE");
				    	ccpp.setVariable("$SAP_Content_Repository$","FALSE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","FALSE");
				    	ccpp.setVariable("$PrintList_Archival$","TRUE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","FALSE");
				    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
				    	return true;
				    	
				  }
			  	else if(strKey.equalsIgnoreCase("OFSAPADDON-10-09302009-SAPARCLINK-CRWALSERUDSER")) {

				    	flag = true;
				    	
				    	ccpp.setVariable("$TelteDex_SAP_Adapters$","FALSE");
				    	ccpp.setVariable("$Accounts_Payable$","FALSE");
				    	ccpp.setVariable("$SAP_Image_Enablement$","TRUE");
				    	ccpp.setVariable("$SAP_Content_Repository$","TRUE");
				    	ccpp.setVariable("$Asynchronous_Archive_Link_Service$","TRUE");
				    	ccpp.setVariable("$PrintList_Archival$","FALSE");
				    	ccpp.setVariable("$SAP_Scan_and_Auto_post_solution$","FALSE");
				    	ccpp.setVariable("$Early_archival_workflow$","FALSE");
				    	return true;
				    	
				  }
			  
			  
			  if(flag){
				    		   return true;
				    }
			  
			  
			  else{
				  // An unmatched or empty key returns false, keeping the wizard on this panel
				  // while $USER_LISENCE_KEY$ still holds whatever was typed.
				  return false;
			  }

	}
		
	/**
	 * Runs each time the panel is shown; fetching GUIAccess here is what makes gui and the frame f
	 * usable by the handlers and by okToGoPrevious.
	 */
	public void panelIsDisplayed()
	{
		System.out.println("text Cleared");
		gui = (GUIAccess)ccpp.getService(GUIAccess.class);
		f=gui.getFrame();
		
		strKey=String.valueOf(jTextField1.getText().trim());
	}
	
	/**
	 * Creates new widgets and wires the field's listeners; the text area is disabled, so it only
	 * displays the instruction text.
	 */
	private void initComponents() {

		jTextArea1 = new JTextArea();
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();

		jTextArea1.setColumns(20);
		jTextArea1.setFont(new Font("Verdana", 0, 11));
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setAutoscrolls(false);
		jTextArea1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		jTextArea1.setEnabled(false);

		
		// Mouse clicks, Enter and key presses all enable Next regardless of the text, so Next
		// becomes available as soon as the user touches the field.
		jTextField1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextField1MouseClicked(evt);
			}
		});
		jTextField1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
				jTextField1ActionPerformed(evt);
			}
		});
 // Losing focus stores the field's current text in a variable, separate from the key check.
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
		// Vertically the panel stacks a 118-pixel text area, a 48-pixel gap, the 20-pixel label,
		// an 18-pixel gap and the field; horizontally the text area and field grow from 444 pixels
		// while the label stays at 364.
		GroupLayout layout = new GroupLayout(this);
	

		this.setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(layout.createParallelGroup(GroupLayout.LEADING)
		            .add(jTextArea1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
		            .add(jTextField1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
		            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE))
		        .addContainerGap())
		);
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
		    .add(layout.createSequentialGroup()
		        .addContainerGap()
		        .add(jTextArea1, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
		        .add(48, 48, 48)
		        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
		        .add(18, 18, 18)
		        .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		        .addContainerGap(29, Short.MAX_VALUE))
		);
	}

	
	
	/**
	 * Requires panelIsDisplayed to have set gui before any key is pressed.
	 */
	private void jTextField1KeyPressed(KeyEvent evt)
	{
		gui.setNextButtonEnabled(true);
 	}
 	/**
 	 * This writes to $USER_INPUT_RESULT_KEY$, which is separate from the $USER_LISENCE_KEY$ that
 	 * okToContinue sets.
 	 */
 	private void jTextField1FocusLost(FocusEvent evt)
 	{ 	
// Rewritten on every focus loss, whether or not okToContinue later accepts the key.
strKey=String.valueOf(jTextField1.getText().trim());
ccpp.setVariable("$USER_INPUT_RESULT_KEY$",strKey);
 	System.out.println("Key is   "+strKey);
 }

	private void jTextField1ActionPerformed(ActionEvent evt)
	{
		gui.setNextButtonEnabled(true);
	}

	private void jTextField1MouseClicked(MouseEvent evt) {
		gui.setNextButtonEnabled(true);
		// Right-click only: focuses the field and shows a popup built from CutAction, CopyAction,
		// PasteAction, DeleteAction and SelectAllAction, each bound to the clicked component.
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
		// Maps the click from the event's component into the field's coordinates; the listener
		// sits on this same field, so the point comes back unchanged and the menu opens where the
		// user clicked.
		Point pt = (Point) SwingUtilities.convertPoint(evt.getComponent(), (int)evt.getPoint().getX(),(int)evt.getPoint().getY(),jComponent);
		menu.show(jComponent,(int)pt.getX(), (int)pt.getY()) ;
		}
	}
	
	/**
	 * Built anew by every initComponents call, so references held from an earlier setupUI point at
	 * removed widgets.
	 */
	private JLabel jLabel1;
	private JTextArea jTextArea1;
	private JTextField jTextField1;
	
	}
