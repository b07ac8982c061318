/*
 * Loads four property sets once, in the static initializer, and serves them to callers. The
 * general settings come from eworkstyle.ini under the ini configuration path. A MIME map, an
 * upload MIME map and the error-code messages come from files under ini/ in the context path. Each
 * file is read only if it exists as a regular file; a missing file leaves its set empty, so
 * lookups return null or the caller's default. getPropertiesObject and getUploadPropertiesObject
 * hand out the shared static objects, so any change a caller makes is seen by every other caller.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class EWConnection {
    /**
     * Package-visible, and the only set here with no dedicated getter; callers read it by passing
     * it to getIniValue.
     */
    static Properties props;
    private static Properties propsForMime;
    private static Properties errorProp;
    private static Properties propsForMimeUpload;

    /**
     * Works on any Properties passed in, not only the sets of this class; a null properties
     * argument throws NullPointerException.
     */
    public static String getIniValue(final Properties properties, final String key) {
        return properties.getProperty(key);
    }

    public static String getIniValue(final Properties properties, final String key, final String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static String getMimeValue(final String key) {
        return EWConnection.propsForMime.getProperty(key);
    }

    public static String getMimeValue(final String key, final String defaultValue) {
        return EWConnection.propsForMime.getProperty(key, defaultValue);
    }

    public static String getMimeUploadValue(final String key) {
        return EWConnection.propsForMimeUpload.getProperty(key);
    }

    public static String getMimeUploadValue(final String key, final String defaultValue) {
        return EWConnection.propsForMimeUpload.getProperty(key, defaultValue);
    }

    public static Properties getPropertiesObject() {
        return EWConnection.propsForMime;
    }

    public static Properties getUploadPropertiesObject() {
        return EWConnection.propsForMimeUpload;
    }

    /**
     * Uses Hashtable.get rather than getProperty, so an unknown code returns null; load stores
     * only String values, so the cast holds for loaded entries.
     */
    public static synchronized String getErrorMessage(final String errorCode) {
        return (String)EWConnection.errorProp.get(errorCode);
    }

    static {
        EWConnection.props = new Properties();
        EWConnection.propsForMime = new Properties();
        EWConnection.errorProp = new Properties();
        EWConnection.propsForMimeUpload = new Properties();
        // eworkstyle.ini is looked up under the ini configuration path, while the other three
        // files are under ini/ in the context path; both paths are concatenated directly and must
        // end with a separator.
        final String iniConfigurationPath = EWContext.getIniConfigurationPath();
        final File file = new File(new StringBuffer().append(iniConfigurationPath).append("eworkstyle.ini").toString());
        try {
            if (file.isFile() && file.exists()) {
                final FileInputStream inStream = new FileInputStream(file);
                EWConnection.props.load(inStream);
                inStream.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final File file2 = new File(new StringBuffer().append(EWContext.getContextPath()).append("ini/mime.conf").toString());
        try {
            if (file2.isFile() && file2.exists()) {
                final FileInputStream inStream2 = new FileInputStream(file2);
                EWConnection.propsForMime.load(inStream2);
                inStream2.close();
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        final File file3 = new File(new StringBuffer().append(EWContext.getContextPath()).append("ini/uploadmime.conf").toString());
        try {
            if (file3.isFile() && file3.exists()) {
                final FileInputStream inStream3 = new FileInputStream(file3);
                EWConnection.propsForMimeUpload.load(inStream3);
                inStream3.close();
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        final File file4 = new File(new StringBuffer().append(EWContext.getContextPath()).append("ini/eworkstyleerrorcode.txt").toString());
        // Declared outside the try so the finally block can close the stream even when load fails.
        FileInputStream inStream4 = null;
        try {
            if (file4.isFile() && file4.exists()) {
                inStream4 = new FileInputStream(file4);
                EWConnection.errorProp.load(inStream4);
            }
        }
        catch (IOException ex4) {}
        finally {
            try {
                if (inStream4 != null) {
                    inStream4.close();
                }
            }
            catch (Exception ex5) {}
        }
    }
}
