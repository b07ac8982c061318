/*
 * Wraps a native library of certificate routines behind one shared instance. The routines cover
 * signature checking, adding a certificate to a PSE file and reading certificate details. The
 * details method is overloaded: one form returns text, and the other returns an int and takes an
 * extra certificate file path.
 */
package com.garlevel.omni.ngsap.util;

public class NGSAPSECVerify 
{
	
	 public native int verifySignature(String signedData, String signature, String PublicKey, String Hash,String encoding); 
	 public native int addCertToPSEFile(String pseName, String pathCert, String pathPse, String keyPass);
	 public native String getCertificateDetails(String pseName, String pathCert, String pathPseFile, String keyPass);
	 public native int getCertificateDetails(String pseName, String pathCert, String pathPseFile, String keyPass,String pathCertFile);
	 
	 /**
	  * Built during class initialization, so the library load in the constructor runs once, before
	  * getSharedInstance can return anything.
	  */
	 private static NGSAPSECVerify sharedInstance = new NGSAPSECVerify();
	    
		private NGSAPSECVerify()
		{	
		      NGSAPUtil.writeXML_Debug("[NGSAPSECVerify] init() ");
		      try
		      {
		        System.loadLibrary("ngsapcertificate");
		      }
		      catch (Exception exp)
		      {
		        NGSAPUtil.writeError(exp);
		      }
			}
		
		public static NGSAPSECVerify getSharedInstance()
		{
		  NGSAPUtil.writeXML_Debug("[NGSAPSECVerify] getSharedInstance() >> " + sharedInstance);
		  return sharedInstance;
		}
}
