// Stand-in for the image server client's report calls (ISPack.CPISReportTxn): where a document's
// file stands in the store of ISStore.
package ISPack;

import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;

import java.io.File;

public class CPISReportTxn
{
	public static void GetDocForRemoteAccess_MT(Object conn, String ip, short port, String cabinet, JPISIsIndex isIndex,
			JPDBString volBlockPath, JPDBString diskVolBlockPath, JPDBString imgFileName, JPDBInteger docSize,
			JPDBInteger docOffset) throws JPISException
	{
		File volume = ISStore.existingVolume(cabinet, isIndex.m_sVolumeId);
		File file = new File(volume, String.valueOf(isIndex.m_nDocIndex));
		volBlockPath.value = volume.getPath();
		diskVolBlockPath.value = volume.getAbsolutePath();
		imgFileName.value = file.getName();
		docSize.value = (int) file.length();
		docOffset.value = 0;
	}
}
