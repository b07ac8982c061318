package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.generic.Generic;

// THIS CLASS PERFORMS COMPRESSION OF BILEVEL RASTER IMAGE DATA TO CCITT ENCODING.

// Reference for algorithms and implementation-techniques
// CCITT Recommendation T.6
// CCITT Recommendation T.4

class FaxComp {

	/**
	 * Byte stride between the starts of consecutive input rows; it can exceed the bytes the pixel
	 * width needs, and every encoder moves to the next row by this amount rather than by where its
	 * scan stopped.
	 */
	private int bytesPerRow;
	/**
	 * Number of rows each encoder processes, counted from the start offset it is given.
	 */
	private int sizeOfStrip;
	/**
	 * Pixel count per row used by g4Compress; compressG3 and compressHuffman take their own width
	 * argument, which hides this field inside them.
	 */
	private int width;
	/**
	 * Byte count of the stream most recently produced, including a final partly filled byte; the
	 * returned buffer is usually longer than this.
	 */
	private int compressedDataLength;
        /**
         * Pixels of the current row already turned into runs during compressG3; the getRunLength
         * methods clamp it to the width, which is what ends the row loop.
         */
        private int mi_Width_Count ;
        /**
         * Length of the run last measured by getRunLengthWhite or getRunLengthBlack; compressG3
         * then doubles it or takes 2560-pixel steps off it while emitting codes, so afterwards it
         * no longer holds the measured value.
         */
        private int mi_Row_Count ;
        /**
         * Absolute index into the input array of the byte holding the next unread pixel of the
         * compressG3 scan.
         */
        private int mi_Input_Byte_Position ;
        /**
         * Bits of that byte already consumed, counted from the most significant bit.
         */
        private int mi_Input_Bit_Position ;
        /**
         * Completed output bytes of compressHuffman; putNextCode and the row padding advance it
         * together with mi_TIFF_Out_Index, so the two stay equal until the final padding step.
         */
        private int mi_Byte_No ;
        /**
         * Output of all three encoders; most writes merge new bits into it with OR or addition, so
         * they depend on not-yet-written bytes being zero. It is replaced by a grown copy when a
         * write index reaches its length, so callers must use the array each method returns.
         */
        private byte[] outputBuffer;
        /**
         * Index of the byte compressHuffman is currently filling.
         */
        private int mi_TIFF_Out_Index ;

	// Say, assumed max size of compressed data available before compression
	// itself is 20th of uncompressed data size.

	private short[] referenceTable;
	/**
	 * Changing elements of the row being coded, in the same pair layout; at each row end it is
	 * swapped with referenceTable, so the two arrays trade roles every row.
	 */
	private short[] codeTable;
        /**
         * One-element holders for the compressG3 bit and byte cursor, passed to putcode so it can
         * advance them in place.
         */
        private int[] outputBufferBitPosition ;
        private int[] outputBufferBytePosition ;
        /**
         * Bits already filled in the output byte at mi_TIFF_Out_Index; kept between 0 and 7
         * between writes.
         */
        private int mi_Bit_No;
	
	// It is best to test the compression improvements and accordingly
	// change this size..
	
	public FaxComp(int BytesPerRow, int SizeOfRows, int Width,int compressionTy) {
		bytesPerRow = BytesPerRow;
		sizeOfStrip = SizeOfRows;
		width = Width;
		

		// Starts at one twentieth of the uncompressed strip size (at least one byte); every writer
		// below doubles it through Generic.realloc until the write index fits. For example, 216
		// bytes per row and 100 rows give a 1080-byte buffer.
		outputBuffer = new byte[Math.max(1, (bytesPerRow * sizeOfStrip) / 20)];
		// Type 4 selects g4Compress; each change takes two slots and each row end four, so one
		// row's entries must fit in 65000 shorts.
		if(compressionTy==4){
                referenceTable = new short[65000];
		codeTable = new short[65000];
                }
                // Type 3 selects compressG3; with any other type these holders stay null, and
                // g4Compress uses its own local holders instead of these.
                if(compressionTy==3){
                outputBufferBytePosition=new int[1] ;
                outputBufferBitPosition=new int[1] ;
                }
	}

	/*
	 * Method returns the size of compressed image data
	 */

	public int getCompressedDataLength() {
		// Zero until one of the compress methods has finished.
		return compressedDataLength;
	}

        
                    //BEGINNING OF G3 RNI CODE....
                
