// Stand-in for the image server client's document address (ISPack.ISUtil.JPISIsIndex):
// volume and document index of a stored file.
package ISPack.ISUtil;

public class JPISIsIndex
{
	public short m_sVolumeId;
	public int m_nDocIndex;
}
