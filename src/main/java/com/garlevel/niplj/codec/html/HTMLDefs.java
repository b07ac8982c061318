/*
 * Assigns a fixed integer code to each HTML tag name this codec knows and converts between the two
 * forms. getName maps a code to its lowercase tag name, and getCode maps a name back to its code
 * after trimming it and ignoring case. Tag codes run from 1 to 81, with HTML set apart at 1000 and
 * DOCROOT at 100. NOTAG, NOBREAKSPACE and USER_DEFINED_START mark values outside that table. For
 * each code that getName names, getCode on that name gives the same code back, so adding a tag
 * needs a constant, a case and a branch kept in step.
 */
package com.garlevel.niplj.codec.html;

/**
 	Utility class for HTML Tags represted in integers.
*/

public class HTMLDefs {
	
	/**
	 * Negative sentinel that getCode returns when the trimmed name matches no tag. Every tag code
	 * is positive, so it cannot collide with one, and getName sends it through its default branch
	 * to the empty string.
	 */
	public static final int NOTAG= -200;

	/** HTML */
	public static final int HTML         = 1000;

	/** BODY */
	public static final int BODY         = 1;

	/** TABLE */
	public static final int TABLE        = 2;
	
	/** TR */
	public static final int TR           = 3;
	
	/** TH */
	public static final int TH           = 4;
	
	/** TD */
	public static final int TD           = 5;

	/** P */
	public static final int P            = 6;

	/** BR */
	public static final int BR           = 7;

	/** HEAD */
	public static final int HEAD         = 8;

	/** PCDATA */
	public static final int PCDATA       = 9;

	/** A (HREF) */
	public static final int A            = 10;

	/** IMG */
	public static final int IMG          = 11;

	/** CENTER */
	public static final int CENTER       = 12;

	/** TITLE */
	public static final int TITLE        = 13;

	/** H1 */
	public static final int H1           = 14;
	/** H2 */
	public static final int H2           = 15;
	/** H3 */
	public static final int H3           = 16;
	/** H4 */
	public static final int H4           = 17;
	/** H5 */
	public static final int H5           = 18;
	/** H6 */
	public static final int H6           = 19;

	/** HR */
	public static final int HR           = 20;

	/** BLOCKQUOTE */
	public static final int BLOCKQUOTE   = 21;

	/** UL */
	public static final int UL           = 22;
	/** OL */
	public static final int OL           = 23;
	/** DL */
	public static final int DL           = 24;
	/** DT */
	public static final int DT           = 25;
	/** DD */
	public static final int DD           = 26;
	/** LI */
	public static final int LI           = 27;

	/** PRE */
	public static final int PRE          = 28;

	/** DIV */
	public static final int DIV          = 29;

	/** INPUT */
	public static final int INPUT        = 30;

	/** SELECT */
	public static final int SELECT       = 31;
	/** TEXTAREA */
	public static final int TEXTAREA     = 32;

	/** IMPLIED_PARAGRAPH */
	public static final int IMPLIED_PARAGRAPH
								= 33;



	/** LAYER */
	public static final int LAYER          = 34;


	/** FRAMESET */
	public static final int FRAMESET          = 35;

	/** FRAME */
	public static final int FRAME          = 36;



	/** NOFRAMES */
	public static final int NOFRAMES          = 37;


	/** I */
	public static final int I          = 38;

	/** META */
	public static final int META          = 39;
		
			
	/** STRONG */
	public static final int STRONG          = 40;

	/** SMALL */
	public static final int SMALL          = 41;

	/** B */
	public static final int B          = 42;
	
	/** APPLET */
	public static final int APPLET          = 43;


	/** PARAM */
	public static final int PARAM          = 44;

	/** CAPTION */
	public static final int CAPTION         = 45;
	
	/** SPAN */
	public static final int SPAN         = 46;


	/** MAP */
	public static final int MAP         = 47;

	/** BIG */
	public static final int BIG         = 48;


	/** SCRIPT */
	public static final int SCRIPT         = 49;

	/** AREA */
	public static final int AREA         = 50;


	/** LINK */
	public static final int LINK         = 51;


	/** FONT */
	public static final int FONT         = 52;

	/** BASE */
	public static final int BASE         = 53;


