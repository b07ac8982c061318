package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.generic.Generic;
import com.garlevel.niplj.generic.NGIMException;
import com.garlevel.niplj.io.RandomInputStream;

import java.util.Observable;
import java.util.Observer;

/**
 *   FaxDecomp.java contains the CCITT 1D, Group 3 and Group 4 decoding logic.
 *   As this file contains only the decoder part of the above methods.
 *   It is assumed that data will be supplied as a byte stream.
 *
 *   Extends Observable so that the decoded rows can be handed over to the
 *   registered Observer.
 */
final class FaxDecomp extends Observable
{
  private boolean DEBUG=false;  //DEBUG variable

  private int mi_OutBuffBytePos;  //Current byte position in output buffer
  private int mi_InpBuffBytePos;  //Current byte position in input buffer
  private int mi_OutBuffBitPos=7;  //Current bit position in output buffer
  private int mi_InpBuffBitPos=7;  //Current bit position in input buffer
  private int mi_CurrentByte;  //Current byte being read
  private int mi_ColorVal;   //ColorValue of current Run
  private int mi_RunLength;  //Length of current Run
  private int mi_CompressedBytes;  //Compressed Bytes
  private int mi_UpdateAfter;//Number of rows after which the data is to be updated onto image
  private int mi_ImageWidth;  //Width of the image
  private int mi_ImageHeight;  //Height of the image
  private int mi_ByteFillOrder;  //Byte Order
  private int mi_Rowset;  //Number of Rows currently set
  private RandomInputStream m_InStream;  //Input stream/Compressed Buffer
  private int[] m_iCodeTable;   //Changing elements of the row being decoded
  private int[] m_iRefTable;   //Buffer holding changing elements of top row
  private byte[] m_OutputRow; //Buffer holding current row being Decoded
  private byte[] m_OutputData; //Buffer holding Decoded data

  /**
   *   FaxDecomp : Constructor for the class.
   *
   *   @param        Observer to be notified
   *                 int Image Width
   *                 int number of rows after which the observer is notified
   *                 int Image Height
   *                 int byte fill order
   *                 int TIFF compression
   */
  public FaxDecomp(Observer o,
      int imageWidth,int noOfRows,
      int iImageHeight,int iByteOrder, int tiffCompression)
  {
    mi_UpdateAfter = noOfRows;
    // set the image width & Image Height
    mi_ImageWidth = imageWidth;
    mi_ImageHeight = iImageHeight;
    mi_ByteFillOrder = iByteOrder;

    // create Decoder buffer,to be used by decoders of all methods
    m_OutputRow = new byte[mi_ImageWidth];

    // create Output Data buffer,to be used by decoders of 1D,2D coders
    m_OutputData = new byte[mi_UpdateAfter * mi_ImageWidth];


    // initialize temp & reference buffers used by 2D decoder
    if (tiffCompression == 4)
    {
      m_iCodeTable = new int[4 * 3 * 1024];
      m_iRefTable = new int[4 * 3 * 1024];
    }

    // register the observer
    addObserver(o);
  }

  /**
   *   mynotify : notifies the Observer.
   *
   *   @param byte[] data to be notified
   *   @return none
   */
  private void mynotify(byte[] outdata)
  {
    // mark as changed
    setChanged();
    // then notify observer.
    notifyObservers(outdata);
    clearChanged();
  }