                public byte[] compressG3(byte[] inputData,int start,int width,int expansion){
               
                // Codes each row separately: EOL, then runs alternating from white, each measured
                // by getRunLengthWhite or getRunLengthBlack through the shared scan fields and
                // written by putcode through the type 3 cursor holders. The cursor and buffer are
                // not reset here, so a second call appends after the first stream.
                for (int mi_Row_Index = 0; mi_Row_Index < sizeOfStrip; mi_Row_Index++) {
                    // first test 1st bit white or black
                    int mi_Black_Or_White=1;
                    mi_Input_Bit_Position =0 ;
                    mi_Row_Count = 0;
                    mi_Width_Count = 0;
                    mi_Input_Byte_Position =start + mi_Row_Index * bytesPerRow ;
                    // Each row begins with the 12-bit EOL code 000000000001.
                    putcode(outputBufferBytePosition,outputBufferBitPosition, 1, 12) ;
                    // Masking with ~0x7f keeps only the most significant bit, the row's first
                    // pixel; zero there means black.
                    if ((~0x7f & inputData[mi_Input_Byte_Position]) == 0){
                        // mi_Row_Count was set to 0 just above, so this writes the terminating
                        // code for a white run of length 0.
                        if (mi_Row_Count < 64 ) {
                            putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_WhiteCode[mi_Row_Count], Tif6Tables.GCodeTab_WhiteCodeLength[mi_Row_Count]);
                        }
                        mi_Black_Or_White=0;
                    }
                    // Alternates colors until the measured runs cover the row; the run methods
                    // clamp mi_Width_Count to width at the row end, which stops this loop.
                    while(mi_Width_Count<width){
                    if(mi_Black_Or_White==0){
                        getRunLengthBlack(inputData,width);
                       
                                // With expansion 1 each run is coded at twice its measured length,
                                // so the codes of a row add up to 2 * width pixels.
                                if(expansion==1){
                                    mi_Row_Count=2*mi_Row_Count;
                                }
                                   // 2623 is the largest length whose makeup index, 63 + 2623 / 64
                                   // = 103, stays within entry 103; longer runs emit entry 103
                                   // once per 2560 pixels, so 3000 emits it once and leaves 440
                                   // for the codes below.
                                   if(mi_Row_Count>2623){
                                       while((mi_Row_Count/2560)>=1){
                                           putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_BlackCode[103],Tif6Tables.GCodeTab_BlackCodeLength[103]);
                                           mi_Row_Count=mi_Row_Count-2560;
                                       }
                                   }
                                  if(mi_Row_Count<64){
                         
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_BlackCode[mi_Row_Count], Tif6Tables.GCodeTab_BlackCodeLength[mi_Row_Count] );
                                  }
                                  else {
                                     
                                // For 440: makeup entry 63 + 440 / 64 = 69, then terminating entry
                                // 440 % 64 = 56, since 6 * 64 + 56 = 440.
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_BlackCode[63 + mi_Row_Count/64], Tif6Tables.GCodeTab_BlackCodeLength[63 + mi_Row_Count/64]);
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_BlackCode[mi_Row_Count%64], Tif6Tables.GCodeTab_BlackCodeLength[mi_Row_Count%64]);
                                  }
                        mi_Black_Or_White = 1;
                    }
                    else {
                        getRunLengthWhite(inputData,width);
                        
                                if(expansion==1){
                                    mi_Row_Count=2*mi_Row_Count;
                                }
                                   // Same 2560 steps and makeup plus terminating split as the
                                   // black branch, drawn from the white tables.
                                   if(mi_Row_Count>2623){
                                       while((mi_Row_Count/2560)>=1){
                                           putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_WhiteCode[103],Tif6Tables.GCodeTab_WhiteCodeLength[103]);
                                           mi_Row_Count=mi_Row_Count-2560;
                                       }
                                   }
                       
                                  if(mi_Row_Count<64){
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_WhiteCode[mi_Row_Count], Tif6Tables.GCodeTab_WhiteCodeLength[mi_Row_Count] );
                                  }
                                  else {
                                      
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_WhiteCode[63 + (mi_Row_Count/64)], Tif6Tables.GCodeTab_WhiteCodeLength[63 + (mi_Row_Count/64)]);
                                putcode(outputBufferBytePosition,outputBufferBitPosition,Tif6Tables.GCodeTab_WhiteCode[(mi_Row_Count%64)], Tif6Tables.GCodeTab_WhiteCodeLength[(mi_Row_Count%64)]);
                                  }
                    
                        mi_Black_Or_White = 0;
                    
                    }
               }
                }
                // a last byte holding only some bits counts too
                compressedDataLength =  outputBufferBytePosition[0] + (outputBufferBitPosition[0] != 0 ? 1 : 0);
                // The array may have been replaced by a larger copy during the writes, so this
                // reference, not the one made in the constructor, holds the stream.
                return outputBuffer ;
            }
                
                 /**
                  * Measures the white run at the scan cursor, leaves its length in mi_Row_Count,
                  * moves the cursor past it and adds it to mi_Width_Count. Shifting the byte left
                  * drops consumed pixels and fills with zero bits, which read as black, so the
                  * leading-white count stops at the byte end.
                  */
                 private void getRunLengthWhite(byte[] inputData,int width) {
                mi_Row_Count = 0;
                byte b = (byte) ((inputData[mi_Input_Byte_Position] & 0xff)<<mi_Input_Bit_Position);
                int i = 8-mi_Input_Bit_Position;
                // A count equal to the bits left means the rest of this byte is white, so the run
                // may continue into later bytes.
                if (Tif6Tables.GRefTableWhite[((b) & 0xff)] == i) {
      //got byte of length <= 8 and > i                         
                    mi_Width_Count = mi_Width_Count + i;
                    // Reaching the width ends the row; the run becomes width % 8 minus the bits
                    // consumed, or 8 minus them when width is a multiple of 8. For width 1728 with
                    // 3 bits consumed it is 5; for width 1730 at bit 0 it is 2.
                    if (mi_Width_Count >= width) {
      //check for end of line                      
                        mi_Width_Count = width;
                        if(width%8!=0){
                         mi_Row_Count = ((width)%8-mi_Input_Bit_Position);
                         mi_Input_Bit_Position =mi_Input_Bit_Position + mi_Row_Count;
                        }else{
                            mi_Row_Count=8-mi_Input_Bit_Position;
                            mi_Input_Bit_Position =mi_Input_Bit_Position + mi_Row_Count;
                        }
                        

                        return;
                    }
                    // The run carries on into the next byte: count what was left of this one and
                    // move to bit 0 of the next.
                    mi_Row_Count = mi_Row_Count+(i);                   
                    mi_Input_Bit_Position = 0;
                    mi_Input_Byte_Position++;
                    byte b1=(inputData[mi_Input_Byte_Position]);
                    // Whole 0xFF bytes add 8 white pixels each; the loop stops once mi_Width_Count
                    // reaches width - 8, so the last byte of the row always goes through the table
                    // test below.
                    while(b1==-1&&!(mi_Width_Count>=width-8)){
                        mi_Row_Count=mi_Row_Count+8;
                        mi_Input_Byte_Position++;
                        b1=(inputData[mi_Input_Byte_Position]);
                        mi_Width_Count=mi_Width_Count+8;
                    }
                    // If the stopping byte's leading whites would pass the width, the row ends
                    // here: the run takes width % 8 more pixels and the cursor stops at that bit.
                    if( mi_Width_Count+Tif6Tables.GRefTableWhite[(b1 & 0xff)]>width){
                        mi_Width_Count=width;
                       
                        
                        mi_Row_Count=mi_Row_Count+(width)%8;
                         mi_Input_Bit_Position=width%8;
                        
                        return;
                    }
                    // Otherwise the run ends inside this byte after its leading white bits, and
                    // the cursor, reset to bit 0 above, moves to the first black pixel.
                    mi_Width_Count =  mi_Width_Count + Tif6Tables.GRefTableWhite[(b1 & 0xff)];
                    mi_Row_Count = ( mi_Row_Count + Tif6Tables.GRefTableWhite[(b1 & 0xff)]);
                    mi_Input_Bit_Position = ( mi_Input_Bit_Position + Tif6Tables.GRefTableWhite[(b1 & 0xff)]);
                    
                } else {
                     // The run ends inside the current byte: the table gives the white pixels
                     // before the first black one.
                     mi_Width_Count =  mi_Width_Count +  Tif6Tables.GRefTableWhite[(b & 0xff)];
                    // In this branch the row ends only when the count passes the width, while the
                    // whole-byte branch above ends it on reaching the width.
                    if ( mi_Width_Count > width) {
                        mi_Width_Count = width;
                        if(width%8!=0){
                         mi_Row_Count = ((width)%8-mi_Input_Bit_Position);
                         mi_Input_Bit_Position =mi_Input_Bit_Position + mi_Row_Count;
                        }else{
                            mi_Row_Count=8-mi_Input_Bit_Position;
                            mi_Input_Bit_Position =mi_Input_Bit_Position + mi_Row_Count;
                        }
                      
                        
                        return;
                    }
                    mi_Row_Count = ( mi_Row_Count + Tif6Tables.GRefTableWhite[(b & 0xff)]);
                    
                    mi_Input_Bit_Position = ( mi_Input_Bit_Position + Tif6Tables.GRefTableWhite[(b & 0xff)]);
                    
                }
            }

            /**
             * Black counterpart of getRunLengthWhite with the same cursor and clamp rules. A
             * shifted byte equal to 0 means every remaining bit is black, since the zero fill from
             * the shift also reads as black; otherwise GRefTableBlack gives the zero bits before
             * the first 1.
             */
            private void getRunLengthBlack(byte[] inputData,int width) {
                
                mi_Row_Count = 0;
                
                byte b = (byte)((inputData[mi_Input_Byte_Position ] & 0xff)<<(mi_Input_Bit_Position));
                
                int i = 8-mi_Input_Bit_Position;
                if (b == 0) {
                   mi_Width_Count =  mi_Width_Count + i;
                    if ( mi_Width_Count >= width) {
                         mi_Width_Count = width;
                        if(width%8!=0){
                         mi_Row_Count = ((width)%8-mi_Input_Bit_Position);
                         mi_Input_Bit_Position=mi_Input_Bit_Position + mi_Row_Count;
                        }else{
                         mi_Row_Count=8-mi_Input_Bit_Position;
                         mi_Input_Bit_Position=mi_Input_Bit_Position + mi_Row_Count;
                        }
                        

                        return;
                    }
                    
                     mi_Row_Count =  mi_Row_Count +i;
                    
                    mi_Input_Bit_Position = 0;
                    mi_Input_Byte_Position = mi_Input_Byte_Position +1;
                    byte b1=inputData[mi_Input_Byte_Position];
                    
                    // Whole zero bytes add 8 black pixels each, stopping once mi_Width_Count
                    // reaches width - 8 as in the white scan.
                    while(b1==0&&!(mi_Width_Count>=width-8)){
                        mi_Row_Count=mi_Row_Count+8;
                        mi_Input_Byte_Position++;
                        b1=(inputData[mi_Input_Byte_Position]);
                        mi_Width_Count=mi_Width_Count+8;
                    }
                    
                     // Here the stopping byte's count is added to mi_Width_Count before the width
                     // test; on passing the width the run takes width % 8 more pixels.
                     mi_Width_Count =  mi_Width_Count + Tif6Tables.GRefTableBlack[(b1 & 0xff)];
                    if ( mi_Width_Count > width) {
                         mi_Width_Count = width;
                        
                        mi_Row_Count=mi_Row_Count+(width)%8;
                        mi_Input_Bit_Position=width%8;
                        return;
                    }
                     mi_Row_Count =  mi_Row_Count + Tif6Tables.GRefTableBlack[(b1 & 0xff)];
                    
                    mi_Input_Bit_Position = ( mi_Input_Bit_Position + Tif6Tables.GRefTableBlack[(b1 & 0xff)]);
                    
                } else {
                     mi_Width_Count =  mi_Width_Count +  Tif6Tables.GRefTableBlack[(b & 0xff)];
                    if ( mi_Width_Count >= width) {
                         mi_Width_Count = width;
                         if(width%8!=0){
                         mi_Row_Count = ((width)%8-mi_Input_Bit_Position);
                         mi_Input_Bit_Position=mi_Input_Bit_Position + mi_Row_Count;
                        }else{
                            mi_Row_Count=8-mi_Input_Bit_Position;
                            mi_Input_Bit_Position=mi_Input_Bit_Position + mi_Row_Count;
                        }
                       
                        
                        return;
                    }
                     mi_Row_Count =  mi_Row_Count + Tif6Tables.GRefTableBlack[(b & 0xff)];
                    
                   mi_Input_Bit_Position = ( mi_Input_Bit_Position + Tif6Tables.GRefTableBlack[(b & 0xff)]);
                }
            }

                
                //END OF G3 RNI CODE...              
	
	//BEGINNING OF G4 RNI CODE...
	
        public byte[] g4Compress(byte[] imageData, int start) throws Exception{

		// Codes rows two-dimensionally: a0 walks each row from 0, and each step finds a1 on the
		// coding line and b1, b2 on the reference line, then emits a pass, vertical or horizontal
		// code. Positions are 1-based pixel numbers, and each scan for a run starts at 0-based
		// pixel a0, one past the changing element, whose own color is already known. Requires
		// compression type 4; the start argument is advanced by bytesPerRow per row.
		int a0, a1, a0_Dash = 0; // Changing element on the the current line
		int b1 = 0, b2 = 0; // next two changing element on reference line
		int referenceIndex = 0, presentIndex = - 0;
		int black = 0, currentColor = 1;
                int i, ii = 0, itemp = 0;

                int eofb = 1;
		int referenceTablemaxIndex; // end of current reference table

		int bytePosition = start;

		int a0Position = 0;

                // width + 1 is the 1-based position just past the last pixel; changes that reach
                // the row end are stored as this value, and the row loop ends when a0 reaches it.
                referenceTablemaxIndex = width + 1;
                a0 =  referenceTablemaxIndex;
		// The first reference line holds only end markers, so for the first row b1 and b2 both
		// fall at the row end.
		referenceTable[0] = (short) referenceTablemaxIndex; // b0
		referenceTable[1] = 1; // color
		referenceTable[2] = (short) referenceTablemaxIndex; // b1
		referenceTable[3] = 0; // color of b1

		referenceTable[4] = (short) referenceTablemaxIndex; // b2
		referenceTable[5] = 1; // color of b2

		int codeIndex = presentIndex;

		// loop at all the rows of the strip
                int[] outputBufferBitPosition = new int[1];
                int[] outputBufferBytePosition = new int[1];
		for (int y = 0; y < sizeOfStrip; y++) {

			currentColor = 1;
			a0 = 0;

			// Each pass codes one mode from a0: pass mode keeps the color, vertical mode flips it,
			// and horizontal mode codes two runs and keeps it.
			while (a0 < referenceTablemaxIndex) {

                            bytePosition =start ;
                            bytePosition=bytePosition+ (a0 >>> 3)  ;

                            // a0 - (a0 >>> 3 << 3) is a0 % 8, the bit within the byte; for a0 = 13
                            // that is byte 1, bit 5, and a0Cor = 3 bits remain.
                            a0Position=a0 - (a0 >>> 3 << 3);
                            int a0Cor = (8 - (a0Position));
                            byte b = (byte)(((imageData[bytePosition])& 0xff) << (a0Position));
				if (currentColor != 0) {

					// A white remainder lets the run continue through full 0xFF bytes up to 8
					// pixels short of the width, then the stopping byte's leading whites finish
					// it; a0_Dash ends as the 0-based index of the first pixel after the run.
					if (Tif6Tables.GRefTableWhite[((b) & 0xff)] == a0Cor) {

						itemp = a0 + a0Cor;
						a0_Dash = itemp;
						if (itemp <= width) {
							while (imageData[++bytePosition] == (byte) 255
									&& itemp < width - 8)
								itemp = itemp + 8;
							a0_Dash = itemp
									+ Tif6Tables.GRefTableWhite[((imageData[bytePosition]) & 0xff)];
						}
					} else {
						a0_Dash = a0
								+ Tif6Tables.GRefTableWhite[((b) & 0xff)];
					}

					// Each entry records the color of the run that ends at its position, 1 white
					// and 0 black, which the reference lookup below matches against currentColor.
					codeTable[codeIndex + 1] = 1;

				} else {
					if (b == 0) {
						itemp = a0 + a0Cor;
						a0_Dash = itemp;
						if (itemp <= width) {
							while (imageData[++bytePosition] == 0
									&& itemp < width - 8)
								itemp = itemp + 8;
							a0_Dash = itemp
									+ Tif6Tables.GRefTableBlack[((imageData[bytePosition]) & 0xff)];
						}
					} else {
						a0_Dash = a0
								+ Tif6Tables.GRefTableBlack[((b) & 0xff)];
					}

					codeTable[codeIndex + 1] = 0;

				}

				// Turns the end into a 1-based position: inside the row it adds 1, at or past the
				// last pixel it becomes the end marker. For pixels 0 to 3 white and 4 black, a0 =
				// 0 gives a0_Dash = 4 and a1 = 5.
				if (a0_Dash > width - 1)
					a0_Dash = referenceTablemaxIndex;
				else
					a0_Dash += 1;

				a1 = a0_Dash;
				// The entry is stored before the mode is known; pass mode withdraws it below.
				codeTable[codeIndex] = (short) a1;
				codeIndex += 2;

				// Moving by 2 when the stored color differs from currentColor, and afterwards only
				// by 4, keeps the lookup on entries whose run color matches the current color.
				if (referenceTable[referenceIndex + 1] != currentColor)
					referenceIndex += 2;

				// Backs up while the entry is at or past a0, not below index 3, then moves forward
				// to the first entry strictly right of a0; that entry is b1 and the pair after it
				// is b2.
				while (referenceTable[referenceIndex] >= a0
						&& referenceIndex > presentIndex + 2)
					referenceIndex -= 4;
				while (referenceTable[referenceIndex] <= a0)
					referenceIndex += 4;
				b1 = referenceTable[referenceIndex];
				b2 = referenceTable[referenceIndex + 2];

				// Pass mode: the reference line changes twice before a1, so the 4-bit code 0001 is
				// written, a0 jumps to b2 and the color stays.
				if (b2 < a1) {

					i = (8 - outputBufferBitPosition[0]);

					// With 4 or more free bits, 1 << (i - 4) places the single 1 as the last of
					// the four bits; otherwise the leading zeros fill this byte, 1 >>> ii adds
					// nothing, and the 1 lands in the next byte. For 2 free bits, ii = 2 and the
					// next byte gets 0x40 with 2 bits used.
					if (i >= 4) {
						while (outputBufferBytePosition[0] >= outputBuffer.length) {
							outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
						}
						outputBuffer[outputBufferBytePosition[0]] += (byte) (1 << (i - 4));
						outputBufferBitPosition[0] += 4;

						if (outputBufferBitPosition[0] == 8) {
							outputBufferBitPosition[0] = 0;
							outputBufferBytePosition[0]++;
						}
					} else {
						ii = 4 - i;

						outputBufferBitPosition[0] = ii;

						while (outputBufferBytePosition[0] >= outputBuffer.length) {
							outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
						}
						outputBuffer[outputBufferBytePosition[0]] += (byte) (1 >>> ii);
						outputBufferBytePosition[0]++;

						while (outputBufferBytePosition[0] >= outputBuffer.length) {
							outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
						}
						outputBuffer[outputBufferBytePosition[0]] += (byte) (1 << (8 - ii));

					}

					a0 = b2;
					codeIndex -= 2; // codeIndex is being incremented anyway
					continue;
				}//ending if b2<a1

				// Vertical mode: a1 lies within 3 pixels of b1; ii is the code value and itemp its
				// bit length, giving 1, 011, 000011, 0000011 for a1 - b1 = 0 to 3 and 010, 000010,
				// 0000010 for -1 to -3.
				if (a1 - b1 <= 3 && a1 - b1 >= -3) { // Vertical mode

					a0 = a1;

					switch (a1 - b1) {

					case 0:
						ii = 1;
						itemp = 1;
						break;

					case 1:
						ii = 3;
						itemp = 3;
						break;

					case 2:
						ii = 3;
						itemp = 6;
						break;

					case 3:
						ii = 3;
						itemp = 7;
						break;

					case -1:
						ii = 2;
						itemp = 3;
						break;

					case -2:
						ii = 2;
						itemp = 6;
						break;

					case -3:
						ii = 2;
						itemp = 7;
						break;
                                    default:
                                        break;

                                    }//end of switch

                                    // The run starting at a1 has the other color, which becomes
                                    // the color of the next step.
                                    currentColor = currentColor ^ 1;

                                    int prevBitPos =  8-outputBufferBitPosition[0];
                                    int remaining = 0;
                                    int prevCode = ii;
                                    int currRemaining = 0;
                                    // Codes of at most 7 bits spill into at most one more byte: at
                                    // bit position 5 the 7-bit code 0000011 puts 3 zeros here, and
                                    // the next byte gets 3 << 4 = 0x30 with 4 bits used.
                                    if (itemp <= prevBitPos) {

                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] |= (byte) (prevCode << (prevBitPos - itemp));

                                        outputBufferBitPosition[0] += itemp;
                                        remaining = 0;
                                    } else {

                                        remaining = itemp - prevBitPos ;
                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] |= (byte) (prevCode >>> remaining);

                                        outputBufferBytePosition[0]++;
                                        outputBufferBitPosition[0] = 0;

                                        currRemaining = (16 - remaining);
                                        prevCode = ii << currRemaining;

                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] |= (byte) (prevCode >>> 8);
                                        outputBufferBitPosition[0] = remaining;
                                    }
                                    // A code that fills the byte exactly moves the cursor to the
                                    // next byte, so the bit position stays between 0 and 7.
                                    if (outputBufferBitPosition[0] == 8) {
                                        outputBufferBitPosition[0] = 0;
                                        outputBufferBytePosition[0]++;
                                    }
                                } else { // Horizontal mode

                                    // the run starting at a1 has the opposite color; currentColor itself stays unchanged
                                    bytePosition =start ;
                                    // The byte and bit of pixel a1 are found as for a0 above.
                                    bytePosition = bytePosition + (a1 >>> 3);
                                    b = ( byte) (((imageData[bytePosition]) & 0xff)
                                            << (a1 - (a1 >>> 3 << 3)));

                                    if (currentColor == 0) {

                                        if (Tif6Tables.GRefTableWhite[((b) & 0xff)] == (8 - (a1 - (a1 >>> 3 << 3)))) {
                                            itemp = a1 + (8 - (a1 - (a1 >>> 3 << 3)));
                                            a0_Dash = itemp;
                                            if (itemp <= width) {
                                                while (imageData[++bytePosition] == (byte) 255
                                                        && itemp < width - 8) {
                                                    itemp += 8;
                                                }
                                                a0_Dash = itemp
                                                        + Tif6Tables.GRefTableWhite[(imageData[bytePosition] & 0xff)];

                                            }
                                        } else {
                                            a0_Dash = a1
                                                    + Tif6Tables.GRefTableWhite[(b & 0xff)];
                                        }

                                        codeTable[codeIndex + 1] = 1;

                                    } else {
                                        if (b == 0) {
                                            itemp = a1 + (8 - (a1 - (a1 >>> 3 << 3)));
                                            a0_Dash = itemp;
                                            if (itemp <= width) {
                                                while (imageData[++bytePosition] == 0
                                                        && itemp < width - 8) {
                                                    itemp = itemp + 8;
                                                }
                                                a0_Dash = itemp
                                                        + Tif6Tables.GRefTableBlack[(imageData[bytePosition] & 0xff)];

                                            }
                                        } else {
                                            a0_Dash = a1 + Tif6Tables.GRefTableBlack[(b & 0xff)];
                                        }

                                        codeTable[codeIndex + 1] = 0;

                                    }



                                    // a2 is derived as a1 was: the 1-based position after the
                                    // second run, or the end marker.
                                    if (a0_Dash > width - 1) {
                                        a0_Dash = referenceTablemaxIndex;
                                    } else {
                                        a0_Dash += 1;
                                    }

                                    int a2 = a0_Dash;
                                    // a1 was stored before the mode test, so with a2 both changes
                                    // reach the next row's reference line.
                                    codeTable[codeIndex] = (short) a2;
                                    codeIndex += 2;

                                    // Horizontal mode code 001, value 1 in 3 bits, split across
                                    // two bytes the same way as the pass code when fewer than 3
                                    // bits are free.
                                    i = 8- outputBufferBitPosition[0];
                                    itemp = 1;
                                    if (i >= 3) {
                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] += (byte) (itemp << (i - 3));
                                        outputBufferBitPosition[0]=outputBufferBitPosition[0]+3;
                                        if (outputBufferBitPosition[0] == 8) {
                                            outputBufferBitPosition[0] = 0;
                                            outputBufferBytePosition[0]++;
                                        }
                                    } else {
                                        ii = 3 - i;

                                        outputBufferBitPosition[0] = ii;

                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] += (byte) (itemp >>> ii);
                                        outputBufferBytePosition[0]++;

                                        while (outputBufferBytePosition[0] >= outputBuffer.length) {
                                            outputBuffer=Generic.realloc(outputBuffer, outputBuffer.length * 2);
                                        }
                                        outputBuffer[outputBufferBytePosition[0]] += (byte) (itemp << (8 - ii));

                                    }
                                    // The two runs follow as 1-based differences, a1 - a0 then a2
                                    // - a1; at a0 = 0 the first white run covers 1-based pixels 1
                                    // to a1 - 1, hence a1 - a0 - 1. For pixels 0 to 3 white and 4
                                    // to 9 black, a1 = 5 and a2 = 11 give runs 4 and 6. A black
                                    // run never starts at a0 = 0, since only vertical mode turns
                                    // the color black and it first sets a0 to a1.
                                    if(currentColor==0){
                                        catenateBlack(a1-a0, outputBufferBytePosition, outputBufferBitPosition) ;
                                        catenateWhite(a2-a1, outputBufferBytePosition, outputBufferBitPosition) ;

                                    }
                                    else{
                                       if(a0==0)
                                       catenateWhite(a1-a0-1, outputBufferBytePosition, outputBufferBitPosition) ;
                                       else
                                       catenateWhite(a1-a0, outputBufferBytePosition, outputBufferBitPosition) ;
                                       catenateBlack(a2-a1, outputBufferBytePosition, outputBufferBitPosition) ;
                                   }
                                    a0 = a2;
                                }// end of else statement - horizontal mode
                        }// end of while for a row

                        // Two end markers with colors 1 and 0 close the row, so the color-matched
                        // lookup on the next row finds an end entry for either color.
                        codeTable[codeIndex] = (short) referenceTablemaxIndex;
                        codeTable[codeIndex + 1] = 1;

                        codeTable[codeIndex + 2] = (short) referenceTablemaxIndex;
                        codeTable[codeIndex + 3] = 0;

                        codeIndex += 4;
                        int rows = codeIndex - presentIndex;

                        // The finished row becomes the reference line, and the old reference array
                        // receives the next row's entries from index 0.
                        short temp[] = referenceTable;
                        referenceTable = codeTable;
                        codeTable = temp;

                        referenceIndex = presentIndex;
                        codeIndex = presentIndex;
                        b1 = referenceTable[referenceIndex];
                        // Byte offsets inside the row loop are taken from start, so advancing it
                        // moves the scan to the next row.
                        start+=bytesPerRow;
                    }// end of while for a strip

                    while (eofb < 3) { // EOFB: two EOL codes of 12 bits
                        int l=12;
                        int r=1;
                        int prevBitPos =  8-outputBufferBitPosition[0] ;
                        int remaining = 0 ;
                        int prevCode = r;
                        int currRemaining = 0;
                        // A 12-bit code never fits the at most 8 free bits, so the split path
                        // below always runs: at bit 0 this byte gets 8 zeros and the next 0x10; at
                        // bit 5 it gets 3 zeros, then a zero byte, then 0x80 with 1 bit used.
                        if (l <=  prevBitPos) {

                            while(outputBufferBytePosition[0] >= outputBuffer.length){
                                outputBuffer = Generic.realloc(outputBuffer,outputBuffer.length * 2);
                            }
                            outputBuffer[outputBufferBytePosition[0]] |= (byte)(prevCode << (prevBitPos - l));
                            outputBufferBitPosition[0]= outputBufferBitPosition[0] + l;
                            remaining = 0;
                        } else {

                            remaining = l - prevBitPos ;

                            while(outputBufferBytePosition[0] >= outputBuffer.length){
                                outputBuffer = Generic.realloc(outputBuffer,outputBuffer.length * 2);
                            }
                            outputBuffer[outputBufferBytePosition[0]] |= (byte)(prevCode >>> remaining);

                            outputBufferBytePosition[0]++;
                            outputBufferBitPosition[0] = 0;

                            currRemaining = 16 - remaining;
                            prevCode = r << currRemaining;

                            if(remaining > 8){

                                while(outputBufferBytePosition[0] >= outputBuffer.length){
                                    outputBuffer = Generic.realloc(outputBuffer,outputBuffer.length * 2);
                                }
                                outputBuffer[outputBufferBytePosition[0]] |= (byte)(prevCode >>> 8);

                                outputBufferBytePosition[0]++;
                                remaining -= 8;
                                prevCode <<= 8;
                            }

                            while(outputBufferBytePosition[0] >= outputBuffer.length){
                                outputBuffer = Generic.realloc(outputBuffer,outputBuffer.length * 2);
                            }
                            outputBuffer[outputBufferBytePosition[0]] |= (byte)(prevCode >>> 8);
                            outputBufferBitPosition[0] = remaining;
                        }


                        if (outputBufferBitPosition[0]== 8) {
                            outputBufferBitPosition[0]= 0;
                            outputBufferBytePosition[0]++;
                        }
                        eofb++;
                    }
                    int i1=0;
                    if (outputBufferBitPosition[0]!= 0) {
                        i1 =  outputBufferBytePosition[0]+ 1;
                    } else {
                        i1 =  outputBufferBytePosition[0];
                    }
                    // A partly filled last byte counts toward the length.
                    compressedDataLength = i1 ;
                    return outputBuffer ;

	}
        
        //END OF G4 RNI CODE...

        //BEGINNING OF HUFFMAN COMPRESSION

	public byte[] compressHuffman(byte[] imageData, int start, int width) throws Exception {

                // Codes each row as alternating white and black runs without EOL codes, starting
                // every row on a fresh byte; runs are measured byte by byte and written through
                // putNextCode with the mi_ output fields reset here, so each call writes from the
                // start of outputBuffer.
                int mi_Current_Mode = 0 ;//black;
                int mi_Run_Length;
                int mi_Rle_Procssed_Count;
                mi_Bit_No = 0;
        	mi_Byte_No = 0;
                mi_TIFF_Out_Index = 0;
                int mi_Offset = start;
		for (int mi_Outer = 0; mi_Outer < sizeOfStrip; mi_Outer++) {
                    mi_Run_Length = 0;
                    mi_Rle_Procssed_Count = 0;

                    // Leaves the rest of the previous row's partial byte as zero bits so each row
                    // starts byte-aligned.
                    if (mi_Bit_No != 0){
                        mi_Bit_No = 0;
                        mi_TIFF_Out_Index++;
                        mi_Byte_No++;
                    }
                    // mi_Index counts bits of l_Current already consumed; l_Current is shifted
                    // left as bits are consumed, so its top bit is always the next pixel.
                    int mi_Index = 0 ;
                    mi_Current_Mode = 1;
                    byte l_Current = imageData[mi_Offset++] ;

                    if (( l_Current & ~0x7f) == 0){
                        // first pixel is black: the row starts with a zero-length white run
                        catenateWhite(mi_Run_Length) ;
                            mi_Current_Mode = 0;
                    }

                    // Runs while the row has more pixels than the run being built; padding bits
                    // past the width only lengthen the last run, which is sized from width below.
                    // For width 10 and bytes 0xFF 0xC0 the run reaches 8, then 10, and the loop
                    // breaks with 10 left for catenateWhite.
                    while((width - mi_Rle_Procssed_Count) > mi_Run_Length){
                        // The next byte is loaded only here, once all 8 bits of the current one
                        // are used.
                        if (mi_Index== 8) {
                            mi_Index = 0;
                            l_Current = imageData[mi_Offset++] ;
                        }

                        if ( mi_Current_Mode == 1){
                            // A full white byte at a byte start is counted whole without the
                            // table.
                            if(l_Current== (byte)-1 && mi_Index== 0){
                                mi_Run_Length =  mi_Run_Length + 8;
                                mi_Index =   8;
                                continue;
                            }

                            int bitInUnsignedByteVal = Tif6Tables.GRefTableWhite[((l_Current) & 0xff)];
                            mi_Run_Length =  mi_Run_Length + bitInUnsignedByteVal;
                            mi_Index =   mi_Index + bitInUnsignedByteVal;
                            l_Current= (byte)((l_Current & 0xFF) << bitInUnsignedByteVal);
                        
                            // The run reached the byte end, so it may continue into the next byte.
                            if (mi_Index== 8) {
                                continue;
                            }

                            // A run ending inside the row is emitted and the color switches; a run
                            // reaching the width ends the scan so the tail is coded below.
                            if ((mi_Rle_Procssed_Count +  mi_Run_Length) < width){
                            // Current Mode is WHITE
                                mi_Rle_Procssed_Count =  mi_Rle_Procssed_Count +  mi_Run_Length;
                                catenateWhite(mi_Run_Length) ;
                                mi_Current_Mode = 0;
                                mi_Run_Length = 0;
                                continue;                           
                            }
                            break;
                        }


                        if ( mi_Current_Mode == 0){
                            // A full black byte at a byte start is counted whole without the
                            // table.
                            if(l_Current== (byte) 0  &&  mi_Index== 0){
                                mi_Run_Length =  mi_Run_Length + 8;
                                mi_Index =   8;
                                continue;
                            }
                                    
                            int bitInUnsignedByteVal =  Tif6Tables.GRefTableBlack[(l_Current & 0xFF)];
                            if (bitInUnsignedByteVal == 8){
                                // Rest of the byte is black
                                mi_Run_Length =  mi_Run_Length + (bitInUnsignedByteVal - mi_Index);
                                mi_Index =   mi_Index + (bitInUnsignedByteVal - mi_Index);
                                continue;
                            }
                            else{
                                int mi_Prev_Run_Len = mi_Run_Length;
                                mi_Run_Length =  mi_Prev_Run_Len + bitInUnsignedByteVal;
                                mi_Index =   mi_Index + bitInUnsignedByteVal;
                                l_Current= (byte)((l_Current & 0xFF) << bitInUnsignedByteVal);
                                if ((mi_Rle_Procssed_Count +  mi_Run_Length) < width){
                            // Current Mode is BLACK
                                    mi_Rle_Procssed_Count =  mi_Rle_Procssed_Count +  mi_Run_Length;
                                    catenateBlack(mi_Run_Length);
                                    mi_Current_Mode = 1;
                                    mi_Run_Length = 0;
                                    continue;                           
                                }
                            }
                            break;
                        }else{
                            continue;
                        }

                    }
                    // The last run is coded from what is left of the width, in the color the scan
                    // ended in.
                    int mi_Remaining = width - mi_Rle_Procssed_Count;
                    if( mi_Current_Mode == 1){
                        catenateWhite(mi_Remaining) ;
                    }
                    else{
                        if(mi_Current_Mode==0){
                            catenateBlack(mi_Remaining) ;
                        }
                    }
                    // next row always starts at its row boundary
                    mi_Offset  =   start + (mi_Outer + 1) * bytesPerRow;

                }
                // A partly filled last byte counts toward the length.
                if (mi_Bit_No != 0){
                    mi_Bit_No = 0;
                    mi_Byte_No++;
                }
                compressedDataLength = mi_Byte_No;

            return outputBuffer;
	}

        /**
         * Writes one black run for compressHuffman as 2560-pixel codes, a makeup code and a
         * terminating code. Runs of 2561 to 2623 skip the 2560 step: for 2600, 63 + 2600 / 64 =
         * 103 selects the makeup entry and 2600 % 64 = 40 the terminating one.
         */
        private void catenateBlack(int runLength) {
            if (runLength > 2623){
                // 12-bit extended makeup code for each 2560 pixels
                while ((runLength / 2560) >= 1){
                    putNextCode(31, 12);
                    runLength = runLength - 2560;
                }
            }
            if (runLength < 64){
                putNextCode(Tif6Tables.GCodeTab_BlackCode[runLength], Tif6Tables.GCodeTab_BlackCodeLength[runLength]);
                return;
            }
            // For 200: makeup entry 63 + 3 = 66, then terminating entry 8, since 3 * 64 + 8 = 200;
            // a run of 64 gives makeup entry 64 and terminating entry 0.
            putNextCode(Tif6Tables.GCodeTab_BlackCode[63 + runLength / 64], Tif6Tables.GCodeTab_BlackCodeLength[63 + runLength / 64]);
            putNextCode(Tif6Tables.GCodeTab_BlackCode[runLength % 64], Tif6Tables.GCodeTab_BlackCodeLength[runLength % 64]);
        }

        /**
         * White counterpart of catenateBlack, drawing from the white code tables.
         */
        private void catenateWhite(int runLength) {
            if (runLength > 2623){
                // 12-bit extended makeup code for each 2560 pixels
                while ((runLength / 2560) >= 1){
                    putNextCode(31, 12);
                    runLength = runLength - 2560;
                }
            }
            if (runLength < 64){
                putNextCode(Tif6Tables.GCodeTab_WhiteCode[runLength], Tif6Tables.GCodeTab_WhiteCodeLength[runLength]);
                return;
            }
            putNextCode(Tif6Tables.GCodeTab_WhiteCode[63 + runLength / 64], Tif6Tables.GCodeTab_WhiteCodeLength[63 + runLength / 64]);
            putNextCode(Tif6Tables.GCodeTab_WhiteCode[runLength % 64], Tif6Tables.GCodeTab_WhiteCodeLength[runLength % 64]);
        }

	/**
	 * Appends a code of prevBitPos bits to compressHuffman's stream, most significant bit first,
	 * at mi_TIFF_Out_Index and bit mi_Bit_No; here prevBitPos is the code length, not a position.
	 */
	private void putNextCode(int currCode, int prevBitPos) {
		int prevCode = currCode;
		int remaining = 0;
		int currRemaining = 0;

		int bitFree = 8 -  mi_Bit_No;
		// A code that fits is shifted so its last bit lands at the end of the free space: a 4-bit
		// code with 2 bits used is shifted left by 2.
		if (prevBitPos <= bitFree) {

			while (mi_TIFF_Out_Index >= outputBuffer.length) {
				outputBuffer = Generic.realloc(outputBuffer,
						2 * outputBuffer.length);
			}

			outputBuffer[mi_TIFF_Out_Index] |= (byte) ((prevCode & 0xff) << (bitFree - prevBitPos));
			 mi_Bit_No =  mi_Bit_No + prevBitPos;
			if ( mi_Bit_No == 8) {
				 mi_Bit_No = 0;
				 mi_Byte_No++;
				 mi_TIFF_Out_Index++;
			}

		} else {
			// Otherwise the top bits fill this byte, the cursor moves on, and the code's low byte,
			// shifted left by 16 - remaining, is written from its upper half. For a 6-bit code
			// with 6 bits used, 2 bits go here, remaining = 4, and the next byte gets the low 4
			// bits at its top.
			remaining = prevBitPos - bitFree;

			while (mi_TIFF_Out_Index >= outputBuffer.length) {
				outputBuffer = Generic.realloc(outputBuffer,
						2 * outputBuffer.length);
			}

			outputBuffer[mi_TIFF_Out_Index] |= (byte) ((prevCode >>> remaining) & 0xff);
			 mi_Bit_No = 0;
			 mi_Byte_No++;
			 mi_TIFF_Out_Index++;

			currRemaining = (16 - remaining);
			prevCode = (prevCode & 0xff) << currRemaining;

			if (remaining > 8) {

				while (mi_TIFF_Out_Index >= outputBuffer.length) {
					outputBuffer = Generic.realloc(outputBuffer,
							2 * outputBuffer.length);
				}

				outputBuffer[mi_TIFF_Out_Index] |= (byte) (prevCode >>> 8);
				 mi_Byte_No++;
				 mi_TIFF_Out_Index++;
				remaining -= 8;
				prevCode <<= 8;

			}
			while (mi_TIFF_Out_Index >= outputBuffer.length) {
				outputBuffer = Generic.realloc(outputBuffer,
						2 * outputBuffer.length);
			}
			outputBuffer[mi_TIFF_Out_Index] |= (byte) (prevCode >>> 8);
			 mi_Bit_No = remaining;
		}

	}
        //END OF HUFFMAN COMPRESSION

        private void catenateBlack(int runLength,int[] c_OPBPos,int[] c_OPBBitPos) {

            // Writes one run for g4Compress through the caller's cursor holders, one code per pass
            // of the do-while: a 12-bit 2560 code while the run exceeds 2623, a makeup code while
            // 64 or more remain, then the terminating code, which ends the loop. For 3000: the
            // 2560 code leaves 440, makeup entry 63 + 6 = 69 leaves 56, and terminating entry 56
            // finishes.
            boolean MOREBITSLEFT = true;
            int lCode = 0;
            int lNoOfBits = 0;
            int initPos = 0;

            do{//do while to check if more bits are left
                if (runLength > 2623){

                    if ((runLength / 2560) >= 1){
                        lCode =  31;
                        lNoOfBits = 12;
                        runLength =  runLength - 2560;
                    }
                }
                else if (runLength >= 64){
                    lCode = Tif6Tables.GCodeTab_BlackCode[63 + (runLength >>> 6)];
                    lNoOfBits = Tif6Tables.GCodeTab_BlackCodeLength[63 + (runLength >>> 6)];
                    runLength =  runLength - ( (runLength >>> 6) << 6);
                }
                else{//takes care of goal post and codes from 0-63
                    lCode = Tif6Tables.GCodeTab_BlackCode[runLength];
                    lNoOfBits = Tif6Tables.GCodeTab_BlackCodeLength[runLength];
                    MOREBITSLEFT = false;
                }

                int freeBits = 8 - c_OPBBitPos[0] ;
                int remaining = 0;
                int prevCode = lCode;
                int currRemaining = 0;
                // A code that fits is ORed in so its last bit ends at the end of the free space.
                if (lNoOfBits <= freeBits) {

                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }

                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode << (freeBits - lNoOfBits));
                    c_OPBBitPos[0] = ( c_OPBBitPos[0]+ lNoOfBits) ;
                    remaining = 0 ;
                } else {
                 
                    // Longer codes put their top bits here; shifting by 16 - remaining lines the
                    // rest up so that >>> 8 yields the next byte. For a 12-bit code with 5 bits
                    // used: 3 bits here, remaining 9, then a byte holding code bits 8 to 1, then
                    // bit 0 at the top of the following byte with 1 bit used.
                    remaining = lNoOfBits - freeBits;

                    while (c_OPBPos[0] >= outputBuffer.length) {                       
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }

                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> remaining);
                    c_OPBPos[0] =  c_OPBPos[0] + 1;
                    c_OPBBitPos[0] = 0 ;

                    currRemaining = 16 - remaining;
                    prevCode <<= currRemaining;
                    if (remaining > 8) {

                        while (c_OPBPos[0] >= outputBuffer.length) {
                            outputBuffer = Generic.realloc(outputBuffer,
                                    2 * outputBuffer.length);
                        }

                        outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> 8);
                        c_OPBPos[0] =  c_OPBPos[0] + 1;
                        remaining -= 8;
                        prevCode <<= 8;
                    }
                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }
                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> 8);
                    c_OPBBitPos[0] = remaining;
                }

                // A code that fills the byte exactly moves the cursor on, keeping the bit position
                // between 0 and 7.
                if (c_OPBBitPos[0] == 8) {
                    c_OPBBitPos[0] = 0;
                    c_OPBPos[0] = c_OPBPos[0] + 1;
                }
            }while(MOREBITSLEFT);         
        }

        /**
         * White counterpart of the holder-based catenateBlack for g4Compress horizontal mode, with
         * the same code selection and bit splitting.
         */
        private void catenateWhite(int runLength,int[] c_OPBPos,int[] c_OPBBitPos) {

            boolean MOREBITSLEFT = true;
            int lCode = 0;
            int lNoOfBits = 0;
            int initPos = 0;

            do{//do while to check if more bits are left
                if (runLength > 2623){

                    if ((runLength / 2560) >= 1){
                        lCode =  31;
                        lNoOfBits = 12;
                        runLength =  runLength - 2560;                     
                    }
                }
                else if (runLength >= 64){
                    lCode = Tif6Tables.GCodeTab_WhiteCode[63 + (runLength >>> 6)];
                    lNoOfBits = Tif6Tables.GCodeTab_WhiteCodeLength[63 + (runLength >>> 6)];
                    runLength =  runLength - ( (runLength >>> 6) << 6);
                }
                else{//takes care of goal post and codes from 0-63
                    lCode = Tif6Tables.GCodeTab_WhiteCode[runLength];
                    lNoOfBits =  Tif6Tables.GCodeTab_WhiteCodeLength[runLength];
                    MOREBITSLEFT = false;
                }

                int freeBits = 8 - c_OPBBitPos[0] ;
                int remaining = 0;
                int prevCode = lCode;
                int currRemaining = 0;
                if (lNoOfBits <= freeBits) {

                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }

                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode << (freeBits - lNoOfBits));
                    c_OPBBitPos[0] = ( c_OPBBitPos[0]+ lNoOfBits) ;
                    remaining = 0 ;
                } else {
                    remaining = lNoOfBits - freeBits;

                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }

                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> remaining);
                    c_OPBPos[0] =  c_OPBPos[0] + 1;
                    c_OPBBitPos[0] = 0 ;

                    currRemaining = 16 - remaining;
                    prevCode <<= currRemaining;
                    if (remaining > 8) {

                        while (c_OPBPos[0] >= outputBuffer.length) {
                            outputBuffer = Generic.realloc(outputBuffer,
                                    2 * outputBuffer.length);
                        }

                        outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> 8);
                        c_OPBPos[0] =  c_OPBPos[0] + 1;
                        remaining -= 8;
                        prevCode <<= 8;
                    }
                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,
                                2 * outputBuffer.length);
                    }
                    outputBuffer[c_OPBPos[0]] |= (byte) (prevCode >>> 8);
                    c_OPBBitPos[0] = remaining;
                }
                if (c_OPBBitPos[0] == 8) {
                    c_OPBBitPos[0] = 0;
                    c_OPBPos[0] = c_OPBPos[0] + 1;
                }

            }while(MOREBITSLEFT);
        }

        /**
         * Appends a code of lnooofbits bits to compressG3's stream at the cursor in c_OPBPos and
         * c_OPBBitPos, spilling into up to two more bytes. Spill bytes are assigned whole rather
         * than ORed; they lie past every bit written so far.
         */
        private void putcode(int c_OPBPos[], int c_OPBBitPos[],int lcode, int lnooofbits ){
            int prevCode = lcode;
            int remaining = 0;
            int currRemaining = 0;
            int freebits = 8 - c_OPBBitPos[0] ;
            if (lnooofbits <= freebits) {
                while (c_OPBPos[0]>= outputBuffer.length) {
                    outputBuffer =  Generic.realloc(outputBuffer,(2 * outputBuffer.length));
                }

                // 8 - (length + bits used) is the left shift that ends the code at the last free
                // bit.
                outputBuffer[c_OPBPos[0]]|= (byte) (prevCode << (8 - (lnooofbits + c_OPBBitPos[0])));
                c_OPBBitPos[0] = (c_OPBBitPos[0] + lnooofbits);
                if (c_OPBBitPos[0] == 8) {
                    c_OPBBitPos[0] = 0;
                    c_OPBPos[0] = (c_OPBPos[0] + 1);
                }
                remaining = 0;
            }
            else {
                while (c_OPBPos[0] >= outputBuffer.length) {
                    outputBuffer = Generic.realloc(outputBuffer,(2 * outputBuffer.length));
                }

                // For the 12-bit EOL at bit 0, remaining = 4: this byte gets 1 >>> 4 = 0 and the
                // next 1 << 4 = 0x10. At bit 7, remaining = 11: the next byte gets 1 >>> 3 = 0 and
                // the one after 1 << 5 = 0x20, with 3 bits used.
                outputBuffer[c_OPBPos[0]]|= (byte) (prevCode >>> (lnooofbits - freebits));

                c_OPBPos[0] = (c_OPBPos[0] + 1);                
                remaining = (lnooofbits - freebits);
                if (remaining <= 8) {
                    while (c_OPBPos[0]>= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,(2 * outputBuffer.length));
                        }
                    outputBuffer[c_OPBPos[0]]= (byte) (prevCode << (8 - remaining));
                    c_OPBBitPos[0] = remaining;
                    // remaining is 8 only when the code fills the next byte exactly, so the cursor
                    // moves on to keep the bit position below 8.
                    if (c_OPBBitPos[0] == 8) {
                        c_OPBBitPos[0] = 0;
                        c_OPBPos[0] = (c_OPBPos[0] + 1);
                    }
                }
                else {
                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,(2 * outputBuffer.length));
                    }

                    outputBuffer[c_OPBPos[0]]= (byte) (prevCode >>> (remaining - 8));
                    c_OPBPos[0] = (c_OPBPos[0] + 1);
                    remaining = (remaining - 8);

                    while (c_OPBPos[0] >= outputBuffer.length) {
                        outputBuffer = Generic.realloc(outputBuffer,(2 * outputBuffer.length));
                    }
                    outputBuffer[c_OPBPos[0]]= (byte) (prevCode <<(8 - remaining));
                    
                    c_OPBBitPos[0] = remaining;
                }
            }
        }

}
