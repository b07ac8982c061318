/*
 * Loads the provision settings once, when the class is first used, from ini/provision.ini under
 * the context path, and serves them by key. If the file is missing, its load error is printed and
 * lookups return null or the given default.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class EWAppUtil
{
    private static Properties propsForProv;
    
    public static String getProvisionVal(final String key) {
        return EWAppUtil.propsForProv.getProperty(key);
    }
    
    public static String getProvisionVal(final String key, final String defaultValue) {
        return EWAppUtil.propsForProv.getProperty(key, defaultValue);
    }
    
    EWAppUtil() {
    }
    
    static {
        EWAppUtil.propsForProv = new Properties();
        // The context path is joined with no separator, so it must already end with one.
        final File file = new File(new StringBuffer().append(EWContext.getContextPath()).append("ini/provision.ini").toString());
        try {
            if (file.isFile() && file.exists()) {
                final FileInputStream inStream = new FileInputStream(file);
                EWAppUtil.propsForProv.load(inStream);
                inStream.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
