/*
 * Stores one downloaded raw message file in document folders, run on its own thread by
 * ProcessRequest. run parses the file into a directory named D plus the file name and checks the
 * main part into the user's inbox folder. It then checks the attachment files into the user's
 * attachments folder and links each one to the main document through an index. Finally it passes
 * the server message uid with the main document id to updateDbForMsgList and renames the raw file.
 * recursiveStore walks the part files by their dotted numbers so nested parts are linked to their
 * parent document.
 */
package com.garlevel.MailViewer.checkmessages;

import com.garlevel.MailViewer.EWMessageUidList;
import com.garlevel.MailViewer.RetrieveMessage;
import com.garlevel.MailViewer.util.MessageHeaders;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.File;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

public class StoreMessageThreadrecursive  implements Runnable
{
	private String	sUserMsgDir 	= "";
	private String	msgFileName 	= "";
	private long 	lServerNo		= 0;
	private String	uid				= "";
	private String	outDir			= null;
	/**
	 * Maps a part number, the file name text before its first underscore, to the file name; filled
	 * in run and read by recursiveStore.
	 */
	private Hashtable htFileInfo	= null;
	private EWSessionBean			sessionBean		= null;
	private String					sUserName		= null;
	private HttpSession 			jSession	= null;



	public StoreMessageThreadrecursive(EWSessionBean sessionBean, String sUserName, String sMsgStorePath,String sCurrMsgFile,
										long lServerNo, String uid, HttpSession session)
	{
		this.sessionBean = sessionBean;
		this.sUserName	 = sUserName;
		sUserMsgDir 	 = sMsgStorePath;
		msgFileName 	 = sCurrMsgFile;
		this.lServerNo   = lServerNo;
		jSession = session;
		this.uid		 = uid;

		String fileSep =	System.getProperty("file.separator");
		if (!sUserMsgDir.endsWith(fileSep))
			sUserMsgDir = sUserMsgDir+fileSep;
		// Example: store path /m and file 123 give outDir /m/D123/ when the separator is a slash.
		outDir = sUserMsgDir + "D" + msgFileName;
		outDir = outDir+fileSep;
	}

