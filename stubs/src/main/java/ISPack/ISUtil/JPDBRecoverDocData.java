// Stand-in for the image server client's add-document data (ISPack.ISUtil.JPDBRecoverDocData):
// type ('I' image, 'N' other), size and volume of a file being added.
package ISPack.ISUtil;

public class JPDBRecoverDocData
{
	public char m_cDocumentType;
	public int m_nDocumentSize;
	public short m_sVolumeId;
}
