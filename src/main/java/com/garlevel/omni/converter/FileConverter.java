/*
 * Fetches a document from the session's image server, converts it to PDF or another format, and
 * either streams the result to the client or stores it back as a new document. processRequest
 * reads the session settings and request parameters, loads the document bytes into memory, writes
 * them to a temp file under the web app's "File" folder, and runs NGDocumentConverter on it. When
 * exporting, it calls addDocument, which uploads the converted file to the image server and then
 * registers it in a folder through a DMS XML call. doGet and doPost both delegate to
 * processRequest, and its finally block deletes the temp files whose paths have been set.
 */
package com.garlevel.omni.converter;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import org.json.JSONException;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileConverter extends HttpServlet {
     
     /**
      * Expects the parameters DocName, Extension, Type and ImageId, where ImageId is
      * "imageId#volumeId"; for example "1234#5" yields image 1234 on volume 5. ExportFile "Y" also
      * requires DestFoldIndex and UserDbId.
      */
     protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException, JSONException {
         
        // USE THE SESSION'S IMAGE SERVER AND DATA FROM REQUEST
        EWSessionBean sessionBean = (EWSessionBean)request.getSession().getAttribute("sessionBean");
        String imgSrvrIP    = sessionBean.getImgSrvrIP();
        String jtsPort      = String.valueOf(sessionBean.getImgSrvrPort());
        String cabName      = sessionBean.getImgSrvrCabName();
        // The site id is fixed and parsed as a short when the document is fetched.
        String siteId       = "1"; 
        String docName      = request.getParameter("DocName");
        String docExt       = request.getParameter("Extension");
        String convertTo    = request.getParameter("Type").toLowerCase();
        // An ImageId without '#' makes the volume lookup below throw
        // ArrayIndexOutOfBoundsException, which is raised before the try and so is not turned into
        // a 500 response.
        String[] imagevol   = request.getParameter("ImageId").split("#");
        String userDbId     = "";
        String destFoldIndex = "";
        
        String exportFlag   = request.getParameter("ExportFile");
        // A missing or empty flag means no export. The branch test further down compares with
        // exactly "N", so any other value, including lowercase "n", takes the export branch.
        if(exportFlag==null || exportFlag.equals(""))
           exportFlag = "N";
        System.out.println("exportFlag--"+ exportFlag);
        if(exportFlag.equalsIgnoreCase("Y")){
           destFoldIndex   = request.getParameter("DestFoldIndex");
           userDbId        = request.getParameter("UserDbId");
        }
        
        String imageId      = imagevol[0];
        String volId        = imagevol[1];
        
        // INITIALIZE
        JPDBString                  siteName = new JPDBString();
        // The whole document is buffered in memory before it is written to disk.
        ByteArrayOutputStream       oStream = new ByteArrayOutputStream();
        FileInputStream             fInp = null;
        // The output stream is taken before the try so that the catch and finally blocks can close
        // it.
        ServletOutputStream         sos = response.getOutputStream();
        String                      tempFileFolder = "File";
        File                        oldFile = null, newFile = null;
        // Non-numeric port, volume or image values raise NumberFormatException, which the generic
        // catch turns into a 500 response.
        try {
            // GET DOCUMENT
            CPISDocumentTxn.GetDocInFile_MT(
                null, 
                imgSrvrIP, 
                Short.valueOf(jtsPort).shortValue(), 
                cabName, 
                new Short(siteId).shortValue(), 
                new Short(volId).shortValue(),
                new Integer(imageId).intValue(), 
                "null", 
                oStream, 
                siteName);
            
            // CREATE TEMP FILE FOR DOCUMENT
            String contextPath = getServletContext().getRealPath("/").replace("\\.\\", "\\");
            // For image 1234 with Extension "tif", the input file is <webapp root>File/1234.tif.
            // The earlier replace collapses a "\.\" segment in the real path.
            String stempPath = contextPath + tempFileFolder  + File.separator 
                    + imageId + "." + docExt;
            System.out.println("stempPath==" +stempPath);
            String  sNewPath = contextPath + tempFileFolder;
            System.out.println("sNewPath==" +sNewPath);
            File dir = new File(sNewPath);
            // mkdir creates only the last folder level, so the web app root must already exist.
            if(!dir.exists())
                dir.mkdir();
            dir = null;

            File tempFile = new File(stempPath);
            // Extension comes straight from the request, so a value such as "/../../x" would
            // resolve outside the temp folder. The canonical-path check rejects it with an
            // IOException before anything is written.
            if(!isInsideFolder(tempFile, sNewPath))
                throw new IOException("Invalid document path");
            oldFile = tempFile;
            FileOutputStream out = new FileOutputStream(oldFile);
            out.write(oStream.toByteArray());
            out.close();
            
            // CONVERT THE DOCUMENT TO REQ. FORMAT
            if (convertTo.equalsIgnoreCase("pdf")) {
                // The code below expects the converter to leave its output at
                // sNewPath/imageId.convertTo, for example File/1234.pdf.
                NGDocumentConverter.Convert(stempPath, 1,sNewPath);
                response.setContentType("application/pdf");
                // The filename header is sent as the concatenation of DocName and "pdf".
                response.setHeader("Content-disposition", "inline; filename=\"" + docName + "pdf\"");
            }
            else {
                NGDocumentConverter.Convert(stempPath, 2, sNewPath);
                // Every Type other than pdf takes this branch, and its lowercased value becomes
                // the extension of the output file that is read back, for example "HTML" gives
                // 1234.html.
                response.setContentType("text/html");
            }

            if(exportFlag.equals("N")){
                // READ THE CONVERTED DOCUMENT AND SERVE TO CLIENT
                String  sNewFilePath = sNewPath + File.separator 
                        + imageId + "." + convertTo ;
                File convertedFile = new File(sNewFilePath);
                if(!isInsideFolder(convertedFile, sNewPath))
                    throw new IOException("Invalid document path");
                newFile = convertedFile;
                fInp = new FileInputStream(newFile);
                int len;
                // Reads in chunks sized by available() and stops when it reports 0.
                while((len = fInp.available()) != 0) {
                    byte []abyte = new byte[len];
                    fInp.read(abyte);
                    sos.write(abyte);
                }
            }
            else{
               // newFile is assigned here as well so that the finally block removes the converted
               // file once addDocument has uploaded it.
               File convertedFile = new File(sNewPath + File.separator + imageId + "." + convertTo);
               if(!isInsideFolder(convertedFile, sNewPath))
                   throw new IOException("Invalid document path");
               newFile = convertedFile;
               // addDocument always builds its own path with a ".pdf" extension from sNewPath and
               // imageId.
               addDocument(cabName, imgSrvrIP, volId, jtsPort, sNewPath, userDbId,destFoldIndex,docName,imageId);
            }
        } catch (JPISException ex) {
            ex.printStackTrace();
            exportFlag.equals("N");
            // After bytes have been streamed, the response may be committed, and sendError would
            // then fail, so an error status is sent only before that point.
            if(!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            sos.close();
            if(fInp!=null)
                fInp.close();
            if(oldFile!=null)
                oldFile.delete();
            if(newFile!=null)
                newFile.delete();
            newFile = null;
            oldFile = null;                
                
        } catch (Exception ex) {
            System.out.println("Error: " + ex.getMessage());
            exportFlag.equals("N");
            if(!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            sos.close();  
            if(fInp!=null)
                fInp.close();
            if(oldFile!=null)
                oldFile.delete();
            if(newFile!=null)
                newFile.delete();
            newFile = null;
            oldFile = null;
        }finally {
           // The finally block runs after either catch block as well, so the cleanup is repeated
           // there. Files whose variables are still null are skipped.
           sos.close();  
           if(fInp!=null)
               fInp.close();
           if(oldFile!=null)
               oldFile.delete();
           if(newFile!=null)
               newFile.delete();
           newFile = null;
           oldFile = null;
        }
    }
    
    
    /**
     * Canonical paths resolve "..", "." and symlinks before the comparison. The trailing separator
     * stops a sibling such as /app/FileX/a from matching the folder /app/File.
     */
    private static boolean isInsideFolder(File file, String folder) throws IOException {
        String base = new File(folder).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * A JSONException is only printed. Every other exception propagates to the container.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try{
            processRequest(request, response);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Works in two steps. AddDocument_MT stores the file on the image server volume and fills
     * IsIndex, then a DMS AddDocument request registers it under destFoldIndex with that index.
     * Any failure is logged and rethrown to processRequest.
     */
    private void addDocument(String cabName,String imgSrvrIP,String volId,String jtsPort,
            String sNewPath, String userDbId,String destFoldIndex,String docName,String imageId) throws Exception, JPISException 
    {
            String filePath = sNewPath + File.separator 
                    + imageId + ".pdf" ;
            File file = new File(filePath);
            // The file length is cast to int and becomes the size sent in both calls.
            // java.io.File.length returns 0 for a missing file.
            int len = (int)file.length();
            file =null;
            JPISIsIndex IsIndex = new JPISIsIndex();
            JPDBRecoverDocData oRecoverDocData = new JPDBRecoverDocData();
            // The 'N' document type matches the DocumentType "N" sent in the DMS XML below.
            oRecoverDocData.m_cDocumentType = 'N';
            oRecoverDocData.m_nDocumentSize = len;
            oRecoverDocData.m_sVolumeId = Short.valueOf(volId);
            
        try {
            CPISDocumentTxn.AddDocument_MT(
                    null, imgSrvrIP,
                    Short.valueOf(jtsPort),
                    cabName,
                    new Short(volId),
                    filePath,
                    oRecoverDocData,
                    "",
                    IsIndex);
            
        } catch (JPISException ex) {
            System.out.println("JPIS Exception");
            ex.printStackTrace();
            throw ex;
        }catch (Exception ex) {
            System.out.println("Exception");
            ex.printStackTrace();
            throw ex;
        }
        // Builds the same "index#volume" form that processRequest splits from ImageId, for example
        // "9876#5".
        String isIndex = IsIndex.m_nDocIndex+"#"+IsIndex.m_sVolumeId;
        // The page count is always reported as 1.
        int  nNoOfPages = 1;
        DMSInputXml dmsInputXml = new DMSInputXml();
        String outputXml = "";
        DMSXmlResponse dmsXmlResponse = null;    
       try {
            System.out.println("nNoOfPages"+nNoOfPages);
            String ipXml = dmsInputXml.getAddDocumentXml(
                                        cabName, /*<CabinetName>*/
                                        userDbId, /*<UserDBId>*/
                                        null,  /*<GroupIndex>*/
                                        destFoldIndex,  /*<ParentFolderIndex>*/
                                        String.valueOf(nNoOfPages),  /*<NoOfPages>*/
                                        null, /*<AccessType> */
                                        docName,  /*<DocumentName>*/
                                        null,  /*<CreationDateTime>*/
                                        null,  /*<ExpiryDateTime>*/
                                        "S",  /*<VersionFlag>*/
                                        "N",  /*<DocumentType>*/
                                        String.valueOf(len),  /*<DocumentSize>*/
                                        null, /*<CreatedByApp> */
                                        "pdf",  /*<CreatedByAppName>*/
                                        isIndex, /*<ISIndex>*/
                                        null,  /*<TextISIndex>*/
                                        null,  /*<ODMADocumentIndex> */
                                        null, /*<Comment> */
                                        null, /*<Author>*/
                                        null,  /*<OwnerIndex>*/
                                        null, /*<EnableLog>*/
                                        "N", /*<FTSFlag>*/
                                        null, /*<DataDefinition>*/
                                        null /*<Keywords>*/
                );

                // Sends the request XML to the image server host and port given in the session.
                outputXml = DMSCallBroker.execute(ipXml, imgSrvrIP, 
                            Integer.parseInt(jtsPort),
                            "UTF-8", 0, true);
                dmsXmlResponse = new DMSXmlResponse(outputXml);
                // Only a Status of "0" counts as success. Any other status is thrown as an
                // exception, which the surrounding catch logs and rethrows.
                if (dmsXmlResponse.getVal("Status").equals("0")) {
                      System.out.println("Document Added");
                } else {
                      System.out.println(
                            "Error in adding document"
                                + dmsXmlResponse.getVal("Status"));
                      throw new Exception("Error in adding document"
                                + dmsXmlResponse.getVal("Status"));
                }
            }
        catch(Exception e)
                {
                    System.out.println("Error in adding document to the database");
                    e.printStackTrace();
                    throw e;
                }
    }
 
    /**
     * Behaves the same as doGet, so both HTTP methods accept identical parameters.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
         try{
            processRequest(request, response);
         }catch(JSONException e){
              e.printStackTrace();
         }
    }

    public String getServletInfo() {
        return "Short description";
    }
}
