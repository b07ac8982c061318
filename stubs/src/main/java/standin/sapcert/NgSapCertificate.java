// Stand-in for the native library "ngsapcertificate" behind com.garlevel.omni.ngsap.util.NGSAPSECVerify
// (its JNI glue is stubs/src/main/c/ngsapcertificate.c). The PSE, SAP's certificate store, is a
// PKCS#12 key store at PSE path + PSE name, opened with the PSE password. A secKey is a PKCS#7
// (CMS) signature with the signed URI string as detached content; BouncyCastle checks it.
// Arguments are taken in the order NGSAPUtil passes them.
package standin.sapcert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

public class NgSapCertificate
{
	/** 0 when every signer of the signature in signatureFile over uri has its certificate in the PSE and verifies. */
	public static int verifySignature(String signatureFile, String uri, String pseName, String psePath, String password)
	{
		try
		{
			CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(uri.getBytes(StandardCharsets.ISO_8859_1)),
					Files.readAllBytes(new File(signatureFile).toPath()));
			KeyStore pse = open(pseName, psePath, password);
			int result = 1;
			for (SignerInformation signer : signed.getSignerInfos().getSigners())
			{
				X509Certificate cert = null;
				for (Enumeration<String> aliases = pse.aliases(); cert == null && aliases.hasMoreElements();)
				{
					Certificate c = pse.getCertificate(aliases.nextElement());
					if (c instanceof X509Certificate && signer.getSID().match(new JcaX509CertificateHolder((X509Certificate) c)))
						cert = (X509Certificate) c;
				}
				if (cert == null || !signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)))
					return 1;
				result = 0;
			}
			return result;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** Adds the X.509 certificate in certFile to the PSE (made when missing), under the file's name. */
	public static int addCertToPSEFile(String certFile, String pseName, String psePath, String password)
	{
		try
		{
			KeyStore pse = open(pseName, psePath, password);
			pse.setCertificateEntry(new File(certFile).getName(), read(certFile));
			try (OutputStream out = new FileOutputStream(new File(psePath, pseName)))
			{
				pse.store(out, chars(password));
			}
			return 0;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** SUMMARY, SUBJECT, ISSUER, SERIALNO and FINGERPRINT (SHA-1) of the certificate in certFile. */
	public static String getCertificateDetails(String certFile, String pseName, String psePath, String password)
	{
		try
		{
			X509Certificate cert = read(certFile);
			StringBuilder fingerPrint = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()))
				fingerPrint.append(fingerPrint.length() == 0 ? "" : ":").append(String.format("%02X", b));
			String subject = cert.getSubjectX500Principal().getName();
			String issuer = cert.getIssuerX500Principal().getName();
			return "<SUMMARY>" + subject + ", valid from " + cert.getNotBefore() + " to " + cert.getNotAfter() + "</SUMMARY>"
					+ "<SUBJECT>" + subject + "</SUBJECT><ISSUER>" + issuer + "</ISSUER><SERIALNO>"
					+ cert.getSerialNumber().toString(16).toUpperCase() + "</SERIALNO><FINGERPRINT>" + fingerPrint
					+ "</FINGERPRINT>";
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private static KeyStore open(String pseName, String psePath, String password) throws Exception
	{
		KeyStore pse = KeyStore.getInstance("PKCS12");
		File file = new File(psePath, pseName);
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				pse.load(in, chars(password));
			}
		}
		else
			pse.load(null, null);
		return pse;
	}

	private static X509Certificate read(String certFile) throws Exception
	{
		try (InputStream in = new FileInputStream(certFile))
		{
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	private static char[] chars(String password)
	{
		return password == null ? new char[0] : password.toCharArray();
	}
}