  /**
   *   decodeHuff : to decode CCITT 1D encoded data.
   *
   *   @param Input Stream,Compressed Bytes,Image Width, No Of Rows
   *
   *   @return     1
   */
  int decodeHuff(RandomInputStream instr,int compressedBytes,
      int imageWidth,int noOfRows)
      throws NGIMException,Exception
  {
    int valid_flag = 0,counter=0;
    int end_flag=0;
    if (DEBUG)
    {
      System.out.println("Compressed Bytes = "+compressedBytes+
      "  NoOfRows = "+noOfRows);
      DEBUG = false;
    }

    // initialize variables
    mi_OutBuffBytePos=0;
    mi_InpBuffBytePos=0;
    mi_OutBuffBitPos=7;
    mi_InpBuffBitPos=7;
    mi_ColorVal=0;
    mi_RunLength=0;  // Initiallized Run length as 0

    // set the compressed data length
    mi_CompressedBytes = compressedBytes;
    m_InStream=instr;

    while (counter < noOfRows)
    {
      counter++;
      mi_OutBuffBytePos=0;
      mi_OutBuffBitPos=7;
      mi_InpBuffBitPos=7;
      mi_ColorVal = 0;

      // initialize the decoded buffer to 255
      Generic.initializeBufferBy255(m_OutputRow);

      for(end_flag=0;end_flag<imageWidth;)
      {
        valid_flag = mi_RunLength = GetNextRunLength();  // get the next run length

        if (mi_RunLength == -1)
          break;

        while(valid_flag > 63)  // a make-up code is followed by another code
        {
          // get the next run length
          valid_flag = GetNextRunLength();

          if (valid_flag == -1)
            break;

          mi_RunLength += valid_flag;
        }
        end_flag += mi_RunLength;  // add the run length to uncompress bytes

        if (end_flag < imageWidth)
          InsertDataForRun();  // insert
        else
        {
          mi_RunLength += imageWidth - end_flag;
          InsertDataForRun();
        }

        mi_ColorVal ^= 1;  // toggle color value
      }

      // copy the row into the output buffer
      System.arraycopy(m_OutputRow,0,m_OutputData,
                                (mi_Rowset % mi_UpdateAfter)*(mi_ImageWidth),
                                mi_ImageWidth);

      // increment the row set
      mi_Rowset++;
      // if the scale image is to be written
      if ((mi_Rowset % mi_UpdateAfter == 0 && mi_Rowset != 0) ||
        mi_Rowset == mi_ImageHeight)
      {
        byte[] outdata = m_OutputData;
        mynotify(outdata);
      }
    }
    return(1);
  }


  /**
   *   decodeG3 : decodes CCITT Group 3 (1D) encoded data.
   *
   *   @param     Input Stream,Compressed Length, Image COlumns, Image Rows.
   *
   *   @return    0 if no valid EOL is found, otherwise 1
   */
  int decodeG3(RandomInputStream instr,int compressedBytes,
      int imageWidth,int noOfRows)
      throws NGIMException,Exception
  {
    int valid_flag = 0,counter=0;
    int end_flag=0;

    // initialize variables
    mi_OutBuffBytePos=0;
    mi_InpBuffBytePos=0;
    mi_OutBuffBitPos=7;
    mi_InpBuffBitPos=7;
    mi_ColorVal=0;
    mi_RunLength=0;

    // set the compressed data length
    mi_CompressedBytes = compressedBytes;
    m_InStream=instr;

    while (counter < noOfRows)
    {
      counter++;
      mi_OutBuffBytePos=0;
      mi_OutBuffBitPos=7;
      end_flag = 0;

      valid_flag = CheckEOL();  // check and discard the EOL byte from stream
      if (valid_flag == 0)
        return(0);

      mi_ColorVal = 0; // set color Value to White
      // initialize the decoder buffer to 255
      Generic.initializeBufferBy255(m_OutputRow);

      for(end_flag=0;end_flag<imageWidth;)
      {
        valid_flag = mi_RunLength = GetNextRunLength();  // get the next run length

        if (mi_RunLength == -1)
          break;

        while(valid_flag > 63)  // a make-up code is followed by another code
        {
          // get the next run length
          valid_flag = GetNextRunLength();

          if (valid_flag == -1)
            break;

          mi_RunLength += valid_flag;
        }
        end_flag += mi_RunLength;  // add the run length to uncompress bytes

        if (end_flag < imageWidth)
          InsertDataForRun();  // insert
        else
        {
          mi_RunLength += imageWidth - end_flag;
          InsertDataForRun();
        }
        mi_ColorVal ^= 1;  // toggle color value
      }

      // copy the row into the output buffer
      System.arraycopy(m_OutputRow,0,m_OutputData,
                     (mi_Rowset % mi_UpdateAfter)*(mi_ImageWidth),
                     mi_ImageWidth);

      mi_Rowset++;  // increment the row set
      // if the scale image is to be written 
      if ((mi_Rowset % mi_UpdateAfter == 0 && mi_Rowset != 0) ||
         mi_Rowset == mi_ImageHeight)
      {
        byte[] outdata = m_OutputData;
        mynotify(outdata);  // notify the observer
      }
    }
    return(1);
  }

