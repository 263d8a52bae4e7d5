/*
 * Holds one log entry as a serializable bean whose fields map to JSON keys through fastjson
 * annotations on getter and setter pairs. Whether the entry is an added line or a task is not
 * stored. getTaskType derives it from whether code is empty, and equals and hashCode use a
 * non-empty code as identity. toCommitArray flattens the submitted fields into a fixed twelve-slot
 * array, and toCommitList wraps that array in a list. Both return null when the time spent is
 * zero.
 */
package com.erp.android.log.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 日志详情
 * </pre>
 * 
 */
public class EnFillLog implements Serializable
{

    private static final long serialVersionUID = -6873529167303590015L;

    /**
     * These are values for logNeedXm. The int constructor sets LOG_XM_REQUIRED for added lines,
     * and an untouched object keeps 0, which is LOG_XM_UNDEFINED.
     */
    public static final int LOG_XM_UNDEFINED = 0;

    public static final int LOG_XM_REQUIRED = 1;

    public static final int LOG_XM_EMPTY = 2;

    /**
     * getTaskType returns one of these values, and toCommitArray writes it as a string into slot
     * 0.
     */
    public static final int LOG_TASKTYPE_ADDLINE = 1;
    public static final int LOG_TASKTYPE_TASK = 2;
    
    public EnFillLog(){
    	// Delegating with LOG_TASKTYPE_TASK leaves logNeedXm at its default 0, so the entry starts
    	// as LOG_XM_UNDEFINED.
    	this(LOG_TASKTYPE_TASK);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    public EnFillLog(int tasktype){
    	// Only LOG_TASKTYPE_ADDLINE changes state. The argument itself is not kept, so getTaskType
    	// later reports a type based solely on code.
    	if(LOG_TASKTYPE_ADDLINE == tasktype){
    		setLogNeedXm(LOG_XM_REQUIRED);
    	}
    }
    
    public int getTaskType(){
    	// The type is recomputed from code on every call. Null or "" gives LOG_TASKTYPE_ADDLINE,
    	// and anything else, even " ", gives LOG_TASKTYPE_TASK.
    	return TextUtils.isEmpty(getCode())?LOG_TASKTYPE_ADDLINE:LOG_TASKTYPE_TASK;
    }
    
    private String sDepName;

    @JSONField(name = "sDepName")
    public String getsDepName()
    {
        return sDepName;
    }

    @JSONField(name = "sDepName")
    public void setsDepName(String sDepName)
    {
        this.sDepName = sDepName;
    }

    private String sInDepCode;

    @JSONField(name = "sInDepCode")
    public String getsInDepCode()
    {
        return sInDepCode;
    }

    @JSONField(name = "sInDepCode")
    public void setsInDepCode(String sDepCode)
    {
        this.sInDepCode = sDepCode;
    }

    private String sXMFName;

    @JSONField(name = "sXMFName")
    public String getsXMFName()
    {
        return sXMFName;
    }

    @JSONField(name = "sXMFName")
    public void setsXMFName(String sXMFName)
    {
        this.sXMFName = sXMFName;
    }

    private String sXMFCode;

    @JSONField(name = "sXMFCode")
    public String getsXMFCode()
    {
        return sXMFCode;
    }

    @JSONField(name = "sXMFCode")
    public void setsXMFCode(String sXMFCode)
    {
        this.sXMFCode = sXMFCode;
    }

    private String sXM;

    @JSONField(name = "sXM")
    public String getsXM()
    {
        return sXM;
    }

    @JSONField(name = "sXM")
    public void setsXM(String sXM)
    {
        this.sXM = sXM;
    }

    private String sXMCode;

    @JSONField(name = "sXMCode")
    public String getsXMCode()
    {
        return sXMCode;
    }

    @JSONField(name = "sXMCode")
    public void setsXMCode(String sXMCode)
    {
        this.sXMCode = sXMCode;
    }

    private String content;

    @JSONField(name = "content")
    public String getContent()
    {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content)
    {
        this.content = content;
    }

    private String sXmName;

    @JSONField(name = "sXmName")
    public String getsXmName()
    {
        return sXmName;
    }

    @JSONField(name = "sXmName")
    public void setsXmName(String sXmName)
    {
        this.sXmName = sXmName;
    }

    private String sTaskName;

    @JSONField(name = "sTaskName")
    public String getsTaskName()
    {
        return sTaskName;
    }

    @JSONField(name = "sTaskName")
    public void setsTaskName(String sTaskName)
    {
        this.sTaskName = sTaskName;
    }

    private String sState;

    @JSONField(name = "sState")
    public String getsState()
    {
        return sState;
    }

    @JSONField(name = "sState")
    public void setsState(String sState)
    {
        this.sState = sState;
    }

    /**
     * This is the time spent. A value of exactly 0 makes toCommitArray and toCommitList return
     * null.
     */
    private float lTimeNum;

    @JSONField(name = "lTimeNum")
    public float getlTimeNum()
    {
        return lTimeNum;
    }

    @JSONField(name = "lTimeNum")
    public void setlTimeNum(float lTimeNum)
    {
        this.lTimeNum = lTimeNum;
    }

    private int lPercent;

    @JSONField(name = "lPercent")
    public int getlPercent()
    {
        return lPercent;
    }

    @JSONField(name = "lPercent")
    public void setlPercent(int lPercent)
    {
        this.lPercent = lPercent;
    }

    private int lXMPercent;

    @JSONField(name = "lXMPercent")
    public int getlXMPercent()
    {
        return lXMPercent;
    }

    @JSONField(name = "lXMPercent")
    public void setlXMPercent(int lXMPercent)
    {
        this.lXMPercent = lXMPercent;
    }

    /**
     * 日志对应的Url地址
     */
    private String sUrl;

    @JSONField(name = "sUrl")
    public void setsUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    @JSONField(name = "sUrl")
    public String getsUrl()
    {
        return sUrl;
    }

    private String AutoCode;

    @JSONField(name = "AutoCode")
    public String getAutoCode()
    {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(String autoCode)
    {
        AutoCode = autoCode;
    }

    /**
     * 工作描述
     */
    private String sMemo;

    @JSONField(name = "sMemo")
    public void setsMemo(String sMemo)
    {
        this.sMemo = sMemo;
    }

    @JSONField(name = "sMemo")
    public String getsMemo()
    {
        return sMemo;
    }

    private Date dDate;

    @JSONField(name = "dDate")
    public Date getdDate()
    {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(Date dDate)
    {
        this.dDate = dDate;
    }

    /**
     * code drives getTaskType, equals and hashCode. Changing it while the object is a HashSet
     * member or a HashMap key changes its hash.
     */
    private String code;

    @JSONField(name = "code")
    public String getCode()
    {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(String code)
    {
        this.code = code;
    }

    private int logNeedXm;

    @JSONField(name = "logNeedXm")
    public int getLogNeedXm()
    {
        return logNeedXm;
    }

    @JSONField(name = "logNeedXm")
    public void setLogNeedXm(int logNeedXM)
    {
        this.logNeedXm = logNeedXM;
    }

    @Override
    public int hashCode()
    {
        // A non-empty code hashes as the string, which matches equals. An empty or null code falls
        // back to the identity hash from Object.
        return TextUtils.isEmpty(getCode()) ? super.hashCode() : getCode().hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        // When this entry has a non-empty code, any EnFillLog with an equal code matches,
        // including subclass instances. Otherwise identity decides. For example, two entries with
        // code "A1" are equal, while two with null code are equal only if they are the same
        // object.
        if (o instanceof EnFillLog)
        {
            EnFillLog ite = (EnFillLog) o;
            if (!TextUtils.isEmpty(getCode()))
            {
                return getCode().equals(ite.getCode());
            }
        }
        return super.equals(o);
    }

    /**
     * 转换为提交用的数组：任务类型、code、sXMFCode、sXMCode、sInDepCode、content、
     * lTimeNum、lPercent、lXMPercent、sState、sUrl、sMemo。
     * 花费时间为0时返回null。
     * @return 转换后的数组
     */
    public Object[] toCommitArray()
    {
    	// Slots are read by position. Inserting a field here would shift every later index that
    	// the receiver relies on.
    	Object[] dataToSave = null;
    	// This is an exact float comparison. Only 0.0 yields null, while values such as 0.01 or
    	// negatives still produce an array.
    	if (getlTimeNum() == 0)
    	{
    		dataToSave = null;
    	}
    	else
    	{
    		dataToSave = new Object[12];
    		// The task type is sent as the string "1" or "2" rather than as a number.
    		dataToSave[0] = String.valueOf(getTaskType());
    		// code, state, URL and memo turn null into "". The project codes, department code and
    		// content are passed as they are and may be null.
    		dataToSave[1] = TextUtils.isEmpty(getCode()) ? "" : getCode();
    		dataToSave[2] = getsXMFCode();
    		dataToSave[3] = getsXMCode();
    		dataToSave[4] = getsInDepCode();
    		dataToSave[5] = getContent();
    		// The numeric slots hold boxed Float and Integer values, not strings.
    		dataToSave[6] = getlTimeNum();
    		dataToSave[7] = getlPercent();
    		dataToSave[8] = getlXMPercent();
    		dataToSave[9] = TextUtils.isEmpty(getsState()) ? "" : getsState();
    		dataToSave[10] = TextUtils.isEmpty(getsUrl()) ? "" : getsUrl();
    		dataToSave[11] = TextUtils.isEmpty(getsMemo()) ? "" : getsMemo();
    	}
    	return dataToSave;
    }

    /**
     * Copies the array element by element into a new ArrayList, keeping order and null elements.
     * When the time spent is 0, the result is null rather than an empty list, so callers must
     * check for null.
     */
    public List<Object> toCommitList()
    {
    	Object[] objects = toCommitArray();
    	List<Object> commitList = objects == null ? null : new ArrayList<Object>();
    	if (objects != null)
    	{
    		for (Object ite : objects)
    		{
    			commitList.add(ite);
    		}
    	}
    	return commitList;
    }

}
