/*
 * Renders one branch of a condition. Flag "C" writes a Condition element with each EWExpression in
 * vExp and then each EWAction in vAct; any other flag writes an Otherwise element with only the
 * actions.
 */
package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

public class EWSubCondition {

	public	String		sSubConFlag;
	public	Vector		vExp;
	public	Vector		vAct;

	public EWSubCondition() {
		sSubConFlag = "C";
		vExp = new Vector();
		vAct = new Vector();
	}

	/**
	 * When bOtherwise is true the flag is "O", so toString ignores vExp.
	 */
	public EWSubCondition(boolean bOtherwise) {
		if(bOtherwise) {
			sSubConFlag = "O";
		}	
		else {
			sSubConFlag = "C";
		}
		vExp = new Vector();
		vAct = new Vector();
	}

	public String	toString() {
		String	sSubConXml = "";
		int		iExps;
		EWExpression	ewExp = null;
		if(sSubConFlag.equalsIgnoreCase("C")) {
			sSubConXml += "<Condition>";
			iExps = vExp.size();
			for(int i=0;i<iExps;i++) {
				ewExp = (EWExpression)vExp.elementAt(i);
				sSubConXml += ewExp.toString();
			}
		}
		else {
			sSubConXml += "<Otherwise>";
		}
		
		int		iActs = vAct.size();
		EWAction	ewAct = null;

		for(int i=0;i<iActs;i++) {
			ewAct = (EWAction)vAct.elementAt(i);
			sSubConXml += ewAct.toString();
		}

		// The closing tag uses the same flag test as the opening tag, so the two always match.
		if(sSubConFlag.equalsIgnoreCase("C")) {
			sSubConXml += "</Condition>";
		}
		else {
			sSubConXml += "</Otherwise>";
		}

		return sSubConXml;
	}
}
