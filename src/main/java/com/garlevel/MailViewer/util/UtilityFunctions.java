package com.garlevel.MailViewer.util;

/**
 * String helpers of the mail viewer.
 */
public class UtilityFunctions
{
	/**
	 * Returns sSource with every occurrence of sFind replaced by sReplace, e.g. ("it's", "'", "''")
	 * gives "it''s".
	 */
	public static String replaceString(String sSource, String sFind, String sReplace)
	{
		StringBuffer sbResult = new StringBuffer();
		int iFrom = 0;
		int iPos = sSource.indexOf(sFind);
		while (iPos != -1)
		{
			sbResult.append(sSource.substring(iFrom, iPos)).append(sReplace);
			iFrom = iPos + sFind.length();
			iPos = sSource.indexOf(sFind, iFrom);
		}
		sbResult.append(sSource.substring(iFrom));
		return sbResult.toString();
	}
}
