// Stand-in for the image server client's volume calls (ISPack.CPISVolumeTxn): a new volume is a
// new numbered folder of the cabinet in the store of ISStore.
package ISPack;

import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBShort;

import java.io.File;

public class CPISVolumeTxn
{
	public static void CreateVolume_MT(Object conn, String ip, short port, String cabinet, short siteId,
			String volumeName, short blockSize, String path, char volumeType, JPDBShort volumeId) throws JPISException
	{
		volumeId.value = (short) ISStore.next(new File(ISStore.root(), cabinet), true);
	}
}
