/*
 * Builds a MIME message and writes it to a file in a fixed output directory. createMIMEMsgFile
 * wraps the message text from createTextPart and one part per attachment from createFilePart in a
 * multipart/mixed body. It then adds From, To, CC and Subject headers and streams the result to
 * outDir + outFile. Both part builders return null instead of throwing, and any part that comes
 * back null is left out of the message rather than failing the whole message.
 */
package com.garlevel.MailViewer.compose;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import netscape.messaging.mime.MIMEBasicPart;
import netscape.messaging.mime.MIMEHelper;
import netscape.messaging.mime.MIMEMessage;
import netscape.messaging.mime.MIMEMultiPart;
import netscape.messaging.mime.fileMIMEType;

public class CreateMessage {
    private String outDir;
    private String outFile;

    /**
     * CreateMessage Constructor.
     */
    public CreateMessage(String outDir, String sFileName) {
        // outDir and outFile belong to this instance, so other instances keep their own output
        // location.
        this.outDir = outDir;
        // A trailing separator is added when missing so that outDir + outFile later forms a valid
        // path; for example "/tmp/out" and "msg.eml" join as "/tmp/out/msg.eml" rather than
        // "/tmp/outmsg.eml".
        String fileSeparator = System.getProperty("file.separator");
        if (!this.outDir.endsWith(fileSeparator)) {
            this.outDir = this.outDir + fileSeparator;
        }
        outFile = sFileName;
    }

    /**
     * Create a MIMEBasicPart from a supplied text string
     */
    public MIMEBasicPart createTextPart(String inText) {
        // Any exception while building the part yields null, and createMIMEMsgFile then sends the
        // message without a text part.
        try {
            MIMEBasicPart l_mbp =
                new MIMEBasicPart(0);
            l_mbp.setContentSubType("plain");
            l_mbp.setContentTypeParams("charset=us-ascii");
            l_mbp.setBodyData(inText);
            return l_mbp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Create a MIMEBasicPart using the specified file as content.
     */
    public MIMEBasicPart createFilePart(String filename, int encoding) {
        try {
            fileMIMEType l_fmt =
                MIMEHelper.getFileMIMEType(filename);
            // When the helper cannot work out a type for the file, the method gives up, and the
            // caller drops this attachment.
            if (l_fmt == null)
                return null;

            MIMEBasicPart l_filePart =
                new MIMEBasicPart(l_fmt.content_type);
            l_filePart.setContentSubType(l_fmt.content_subtype);
            l_filePart.setContentTypeParams(
                new String("name=\"" + l_fmt.file_shortname + "\""));

            // The value -1 means "use the encoding the helper chose for this file type"; the only
            // caller in this class always passes -1, so the else branch is reached only by outside
            // callers.
            if (encoding == (short) -1) {
                l_filePart.setContentEncoding(l_fmt.mime_encoding);
            } else {
                l_filePart.setContentEncoding(encoding);
            }

            l_filePart.setContentDescription(l_fmt.file_shortname);
            l_filePart.setContentDispParams(new String("filename=\"" + l_fmt.file_shortname + "\""));

            // The stream is closed once setBodyData returns; if opening or reading the file
            // throws, the method returns null before reaching the close.
            FileInputStream l_fis = new FileInputStream(filename);
            l_filePart.setBodyData(l_fis);
            l_fis.close();

            return l_filePart;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "1" after the file is written, or "error creating MIME message:" followed by the
     * exception message on any failure; attachments that cannot be read are skipped silently and
     * do not count as a failure.
     */
    public String createMIMEMsgFile(String sFrom, String sTo, String sCc, String sBcc, String sSubject, String sMessage, String[] attachments) {
        String filename = null;
        int encoding = (short) -1;

        try {
            MIMEMultiPart mmp = new MIMEMultiPart();
            mmp.setContentSubType("mixed");

            MIMEBasicPart bpText = createTextPart(sMessage);
            if (bpText != null) {
                mmp.addBodyPart(bpText, false);
            }
            if (attachments != null) {
                for (int i = 0; i < attachments.length; i++) {
                    MIMEBasicPart bpFile = createFilePart(attachments[i], encoding);
                    if (bpFile != null) {
                        mmp.addBodyPart(bpFile, true);
                    }
                }
            }

            MIMEMessage mmsg = new MIMEMessage();
            mmsg.setBody(mmp, false);

            mmsg.setHeader("From", sFrom);

            // To and CC are set only when non-null, while From and Subject are always set with
            // whatever value was passed.
            if (sTo != null)
                mmsg.setHeader("To", sTo);
            if (sCc != null)
                mmsg.setHeader("CC", sCc);
            mmsg.setHeader("Subject", sSubject);

            // The target file is created or overwritten at outDir + outFile, as fixed by the
            // constructor.
            FileOutputStream fos = new FileOutputStream(outDir + outFile);

            mmsg.putByteStream(fos);

            fos.close();

            return "1";
        } catch (Exception e) {
            return "error creating MIME message:" + e.getMessage();
        }
    }
}
