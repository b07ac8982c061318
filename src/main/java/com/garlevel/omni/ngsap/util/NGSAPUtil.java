/*
 * Static helpers for a content server: they load and save its XML configuration, turn request
 * strings into command names, check access letters, build the string a signature covers, and pass
 * a decoded signature to NGSAPSECVerify. Request XML goes to a back-end server through NGEjbClient
 * or DMSCallBroker. Folder ids, volume ids and data-class definitions fetched from the back end
 * are kept in static synchronized maps keyed by upper-cased names, so repeat lookups skip the
 * round trip. loadNGSAPContentServerInfo must run before persistNGSAPContentServerInfo, because
 * only the load records the configuration directory that the save writes into.
 */
package com.garlevel.omni.ngsap.util;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.omni.ngsap.data.NGSAPCertificate;
import com.garlevel.omni.ngsap.data.NGSAPContentRepInfo;
import com.garlevel.omni.ngsap.data.NGSAPContentServerInfo;
import com.garlevel.omni.ngsap.data.NGSAPDocLocatorFieldInfo;
import com.garlevel.omni.wf.util.app.NGEjbClient;
import com.garlevel.omni.wf.util.xml.XMLParser;
import com.garlevel.wfcontrep.exception.WFContRepException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import reduce32.Reduce32;

public class NGSAPUtil {

    /**
     * Each writer method below uses one of these four named log4j loggers. Where the output ends
     * up, and at which level it is kept, is set by the log4j configuration, not by this class.
     */
    private static Logger xmlLogger = Logger.getLogger("ngsap_contrep_xml");
    private static Logger errorLogger = Logger.getLogger("ngsap_contrep_err");
    private static Logger transactionLogger = Logger.getLogger("ngsap_contrep_txn");
    private static Logger thresholdLogger = Logger.getLogger("ngsap_contrep_thd");
    /**
     * Set only by loadNGSAPContentServerInfo and null until then. persistNGSAPContentServerInfo
     * builds its target path from this value, so it needs a load to have run first.
     */
    private static String configFilePath = null;
    /**
     * Maps an upper-cased data class name to the data-definition property XML returned by the
     * server. getDataDefXml fills it together with dataClassIdMap.
     */
    private static Map dataClassMap = Collections.synchronizedMap(new HashMap());
    /**
     * Maps an upper-cased data class name to the object index that getDataDefXml resolved for it.
     */
    private static Map dataClassIdMap = Collections.synchronizedMap(new HashMap());
    /**
     * Keys are the parent folder id, a slash and the upper-cased folder name, for example
     * "0/INVOICES", and values are folder indexes. getFolderIdFromName and
     * getFolderIdFromFolderPath write these keys.
     */
    private static Map folderMap = Collections.synchronizedMap(new HashMap());
    /**
     * Maps an upper-cased folder id to its image volume index. Only getVolIdFromFolderId fills
     * this map.
     */
    private static Map volIdMap = Collections.synchronizedMap(new HashMap());
    /**
     * Holds the user DB id from the first successful connect in getSessionId. All later callers
     * reuse it, whatever cabinet or user they pass.
     */
    private static String sessionId = null;

    /**
     * Records filePath as the configuration directory, reads ngsapcontserver.xml from it as a
     * string, and lets the NGSAPContentServerInfo constructor parse that text. If the file cannot
     * be read, readFile returns an empty string, and that empty string is what the constructor
     * receives.
     */
    public static NGSAPContentServerInfo loadNGSAPContentServerInfo(String filePath){
        NGSAPContentServerInfo ngSAPContentServerInfo = null;
        String fileName = "";
        // Stored before the read, so a later persist targets this directory even if reading fails.
        configFilePath = filePath;
        fileName = filePath + File.separator + "ngsapcontserver.xml";
        String data  = readFile(fileName);
        ngSAPContentServerInfo = new NGSAPContentServerInfo(data);
        return ngSAPContentServerInfo;
    }
    
    /**
     * Overwrites ngsapcontserver.xml with the object's toString output, encoded as UTF-8 by
     * writeFile. The method is synchronized on the class, so two saves cannot interleave their
     * writes to the same file.
     */
    public synchronized static void persistNGSAPContentServerInfo(NGSAPContentServerInfo ngSAPContentServerInfo){
        String fileName = configFilePath + File.separator + "ngsapcontserver.xml";
        String data = ngSAPContentServerInfo.toString();
        writeFile(fileName, data);
    }
        
