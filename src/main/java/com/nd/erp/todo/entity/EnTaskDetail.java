/*
 * Groups the parts fastjson reads for one task: an EnPeopleOrder, an EnPeopleFeedback, a list of
 * strings, a list of EnUploadResult attachments and a string-to-string map. Each part has its own
 * capitalized key, and the getter and setter of each pair carry the same JSONField name.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class EnTaskDetail {
	public static final String KEY = "EnTaskDetail";
	private EnPeopleOrder Task;

	private EnPeopleFeedback LastFeedback;
	/**
	 * CopyList and CopyInfoList are separate fields; nothing here keeps the list and the map in
	 * step.
	 */
	private List<String> CopyList;
	/**
	 * Uses EnUploadResult, the same element type that PostTask, Feedback and EnTaskMsg hold in
	 * UploadResultList.
	 */
	private List<EnUploadResult> Attaches;
	private Map<String, String> CopyInfoList;

	public EnTaskDetail() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "Task")
	public EnPeopleOrder getTask() {
		return Task;
	}

	@JSONField(name = "Task")
	public void setTask(EnPeopleOrder Task) {
		this.Task = Task;
	}

	@JSONField(name = "LastFeedback")
	public EnPeopleFeedback getLastFeedback() {
		return LastFeedback;
	}

	@JSONField(name = "LastFeedback")
	public void setLastFeedback(EnPeopleFeedback LastFeedback) {
		this.LastFeedback = LastFeedback;
	}

	@JSONField(name = "CopyList")
	public List<String> getCopyList() {
		return CopyList;
	}

	@JSONField(name = "CopyList")
	public void setCopyList(List<String> CopyList) {
		this.CopyList = CopyList;
	}

	@JSONField(name = "Attaches")
	public List<EnUploadResult> getAttaches() {
		return Attaches;
	}

	@JSONField(name = "Attaches")
	public void setAttaches(List<EnUploadResult> Attaches) {
		this.Attaches = Attaches;
	}

	@JSONField(name = "CopyInfoList")
	public Map<String, String> getCopyInfoList() {
		return CopyInfoList;
	}

	@JSONField(name = "CopyInfoList")
	public void setCopyInfoList(Map<String, String> CopyInfoList) {
		this.CopyInfoList = CopyInfoList;
	}
}
