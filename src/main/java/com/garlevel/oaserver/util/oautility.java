/*
 * Holds the server's ini settings and small string and stream helpers shared by the OA server
 * classes. A static block loads oaserver.ini once when the class is first used and, when its
 * RequestFor key is omnidocs, also loads odcablist.ini into a second property set that the two
 * cabinet-list methods read. The writeResponse methods push a byte form of a reply to a stream in
 * 1024-byte slices, and the tag helpers splice values into XML strings by text search rather than
 * parsing. ProcessString turns a fixed set of percent escapes back into characters.
 */
package com.garlevel.oaserver.util;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class oautility {
    
    /**
     * Stays empty if oaserver.ini is absent or fails to load, in which case every getIniValue(key)
     * call returns null.
     */
    static Properties properties = new Properties();
    /**
     * Created only when RequestFor is omnidocs; getODCabListFromIni and getODJTSInfoFromIni call
     * propertyNames on it, so they need that setting and a successful load.
     */
    static Properties odprop;
    
    static{
        byte[] iniData = null; 
        File f = new File(EWContext.getContextPath()+"ini/oaserver.ini");
        try { 
            // The ini file sits under the context path directly followed by "ini/oaserver.ini"; if
            // it is not a regular file nothing is loaded and no error is printed.
            if(f.isFile() && f.exists()) { 
                FileInputStream is = new FileInputStream(f); 
                properties.load(is);
                is.close();   
                // A missing RequestFor key makes getProperty return null, and the resulting
                // NullPointerException lands in the catch below, leaving odprop null.
                if(properties.getProperty("RequestFor").equalsIgnoreCase("omnidocs")){
                    odprop = new Properties();
                    String iniPath = EWContext.getIniConfigurationPath();
                    f = new File(iniPath+"odcablist.ini");
                    if(f.isFile() && f.exists()){
                        is = new FileInputStream(f);
                        odprop.load(is);
                        is.close();
                    }
                }
            }
        } catch(Exception ex) {   
            // Load failures are only printed; the class still initializes with whatever was read
            // so far.
            ex.printStackTrace();             
        }
    }
    
    public static String getIniValue(String iniKey){
        return properties.getProperty(iniKey);
    }
    
    public static String getIniValue(String iniKey, String defaultValue){
        return properties.getProperty(iniKey, defaultValue);
    }
    
    /**
     * Emits one CabinetStructure element per key that does not contain "$JTS", with every field
     * but the trimmed name fixed; keys come from a Properties enumeration, so their order is not
     * defined, and no cabinets give "".
     */
    public static String getODCabListFromIni(){
        String strXml = "";
        Enumeration e = odprop.propertyNames();       
        while (e.hasMoreElements()) {
            String strCabName = (String)e.nextElement();
            if(strCabName!=null && strCabName.indexOf("$JTS")== -1){
                strXml += "<CabinetStructure>";
                strXml += "<CabinetName>"+ strCabName.trim() +"</CabinetName>";
                strXml += "<CabinetType>WEB</CabinetType><ISSMSAddress>0</ISSMSAddress><ISConnectStr></ISConnectStr>"
                        +"<ISEnable>ENABLE</ISEnable><PortId>0</PortId><ISPassword></ISPassword><ISUser>0</ISUser>"
                        +"<DBPath></DBPath><DoBPath></DoBPath>";
                strXml += "</CabinetStructure>";
            }
        }
        return strXml;
    }
    
    /**
     * Finds the first key of the form cabName + "$JTS" (compared case-insensitively) and returns
     * the first two '$'-separated parts of its value joined by '#', for example value
     * "host$3333$x" gives "host#3333"; with no matching key it returns "".
     */
    public static String getODJTSInfoFromIni(String cabName){
        //Value : jtsIpAddress$jtsPort$...
        String JTSInfo = "";
        Enumeration e = odprop.propertyNames();       
        while (e.hasMoreElements()) {
            String strCabName = (String)e.nextElement();
            // The indexOf check comes first, so substring is only reached for keys that contain
            // "$JTS".
            if(strCabName!=null && strCabName.indexOf("$JTS")!= -1 && cabName.equalsIgnoreCase(strCabName.substring(0,strCabName.indexOf("$JTS")))){
                String strJtsList = odprop.getProperty(strCabName);
                JTSInfo = strJtsList.substring(0,strJtsList.indexOf("$"));
                strJtsList = strJtsList.substring(strJtsList.indexOf("$") + 1,strJtsList.length());
                JTSInfo += "#" + strJtsList.substring(0,strJtsList.indexOf("$"));
                break;
            }
        }
        return JTSInfo;
    }
    
    public static void writeResponse(String resXml, OutputStream os) throws IOException{
        // UTF-16LE gives two bytes per char and no byte order mark, so a 1500-char reply is 3000
        // bytes: two full 1024-byte writes and then 952 bytes.
        byte[] resB = resXml.getBytes("UTF-16LE");
        int totalChunks = resB.length / 1024;
        int extraChars = resB.length % 1024;
        for(int i=0;i<totalChunks;i++)
            os.write(resB,i*1024,1024);
        // When the length is an exact multiple of 1024 this final write has length zero and writes
        // nothing.
        os.write(resB,totalChunks*1024,extraChars);
        os.flush();
    }
    
    public static void writeResponse1(String resXml, OutputStream os) throws IOException{
        // Uses the platform default charset, so the byte count depends on the server's locale
        // settings.
        byte[] resB = resXml.getBytes();
        int totalChunks = resB.length / 1024;
        int extraChars = resB.length % 1024;
        for(int i=0;i<totalChunks;i++)
            os.write(resB,i*1024,1024);
        os.write(resB,totalChunks*1024,extraChars);
        os.flush();
    }
    
    public static void writeResponse(byte[] resB, OutputStream os) throws IOException{
        int totalChunks = resB.length / 1024;
        int extraChars = resB.length % 1024;
        
        // The wrapper is flushed but not closed, so the caller's stream stays open after the call.
        BufferedOutputStream bout = new BufferedOutputStream(new DataOutputStream(os));
        for(int i=0;i<totalChunks;i++)
            bout.write(resB,i*1024,1024);
        bout.write(resB,totalChunks*1024,extraChars);
        bout.flush();
    }
    
    /**
     * Inserts a new element as the first child of the first strParentTag element, matched
     * case-insensitively; for example ("A", "1", "Root", "<root><b/></root>") gives
     * "<root><A>1</A>\n<b/></root>". The input comes back unchanged when the parent tag is absent,
     * and name and value are inserted as given, without escaping.
     */
    public static String insertTagValue(String strTagName, String strTagValue, String strParentTag, String strInputXML)
    {
        String strCompleteTag = "<"+strParentTag.toUpperCase()+">";
        int nIndexOfParentTag = strInputXML.toUpperCase().indexOf(strCompleteTag);
        if(nIndexOfParentTag==-1)
            return strInputXML;
        
        // The split point is just past the parent's opening tag in the original string, so the
        // parent tag keeps its original case.
        StringBuffer strRemainingXML = new StringBuffer(strInputXML.substring(nIndexOfParentTag+strCompleteTag.length()));
        StringBuffer strModifiedXML = new StringBuffer(strInputXML.substring(0, nIndexOfParentTag+strCompleteTag.length()));
        
        //build tag and value
        strModifiedXML.append("<");
        strModifiedXML.append(strTagName);
        strModifiedXML.append(">");
        strModifiedXML.append(strTagValue);
        strModifiedXML.append("</");
        strModifiedXML.append(strTagName);
        strModifiedXML.append(">\n");
        
        //append remaining XML
        strModifiedXML.append(strRemainingXML.toString());
        return strModifiedXML.toString();
    }
    
    /**
     * Rounds up to whole kilobytes: 1024 gives 1, 1025 gives 2 and 0 gives 0.
     */
    public static int getSizeInKB(int docSize)
    {
        int iTempSize = (docSize/1024);
        if (docSize%1024 > 0)
            iTempSize++;
        return iTempSize;
    }
    
    /**
     * Replaces the text between the first opening and first closing strTagName tags, matched
     * case-insensitively while the original tag text is kept; for example ("name", "x",
     * "<Name>a</Name>") gives "<Name>x</Name>". Both tags need to be present in the input.
     */
    public static String replaceTagValue(String strTagName, String strTagValue, String strInputXML)
    {
        strTagName = strTagName.toUpperCase();
        String strInputXMLUpper = strInputXML.toUpperCase();

        int nIndexOfTag = strInputXMLUpper.indexOf("<"+strTagName+">");

        String strModifiedXML =
                new String(strInputXML.substring(0, nIndexOfTag + (new String("<"+strTagName+">")).length()));
        strModifiedXML = strModifiedXML + strTagValue;
        strModifiedXML =
                strModifiedXML + strInputXML.substring(strInputXMLUpper.indexOf("</"+strTagName+">"));

        return strModifiedXML;
    }
    
    /**
     * Decodes only the percent escapes listed below, each of which must use upper-case hex digits;
     * for example "a%20b" gives "a b", while "%0d" or any unlisted escape such as "%41" is copied
     * through as its three characters.
     */
    public static String ProcessString(String Instr) {
        char inarr[] = new char[Instr.length()];
        // Each step writes at most as many chars as it consumes (one or three for a three-char
        // escape, one for a plain char), so an output array of the input length always suffices.
        char outarr[] = new char[Instr.length()];

        int ptr = 0;
        int i = 0;

        Instr.getChars(0, Instr.length(), inarr, 0);

        while (i < Instr.length()) {
            // A '%' is always taken together with the two characters after it.
            if (inarr[i] == '%') {
                if (inarr[i + 1] == '0' && inarr[i + 2] == 'D') {
                    outarr[ptr++] = 13;
                } else if (inarr[i + 1] == '0' && inarr[i + 2] == 'A') {
                    outarr[ptr++] = 10;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '0') {
                    outarr[ptr++] = 32;
                } else if (inarr[i + 1] == '7' && inarr[i + 2] == 'E') {
                    outarr[ptr++] = 126;
                } else if (inarr[i + 1] == '6' && inarr[i + 2] == '0') {
                    outarr[ptr++] = 39;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '1') {
                    outarr[ptr++] = 33;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '3') {
                    outarr[ptr++] = 35;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '4') {
                    outarr[ptr++] = 36;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '5') {
                    outarr[ptr++] = 37;
                } else if (inarr[i + 1] == '5' && inarr[i + 2] == 'E') {
                    outarr[ptr++] = 94;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '6') {
                    outarr[ptr++] = 38;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '8') {
                    outarr[ptr++] = 40;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '9') {
                    outarr[ptr++] = 41;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == 'B') {
                    outarr[ptr++] = 43;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'D') {
                    outarr[ptr++] = 61;
                } else if (inarr[i + 1] == '7' && inarr[i + 2] == 'C') {
                    outarr[ptr++] = 124;
                } else if (inarr[i + 1] == '5' && inarr[i + 2] == 'C') {
                    outarr[ptr++] = 92;
                } else if (inarr[i + 1] == '7' && inarr[i + 2] == 'D') {
                    outarr[ptr++] = 125;
                } else if (inarr[i + 1] == '5' && inarr[i + 2] == 'D') {
                    outarr[ptr++] = 93;
                } else if (inarr[i + 1] == '7' && inarr[i + 2] == 'B') {
                    outarr[ptr++] = 123;
                } else if (inarr[i + 1] == '5' && inarr[i + 2] == 'B') {
                    outarr[ptr++] = 91;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'A') {
                    outarr[ptr++] = 58;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'B') {
                    outarr[ptr++] = 59;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '2') {
                    outarr[ptr++] = 34;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == '7') {
                    outarr[ptr++] = 39;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'F') {
                    outarr[ptr++] = 63;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == 'F') {
                    outarr[ptr++] = 47;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'E') {
                    outarr[ptr++] = 62;
                } else if (inarr[i + 1] == '3' && inarr[i + 2] == 'C') {
                    outarr[ptr++] = 60;
                } else if (inarr[i + 1] == '2' && inarr[i + 2] == 'C') {
                    outarr[ptr++] = 44;
                } else {
                    outarr[ptr++] = inarr[i];
                    outarr[ptr++] = inarr[i + 1];
                    outarr[ptr++] = inarr[i + 2];
                }
                // Both matched and unmatched escapes advance past all three characters.
                i += 3;
            } else {
                outarr[ptr++] = inarr[i++];
            }
        }

        // ptr is the number of chars actually produced, which is less than the input length
        // whenever an escape was decoded.
        return new String(outarr, 0, ptr);
    }
    
    
    
}
