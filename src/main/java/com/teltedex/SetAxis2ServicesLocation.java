/*
 * Works out where the Axis2 web application keeps its services folder for the chosen application
 * server and stores that absolute path in $AXIS2_SERVICES_FOLDER_LOCATION$. install selects a
 * branch by the prefix of $APP_SERVER$ and builds the path from that server's instance, profile or
 * domain variable. It records success or failure through the installer's CustomError service.
 * Nothing is thrown to the installer; failures are only logged.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sets the installer variable AXIS2_SERVICES_FOLDER_LOCATION.
 */
public class SetAxis2ServicesLocation extends CustomCodeAction {
	public void install(InstallerProxy ip) throws InstallException {
		File fAxis2ServicesDir=null, fIntermDir=null;
		boolean bLocationFound=false;
		FilenameFilter ffAxis2DirFilter=null;
		// The same CustomError instance collects either the success message, the not-found error
		// or the exception report, and log() writes whichever was built.
		CustomError errAxis2Message = (CustomError) ip.getService(CustomError.class);
		try {
			String strAppServer = ip.substitute("$APP_SERVER$");

			if (strAppServer.startsWith("JBOSS")) {
				// This is the JBoss section
				String strAppServerInstancePath = ip.substitute("$JBOSS_INSTANCE_PATH$");
				// For example $JBOSS_INSTANCE_PATH$ /opt/jboss/server/default gives
				// /opt/jboss/server/default/deploy/axis2.war/WEB-INF/services; the folder is not
				// checked for existence.
				fAxis2ServicesDir = new File(strAppServerInstancePath
												 + File.separator + "deploy"
												 + File.separator + "axis2.war"
												 + File.separator + "WEB-INF"
												 + File.separator + "services");
				ip.setVariable("$AXIS2_SERVICES_FOLDER_LOCATION$", fAxis2ServicesDir.getAbsolutePath());
				System.out.println("the value of axis2_services_folder_location" + ip.getVariable("$AXIS2_SERVICES_FOLDER_LOCATION$"));
				bLocationFound = true;
			}
			else if (strAppServer.startsWith("WEBSPHERE")) {
				// This is the WebSphere section
				String strAppServerInstancePath = ip.substitute("$WEBSPHERE_PROFILE_PATH$");
				fIntermDir = new File(strAppServerInstancePath + File.separator
										  + "installedApps");
				// If installedApps is not a directory, bLocationFound stays false and the error
				// branch below is logged with an empty path.
				if (fIntermDir.isDirectory()) {
					ffAxis2DirFilter = new FilenameFilter() {
						public boolean accept(File dir, String name) {
							// matches() needs the whole name to fit, so "node01Cell" is accepted
							// while "CellA" is not.
							Matcher mDirFilter = Pattern.compile(".*Cell").matcher(name);
							return mDirFilter.matches();
						}
					};
					String[] strFileList = fIntermDir.list(ffAxis2DirFilter);
					// The first listed entry that is a directory is used; File.list gives no
					// guaranteed order, so with several cell folders the choice is not fixed.
					for(String subDir: strFileList) {
						if (new File(fIntermDir.getAbsolutePath() + File.separator + subDir).isDirectory()) {
							String strAxis2ServicesDirPath = fIntermDir.getAbsolutePath()
																	 + File.separator + subDir
																	 + File.separator + "axis2_war.ear"
																	 + File.separator + "axis2.war"
																	 + File.separator + "WEB-INF"
																	 + File.separator + "services";
							fAxis2ServicesDir = new File(strAxis2ServicesDirPath);
							break;
						}
					}
					ip.setVariable("$AXIS2_SERVICES_FOLDER_LOCATION$", fAxis2ServicesDir.getAbsolutePath());
					System.out.println("the value of axis2_services_folder_location" + ip.getVariable("$AXIS2_SERVICES_FOLDER_LOCATION$"));
					bLocationFound = true;
				}
			}
			else if (strAppServer.startsWith("ORACLE10GR3")) {
				// This is the Oracle section
				String strAppServerInstancePath = ip.substitute("$ORACLE10G_INSTANCE_PATH$");
				// Only ORACLE10GR3 is handled here; an ORACLE10GR2 value reaches the error branch.
				fAxis2ServicesDir = new File(strAppServerInstancePath
												 + File.separator + "applications"
												 + File.separator + "axis2"
												 + File.separator + "axis2"
												 + File.separator + "WEB-INF"
												 + File.separator + "services");
				ip.setVariable("$AXIS2_SERVICES_FOLDER_LOCATION$", fAxis2ServicesDir.getAbsolutePath());
				System.out.println("the value of axis2_services_folder_location" + ip.getVariable("$AXIS2_SERVICES_FOLDER_LOCATION$"));
				bLocationFound = true;
			}
			else if (strAppServer.startsWith("WEBLOGIC")) {
				// This is the WebLogic section
				String strAppServerInstancePath = ip.substitute("$WEBLOGIC_DOMAIN_PATH$");
				// Any WEBLOGIC prefix, such as WEBLOGIC81 or WEBLOGIC92, shares this
				// domain-relative path.
				fAxis2ServicesDir = new File(strAppServerInstancePath
												 + File.separator + "applications"
												 + File.separator + "axis2"
												 + File.separator + "WEB-INF"
												 + File.separator + "services");
				ip.setVariable("$AXIS2_SERVICES_FOLDER_LOCATION$", fAxis2ServicesDir.getAbsolutePath());
				System.out.println("the value of axis2_services_folder_location" + ip.getVariable("$AXIS2_SERVICES_FOLDER_LOCATION$"));
				bLocationFound = true;
			}

			if (bLocationFound == true) {
				errAxis2Message.appendMessage("Axis2 Folder Location is set to : " + fAxis2ServicesDir.getAbsolutePath());
				errAxis2Message.setLogDescription("Axis2 Services Folder : ");
				errAxis2Message.setRemedialText("Location set successfully.");
				errAxis2Message.log();
			}
			else {
				// Reaching this branch means no path was built, so the null check yields an empty
				// path; code 97 is passed with the message.
				errAxis2Message.appendError("Axis2 Folder Location could not be set to : "
						+ (fAxis2ServicesDir != null ? fAxis2ServicesDir.getAbsolutePath() : ""), 97);
				errAxis2Message.setLogDescription("Axis2 Assumed Services Folder : ");
				errAxis2Message.setRemedialText("Location set ERROR.");
				errAxis2Message.log();
			}
		}//Try Ends
		catch (Exception exception) {
			// Any exception is reported with its message through the same error service and is not
			// rethrown, so the install continues.
			errAxis2Message.appendError("Class : SetAxis2ServicesLocation Error/Exception ", 97);
			errAxis2Message.setLogDescription("Exception occured : " + exception.getMessage());
			errAxis2Message.setRemedialText("Check with installer variable AXIS2_SERVICES_FOLDER_LOCATION.");
			errAxis2Message.log();
		}//Catch Ends
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
	}

	public String getInstallStatusMessage() {
		return "Setting Axis2 \"services\" folder location...";
	}

	public String getUninstallStatusMessage() {
		// Since uninstall does nothing, no uninstall status text is provided and asking for it
		// throws.
		throw new UnsupportedOperationException("Not supported at all!");
	}
}