  /**
   * decodeG4 : decodes CCITT 2D encoded data.
   *
   *   @param Input Stream, Compressed Length, Image Width, Image Rows.
   *
   *   @return nothing
   */
  void decodeG4(RandomInputStream instr,int compressedBytes,
     int imageWidth,int noOfRows) throws NGIMException,Exception
     {
    int prevend,currend;
    prevend=currend=0;
    int SetBits=0;
    int i,runlength;
    int temp;
    int start=0;
    int loopLimit=0;
    int diff = 0;
    byte[] stuffbuffr = null;
    int A0,A1A2=0;
    i=runlength=temp=0;
    int counter=0;
    int lastA0Pos = 0;
    int EncodeMode=0,prevCode=0;
    int errorFlag=0; // if 1 means some problem in decoding
    // decoding tree for the 2D mode codes
    int tree[] = {8,-1,6,0,24,16,6,6,-1,-1,-1,1,32,-1,6,5,40,-1,6,4,56,48,6,6,-1,-1,-2,2,-1,64,6,6,-1,-1,-3,3};

    m_InStream = instr;

    mi_InpBuffBytePos = 0;
    mi_InpBuffBitPos = 7;
    mi_CompressedBytes = compressedBytes;

    // update REF Table imageWidth = imageWidth + 1
    imageWidth++;

    int ptr = 0;     // position in the code table
    int refPtr = 0;  // position in the reference table
    int b1,b2,b2a0; b2 =b1 = b2a0 = 0;

    // initialize the both reference tables
    m_iRefTable[0] = imageWidth;
    m_iRefTable[1] = 0;
    m_iRefTable[2] = imageWidth;
    m_iRefTable[3] = 1;
    b1 = imageWidth;
    b2 = imageWidth;

    while (counter < noOfRows)
    {
      ptr = 0;
      refPtr = 0;

      mi_OutBuffBytePos = 0;
      mi_OutBuffBitPos = 7;
      mi_ColorVal = 0;

      A0 = lastA0Pos = 1;

      // initialize the decoder buffer to 255
      Generic.initializeBufferBy255(m_OutputRow);

      errorFlag = 0;
      while(A0 < imageWidth)
      {

        SetBits=0;
        prevCode = mi_CurrentByte; // just for backup (purpose of memory)

        // walk the decoding tree bit by bit until a leaf is reached
        do
        {
          if (mi_InpBuffBitPos == 7)
          {
            mi_CurrentByte = (mi_ByteFillOrder == 2)?
                ((int)TableStore.gLookUp[(int)(m_InStream.read() & 0xff)]):
                (int)m_InStream.read();
            mi_CurrentByte &= 0xff;  // extend the leftmost byte
            mi_InpBuffBytePos++;
            SetBits=((mi_CurrentByte & 128) >>> 6);
          }
          else
          {
            temp = (mi_CurrentByte << (7-mi_InpBuffBitPos));
            SetBits=((temp & 128) >>> 6);
          }
          if (mi_InpBuffBitPos == 0)
          {
            mi_InpBuffBitPos = 7;
          }
          else
          {
            mi_InpBuffBitPos--;
          }
          start += SetBits;
          if (tree[start >>> 1] < 0)
            break;
          start = tree[start >>> 1];
        }while(true);
        start +=4;
        EncodeMode=tree[start >>> 1];

        // after a vertical mode to the left, step back in the reference table
        if (loopLimit < 0 && refPtr > 0)
        {
          refPtr-=4;
          refPtr = (refPtr<0) ? 0 : refPtr;
        }
        
        start=0;

        if (EncodeMode == 6) //EncodeMode == 6->Line is over
        {
          if (DEBUG)
          {
           
            System.out.println("Returning from the Function");
          }
          return;
        }

        // when error flag bit turn on then all current decoded data
        // should be ignored
        if (errorFlag == 1)
          break;

        try
        {
        // jump to the corresponding block
        switch(EncodeMode)
        {
          case 4: // Pass Code
              if (mi_ColorVal == 1)
              {
                if (m_iRefTable[refPtr+1] != 0) // if It is not an Black pixel
                  refPtr+=2;

                while (m_iRefTable[refPtr] <= lastA0Pos)
                  refPtr+=4;
              }
              else if (A0 != 1)
              {
                if (m_iRefTable[refPtr+1] != 1)
                  refPtr+=2;

                while (m_iRefTable[refPtr] <= lastA0Pos)
                  refPtr+=4;
              }

              // Load the A2 position in A1A2
              A1A2 = m_iRefTable[refPtr+2];

              // update runLength
              runlength = A1A2-lastA0Pos;
              A0 += runlength;
              if (runlength > 0)
              {
                mi_RunLength = runlength;
                InsertDataForRun();
              }
              lastA0Pos = A1A2;
              break;

          case 5: // horizontal
              runlength = GetNextRunLength();

              if (runlength == -1)
              {
                System.out.println("InValid runlength");
                break;
              }
              A1A2 = runlength;

              while (runlength > 63) // a make-up code is followed by another code
              {
                // get the next run length
                runlength = GetNextRunLength();

                if (runlength == -1)
                {
                  System.out.println("InValid runlength");
                  break;
                }
                A1A2 += runlength;
              }

              A0 += A1A2;

              if (A1A2 > 0)
              {
                mi_RunLength = A1A2;
                InsertDataForRun();
              }
              mi_ColorVal ^= 1;

              m_iCodeTable[ptr] = A0;
              m_iCodeTable[ptr+1] = mi_ColorVal;

              runlength = GetNextRunLength();

              if (runlength == -1)
              {
                System.out.println("InValid runlength");
                break;
              }
              A1A2 = runlength;

              while (runlength > 63)
              {
                // get the next run length
                runlength = GetNextRunLength();

                if (runlength == -1)
                {
                  System.out.println("InValid runlength");
                  break;
                }
                A1A2 += runlength;
              }

              A0 += A1A2;

              if (A1A2 > 0)
              {
                mi_RunLength = A1A2;
                InsertDataForRun();
              }

              mi_ColorVal ^= 1;

              m_iCodeTable[ptr+2] = A0;
              m_iCodeTable[ptr+3] = mi_ColorVal;

              lastA0Pos = A0; // remember the last A0 pos. will be used in pass code.
              ptr+=4; // to shift to next A0,A1 storage position
              break;
          default: // vertical modes, from -3 to 3
              int b1Pos;
              if (mi_ColorVal == 1)
              {
                if (m_iRefTable[refPtr+1] != 0)
                  refPtr+=2;

                while (m_iRefTable[refPtr] <= lastA0Pos)
                  refPtr+=4;

                b1Pos = m_iRefTable[refPtr];
              }
              else
              {
                b1Pos = b1;
                if (A0 != 1)
                {
                  if (m_iRefTable[refPtr+1] != 1)
                    refPtr+=2;

                  while (m_iRefTable[refPtr] <= lastA0Pos)
                    refPtr+=4;

                  b1Pos = m_iRefTable[refPtr];
                }
              }
              b2 = b1Pos + EncodeMode;

              runlength = b2 - lastA0Pos;
              lastA0Pos = b2; // write the next element in a0 pixel
              A0 += runlength;

              if (runlength > 0)
              {
                mi_RunLength = runlength;

                InsertDataForRun();
              }

              m_iCodeTable[ptr] = A0;
              ptr++;
              mi_ColorVal ^= 1;
              m_iCodeTable[ptr] = mi_ColorVal;
              ptr++;
        }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          break;
        }

        if (lastA0Pos > imageWidth)
        {
          System.out.println(" a0 goes beyond the width boundaries");
          errorFlag = 1;  // error flag turned on
          break;
        }
        loopLimit = EncodeMode;
      }

      // make last changing pixel
      m_iCodeTable[ptr] = imageWidth;
      m_iCodeTable[ptr+1] = mi_ColorVal;
      m_iCodeTable[ptr+2] = imageWidth;
      m_iCodeTable[ptr+3] = mi_ColorVal^1;
      ptr += 4;

      // exchange reference table with the code table
      int[] tempTable = m_iRefTable;
      m_iRefTable = m_iCodeTable;
      m_iCodeTable = tempTable;

      // store the values of b1 and b2
      if (m_iRefTable[1] == 1)
      {
        b2 = m_iRefTable[2];
        b1 = m_iRefTable[0];
      }
      else
      {
        b2 = m_iRefTable[0];
        b1 = m_iRefTable[2];
      }

      counter++;

      if (errorFlag != 1)
      {
      // copy the row into the output buffer
      System.arraycopy(m_OutputRow,0,m_OutputData,
                     (mi_Rowset % mi_UpdateAfter)*(mi_ImageWidth),
                     mi_ImageWidth);
      mi_Rowset++;  // increment the row set

      if ((mi_Rowset % mi_UpdateAfter == 0 && mi_Rowset != 0) ||
               mi_Rowset == mi_ImageHeight)
      {
        byte[] outdata = m_OutputData;
        mynotify(outdata);
      }
      }
    }
  }

