/*
 * Wizard panel that asks for the name of an instance folder under the server directory of
 * $JBOSS_PATH$ and accepts it only if that folder exists. setupUI builds the controls, reads the
 * path separator and localized texts, and fills the field from $JBOSS_INSTANCE_NAME$.
 * panelIsDisplayed caches gui and the frame and enables Next only for a non-empty field, and the
 * key and focus handlers keep Next in step with the field. okToContinue builds the instance path
 * and, on success, stores the name and path in $JBOSS_INSTANCE_NAME$ and $JBOSS_INSTANCE_PATH$;
 * otherwise it shows a localized message and stays on the panel.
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
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class GetJBossInstance extends CustomCodePanel
{
	private boolean isSetup = false;
	private CustomCodePanelProxy ccpp;
	
	String strInstanceName;
	/**
	 * strPathSep is set in setValuesOfControl; strJBossFolder and strInstancePath are built anew
	 * on each okToContinue call.
	 */
	String strInstancePath; String strJBossFolder; String strPathSep;
	GUIAccess gui;
	Frame f;
	private JLabel jLabel1;
	private JTextArea jTextArea1;
	private JTextField jTextField1;
	
	/**
	 * Going back is never blocked; Next is turned on first in case the handlers turned it off.
	 */
	public boolean okToGoPrevious() {
		
		gui.setNextButtonEnabled(true);
		return true;
	}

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
		// substitute resolves the variable to its current value, so a name accepted on an earlier
		// pass reappears in the field.
		String dumvalue=this.ccpp.substitute("$JBOSS_INSTANCE_NAME$");
		jTextField1.setText(dumvalue);
		isSetup = true;
		
		return true;
	}
	
	public void panelIsDisplayed(){
		System.out.println(strJBossFolder);
		gui = (GUIAccess) ccpp.getService(GUIAccess.class);
		f = gui.getFrame();
		
		
		// A prefilled name allows Next at once; an empty field keeps Next off until the user
		// types.
		String sinstance=jTextField1.getText();
		if (sinstance!=null && sinstance.length()>0) {
			gui.setNextButtonEnabled(true);
		}else {
			gui.setNextButtonEnabled(false);
		}
    }
	
	public boolean okToContinue(){
		strJBossFolder = (String)ccpp.getVariable("$JBOSS_PATH$");
		// Example: $JBOSS_PATH$ "/opt/as", separator "/" and name "default" give the folder
		// "/opt/as/server" and the instance path "/opt/as/server/default".
		strJBossFolder=strJBossFolder+strPathSep+"server";
		strInstanceName = jTextField1.getText();
		strInstancePath=strJBossFolder+strPathSep+jTextField1.getText();
		System.out.println("instance   "+strInstancePath);
		System.out.println("Old instance   "+strInstancePath);
		
		// With an empty name the path ends at ".../server/", which usually exists, so the explicit
		// length test is what rejects it.
		if(IsValidFolder(strInstancePath) && jTextField1.getText()!=null && jTextField1.getText().length()>0){

			ccpp.setVariable("$JBOSS_INSTANCE_NAME$", strInstanceName);
			ccpp.setVariable("$JBOSS_INSTANCE_PATH$", strInstancePath);
		       
		           
			return true;
		}
		// The localized message is passed through substitute so variable references inside it are
		// filled in before display.
		String message = ccpp.substitute(ccpp.getValue("GetJBossInstance.NoSuchInstance", SetInitialForCode.locale));
		GenericMethods.getOkWindow(f,message,"JBOSS5.0.1");
		return false;
	}
	
    public String getTitle(){
    	String retValue = super.getTitle();
    	return retValue;
    }
    
    
    private void setValuesOfControl(){
    	// Read through customCodePanelProxy rather than ccpp; okToContinue uses it as the join
    	// between path segments, so it must be set before then.
    	strPathSep = (String)customCodePanelProxy.getVariable("$prop.file.separator$");
	    jLabel1.setText(ccpp.getValue("GetJBossInstance.LabelText", SetInitialForCode.locale));	    
		jTextArea1.setText(ccpp.getValue("GetJBossInstance.TextAreaText", SetInitialForCode.locale));
		
    	
    }
    
	/**
	 * Only tests existence, and File.exists is true for a regular file as well as for a directory.
	 * Any exception, such as a SecurityException from exists, is returned as false.
	 */
	private boolean IsValidFolder(String path){

		try{
			String spath=path;
			File ipath=new File(spath);
			if(!ipath.exists()){
				return false;
			}
			return true;
		}catch(Exception ex){
			return false;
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

        jTextField1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                jTextField1MouseClicked(event);
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event) {
                jTextField1FocusLost(event);
            }
        });
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                jTextField1KeyPressed(event);
            }
        });

        // The field, label and text area share one non-resizable column whose widest member is the
        // text area at a preferred 369 px, followed by a trailing gap of at least 23 px.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextField1)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, jTextArea1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE))
            .addContainerGap(23, Short.MAX_VALUE))
        );
        // Top to bottom: the text area at 127 px, 30 px, the label at 20 px, 30 px, the field,
        // then at least 62 px below.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(jTextArea1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 127, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(30, 30, 30)
            .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(30, 30, 30)
            .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(62, Short.MAX_VALUE))
        );
    }

    /**
     * keyPressed fires before the typed character enters the field, so this sees the text as it
     * was before the key. The first character typed into an empty field therefore leaves Next off
     * until the next key or a focus change.
     */
    private void jTextField1KeyPressed(KeyEvent event) {
    	if(jTextField1.getText()!=null && jTextField1.getText().length()>0){
    		gui.setNextButtonEnabled(true);
    	}else{
    		gui.setNextButtonEnabled(false);
    	}  
    }

    /**
     * Re-evaluates on focus loss, which catches the final state that keyPressed may lag behind.
     */
    private void jTextField1FocusLost(FocusEvent event) {
    	if(jTextField1.getText()!=null && jTextField1.getText().length()>0){
    		gui.setNextButtonEnabled(true);
    	}else{
    		gui.setNextButtonEnabled(false);
    	}        
    }

/**
 * shows right mouse click menu
 * @param event
 */
    private void jTextField1MouseClicked(MouseEvent event) {
    	// Only a right click on a text component opens the menu, which makes the cast below safe.
    	if (SwingUtilities.isRightMouseButton(event) && event.getSource() instanceof JTextComponent)
        {
            JTextComponent jComponent = (JTextComponent)event.getSource();
            jComponent.requestFocus();

            JPopupMenu menu = new JPopupMenu();
            menu.add(new CutAction(jComponent));
            menu.add(new CopyAction(jComponent));
            menu.add(new PasteAction(jComponent));
            menu.add(new DeleteAction(jComponent));
            menu.addSeparator();
            menu.add(new SelectAllAction(jComponent));
            // Converts the click point into jComponent's coordinates so the menu appears at the
            // pointer.
            Point pt = SwingUtilities.convertPoint(
                            event.getComponent(),
                            event.getPoint(),
                            jComponent);
            menu.show(jComponent, pt.x, pt.y);
    	}
    }

}
