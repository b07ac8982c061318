/*
 * Rotates one page of a document held on an image server and stores the result back as a new
 * image. rotateDocument runs the steps in order: getDocumentSMS downloads the document into an
 * in-memory buffer, and createTemporaryFile writes that buffer to a temp file. calcNetRotation
 * then turns a list of rotation operations into one clockwise angle, and RotateAnyFile rewrites
 * the page in place. Finally addDocumentSMS uploads the file and changeDocProperty points the
 * document's properties at the new image. The steps share instance fields (status, volIndex, the
 * buffer and the temp file), and later steps run only while status is still 0.
 */
package com.garlevel.eworkstyle.utilbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.codec.EncodeParam;
import com.garlevel.niplj.codec.bmp.BmpEncodeParam;
import com.garlevel.niplj.codec.gif.GifEncodeParam;
import com.garlevel.niplj.codec.jpeg.JpegEncodeParam;
import com.garlevel.niplj.codec.jpeg.JpegEncoder;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.codec.tif6.Tif6Encoder;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.generic.NG_BufferedImageOperations;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomInputStreamSource;
import com.garlevel.niplj.io.RandomOutputStream;
import com.garlevel.niplj.io.RandomOutputStreamSource;
import com.garlevel.niplj.operations.NG_ImageProducer;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

/**
 * Extends Panel because MediaTracker in RotateAnyFile needs a Component to attach to.
 */
public class NIPLJImageOperations extends Panel{
	/**
	 * Receives the downloaded bytes; createTemporaryFile closes it and sets it to null after
	 * copying them out.
	 */
	ByteArrayOutputStream boutStream = new ByteArrayOutputStream();
	JPDBString siteName = new JPDBString();

	int rotationAngle=0; 
	int volIndex=0;
	/**
	 * 0 while every step has succeeded; a failing download, upload or rotation sets -1, and
	 * rotateDocument then skips the remaining steps.
	 */
	int status=0;
	String imgIndex="";
	String outXml="";		
	String tempFileName="";
	/**
	 * The temp copy of the document, deleted at the end of rotateDocument.
	 */
	File newFile =null;	
	FileOutputStream fos = null;
	DMSXmlResponse retXml=null;

	public NIPLJImageOperations() {
		super();
	}

	/**
	 * Without '#' in strISIndex, imgIndex and volIndex keep their current field values. The
	 * rotation reads and writes the same temp file. A failure in changeDocProperty is printed
	 * only, and the temp file is deleted whatever happened, with deleteOnExit as fallback when
	 * delete returns false.
	 */
	public void rotateDocument(HttpSession session,String strJTSAddress, int iJTSPort,int iSiteId,String strCabName,String strISIndex,String docName,String docExt,String transOperation,int currentPageNo,String docId,String docSize,String m_NoofPages) {
		EWSessionBean sessionBean = (EWSessionBean)session.getAttribute("sessionBean");
		JPISIsIndex NewIsIndex = new JPISIsIndex();
		// ISIndex is given as "<imageIndex>#<volumeIndex>"
		if(strISIndex!=null && (strISIndex.indexOf("#")!=-1)){
			StringTokenizer st1 =new StringTokenizer(strISIndex,"#");
			imgIndex = st1.nextToken();
			volIndex = Integer.parseInt(st1.nextToken());
		}

		int iImgIndex = Integer.parseInt(imgIndex);

		getDocumentSMS(strJTSAddress, iJTSPort,strCabName,iSiteId,volIndex,iImgIndex);
		tempFileName = createTemporaryFile(docName,docExt);
		rotationAngle = calcNetRotation(transOperation); 
		// RotateAnyFile returns 0 on failure; with a net angle of 0 it is not called, yet the
		// unchanged file is still uploaded and the properties updated.
		if(status == 0 && rotationAngle != 0 && RotateAnyFile(tempFileName,tempFileName,currentPageNo,rotationAngle) == 0)
			status = -1;

		if(status == 0)
			addDocumentSMS(sessionBean,tempFileName,NewIsIndex);
		if(status == 0){
		try{
			changeDocProperty(sessionBean,NewIsIndex,docId,docSize,m_NoofPages,strCabName);

		}catch(EWException e){
			e.printStackTrace();
		}
		}
		boolean bDel = false;
		try{
			// True when no temp file was created; otherwise the result of deleting it.
			bDel = newFile == null || newFile.delete();
		}catch(Exception ex){
			ex.printStackTrace();
			System.out.println("Error in deleting temporary directory" +ex.getMessage());
		}
		if(!bDel)
			newFile.deleteOnExit();
	}