  /**
   *   GetNextRunLength : returns the next run length
   *
   *   @param nothing
   *
   *   @return -1 : if Error Occurs, runlength in terms of pixels.
   */
  int GetNextRunLength() throws Exception
  {
    int start=0;
    int SetBits=0;
    int i,runlength;
    short tabent=0;
    short t[];

    if (mi_ColorVal == 1)
      t = Tif6Tables.GTabBlack;
    else
      t = Tif6Tables.GTabWhite;

    if (mi_InpBuffBitPos == 7)
    {
      mi_CurrentByte = (mi_ByteFillOrder == 2)?
          ((int)((TableStore.gLookUp[(int)(m_InStream.read() & 0xff)]))):
          (int)m_InStream.read();
      mi_CurrentByte &= 0xff;  // extend the leftmost byte
      mi_InpBuffBytePos++;
    }

    i = mi_CurrentByte << (7-mi_InpBuffBitPos);
    do
    {
      SetBits=((i  & 128) >> 6);
      i = i << 1;
      if (t[ (start+SetBits) >> 1] < 0)
      {
        start += SetBits;
        break;
      }
      else
      {
        start = t[ (start+SetBits) >> 1];
        if (mi_InpBuffBitPos == 0)
        {
          mi_InpBuffBitPos = 7;
          if (mi_InpBuffBytePos < mi_CompressedBytes)
          {
            mi_CurrentByte = (mi_ByteFillOrder == 2)?
                ((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])):
                (int)m_InStream.read();
            mi_CurrentByte &= 0xff;  // extend the leftmost byte
            mi_InpBuffBytePos++;
            i = mi_CurrentByte;
          }
        }
        else
        {
          mi_InpBuffBitPos--;
        }
      }
    }while(true);

