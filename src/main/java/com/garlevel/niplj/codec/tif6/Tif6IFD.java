/*
 * Parses a TIFF image file directory from a random-access stream into a Hashtable of Tif6Field
 * entries keyed by unsigned tag code, lets callers read, replace and delete entries, and writes a
 * directory back out in ascending tag order. Each 12-byte entry holds tag, type, count and a
 * 4-byte slot. Values that fit are decoded from the slot, and larger ones are read at the offset
 * it holds. m_siNumberOfFields is kept apart from the table size and changes only when an edit
 * grows or shrinks the table.
 */
package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;
import com.garlevel.niplj.io.RandomOutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Tif6IFD 
{

	private short				m_siNumberOfFields;
	private int					m_iNextIFDOffset;
	private Hashtable			m_FieldTable ;


	/**
	 * Puts a clone of each source field into a new table; the count and next offset are taken from
	 * the source, not recounted.
	 */
	public Tif6IFD(Tif6IFD ifd)
	{
		m_siNumberOfFields = ifd.getNumberOfFields();
		m_iNextIFDOffset = ifd.getNextIFDOffset();
		
		m_FieldTable = new Hashtable();
		Enumeration fields = ifd.getFields().elements();
		while(fields.hasMoreElements())
		{
			Tif6Field f = (Tif6Field)fields.nextElement();
			m_FieldTable.put(new Integer(f.m_siTagCode & 0xFFFF) , f.clone());
		}
	}

	/*
	 * NOTE:	While loading the object of this class , the InputStream must be set at appropriate position.
	 */
	public Tif6IFD(RandomInputStream stream) throws IOException
	{		
		int currentPosition , value;
		// The stream must already sit at the directory start; a negative count read here makes the
		// Hashtable constructor throw IllegalArgumentException.
		m_siNumberOfFields = stream.readShort();
		m_FieldTable = new Hashtable(m_siNumberOfFields);
		value = currentPosition = 0;
		
		for(int i=0 ; i<m_siNumberOfFields ; i++ )
		{
			Tif6Field field = new Tif6Field();		

			field.m_siTagCode	= stream.readShort();
			field.m_siType		= stream.readShort();
			field.m_iLength		= stream.readInt();

			// Type codes follow TIFF: 1, 2, 6 and 7 are byte-sized, 3 and 8 are shorts, 4, 9 and
			// 11 take four bytes, and 5, 10 and 12 take eight bytes.
			switch( field.m_siType )
			{
				case 1 :
				case 2 :
				case 6 :
				case 7 :

					// Values longer than 4 bytes are stored at an offset, shorter ones inline.
					if (field.m_iLength > 4)
					{
						checkFieldLength(field.m_iLength, 1);
						byte[] bytes = new byte [field.m_iLength];
						// The slot holds an offset, so the position after it is saved and restored
						// around the jump; this way the next entry is read from the right place.
						field.m_iValue = value = stream.readInt();
						currentPosition = stream.getCurrentPosition();
						stream.setCurrentPosition(value);
						stream.read(bytes);
						stream.setCurrentPosition(currentPosition);	
						field.m_DataObject = bytes;
					}
					else
					{
							value = 0;
						byte[] bytes = new byte [ 4 ];	
						stream.read(bytes);

						if (field.m_iLength == 1)
							field.m_iValue = (int)(bytes[0] & 0xFF);	// convert it to unsigned byte.
						else
							field.m_iValue = ((bytes[0] << 24) & 0xFF000000) | ((bytes[1] << 16) & 0x00FF0000) | ((bytes[2] << 8) & 0x0000FF00) | (bytes[3] & 0x000000FF);	// combine the four bytes big-endian.

						// When the stream's read format flag is set, the packed bytes are
						// reversed, e.g. 0x01020304 becomes 0x04030201; a one-byte value uses only
						// bytes[0] and is left alone.
						if ( stream.getReadFormat() && field.m_iLength != 1)
							field.m_iValue = ((field.m_iValue << 24) & 0xFF000000) | ((field.m_iValue << 8) & 0x00FF0000) | ((field.m_iValue >> 8) & 0x0000FF00) | ((field.m_iValue >>24) & 0x000000FF);	// swap byte order.

						field.m_DataObject = bytes;						
					}
					break;
					
				case 3 :
				case 8 :
					
					// Up to 2 shorts are stored inline, more at an offset.
					if ( field.m_iLength <= 1 )			// we will accept 0 or 1 length NOTE : 0 is ariginal length writtein by somany Tiff headers
					{
							value = 0;
						int arr[] = new int[ 1 ];
						arr[0] = (int)(stream.readShort() & 0xFFFF);		// convert number to unsigned short
						field.m_DataObject = arr;

						// Skips the unused half of the slot so the stream ends at the next entry.
						stream.setCurrentPosition(stream.getCurrentPosition()+2);
						field.m_iValue = arr[0] & 0xFFFF; // convert it into unsigned short.
					}
					else if ( field.m_iLength == 2 )
					{
							value = 0;
						int arr[] = new int[ 2 ];
						arr[0] = (int)(stream.readShort() & 0xFFFF);		// convert number to unsigned short
						arr[1] = (int)(stream.readShort() & 0xFFFF);		// convert number to unsigned short
						field.m_DataObject = arr;
						// Two shorts 0x0001 and 0x0002 pack to 0x00010002, with the first short in
						// the high half.
						field.m_iValue = (arr[0] << 16) | (arr[1] & 0xFFFF); // pack both shorts into one int.
					}
					else
					{
						checkFieldLength(field.m_iLength, 2);
						int arr[] = new int[ field.m_iLength ];
						// Offset To Value in IFD , need to set file pointer to the offset.
						field.m_iValue = value = stream.readInt();
						currentPosition = stream.getCurrentPosition();

						stream.setCurrentPosition(value);
						for(int k=0 ; k<field.m_iLength ; k++)
							arr[k] = (int)(stream.readShort() & 0xFFFF);
						field.m_DataObject = arr;
						stream.setCurrentPosition(currentPosition);	
					}
					break;
					
				case 4 :
				case 9 :
				case 11 :

					// A single long or float is stored inline, more at an offset.
					if ( field.m_iLength <= 1 )
					{
						value = 0;
						int arr[] = new int[1];
						field.m_iValue = value = arr[0] = stream.readInt();
						field.m_DataObject = arr;
					}
					else
					{
						checkFieldLength(field.m_iLength, 4);
						int arr[] = new int [ field.m_iLength ];
						// Offset To Value in IFD , need to set file pointer to the offset.
						field.m_iValue = value = stream.readInt();
						currentPosition = stream.getCurrentPosition();
						stream.setCurrentPosition(value);
						for(int k=0 ; k<field.m_iLength ;k++ )
						{
							arr[k] = stream.readInt();
						}
						field.m_DataObject = arr;
						stream.setCurrentPosition(currentPosition);	
					}
					break;

				case 5 :
				case 10 :
				case 12 :
					{
						checkFieldLength(field.m_iLength, 8);
						// Eight-byte types are always at an offset and are read as two ints per
						// element, so a count of 3 fills six ints.
						int arr[] = new int[ 2 * field.m_iLength ];
						field.m_iValue = value = stream.readInt();
						currentPosition = stream.getCurrentPosition();
						stream.setCurrentPosition(value);
						for (int k=0 ;k< arr.length ;k++)
							arr[ k ] = stream.readInt();
						field.m_DataObject = arr;
						stream.setCurrentPosition(currentPosition);	
					}
					break;

				// Unknown types keep only the raw slot value; m_DataObject is not set.
				default :
					field.m_iValue = stream.readInt();
					break;
			}		
			
			// The tag is masked to unsigned, so codes at or above 0x8000, which are read as
			// negative shorts, still map to positive keys; a repeated tag replaces the earlier
			// entry.
			m_FieldTable.put( new Integer(field.m_siTagCode & 0xFFFF),field);
		}
		m_iNextIFDOffset = stream.readInt();
	}
	

	/**
	 * Rejects a negative count or one whose size in bytes would overflow an int, e.g. with
	 * elementSize 4 any count above 536870911 throws.
	 */
	private static void checkFieldLength(int count, int elementSize) throws IOException
	{
		if (count < 0 || count > Integer.MAX_VALUE / elementSize)
			throw new IOException("Invalid field length: " + count);
	}

	/**
	 * Keys are unsigned tag codes, so TagNumber must be given as 0 to 65535; a missing tag returns
	 * null.
	 */
	public Tif6Field getField(int TagNumber)
	{
			Tif6Field field = (Tif6Field)m_FieldTable.get(new Integer(TagNumber));
			return field;
	}
		

	/**
	 * A field whose tag is already present replaces the old one without changing the count; only a
	 * new tag increments it.
	 */
	public void setField(Tif6Field field)
	{
		int previousSize = 0, newSize = 0;

		previousSize = m_FieldTable.size();
		m_FieldTable.put(new Integer(field.m_siTagCode & 0xFFFF) , field);
		newSize = m_FieldTable.size();
		if( previousSize < newSize )
		{
			m_siNumberOfFields++;
		}
	}
	
	public void setNextIFDOffset(int nextIFDOffset)
	{
		m_iNextIFDOffset = nextIFDOffset;
	}
	
	
	public short getNumberOfFields()
	{
		return m_siNumberOfFields;
	}

	public int getNextIFDOffset()
	{
		return m_iNextIFDOffset;
	}

	/**
	 * Returns the live table, so changes made through it leave m_siNumberOfFields unchanged.
	 */
	public Hashtable getFields()
	{
		return m_FieldTable;
	}

	public String toString()
	{
		return new StringBuffer(String.valueOf(this.m_siNumberOfFields))
					.append("\n")
					.append(this.m_FieldTable.toString())				
					.append("\n")
					.append(this.m_iNextIFDOffset)
					.toString();
	}

	/**
	 *	Writes the IFD into file.
	* 
	 */
	public void writeIFD(RandomOutputStream stream,Tif6IFD ifd , int StartOffset) throws NGIMException, IOException, IllegalAccessException
	{
		// Writes the ifd argument rather than this object, starting at StartOffset: first the
		// count, then each entry in ascending tag order, then the next offset.
		stream.setCurrentPosition(StartOffset);
		stream.writeShort(ifd.getNumberOfFields());
		Enumeration fields = sort(ifd.getFields()).elements();
		Tif6Field f;

		while(fields.hasMoreElements())
		{
			f = (Tif6Field)fields.nextElement();			

			stream.writeShort(f.m_siTagCode);
			stream.writeShort(f.m_siType);
			stream.writeInt(f.m_iLength);
			switch (f.m_siType )
			{
				case 3 :
				case 8 :
					// When the stream's write format flag is clear, a single short moves to the
					// upper half, e.g. 5 becomes 0x00050000; when the flag is set, a packed pair
					// 0x00010002 has its halves swapped to 0x00020001.
					if(f.m_iLength == 1 && !stream.getWriteFormat())
						stream.writeInt(f.m_iValue << 16);
					else if(f.m_iLength == 2 && stream.getWriteFormat())
						stream.writeInt((f.m_iValue << 16 ) | (f.m_iValue >> 16));
					else
						stream.writeInt(f.m_iValue);
					break;

				case 1 :
				case 2 :
				case 6 :
				case 7 :
					// When the write format flag is clear, a single byte likewise moves to the top
					// byte, e.g. 0x41 becomes 0x41000000.
					if(f.m_iLength == 1 && !stream.getWriteFormat())
						stream.writeInt(f.m_iValue << 24);
					else
						stream.writeInt(f.m_iValue);
					break;

				default :
					stream.writeInt(f.m_iValue);
					break;
			}
		}
		stream.writeInt(ifd.getNextIFDOffset());
	}

	/**
	 * The count drops only when a field with that unsigned tag key was present.
	 */
	public void deleteField(int TagNumber)
	{
		int previousSize = 0, newSize = 0;		
		previousSize = m_FieldTable.size();
		m_FieldTable.remove(new Integer(TagNumber));
		newSize = m_FieldTable.size();
		if( previousSize > newSize )
		{
			m_siNumberOfFields--;
		}
	}

	/**
	 * Copies the fields into a Vector and exchange-sorts them by unsigned tag, so 0x8298 lands
	 * after 0x0100; the table itself is not reordered.
	 */
	private Vector sort(Hashtable tempTable)
	{
		int i,j;

		Vector fieldVector = new Vector();
		Enumeration fields = tempTable.elements();
		while(fields.hasMoreElements())
		{
			fieldVector.addElement((Tif6Field)fields.nextElement());
		}

		for(i= 0;i < fieldVector.size() - 1;i++)
			for(j = i + 1;j < fieldVector.size();j++)
			{
				if((((Tif6Field)fieldVector.elementAt(j)).m_siTagCode & 0xFFFF) < (((Tif6Field)fieldVector.elementAt(i)).m_siTagCode & 0xFFFF))
				{
					Tif6Field field = ((Tif6Field)fieldVector.elementAt(i));
					fieldVector.setElementAt(fieldVector.elementAt(j), i);
					fieldVector.setElementAt(field,j);
				}
			}
		return fieldVector;
	}	

}
