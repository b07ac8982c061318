/*
 * Holds a file path and a password-protected flag; getPDFType asks PdfUtils whether the file is an
 * image PDF only while the flag is false, and it prints any exception from that check instead of
 * passing it on.
 */
package com.garlevel.eworkstyle.utilbeans;

import com.garlevel.niplj.codec.jbig2.PdfUtils;

public class PDFProperties {

	 public PDFProperties(String filepath){
		filePath=filepath;
	}
	PdfUtils pdfUtils = new PdfUtils();
	private boolean passProtectedStatus =false;
	private String filePath =null;
		
	public int getPageCount()
	{
		int intPageCount = 1;

		return intPageCount;
	}

	
	public char getPDFType() {
		char chrDocumentType ='N';
		// Call setPassProtectedStatus(true) first for a protected file so that the PdfUtils check
		// is skipped.
		if(!isPassProtectedStatus()){
			try {
				boolean pdfTypeStatus = pdfUtils.IsPDF_ImagePDF(filePath, 0);
				if (pdfTypeStatus) {
					chrDocumentType = 'I';
				} else {
					chrDocumentType = 'N';
				}						
			
			} catch (Exception ex) {
				ex.printStackTrace();
				ex.getMessage();
			}
		}
		return 'N';
	}

	public boolean isPassProtectedStatus() {
		return passProtectedStatus;
	}

	public void setPassProtectedStatus(boolean passProtectedStatus) {
		this.passProtectedStatus = passProtectedStatus;
	}
}
