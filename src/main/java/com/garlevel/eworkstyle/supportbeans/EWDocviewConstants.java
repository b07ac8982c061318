/*
 * Defines document-view options as integer bit flags, each a distinct power of two, so that
 * several can be combined in one int with bitwise OR and tested with AND. Every NO_ constant is
 * the bitwise complement of its flag, so AND-ing with it clears that one bit and keeps the rest.
 */
package com.garlevel.eworkstyle.supportbeans;

/**
* The class <CODE>EWDocviewConstants</CODE> provides 
* the definition of various integer constants<BR><BR>
*/

public class EWDocviewConstants
{
  /**
   * The flags run from bit 0 (1) up to bit 23 (8388608); no two share a bit, so OR-ing DOWNLOAD
   * and PRINT gives 1025 and both can be recovered.
   */
  public final static int DOWNLOAD = 1;
  public final static int FORWARD = 2;
  public final static int INVITE = 4;
  public final static int NOTIFY = 8;
  public final static int CHECKOUT = 16;
  public final static int ALARM = 32;
  public final static int INITIATE = 64;
  public final static int OCR = 128;
  public final static int PROPERTIES = 256;
  public final static int LINKS = 512;
  public final static int PRINT = 1024;
  public final static int FAX = 2048;
  public final static int HELP = 4096;
  public final static int FILEMGR = 8192;
  public final static int NOTES = 16384;
  public final static int SECURE = 32768;
  public final static int PROP_GENERAL = 65536;
  public final static int PROP_DATACLASS = 131072;
  public final static int PROP_THUMBNAIL = 262144;
  public final static int PROP_SHOW_THUMBNAIL = 524288;
  public final static int PROP_SHOW_GENERAL = 1048576;
  public final static int PROP_SHOW_DATACLASS = 2097152;
  public final static int NOTESHEET = 4194304;
  public final static int TOGGLE = 8388608;
  /**
   * Each value equals ~flag, for example ~1 = -2, so ALL & NO_DOWNLOAD gives 13099006.
   */
  public final static int NO_DOWNLOAD = -2;
  public final static int NO_FORWARD = -3;
  public final static int NO_INVITE = -5;
  public final static int NO_NOTIFY = -9;
  public final static int NO_CHECKOUT = -17;
  public final static int NO_ALARM = -33;
  public final static int NO_INITIATE = -65;
  public final static int NO_OCR = -129;
  public final static int NO_PROPERTIES = -257;
  public final static int NO_LINKS = -513;
  public final static int NO_PRINT = -1025;
  public final static int NO_FAX = -2049;
  public final static int NO_HELP = -4097;
  public final static int NO_FILEMGR = -8193;
  public final static int NO_NOTES = -16385;
  public final static int NO_SECURE = -32769;
  public final static int NO_PROP_GENERAL = -65537;
  public final static int NO_PROP_DATACLASS = -131073;
  public final static int NO_NOTESHEET = -4194305;
  public final static int NO_TOGGLE = -8388609;
  /**
   * This sums bits 0 to 23 except FILEMGR, PROP_SHOW_THUMBNAIL, PROP_SHOW_GENERAL and
   * PROP_SHOW_DATACLASS: 16777215 - 3678208 = 13099007.
   */
  public final static int ALL = 13099007;	
}
