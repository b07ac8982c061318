/*
 * Provides an installer wizard panel where the user picks a library version (2.1 or 3.0) and a
 * folder, typed or chosen with a file chooser, and may only move on once that folder passes file
 * checks. setupUI rebuilds the Swing components and fills their texts from localized resources
 * through the proxy. panelIsDisplayed then prefills the folder from an installer variable, fetches
 * the GUI service and frame, and sets the Next button from whether the field is empty.
 * okToContinue checks the folder for the files that the selected version and operating system
 * need, shows a localized dialog on failure, and on success writes the path and version back to
 * installer variables. Listeners on the text field and the button keep the Next button in step
 * with the field.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

// TelteDex PlugIn
public class GetSepLibrarypath extends CustomCodePanel {
	/**
	 * Set after the first setupUI, so a repeated setup removes the old components before
	 * initComponents adds new ones.
	 */
	private boolean isSetup = false;
	private CustomCodePanelProxy ccpp;
	/**
	 * Assigned only in panelIsDisplayed, so the other methods that toggle the Next button rely on
	 * that call having run first.
	 */
	GUIAccess gui;
	JFileChooser jFileChooser1;
	private GenericMethods genericMethods;

	/**
	 * Last folder path read from the text field; refreshed in panelIsDisplayed, okToContinue and
	 * EnableButton.
	 */
	String strSeplibrarypath;
	/**
	 * Set to true once the main jar for the chosen version is found; nothing shown here resets it
	 * to false.
	 */
	boolean bCheckContent;
	Object objAppServer;
	/**
	 * Variable reference that substitute turns into the stored library path; okToContinue writes
	 * the same variable.
	 */
	String strlibrarypathvariable = "$strlibrarypathvariable$";

	/**
	 * Owner frame for the message dialogs, taken from the GUI service in panelIsDisplayed and null
	 * until then.
	 */
	Frame frame;


	/** Creates new form */
	public GetSepLibrarypath() {
		// Builds the components once so the panel has a form before setupUI rebuilds them with the
		// proxy.
		initComponents();
	}

	public boolean okToGoPrevious(){
		// here set the Next button Enable User want to come again here

		gui.setNextButtonEnabled(true);
		return true;
	}
	// implement the setup method
	public boolean setupUI(CustomCodePanelProxy ccpp) {
		if (isSetup) {
			// Clears the previous setup's components so the rebuilt ones are not added a second
			// time.
			removeAll();
		}
		this.ccpp = ccpp;
		initComponents();
		// Fonts are copied only after initComponents, because each call creates new component
		// instances with default fonts.
		this.jLabel1.setFont(super.getFont());
		this.jButton1.setFont(super.getFont());
		this.jTextArea1.setFont(super.getFont());
		this.jTextField1.setFont(super.getFont());
		this.jLabel2.setFont(super.getFont());

		// Needs this.ccpp set above, since every text is looked up through it.
		setValuesOfControl();

		isSetup = true;
		return true;
	} // setupUI

	public void panelIsDisplayed() {

		// Enable Next Button
		this.jTextField1.setText(ccpp.substitute(strlibrarypathvariable));
		strSeplibrarypath = jTextField1.getText();
		// The GUI service and frame are fetched here rather than in setupUI; later Next toggles
		// and dialogs depend on them.
		gui = (GUIAccess) ccpp.getService(GUIAccess.class);
		this.frame = gui.getFrame();
		// An empty stored path leaves Next disabled until the user types or browses.
		if ((this.jTextField1.getText() != null)
				&& (this.jTextField1.getText().length() > 0)) {
			gui.setNextButtonEnabled(true);
		} else {

			gui.setNextButtonEnabled(false);
		}

	}

	public boolean okToContinue() {
		// Rereads the field because the user may have typed since the last EnableButton call.
		strSeplibrarypath = jTextField1.getText();
		// Order matters: IsValidFolder shows its own message for a missing file, and ContainFile
		// only runs after it succeeds, showing the blank-folder message when the folder is empty
		// or cannot be listed.
		if (IsValidFolder(strSeplibrarypath)) {
			if (ContainFile(strSeplibrarypath)) {
				// The path and version are saved only after both checks pass, so a rejected folder
				// leaves both variables as they were.
				ccpp.setVariable("$strlibrarypathvariable$", strSeplibrarypath);
				ccpp.setVariable("$strjcoversionvariable$", this.jComboBox1
						.getSelectedItem());
				System.err.println(ccpp
						.substitute("$strjcoversionvariable$"));

				System.out.println(ccpp
						.substitute("$strlibrarypathvariable$"));
				System.err
						.println("Ok To Continue called for saplibrary panelSEP library is not a blank");
				return true;
			} else {
				String strMessage = ccpp.getValue(
						"GetSeplibrarylocation.Message",
						SetInitialForCode.locale);
				GenericMethods.getOkWindow(frame, strMessage, "TelteDex 8.0");
				System.err
						.println("Ok To Continue calledBlank folder For library path");
				return false;
			}
		} else {
			// IsValidFolder has already shown any message, so none is shown here.
			return false;
		}
	}

	public String getTitle() {
		String retValue;
		retValue = super.getTitle();
		return retValue;
	}

	private void setValuesOfControl() {
		this.jTextArea1.setText(ccpp.getValue(
				"GetSeplibrarypanel.TextAreaText", SetInitialForCode.locale));
		this.jLabel1.setText(ccpp.getValue("GetJcoLibraryVersion.LabelText",
				SetInitialForCode.locale));
		this.jLabel2.setText(ccpp.getValue("GetJcoLibrarylocation.LabelText",
				SetInitialForCode.locale));
		this.jButton1.setText(ccpp.getValue(
				"GetJcoLibraryBrowse.LabelText", SetInitialForCode.locale));

	}

	// Checks that the folder holds the JCo files required for the selected version and OS
	private boolean IsValidFolder(String pPath) {

		try {
			System.out.println(pPath);
			// The OS comes from the installer's os.name property; on Windows the native files are
			// required besides the jar, elsewhere only the jar is checked.
			if (ccpp.substitute("$prop.os.name$").startsWith("Windows")) {
				// Checks stop at the first missing file and show that file's message, in the order
				// jar, librfc32.dll, sapjcorfc.dll; for example, a folder holding only sapjco.jar
				// reports the librfc32.dll message.
				if (this.jComboBox1.getSelectedItem().toString()
						.equalsIgnoreCase("2.1")) {
					String pPath1 = pPath + File.separator + "sapjco.jar";
					String pPath2 = pPath + File.separator + "librfc32.dll";
					String pPath3 = pPath + File.separator + "sapjcorfc.dll";
					File myFile = new File(pPath1);
					File myFile1 = new File(pPath2);
					File myFile2 = new File(pPath3);

					if (myFile.exists()) {
						bCheckContent = true;
						if (myFile1.exists()) {
							System.err.println("librfc32.dll is exist");
							if (myFile2.exists()) {
								System.err.println("sapjcorfc.dll is exist");
								return true;
							} else {
								String strMessage = ccpp.getValue(
										"Getsapjcorfc.dllDoesNotExist.Message",
										SetInitialForCode.locale);
								GenericMethods.getOkWindow(frame, strMessage,
										"TelteDex 8.0");
								return false;
							}

						} else {
							String strMessage = ccpp.getValue(
									"Getlibrfc32.dllDoesNotExist.Message",
									SetInitialForCode.locale);
							GenericMethods.getOkWindow(frame, strMessage,
									"TelteDex 8.0");
							return false;
						}

					} else {
						String strMessage = ccpp.getValue(
								"Getsapjco.jarDoesNotExist.Message",
								SetInitialForCode.locale);
						GenericMethods.getOkWindow(frame, strMessage,
								"TelteDex 8.0");
						return false;
					}
				} else if (this.jComboBox1.getSelectedItem().toString()
						.equalsIgnoreCase("3.0")) {
					String pPath1 = pPath + File.separator + "sapjco3.jar";
					String pPath2 = pPath + File.separator + "sapjco3.dll";
					
					File myFile = new File(pPath1);
					File myFile1 = new File(pPath2);
					
					if (myFile.exists()) {
						bCheckContent = true;
						if (myFile1.exists()) {
							System.err.println("sapjco3.dll is exist");
							return true;
						} else {
							String strMessage = ccpp.getValue(
									"Getsapjco3.dllDoesNotExist.Message",
									SetInitialForCode.locale);
							GenericMethods.getOkWindow(frame, strMessage,
									"TelteDex 8.0");
							return false;
						}

					}else {
						String strMessage = ccpp.getValue(
								"Getsapjco3.jarDoesNotExist.Message",
								SetInitialForCode.locale);
						GenericMethods.getOkWindow(frame, strMessage,
								"TelteDex 8.0");
						return false;
					}		
										
								
				} else {
					// Any other selection fails without a dialog; the combo box only offers 2.1
					// and 3.0.
					return false;
				}
			} else {
				// On other systems no native file names are tested, only the jar for the selected
				// version.
				if (this.jComboBox1.getSelectedItem().toString()
						.equalsIgnoreCase("2.1")) {
					String pPath1 = pPath + File.separator + "sapjco.jar";
					File myFile = new File(pPath1);
					if (myFile.exists()) {
						bCheckContent = true;
						return true;
					} else {
						String strMessage = ccpp.getValue(
								"Getsapjco.jarDoesNotExist.Message",
								SetInitialForCode.locale);
						GenericMethods.getOkWindow(frame, strMessage,
								"TelteDex 8.0");
						return false;
					}
				} else if (this.jComboBox1.getSelectedItem().toString()
						.equalsIgnoreCase("3.0")) {
					String pPath1 = pPath + File.separator + "sapjco3.jar";
					File myFile = new File(pPath1);
					if (myFile.exists()) {
						bCheckContent = true;
						return true;
					} else {
						String strMessage = ccpp.getValue(
								"Getsapjco3.jarDoesNotExist.Message",
								SetInitialForCode.locale);
						GenericMethods.getOkWindow(frame, strMessage,
								"TelteDex 8.0");
						return false;
					}
				} else {
					return false;
				}

			}
		} catch (Exception e) {
			// Any exception, such as a null selection reaching toString, is reported as an invalid
			// folder with no message.
			return false;
		}

	} // IsValidFolder

	private boolean ContainFile(String strFolder) {
		try {
			File myFile = new File(strFolder);
			// list returns null when the path is not a directory or cannot be read; the resulting
			// NullPointerException is caught and reported as false.
			String[] strFiles = myFile.list();
			int iLength = strFiles.length;
			// The folder passes only if it holds at least one entry of any kind.
			if (iLength <= 0)
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}

	} // ContainFile

	private void EnableButton() {
		strSeplibrarypath = jTextField1.getText();
		// Enables Next for any non-empty text without checking the folder; validation waits for
		// okToContinue.
		if (strSeplibrarypath.length() > 0) {
			gui.setNextButtonEnabled(true);
		} else {
			gui.setNextButtonEnabled(false);
		}
	}

	private void callFileChooser() {
		System.out.println("File chooser event called");
		// The chooser comes from the shared GenericMethods instance, and its dialog is parented to
		// this panel with an Open button label.
		genericMethods = GenericMethods.GetInstance();
		jFileChooser1 = genericMethods.ShowFileChooser();
		int result = jFileChooser1.showDialog(GetSepLibrarypath.this, "Open");
		// Cancelling or closing the dialog leaves the field and the Next state unchanged.
		if (result == JFileChooser.APPROVE_OPTION) {
			jTextField1.setText(jFileChooser1.getSelectedFile().toString());
			// Enable Button
			EnableButton();

		}

	}

	/**
	 * Creates the form components, their listeners and the layout.
	 */
	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jComboBox1 = new JComboBox<String>();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jTextField1 = new JTextField();
		jButton1 = new JButton();

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		// Exactly two versions are offered, matching the two branches that IsValidFolder checks.
		jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[] { "2.1", "3.0" }));

		jTextField1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextField1ActionPerformed(evt);
			}
		});
		// Leaving the field re-evaluates Next from its content.
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jTextField1FocusLost(evt);
			}
		});
		// Any key press enables Next at once, before the character reaches the field; losing focus
		// later disables it again if the field is empty.
		jTextField1.addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextField1KeyPressed(evt);
			}
		});
		// Both a mouse click and any key press while the button has focus open the chooser, and
		// the action handler adds nothing to either.
		jButton1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jButton1MouseClicked(evt);
			}
		});
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jButton1.addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButton1KeyPressed(evt);
			}
		});

		// Sizes are fixed pixels: a text area 98 high, and a field at least 277 wide beside a
		// button 95 wide.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup().addContainerGap()
								.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE))
						.add(layout.createSequentialGroup().add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(jTextField1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
												.addPreferredGap(LayoutStyle.UNRELATED)
												.add(jButton1, GroupLayout.PREFERRED_SIZE, 95,
														GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(jLabel2, GroupLayout.PREFERRED_SIZE, 233,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED, 149, Short.MAX_VALUE)))))
						.addContainerGap())
				.add(layout.createSequentialGroup().add(18, 18, 18)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jComboBox1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
						.add(125, 125, 125)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup()
				.addContainerGap().add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout
						.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createSequentialGroup()
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.add(jButton1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(63, Short.MAX_VALUE)));
	}

	private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
	{

	}

	private void jButton1MouseClicked(java.awt.event.MouseEvent evt) {
		callFileChooser();
	}

	private void jButton1KeyPressed(java.awt.event.KeyEvent evt) {
		callFileChooser();
	}

	private void jTextField1KeyPressed(java.awt.event.KeyEvent evt) {
		gui.setNextButtonEnabled(true);
	}

	private void jTextField1FocusLost(java.awt.event.FocusEvent evt) {
		EnableButton();
	}

	/**
	 * Each initComponents call reassigns these fields, so references taken before a setupUI point
	 * to discarded components.
	 */
	private JButton jButton1;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JTextField jTextField1;

}
