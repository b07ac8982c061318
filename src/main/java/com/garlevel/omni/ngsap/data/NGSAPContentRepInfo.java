package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.xml.XMLParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one content repository: its access and secure modes, the DMS details for Prod, QA and Dev,
 * and its certificates. The constructor and toString use the same element names, so the output of
 * toString can be parsed again.
 */
public class NGSAPContentRepInfo {
	
	/**
	 * Name of the content repository - primary key
	 */
	private String contentRepositoryName = "";
	
	/**
	 * Access Mode for the content repository (R=Read, D=Delete, C=Create, U=Update)
	 */
	private String accessMode = "";
	
	/**
	 * Secure Mode for the content repository
	 */
	private String secureMode = "";
	
	/**
	 * Full DMS Information pertaining to Prod database
	 */
	private NGSAPDMSInfo dmsInfoProd = null;
	
	/**
	 * Full DMS Information pertaining to QA database
	 */
	private NGSAPDMSInfo dmsInfoQA = null;

	/**
	 * Full DMS Information pertaining to Development database
	 */
	private NGSAPDMSInfo dmsInfoDev = null;
	
	/**
	 * List of certificates for a particular content repository (Key is the upper-cased certificate name)
	 */
	private HashMap certificates = new HashMap();
	
	
	/**
	 * Default Constructor for the class NGSAPContentRepInfo
	 */
	public NGSAPContentRepInfo() {
		// Nothing to do
	}		
	
	/**
	 * Constructor for the class NGSAPContentRepInfo
	 * 
	 * @param data - XML data
	 */
	public NGSAPContentRepInfo(String data) {
		XMLParser parser = new XMLParser(data);
		
			contentRepositoryName = parser.getValueOf("ContentRepositoryName");
			accessMode = parser.getValueOf("AccessMode");
			secureMode = parser.getValueOf("SecureMode");
			
			// All three DMS objects are always created, even when their elements are absent. They
			// are built from whatever getValueOf returns, so none of the three is null right after
			// XML construction. Only the setters can make them null.
			dmsInfoProd = new NGSAPDMSInfo(parser.getValueOf("DMSInfoProd"));	
			dmsInfoQA = new NGSAPDMSInfo(parser.getValueOf("DMSInfoQA"));
			dmsInfoDev = new NGSAPDMSInfo(parser.getValueOf("DMSInfoDev"));
			
			NGSAPCertificate certificate = null;
			
			// The first certificate is read with getFirstValueOf and the rest with getNextValueOf.
			// That order matters, because getNextValueOf continues from the previous read.
			// Certificate keys are upper-cased, so names that differ only in case overwrite one
			// another, and the last one read wins.
			int count = parser.getNoOfFields("Certificate");
			if (count > 0) {
				certificate = new NGSAPCertificate(parser.getFirstValueOf("Certificate"));
				certificates.put(certificate.getCertificateName().toUpperCase(), certificate);

				for(int i=1; i<count; i++) {					
					certificate = new NGSAPCertificate(parser.getNextValueOf("Certificate"));
					certificates.put(certificate.getCertificateName().toUpperCase(), certificate);
				}					
			}
	}
	
	/**
	 * Returns the name of the content repository
	 * 
	 * @return String [contentRepositoryName]
	 */
	public String getContentRepositoryName() {
		return contentRepositoryName;
	}
	
	/**
	 * Sets the name of the content repository
	 * 
	 * @param contentRepositoryName - Logical name of the content repository
	 */
	public void setContentRepositoryName(String contentRepositoryName) {
		this.contentRepositoryName = contentRepositoryName;
	}
	
	/**
	 * Returns the access mode of the content repository
	 * 
	 * @return String [accessMode]
	 */
	public String getAccessMode() {
		return accessMode;
	}
	
	/**
	 * Sets the access mode of the content repository
	 * 
	 * @param accessMode - Access Mode for the content repository 
	 * (R=Read, D=Delete, C=Create, U=Update)
	 */
	public void setAccessMode(String accessMode) {
		this.accessMode = accessMode;
	}
	
	/**
	 * Returns the secure mode of the content repository
	 * 
	 * @return String [secureMode]
	 */
	public String getSecureMode() {
		return secureMode;
	}
	
	/**
	 * Sets the secure mode of the content repository
	 * 
	 * @param secureMode - Secure Mode for the content repository
	 */
	public void setSecureMode(String secureMode) {
		this.secureMode = secureMode;
	}
	
