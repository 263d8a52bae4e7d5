/*
 * Holds one task item from a list: numeric Code and AutoCode, sender and receiver code and name
 * pairs, a title, a memo, a link, two Date timestamps, a linked form instance id, a state given as
 * text, an ExtState number and SMnuCode. Unlike the annotated entity beans, its accessors have no
 * JSONField, so JSON keys are matched through the getter and setter names alone. Fields missing
 * from the payload stay null or 0.
 */
package com.erp.android.entity;

import java.util.Date;

public class ThingOrderItem {

    /**
     * Code : 17015
     * SOPersonCode :
     * SOPersonName :
     * SIPersonCode :
     * SIPersonName :
     * STitle : 会议安排
     * SMemo :
     * SLinkAdd :
     * DDate : /Date(1490155705220)/
     * DDemDate : /Date(1422489600000)/
     * FormInstanceId : 0
     * STaskState : 执行中
     * ExtState : 0
     */

    private long Code;
    /**
     * AutoCode and SMnuCode are not in the sample above, so payloads without them leave AutoCode
     * at 0 and SMnuCode null.
     */
    private long AutoCode;
    private String SOPersonCode;
    private String SOPersonName;
    private String SIPersonCode;
    private String SIPersonName;
    private String STitle;
    private String SMemo;
    private String SLinkAdd;
    private Date DDate;
    private Date DDemDate;
    /**
     * Defaults to 0 when the key is absent, the same value the sample carries, so a 0 cannot tell
     * a missing key from an explicit zero.
     */
    private long FormInstanceId;
    /**
     * The task state arrives as display text in the sample, not as a numeric code, so any
     * comparison against it depends on the exact string.
     */
    private String STaskState;
    private long ExtState;
    private String SMnuCode;



    public long getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(long autoCode) {
        AutoCode = autoCode;
    }

    public String getSMnuCode() {
        return SMnuCode;
    }

    public void setSMnuCode(String SMnuCode) {
        this.SMnuCode = SMnuCode;
    }

    public long getCode() {
        return Code;
    }

    public void setCode(long Code) {
        this.Code = Code;
    }

    public String getSOPersonCode() {
        return SOPersonCode;
    }

    public void setSOPersonCode(String SOPersonCode) {
        this.SOPersonCode = SOPersonCode;
    }

    public String getSOPersonName() {
        return SOPersonName;
    }

    public void setSOPersonName(String SOPersonName) {
        this.SOPersonName = SOPersonName;
    }

    public String getSIPersonCode() {
        return SIPersonCode;
    }

    public void setSIPersonCode(String SIPersonCode) {
        this.SIPersonCode = SIPersonCode;
    }

    public String getSIPersonName() {
        return SIPersonName;
    }

    public void setSIPersonName(String SIPersonName) {
        this.SIPersonName = SIPersonName;
    }

    public String getSTitle() {
        return STitle;
    }

    public void setSTitle(String STitle) {
        this.STitle = STitle;
    }

    public String getSMemo() {
        return SMemo;
    }

    public void setSMemo(String SMemo) {
        this.SMemo = SMemo;
    }

    public String getSLinkAdd() {
        return SLinkAdd;
    }

    public void setSLinkAdd(String SLinkAdd) {
        this.SLinkAdd = SLinkAdd;
    }

    public Date getDDate() {
        return DDate;
    }

    public void setDDate(Date DDate) {
        this.DDate = DDate;
    }

    public Date getDDemDate() {
        return DDemDate;
    }

    public void setDDemDate(Date DDemDate) {
        this.DDemDate = DDemDate;
    }

    public long getFormInstanceId() {
        return FormInstanceId;
    }

    public void setFormInstanceId(long FormInstanceId) {
        this.FormInstanceId = FormInstanceId;
    }

    public String getSTaskState() {
        return STaskState;
    }

    public void setSTaskState(String STaskState) {
        this.STaskState = STaskState;
    }

    public long getExtState() {
        return ExtState;
    }

    public void setExtState(long ExtState) {
        this.ExtState = ExtState;
    }
}
