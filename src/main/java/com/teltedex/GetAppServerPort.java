/*
 * Wizard panel that asks for the application server port and stores it in $APP_SERVER_PORT$. As in
 * GetAppServerInfo, setupUI builds the controls and calls showControls, which chooses a default
 * port, an inclusive range and a localized range message from the prefix of $APP_SERVER$.
 * panelIsDisplayed fills the field and prefers a port already stored in $APP_SERVER_PORT$, so
 * returning to the panel shows the accepted value. okToContinue range-checks the field, then
 * either stores and logs the port or shows the range message and stays. The field also opens a
 * right-click edit menu.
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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class GetAppServerPort extends CustomCodePanel
{
	private boolean isSetup = false;
	private CustomCodePanelProxy ccpp;
	
	String strPort;
	GUIAccess gui;
	int iLower;
	int iUpper;
	String strRangeMessage;
	Frame f;
	private JLabel jLabel1;
	private JTextArea jTextArea1;
	private JTextField jTextField1;
	
	/**
	 * Going back is never blocked. Next is turned on first because jTextField1FocusLost may have
	 * turned it off for an empty field. This uses gui, so panelIsDisplayed must have run.
	 */
	public boolean okToGoPrevious() {
		
		gui.setNextButtonEnabled(true);
		return true;
	}

	/**
	 * Repeat calls clear the old components with removeAll before rebuilding. showControls must
	 * run here so that strPort holds the default before panelIsDisplayed.
	 */
	public boolean setupUI( CustomCodePanelProxy ccpp){
		if( isSetup ){
			removeAll();
		}
		this.ccpp = ccpp;
		initComponents();
		
		
		
		jTextArea1.setFont(super.getFont());
		jTextField1.setFont(super.getFont());
		jLabel1.setFont(super.getFont());
		setValuesOfControl();
		showControls();
		isSetup = true;
		
		return true;
	}
	
	public void panelIsDisplayed(){
		jTextField1.setText(strPort);
		gui = (GUIAccess) ccpp.getService(GUIAccess.class);
		// A port stored on an earlier pass replaces the default; a null or empty value keeps the
		// default from showControls.
		String sport=(String)this.ccpp.getVariable("$APP_SERVER_PORT$");
		if (sport!=null && sport.length()>0){
			jTextField1.setText(sport);
			gui.setNextButtonEnabled(true);
		}
		gui.setNextButtonEnabled(true);
		// strPort now holds whichever value ended up in the field.
		strPort = jTextField1.getText();
		f = gui.getFrame();
		gui.setNextButtonEnabled(true);
		
    }
	
	public boolean okToContinue(){
		strPort = jTextField1.getText();
		if(IsValidPort(strPort)){
			// Only a port inside iLower..iUpper is written to the variable.
			ccpp.setVariable("$APP_SERVER_PORT$", strPort);
			System.out.println("Valid port");
			
			System.err.println("Ok to continue called");
			// Reads the stored variable back through substitute and writes it to stderr, so the
			// value later steps will see appears in the log.
			String dummy = (String) ccpp.substitute("$APP_SERVER_PORT$");
			System.err.println("APP_SERVER_PORT Value" + dummy);			
			
			
			return true;
		}
		GenericMethods.getOkWindow(f,strRangeMessage,"TelteDex 8.0");
		return false;
	}
	
	/**
	 * Parses the text as an int and accepts it only inside iLower..iUpper inclusive. With the
	 * range 12401 to 12500, "12500" passes and "12400" fails. Empty or non-numeric text makes
	 * parseInt throw, which the catch returns as false.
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
    
    
    private void setValuesOfControl(){
		jTextArea1.setText(ccpp.getValue("GetPortCustomPanel.TextAreaText", SetInitialForCode.locale));
		jLabel1.setText(ccpp.getValue("GetPortCustomPanel.LabelText", SetInitialForCode.locale));
		
    	
    }
    
	// default port and allowed range depend on the selected application server
	private void showControls(){
		
		// The prefix tests are independent ifs, and the last match wins. The ORACLE10GR2 and
		// ORACLE10GR3 prefixes differ in their final character, so each value reaches only its own
		// block.
		Object objAppServer = ccpp.getVariable("$APP_SERVER$");
		System.out.println(objAppServer.toString());
		if(objAppServer.toString().startsWith("JBOSS")){
			strPort = "1099";
			iLower = 1024;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.JBOSSPortRange", SetInitialForCode.locale);
		}		
		
		if(objAppServer.toString().startsWith("WEBSPHERE")){
			strPort = "2809";
			iLower = 1024;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.WEBSPHEREPortRange", SetInitialForCode.locale);
		}	
		
		if(objAppServer.toString().startsWith("ORACLE10GR2")){
			strPort = "3300";
			iLower = 1024;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.ORACLE10GR2PortRange", SetInitialForCode.locale);
		}	
		
		if(objAppServer.toString().startsWith("ORACLE10GR3")){
			// This is the only narrow window: the default 12500 is the top of 12401..12500, so a
			// port such as 8080 or 12399 is rejected.
			strPort = "12500";
			iLower = 12401;
			iUpper = 12500;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.ORACLE10GR3PortRange", SetInitialForCode.locale);
		}	
	
		if(objAppServer.toString().startsWith("WEBLOGIC")){
			strPort = "7001";
			iLower = 1024;
			iUpper = 65535;
			strRangeMessage = ccpp.getValue("GetPortCustomPanel.WEBLOGICPortRange", SetInitialForCode.locale);
		}	
    }

    private void initComponents() {

        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAutoscrolls(false);
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(new Color(204, 204, 255), null));
        jTextArea1.setEnabled(false);
        // Tab from the disabled text area goes straight to the port field.
        jTextArea1.setNextFocusableComponent(jTextField1);

        // Clicks feed jTextField1MouseClicked, which opens the edit menu on a right click.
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

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextArea1)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
            .addContainerGap())
        );
        // Top to bottom: the text area fixed at 124 px, a 45 px gap, the label at 20 px, a 23 px
        // gap, the field, then at least 33 px below.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(jTextArea1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 124, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(45, 45, 45)
            .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(23, 23, 23)
            .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(33, Short.MAX_VALUE))
        );
    }

    private void jTextField1KeyPressed(KeyEvent evt) {
    	gui.setNextButtonEnabled(true);
    }

    /**
     * Enables Next only for non-empty text; the range check is left to okToContinue.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
    	strPort=jTextField1.getText();
    	if(strPort!=null && strPort.length()>0){
    		gui.setNextButtonEnabled(true);
    	}else{
    		gui.setNextButtonEnabled(false);
    	}
    }
/**
 * shows right mouse click menu
 * @param evt
 */
    private void jTextField1MouseClicked(MouseEvent evt) {
    	// Only a right click on a text component opens the menu, so the cast below always
    	// succeeds.
    	if (SwingUtilities.isRightMouseButton(evt) && evt.getSource() instanceof JTextComponent)
        {
            JTextComponent jComponent = (JTextComponent)evt.getSource();
            jComponent.requestFocus();

            // Each of the five action objects is given the clicked component; a separator sets the
            // last one apart.
            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            // Maps the click from the event's component into jComponent's coordinates so the menu
            // opens at the pointer; when both are the same field, the point is unchanged.
            Point pt = SwingUtilities.convertPoint(
                            evt.getComponent(),
                            evt.getPoint(),
                            jComponent);
            menu.show(jComponent, pt.x, pt.y);
    	}
    }
}
