package com.garlevel.niplj.codec.tif6;

/*
    This acts as the Table storing the Writeword codes and the values
    they represent. FirstByte could
    either contain the Code, Color value that the entry represents
    or the first of the two bytes the string the entry represents
    depending on where this Entry has appeared in the Table. CodeCount
    stores either the Code or the length of the string that the Entry
    represents and ListPtr stores the next Node in case of the second
    case for FirstByte
*/
final class TableEntry
{
        /**
         * CodeCount always has two slots, allocated by the constructor; FirstByte and ListPtr
         * start at 0 and null.
         */
        int FirstByte, CodeCount[];
        StrNode ListPtr;

        TableEntry( ) 
        {
                CodeCount = new int[2];
        }
}
