/*
 * Serializes a rule as a Rules element that holds the markup of each EWSubRule in vSubRule, in
 * vector order; an empty vector yields just the Rules tags.
 */
package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

public class EWRule {

	public	Vector	vSubRule;
		
	public	EWRule() {
		vSubRule = new Vector();
	}

	public String	toString() {
		String	sRuleXml = "";
		int		iSubRules = vSubRule.size();
		EWSubRule	ewSubRule = null;
		sRuleXml += "<Rules>";
			
		for(int i=0;i<iSubRules;i++) {
			ewSubRule = (EWSubRule)vSubRule.elementAt(i);
			sRuleXml += ewSubRule.toString();
		}
		sRuleXml += "</Rules>";
		return	sRuleXml;
	}

}
