package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.xml.XMLParser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data holder for one certificate. It is built from an XML fragment by the constructor, and
 * toString writes it back out with the same element names. CertificateDetails is the one
 * exception: it wraps the subject, issuer, serial number and fingerprint on output, while the
 * constructor reads those tags wherever they appear.
 */
public class NGSAPCertificate {
	
	/**
	 * Name of the certificate - primary key
	 */
	private String certificateName = "";
	
	/**
	 * Path of the certificate on the server
	 */
	private String certificatePath = "";
	
	/**
	 * Certificate date/time
	 */
	private Date certificateDate = null;
	
	/**
	 * Status of the certificate (ACTIVE marks an active certificate)
	 */
	private String certificateStatus = "";
	
	
	/**
	 * Flag to denote if the certificate is active
	 */
	private boolean activeFlag = false;
	
	/**
	 * Certificate Summary
	 */
	private String certSummary = "";
	
	/**
	 * Certificate Subject
	 */
	private String certSubject = "";
	
	/**
	 * Issuer of the certificate
	 */
	private String certIssuer = "";
	
	/**
	 *  Certificate Serial Number
	 */
	private String certSerialNo = "";
	
	/**
	 * Certificate Fingerprint
	 */
	private String certFingerPrint = "";
	
	
	/**
	 * Default Constructor for the class NGSAPCertificate
	 */
	public NGSAPCertificate() {
		// Nothing to do
	}	
	
	/**
	 * Constructor for the class NGSAPCertificate
	 * 
	 * @param data - XML data
	 */
	public NGSAPCertificate(String data) {
		XMLParser parser = new XMLParser(data);
			
			certificateName = parser.getValueOf("CertificateName");
			certificatePath = parser.getValueOf("CertificatePath");
			try {
				// The pattern has a single H, so hours are read without a leading zero, as in
				// "2010-03-05 7:04:09". The same pattern is used in toString, so a value written
				// there can be read back here.
				certificateDate = (new SimpleDateFormat("yyyy-MM-dd H:mm:ss")).parse(parser.getValueOf("CertificateDate"));
			} catch (Exception ex) {
				// Any parse failure replaces the date with the current time, and the failure is
				// not reported. A missing or malformed CertificateDate is therefore
				// indistinguishable from a certificate dated "now".
				certificateDate = new Date(System.currentTimeMillis());
			}
			certificateStatus = parser.getValueOf("CertificateStatus");
			
			certSummary = parser.getValueOf("CertificateSummary");
			certSubject = parser.getValueOf("CertificateSubject");
			certIssuer = parser.getValueOf("CertificateIssuer");
			certSerialNo = parser.getValueOf("CertificateSerialNo");
			certFingerPrint = parser.getValueOf("CertificateFingerPrint");
	}
	
	/**
	 * Returns the name or alias of the certificate
	 * 
	 * @return String [certificateName]
	 */
	public String getCertificateName() {
		return certificateName;
	}
	
