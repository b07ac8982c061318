/*
 * Holds a user table definition, a name plus a Vector of EWUserTableField entries, and renders it
 * as an XML fragment built from the name and each field's own XML.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.util.Vector;

import org.apache.log4j.Logger;

public class EWUserTable
{
	public String strTableName;
	public Vector vFields;
	
	public EWUserTable()
	{
		strTableName = "";
		vFields = new Vector();
	}
	
	public EWUserTable(String tableName,Vector tableFields)
	{
		strTableName = tableName;
		vFields = tableFields;
	}
	
	/**
	 * Rejects a blank name or an empty field list. For table T with one field the result is
	 * <TableName>T</TableName><Fields><Field>...</Field></Fields>.
	 */
	public String getUserTableXML()throws EWException
	{
		String retXml = "";
		Logger exLog = EWLogger.getLogger("exceptionlog");
		if(strTableName.trim().equals(""))
			throw new EWException("Table name cannot be empty");
		if(vFields.size()==0)
			throw new EWException("Table cannot be defined without fields.");
		retXml += "<TableName>"+strTableName+"</TableName>";
		retXml += "<Fields>";
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<vFields.size();i++)
		{
			try
			{
				buf.append(((EWUserTableField)(vFields.elementAt(i))).getUserTableFieldXML());
			}
			catch(EWException ex)
			{
				// A field's validation error is logged and rethrown unchanged, so no partial XML
				// is returned.
				exLog.debug("",ex);
				throw ex;
			}
		}
		retXml += buf.toString();
		retXml += "</Fields>";
		return retXml;
	}
}
