/*
 * Gathers everything handled together for one affair: the affair and its earlier version, the
 * repeat rule before and after, alarms, a bespeak or meeting bespeak, meeting decisions, people
 * codes and two flags. Unlike the sibling entities it has no JSON annotations. The two list fields
 * start as null and are created on the first addAlarm or addDecision, so their getters return null
 * until one of those methods or the matching setter has been called.
 */
package com.nd.erp.schedule.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EnComplexAffair {
	 private EnAffair affair;
	 /**
	  * oldAffair and oldRepeat sit beside affair and repeat to hold earlier state; nothing here
	  * fills them, so a caller that compares old with new must set both.
	  */
	 private EnAffair oldAffair;
	 /**
	  * Stored by reference, so later changes to the caller's array show through getPeopleCodes.
	  */
	 private String[] peoplecodes;
	 private EnAffairRepeat oldRepeat;
	 private EnAffairRepeat repeat;
	 private List<EnAlarmClock> alarmList;
	 private EnAffairBespeak bespeak;
	 private EnAffairMeetingBespeak meetingbespeak;
	 private boolean isMeeting = false;
	 private boolean isOrderToTM = false;
	 private List<EnAffairMeetingDecision>decisionList;

	public EnComplexAffair() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EnAffair getAffair() {
		return affair;
	}
	public void setAffair(EnAffair affair) {
		this.affair = affair;
	}

	public List<EnAlarmClock> getAlarmList() {
		return alarmList;
	}
	public void setAlarmList(List<EnAlarmClock> alarmList) {
		this.alarmList = alarmList;
	}
	/**
	 * Creates the list lazily. After setAlarmList, adds go into the caller's own list, so a list
	 * that rejects add, such as one from Collections.emptyList, makes this throw
	 * UnsupportedOperationException; setAlarmList(null) followed by addAlarm starts a fresh list.
	 */
	public void addAlarm(EnAlarmClock alarm)
	{
		if(this.alarmList==null)
		{
			this.alarmList = new ArrayList<EnAlarmClock>();
		}
		this.alarmList.add(alarm);
	}
	public EnAffairRepeat getOldRepeat() {
		return oldRepeat;
	}
	public void setOldRepeat(EnAffairRepeat oldRepeat) {
		this.oldRepeat = oldRepeat;
	}
	public EnAffairRepeat getRepeat() {
		return repeat;
	}
	public void setRepeat(EnAffairRepeat repeat) {
		this.repeat = repeat;
	}
	public String[] getPeopleCodes() {
		return peoplecodes;
	}
	public void setPeopleCodes(String[] codes) {
		this.peoplecodes = codes;
	}
	public EnAffairBespeak getBespeak() {
		return bespeak;
	}
	public void setBespeak(EnAffairBespeak bespeak) {
		this.bespeak = bespeak;
	}
	public boolean isMeeting() {
		return isMeeting;
	}
	public void setMeeting(boolean isMeeting) {
		this.isMeeting = isMeeting;
	}
	public EnAffairMeetingBespeak getMeetingbespeak() {
		return meetingbespeak;
	}
	public void setMeetingbespeak(EnAffairMeetingBespeak meetingbespeak) {
		this.meetingbespeak = meetingbespeak;
	}

	/**
	 * Uses the same lazy creation and shared-list behaviour as addAlarm, applied to decisionList.
	 */
	public void addDecision(EnAffairMeetingDecision decision)
	{
		if(this.decisionList==null)
		{
			this.decisionList = new ArrayList<EnAffairMeetingDecision>();
		}
		this.decisionList.add(decision);
	}
	public List<EnAffairMeetingDecision> getDecisionList()
	{
		return decisionList;
	}
	public void setDecisionList(List<EnAffairMeetingDecision> decisionList)
	{
		 this.decisionList = decisionList;
	}
	public EnAffair getOldAffair() {
		return oldAffair;
	}
	public void setOldAffair(EnAffair oldAffair) {
		this.oldAffair = oldAffair;
	}
	public boolean isOrderToTM() {
		return isOrderToTM;
	}
	public void setOrderToTM(boolean isOrderToTM) {
		this.isOrderToTM = isOrderToTM;
	}
	
}