	/**
	 * Returns true if the access mode grants READ access on the content repository
	 * 
	 * @return boolean - flag to denote if the access mode contains READ access
	 */
	public boolean hasReadAccess() {
		boolean accessFlag = false;
		
		if (accessMode != null) {
			// Each access check looks for a single letter anywhere in the mode, ignoring case. For
			// example, "rcu" grants read, create and update but not delete. Any string that
			// contains the letter counts, whatever else it holds. A null mode grants nothing.
			if (accessMode.toLowerCase().indexOf("r") >= 0) {
				accessFlag = true;
			}
		}
		
		return accessFlag;
	}
	
	/**
	 * Returns true if the access mode grants DELETE access on the content repository
	 * 
	 * @return boolean - flag to denote if the access mode contains DELETE access
	 */
	public boolean hasDeleteAccess() {
		boolean accessFlag = false;
		
		if (accessMode != null) {
			if (accessMode.toLowerCase().indexOf("d") >= 0) {
				accessFlag = true;
			}
		}
		
		return accessFlag;
	}
	
	/**
	 * Returns true if the access mode grants CREATE access on the content repository
	 * 
	 * @return boolean - flag to denote if the access mode contains CREATE access
	 */
	public boolean hasCreateAccess() {
		boolean accessFlag = false;
		
		if (accessMode != null) {
			if (accessMode.toLowerCase().indexOf("c") >= 0) {
				accessFlag = true;
			}
		}
		
		return accessFlag;
	}
	
	/**
	 * Returns true if the access mode grants UPDATE access on the content repository
	 * 
	 * @return boolean - flag to denote if the access mode contains UPDATE access
	 */
	public boolean hasUpdateAccess() {
		boolean accessFlag = false;
		
		if (accessMode != null) {
			if (accessMode.toLowerCase().indexOf("u") >= 0) {
				accessFlag = true;
			}
		}
		
		return accessFlag;
	}	
	
	/**
	 * Returns the NGSAPDMSInfo object for Prod environment for the Content Repository
	 * 
	 * @return NGSAPDMSInfo [dmsInfoProd]
	 */
	public NGSAPDMSInfo getNGSAPDMSInfoProd() {
		return dmsInfoProd;
	}
	
	/**
	 * Sets the NGSAPDMSInfo object for Prod environment for the Content Repository
	 * 
	 * @param dmsInfoProd - NGSAPDMSInfo object for the Prod environment
	 */
	public void setNGSAPDMSInfoProd(NGSAPDMSInfo dmsInfoProd) {
		this.dmsInfoProd = dmsInfoProd;
	}
	
	/**
	 * Returns the NGSAPDMSInfo object for QA environment for the Content Repository
	 * 
	 * @return NGSAPDMSInfo [dmsInfoQA]
	 */
	public NGSAPDMSInfo getNGSAPDMSInfoQA() {
		return dmsInfoQA;
	}
	
	/**
	 * Sets the NGSAPDMSInfo object for QA environment for the Content Repository
	 * 
	 * @param dmsInfoQA - NGSAPDMSInfo object for the QA environment
	 */
	public void setNGSAPDMSInfoQA(NGSAPDMSInfo dmsInfoQA) {
		this.dmsInfoQA = dmsInfoQA;
	}
	
	/**
	 * Returns the NGSAPDMSInfo object for Development environment for the Content Repository
	 * 
	 * @return NGSAPDMSInfo [dmsInfoDev]
	 */
	public NGSAPDMSInfo getNGSAPDMSInfoDev() {
		return dmsInfoDev;
	}
	
	/**
	 * Sets the NGSAPDMSInfo object for Development environment for the Content Repository
	 * 
	 * @param dmsInfoDev - NGSAPDMSInfo object for the Development environment
	 */
	public void setNGSAPDMSInfoDev(NGSAPDMSInfo dmsInfoDev) {
		this.dmsInfoDev = dmsInfoDev;
	}
	
	/**
	 * Returns a map containing all the certificates for the content repository
	 * 
	 * @return HashMap [certificates]
	 */
	public HashMap getCertificates() {
		return certificates;
	}
	
