// Stand-in for the image server client's error (ISPack.ISUtil.JPISException): the error code
// and message of a failed image server call.
package ISPack.ISUtil;

public class JPISException extends Exception
{
	public int m_nError;
	public String m_strMsg;

	public JPISException(int error, String msg)
	{
		super(msg);
		m_nError = error;
		m_strMsg = msg;
	}
}
