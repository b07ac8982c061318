/*
 * Streams one or more stored document components back to the caller as a single multipart
 * response, one part per entry in the dollar-separated ImageId list. Dates, times, sizes,
 * component ids and extensions arrive as parallel dollar-separated request parameters that are
 * matched by position. Image-server connection details come from the session bean when one exists,
 * otherwise from request parameters. Each part's header text is written first, followed by the
 * bytes fetched from the image server. When the server reports a missing file, the code looks up
 * the file's name and location and returns a message or an error page instead.
 */
import ISPack.CPISDocumentTxn;
import ISPack.CPISReportTxn;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;
import com.garlevel.omni.ngsap.util.NGSAPUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class getdocstreamdocget extends HttpServlet
{
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
	{
		ServletOutputStream oStream= null;
		ByteArrayOutputStream boutStream= new ByteArrayOutputStream(); 
		HttpSession session = request.getSession(true); 
		
		// A null bean selects the request-parameter path for the encoding and for the image-server
		// connection details.
		EWSessionBean sessionBean= (EWSessionBean)session.getAttribute("sessionBean"); //session key
		String lineEnd="\r\n";
		String twoHyphens="--";
		String boundary="KoZIhvcNAQcB";
		int maxBufferSize=1*1024*1024;

		String option=request.getParameter("Option");
		String volIndex=request.getParameter("VolId");
		String imageId=request.getParameter("ImageId");
		String docId=request.getParameter("DocId");
		String userId=request.getParameter("UserId");
		String pageNo=request.getParameter("PageNo");
		String viewImage=request.getParameter("ViewImage");
		String docExt=request.getParameter("docExt");
		String docName=request.getParameter("DocumentName");
		String strDateC=request.getParameter("strDateC");
		String strTimeC=request.getParameter("strTimeC");
		String strDateM=request.getParameter("strDateM");
		String strTimeM=request.getParameter("strTimeM");
		String strPVersion=request.getParameter("pVersion");
		String sapDocId=request.getParameter("SAPDocId");
		String numberComps = request.getParameter("numberComps");
		String strContRep= request.getParameter("contRep");
		String[] arrDateC=null;
		String[] arrTimeC=null;
		String[] arrDateM=null;
		String[] arrTimeM=null;
		
		// Each list is split on the literal dollar sign and indexed by component position, so
		// these lists need at least as many entries as ImageId. A short list throws
		// ArrayIndexOutOfBoundsException, which the generic handler catches.
		arrDateC=strDateC.split("\\$");
		arrTimeC=strTimeC.split("\\$");
		// Modification dates and times fall back to the creation values when the caller omits
		// them.
		arrDateM=(strDateM != null ? strDateM : strDateC).split("\\$");
		arrTimeM=(strTimeM != null ? strTimeM : strTimeC).split("\\$");
		response.setContentType("multipart/form-data; boundary="+boundary);
		response.setHeader("Content-Type","multipart/form-data; boundary="+boundary);
		response.setHeader("X-boundary",boundary);
		response.setHeader("boundary",boundary);
		
		response.setHeader("X-contRep",strContRep);
		response.setHeader("X-dateC",""+ arrDateC[0]);
		response.setHeader("X-timeC",""+ arrTimeC[0]);
		response.setHeader("X-dateM",""+ arrDateM[0]);
		response.setHeader("X-timeM",""+ arrTimeM[0]);
		response.setHeader("X-pVersion",strPVersion);
		NGSAPUtil.writeXML_Debug("[getdocstreamdocget]  Header Name : X-contRep \t Value : \""+strContRep+"\"");
		
		response.setHeader("X-docId",sapDocId);
		NGSAPUtil.writeXML_Debug("[getdocstreamdocget]  Header Name : X-docId \t Value : \""+ sapDocId+"\"");
		response.setHeader("X-docStatus",""+ "online");
		NGSAPUtil.writeXML_Debug("[getdocstreamdocget]  Header Name : X-docStatus \t Value : \"online\"");
		response.setHeader("X-numComps",numberComps);
		NGSAPUtil.writeXML_Debug("[getdocstreamdocget]  Header Name : X-numComps \t Value : \""+ numberComps+"\"");
		 
		String strEncoding="";
		// The Encoding parameter is read only without a session bean. When the parameter is
		// absent, or when a bean exists, the value is UTF-8.
		if(sessionBean == null)
		{
			strEncoding = request.getParameter("Encoding");
		}
		if(strEncoding == null)
		{
			strEncoding = "UTF-8";
		}
		request.setCharacterEncoding(strEncoding);

		String strUserDbId="";

		String imgCabinetName="";
		String jtsIpAdd="";
		int jtsPort=0;
		String siteId=request.getParameter("SiteId");
		if(siteId==null)
			siteId="1";
		if(docName==null)
		{
			docName="";
		}
		NGSAPUtil.writeXML_Info("[getdocstreamdocget] imageId "+imageId);
		// Only the first index is kept in NewIsIndex. The file-not-found handler uses that index,
		// so its lookup always describes the first component.
		String [] arrImageIndex= imageId.split("\\$");
		NGSAPUtil.writeXML_Info("[getdocstreamdocget] arrImageIndex "+arrImageIndex);
		imageId = arrImageIndex[0];
		JPISIsIndex NewIsIndex = new JPISIsIndex();
		NewIsIndex.m_sVolumeId=Short.parseShort(volIndex);
		NewIsIndex.m_nDocIndex=Integer.parseInt(imageId);
		
		JPDBString VolBlockPath = new JPDBString();
		JPDBString DiskVolBlockPath = new JPDBString();
		JPDBString ImgFilename = new JPDBString();
		JPDBInteger DocSize = new JPDBInteger();
		JPDBInteger DocOffset = new JPDBInteger();
		String pnFileName="";
		String location="";
		String chkMssg="";
		String pnFileMessage="PN File Not Found";
		
		try
		{
			if(sessionBean == null)
			{
				strUserDbId=request.getParameter("UserDbId");
				imgCabinetName=request.getParameter("ImgCabinetName");
				jtsIpAdd=request.getParameter("JtsIpAdd");
				jtsPort=Integer.parseInt("3333");
			}
			else
			{
				strUserDbId=sessionBean.getUserDbId();
				imgCabinetName=sessionBean.getImgSrvrCabName();
				jtsIpAdd=sessionBean.getImgSrvrIP();
				jtsPort=3333;
			}
			
			JPDBString siteName=new JPDBString();
			long curT=System.currentTimeMillis();
			response.setStatus(200);
			response.setDateHeader("Date", System.currentTimeMillis());
			String strContType="";
			if(!option.equalsIgnoreCase("download")) 
			{
				strContType=EWUtility.getMimeType(docExt);
			}
			
			
			oStream= response.getOutputStream();

            DataOutputStream dos = new DataOutputStream(oStream);
			String[] arrDocumentSize= request.getParameter("strDocumentSize").split("\\$");
			String[] arrCompId= request.getParameter("strCompId").split("\\$");
			String[] arrDocExtId= request.getParameter("strDocumentExt").split("\\$");
			
			int iBodyLength=0;
			StringBuffer strBody=null;
			String body=null;

            // For example, ImageId "101$102" with strDocumentSize "2048$0" produces one part for
            // 101, and 102 is skipped.
            for(int i=0;i<arrImageIndex.length;i++)
            {
				// A new buffer is created for each part so header text does not carry over between
				// components.
				strBody= new StringBuffer();
				imageId=arrImageIndex[i];
				
				String contentType=EWUtility.getMimeType(arrDocExtId[i].toLowerCase());
				// A null or empty MIME type, or the literal "blank", is sent as an empty
				// Content-Type.
				if(contentType==null || contentType.trim().equals("") || contentType.trim().equals("blank"))
				{
					contentType="";
				}
				
				NGSAPUtil.writeXML_Info("[getdocstreamdocget]New imageId "+imageId);
				NGSAPUtil.writeXML_Info("[getdocstreamdocget]Body content Type "+contentType);
				strBody.append(twoHyphens+boundary+lineEnd+lineEnd);

				// components without content are skipped
				if (arrDocumentSize[i]==null || arrDocumentSize[i].equals("") || arrDocumentSize[i].equalsIgnoreCase("0")){continue;}

				strBody.append("Content-Type: "+contentType+";charset=UTF-8"+lineEnd);
				strBody.append("X-Content-Length: "+arrDocumentSize[i]+lineEnd);
				
				strBody.append("X-compId: "+arrCompId[i]+lineEnd);
				strBody.append("X-compStatus: "+"online"+lineEnd);
				strBody.append("X-compDateC: "+ arrDateC[i]+lineEnd);
				strBody.append("X-compTimeC: "+ arrTimeC[i]+lineEnd);
				strBody.append("X-compDateM: "+ arrDateM[i]+lineEnd);
				strBody.append("X-compTimeM: "+ arrTimeM[i]+lineEnd);
				strBody.append("X-pVersion: "+ strPVersion+lineEnd+lineEnd+lineEnd);

                body=strBody.toString();
				// The running length counts header characters, and writeBytes emits one byte per
				// character.
				iBodyLength+=body.length();
                NGSAPUtil.writeXML_Debug("[getdocstreamdocget] body ["+i+"]: "+body);
				NGSAPUtil.writeXML_Debug("[getdocstreamdocget] body Length ["+i+"]: "+iBodyLength);
				dos.writeBytes(body);
				int volumeIndex= new Short(volIndex).shortValue();
				NGSAPUtil.writeXML_Debug("[getdocstreamdocget] volumeIndex ["+i+"]: "+volumeIndex);
				int imageIndex=new Integer(imageId);
				NGSAPUtil.writeXML_Debug("[getdocstreamdocget] imageIndex ["+i+"]: "+imageIndex);
				
				
				// A negative volume or image index writes the part header but fetches no content.
				if(volumeIndex>-1 && imageIndex>-1)
                {
					// A fresh buffer holds exactly one component's bytes before they are copied
					// into the response stream.
					boutStream= new ByteArrayOutputStream();
					CPISDocumentTxn.GetDocInFile_MT(null,jtsIpAdd,(short)jtsPort,imgCabinetName,new Short(siteId),new
					Short(volIndex), new Integer(imageId),null,boutStream,siteName);
					dos.write(boutStream.toByteArray());
					NGSAPUtil.writeXML_Debug("[getdocstreamdocget] boutStream size ["+i+"]: "+boutStream.size());
					oStream.flush();
					boutStream.flush();
					boutStream.close();
					// The declared size is added, not the number of bytes actually fetched. With a
					// 200-character header and a declared size of "1500", this part adds 1700.
					iBodyLength+=Integer.parseInt(arrDocumentSize[i]);
					
					
				}
            }



		
		// closing boundary of the multipart body
		strBody= new StringBuffer(50);
		// The closing delimiter is the boundary with hyphens on both sides, and its length is
		// added to the total.
		strBody.append(twoHyphens+boundary+twoHyphens+lineEnd);
		iBodyLength+=strBody.length();
		dos.writeBytes(strBody.toString());
		// The length is set only after the whole body has been written to the stream.
		response.setContentLength(iBodyLength);
		response.setHeader("Content-Length",String.valueOf(iBodyLength));
		NGSAPUtil.writeXML_Debug("[getdocstreamdocget] body Length  "+iBodyLength);

		curT=System.currentTimeMillis();
 	
		}
		catch(JPISException ex)
		{
			// indexOf must return a value greater than zero, so the phrase has to appear after the
			// first character of the message to take this branch.
			if( ex.m_strMsg.indexOf("File was not found")>0)
			{
				try
				{
				// The fallback lookup fills the holder objects with the file name and disk path of
				// the first component.
				CPISReportTxn.GetDocForRemoteAccess_MT(null,jtsIpAdd,(short)jtsPort,imgCabinetName,NewIsIndex,VolBlockPath,DiskVolBlockPath,ImgFilename,DocSize,DocOffset);
				pnFileName=ImgFilename.value;
				location=DiskVolBlockPath.value;
				chkMssg=pnFileName+" "+pnFileMessage+" "+location;
				// The extension tested here is the docExt parameter, not the per-component
				// extensions.
				if(docExt.equalsIgnoreCase("jpeg")||docExt.equalsIgnoreCase("jpg")||docExt.equalsIgnoreCase("bmp")) 
				{
					// image viewers get the message prefixed with the bytes 'I','V'
					byte[] chkMssgBytes =chkMssg.getBytes();
					// These two bytes are written ahead of the message text, as the comment above
					// describes.
					byte[] b1 =  {73, 86};
					byte[] b2 = new byte[b1.length + chkMssgBytes.length];
					b2[0] = b1[0];
					b2[1] = b1[1];
					for(int i = 0; i < chkMssgBytes.length; i++)
					{
						b2[i+2] = chkMssgBytes[i];
					}
				try
				{
					// The message is appended to whichever buffer was last assigned, either the
					// initial one or the last component's buffer.
					boutStream.write(b2,0,b2.length);
						
					response.setContentLength(boutStream.size());
					boutStream.writeTo(oStream);
					boutStream.close();
					oStream.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				}
				else
				{
					// Non-image extensions receive an HTML error page that carries the same
					// message.
					oStream=response.getOutputStream();
					oStream.println(EWSessionBean.getErrorPage(chkMssg));
					oStream.close();
				}
				
			}
			catch(JPISException jp)
			{
				// A failed lookup is reported as HTTP 500 with the server's message.
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,jp.getMessage());
				jp.printStackTrace();
			}

		}
		else
		{
			// Any other image-server error sends a 500 and then attempts to write a generic error
			// page.
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,ex.getMessage());
			oStream=response.getOutputStream();
			oStream.println(EWSessionBean.getErrorPage("This Service is Currently Unavailable. Please try after some Time[Error Code 3]"));
			oStream.close();
		}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// sendError is attempted only while headers are still uncommitted, since streaming may
			// already have sent part of the body.
			if(!response.isCommitted())
			{
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
		// This runs after every path, including those that already closed the stream. An
		// IOException here is ignored.
		try{
			oStream.flush();
			oStream.close();
			}catch(IOException ex1){}
    }
}
