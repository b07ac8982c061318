package com.garlevel.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 128-bit AES over streams; the 128-bit key is the MD5 digest of the key bytes given.
 */
public class Cryptography
{
	public static void encrypt128(InputStream in, OutputStream out, byte[] key) throws IOException, GeneralSecurityException
	{
		crypt(Cipher.ENCRYPT_MODE, in, out, key);
	}

	public static void decrypt128(InputStream in, OutputStream out, byte[] key) throws IOException, GeneralSecurityException
	{
		crypt(Cipher.DECRYPT_MODE, in, out, key);
	}

	private static void crypt(int mode, InputStream in, OutputStream out, byte[] key) throws IOException, GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
		CipherOutputStream cOut = new CipherOutputStream(out, cipher);
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1)
			cOut.write(buf, 0, n);
		cOut.close();
	}
}
