/*
 * Serializes a rule as a Rule element with its RuleName, then the markup of each vCon element in
 * order. Each vCon element must be an EWCondition, or the cast throws.
 */
package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

public class EWSubRule {

	public	String	sRuleName;
	public	Vector	vCon;
		
	public EWSubRule() {
		sRuleName = "";
		vCon = new Vector();	
	}

	public String	toString() {
		String	sSubRuleXml = "";
		int		iCons = vCon.size();
		EWCondition	ewCon = null;
		sSubRuleXml += "<Rule>";
		sSubRuleXml += "<RuleName>" + sRuleName + "</RuleName>";
		for(int i=0;i<iCons;i++) {
			ewCon = (EWCondition)vCon.elementAt(i);
			sSubRuleXml += ewCon.toString();
		}
		sSubRuleXml += "</Rule>";
		return	sSubRuleXml;
	}
}