	@Override
	public void run()
	{
		try
		{
			// Nothing to do if the raw file was not written or is already gone.
			if (!new File(sUserMsgDir + msgFileName).isFile())
				return;

			File msgDir = new File(outDir); //directory for the parsed parts of the message
			msgDir.mkdir();
			//parse the message stored in the file and save contents and attachments separately
			//in the same directory.
			String msgFileToParse = sUserMsgDir + msgFileName; //curr message file processing
			NewMessageParserRecurs msgParser = new NewMessageParserRecurs(msgFileToParse,outDir);
			MessageHeaders msgHeaders		 = new MessageHeaders();
			boolean hasAttachments		= false;
			String sRetVal				= "";
			// Any result other than "1" becomes an exception, so the catch below lowers the
			// session message count.
			sRetVal = msgParser.parseEntireMessageFile(msgHeaders); //parse the content and write to file
			if (!sRetVal.equals("1"))
				throw new Exception(sRetVal);

			int iMainDocId =0;
			int indexId			=0;
			// The main part is named 1.0_Main_ or, failing that, 1.0.0_Main_ plus the raw file
			// name; with neither present the thread returns without touching the session count.
			String mainFile = outDir + "1.0_Main_" + msgFileName +".nmsg";
			File msgFile = new File(mainFile);
			if (!msgFile.exists())
			{
				mainFile = outDir + "1.0.0_Main_" + msgFileName +".nmsg";
				msgFile=null;
				msgFile = new File(mainFile);
				if (!msgFile.exists())
					return;
			}


			String[]	fileList		= msgDir.list();

			int noOfFiles=fileList.length;

			// Every file besides the main one counts as an attachment: three files in the
			// directory give "2:" followed by the From value.
			if (noOfFiles > 1)
				msgHeaders.setAttachmentFieldValue(true);

			String sAuthorAndAttachments = ""+(noOfFiles-1)	+":"+ msgHeaders.getFromFieldValue();

			//Check in the content file
			String sUserInBox = "User_Inbox_"+sUserName;
			try
			{
				iMainDocId = RetrieveMessage.saveDocInFolder(sessionBean,sUserInBox,sUserName,"I",mainFile,"",0,sAuthorAndAttachments,false);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// A non-positive id means the main document was not saved, so the thread stops before
			// recording the uid.
			if (iMainDocId <= 0)
				return;
			//get the index id outside loop, and use it everywhere
			indexId =RetrieveMessage.getIndexList(sessionBean);

			// A negative index id skips the attachments, the uid recording and the rename.
			if (indexId >= 0)
			{
				String sAttachFolder = "";
				// attachment folder variable
				sAttachFolder = "User_Attachments_"+sUserName.trim();

				// file hashtable to handle attached files
				htFileInfo = new Hashtable();
				for (int n=0; n < noOfFiles; n++)
					{
					String fileName = fileList[n];
					// Files starting with 1.0.1 are linked straight to the main document; the rest
					// are keyed for recursiveStore.
					if (fileName.startsWith("1.0.1"))
					{
						//check it into Attachment folder with index value in same array
						int iAttachDocId =0;
						try
						{
							iAttachDocId = RetrieveMessage.saveDocInFolder(sessionBean,sAttachFolder,sUserName,"A",
											 					  outDir+fileName , "",0,null,true);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						if (iAttachDocId > 0)
							RetrieveMessage.associateIndexWithDoc(sessionBean,indexId,String.valueOf(iMainDocId),String.valueOf(iAttachDocId));
					}
					else
					{
						//Build hash table for file names
						int indexOfUS = fileName.indexOf("_");
						if (indexOfUS != -1)
							htFileInfo.put(fileName.substring(0,indexOfUS),fileName);
					}
				}
				// Starts at the top part "1", whose children are 1.1, 1.2 and so on.
				sRetVal = recursiveStore("1",iMainDocId,sAttachFolder,indexId);
				// Get File Size of Email
				File calcSize = new File(msgFileToParse);
				long lFileSize = calcSize.length();
				// Rounded up to whole kilobytes: 1500 bytes gives 1.46, stored as 2.
				lFileSize = (long) Math.ceil(lFileSize / 1024F);
				msgHeaders.setSizeFieldValue(lFileSize);
				//record this uid as stored in the local database
				sRetVal		=	EWMessageUidList.updateDbForMsgList(lServerNo, iMainDocId, uid);
				if (!sRetVal.equals("1"))
				{
				}

				File orig = new File(sUserMsgDir + msgFileName);
				File rename = new File(sUserMsgDir +"'" +msgFileName);
				// The raw file gets a leading apostrophe, so a later run with the same name stops
				// at the isFile check.
				orig.renameTo(rename);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			// Failure path: the session count of new messages is lowered by one, and at zero the
			// status shows no new messages.
			String strNumber = (String) jSession.getValue("com.garlevel.mailviewer.NoOfMessages");
			if(strNumber != "")
			{
				int number = Integer.parseInt(strNumber);
				number--;
				strNumber = String.valueOf(number);

				if(number == 0)
				{
					jSession.putValue("com.garlevel.mailviewer.StatusMessage", "No New Messages...");
					jSession.putValue("com.garlevel.mailviewer.showMessage","No New Messages...");
				}

				jSession.putValue("com.garlevel.mailviewer.NoOfMessages", strNumber);
			}
		}
	}

	/**
	 * Checks in the children of part msgNo under parent document iDocId, trying msgNo.1, msgNo.2
	 * and so on up to the map size and stopping at the first number with neither key. A key
	 * msgNo.i is saved and linked; a key msgNo.i.0 is saved, linked and, when the link call
	 * returns 0, walked for its own children. Example: keys 1.1, 1.2.0 and 1.2.1 save 1.1, then
	 * 1.2.0, then recurse into 1.2 and save 1.2.1 under the 1.2.0 document. Save or link failures
	 * are rethrown and reach the catch in run.
	 */
	private String recursiveStore(String msgNo, int iDocId, String addInFolder, int indexId)throws Exception
	{
		int repeatTimes	= htFileInfo.size();
		for (int i = 1; i <= repeatTimes; i++)
		{
			String msgSeq = msgNo + "." + i;
			if (htFileInfo.containsKey(msgSeq))
			{
				String attachFile = (String) htFileInfo.get(msgSeq);
				int iAttachDocId = 0;
				try
				{
					iAttachDocId = RetrieveMessage.saveDocInFolder(sessionBean,addInFolder,sUserName,"A" ,
									outDir+attachFile , "",0,null,true);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw new Exception ("Exception while Saving Mail.");
				}
				// A failed save skips linking, but the loop still goes on to the next number.
				if (iAttachDocId <= 0)
					continue;
				else
				{
					try
					{
						RetrieveMessage.associateIndexWithDoc(sessionBean,indexId,String.valueOf(iDocId),String.valueOf(iAttachDocId));
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						throw new Exception ("Exception while Saving Attachment.");
					}
				}
			}
			else if (htFileInfo.containsKey(msgSeq + ".0"))
			{
				String attachFile = (String) htFileInfo.get(msgSeq + ".0");
				int iAttachDocId = 0;
				try
				{
					iAttachDocId = RetrieveMessage.saveDocInFolder(sessionBean,addInFolder,sUserName,"A" ,
									outDir+attachFile , "",0,null,true);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw new Exception ("Exception while Saving Mail.");
				}
				if (iAttachDocId <= 0)
					continue;
				else
				{
					int status;
					try
					{
						status = RetrieveMessage.associateIndexWithDoc(sessionBean,indexId,String.valueOf(iDocId),String.valueOf(iAttachDocId));
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						throw new Exception ("Exception while Saving Attachment.");
					}
					if (status == 0)
						recursiveStore(msgSeq,iAttachDocId,addInFolder,indexId);
				}
			}
			else
				return "1"; //atleast one repeat element expected
		}
		return "1"; //success
	}
}
