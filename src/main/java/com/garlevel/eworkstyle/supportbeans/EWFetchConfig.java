/*
 * Builds a text dump of one file or of every readable file in a directory; the text accumulates in
 * contentsReturn and is read back with getFileContents. Each dumped file adds a header line naming
 * its path, then its lines each ending in CRLF, then three more CRLFs. The one-argument
 * constructor dumps a single path unless it is a directory. The two-argument constructor lists a
 * directory and dumps its readable non-directory entries, but only when option is null. Read
 * errors are printed, and the text read before the error is still added.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EWFetchConfig
{
    File fileToRead;
    String contentsReturn;
    
    public EWFetchConfig(final String pathname, final String option) throws IOException {
        this.fileToRead = null;
        this.contentsReturn = "";
        try {
            this.fileToRead = new File(new StringBuffer().append(pathname).append(File.separator).toString());
        }
        catch (NullPointerException ex) {}
        // When option is null, pathname must name a readable directory: list() returns null
        // otherwise, and the loop then throws NullPointerException. An empty directory gives an
        // empty array and an empty dump.
        final String[] list = this.fileToRead.list();
        String str = null;
        // all readable files of the directory are dumped only when no option is given
        if (option == null) {
            for (int i = 0; i < list.length; ++i) {
                // Each entry is joined onto the given pathname with File.separator; for example,
                // pathname "conf" and entry "a.ini" give "conf/a.ini" on Unix.
                str = new StringBuffer().append(pathname).append(File.separator).append(list[i]).toString();
                if (this.checkFile(str)) {
                    this.addHeader(new StringBuffer().append(pathname).append(File.separator).append(list[i]).toString());
                    this.addContents(this.readFile(new StringBuffer().append(pathname).append(File.separator).append(list[i]).toString()));
                }
            }
        }
    }
    
    public EWFetchConfig(final String pathname) throws FileNotFoundException, IOException {
        this.fileToRead = null;
        this.contentsReturn = "";
        String contents = "";
        try {
            this.fileToRead = new File(pathname);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // A path that does not exist is not a directory, so it still gets a header. readFile then
        // prints a FileNotFoundException and returns "", so an empty body is added.
        if (!this.fileToRead.isDirectory()) {
            this.addHeader(pathname);
            contents = this.readFile(pathname);
            this.addContents(contents);
        }
    }
    
    private boolean checkFile(final String pathname) {
        File file = null;
        try {
            file = new File(pathname);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }
        try {
            // Directories and unreadable files are excluded; a SecurityException from either check
            // also excludes the file.
            if (file.isDirectory()) {
                return false;
            }
            if (!file.canRead()) {
                return false;
            }
            return true;
        }
        catch (SecurityException ex2) {
            ex2.printStackTrace();
            return false;
        }
    }
    
    private String readFile(final String name) {
        String string = "";
        FileInputStream fin = null;
        DataInputStream din = null;
        try {
            fin = new FileInputStream(name);
            din = new DataInputStream(fin);
            // DataInputStream.readLine turns each byte into one character, so multi-byte text is
            // not decoded; every line terminator in the file becomes CRLF in the result.
            for (String line = din.readLine(); line != null; line = din.readLine()) {
                string = new StringBuffer().append(string).append(line).append("\r\n").toString();
            }
            fin.close();
            din.close();
            return string;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        // Reached only after an exception, and returns the lines read so far, such as "" when the
        // file could not be opened.
        return string;
    }
    
    private void addHeader(final String str) {
        this.contentsReturn = new StringBuffer().append(this.contentsReturn).append("Dumping contents of : ").append(str).append("\r\n").toString();
    }
    
    private void addContents(final String str) {
        this.contentsReturn = new StringBuffer().append(this.contentsReturn).append(str).append("\r\n\r\n\r\n").toString();
    }
    
    public String getFileContents() {
        return this.contentsReturn;
    }
}