	/**
	 * Sets a map containing all the certificates for the content repository
	 * 
	 * @param certificates - List of X.509 certificates (NGSAPCertificate) for the content repository.
	 * The upper-cased certificate name is the key.
	 */
	public void setCertificates(HashMap certificates) {
		// The map is stored as given, not copied. Lookups by getCertificateForName assume its keys
		// are already upper-cased names. If a caller passes a map with other keys, those entries
		// cannot be found by name.
		this.certificates = certificates;
	}
	
	/**
	 * Adds a certificate (of the type NGSAPCertificate) to the certificates MAP for the content repository
	 * 
	 * @param ngSAPCertificate -  X.509 certificate (NGSAPCertificate Object) 
	 * that has to be added to the list of certficates for the content repository
	 */
	public void addCertificateToMap(NGSAPCertificate ngSAPCertificate) {
		// Keying on the upper-cased name keeps lookups case-insensitive. A certificate whose name
		// matches an existing one, ignoring case, replaces it.
		certificates.put(ngSAPCertificate.getCertificateName().toUpperCase(), ngSAPCertificate);
	}
	
	/**
	 * Retrieves the certificate corresponding to the given name from the certificates list
	 * 
	 * @param certificateName -  Name of the certificate that has to be retrieved
	 * @return NGSAPCertificate
	 */
	public NGSAPCertificate getCertificateForName(String certificateName) {
		NGSAPCertificate ngSAPCertificate = null;
		
		// The name is upper-cased before lookup, so a null name throws NullPointerException. An
		// unknown name returns null.
		ngSAPCertificate = (NGSAPCertificate)certificates.get(certificateName.toUpperCase());
		
		return ngSAPCertificate;
	}
	
	/**
	 * Returns the count of all the certificates that are in the ACTIVE state
	 * 
	 * @return int - count of all the certificates with ACTIVE state for the content repository
	 */
	public int getActiveCertificateCount() {
		int certCount = 0;
		
		NGSAPCertificate ngSAPCertificate = null;
		Map.Entry e = null;
		
		for (Iterator itr = certificates.entrySet().iterator(); itr.hasNext(); ) {
			e =  (Map.Entry) itr.next();
			
			ngSAPCertificate = (NGSAPCertificate) e.getValue();
			// Counts certificates whose status is "ACTIVE", ignoring case. An empty map gives 0.
			if (ngSAPCertificate.isActiveFlag()) {
				certCount = certCount + 1;
			}
		}			
		
		return certCount;
	}
	
	/**
	 * This method returns the String representation of this NGSAPContentRepInfo Object
	 * 
	 * @return String [stringToReturn]
	 */
	@Override
	public String toString() {
		StringBuffer stringToReturn = new StringBuffer(100);
		
		stringToReturn.append("<SAPContentRepository>");
		stringToReturn.append("<ContentRepositoryName>"); stringToReturn.append(contentRepositoryName); stringToReturn.append("</ContentRepositoryName>");
		stringToReturn.append("<AccessMode>");  stringToReturn.append(accessMode); stringToReturn.append("</AccessMode>");
		stringToReturn.append("<SecureMode>");  stringToReturn.append(secureMode); stringToReturn.append("</SecureMode>");
		     
		stringToReturn.append("<DMSInfoProd>");
		if (dmsInfoProd != null) {
			stringToReturn.append(dmsInfoProd.toString());
		}
		stringToReturn.append("</DMSInfoProd>");
		
		stringToReturn.append("<DMSInfoQA>");
		if (dmsInfoQA != null) {
			stringToReturn.append(dmsInfoQA.toString());
		}
		stringToReturn.append("</DMSInfoQA>");
		
		stringToReturn.append("<DMSInfoDev>");
		if (dmsInfoDev != null) { 
			stringToReturn.append(dmsInfoDev.toString());
		}
		stringToReturn.append("</DMSInfoDev>");
		
		stringToReturn.append("<Certificates>");
		
		NGSAPCertificate ngSAPCertificate = null;
		Map.Entry e = null;
		
		// HashMap iteration order is unspecified, so the order of certificates in the output can
		// differ from the input order.
		for (Iterator itr = certificates.entrySet().iterator(); itr.hasNext(); ) {
			
			e =  (Map.Entry) itr.next();
			
			ngSAPCertificate = (NGSAPCertificate) e.getValue();
			stringToReturn.append(ngSAPCertificate.toString());
		}	
		
		stringToReturn.append("</Certificates>");
		
		
		stringToReturn.append("</SAPContentRepository>");
		
		return stringToReturn.toString();
	}
	
}