    if (mi_InpBuffBitPos == 0)
    {
      mi_InpBuffBitPos = 7;
    }
    else
    {
      mi_InpBuffBitPos--;
    }

    runlength = t[ (start+4) >> 1];

    return(runlength);
  }


  /**
   *   CheckEOL : returns 1 if valid EOL code is found other wise 0.
   *
   *   @param none
   *
   *   @return 1 : if valid EOL found otherwise 0.
   */
  int CheckEOL() throws Exception
  {
    int tlong;
    int temp;
    int result = 0;
    int tempBitPos;
    int tempBuffer;

    temp = 14 - mi_InpBuffBitPos;
    // if next char is ex-hausted then read it from input buffer
    if (mi_InpBuffBitPos == 7)
    {
      mi_CurrentByte = (mi_ByteFillOrder == 2)?
          ((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])):
          (int)m_InStream.read();
      mi_CurrentByte &= 0xff;  // extend the leftmost byte
      mi_InpBuffBytePos++;
    }

    // copy three bytes in temporary buffer
    tempBuffer = (mi_CurrentByte & 255) << 16;

    if (mi_InpBuffBytePos == mi_CompressedBytes) // end of buffer
    {
      return(0);
    }
    else if (mi_InpBuffBytePos+1 == mi_CompressedBytes) // end of buffer
    {
      tempBuffer |= ((mi_ByteFillOrder == 2)?
          ((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])) & 255:
          ((int)m_InStream.read() & 255)) << 8;
      mi_InpBuffBytePos++;
    }
    else if (mi_InpBuffBytePos < mi_CompressedBytes-2)
    {
      tempBuffer |=(mi_ByteFillOrder == 2)?
          (((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])) & 255) << 8:
          (((int)m_InStream.read() & 255) << 8);

      tempBuffer |=(mi_ByteFillOrder == 2)?
          ((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])) & 255:
          ((int)m_InStream.read() & 255);

      mi_InpBuffBytePos += 2;
    }

    // search EOL code
    do
    {
      temp++;
      tlong = (-1048576 >>> temp);

      if ((tempBuffer & tlong) == 1048576 >>> temp)
      {
        if (temp == 20)
        {
          mi_InpBuffBitPos=7;
          result=1;
        }
        else
        {
          tempBitPos=32-temp-12;

          if ((tempBitPos & 8) != 0)
          {
            mi_CurrentByte=(tempBuffer & 0xff00) >> 8;
            m_InStream.setCurrentPosition(m_InStream.getCurrentPosition() - 1);
            mi_InpBuffBytePos--;
          }
          else
          {
            mi_CurrentByte = (tempBuffer & 255);
          }
          mi_InpBuffBitPos=(tempBitPos-1) & 7;
          result=1;
        }

        break;
      }
      else if (temp == 20)
      {
        if (mi_InpBuffBytePos == mi_CompressedBytes)
          return(0);

        // read next byte and shift array by 8
        tempBuffer = (tempBuffer << 8) | (((mi_ByteFillOrder == 2)?
            ((int)(TableStore.gLookUp[(int)(m_InStream.read() & 0xff)])):
            (int)m_InStream.read()) & 255);

        mi_InpBuffBytePos++;
        temp -= 8;
      }
    }while(true);

    return(result);
  }


  /**
   *   GetCode : returns the value of variable length bit
   *
   *   @param    Bit Position for getting the required code
   *
   *   @return   code
   */
  int GetCode(int bpos) throws Exception
  {
    int CurrentVal = 0;
    byte a=0, b=0;
    int firstByteresiInBits = mi_InpBuffBitPos+1;
    int firstByteReqInBits = bpos - firstByteresiInBits;
    mi_InpBuffBitPos = 8 - ((bpos - mi_InpBuffBitPos) & 7);

    if (mi_InpBuffBitPos == 8)
    {
      mi_InpBuffBitPos = 7;
    }

    int secondByteRequiredInBits = 0;
    if (firstByteReqInBits > 8)
    {
      secondByteRequiredInBits = firstByteReqInBits - 8;
      firstByteReqInBits = 8;
    }

    byte d = (byte)(mi_CurrentByte & 255);

    // get first byte
    if (mi_InpBuffBytePos == mi_CompressedBytes)
    {
      a = 0;
      b = 0;  // fill these buffer with zeros
    }
    else if (mi_InpBuffBytePos+1 == mi_CompressedBytes)
    {
      a = (byte)(((mi_ByteFillOrder == 2)? (int)(TableStore.gLookUp[m_InStream.read() & 0xff])
        : m_InStream.read()) & 255);
      mi_InpBuffBytePos++;
      b = 0;
    }
    else
    {
      if (firstByteReqInBits != 0)
      {
        a = (byte)((mi_ByteFillOrder == 2)? (int)(TableStore.gLookUp[m_InStream.read() & 0xff])
          : (int)m_InStream.read());
        mi_CurrentByte = a & 255;
        mi_InpBuffBytePos++;
      }
      if (secondByteRequiredInBits != 0)
      {
        b = (byte)((mi_ByteFillOrder == 2)? (int)(TableStore.gLookUp[m_InStream.read() & 0xff])
          : (int)m_InStream.read());

        mi_CurrentByte = b & 255;
        mi_InpBuffBytePos++;
      }
    }

    // remaining bits of the current byte form the high part of the code
    CurrentVal = (d & table1[firstByteresiInBits]) << (bpos-firstByteresiInBits);
    int x = (a & table2[firstByteReqInBits]) >>> 8 - firstByteReqInBits;

    if (secondByteRequiredInBits != 0)
    {
      int y = (b & table2[secondByteRequiredInBits]) >>> 8 - secondByteRequiredInBits;

      x = (x << secondByteRequiredInBits) | y;
    }
    CurrentVal = CurrentVal | x;

    return(CurrentVal);
  }

  static final private int[] table1 =
  {
    0, 0x01, 0x03, 0x07, 0x0f, 0x1f,
    0x3f, 0x7f, 0xff
  };

  static final private int[] table2 =
  {
    0, 0x80, 0xc0, 0xe0, 0xf0, 0xf8
    ,0xfc, 0xfe, 0xff
  };

  /**
   *   InsertDataForRun : makes entry of runlength in terms of pixels in the buffer
   *
   *   @param    run length
   *
   *   @return   nothing
   */
  private void InsertDataForRun(int runlength)
  {
    if (runlength <= 0)
      return;

    mi_RunLength = runlength;
    InsertDataForRun();  // got to InsertDataForRun(void)
  }

  /**
   *   InsertDataForRun : makes entry of runlength in terms of pixels in the buffer
   *
   *   @param    none
   *
   *   @return   nothing
   */
  private void InsertDataForRun()
  {
    int temp,k1;
    k1=temp=0;

    switch(mi_ColorVal)
    {
      // case for white pixel
      case 0:
        if (mi_RunLength >= mi_OutBuffBitPos+1)
        {
          // adjust the pointer at current byte position in the buffer
          temp = ((mi_RunLength-(mi_OutBuffBitPos+1) + 8)>>3);
          mi_OutBuffBytePos += temp;

          // calculate modulo 8 value
          mi_RunLength -= 1+mi_OutBuffBitPos;
          temp = mi_RunLength>>3;
          mi_RunLength = mi_RunLength & 7;

          // set the bit position in the bit
          mi_OutBuffBitPos=7-mi_RunLength;
        }
        else
          mi_OutBuffBitPos = mi_OutBuffBitPos-mi_RunLength;
      break;

      // case for black pixel
      case 1:
        if (mi_RunLength < mi_OutBuffBitPos+1)
        {
          k1 = (1 << mi_RunLength)-1;
          k1 = k1 << (mi_OutBuffBitPos+1-mi_RunLength);
          m_OutputRow[mi_OutBuffBytePos] ^= k1; // toggle color value
          mi_OutBuffBitPos = mi_OutBuffBitPos-mi_RunLength;
        }
        else if (mi_RunLength == mi_OutBuffBitPos+1)
        {
          k1 = 0x00ff >>> 7-mi_OutBuffBitPos;
          m_OutputRow[mi_OutBuffBytePos] ^= k1; // toggle color value
          mi_OutBuffBitPos = 7;
          mi_OutBuffBytePos++;
        }
        else
        {
          // color the end bits
          k1 = 0x00ff >>(7-mi_OutBuffBitPos);
          m_OutputRow[mi_OutBuffBytePos] ^= k1;  // toggle color value
          mi_OutBuffBytePos++;  // go to next byte position
          mi_RunLength -= mi_OutBuffBitPos+1; // calculate the remaining length
          temp = mi_RunLength>>3; // number of whole bytes in the remaining length

          // fill total bytes of black color
          while (temp > 0)
          {
            m_OutputRow[mi_OutBuffBytePos] = (byte)((int)(~ m_OutputRow[mi_OutBuffBytePos]));
            mi_OutBuffBytePos++;
            temp--;
          }

          k1 = mi_RunLength%8;
          if (k1 > 0)
            m_OutputRow[mi_OutBuffBytePos] ^= (0x00ff<<(8-(k1)));  // toggle color value
          // calculate new bit position
          mi_OutBuffBitPos=7-(k1);
        }
      break;
    }
  }
}
