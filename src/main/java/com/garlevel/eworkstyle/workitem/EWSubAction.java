package com.garlevel.eworkstyle.workitem;

/**
 * <B>This class has all the attributes and methods required for defining Workflow action. </B> <I>It contains the following:
 * <BR><BR>Attributes:<UL>
 * <LI><B>OperationType</B>
 * <LI><B>Parameter</B>
 * <LI><B>ValueType</B>
 * <LI><B>Value</B></UL><BR>
 */

public class EWSubAction  {
    /** Type of action to be performed.
     * See below for list of operations and example.
     * <UL><LI><B>AssignValue</B> Assigns a value to search document field. Example Assign Subject</UL>
     * <UL><LI><B>AssignTrackCode</B> Assigns a status to a Workitem.</UL>
     * <UL><LI><B>ForwardTo</B> Forwards a workitem to a user or a set of users. </UL>
     * <UL><LI><B>NotificationTo</B> Sends a notification to user or group of users. </UL>
     * <UL><LI><B>Call</B> Invokes an action.
     */
    public String sOperationType = "";
    /** Target of operation.
     */
    public String sParameter = "";
    /** Type of value being used.<UL>
     * <UL><LI><B>Literal</B> The value for operation is literal such as String, integer and date.</UL></UL>
     * <UL><LI><B>Database</B> The value for operation needs to be extracted from the database.</UL></UL>
     */
    public String sValueType = "";
    /** Value for operation is literal such as String, integer and date.
     * The value for operation needs to be extracted from the database.
     */
    public String sValue = "";

    /**
     * This constructor Initializes attributes.
     */
    public EWSubAction() {
    }

    /**
     * This function is used for converting EWSubAction to a string format.
     * This can be used to pass the EWSubAction object across applications as a simple character stream format for network transmission.
     * Assuming that your application needs to call a remote function since the function to convert to string already exists, you can reuse it.
     * @return string conversion of EWSubAction object
     */
    public String toString()
    {
        // Fields are appended as they are, with no escaping, so a value that holds '<' or '&'
        // yields markup that a strict XML parser reads differently or rejects.
        String str="";
        // Fields are written in a fixed order inside one Action element: OperationType, Parameter,
        // ValueType, Value. A reader that expects this layout depends on that order.
        str += "<Action>";
        str+="<OperationType>";
        str+= sOperationType;
        str+="</OperationType>";
        str+="<Parameter>";
        str+= sParameter;
        str+="</Parameter>";
        str+="<ValueType>";
        str+= sValueType;
        str+="</ValueType>";
        str+="<Value>";
        // A null field is written as the text "null", because string concatenation turns null into
        // that word.
        str+= sValue;
        str+="</Value>";
        str += "</Action>";
        return str;
    }

}
