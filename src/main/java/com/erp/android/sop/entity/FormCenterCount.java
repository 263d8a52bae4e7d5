/*
 * Groups the form-center counters into one fastjson bean. It holds six int counts (FormCount,
 * FormUseCount, FormTodayUseCount, FormSelfUnFinishCount, FormSelfUnDoneCount and
 * FormSelfUnReadCount) and a float, FormSelfFinishRate. Each property binds to a JSON key equal to
 * its field name.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 单据中心
 */
public class FormCenterCount {

    /**
     * Every count defaults to 0 when its key is missing, which cannot be told apart from a real
     * zero.
     */
    private int FormCount;

    private int FormUseCount;

    private int FormTodayUseCount;

    private int FormSelfUnFinishCount;

    private int FormSelfUnDoneCount;

    private int FormSelfUnReadCount;

    /**
     * A float with no range check here; whether it holds a fraction or a percentage depends on
     * whoever fills it, and it is 0 when absent.
     */
    private float FormSelfFinishRate;


    /**
     * A no-argument constructor lets fastjson instantiate the bean before setting each property.
     */
    public FormCenterCount() {
        super();
    }

    @JSONField(name = "FormCount")
    public int getFormCount() {
        return FormCount;
    }

    @JSONField(name = "FormCount")
    public void setFormCount(int formCount) {
        FormCount = formCount;
    }

    @JSONField(name = "FormUseCount")
    public int getFormUseCount() {
        return FormUseCount;
    }

    @JSONField(name = "FormUseCount")
    public void setFormUseCount(int formUseCount) {
        FormUseCount = formUseCount;
    }

    @JSONField(name = "FormTodayUseCount")
    public int getFormTodayUseCount() {
        return FormTodayUseCount;
    }

    @JSONField(name = "FormTodayUseCount")
    public void setFormTodayUseCount(int formTodayUseCount) {
        FormTodayUseCount = formTodayUseCount;
    }

    @JSONField(name = "FormSelfUnFinishCount")
    public int getFormSelfUnFinishCount() {
        return FormSelfUnFinishCount;
    }

    @JSONField(name = "FormSelfUnFinishCount")
    public void setFormSelfUnFinishCount(int formSelfUnFinishCount) {
        FormSelfUnFinishCount = formSelfUnFinishCount;
    }

    @JSONField(name = "FormSelfUnDoneCount")
    public int getFormSelfUnDoneCount() {
        return FormSelfUnDoneCount;
    }

    @JSONField(name = "FormSelfUnDoneCount")
    public void setFormSelfUnDoneCount(int formSelfUnDoneCount) {
        FormSelfUnDoneCount = formSelfUnDoneCount;
    }

    @JSONField(name = "FormSelfUnReadCount")
    public int getFormSelfUnReadCount() {
        return FormSelfUnReadCount;
    }

    @JSONField(name = "FormSelfUnReadCount")
    public void setFormSelfUnReadCount(int formSelfUnReadCount) {
        FormSelfUnReadCount = formSelfUnReadCount;
    }

    @JSONField(name = "FormSelfFinishRate")
    public float getFormSelfFinishRate() {
        return FormSelfFinishRate;
    }

    @JSONField(name = "FormSelfFinishRate")
    public void setFormSelfFinishRate(float formSelfFinishRate) {
        FormSelfFinishRate = formSelfFinishRate;
    }
}
