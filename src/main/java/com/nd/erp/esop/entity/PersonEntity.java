/*
 * Pairs a person id with a name as two strings that fastjson reads and writes under the keys
 * "PersonId" and "SPersonName".
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class PersonEntity {
    private String PersonId;
    private String SPersonName;

    public PersonEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "PersonId")
    public String getPersonId() {
        return PersonId;
    }
    @JSONField(name = "PersonId")
    public void setPersonId(String personId) {
        PersonId = personId;
    }
    @JSONField(name = "SPersonName")
    public String getSPersonName() {
        return SPersonName;
    }
    /**
     * The parameter shadows the field, hence the explicit this.
     */
    @JSONField(name = "SPersonName")
    public void setSPersonName(String SPersonName) {
        this.SPersonName = SPersonName;
    }
}
