// Stand-in for the image server client's int holder (Jdts.DataObject.JPDBInteger):
// an out parameter of the image server calls.
package Jdts.DataObject;

public class JPDBInteger
{
	public int value;

	public JPDBInteger()
	{
	}

	public JPDBInteger(int i)
	{
		value = i;
	}

	public static JPDBInteger parseInt(String s)
	{
		return new JPDBInteger(Integer.parseInt(s.trim()));
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