	/** OPTION */
	public static final int OPTION         = 54;


	/** U */
	public static final int U         = 55;


	/** TT */
	public static final int TT         = 56;


	/** CODE */
	public static final int CODE         = 57;


	/** SUB */
	public static final int SUB         = 58;

	/** SUP */
	public static final int SUP         = 59;


	/** EM */
	public static final int EM         = 60;

	/** MENU */
	public static final int MENU         = 61;

	/** STYLE */
	public static final int STYLE         = 62;

	/** NOSCRIPT */
	public static final int NOSCRIPT         = 63;


	/** ADDRESS */
	public static final int ADDRESS         = 64;


	/** NOBR */
	public static final int NOBR         = 65;



	/** FORM */
	public static final int FORM         = 66;


	/** IFRAME */
	public static final int IFRAME         = 67;
	
	
	/** SAMP */
	public static final int SAMP         = 68;
	
	/** SPACER */
	public static final int SPACER         = 69;

	/** <!DOCTYPE> */
	public static final int DOCTYPE         = 70;

	/** EMBED */
	public static final int EMBED         = 71;

	/** BASEFONT */
	public static final int BASEFONT         = 72;


	/** ABBR */
	public static final int ABBR         = 73;


	/** ACRONYM */
	public static final int ACRONYM         = 74;

	/** NOEMBED */
	public static final int NOEMBED         = 75;



	/** OBJECT */
	public static final int OBJECT         = 76;


	/** NOLAYER */
	public static final int NOLAYER         = 77;


	/** ILAYER */
	public static final int ILAYER         = 78;


	/** DIR */
	public static final int DIR         = 79;


	/** NOFRAME */
	public static final int NOFRAME         = 80;



	/** STRIKE */
	public static final int STRIKE         = 81;




	/** DOCROOT */
	public static final int DOCROOT      = 100;

	/** &nbsp; */
	public static final int NOBREAKSPACE = 101;

	/** First code available for user defined tags */
	public static final int USER_DEFINED_START = 200;

	/**
	 * if i is a valid constant in HTMLDefs, return the corresponding String
	 * otherwise, return an empty String

	 */
	public static final String getName(int i) {
		// The cases use numeric literals rather than the named constants, so each literal must
		// equal the constant with the same tag name. Changing a constant's value without changing
		// its case here breaks the match between the two methods. Example: TD is 5, so getName(5)
		// returns "td", and getCode("td") returns 5 again.
		switch(i) {
		case  1: return "body";
		case  2: return "table";
		case  3: return "tr";
		case  4: return "th";
		case  5: return "td";
		case  6: return "p";
		case  7: return "br";
		case  8: return "head";
		// pcdata is not an HTML element name, yet it gets a code and a name like the real tags, so
		// getCode("pcdata") returns 9 and getName(9) returns "pcdata".
		case  9: return "pcdata";
		case  10: return "a";
		case  11: return "img"; 
		case  12: return "center"; 
		case  13: return "title";
		case  14: return "h1";
		case  15: return "h2";
		case  16: return "h3";
		case  17: return "h4";
		case  18: return "h5";
		case  19: return "h6";
		case  20: return "hr";

		case  21: return "blockquote";

		case  22: return "ul";
		case  23: return "ol";
		case  24: return "dl";
		case  25: return "dt";
		case  26: return "dd";
		case  27: return "li";
		case  28: return "pre";
		case  29: return "div";
		case  30: return "input";
		case  31: return "select";
		case  32: return "textarea";
		// The name keeps its hyphen, and getCode matches exactly this spelling. So
		// "implied-paragraph" round-trips to 33, while "implied paragraph" gives NOTAG.
		case  33: return "implied-paragraph";
		case  34: return "layer";
		case  35: return "frameset";
		case  36: return "frame";
		case  37: return "noframes";

		case  38: return "i";
		case  39: return "meta";

		case  40: return "strong";
		case  41: return "small";
		// getCode("B") also reaches 42, because matching ignores case. In getCode, "b" is tested
		// after "body", "base" and "br", which does no harm because only whole names match.
		case  42: return "b";
		case  43: return "applet";

		case 44 : return "param";

		case 45 : return "caption";

		case 46 : return "span";



		case 47 : return "map";
		case 48 : return "big";


		case 49 : return "script";
		case 50 : return "area";


		case 51 : return "link";


		case 52 : return "font";
		case 53 : return "base";

		case 54 : return "option";

		case 55 : return "u";


		case 56 : return "tt";
		case 57 : return "code";

		case 58 : return "sub";
		case 59 : return "sup";

		case 60 : return "em";

		case 61 : return "menu";


		case 62 : return "style";
		case 63 : return "noscript";
		case 64 : return "address";

		case 65 : return "nobr";


		case 66 : return "form";

		case 67 : return "iframe";

		case 68 : return "samp";

		case 69 : return "spacer";

		// The stored name includes the leading '!', matching the string getCode tests for.
		// getCode("!DOCTYPE") returns 70, while "doctype" without the '!' gives NOTAG.
		case 70 : return "!doctype";



		case 71 : return "embed";

		case 72 : return "basefont";


		case 73 : return "abbr";

		case 74 : return "acronym";


		case 75 : return "noembed";


		case 76 : return "object";


		case 77 : return "nolayer";


		case 78 : return "ilayer";


		case 79 : return "dir";
		case 80 : return "noframe";


		case 81 : return "strike";
		// Codes 82 to 99 have no case and fall to the default. DOCROOT at 100 is named here even
		// though it sits outside the 1 to 81 run.
		case 100 : return "docroot";
		// HTML is coded 1000, far from the other tags, so a range check on 1 to 81 alone would
		// miss it.
		case 1000 : return "html";

		// The empty string comes back for NOTAG, for NOBREAKSPACE (101), for USER_DEFINED_START
		// (200) and every other unlisted code. Callers must test for the empty string, not for
		// null.
		default: return "";

		}
	}

