package com.garlevel.eworkstyle.workitem;

/**
 * <B>This class has all the attributes and methods required for defining expression to be evaluated. </B> <I>It contains the following:
 * <BR><BR>Attributes:<UL>
 * <LI><B>Parameter</B> <BR> Name of the document field or user defined.
 * <LI><B>Operator</B> <BR>
 * 0 = Equal to, 1 = Not Equal to, 2 = Greater than, 3 = Greater than equal to, 4 = Lesser than, 5 = Lesser than equal to, 6 = contains
 * <LI><B>ValueType</B> <BR> Literal (string, integer ,date), or Database( retrieved from document/module).
 * <LI><B>Value</B>  <BR> Value/Value of Symbol.
 * <LI><B>LogicalOptr</B>  <BR> AND and OR(&& and ||)</UL><BR>
 */
public class EWSubExpression  {
    /** Target Symbol for which value is to be computed.<BR> To use workflow data fields prefix "CURRENTWORKITEM" to workflow data field name.
     */
    public String sParameter = "";
    /**  Operator used for evaluating expression.
     * Valid values are:
     * <UL>EQ  = value1 is equal to value 2  value1==value2.</UL>
     * <UL>NEQ = value1 is not equal to value 2  value1!=value2.</UL>
     * <UL>GT  = value1 is greater than value 2  value1&gtvalue2.</UL>
     * <UL>GTE = value1 is greater than or equal value 2 value1&gt;=value2.</UL>
     * <UL>LT  = value1 is less than value 2 value1&ltvalue2.</UL>
     * <UL>LTE = value1 is less than or equal to value 2 value1&lt;=value2.</UL>
     * <UL>like = value1 contains value2.</UL>
    */
    public String sOperator = "";
    /** Type of value being used.<UL>
     * <UL><LI><B>Literal</B> The value for operation is literal such as String, integer and date.</UL></UL>
     * <UL><LI><B>Database</B> The value for operation needs to be extracted from the database.</UL></UL>
     */
    public String sValueType = "";
    /** Value for operation is literal such as String, integer and date.
     * The value for operation needs to be extracted from the database.
     */
    public String sValue = "";
    /** Logical Operator used for logically ANDing or ORing two expressions.
     * <UL>&&  = AND operation.</UL>
     * <UL>||  = OR operation.</UL>
     */
    public String sLogicalOptr = "";

    /**
     * This constructor Initializes attributes.
     */
    public EWSubExpression() {
    }

    /**
     * This function is used for converting EWSubExpression to a string format.
     * This can be used to pass the EWSubExpression object across applications as a simple character stream format for network transmission.
     * Assuming that your application needs to call a remote function since the function to convert to string already exists, you can reuse it.
     * @return string conversion of EWSubExpression object
     */
    public String toString()
    {
        // Output looks like
        // <Expression><Parameter>p</Parameter><Operator>EQ</Operator>...</Expression>. The values
        // are not escaped, so a '<' inside sValue produces broken markup.
        String str="";
        // The five fields are written in a fixed order, and sLogicalOptr comes last. An empty
        // operator is still written as an empty element.
        str += "<Expression>";
        str+="<Parameter>";
        str+= sParameter;
        str+="</Parameter>";
        str+="<Operator>";
        // The operator is written exactly as stored. Nothing checks it against the listed EQ, NEQ,
        // GT, GTE, LT, LTE or like values.
        str+= sOperator;
        str+="</Operator>";
        str+="<ValueType>";
        str+= sValueType;
        str+="</ValueType>";
        str+="<Value>";
        // A null value is written as the text "null", because string concatenation turns null into
        // that word.
        str+= sValue;
        str+="</Value>";
        str+="<LogicalOptr>";
        str+= sLogicalOptr;
        str+="</LogicalOptr>";
        str += "</Expression>";
        return str;
    }
}