    /**
     * Reads the whole file in 1024-byte chunks into a string. Any exception is printed and
     * whatever was read so far is returned, which is an empty string when the file cannot be
     * opened.
     */
    private static String readFile(String fileName){
        File file = new File(fileName);
        StringBuffer fileBuffer = new StringBuffer(1024);
        FileInputStream fIn = null;
        byte[] buffer = null;
        int read = 0;
        
        try {
            fIn = new FileInputStream(file);
            buffer = new byte[1024];
            read = fIn.read(buffer);
            while (read > 0) {
                // Each chunk is turned into characters with the platform default charset.
                fileBuffer.append(new String(buffer, 0, read));
                read = fIn.read(buffer);
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
                try {
                    if (fIn != null) {
                        fIn.close();
                        fIn = null;
                    }
                } catch (Exception e){
                }
        }
        // The stream is already closed in finally by this point; close failures are ignored.
        return fileBuffer.toString();
    }
    
    /**
     * Matches a case-sensitive prefix against a fixed list and returns the first command that
     * fits, or null when none does. For example, "info&pVersion=..." gives "info". "serverInfo" is
     * tested before "info", and no listed name is a prefix of another. A null request throws
     * NullPointerException.
     */
    public static String getCommandNameFromRequest(String request){
        String commandName = null;
        
        if(request.startsWith("create")){
            commandName = "create";
        }else if(request.startsWith("serverInfo")){
            commandName = "serverInfo";
        }else if(request.startsWith("info")){
            commandName = "info";
        }else if(request.startsWith("adminContRep")){
            commandName = "adminContRep";
        }else if(request.startsWith("get")){
            commandName = "get";
        }else if(request.startsWith("docGet")){
            commandName = "docGet";
        }else if(request.startsWith("putCert")){
            commandName = "putCert";
        }else if(request.startsWith("delete")){
            commandName = "delete";
        }else if(request.startsWith("update")){
            commandName = "update";
        }else if(request.startsWith("append")){
            commandName = "append";
        }else if(request.startsWith("attrSearch")){
            commandName = "attrSearch";
        } else if(request.startsWith("search")){
            commandName = "search";
        } else if(request.startsWith("mCreate")){
            commandName = "mCreate";
        }

        return commandName;
    }

    /**
     * Maps the command to the repository permission it needs: create and mCreate need create
     * access; info, get, docGet, attrSearch and search need read access; update and append need
     * update access; delete needs delete access. serverInfo, adminContRep and putCert always pass,
     * and an unknown command gets false.
     */
    private static boolean checkAccessModeForCommand(NGSAPContentRepInfo contentRepository, String commandName){
        boolean accessFlag = false;

        if(commandName.equalsIgnoreCase("create")){
            accessFlag = contentRepository.hasCreateAccess();
        }else if(commandName.equalsIgnoreCase("serverInfo")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("info")){
            accessFlag = contentRepository.hasReadAccess();
        }else if(commandName.equalsIgnoreCase("adminContRep")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("get")){
            accessFlag = contentRepository.hasReadAccess();
        }else if(commandName.equalsIgnoreCase("docGet")){
            accessFlag = contentRepository.hasReadAccess();
        }else if(commandName.equalsIgnoreCase("putCert")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("delete")){
            accessFlag = contentRepository.hasDeleteAccess();
        }else if(commandName.equalsIgnoreCase("update")){
            accessFlag = contentRepository.hasUpdateAccess();
        }else if(commandName.equalsIgnoreCase("append")){
            accessFlag = contentRepository.hasUpdateAccess();
        }else if(commandName.equalsIgnoreCase("attrSearch")){
            accessFlag = contentRepository.hasReadAccess();
        } else if(commandName.equalsIgnoreCase("search")){
            accessFlag = contentRepository.hasReadAccess();
        } else if(commandName.equalsIgnoreCase("mCreate")){
            accessFlag = contentRepository.hasCreateAccess();
        }

        return accessFlag;
    }

    /**
     * Tests whether the request's access-mode string contains the letter the command needs: "c"
     * for create and mCreate, "r" for the read commands, "u" for update and append, "d" for
     * delete. It is a case-sensitive substring test, so "rcud" satisfies every command, while "r"
     * with "delete" gives false.
     */
    public static boolean checkAccessModeInInput(String inputAccessMode, String commandName){
        boolean accessFlag = false;
        if(commandName.equalsIgnoreCase("create")){
            accessFlag = inputAccessMode.indexOf("c")>=0;
        }else if(commandName.equalsIgnoreCase("serverInfo")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("info")){
            accessFlag = inputAccessMode.indexOf("r")>=0;
        }else if(commandName.equalsIgnoreCase("adminContRep")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("get")){
            accessFlag = inputAccessMode.indexOf("r")>=0;
        }else if(commandName.equalsIgnoreCase("docGet")){
            accessFlag = inputAccessMode.indexOf("r")>=0;
        }else if(commandName.equalsIgnoreCase("putCert")){
            accessFlag = true;
        }else if(commandName.equalsIgnoreCase("delete")){
            accessFlag = inputAccessMode.indexOf("d")>=0;
        }else if(commandName.equalsIgnoreCase("update")){
            accessFlag = inputAccessMode.indexOf("u")>=0;
        }else if(commandName.equalsIgnoreCase("append")){
            accessFlag = inputAccessMode.indexOf("u")>=0;
        }else if(commandName.equalsIgnoreCase("attrSearch")){
            accessFlag = inputAccessMode.indexOf("r")>=0;
        } else if(commandName.equalsIgnoreCase("search")){
            accessFlag = inputAccessMode.indexOf("r")>=0;
        } else if(commandName.equalsIgnoreCase("mCreate")){
            accessFlag = inputAccessMode.indexOf("c")>=0;
        }
        return accessFlag;
    }

    /**
     * Returns true without any check when no access mode is supplied. Otherwise the named
     * repository must grant the command's permission and secKey must be non-empty. For example,
     * mode "r", command "get", a readable repository and secKey "" give false. The letters in
     * inputAccessMode are not compared here; checkAccessModeInInput does that.
     */
    public static boolean analyzeURL(NGSAPContentServerInfo contentServerInfo, 
                                            String contentRepositoryName, String commandName, String inputAccessMode, String secKey){
        boolean status = true;

        if(inputAccessMode!=null && inputAccessMode.length()>0){
            NGSAPContentRepInfo contentRepository = contentServerInfo.getNGSAPContentRepInfoByName(contentRepositoryName);
            status = checkAccessModeForCommand(contentRepository, commandName);
            if(status==true){
                if(secKey == null || secKey.equals("")){
                    status = false;
                }
            }
        }
        return status;
    }

    /**
     * Returns false at once for a null access mode. Otherwise it decodes secKey, writes the bytes
     * to temporaryFileName, asks NGSAPSECVerify to check that file against uri using the
     * configured PSE file, and maps return code 0 to true. requestString is only logged. If the
     * file-writing stage fails, the failure is printed and verification is still attempted.
     */
    public static boolean verifySignature(NGSAPContentServerInfo contentServerInfo, String contentRepositoryName,
                                                String commandName, String inputAccessMode, String secKey, String requestString, String uri, String temporaryFileName) {
        boolean status = false;

        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " "
                       + "contentRepositoryName"
                       + " " + ">> " + contentRepositoryName);
        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " "
                       + "commandName" +
                       " " + ">> " + commandName);
        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " "
                       + "inputAccessMode" + " " + ">> " + inputAccessMode);
        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " + "secKey" +
                       " " + ">> " + secKey);
        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " "
                       + "requestString" +
                       " " + ">> " + requestString);
        writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " + "uri" +
                       " " + ">> " + uri);

        // Only null stops here; an empty access mode goes on to verification.
        if (inputAccessMode == null) {
            return status;
        }

        contentServerInfo.getNGSAPContentRepInfoByName(contentRepositoryName);

        File signatureFile = null;

        FileOutputStream fileOutputStream = null;

        // the signature arrives base64 encoded and is verified from a temporary file
        try {
            // The MIME decoder skips characters outside the base64 alphabet, such as line breaks.
            // A null secKey throws here, and that exception is printed in the catch below.
            byte[] bytes = Base64.getMimeDecoder().decode(secKey);

            // temporaryFileName must contain File.separator. With none, lastIndexOf returns -1 and
            // substring throws, which the catch below prints.
            String dirPath =
                temporaryFileName.substring(0, temporaryFileName.lastIndexOf(File.separator));
            File dir = new File(dirPath);
            writeXML_Debug("[NGSAPUtil]verifySignature() dir: " + dir +
                           "\n");

            if (!dir.exists()) {
                dir.mkdirs();
            }
            signatureFile = new File(temporaryFileName);

            if (!signatureFile.exists()) {
                signatureFile.createNewFile();
            }
            // Opening the stream truncates any earlier content, so the file holds exactly the
            // decoded bytes.
            fileOutputStream = new FileOutputStream(signatureFile);

            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                    fileOutputStream = null;
                }
            } catch (Exception e) {
            }
        }

        try {

            writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " +
                           "uri" + " " + ">> " + uri);
            writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " +
                           "temporaryFileName" + " " + ">> " +
                           temporaryFileName);
            writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " +
                           "pseFileName" + " " + ">> " +
                           contentServerInfo.getNGSAPPSEInfo().getPSEFileName());
            writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" + " " +
                           "pseFilePath" + " " + ">> " +
                           contentServerInfo.getNGSAPPSEInfo().getPSEFilePath());
            // The PSE directory gets a trailing separator appended, because the verifier receives
            // the file name and the directory as separate arguments.
            int returnCode = NGSAPSECVerify.getSharedInstance().verifySignature(temporaryFileName, uri,
                                                                            contentServerInfo.getNGSAPPSEInfo().getPSEFileName(),
                                                                            contentServerInfo.getNGSAPPSEInfo().getPSEFilePath() +
                                                                            File.separator,
                                                                            contentServerInfo.getNGSAPPSEInfo().getPSEFilePassword());

            writeXML_Debug("[NGSAPUtil]" + " " + "returnCode : " +
                           returnCode);

            // Deletion runs only after verify returns normally. An exception from verify jumps to
            // the catch and leaves the file in place.
            if (signatureFile.exists()) {
                writeXML_Debug("[NGSAPUtil]" + " " + "verifySignature()" +
                               " " + "signatureFile Deletion Status >> " +
                               signatureFile.delete());
            }
            // Any nonzero code counts as failure, whatever its sign.
            if (returnCode != 0) {
                status = false;
            } else {
                status = true;
            }
        } catch (Exception ex) {
            // Exceptions from verification are logged to the error logger and reported as a failed
            // check.
            status = false;
            NGSAPUtil.writeError(ex);
        }
        return status;
    }

    /**
     * Joins the values with no names or separators: contRep, docId, then compId and docprot for
     * create, delete, append, update and mCreate, then accessMode, authId and expiration. Every
     * "=" is then replaced by "%3D". For example, "ZO", a docId, "r", an authId and an expiration
     * with an empty command give those five strings back to back. A null commandName throws
     * NullPointerException.
     */
    public static String getURIForRequestString(String contRep, String docId, String accessMode,
                                                String authId, String expiration, String commandName,
                                                String docprot, String compId) {
        String urlEncodedURI = null;
        StringBuffer uri = new StringBuffer(100);

        uri.append(contRep);
        uri.append(docId);

        // The verifier receives this string as the data to check, so the order compId then
        // docprot, and the set of commands listed here, decide what a signature must cover.
        if(commandName.equalsIgnoreCase("create") ||
        	commandName.equalsIgnoreCase("delete") ||
        	commandName.equalsIgnoreCase("append") ||
        	commandName.equalsIgnoreCase("update") ||
        	commandName.equalsIgnoreCase("mCreate")
        ){
            if (compId != null && !compId.equalsIgnoreCase("")) {
                uri.append(compId);
            }
            if (docprot != null && !docprot.equalsIgnoreCase("")) {
                uri.append(docprot);
            }
        }
        uri.append(accessMode);
        uri.append(authId);
        uri.append(expiration);

        try {
            // The fully URL-encoded form is only logged; the return value is the raw concatenation
            // with "=" replaced.
            urlEncodedURI = URLEncoder.encode(uri.toString(), "UTF-8");
            writeXML_Debug("[NGSAPUtil]" + " " + "uri : " +
                           uri.toString());
            writeXML_Debug("[NGSAPUtil]" + " " + "urlEncodedURI : " +
                           urlEncodedURI);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For example, "CN=host" becomes "CN%3Dhost", while input that already contains "%3D"
        // passes through unchanged.
        return uri.toString().replace("=", "%3D");
    }

    /**
     * Encodes data as UTF-8 and hands the bytes to the byte overload. A null data throws
     * NullPointerException, which is caught and reported as false.
     */
    public static boolean writeFile(String fileName, String data) {
        boolean status = true;
        try {
            status = writeFile(fileName, data.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Creates or overwrites fileName with data and returns false when opening or writing throws.
     * If the stream never opened, close throws NullPointerException, which the empty catch
     * swallows.
     */
    public static boolean writeFile(String fileName, byte[] data) {
        boolean status = true;

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(fileName);
            fos.write(data);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            status = false;
        } finally {
            try {
                fos.close();
                fos = null;
            } catch (Exception e) {
            }

        }
        return status;
    }

    /**
     * Finds the repository and the named certificate, then asks NGSAPSECVerify for an XML
     * description of the certificate file at path plus separator plus name, using the PSE
     * settings. The SUMMARY, SUBJECT, ISSUER, SERIALNO and FINGERPRINT values are stored on the
     * certificate object, which is the method's only result. The repeated getValueOf calls below
     * only feed the debug log.
     */
    public static void getCertificateDetails(NGSAPContentServerInfo contentServerInfo, String contentRepositoryName,
                                             String certificateName) {
        NGSAPContentRepInfo contentRepository = contentServerInfo.getNGSAPContentRepInfoByName(contentRepositoryName);
        NGSAPCertificate certificate = contentRepository.getCertificateForName(certificateName);

        String certificateFileName = certificate.getCertificatePath() + File.separator + certificate.getCertificateName();
        String certificateDetails =
            NGSAPSECVerify.getSharedInstance().getCertificateDetails(certificateFileName, contentServerInfo.getNGSAPPSEInfo().getPSEFileName(),
                                                            contentServerInfo.getNGSAPPSEInfo().getPSEFilePath(),
                                                            contentServerInfo.getNGSAPPSEInfo().getPSEFilePassword());

        XMLParser parser = new XMLParser(certificateDetails);

        certificate.setCertSummary(parser.getValueOf("SUMMARY"));
        certificate.setCertSubject(parser.getValueOf("SUBJECT"));
        certificate.setCertIssuer(parser.getValueOf("ISSUER"));
        certificate.setCertSerialNo(parser.getValueOf("SERIALNO"));
        certificate.setCertFingerPrint(parser.getValueOf("FINGERPRINT"));

        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " + "certificateDetails : " +
                       certificateDetails);
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " +
                       "parser.getValueOf(SUMMARY) : " +
                       parser.getValueOf("SUMMARY"));
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " +
                       "parser.getValueOf(SUBJECT) : " +
                       parser.getValueOf("SUBJECT"));
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " +
                       "parser.getValueOf(ISSUER) : " +
                       parser.getValueOf("ISSUER"));
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " +
                       "parser.getValueOf(SERIALNO) : " +
                       parser.getValueOf("SERIALNO"));
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " +
                       "parser.getValueOf(FINGERPRINT): " +
                       parser.getValueOf("FINGERPRINT"));
        writeXML_Debug("\n\n[NGSAPUtil]" + ">> " + "certificateFileName : " +
                       certificateFileName);
    }

    /**
     * Returns null until loadNGSAPContentServerInfo has run.
     */
    public static String getConfigFilePath() {
        return configFilePath;
    }

    /**
     * Prefixes the message with the current Date in brackets and appends a newline. Date.toString
     * formats it in the default time zone. The other message writers follow the same pattern.
     */
    public static void writeXML_Debug(String message) {
        message = "[" + new Date(System.currentTimeMillis()) + "]" + message + "\n";
        xmlLogger.debug(message);
    }

    public static void writeXML_Info(String message) {
        message = "[" + new Date(System.currentTimeMillis()) + "]" + message + "\n";
        xmlLogger.info(message);
    }

    public static void writeError(String message) {
        message = "[" + new Date(System.currentTimeMillis()) + "]" + message + "\n";
        errorLogger.error(message);
    }

    /**
     * getMessage can be null; string concatenation then writes the text "null" before the stack
     * trace.
     */
    public static void writeError(Throwable th) {
        writeError(th.getMessage(), th);
    }

    public static void writeError(String message, Throwable th) {
        message = "[" + new Date(System.currentTimeMillis()) + "]" + message + "\n";
        errorLogger.error(message, th);
    }

    public static void writeTransaction(String message) {
        message = "[" + new Date(System.currentTimeMillis()) + "]" + message + "\n";
        transactionLogger.debug(message);
    }

    /**
     * Writes one tab-separated record: API name, elapsed milliseconds, bytes received, status, and
     * finally the timestamp. Unlike the other writers, it has no bracketed date prefix.
     */
    public static void writeTransaction(String apiName, long duration, int dataReceived, String status) {
        transactionLogger.debug("\t" + apiName + "\t Time Taken (ms): \t" +
                                duration + "\t Data Received (bytes): \t" +
                                dataReceived + "\t Call Status: \t" + status +
                                "\t Time : " + new Date(System.currentTimeMillis()));
    }
    
    /**
     * The date is written without brackets and runs straight into the message.
     */
    public static void writeThreshold(String message){
        thresholdLogger.debug(new Date(System.currentTimeMillis()) + message + "\n");        
    }

    /**
     * "&" is replaced first so the entities added by the later replacements are not escaped a
     * second time. For example, "a<b&c" becomes "a&lt;b&amp;c". A null input comes back as null,
     * and concatenating it into XML then produces the text "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Builds an NGSAPGetISIndexForSAPDocId request, sends it through the EJB overload of
     * executeXml, and creates one NGSAPDocLocatorFieldInfo from each Document element in the
     * reply. Any exception is logged and the list built so far is returned, so the result is never
     * null but may be empty or partial.
     */
    public static ArrayList<NGSAPDocLocatorFieldInfo> getNGSAPDocLocatorFieldInfo(String appServerIP, String appServerPort, String appServerType, String cabinetName, String userDBId, String sapDocId, String compId){
        String outputXml = null;
        String inputXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><NGSAPGetISIndexForSAPDocId_Input>" +
                            "<Option>NGSAPGetISIndexForSAPDocId</Option>" +
                            "<EngineName>" + cabinetName + "</EngineName>" +
                            "<SessionID>" + userDBId + "</SessionID>" +
                            "<SAPDocId>" + escapeXml(sapDocId) + "</SAPDocId>" +
                            "<CompId>" + escapeXml(compId) + "</CompId>" +
                            "</NGSAPGetISIndexForSAPDocId_Input>";

        NGSAPDocLocatorFieldInfo ngSAPDocLocatorFieldInfo = null;
        ArrayList<NGSAPDocLocatorFieldInfo> list = new ArrayList<NGSAPDocLocatorFieldInfo>();

        try{
            outputXml = executeXml(inputXml, appServerIP, appServerPort, appServerType);
            writeXML_Debug("\n" + "[NGSAPUtil]>> " + "getNGSAPDocLocatorFieldInfo outputXml: " + outputXml);
            XMLParser parser = new XMLParser(outputXml);

            int noOfDocuments = parser.getNoOfFields("Document");
            writeXML_Debug("\n" + "[NGSAPUtil]>> " + "getNGSAPDocLocatorFieldInfo noOfDocuments: " + noOfDocuments);
            for(int i = 0 ; i<noOfDocuments; i++){
                ngSAPDocLocatorFieldInfo = null;
                // Each pass takes the next Document element from the parser, so the loop count
                // from getNoOfFields has to match the number of getNextValueOf calls.
                ngSAPDocLocatorFieldInfo = new NGSAPDocLocatorFieldInfo(parser.getNextValueOf("Document"));
                list.add(ngSAPDocLocatorFieldInfo);
            }
        }catch(Exception ex){
            writeError("getNGSAPDocLocatorFieldInfo failed", ex);
        } 
        writeXML_Debug("\n" + "[NGSAPUtil]>> " + "getNGSAPDocLocatorFieldInfo list: " + list);
        return list;
    }

    /**
     * Sends DeletionFlag 1 for the given document and component and returns the raw reply, or null
     * if the call failed. The caller has to parse the reply for status. executeXml already logs
     * its own failures; anything else thrown here is dropped.
     */
    public static String changeDeletionFlagForSAPDocId(String appServerIP, String appServerPort, String appServerType, String cabinetName, String userDBId, String sapDocId, String compId){
        String outputXml = null;
        String inputXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><NGSAPChangeDeletionFlagForSAPDocId_Input> " +
                            "<Option>NGSAPChangeDeletionFlagForSAPDocId</Option>" +
                            "<EngineName>" + cabinetName + "</EngineName>" +
                            "<SessionID>" + userDBId + "</SessionID>" +
                            "<SAPDocId>" + escapeXml(sapDocId) + "</SAPDocId>" +
                            "<CompId>" + escapeXml(compId) + "</CompId>" +
                            "<DeletionFlag>1</DeletionFlag>" +
                            "</NGSAPChangeDeletionFlagForSAPDocId_Input>";

        try{
            outputXml = executeXml(inputXml, appServerIP, appServerPort, appServerType);
            writeXML_Debug("\n" + "[NGSAPUtil]>> " + "changeDeletionFlagForSAPDocId outputXml: " + outputXml);
        }catch(Exception ex){
        }
        return outputXml;
    }

    /**
     * Asks the server for the document's protection data and returns the raw reply XML, or null
     * when the call failed. Parsing is left to the caller.
     */
    public static String getDocProtForSAPDocId(String appServerIP, String appServerPort, String appServerType, String cabinetName, String userDBId, String sapDocId, String compId){
        String outputXml = null;
        String inputXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><NGSAPGetDocProtForSAPDocId_Input> " +
                            "<Option>NGSAPGetDocProtForSAPDocId</Option>" +
                            "<EngineName>" + cabinetName + "</EngineName>" +
                            "<SessionID>" + userDBId + "</SessionID>" +
                            "<SAPDocId>" + escapeXml(sapDocId) + "</SAPDocId>" +
                            "<CompId>" + escapeXml(compId) + "</CompId>" +
                            "</NGSAPGetDocProtForSAPDocId_Input>";

        try{
            outputXml = executeXml(inputXml, appServerIP, appServerPort, appServerType);
            writeXML_Debug("\n" + "[NGSAPUtil]>> " + "getDocProtForSAPDocId outputXml: " + outputXml);
        }catch(Exception ex){
        }
        return outputXml;
    }    

    /**
     * Sends NGODeleteDocument for a single document index through the DMSCallBroker overload of
     * executeXml. It returns the raw reply, or null on failure, including a jtsPort that is not an
     * integer.
     */
    public static String getNGSAPDeleteDocument(String appServerIP, String jtsPort, String cabinetName,
                                                String userDBId, String documentIndex, boolean isJ2ee) {
        String outputXml = null;
        String inputXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><NGODeleteDocument_Input> " +
                          "<Option>NGODeleteDocument</Option>" +
                          "<CabinetName>" + cabinetName +
                          "</CabinetName>" +
                          "<UserDBId>" + userDBId +
                          "</UserDBId>" + "<Documents>" +
                          "<Document>" + "<DocumentIndex>" + documentIndex +
                          "</DocumentIndex>" + "</Document>" +
                          "</Documents>" + "</NGODeleteDocument_Input>";
        try {
            outputXml = executeXml(inputXml, appServerIP, jtsPort, isJ2ee);
            writeXML_Debug("\n" + "[NGSAPUtil]>>" +
                           "getNGSAPDeleteDocument outputXml: " + outputXml);
        } catch (Exception ex) {
        }
        return outputXml;
    }

    /**
     * Initializes the shared NGEjbClient with the given address, port and server type before every
     * call, then sends the XML. It returns the reply, or null after logging any exception.
     */
    public static String executeXml(String inputXml, String appServerIP,
                                    String appServerPort,
                                    String appServerType) {
        String outputXml = null;

        try {
            NGEjbClient ngEjbClient = NGEjbClient.getSharedInstance();
            ngEjbClient.initialize(appServerIP, appServerPort, appServerType);
            outputXml = ngEjbClient.makeCall(inputXml);
            // Marker "00" is logged only when makeCall returns, while "01" below is logged on
            // every path. A log that shows 01 without 00 therefore means the call failed.
            writeXML_Debug("\n" + "[NGSAPUtil]>>" +
                           "executeXml : 00");
        } catch (Exception ex) {
            writeError("executeXml failed", ex);
        }
        writeXML_Debug("\n" + "[NGSAPUtil]>>" +
                       "executeXml : 01 ");
        return outputXml;
    }

    /**
     * Sends the XML through the static DMSCallBroker.execute using UTF-8, 0 and the isJ2ee flag. A
     * non-numeric jtsPort raises NumberFormatException, which is logged, and null is returned; the
     * "10" and "11" markers work like "00" and "01" above.
     */
    public static String executeXml(String inputXml, String appServerIP, String jtsPort, boolean isJ2ee) {
        new DMSCallBroker();
        String outputXml = null;
        try {
            outputXml = DMSCallBroker.execute(inputXml, appServerIP,
                                              Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
            writeXML_Debug("\n" +
                           "[NGSAPUtil]>>executeXml [CallBroker]: 10");
        } catch (Exception ex) {
            writeError("executeXml failed", ex);
        }
        writeXML_Debug("\n" + "[NGSAPUtil]>>" +
                       "executeXml [CallBroker] : 11");
        return outputXml;
    }

    /**
     * Gives four-digit year, month and day separated by dashes, in the default time zone. A new
     * SimpleDateFormat is built on each call because that class is not thread-safe.
     */
    public static String getCurrDate() {
        String currDate =
            new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        return currDate;
    }

    /**
     * Gives a 24-hour hour, minutes and seconds separated by colons, in the default time zone.
     */
    public static String getCurrTime() {
        String currTime =
            new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
        return currTime;
    }

    /**
     * Writes the compressed bytes to one temp file, lets Reduce32 expand it into a second temp
     * file, reads that file back whole and writes it to outStream. It returns false on a nonzero
     * expand code or on any exception. outStream is neither flushed nor closed here; the caller
     * owns it.
     */
    public static boolean decompressFile(byte[] byteStream, OutputStream outStream) {
        Reduce32 reduce = new Reduce32();
        short sTemp = 0;
        try {
            File inputFile = File.createTempFile("sap_", "_web.txt");
            FileOutputStream fileoutputstream = new FileOutputStream (inputFile);  // compressed input
			fileoutputstream.write(byteStream );
            File outputFile = File.createTempFile("sap_", "_web.txt");   // To store the decompressed Text
            sTemp = reduce.NGAP_ExpandFile(inputFile.getAbsolutePath(), outputFile.getAbsolutePath()); //Output sTemp should be zero for successful decompress
            if (sTemp != 0) {
                inputFile.delete();
                return false;
            }
            FileInputStream fileInputStream = new FileInputStream(outputFile.getPath());
			// The buffer is sized from the output file length, cast to int, and filled with a
			// single read call.
			byte[] byteOutput = new byte[(int) outputFile.length()];
			fileInputStream.read(byteOutput);
			outStream.write(byteOutput);		
			fileoutputstream.close();
			inputFile.delete();
			fileInputStream.close();
			outputFile.delete();
			return true;
          
        } catch (IOException exIo) {
            return false;
        } catch (IllegalArgumentException exArg) {
            return false;
        } catch (SecurityException exSec) {
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Adds a certificate file to a PSE file through NGSAPSECVerify, loads the configuration from a
     * directory, builds the signed string for repository "ZO" and runs verifySignature with
     * command "info" and mode "r". The results go only to the debug log.
     */
    public static void main(String[] args) {
        int value =
            NGSAPSECVerify.getSharedInstance().addCertToPSEFile("/home/user/JBossAndUtilities/Z1_0_1298553472624.bin",
                                       "MySecuFile.pse",
                                       "/home/user/JBossAndUtilities",
                                       "<PSE_PASSWORD>");
        NGSAPContentServerInfo contentServerInfo = null;
        writeXML_Debug("value >> " + value);

        contentServerInfo = loadNGSAPContentServerInfo("/home/user/JBossAndUtilities/XMLCONF");

        // The full query string is passed only as requestString, which verifySignature logs but
        // does not verify.
        String queryString =
            "info&pVersion=0045&contRep=ZO&docId=DF282A387E375CF19F610019B934DDB9&accessMode=r&authId=CN%3D192.168.5.8,OU%3DI0020511598,OU%3DSAPWebAS,CN%3D192.168.5.8,OU%3DEXAMPLE,O%3DEXAMPLE,L%3DDelhi,ST%3DDelhi,C%3DIN&expiration=20100305093934&secKey=MIIBkQYJKoZIhvcNAQcCoIIBgjCCAX4CAQExCzAJBgUrDgMCGgUAMAsGCSqGSIb3DQEHATGCAV0wggFZAgEBMIGuMIGiMQswCQYDVQQGEwJJTjEOMAwGA1UECRMFRGVsaGkxDjAMBgNVBAcTBURlbGhpMQ0wCwYDVQQKEwROU1RMMQ0wCwYDVQQLEwROU1RMMRQwEgYDVQQDEwsxOTIuMTY4LjUuODETMBEGA1UECxMKU0FQIFdlYiBBUzEUMBIGA1UECxMLSTAwMjA1MTE1OTgxFDASBgNVBAMTCzE5Mi4xNjguNS44AgcgEAIIBwYXMAkGBSsOAwIaBQCgXTAYBgkqhkiG9w0BCQMxCwYJKoZIhvcNAQcBMBwGCSqGSIb3DQEJBTEPFw0xMDAzMDUwNzM5MzRaMCMGCSqGSIb3DQEJBDEWBBRPHnb8xJSav75rcXN3COFVdBuwTDAJBgcqhkjOOAQDBC4wLAIUMrOgN%2Fqiy10NNt5Qn3r7F0o1JacCFHHmvyRnMWiJ6DEFS1jDsjnmsm3e";

        String secKey =
            "MIIBkQYJKoZIhvcNAQcCoIIBgjCCAX4CAQExCzAJBgUrDgMCGgUAMAsGCSqGSIb3DQEHATGCAV0wggFZAgEBMIGuMIGiMQswCQYDVQQGEwJJTjEOMAwGA1UECRMFRGVsaGkxDjAMBgNVBAcTBURlbGhpMQ0wCwYDVQQKEwROU1RMMQ0wCwYDVQQLEwROU1RMMRQwEgYDVQQDEwsxOTIuMTY4LjUuODETMBEGA1UECxMKU0FQIFdlYiBBUzEUMBIGA1UECxMLSTAwMjA1MTE1OTgxFDASBgNVBAMTCzE5Mi4xNjguNS44AgcgEAIIBwYXMAkGBSsOAwIaBQCgXTAYBgkqhkiG9w0BCQMxCwYJKoZIhvcNAQcBMBwGCSqGSIb3DQEJBTEPFw0xMDAzMDUwNzM5MzRaMCMGCSqGSIb3DQEJBDEWBBRPHnb8xJSav75rcXN3COFVdBuwTDAJBgcqhkjOOAQDBC4wLAIUMrOgN%2Fqiy10NNt5Qn3r7F0o1JacCFHHmvyRnMWiJ6DEFS1jDsjnmsm3e";

        String accessMode = "r";
        // The command passed is empty, so the compId and docprot branch is skipped. The result is
        // repository, docId, "r", authId and expiration joined together. authId already carries
        // "%3D", so the "=" replacement leaves it unchanged.
        String uri =
            NGSAPUtil.getURIForRequestString("ZO", "DF282A387E375CF19F610019B934DDB9", "r",
                                             "CN%3D192.168.5.8,OU%3DI0020511598,OU%3DSAPWebAS,CN%3D192.168.5.8,OU%3DEXAMPLE,O%3DEXAMPLE,L%3DDelhi,ST%3DDelhi,C%3DIN",
                                             "20100305093934", "", "", "");

        boolean status =
            NGSAPUtil.verifySignature(contentServerInfo, "ZO", "info", accessMode, secKey, queryString, uri, "");
        writeXML_Debug("status >> " + status);
    }
    /**
     * Reads the cache only and never calls the server. It returns null when getDataDefXml has not
     * yet resolved this class name in any letter case.
     */
    public static String getDataClassIdForName(String dataClassName) {
        String dataClassId = (String) dataClassIdMap.get(dataClassName.toUpperCase());
        if(dataClassId == null || dataClassId.equals("")){
            dataClassIdMap.put(dataClassName.toUpperCase(), dataClassId);
        }
        return dataClassId;
    }

    /**
     * Reads the cached definition XML for the upper-cased name and returns null when it is absent.
     */
    public static String getDataDefXMLForName(String dataClassName) {
        String dataDefXML = (String) dataClassMap.get(dataClassName.toUpperCase());
        if(dataDefXML == null || dataDefXML.equals("")){
            dataClassMap.put(dataClassName.toUpperCase(), dataDefXML);
        }
        return dataDefXML;
    }

    /**
     * Reads volIdMap by upper-cased folder id and returns null when getVolIdFromFolderId has not
     * cached it.
     */
    public static String getVolIdForFolder(String folderIndex) {
        String volId = (String) volIdMap.get(folderIndex.toUpperCase());
        if(volId == null || volId.equals("")){
            dataClassMap.put(folderIndex.toUpperCase(), volId);
        }
        return volId;
    }

    /**
     * Looks up folderMap with the upper-cased name alone as the key and returns null when there is
     * no entry under exactly that key.
     */
    public static String getFolderIdForFolderName(String folderName) {
        String folderId = (String) folderMap.get(folderName.toUpperCase());
        if(folderId == null || folderId.equals("")){
            dataClassMap.put(folderName.toUpperCase(), folderId);
        }
        return folderId;
    }

    /**
     * When no session is cached, it builds connect-cabinet XML, sends it through DMSCallBroker
     * with isJ2ee true, and stores the reply's userDBId in the static field. Later calls return
     * that id without looking at their arguments. IOException from the call propagates to the
     * caller.
     */
    public static String getSessionId(DMSInputXml dmsInputXml, String cabinetName, String userName, String userPassword, String strAppServerIP, String jtsPort) throws IOException{
        if(sessionId == null || sessionId.equals("")){
            String inputXml = dmsInputXml.getConnectCabinetXml(cabinetName, userName, userPassword, "", "N", "0", "S", "en-US");
            DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(inputXml);
            new DMSCallBroker();
            String outputXml = DMSCallBroker.execute(inputXml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, true);
            dmsXmlResponse = new DMSXmlResponse(outputXml);
            if(dmsXmlResponse != null) {
                sessionId = dmsXmlResponse.getVal("userDBId");
            }
        }
        return sessionId;
    }

    /**
     * Returns the last path segment in upper case. StringTokenizer skips empty tokens, so
     * "/Root/Invoices/" gives "INVOICES", while "" or "/" gives null.
     */
    public static String getFolderNameFromFolderPath(String strFolderPath) throws WFContRepException
    {
            StringTokenizer sToken = new StringTokenizer(strFolderPath, "/");
            String sFolderName = null;
            while(sToken.hasMoreTokens())
            {
                    sFolderName = sToken.nextToken().toUpperCase();
            }
            return sFolderName;
    }

    /**
     * Walks the segments from the top, starting with parent id "0". Each segment is resolved under
     * the previous one's id, and missing folders are created. For "/A/B", it resolves "0/A", say
     * to 12, then "12/B", creating B under 12 if needed. It returns the last id, or "-1" when the
     * path has no segments.
     */
    public static String getFolderIdFromFolderPath(String strFolderPath, String userDBId, String cabinetName,
                                                   String strAppServerIP, String jtsPort, boolean isJ2ee) throws WFContRepException {
        new DMSCallBroker();
        StringTokenizer sToken = new StringTokenizer(strFolderPath, "/");
        String sFolderName;
        String sParentFolderId = "0";
        String sFolderIndex = "-1";
        writeXML_Debug("\n[NGSAPUtil][getFolderIdFromFolderPath]>> "+"sToken : " + sToken);
        while(sToken.hasMoreTokens()) // walk the path from the top folder down, creating missing folders
        {
                sFolderName=sToken.nextToken().toUpperCase();
                writeXML_Debug("\n[NGSAPUtil][getFolderIdFromFolderPath]>> "+"sFolderName : " + sFolderName);
                sFolderIndex = getFolderIdFromName( sFolderName, sParentFolderId, userDBId, cabinetName, strAppServerIP, jtsPort, isJ2ee);
                writeXML_Debug("\n[NGSAPUtil][getFolderIdFromFolderPath]>> "+"sFolderIndex : " + sFolderIndex);
                String status="";
                // A null result, the literal string "NULL" and "-1" all count as not found.
                if (sFolderIndex == null || sFolderIndex.equals("NULL") || sFolderIndex.equals("-1")){
                    sFolderIndex = createFolder(sFolderName, sParentFolderId, userDBId, cabinetName, strAppServerIP, jtsPort, isJ2ee);
                    // Caches the new folder so a later path sharing this prefix skips both the
                    // lookup and the create. If createFolder returned "-1", that value is cached
                    // and becomes the parent for the next segment.
                    folderMap.put(sParentFolderId + "/" + sFolderName.toUpperCase(), sFolderIndex);
                }
                // The id just resolved becomes the parent used to look up the next segment.
                sParentFolderId = sFolderIndex;
        }
        return sFolderIndex;
}

    /**
     * Checks the cache under the key "parent/NAME" first and accepts any value except null, empty
     * or "NULL". On a miss it queries the server with the name as given, and on Status "0" it
     * caches and returns FolderIndex. After a cache miss with a nonzero status, the result is null
     * rather than "-1". Only IOException is wrapped in WFContRepException.
     */
    public static String getFolderIdFromName( String sFolderName, String sParentFolderId, String userDBId, String cabinetName,
                                              String strAppServerIP, String jtsPort, boolean isJ2ee) throws WFContRepException {
        String sFolderId = "-1";
        if(folderMap != null){
            sFolderId = (String) folderMap.get(sParentFolderId + "/" + sFolderName.toUpperCase());
            writeXML_Debug("\n[NGSAPUtil][getFolderIdFromName]>> "+"sFolderId 0: " + sFolderId);
            if(sFolderId != null && !sFolderId.equals("") && !sFolderId.equals("NULL")){
                return sFolderId;
            }
        }
        DMSInputXml ipXml = new DMSInputXml();
        new DMSCallBroker();
        DMSXmlResponse xResp = null;
        String sOutputXml;

        try {
            String sInputxml = ipXml.getGetFolderIdForNameXml(cabinetName, userDBId, sParentFolderId, sFolderName);
            sOutputXml = DMSCallBroker.execute(sInputxml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
            writeXML_Debug("\n[NGSAPUtil][getFolderIdFromName]>> "+"sInputxml : " + sInputxml);
            writeXML_Debug("\n[NGSAPUtil][getFolderIdFromName]>> "+"sOutputXml : " + sOutputXml);
            xResp = new DMSXmlResponse(sOutputXml);
            if(xResp.getVal("Status").equals("0")) {
                    sFolderId = xResp.getVal("FolderIndex");
                    writeXML_Debug("\n[NGSAPUtil][getFolderIdFromName]>> "+"sFolderId 1: " + sFolderId);
                    folderMap.put(sParentFolderId + "/" + sFolderName.toUpperCase(), sFolderId);
            }
            return sFolderId;

        } catch (java.io.IOException iex){
                writeError("exception : " + iex + " : " + iex.getMessage(), iex);
                // The wrapped exception carries only the fixed message and method name; the cause
                // goes to the error log first.
                throw new WFContRepException("","","","","Could not get Folder ID from Name", "getFolderIdFromName");
        }
    }

    /**
     * Sends add-folder XML with a fixed set of options under the given parent. It returns the new
     * FolderIndex when Status is "0" and "-1" otherwise. Any exception, including a bad port
     * number, is logged and rethrown as WFContRepException.
     */
    public static String createFolder(String sFolderName, String sParentFolderIndex, String userDBId, String cabinetName,
                                      String strAppServerIP, String jtsPort, boolean isJ2ee) throws WFContRepException {
        DMSInputXml ipXml = new DMSInputXml();
        new DMSCallBroker();
        DMSXmlResponse xResp = null;
        String sOutputXml = "";
        String sFolderId = "-1";
        String sInputXml = "";

        try{
                sInputXml = ipXml.getAddFolderXml(cabinetName, userDBId, sParentFolderIndex, sFolderName, null, "S",  "", "G", null, "G", null, "", "1", null, null, null, "Y", "Y", null, "50", "0", "0");
                sOutputXml = "";
                sOutputXml = DMSCallBroker.execute(sInputXml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
                xResp = new DMSXmlResponse(sOutputXml);
                writeXML_Debug("\n[NGSAPUtil][createFolder]>> "+"sOutputXml : " + sOutputXml);
                if(xResp.getVal("Status").equals("0"))
                        sFolderId = xResp.getVal("FolderIndex");
                return sFolderId;
        }catch(Exception e){
                writeError("exception : " + e + " : " + e.getMessage(), e);
                throw new  WFContRepException("","","","","Could not get Create Folder", "createFolder");
        }
    }

    /**
     * Gets the data-definition property XML for a class, from the server on first use and from the
     * cache afterwards, then returns a DataDefinition XML listing every field with its id, type
     * and a value. Results for the same class differ only in which field receives docId.
     */
    public static String getDataDefXml(String strDataClassName, String strDataClassFieldName, String docId,
                                       String userDBId, String cabinetName, String strAppServerIP, String jtsPort, boolean isJ2ee) throws WFContRepException {
        writeXML_Debug("\n[NGSAPUtil]>> "+"strDataClassName : " + strDataClassName);
        writeXML_Debug("\n[NGSAPUtil]>> "+"strDataClassFieldName : " + strDataClassFieldName);
        writeXML_Debug("\n[NGSAPUtil]>> "+"docId : " + docId);
        writeXML_Debug("\n[NGSAPUtil]>> "+"userDBId : " + userDBId);
        writeXML_Debug("\n[NGSAPUtil]>> "+"cabinetName : " + cabinetName);
        writeXML_Debug("\n[NGSAPUtil]>> "+"strAppServerIP : " + strAppServerIP);
        writeXML_Debug("\n[NGSAPUtil]>> "+"jtsPort : " + jtsPort);
        try{
                String inXml = "", outXml = null, sDataDefName, sFieldListXml = "", strFieldValue = "", strFieldName = "", strFieldId = "", strFieldType = "";
                DMSInputXml inXmlObj = new DMSInputXml();
                new DMSCallBroker();
                String sDataDefIndex = null;

                DMSXmlList dmsXmlList;

                if(dataClassMap != null){
                    outXml = (String) dataClassMap.get(strDataClassName.toUpperCase());
                    writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"outXml0 : " + outXml);
                    sDataDefIndex = (String) dataClassIdMap.get(strDataClassName.toUpperCase());
                    writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"sDataDefIndex 0 : " + sDataDefIndex);
                    // On a cache miss, two calls are made: the first resolves the object index
                    // from the name with type "X", the second fetches that definition's
                    // properties. Both results are cached under the upper-cased name. On a hit,
                    // the index comes from dataClassIdMap instead.
                    if(outXml == null || outXml.equals("")){
                        inXml = inXmlObj.getGetIDFromNameXml(cabinetName, userDBId, "X", strDataClassName, null, null);
                        writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"inXml 0 : " + inXml);
                        outXml = DMSCallBroker.execute(inXml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
                        writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"outXml1 : " + outXml);
                        sDataDefIndex = new DMSXmlResponse(outXml).getVal("ObjectIndex");
                        writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"sDataDefIndex 1 : " + sDataDefIndex);
                        dataClassIdMap.put(strDataClassName.toUpperCase(), sDataDefIndex);
                        inXml = inXmlObj.getGetDataDefPropertyXml(cabinetName, userDBId, sDataDefIndex);
                        writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"inXml 1 : " + outXml);
                        outXml = DMSCallBroker.execute(inXml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
                        writeXML_Debug("\n[NGSAPUtil][getDataDefXml]>> "+"outXml3 : " + outXml);
                        dataClassMap.put(strDataClassName.toUpperCase(), outXml);
                    }
                }
                // The reply is parsed twice: once for the Field list under Fields and once for
                // DataDefName. The loop walks each Field and moves on with skip.
                dmsXmlList = new DMSXmlResponse(outXml).createList("Fields", "Field");
                sDataDefName = new DMSXmlResponse(outXml).getVal("DataDefName");
                dmsXmlList.reInitialize(true);

                while (dmsXmlList.hasMoreElements(true))
                {
                        strFieldType = dmsXmlList.getVal("IndexType");
                        strFieldId = dmsXmlList.getVal("IndexId");
                        strFieldName = dmsXmlList.getVal("IndexName");

                        strFieldValue = "";
                        // The field whose name matches strDataClassFieldName, ignoring case,
                        // receives docId.
                        if(strFieldName.equalsIgnoreCase(strDataClassFieldName))
                        {
                                strFieldValue = docId;
                        }
                        // Fields left without a value, including the docId field when docId is
                        // null or empty, get the single character U+0016 instead of an empty
                        // value.
                        if(strFieldValue==null|| strFieldValue.equals("")){
                                strFieldValue = new String ("\u0016");
                        }
                        // These checks run last, so LinkWithSap is always "Y" and UpdateSapData
                        // always "N", even when one of them is also the docId field.
                        if(strFieldName.equalsIgnoreCase("LinkWithSap")){
                                strFieldValue = "Y";
                        }
                        if(strFieldName.equalsIgnoreCase("UpdateSapData")){
                            strFieldValue = "N";
                        }
                        sFieldListXml +=  "<Field><IndexId>"+strFieldId + "</IndexId><IndexType>"
                                                                + strFieldType +"</IndexType><IndexValue>" + strFieldValue+"</IndexValue></Field>";

                        dmsXmlList.skip(true);
                }
                // Field values are inserted as they are, without XML escaping.
                return "<DataDefinition><DataDefIndex>"+sDataDefIndex+"</DataDefIndex><DataDefName>"+sDataDefName+"</DataDefName><Fields>"+ sFieldListXml+"</Fields></DataDefinition>";
        }catch(Exception e){
                writeError("exception : " + e + " : " + e.getMessage(), e);
                throw new WFContRepException("","","","","Could not get data definition XML", "getDataDefXml");
        }
}

    /**
     * Returns the cached volume index for the upper-cased folder id when present. Otherwise it
     * sends an inline NGOGetFolderProperty request with DataAlsoFlag N, caches ImageVolumeIndex on
     * Status "0" and returns it. Unlike the folder lookups, a nonzero status throws instead of
     * returning "-1".
     */
    public static String getVolIdFromFolderId( String strCabinetName, String struserDBId, String strFolderId,
                                               String strAppServerIP, String jtsPort, boolean isJ2ee) throws WFContRepException {
        String strVolumeIndex = null;
        if(volIdMap != null){
            strVolumeIndex = (String) volIdMap.get(strFolderId.toUpperCase());
        }
        if(strVolumeIndex != null && !strVolumeIndex.equals("")){
            return strVolumeIndex;
        }
        strVolumeIndex = "-1";
        new DMSInputXml();
        new DMSCallBroker();
        DMSXmlResponse xResp = null;
        String sOutputXml;

        String sInputxml =
            "<NGOGetFolderProperty_Input><Option>NGOGetFolderProperty</Option><CabinetName>" +
            strCabinetName + "</CabinetName><userDBId>" + struserDBId +
            "</userDBId><CurrentDateTime></CurrentDateTime><FolderIndex>" +
            strFolderId +
            "</FolderIndex><DataAlsoFlag>N</DataAlsoFlag></NGOGetFolderProperty_Input>";
        try {
            // Only IOException is caught here; NumberFormatException from a bad jtsPort propagates
            // to the caller unwrapped.
            sOutputXml = DMSCallBroker.execute(sInputxml, strAppServerIP, Integer.parseInt(jtsPort), "UTF-8", 0, isJ2ee);
            xResp = new DMSXmlResponse(sOutputXml);
        } catch (java.io.IOException iex) {
            writeError("exception : " + iex + " : " + iex.getMessage(), iex);
            throw new WFContRepException("", "", "", "", "Could not get Volume ID",
                                         "getVolIdFromFolderId");
        }
        // A reply with no Status value would make equals throw NullPointerException, which also
        // propagates unwrapped.
        if (xResp.getVal("Status").equals("0")) {
            strVolumeIndex = xResp.getVal("ImageVolumeIndex");
            volIdMap.put(strFolderId.toUpperCase(), strVolumeIndex);
            return strVolumeIndex;
        } else {
            throw new WFContRepException("", "", "", "", "Could not get Volume ID",
                                         "getVolIdFromFolderId");
        }
    }
}