	/**
	 * if s corresponds to a known constant in HTMLDefs, return that constant
	 * otherwise, return NOTAG

	 */
	public static final int getCode(String s) {
		// trim strips surrounding whitespace, so " td\n" matches "td". A null argument throws
		// NullPointerException here, and an empty or all-blank name falls through every branch to
		// NOTAG.
		s = s.trim();
		// Each branch compares the whole trimmed name ignoring case, and no two names are equal.
		// Branch order therefore changes only how many comparisons run, not the result, and a new
		// tag can go anywhere in the chain. Example: "TD" and "td" both give 5.
		if (s.equalsIgnoreCase("docroot")) return DOCROOT;


		else if (s.equalsIgnoreCase("!doctype")) return DOCTYPE;



		else if (s.equalsIgnoreCase("strike")) return STRIKE;
		else if (s.equalsIgnoreCase("html"))   return HTML;

		else if (s.equalsIgnoreCase("body"))   return BODY;
		else if (s.equalsIgnoreCase("base"))   return BASE;
		else if (s.equalsIgnoreCase("table"))  return TABLE;
		else if (s.equalsIgnoreCase("tr"))     return TR;
		else if (s.equalsIgnoreCase("th"))     return TH;
		else if (s.equalsIgnoreCase("td"))     return TD;
		else if (s.equalsIgnoreCase("p"))      return P;

		else if (s.equalsIgnoreCase("i"))      return I;

		else if (s.equalsIgnoreCase("sub"))      return SUB;
		else if (s.equalsIgnoreCase("sup"))      return SUP;
		
		else if (s.equalsIgnoreCase("br"))     return BR;
		else if (s.equalsIgnoreCase("head"))   return HEAD;
		else if (s.equalsIgnoreCase("pcdata")) return PCDATA;
		else if (s.equalsIgnoreCase("a"))      return A;

		else if (s.equalsIgnoreCase("em"))      return EM;


		else if (s.equalsIgnoreCase("img"))    return IMG;

		else if (s.equalsIgnoreCase("center")) return CENTER;

		else if (s.equalsIgnoreCase("title"))  return TITLE;
		else if (s.equalsIgnoreCase("h1"))     return H1;
		else if (s.equalsIgnoreCase("h2"))     return H2;
		else if (s.equalsIgnoreCase("h3"))     return H3;
		else if (s.equalsIgnoreCase("h4"))     return H4;
		else if (s.equalsIgnoreCase("h5"))     return H5;
		else if (s.equalsIgnoreCase("h6"))     return H6;
		else if (s.equalsIgnoreCase("hr"))     return HR;

		else if (s.equalsIgnoreCase("blockquote"))return BLOCKQUOTE;

		else if (s.equalsIgnoreCase("ul"))      return UL;

		else if (s.equalsIgnoreCase("dir"))      return DIR;

		else if (s.equalsIgnoreCase("ol"))      return OL;
		else if (s.equalsIgnoreCase("li"))      return LI;
		else if (s.equalsIgnoreCase("dl"))      return DL;
		else if (s.equalsIgnoreCase("dt"))      return DT;
		else if (s.equalsIgnoreCase("dd"))      return DD;
		else if (s.equalsIgnoreCase("pre"))      return PRE;
		else if (s.equalsIgnoreCase("div"))      return DIV;
		else if (s.equalsIgnoreCase("input"))    return INPUT;
		else if (s.equalsIgnoreCase("select"))   return SELECT;
		else if (s.equalsIgnoreCase("textarea")) return TEXTAREA;
		else if (s.equalsIgnoreCase("frameset"))return FRAMESET;
		else if (s.equalsIgnoreCase("frame"))   return FRAME;
		else if (s.equalsIgnoreCase("implied-paragraph"))
			return IMPLIED_PARAGRAPH;

		else if (s.equalsIgnoreCase("small"))   return SMALL;
		else if (s.equalsIgnoreCase("b"))   return B;
		

		else if (s.equalsIgnoreCase("strong"))      return STRONG;

		else if (s.equalsIgnoreCase("meta"))      return META;

		else if (s.equalsIgnoreCase("noframes"))      return NOFRAMES;

		else if (s.equalsIgnoreCase("noframe"))     return NOFRAME;

		else if (s.equalsIgnoreCase("iframe"))      return IFRAME;

		else if (s.equalsIgnoreCase("applet"))      return APPLET;

		else if (s.equalsIgnoreCase("param"))      return PARAM;

		else if (s.equalsIgnoreCase("caption"))     return CAPTION;

		else if (s.equalsIgnoreCase("span"))      return SPAN;



		else if (s.equalsIgnoreCase("map"))      return MAP;
		else if (s.equalsIgnoreCase("big"))      return BIG;


		else if (s.equalsIgnoreCase("script"))      return SCRIPT;
		else if (s.equalsIgnoreCase("area"))      return AREA;


		else if (s.equalsIgnoreCase("link"))      return LINK;


		else if (s.equalsIgnoreCase("font"))      return FONT;


		else if (s.equalsIgnoreCase("option"))      return OPTION;


		else if (s.equalsIgnoreCase("u"))      return U;


		else if (s.equalsIgnoreCase("tt"))      return TT;
		else if (s.equalsIgnoreCase("code"))      return CODE;


		else if (s.equalsIgnoreCase("menu"))      return MENU;



		else if (s.equalsIgnoreCase("style"))      return STYLE;

		else if (s.equalsIgnoreCase("noscript"))      return NOSCRIPT;

		else if (s.equalsIgnoreCase("address"))      return ADDRESS;

		else if (s.equalsIgnoreCase("nobr"))      return NOBR;


		else if (s.equalsIgnoreCase("form"))      return FORM;


		else if (s.equalsIgnoreCase("samp"))      return SAMP;


		else if (s.equalsIgnoreCase("spacer"))      return SPACER;



		else if (s.equalsIgnoreCase("embed"))      return EMBED;


		else if (s.equalsIgnoreCase("noembed"))      return NOEMBED;


		else if (s.equalsIgnoreCase("basefont"))      return BASEFONT;

		else if (s.equalsIgnoreCase("abbr"))      return ABBR;


		else if (s.equalsIgnoreCase("acronym"))      return ACRONYM;



		else if (s.equalsIgnoreCase("layer"))      return LAYER;


		else if (s.equalsIgnoreCase("nolayer"))      return NOLAYER;


		else if (s.equalsIgnoreCase("ilayer"))      return ILAYER;

		else if (s.equalsIgnoreCase("object"))      return OBJECT;

		// Reached only when no name matched, for example "nbsp" or "xyz". NOBREAKSPACE has a
		// constant but no branch, so no name ever maps to 101.
		return NOTAG;
	}

}
