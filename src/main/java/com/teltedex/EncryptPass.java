/*
 * Runs as an installer action that encrypts the license key entered during installation and saves
 * it to a file. install reads $USER_LISENCE_KEY$ and passes its ISO8859_1 bytes through
 * JTSSecurity.encode and then EncodeImage.encodeImageData. It writes the resulting text to
 * crwebconfig/license.txt under the folder held in $USER_MAGIC_FOLDER_4$, replacing any file
 * already there. Exceptions are logged to standard error instead of rethrown, and uninstall does
 * nothing.
 */
package com.teltedex;

import com.garlevel.DISSecurity.EncodeImage;
import com.garlevel.omni.jts.security.JTSSecurity;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class EncryptPass extends CustomCodeAction {
    Object objstrtoencrypt;
    Object objfilelocation;
    File flocation;
    boolean boolcreate;
    boolean booldelete;

    public void install(InstallerProxy ip) throws InstallException {
        try {
            String strToEncrypt = null;
            System.err.println("kay encryptionaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
            objstrtoencrypt = ip.getVariable("$USER_LISENCE_KEY$");
            strToEncrypt = objstrtoencrypt.toString();
            System.err.println("kay encryptionbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbstrToEncrypt===");
            // ISO8859_1 maps each char to one byte, so characters outside that set become '?'
            // before encoding.
            StringBuffer strBufTemp = EncodeImage.encodeImageData(JTSSecurity.encode(strToEncrypt.getBytes("ISO8859_1")));
            System.err.println("kay encryptioccccccccccccccccccccccccccccccccccccccccccccccccccccccccccc");
            
            objfilelocation = ip.getVariable("$USER_MAGIC_FOLDER_4$");
            System.err.println("kay encryptiocddddddddddddddddddddddddddddd$USER_MAGIC_FOLDER_4$===" + objfilelocation);
            // For a folder value of /opt/app this gives /opt/app/crwebconfig/license.txt.
            // crwebconfig must already exist, because createNewFile creates no parent directories
            // and throws an IOException otherwise.
            flocation = new File(objfilelocation.toString() + File.separator + "crwebconfig" + File.separator + "license.txt");


            // An existing file is removed first because createNewFile returns false for a file
            // that is already there.
            if (flocation.exists()) {
                System.err.println("kay encryptioneeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeea");
                booldelete = flocation.delete();
                System.err.println("kay encryptionafffffffffffffffffffffffffffffffa");
                if (booldelete) {
                    System.err.println("encrypt file is already present so that its deleted sucessfully");
                }
            }
            System.err.println("kay encryptionaaaagggggggggggggggggggggggggggggggggggggg");
            boolcreate = flocation.createNewFile();
            // If the file could not be created fresh, for example when the delete above failed,
            // nothing is written and no error is reported.
            if (boolcreate) {
                System.err.println("kay encryptionaaaaghhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                System.err.println("encrypt file is created sucessfully");
                // FileWriter writes with the platform default charset.
                BufferedWriter bufferout = new BufferedWriter(new FileWriter(flocation));
                System.err.println("kay encryptionaaaaghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
                bufferout.write(strBufTemp.toString());
                System.err.println("kay encryptionaaaaghhhhjjjjjjjjjjjjjjjjjjjjjhhh===");
                bufferout.close();
                System.err.println("kay encryptionaaaaghhkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkh");

            }
        } catch (Exception e) {
            System.err.println(EncryptPass.class.getCanonicalName());
            e.printStackTrace();
        }

    }


    public void uninstall(UninstallerProxy up) throws InstallException {


    }

    public String getInstallStatusMessage() {
        return "My Action";
    }

    public String getUninstallStatusMessage() {

        return "My Action";
    }

}