	/**
	 * Sets the name or alias of the certificate
	 * 
	 * @param certificateName - Name (Alias) of the X.509 certificate
	 */
	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}
	
	/**
	 * Returns the certificate path
	 * 
	 * @return String [certificatePath]
	 */
	public String getCertificatePath() {
		return certificatePath;
	}
	
	/**
	 * Sets the certificate path
	 * 
	 * @param certificatePath - Path (on server system) where the certificate is stored
	 */
	public void setCertificatePath(String certificatePath) {
		this.certificatePath = certificatePath;
	}
	
	/**
	 * Returns the certificate date
	 * 
	 * @return Date [certificateDate]
	 */
	public Date getCertificateDate() {
		return certificateDate;
	}
	
	/**
	 * Sets the certificate date
	 * 
	 * @param certificateDate - Date Object of the certificate
	 */
	public void setCertificateDate(Date certificateDate) {
		this.certificateDate = certificateDate;
	}
	
	/**
	 * Returns the certificate status
	 * 
	 * @return String [certificateStatus]
	 */
	public String getCertificateStatus() {
		return certificateStatus;
	}
	
	/**
	 * Sets the certificate status
	 * 
	 * @param certificateStatus - Status of the X.509 certificate
	 */
	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}
	
	/**
	 * Returns the certificate summary
	 * 
	 * @return String [certSummary]
	 */
	public String getCertSummary() {
		return certSummary;
	}
	
	/**
	 * Sets the certificate summary
	 * 
	 * @param certSummary - Summary information about the X.509 certificate
	 */
	public void setCertSummary(String certSummary) {
		this.certSummary = certSummary;
	}
	
	/**
	 * Returns the X.509 certificate's subject
	 * 
	 * @return String [certSubject]
	 */
	public String getCertSubject() {
		return certSubject;
	}
	
	/**
	 * Sets the X.509 certificate's subject
	 * 
	 * @param certSubject - X.509 Certificate subject information
	 */
	public void setCertSubject(String certSubject) {
		this.certSubject = certSubject;
	}
	
	/**
	 * Returns the X.509 certificate's issuer
	 * 
	 * @return String [certIssuer]
	 */
	public String getCertIssuer() {
		return certIssuer;
	}
	
	/**
	 * Sets the X.509 certificate's issuer
	 * 
	 * @param certIssuer - X.509 Certificate issuer information
	 */
	public void setCertIssuer(String certIssuer) {
		this.certIssuer = certIssuer;
	}
	
	/**
	 * Returns the X.509 certificate's serial number
	 * 
	 * @return String [certSerialNo]
	 */
	public String getCertSerialNo() {
		return certSerialNo;
	}
	
	/**
	 * Sets the X.509 certificate's serial number
	 * 
	 * @param certSerialNo - The Serial number of the X.509 certificate
	 */
	public void setCertSerialNo(String certSerialNo) {
		this.certSerialNo = certSerialNo;
	}
	
	/**
	 * Returns the X.509 certificate's fingerprint
	 * 
	 * @return String [certFingerPrint]
	 */
	public String getCertFingerPrint() {
		return certFingerPrint;
	}
	
	/**
	 * Sets the X.509 certificate's fingerprint
	 * 
	 * @param certFingerPrint - The fingerprint of the X.509 certificate
	 */
	public void setCertFingerPrint(String certFingerPrint) {
		this.certFingerPrint = certFingerPrint;
	}
	
	/**
	 * Returns the X.509 certificate's active status
	 * 
	 * @return boolean - flag to denote if the certificate is ACTIVE or not
	 */
	public boolean isActiveFlag() {
		// The result depends only on certificateStatus, matched to "ACTIVE" without regard to
		// case. The activeFlag field is never read or written here, so setting a status is the
		// only way to change the result. A null status gives false.
		boolean status = false;
		
		if (certificateStatus != null) {
			if (certificateStatus.equalsIgnoreCase("ACTIVE")) {
				status = true;
			} else {
				status = false;
			}
		}
		
		return status;
	}	
	
	/**
	 * Returns a String representation of this NGSAPCertificate
	 * 
	 * @return String [stringToReturn]
	 */
	@Override
	public String toString() {
		StringBuffer stringToReturn = new StringBuffer(100);
		
		stringToReturn.append("<Certificate>");
		// Field values are appended as they are, with no escaping. A value containing markup
		// characters will change the structure of the output. A null field is written as the text
		// "null".
		stringToReturn.append("<CertificateName>"); stringToReturn.append(certificateName); stringToReturn.append("</CertificateName>");
		stringToReturn.append("<CertificatePath>");  stringToReturn.append(certificatePath); stringToReturn.append("</CertificatePath>");
		stringToReturn.append("<CertificateDate>");
		// This check assigns the current time to the field itself, so calling toString fixes the
		// date permanently. Later calls to getCertificateDate return that time instead of null.
		if (certificateDate == null) {
			certificateDate = new Date(System.currentTimeMillis());
		}
		stringToReturn.append((new SimpleDateFormat("yyyy-MM-dd H:mm:ss")).format(certificateDate)); 
		stringToReturn.append("</CertificateDate>");
		stringToReturn.append("<CertificateStatus>");  stringToReturn.append(certificateStatus); stringToReturn.append("</CertificateStatus>");
		stringToReturn.append("<CertificateSummary>");  stringToReturn.append(certSummary); stringToReturn.append("</CertificateSummary>");
		
		stringToReturn.append("<CertificateDetails>");
		stringToReturn.append("<CertificateSubject>");  stringToReturn.append(certSubject); stringToReturn.append("</CertificateSubject>");
		stringToReturn.append("<CertificateIssuer>");  stringToReturn.append(certIssuer); stringToReturn.append("</CertificateIssuer>");
		stringToReturn.append("<CertificateSerialNo>");  stringToReturn.append(certSerialNo); stringToReturn.append("</CertificateSerialNo>");
		stringToReturn.append("<CertificateFingerPrint>");  stringToReturn.append(certFingerPrint); stringToReturn.append("</CertificateFingerPrint>"); 		
		stringToReturn.append("</CertificateDetails>");
		
		stringToReturn.append("</Certificate>");
		
		return stringToReturn.toString();
	}
	
}
