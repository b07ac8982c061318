package com.garlevel.omni.jts.security;

import java.util.Base64;

/**
 * Turns binary data into text that can be written to a file or an XML value (Base64).
 */
public class EncodeImage
{
    public static StringBuffer encodeImageData(byte[] data)
    {
        return new StringBuffer(Base64.getEncoder().encodeToString(data));
    }
}
