/*
 * Wizard panel that asks for an application server port, fills in a default, and checks the entry
 * against a range chosen from the $APP_SERVER$ variable. setupUI builds the controls, loads the
 * localized texts and calls showControls, which sets strPort, iLower, iUpper and strRangeMessage.
 * panelIsDisplayed then puts strPort into the field and caches the GUIAccess service and its
 * frame. okToContinue parses the field and stores a valid port in $APPSERVER_PORT$; otherwise it
 * shows strRangeMessage on that frame and keeps the wizard on this panel. The key and focus
 * handlers use gui, so panelIsDisplayed must run before them.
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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetAppServerInfo extends CustomCodePanel
{
	private boolean isSetup = false;
	private CustomCodePanelProxy ccpp;
	
	String strPort;
	String strIP;
	GUIAccess gui;
	/**
	 * iLower and iUpper are inclusive bounds for IsValidPort, and strRangeMessage is the text
	 * shown when a port falls outside them; all three are set only by showControls.
	 */
	int iLower;
	int iUpper;
	String strRangeMessage;
	/**
	 * Frame cached by panelIsDisplayed and used as the parent of the error dialog in okToContinue.
	 */
	Frame f;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JTextArea jTextArea1;
	private JTextField jTextField1;
	private JTextField jTextField2;
	
	/**
	 * Can run more than once. On a repeat call removeAll drops the components added last time, so
	 * initComponents does not stack a second set. The controls must exist before fonts and texts
	 * are applied, and showControls must run before panelIsDisplayed reads strPort.
	 */
	public boolean setupUI( CustomCodePanelProxy ccpp){
		if( isSetup ){
			removeAll();
		}
		this.ccpp = ccpp;
		initComponents();
		
		
        
		// Every control takes the panel's own font, so the panel matches the surrounding wizard.
		jTextArea1.setFont(super.getFont());
		jTextField1.setFont(super.getFont());
		jTextField2.setFont(super.getFont());
		jLabel1.setFont(super.getFont());
		jLabel2.setFont(super.getFont());
		setValuesOfControl();
		showControls();
		isSetup = true;
		
		return true;
	}
	
	/**
	 * Runs after setupUI when the panel is shown. The field gets the default port, and gui and f
	 * are cached for the handlers and for okToContinue. Next is enabled whatever the field holds.
	 */
	public void panelIsDisplayed(){
		jTextField1.setText(strPort);
		gui = (GUIAccess) ccpp.getService(GUIAccess.class);
		gui.setNextButtonEnabled(true);
		strPort = jTextField1.getText();
		f = gui.getFrame();
		gui.setNextButtonEnabled(true);
		
    }
	
	public boolean okToContinue(){
		// strPort is read from the field here, so a value typed without leaving the field is
		// what gets checked.
		strPort = jTextField1.getText();
		if(IsValidPort(strPort)){
			// Only a port that passes the range check reaches the installer variable; returning
			// false below keeps the user on this panel after the dialog.
			ccpp.setVariable("$APPSERVER_PORT$", strPort);
			System.out.println("Valid port");
			return true;
		}
		GenericMethods.getOkWindow(f,strRangeMessage,"TelteDex 8.0");
		return false;
	}
	
	/**
	 * Accepts a decimal integer inside iLower..iUpper inclusive. With the range 1024 to 64000,
	 * "8080" passes, while "80" and "64001" fail. An empty, null or non-numeric string such as
	 * "80a" makes parseInt throw, and the catch turns that into false. Spaces are not trimmed, so
	 * " 8080" also fails.
	 */
	private boolean IsValidPort(String pPort){
		int iPort;
		try{
			iPort = Integer.parseInt(pPort);
			if(iPort<iLower || iPort> iUpper){
				return false;
			}
			return true;
		}catch(Exception ex){
			return false;
		}
	}
	
    public String getTitle(){
    	String retValue = super.getTitle();
    	return retValue;
    }
    
    
    /**
     * Text area and labels get localized strings looked up by key for SetInitialForCode.locale;
     * jLabel2 uses a key from the port panel's set.
     */
    private void setValuesOfControl(){
		jTextArea1.setText(ccpp.getValue("GetServerInfoCustomPanel.TextAreaText", SetInitialForCode.locale));
		
		jLabel1.setText(ccpp.getValue("GetServerInfoCustomPanel.LabelText", SetInitialForCode.locale));
		jLabel2.setText(ccpp.getValue("GetPortCustomPanel.LabelText", SetInitialForCode.locale));
		
    	
    }
    
	// default port and allowed range depend on the selected application server
	private void showControls(){
		
		// Each prefix test is a separate if, so a value matching several prefixes gets the last
		// matching block. A value matching none leaves strPort null and both bounds at 0.
		Object objAppServer = ccpp.getVariable("$APP_SERVER$");
		System.out.println(objAppServer.toString());
		if(objAppServer.toString().startsWith("JBOSS")){
			// For this prefix the default 1099 lies inside 1024..64000, so accepting the prefilled
			// value passes the check.
			strPort = "1099";
			iLower = 1024;
			iUpper = 64000;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.JBOSSPortRange", SetInitialForCode.locale);
		}		
		
		if(objAppServer.toString().startsWith("WEBSPHERE")){
			strPort = "2809";
			iLower = 1;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.WEBSPHEREPortRange", SetInitialForCode.locale);
		}	
		
		if(objAppServer.toString().startsWith("ORACLE10G")){
			strPort = "3300";
			iLower = 1901;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.ORACLE10GPortRange", SetInitialForCode.locale);
		}	
	
		if(objAppServer.toString().startsWith("WEBLOGIC")){
			strPort = "7001";
			iLower = 1;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.WEBLOGICPortRange", SetInitialForCode.locale);
		}	
    }
	
    /**
     * Builds a fresh set of controls on every setupUI call and wires the listeners before
     * GroupLayout places them; the text area is disabled, so it only displays the instructions.
     */
    private void initComponents() {
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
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

        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });
        jTextField2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextField2KeyPressed(evt);
            }
        });

        // Horizontally, the text area, jLabel1 and jTextField1 share one column that starts at 400
        // px and grows with the panel; jLabel2 and jTextField2 sit below in a group with a
        // preferred width of 160 px.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTextArea1)
            .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
            .addContainerGap())
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextField2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
            .addContainerGap())))
        );
        // Top to bottom: the text area fixed at 124 px, an 18 px gap, jLabel1 at 20 px, the first
        // field, then jLabel2 and jTextField2, with at least 20 px left below.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(jTextArea1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 124, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jTextField2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(20, Short.MAX_VALUE))
        );
    }

    /**
     * Any key press turns Next on; an empty field turns it off only when the field loses focus.
     */
    private void jTextField1KeyPressed(KeyEvent evt) {
    	gui.setNextButtonEnabled(true);
    }

    /**
     * Copies the text into strPort and enables Next only for non-empty text; okToContinue still
     * re-reads and range-checks the field.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
    	strPort=jTextField1.getText();
    	if(strPort.length()>0){
    		gui.setNextButtonEnabled(true);
    	}else{
    		gui.setNextButtonEnabled(false);
    	}
    }

    private void jTextField2FocusLost(FocusEvent evt) {
        
    }

    private void jTextField2KeyPressed(KeyEvent evt) {
        
    }

}
