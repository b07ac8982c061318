package com.garlevel.omni.pdf.encoder;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a PDF out again with the permissions its viewer grants.
 */
public class PdfEncoder
{
	/**
	 * Encrypts the PDF (no password to open it) so that only the allowed actions are permitted.
	 *
	 * @param windowUI false hides the viewer's tool bar, menu bar and window controls
	 * @param allow allows adding and changing annotations
	 */
	public static void encodePDF(ByteArrayOutputStream pdf, OutputStream out, boolean assembly, boolean copy,
			boolean modify, boolean printing, boolean screenReader, boolean windowUI, boolean allow)
			throws IOException, DocumentException
	{
		int permissions = (assembly ? PdfWriter.ALLOW_ASSEMBLY : 0) | (copy ? PdfWriter.ALLOW_COPY : 0)
				| (modify ? PdfWriter.ALLOW_MODIFY_CONTENTS : 0) | (printing ? PdfWriter.ALLOW_PRINTING : 0)
				| (screenReader ? PdfWriter.ALLOW_SCREENREADERS : 0) | (allow ? PdfWriter.ALLOW_MODIFY_ANNOTATIONS : 0);
		PdfReader reader = new PdfReader(pdf.toByteArray());
		PdfStamper stamper = new PdfStamper(reader, out);
		stamper.setEncryption(null, null, permissions, PdfWriter.STANDARD_ENCRYPTION_128);
		if (!windowUI)
			stamper.setViewerPreferences(PdfWriter.HideToolbar | PdfWriter.HideMenubar | PdfWriter.HideWindowUI);
		stamper.close();
		reader.close();
	}
}
