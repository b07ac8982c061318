/*
 * Encrypts or decrypts a whole stream with a key derived afresh from the given key bytes on each
 * call. encrypt128 writes a 16-byte salt and 16-byte IV ahead of the ciphertext and decrypt128
 * reads those same 32 bytes back before deriving the key, so an encrypted stream is only readable
 * by decrypt128 with the same key bytes. Both end by closing the output stream.
 */
package com.garlevel.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 128-bit AES in CBC mode over streams. The 128-bit key is derived from the key bytes given with
 * PBKDF2 and a random salt; the encrypted stream starts with that salt and the random IV.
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
		byte[] salt = new byte[16], iv = new byte[16];
		if (mode == Cipher.ENCRYPT_MODE)
		{
			SecureRandom random = new SecureRandom();
			random.nextBytes(salt);
			random.nextBytes(iv);
			out.write(salt);
			out.write(iv);
		}
		else
		{
			DataInputStream dataIn = new DataInputStream(in);
			// DataInputStream adds no buffering, so after these reads the caller's stream is
			// positioned exactly at the ciphertext.
			dataIn.readFully(salt);
			dataIn.readFully(iv);
		}
		// ISO-8859-1 maps each byte 0 to 255 to exactly one char, so every key byte reaches
		// PBKDF2; 65536 iterations yield a 128-bit AES key.
		PBEKeySpec spec = new PBEKeySpec(new String(key, StandardCharsets.ISO_8859_1).toCharArray(), salt, 65536, 128);
		byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
		CipherOutputStream cOut = new CipherOutputStream(out, cipher);
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1)
			cOut.write(buf, 0, n);
		// Closing writes the final padded block on encryption, or checks and strips padding on
		// decryption, and also closes out.
		cOut.close();
	}
}
