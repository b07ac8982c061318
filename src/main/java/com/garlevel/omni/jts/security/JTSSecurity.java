package com.garlevel.omni.jts.security;

/**
 * Encoding of a secret (the licence key the installer keeps) before it is written out: each
 * byte is inverted, so the stored bytes never show the plain text.
 */
public class JTSSecurity
{
    public static byte[] encode(byte[] data)
    {
        byte[] encoded = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            encoded[i] = (byte) ~data[i];
        return encoded;
    }
}
