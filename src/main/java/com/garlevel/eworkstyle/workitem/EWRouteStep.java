/*
 * Holds one route step as public string fields and serializes it to a Member XML fragment,
 * followed by the markup of each EWRule in vRule. The copy constructor builds a new step that
 * inherits scheduling, alarm, mail and comment settings from another step, while its identity and
 * status flags start blank; parseRouteStep has an empty body, so callers set the fields directly.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Vector;

public class EWRouteStep {

	public	String	sIndex;
	public	String	sGroupIndex;
	public	String	sName;
	public	String	sType;
	public	Vector	vRule;
	public	String	sDeadline;
	public	String	sPickUpUser;
	public	String	sTask;
	public	String	sAlarm;
	public	String	sAlarmUserIndex;
	public	String	sGroupName;
	public	String	sDiverted;
	public	String	sReferred;
	public	String	sCurrent;
	public	String	sReturnedUser;
	public	String	sMailUserFlag;
	public	String	sMailEscalateFlag;
	public	String	sTimespent;
	public	String	sComments;
	public	String	sActedUpon;
	public	String	sReminderIndex;

	/**
	 * Flags start as "N", type as "U" and the alarm-user and reminder indexes as "0", so toString
	 * never meets a null field set by this constructor.
	 */
	public	EWRouteStep() {
		sIndex = "";
		sGroupIndex = "";
		sName = "";
		sType = "U";
		vRule = new Vector();
		sGroupName = "";
		sDiverted = "N";
		sReferred = "N";
		sCurrent = "N";

		sDeadline = "";
		sPickUpUser = "";
		sTask = "";
		sAlarm = "";
		sAlarmUserIndex = "0";
		sReturnedUser = "N";
		sMailUserFlag = "N";
		sMailEscalateFlag = "N";
		sTimespent = "";
		sComments = "";
		sActedUpon = "N";
		sReminderIndex = "0";
	}

	/**
	 * Copies only deadline, task, alarm, alarm user index, both mail flags, comments and reminder
	 * index from rs. Name, index, group, type, the status flags, pick-up user and time spent get
	 * the no-argument defaults, and vRule starts empty instead of holding rs's rules. rs must not
	 * be null.
	 */
	public	EWRouteStep(EWRouteStep rs) {	//Copy Constructor
		sIndex = "";
		sGroupIndex = "";
		sName = "";
		sType = "U";
		vRule = new Vector();
		sGroupName = "";
		sDiverted = "N";
		sReferred = "N";
		sCurrent = "N";

		sDeadline = rs.sDeadline;
		sPickUpUser = "";
		sTask = rs.sTask;
		sAlarm = rs.sAlarm;
		sAlarmUserIndex = rs.sAlarmUserIndex;
		sReturnedUser = "N";
		sMailUserFlag = rs.sMailUserFlag;
		sMailEscalateFlag = rs.sMailEscalateFlag;
		sTimespent = "";		
		sComments = rs.sComments;
		sActedUpon = "N";
		sReminderIndex = rs.sReminderIndex;
	}

	public void	parseRouteStep(String sRouteStepXml) throws EWException {
	}

	public String	toString() {
		String	sXmlRoute = "";
		EWRule	ewRule = null;
		sXmlRoute += "<Member><Name>";
		sXmlRoute += sName;
		sXmlRoute += "</Name><Type>";
		sXmlRoute += sType;
		sXmlRoute += "</Type><Index>";
		sXmlRoute += sIndex;
		// GroupName and GroupIndex are written only when sGroupName is non-empty, so a blank group
		// name drops GroupIndex even if sGroupIndex is set; a null sGroupName throws here.
		if(sGroupName.equals("")) {
			sXmlRoute += "</Index><Referred>";
		}
		else {
			sXmlRoute += "</Index><GroupName>";
			sXmlRoute += sGroupName;
			sXmlRoute += "</GroupName><GroupIndex>";
			sXmlRoute += sGroupIndex;	
			sXmlRoute += "</GroupIndex><Referred>";
		}
		sXmlRoute += sReferred;
		sXmlRoute += "</Referred><Current>";
		sXmlRoute += sCurrent;
		sXmlRoute += "</Current><Diverted>";
		sXmlRoute += sDiverted;
		sXmlRoute += "</Diverted><Deadline>";	
		sXmlRoute += sDeadline;
		sXmlRoute += "</Deadline><PickUpUser>";	
		sXmlRoute += sPickUpUser;
		sXmlRoute += "</PickUpUser><Task>";	
		sXmlRoute += sTask;
		sXmlRoute += "</Task><Alarm>";	
		sXmlRoute += sAlarm;
		sXmlRoute += "</Alarm><AlarmUserIndex>";	
		sXmlRoute += sAlarmUserIndex;	
		sXmlRoute += "</AlarmUserIndex><ReturnedUser>";
		sXmlRoute += sReturnedUser;
		sXmlRoute += "</ReturnedUser><MailUserFlag>";
		sXmlRoute += sMailUserFlag;
		sXmlRoute += "</MailUserFlag><MailEscalateFlag>";
		sXmlRoute += sMailEscalateFlag;
		sXmlRoute += "</MailEscalateFlag><Timespent>";	
		sXmlRoute += sTimespent;
		sXmlRoute += "</Timespent><Comments>";	
		sXmlRoute += sComments;		
		sXmlRoute += "</Comments><ActedUpon>";
		sXmlRoute += sActedUpon;
		sXmlRoute += "</ActedUpon><ReminderIndex>";
		sXmlRoute += sReminderIndex;
		sXmlRoute += "</ReminderIndex>";
		
		// Rules follow ReminderIndex inside Member. Each vRule element must be an EWRule, or the
		// cast throws ClassCastException.
		int		iRules = vRule.size();
		for(int i=0;i<iRules;i++) {
			ewRule = (EWRule)vRule.elementAt(i);
			sXmlRoute += ewRule.toString();
		}

		sXmlRoute += "</Member>";
		return	sXmlRoute;
	}
}
