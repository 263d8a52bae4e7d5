/*
 * Bundles one sync result: order lists split into added, ComOrders, updated and deleted groups, a
 * list of feedback records, and the markers of where the last sync ended. Each list and marker is
 * bound to a fixed JSON key by fastjson and passed through without checks.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class EnPeopleOrders {
    /**
     * A key absent from the JSON leaves its field null, so callers must expect null lists rather
     * than empty ones.
     */
    private String lastSyncCode;
    /**
     * The field dLastSyncFeedbackCode is reached only through the LastSyncFeedbackCode accessors,
     * whose annotation sets the JSON key regardless of the field name.
     */
    private String dLastSyncFeedbackCode;
    /**
     * lastSyncDate is a Date parsed by fastjson, while the other three sync markers are kept as
     * strings.
     */
    private Date lastSyncDate;
    private String lastSyncConfirmCode;
    private List<EnPeopleOrder> addOrders;
    private List<EnPeopleOrder> comOrders;
    private List<EnPeopleOrder> updateOrders;
    private List<EnPeopleOrder> deleteOrders;
    private List<EnPeopleFeedback> feedBacks;

    public EnPeopleOrders() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Setters store the given list reference as is, so one list may be shared with whoever built
     * it.
     */
    @JSONField(name = "AddOrders")
    public List<EnPeopleOrder> getAddOrders() {
        return this.addOrders;
    }

    @JSONField(name = "AddOrders")
    public void setAddOrders(List<EnPeopleOrder> addOrders) {
        this.addOrders = addOrders;
    }

    @JSONField(name = "ComOrders")
    public List<EnPeopleOrder> getComOrders() {
        return this.comOrders;
    }

    @JSONField(name = "ComOrders")
    public void setComOrders(List<EnPeopleOrder> comOrders) {
        this.comOrders = comOrders;
    }

    @JSONField(name = "UpdateOrders")
    public List<EnPeopleOrder> getUpdateOrders() {
        return this.updateOrders;
    }

    @JSONField(name = "UpdateOrders")
    public void setUpdateOrders(List<EnPeopleOrder> updateOrders) {
        this.updateOrders = updateOrders;
    }

    @JSONField(name = "DeleteOrders")
    public List<EnPeopleOrder> getDeleteOrders() {
        return this.deleteOrders;
    }

    @JSONField(name = "DeleteOrders")
    public void setDeleteOrders(List<EnPeopleOrder> deleteOrders) {
        this.deleteOrders = deleteOrders;
    }

    /**
     * Feedback records are parsed into EnPeopleFeedback, whose own annotations then bind the keys
     * inside each element.
     */
    @JSONField(name = "FeedBacks")
    public List<EnPeopleFeedback> getFeedBacks() {
        return this.feedBacks;
    }

    @JSONField(name = "FeedBacks")
    public void setFeedBacks(List<EnPeopleFeedback> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @JSONField(name = "LastSyncCode")
    public String getLastSyncCode() {
        return this.lastSyncCode;
    }

    @JSONField(name = "LastSyncCode")
    public void setLastSyncCode(String lastSyncCode) {
        this.lastSyncCode = lastSyncCode;
    }

    @JSONField(name = "LastSyncFeedbackCode")
    public String getLastSyncFeedbackCode() {
        return this.dLastSyncFeedbackCode;
    }

    @JSONField(name = "LastSyncFeedbackCode")
    public void setLastSyncFeedbackCode(String lastSyncFeedbackCode) {
        this.dLastSyncFeedbackCode = lastSyncFeedbackCode;
    }

    @JSONField(name = "LastSyncDate")
    public Date getLastSyncDate() {
        return this.lastSyncDate;
    }

    @JSONField(name = "LastSyncDate")
    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    @JSONField(name = "LastSyncConfirmCode")
    public String getLastSyncConfirmCode() {
        return this.lastSyncConfirmCode;
    }

    @JSONField(name = "LastSyncConfirmCode")
    public void setLastSyncConfirmCode(String LastSyncConfirmCode) {
        this.lastSyncConfirmCode = LastSyncConfirmCode;
    }
}
