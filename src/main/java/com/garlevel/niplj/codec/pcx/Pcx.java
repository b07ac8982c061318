/*
 * Holds the fields of a PCX header and fills them from a raw header byte array, reading each field
 * from a fixed byte offset; two-byte values are built little-endian, the 48-byte header palette is
 * copied out, and a three-plane header forces BitsPerPixel to 24.
 */
package com.garlevel.niplj.codec.pcx;

/**
 * This class encapsulates the variables in the PCX header and a function to
 * initialise these variables from the raw header bytes.
 */

public class Pcx
{
    // Pcx Header fields
    protected byte Id;

    protected byte Ver;

    protected byte EncodingMode;

    /**
     * Taken from byte 3, but replaced by 24 in setPcxHeader when Planes is 3.
     */
    protected byte BitsPerPixel;

    protected short XMin;

    protected short YMin;

    protected short XMax;

    protected short YMax;

    protected short HRes;

    protected short VRes;

    /**
     * A fresh 48-byte copy of header bytes 16 to 63, room for 16 three-byte colour entries.
     */
    protected byte[] Palette;

    protected byte Reserved1;

    protected byte Planes;

    protected short BytesPerLine;

    protected short PalType;

    protected short HScrSize;

    protected short VScrSize;

    protected byte[] Reserved2;

    // 16-bit header values are stored little-endian
    public void setPcxHeader(byte[] pcxbyteheader)
    {
        // The array must hold at least 74 bytes, since offsets up to 73 are read; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        short ch0, ch1;

        Id = pcxbyteheader[0];
        Ver = pcxbyteheader[1];
        EncodingMode = pcxbyteheader[2];
        BitsPerPixel = pcxbyteheader[3];

        ch0 = pcxbyteheader[4];
        // Masking stops sign extension of the low byte: byte 0x80 widens to 0xFF80, which would
        // otherwise overwrite the high byte after the OR.
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[5];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        // For example bytes 4 and 5 holding 0x10 and 0x02 give 0x0210, so XMin is 528.
        ch1 = (short) (ch1 | ch0);
        XMin = ch1;

        ch0 = pcxbyteheader[6];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[7];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        YMin = ch1;

        ch0 = pcxbyteheader[8];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[9];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        XMax = ch1;

        ch0 = pcxbyteheader[10];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[11];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        YMax = ch1;

        ch0 = pcxbyteheader[12];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[13];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        HRes = ch1;

        ch0 = pcxbyteheader[14];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[15];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        VRes = ch1;

        Palette = new byte[48];
        System.arraycopy(pcxbyteheader, 16, Palette, 0, 48);

        Planes = pcxbyteheader[65];
        // Only a plane count of exactly 3 triggers the override; other plane counts keep byte 3 as
        // read.
        if (Planes == 3)
            BitsPerPixel = 24;

        ch0 = pcxbyteheader[66];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[67];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        BytesPerLine = ch1;

        ch0 = pcxbyteheader[68];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[69];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        PalType = ch1;

        ch0 = pcxbyteheader[70];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[71];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        HScrSize = ch1;

        ch0 = pcxbyteheader[72];
        ch0 &= 0x00FF;
        ch1 = pcxbyteheader[73];
        ch1 <<= 8;
        ch1 &= 0xFF00;
        ch1 = (short) (ch1 | ch0);
        VScrSize = ch1;
    }
}
