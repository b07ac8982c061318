// Stand-in for the image server client's document calls (ISPack.CPISDocumentTxn): adds, returns,
// pages and deletes the files of the store in ISStore. The connection, address and port the
// callers pass name the server and are not used: the store is reached directly.
package ISPack;

import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;

import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.generic.NGIMException;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CPISDocumentTxn
{
	public static void AddDocument_MT(Object conn, String ip, short port, String cabinet, short volumeId,
			String filePath, JPDBRecoverDocData docData, String reserved, JPISIsIndex isIndex) throws JPISException
	{
		File src = new File(filePath);
		if (!src.isFile())
			throw new JPISException(ISStore.ERR_NOT_FOUND, "[" + filePath + "] File was not found");
		int docIndex = ISStore.next(ISStore.volume(cabinet, volumeId), false);
		// written into the file ISStore.next reserved, which stays there so that no other add takes its index
		try (OutputStream out = Files.newOutputStream(new File(ISStore.volume(cabinet, volumeId), String.valueOf(docIndex)).toPath()))
		{
			Files.copy(src.toPath(), out);
		}
		catch (IOException e)
		{
			throw new JPISException(ISStore.ERR_IO, e.getMessage());
		}
		docData.m_nDocumentSize = (int) src.length();
		docData.m_sVolumeId = volumeId;
		isIndex.m_sVolumeId = volumeId;
		isIndex.m_nDocIndex = docIndex;
	}

	public static void DeleteDoc_MT(Object conn, String ip, short port, String cabinet, JPISIsIndex isIndex)
			throws JPISException
	{
		ISStore.document(cabinet, isIndex.m_sVolumeId, isIndex.m_nDocIndex).delete();
	}

	public static void GetDocInFile_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String name, OutputStream out, JPDBString siteName) throws JPISException
	{
		ISStore.copy(ISStore.document(cabinet, volumeId, docIndex), out);
		siteName.value = String.valueOf(siteId);
	}

	public static void GetDocInFile_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String name, String destFilePath, JPDBString siteName) throws JPISException
	{
		try
		{
			Files.copy(ISStore.document(cabinet, volumeId, docIndex).toPath(), new File(destFilePath).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new JPISException(ISStore.ERR_IO, e.getMessage());
		}
		siteName.value = String.valueOf(siteId);
	}

	/** One page: of a PDF as a PDF, of a TIFF as a one-page TIFF. */
	public static void GetPage_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String name, int pageNo, String ext, OutputStream out) throws JPISException
	{
		pages(ISStore.document(cabinet, volumeId, docIndex), pageNo, pageNo, out);
	}

	public static void GetPage_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String name, int pageNo, OutputStream out) throws JPISException
	{
		pages(ISStore.document(cabinet, volumeId, docIndex), pageNo, pageNo, out);
	}

	/** Pages fromPage to toPage as one file of the stored document's kind. */
	public static void GetPage_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String name, int fromPage, int toPage, OutputStream out) throws JPISException
	{
		pages(ISStore.document(cabinet, volumeId, docIndex), fromPage, toPage, out);
	}

	public static void GetPdfPage_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String userDbId, int pageNo, OutputStream out) throws JPISException
	{
		File file = ISStore.document(cabinet, volumeId, docIndex);
		if (!isPdf(file))
			throw new JPISException(ISStore.ERR_IO, "[" + file + "] is not a PDF file");
		pdfPages(file, pageNo, pageNo, out);
	}

	public static void GetDocattrib_MT(Object conn, String ip, short port, String cabinet, short siteId, short volumeId,
			int docIndex, String userIndex, JPDBString siteName, JPDBInteger volBlockId, JPDBShort remotePortId,
			JPDBShort remoteSiteId, JPDBShort docHeader, JPDBShort volBlockHeader, JPDBString volBlockPath,
			JPDBString remoteSiteAdd, JPDBString version, JPDBShort diskId, JPDBInteger docOnRemoteSite,
			JPDBInteger docOffset, JPDBInteger sqlStat, JPDBInteger docSize, JPDBShort oldVolumeId) throws JPISException
	{
		File file = ISStore.document(cabinet, volumeId, docIndex);
		siteName.value = String.valueOf(siteId);
		volBlockId.value = volumeId;
		volBlockPath.value = file.getParentFile().getAbsolutePath();
		docOffset.value = 0;
		docSize.value = (int) file.length();
		oldVolumeId.value = volumeId;
	}

	static boolean isPdf(File file) throws JPISException
	{
		byte[] head = new byte[4];
		try (java.io.FileInputStream in = new java.io.FileInputStream(file))
		{
			return in.read(head) == 4 && new String(head, "ISO-8859-1").equals("%PDF");
		}
		catch (IOException e)
		{
			throw new JPISException(ISStore.ERR_IO, e.getMessage());
		}
	}

	static void pages(File file, int fromPage, int toPage, OutputStream out) throws JPISException
	{
		if (isPdf(file))
			pdfPages(file, fromPage, toPage, out);
		else
			tiffPages(file, fromPage, toPage, out);
	}

	static void pdfPages(File file, int fromPage, int toPage, OutputStream out) throws JPISException
	{
		try
		{
			PdfReader reader = new PdfReader(file.getAbsolutePath());
			if (fromPage < 1 || toPage < fromPage || toPage > reader.getNumberOfPages())
				throw new JPISException(ISStore.ERR_NOT_FOUND, "[" + file + "] Page was not found");
			Document document = new Document();
			PdfCopy copy = new PdfCopy(document, out);
			copy.setCloseStream(false);
			document.open();
			for (int page = fromPage; page <= toPage; page++)
				copy.addPage(copy.getImportedPage(reader, page));
			document.close();
			reader.close();
		}
		catch (JPISException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new JPISException(ISStore.ERR_IO, e.getMessage());
		}
	}

	static void tiffPages(File file, int fromPage, int toPage, OutputStream out) throws JPISException
	{
		if (fromPage < 1 || toPage < fromPage)
			throw new JPISException(ISStore.ERR_NOT_FOUND, "[" + file + "] Page was not found");
		File range = null;
		File page = null;
		try
		{
			if (fromPage == toPage)
			{
				Tif6.retrieveTif6Page(file.getAbsolutePath(), fromPage, out);
				return;
			}
			range = File.createTempFile("ispages", ".tif");
			page = File.createTempFile("ispage", ".tif");
			range.delete();
			Tif6.retrieveTif6Page(file.getAbsolutePath(), fromPage, range.getAbsolutePath());
			for (int p = fromPage + 1; p <= toPage; p++)
			{
				page.delete();
				Tif6.retrieveTif6Page(file.getAbsolutePath(), p, page.getAbsolutePath());
				Tif6.appendTif6IntoTif6(page.getAbsolutePath(), range.getAbsolutePath());
			}
			Files.copy(range.toPath(), out);
		}
		catch (NGIMException e)
		{
			throw new JPISException(e.getErrorCode(), "[" + file + "] " + e.getMessage());
		}
		catch (Exception e)
		{
			throw new JPISException(ISStore.ERR_IO, "[" + file + "] " + e.getMessage());
		}
		finally
		{
			if (range != null)
				range.delete();
			if (page != null)
				page.delete();
		}
	}
}