	MediaTracker tracker = null;
	/**
	 * Returns 1 on success and 0 on any exception, which is printed, not rethrown. BMP, JPEG and
	 * GIF files, and TIFF pages with compression types 1 to 5 or 32773, are decoded at PageNo,
	 * rotated and re-encoded with a parameter of the same kind. Other TIFF compressions take the
	 * toolkit path below. For a TIFF with more than one page, the rotated page goes to a separate
	 * temp file and is then merged into strOutputFile.
	 */
	public int RotateAnyFile(String strInputFileName,String strOutputFile,int PageNo, int angle) {
		try{
			if(strInputFileName == null)
				throw new NGIMException(-7055);

			if(strOutputFile == null)
				throw new NGIMException(-7056);

			RandomInputStreamSource riss = null;
			riss = new RandomInputStreamSource(strInputFileName);
			RandomInputStream ris = riss.getStream();

			int m_FileType = NIPLJ.getFileFormat(riss);
			Image m_image = null;
			int iNoOfPages = 0;
			EncodeParam encdParam = null;
			JpegEncodeParam jpegEncParam = null;
			DecodeParam decode = null;
			DecodeParam decodetemp = null ;
			Image m_OutImage = null;
			String strTemp = "~$tmp1.tif";
			String strOutFileName = strOutputFile;
			// Replaced on each call; this Panel is the Component the tracker watches for.
			tracker = new MediaTracker(this);
			NG_BufferedImageOperations m_ngBuffImage = null;
			switch(m_FileType) {
			case NIPLJ.BMP_FORMAT:
				encdParam = new BmpEncodeParam();
				break;

			case NIPLJ.JPEG_FORMAT:
				encdParam = new JpegEncodeParam();
				break;

			case NIPLJ.GIF_FORMAT:
				encdParam = new GifEncodeParam();
				break;

			case NIPLJ.TIFF_FORMAT:
				iNoOfPages = Tif6.getPageCount(ris);
				// A page count of 0 or less, or a PageNo beyond it, aborts with -7082: for a
				// 3-page TIFF, PageNo 4 fails.
				if(iNoOfPages <= 0 || iNoOfPages < PageNo) 
						throw new NGIMException(-7082);
					// multi-page TIFFs are rotated into a temporary file and merged back afterwards
					if(iNoOfPages > 1)
							strOutFileName = strTemp = File.createTempFile("~$tmp1", ".tif").getAbsolutePath();
					
					int m_CompType = Tif6.getCompressionType(ris,PageNo);
						if( ((1 <= m_CompType )&&( m_CompType <= 5)) || (32773 == m_CompType)) {
							encdParam = new Tif6EncodeParam(m_CompType);
						} else {
							// JPEG-compressed TIFF page: rotate via the AWT toolkit and re-encode
							File fle = File.createTempFile("~rotated", ".tif");
							String strRotated = fle.getAbsolutePath();
							// Only the generated name is used; the file itself is removed, and the
							// JPEG encoder below writes to that path.
							fle.delete();
							byte jpeg[];
							jpeg = null;
							// Holds the page's JPEG data, or null; with null the ~orig file is
							// left empty.
							jpeg = Tif6.isTifJpegCompressed(ris,PageNo);

							File fOrig = File.createTempFile("~orig", ".tif");
							String strOrig = fOrig.getAbsolutePath();
							FileOutputStream fos = new FileOutputStream(strOrig);
							if( jpeg == null ) { 
									System.out.println("jpeg is null");
							} else {
									fos.write(jpeg);
							}

							fos.close();
							// A type of 0 makes the generic decode-and-rotate block below skip,
							// since this branch has already produced the rotated page.
							m_FileType = 0;
							m_image = Toolkit.getDefaultToolkit().getImage(strOrig);
							tracker.addImage(m_image, 1);
							
							// Blocks until the toolkit has finished loading the image, so rotate
							// works on complete pixel data.
							tracker.waitForAll();
							m_OutImage = NIPLJ.rotate(m_image, angle);

							jpegEncParam = new JpegEncodeParam();
							m_OutImage.getSource();
							RandomOutputStreamSource randomOutputStreamSource = new RandomOutputStreamSource(strRotated);
							RandomOutputStream randomOutputStream = randomOutputStreamSource.getStream();
							JpegEncoder jpegEncoder = new JpegEncoder(m_OutImage,jpegEncParam,randomOutputStream);
							jpegEncoder.startProduction();
							decode = new DecodeParam(0);
							// The rotated JPEG is decoded again and buffered so an image producer
							// can feed it to the TIFF encoder.
							Image img1 = NIPLJ.decodeToImage(strRotated,decode);
							NG_BufferedImageOperations ng_BufImg = new NG_BufferedImageOperations(); 
							ng_BufImg.FillInImage(img1,true);
							Thread.currentThread();
							// Polls every 500 ms until all rows are filled; an image that ends
							// with an error before that throws -7013.
							while(ng_BufImg.NoOfRowsSet != ng_BufImg.ImageDimension.height) {
									if(ng_BufImg.isCutShort())
											throw new NGIMException(-7013);
									try {
											Thread.sleep(500);
									} catch(Exception e) {
											e.printStackTrace();
									}

							}
							NG_ImageProducer producer1 = new NG_ImageProducer(ng_BufImg,new Rectangle(ng_BufImg.ImageDimension.width,ng_BufImg.ImageDimension.height), new Rectangle(ng_BufImg.ImageDimension.width,ng_BufImg.ImageDimension.height), 1);
							// The page is re-encoded as TIFF compression type 6, written to
							// strOutFileName, which is the separate temp file for a multi-page
							// TIFF.
							encdParam = new Tif6EncodeParam(6);
							
							RandomOutputStreamSource ross = new RandomOutputStreamSource(strOutFileName);
							
							Tif6Encoder tiffEncoder = new Tif6Encoder(encdParam,ross.getStream(),strRotated);
							
						
							producer1.startProduction(tiffEncoder);
							// Encoding runs asynchronously; this loop polls every 500 ms, with no
							// timeout, until the encoder reports all image data written.
							while(!(tiffEncoder.m_isCompleteImageDataEncoded)){
								try{
									Thread.sleep(500);
								}catch(Exception e){
									e.printStackTrace();
								}
						}
					// Closes the input stream and removes both intermediate files before leaving
					// the switch.
					ris.close();
					File f1 = new File(strOrig);
					f1.delete();
					new File(strRotated).delete();
					// This path writes strOutFileName directly and continues to the multi-page
					// merge.
					break;
				}
				break;

			default:
				throw new NGIMException(-7070);
			}

		if(m_FileType != 0){
				// Decodes only the requested page, for every format.
				decode = new DecodeParam(PageNo,0);
				m_image = NIPLJ.decodeToImage(riss,decode);
				m_OutImage = NIPLJ.rotate(m_image, angle);
		}

		switch(m_FileType) {

			case NIPLJ.TIFF_FORMAT:
			case NIPLJ.BMP_FORMAT:
			case NIPLJ.JPEG_FORMAT:
			case NIPLJ.GIF_FORMAT:
				NIPLJ.encodeFromImage(m_OutImage,strOutFileName,encdParam);
			}
			
			riss.getStream().close();

			// Multi-page merge: the original bytes are copied over strOutputFile, the rotated page
			// from strTemp is inserted at PageNo, a page at PageNo is removed, and strTemp is
			// deleted. On failure strTemp and strOutFileName (here the same temp file) are deleted
			// and the exception reaches the outer handler, which returns 0.
			if(iNoOfPages > 1){
				RandomAccessFile src;
				try {
					src = new RandomAccessFile(strOutputFile,"rw");
				}catch(Exception e) {

					e.printStackTrace();
					File fTempFile = new File(strTemp);
					fTempFile.delete();
					throw new NGIMException(-6000);
				}
				RandomOutputStream OutStream = null;
				byte InputFileByteArray[] = null;
				try { 
					RandomInputStreamSource Source;
					RandomInputStream SourceStream;
					Source = new RandomInputStreamSource(strInputFileName); 
					SourceStream = Source.getStream();
					OutStream = new RandomOutputStream(src);
					// Reads the whole input file into memory and writes it through the
					// random-access file opened on strOutputFile.
					InputFileByteArray = SourceStream.getByteSource();
					OutStream.write(InputFileByteArray);
					OutStream.close();
					OutStream = null;
					InputFileByteArray = null;              
					src.close();
					SourceStream.close();
					// replace the original page with the rotated one
					Tif6.insertTif6IntoTif6(strTemp,strOutputFile, PageNo);
					Tif6.deletePageTif6(strOutputFile, PageNo);
				}catch(Exception e) {

					e.printStackTrace();
					if(OutStream != null) {

						OutStream.close();
						OutStream = null;
					}

					File fTempFile = new File(strTemp);
					fTempFile.delete();
					File fOutFile = new File(strOutFileName);
					fOutFile.delete();
					throw e;
				}

				File fTempFile = new File(strTemp);
				fTempFile.delete();
			}
		}catch(Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * Downloads image imgIndex on volIndex into boutStream. Port, site and volume are narrowed to
	 * short, so values above 32767 wrap. A JPISException sets status to -1 and is otherwise only
	 * printed.
	 */
	public void getDocumentSMS(String strJTSAddress, int iJTSPort,String strCabName,int iSiteId,int volIndex,int imgIndex) {
		try{
			CPISDocumentTxn.GetDocInFile_MT(null, strJTSAddress, (short)iJTSPort, strCabName, (short)iSiteId, (short)volIndex, imgIndex, null,boutStream ,siteName);

		}catch(JPISException ex){

			status = -1;
			ex.printStackTrace();
			System.out.println("Exception in NIPLJImageOperation:getDocumentSMS:311" +ex.getMessage());
		}
	}

	/**
	 * Copies the downloaded bytes to a new temp file named from docName and docExt, records it in
	 * newFile for later deletion, and returns its absolute path. If creating the temp file fails,
	 * the initial empty name is returned.
	 */
	public String createTemporaryFile(String docName,String docExt) {
		byte [] prev = boutStream.toByteArray();
		String strFileName ="";
		try{
			newFile = File.createTempFile("~"+docName+"~","."+docExt);			
			strFileName = newFile.getAbsolutePath();
			fos = new FileOutputStream(newFile.getAbsolutePath());
			fos.write(prev);
			if(fos != null){
				fos.close();
				fos = null;
			}

			if(boutStream != null){
				boutStream.close();
				boutStream = null;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			System.out.println("Exception in NIPLJImageOperation:createTemporaryFile:343" +ex.getMessage());
		}
		return strFileName;
	}

	/**
	 * Counts each "1" token as a clockwise quarter turn and each "2" as a counter-clockwise one,
	 * ignoring other tokens, and returns the net clockwise angle: 0, 90, 180 or 270.
	 */
	public int calcNetRotation(String transOperation){

		int leftRotationCount=0;
		int rightRotationCount=0;
		int rotationCount=0;
		int netRotationAngle=0;	

		StringTokenizer st = new StringTokenizer(transOperation,",");

		String tmp=null;
		while( st.hasMoreTokens() )
		{
			tmp=st.nextToken();
			if(tmp.equals("1"))			
				rightRotationCount++;		
			else if(tmp.equals("2"))
				leftRotationCount++;
		}		
		// Java's % keeps the sign, so the count lies in -3..3; for "1,2,2,2" it is 1 - 3 = -2.
		rotationCount = (rightRotationCount - leftRotationCount)%4;		
		// A negative count k becomes 270|k| - 360(|k|-1), that is 360 - 90|k|: -2 gives 540 - 360
		// = 180, -1 gives 270, -3 gives 90.
		if( rotationCount == 0) //neutralising
			netRotationAngle = 0;					
		else if( rotationCount >0)  //total rotation in right
			netRotationAngle = rotationCount * 90;
		else               // total rotation in left
			netRotationAngle = 270 * Math.abs(rotationCount) -360 * (Math.abs(rotationCount)-1);
		return netRotationAngle;	
	}

	/**
	 * Uploads strFileName as a new document on the volume the original came from (volIndex), using
	 * the image-server details in the session. newIsIndex is passed to AddDocument_MT and read
	 * afterwards by changeDocProperty. Failure sets status to -1.
	 */
	public void addDocumentSMS(EWSessionBean sessionBean,String strFileName,JPISIsIndex newIsIndex) {
		JPDBRecoverDocData oRecoverDocData = new JPDBRecoverDocData();		
		try{
			CPISDocumentTxn.AddDocument_MT(null, sessionBean.getImgSrvrIP(), sessionBean.getImgSrvrPort(), sessionBean.getImgSrvrCabName(), (short)volIndex,strFileName,oRecoverDocData, "",newIsIndex);			
		}catch(JPISException ex){
			status = -1;
			System.out.println("Exception in NIPLJImageOperation :addDocumentSMS:389" +ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Builds "<docIndex>#<volumeId>#" from NewIsIndex and sends a change-property request with
	 * that image index, the size, page count and current date-time, leaving the other properties
	 * null. Only IOException is caught; the Status value is parsed but not compared with anything,
	 * and a non-numeric Status throws NumberFormatException out of this method.
	 */
	public void changeDocProperty(EWSessionBean sessionBean,JPISIsIndex NewIsIndex,String docId,String docSize,String m_NoofPages,String cabinetName) throws EWException {
		String strDocImageIndex = String.valueOf(NewIsIndex.m_nDocIndex) +"#" + String.valueOf(NewIsIndex.m_sVolumeId) +"#";		
		DMSInputXml ipXml = new DMSInputXml();	
		String inputXml = ipXml.getChangeDocumentPropertyXml(cabinetName,sessionBean.getUserDbId(),null,docId,m_NoofPages,null,null,sessionBean.getCurrentDateTime(),null,null,null,null,null,docSize,null,strDocImageIndex,null,null,"",null,null,null,null,null,null,null,null,null,null,null,null,null);

		try{
			outXml = sessionBean.execute(inputXml);
			retXml = new DMSXmlResponse(outXml);
			Integer.parseInt(retXml.getVal("Status")); 
		}catch(IOException ioEx){
			ioEx.printStackTrace();
			System.out.println("IOException in NIPLJImageOperation : 443" +ioEx.getMessage());
		}		
	}
}
