/*
 * Holds a stage's name, type and current flag, and renders either one stage or a vector of stages
 * as Stage XML; parseStage has an empty body.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Vector;

public class EWStage {

	public	String	sStageName;
	public	String	sStageType;
	public	String	sCurrent;

	public	EWStage() {
		sStageName = "";
		sStageType = "";
		sCurrent = "N";
	}

	public void	parseStage(String sStageXml) throws EWException {
	}

	public String	toString() {
		String	sStageXml = "";
		sStageXml += "<Stage><StageName>";
		sStageXml += sStageName;
		// A current stage, flagged "Y" in either case, gets "(*)" appended to its name inside
		// StageName.
		if(sCurrent.equalsIgnoreCase("Y")) {
			sStageXml += "(*)";
		}
		sStageXml += "</StageName><StageType>";
		sStageXml += sStageType;
		sStageXml += "</StageType></Stage>";
		return	sStageXml;
	}

	/**
	 * Writes each element in the instance format and joins the results with no enclosing element.
	 * An empty vector returns "", and every element must be an EWStage.
	 */
	public static String	toString(Vector vStage) {
		String		sStageXml = "";		
		int 		iStages = vStage.size();
		EWStage		ewStage = null;
		
		for(int i=0;i<iStages;i++) {
			ewStage = (EWStage)vStage.elementAt(i);			
			sStageXml += "<Stage><StageName>";
			sStageXml += ewStage.sStageName;
			if(ewStage.sCurrent.equalsIgnoreCase("Y")) {
				sStageXml += "(*)";
			}
			sStageXml += "</StageName><StageType>";
			sStageXml += ewStage.sStageType;
			sStageXml += "</StageType></Stage>";
		}
		return	sStageXml;
	}
}
