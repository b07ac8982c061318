// Stand-in for the Seclore FileSecure helper library (com.seclore.fs.helper.library.FSHelperLibrary).
// initialize takes the configuration XML; its <supported-extensions> element lists the file
// extensions that can be protected, separated by blanks or commas. protectX turns the file, in
// place, into a ZIP holding "protection.xml" (kind, hot folder, owner, comment) and the file.
package com.seclore.fs.helper.library;

import com.seclore.fs.helper.enums.ProtectionType;
import com.seclore.fs.helper.exception.FSHelperException;
import com.seclore.fs.ws.client.pscp.PSConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class FSHelperLibrary
{
	private static Set<String> supportedExtensions;

	public static synchronized void initialize(String configXml) throws FSHelperException
	{
		if (configXml == null || configXml.trim().length() == 0)
			throw new FSHelperException("Configuration is empty.");
		try
		{
			Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(configXml)));
			String list = "";
			if (config.getElementsByTagName("supported-extensions").getLength() > 0)
				list = config.getElementsByTagName("supported-extensions").item(0).getTextContent();
			supportedExtensions = new HashSet<String>(Arrays.asList(list.trim().toLowerCase().split("[\\s,]+")));
		}
		catch (Exception e)
		{
			throw new FSHelperException("Configuration could not be read: " + e.getMessage());
		}
	}

	public static synchronized boolean isSupportedFile(String fileName)
	{
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return supportedExtensions != null && dot != -1
				&& supportedExtensions.contains(fileName.substring(dot + 1).toLowerCase());
	}

	public static synchronized PSConnection getPSConnection() throws FSHelperException
	{
		if (supportedExtensions == null)
			throw new FSHelperException("Library is not initialized.");
		return new PSConnection();
	}

	public static void releasePSConnection(PSConnection connection)
	{
		connection.released = true;
	}

	public static void protectX(PSConnection connection, String filePath, String fileName, ProtectionType type,
			String hotFolderXml, String owner, String comment) throws FSHelperException
	{
		if (connection == null || connection.released)
			throw new FSHelperException("No policy server connection.");
		File file = new File(filePath);
		try
		{
			byte[] content = Files.readAllBytes(file.toPath());
			String protection = "<protection><type>" + type + "</type>" + hotFolderXml + "<owner>" + owner
					+ "</owner><comment>" + comment + "</comment></protection>";
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
			zip.putNextEntry(new ZipEntry("protection.xml"));
			zip.write(protection.getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry(fileName));
			zip.write(content);
			zip.close();
		}
		catch (Exception e)
		{
			throw new FSHelperException("File could not be protected: " + e.getMessage());
		}
	}
}
