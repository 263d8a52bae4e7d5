// Stand-in for the maker's org SDK: one person of the organisation (the server stand-in's org).
package com.nd.cloud.org.entity;

import java.io.Serializable;

public class OrgPeople implements Serializable {
    private static final long serialVersionUID = 1L;
    /** LState of a person on the job; other states are people who left. */
    public static final int STATE_ON_JOB = 1;

    private long personId;
    private long comId;
    private long lUcPeocode;
    private String sPersonName;
    private String sFirstSpell;
    private int lState = STATE_ON_JOB;
    private int lUserRight;
    private long lDepCode;
    private String sDepName;

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getLUcPeocode() {
        return lUcPeocode;
    }

    public void setLUcPeocode(long lUcPeocode) {
        this.lUcPeocode = lUcPeocode;
    }

    public String getSPersonName() {
        return sPersonName;
    }

    public void setSPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
    }

    public String getSFirstSpell() {
        return sFirstSpell;
    }

    public void setSFirstSpell(String sFirstSpell) {
        this.sFirstSpell = sFirstSpell;
    }

    public int getLState() {
        return lState;
    }

    public void setLState(int lState) {
        this.lState = lState;
    }

    public int getLUserRight() {
        return lUserRight;
    }

    public void setLUserRight(int lUserRight) {
        this.lUserRight = lUserRight;
    }

    public long getLDepCode() {
        return lDepCode;
    }

    public void setLDepCode(long lDepCode) {
        this.lDepCode = lDepCode;
    }

    public String getSDepName() {
        return sDepName;
    }

    public void setSDepName(String sDepName) {
        this.sDepName = sDepName;
    }

    @Override
    public String toString() {
        return sPersonName;
    }
}
