/*
 * A study-progress record that Jackson fills from JSON and DBFlow stores in the StudyTaskInfo
 * table of EleLearningDb; save, load and delete are inherited from BaseModel. Fields marked
 * @Column or @PrimaryKey are persisted, and did, userId and projectId together form the composite
 * primary key. type and dayOrWeekStudyDuration carry @JsonProperty but no @Column. taskType is a
 * column without a JSON name, and getElearningStudyType maps it to a label.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@com.raizlabs.android.dbflow.annotation.Table(name = StudyTaskInfo.NAME, database = EleLearningDb.class)
public class StudyTaskInfo extends BaseModel implements Serializable{
	public static final String NAME = "StudyTaskInfo";



    /**
     * Stored as a float; this class does not fix its scale or range.
     */
    @JsonProperty("finish_percent")
	@Column
    private float finishPercent;

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    @JsonProperty("finish_course_count")
	@Column()
    private int finishCourseCount;

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    /**
     * The first part of the composite primary key, together with userId and projectId. It has no
     * JSON name, getter or setter in this class.
     */
    @PrimaryKey
    long did;


	/**
	 * The JSON key id is stored here, separately from task_id, which goes to taskId.
	 */
	@JsonProperty("id")
	@Column
	private String studyTaskid;

    @JsonProperty("finish_exam_count")
	@Column
    private int finsihExamCount;

	@JsonProperty("finish_time")
	@Column
    private String finishTime;

    public int getFinsihExamCount() {
        return finsihExamCount;
    }

    public void setFinsihExamCount(int finsihExamCount) {
        this.finsihExamCount = finsihExamCount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getStudyTaskid() {
        return studyTaskid;
    }

    public void setStudyTaskid(String studyTaskid) {
        this.studyTaskid = studyTaskid;
    }

    /**
     * Starts at -1 instead of 0, so an object whose JSON had no rank_num, or which was never set,
     * keeps -1.
     */
    @JsonProperty("rank_num")
	@Column
	private int rankNum = -1;


	/**
	 * Read from JSON but not marked as a column.
	 */
	@JsonProperty("type")
	private int type;

	@JsonProperty("is_finish")
	@Column
	private int isFinish;

	/**
	 * Public no-argument constructor, which Jackson and DBFlow use when they create instances.
	 */
	public StudyTaskInfo(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	@JsonProperty("study_minutes")
	@Column
    private int studyMinutes;
    /**
     * Filled from JSON but not marked as a column.
     */
    @JsonProperty("day_or_week_study_duration")
    private int dayOrWeekStudyDuration;


    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public int getDayOrWeekStudyDuration() {
        return dayOrWeekStudyDuration;
    }

    public void setDayOrWeekStudyDuration(int dayOrWeekStudyDuration) {
        this.dayOrWeekStudyDuration = dayOrWeekStudyDuration;
    }

    public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * A persisted column with no JSON annotation; Jackson matches it by the name taskType through
	 * getTaskType and setTaskType.
	 */
	@Column
	int taskType;


	public int getTaskType() {
		return taskType;
	}
	/**
	 * Maps taskType 3 to "learning" and 4 to "learned"; any other value, including the default 0,
	 * gives an empty string.
	 */
	public String getElearningStudyType(){
		// This local variable hides the field named type; the method reads only taskType.
		String type = "";
		if(taskType == 3){
			type = "learning";
		}else if(taskType == 4){
			type = "learned";
		}
		return type;
	}
	public String getBeginStudyTime() {
		return beginStudyTime;
	}


	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}


	public void setBeginStudyTime(String beginStudyTime) {
		this.beginStudyTime = beginStudyTime;
	}

	/**
	 * Kept as a raw String, as finishTime and lastStudyTime are; this class does no date parsing.
	 */
	@JsonProperty("begin_study_time")
	@Column
	private String beginStudyTime;
	
	@JsonProperty("user_course_hours")
	@Column
	private float userCourseHours;
	
	@JsonProperty("unfinish_daily_task_count")
	@Column
	private int unfinishDailyTaskCount;
	
	@JsonProperty("task_id")
	@Column
	private String taskId;
	
	@JsonProperty("study_duration")
	@Column
	private int studyDuration;
	
	/**
	 * Part of the composite primary key and also read from the JSON key user_id.
	 */
	@JsonProperty("user_id")
	@PrimaryKey
	private long userId;
	
	/**
	 * The last part of the composite primary key, stored as an int.
	 */
	@JsonProperty("project_id")
	@PrimaryKey
	private int projectId;
	
	@JsonProperty("last_study_time")
	@Column
	private String lastStudyTime;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public float getUserCourseHours() {
		return userCourseHours;
	}

	public void setUserCourseHours(float userCourseHours) {
		this.userCourseHours = userCourseHours;
	}

	public int getUnfinishDailyTaskCount() {
		return unfinishDailyTaskCount;
	}

	public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
		this.unfinishDailyTaskCount = unfinishDailyTaskCount;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getStudyDuration() {
		return studyDuration;
	}

	public void setStudyDuration(int studyDuration) {
		this.studyDuration = studyDuration;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}


	public String getLastStudyTime() {
		return lastStudyTime;
	}

	public void setLastStudyTime(String lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

}
