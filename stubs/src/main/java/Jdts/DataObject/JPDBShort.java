// Stand-in for the image server client's short holder (Jdts.DataObject.JPDBShort):
// an out parameter of the image server calls.
package Jdts.DataObject;

public class JPDBShort
{
	public short value;

	public String toString()
	{
		return String.valueOf(value);
	}
}
