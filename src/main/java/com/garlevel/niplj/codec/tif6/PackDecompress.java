package com.garlevel.niplj.codec.tif6;

import com.garlevel.niplj.io.RandomInputStream;

import java.util.Observable;
import java.util.Observer;

/**
 * Decodes PackBits rows into a buffer of updateAfter rows and passes that buffer to the observer
 * each time it fills or the last row arrives.
 */
final class PackDecompress extends Observable {
   private int	bitsPerPixel;
   private int	byteFillOrder;
   private int	updateAfter;
   private int	imageWidth;
   private int	imageHeight;
   private int	rowsWritten;
   private byte	outputRow[];
   private byte	outputData[];

   public PackDecompress( Observer theObserver,int bitsPerPixel,int updateAfter,
							  int imageWidth,int imageHeight,int byteFillOrder )
   {

      this.bitsPerPixel   = bitsPerPixel;
      this.byteFillOrder  = byteFillOrder;
      this.updateAfter	  = updateAfter;
      this.imageWidth	  = imageWidth;
      this.imageHeight    = imageHeight;
      this.outputRow	  = new byte[ this.imageWidth ];
      // Holds updateAfter rows; row n goes to slot n % updateAfter, so with width 100 and
      // updateAfter 8 row 9 lands at offset 100.
      this.outputData	  = new byte[ this.imageWidth * this.updateAfter ];
		addObserver( theObserver );

   }

   /**
    * Observers receive the shared outputData array itself, which later rows overwrite.
    */
   private void mynotify( byte _buffer[] )
   {
      setChanged();
        notifyObservers( _buffer );
        clearChanged();
   }

   /**
    * Reads at least count bytes from the stream and returns how many pixels went into completed
    * rows; any error is printed and the partial total is returned.
    */
   int execute( RandomInputStream rawBytes , int count) throws Exception
   {
      int	readValue, putIntoBlock, writeCount = 0, retVal = 0,readCount = 0;
      byte	aValue;

      try {

		  while( readCount < count ) {
			 // With fill order 2 every byte passes through TableStore.gLookUp before it is read as
			 // a code.
			 aValue = (byte) ((( byteFillOrder == 2) ? (int) TableStore.gLookUp[rawBytes.read() & 0xff] :
												   rawBytes.read() )&0xff);
			 readCount++;
			 // A code n from 0 to 127 means n + 1 literal bytes follow; literals beyond imageWidth
			 // are read but dropped.
			 if ( aValue >= 0 && aValue <= 127 ) {
				/*
				 * Byte value represents(Literally) the number of pixels that
				 * follows, and 1 is added to inorder to convert +ve values to the
				 * count of literals.
				 */
				for ( int i=0; i <= aValue;i++ ){
				  byte literal = (byte) ((( byteFillOrder == 2) ?
								  (int) TableStore.gLookUp[rawBytes.read() & 0xff] :
								   rawBytes.read() )&0xff);
				  if ( writeCount < imageWidth ) {
					 outputRow[ writeCount++ ] = literal;
				  }
				}

				// The literal bytes count toward count along with the code byte, so a run is never
				// split across calls.
				readCount += aValue+1; //cursor position

				if ( writeCount == imageWidth ) {//writeCount equals to imageWidth implies a complete scanline
				  System.arraycopy (outputRow,0, outputData,(rowsWritten%updateAfter)*imageWidth, imageWidth) ;
				  rowsWritten++;

				  /*---------------------------------------------------------------*
					* If current row number is a integral multiple of 'updateAfter' *
					* or if current row reaches imageHeight then notify             *
					*---------------------------------------------------------------*/
				  if ( (( rowsWritten % updateAfter == 0) && rowsWritten != 0 ) ||
						(rowsWritten == imageHeight) ) {
					 mynotify( outputData );
				  }//end of reached updateAfter condition

				  // writeCount is zeroed only after a full row, so a row that ends mid call is
				  // kept in outputRow for the next call.
				  retVal += writeCount;
				  writeCount = 0;
				}//end of decompression for a single scanline
			 }//end for value representing literals
			 else if ( aValue == -128 ) {
			/*
			 * A byte value of -128 is reported and skipped.
			 */
				System.out.println (" Received = "+aValue);
			 } //end aValue == -128
			 else if ( aValue >= -127 && aValue <= -1 ) {
	  			/*
	  			 * When a byte value is between -127 and -1 the next byte is
	  			 * copied (-value + 1) times into the output sequence.
	  			 * Note that putIntoBlock and readValue are local variables
	  			 */
				putIntoBlock = -aValue + 1;
				readValue = (byte) ((( byteFillOrder == 2) ?
							  (int) TableStore.gLookUp[rawBytes.read() & 0xff] :
							   rawBytes.read() )&0xff);
				readCount++;

				// Repeats past the end of the row are dropped, not carried into the next row.
				for ( int i = 0;i < putIntoBlock && writeCount < imageWidth;i++ ){
					outputRow[ writeCount++ ] = (byte) readValue;
				}

				if ( writeCount == imageWidth ) {//writeCount equals to imageWidth implies a complete scanline
				  System.arraycopy (outputRow,0, outputData,(rowsWritten%updateAfter)*imageWidth, imageWidth) ;
				  rowsWritten++;

				  /*---------------------------------------------------------------*
					* If current row number is a integral multiple of 'updateAfter' *
					* or if current row reaches imageHeight then notify             *
					*---------------------------------------------------------------*/
				  if ( (( rowsWritten % updateAfter == 0) && rowsWritten != 0 ) ||
						rowsWritten == imageHeight ) {
					 mynotify( outputData );
				  }//end of reached updateAfter condition

				  retVal += writeCount;
				  writeCount = 0;
				}//end of decompression for a single scanline
			 }//end aValue > = -1
		  }//end while loop
      }//end try
      catch ( Throwable e ) {
		  e.printStackTrace();
	     System.out.println( e.getMessage() );
      }
      return retVal;
   }//end of execute
}
