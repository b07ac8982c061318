// Stand-in for the image server client's string holder (Jdts.DataObject.JPDBString):
// an in/out string parameter of the image server calls.
package Jdts.DataObject;

public class JPDBString
{
	public String value;

	public JPDBString()
	{
		value = "";
	}

	public JPDBString(String s)
	{
		value = s;
	}

	public String toString()
	{
		return value;
	}
}
