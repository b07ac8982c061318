package util;

/**
 * A printf-style format for one number, e.g. new Format("%02d").form(7) gives "07".
 */
public class Format
{
	private String format;

	public Format(String s)
	{
		format = s;
	}

	public String form(long x)
	{
		return String.format(format, x);
	}
}
