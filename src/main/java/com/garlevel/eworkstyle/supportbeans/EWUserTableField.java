/*
 * Describes one column of a user table and renders it as a <Field> element after checking its
 * name, type and length; EWUserTable calls this for each field it holds.
 */
package com.garlevel.eworkstyle.supportbeans;

class EWUserTableField
{
	public String strName;
	public String strType;
	public int nLength;
	public String strAttribute;
	public String strDefaultValue;

	public EWUserTableField()
	{
		strName = "";
		strType = "";
		// -1 means no length, so no FieldLength element is written.
		nLength = -1;
		strAttribute = "";
		strDefaultValue = "";
		
	}
	public EWUserTableField(String fieldName,String fieldType,int fieldLength,String fieldAttribute,String fieldDefaultValue)
	{
		strName = fieldName;
		strType = fieldType;
		nLength = fieldLength;
		strAttribute = fieldAttribute;
		strDefaultValue = fieldDefaultValue;
	}
	
	public String getUserTableFieldXML()throws EWException
	{
		String retXml = "";
		retXml += "<Field>";
		if(strName.trim().equals("")||strType.trim().equals(""))
			throw new EWException("The field name and type cannot be empty.");
		// Only char and varchar, compared without regard to case, need a positive length; other
		// types may keep -1.
		if((strType.trim().equalsIgnoreCase("char")||strType.trim().equalsIgnoreCase("varchar"))&&nLength<=0)
			throw new EWException("The field length cannot be less than zero for character type fields..");
		// Name A, type varchar, length 10, with a blank attribute and default, gives
		// <Field><Name>A</Name><Type>varchar</Type><FieldLength>10</FieldLength></Field>.
		retXml += "<Name>"+strName+"</Name>";
		retXml += "<Type>"+strType+"</Type>";
		if(nLength!=-1)
			retXml += "<FieldLength>"+nLength+"</FieldLength>";
		if(!strAttribute.trim().equals(""))
			retXml += "<Attribute>"+strAttribute+"</Attribute>";
		if(!strDefaultValue.trim().equals(""))
			retXml += "<Default>"+strDefaultValue+"</Default>";
		retXml += "</Field>";
		return retXml;
	}
}
