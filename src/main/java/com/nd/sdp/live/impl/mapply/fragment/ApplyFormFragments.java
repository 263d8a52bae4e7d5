/*
 * Creates the body fragments for the application pages. newAddForm gives an editable form with an
 * empty Bundle. newDetailForm stores the ApplyForm under BUNDLE_FROM_KEY and picks AuditForm or
 * DetailForm by the audit flag. The three subclasses differ only in the flags they return and in
 * selectRemindList.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.os.Bundle;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;


/**
 * The three forms of an application: a new one, a read-only one, and one under audit.
 */
public final class ApplyFormFragments {
    /**
     * No instances are made; only the static factories are used.
     */
    private ApplyFormFragments() {
    }

    public static BaseApplyFromBodyFragment newAddForm() {
        AddForm f = new AddForm();
        f.setArguments(new Bundle());
        return f;
    }

    public static BaseApplyFromBodyFragment newDetailForm(ApplyForm form, boolean audit) {
        // AuditForm is itself a DetailForm, so both cases give a read-only body.
        BaseApplyFromBodyFragment f = audit ? new AuditForm() : new DetailForm();
        Bundle b = new Bundle();
        b.putSerializable(BaseApplyFromBodyFragment.BUNDLE_FROM_KEY, form);
        f.setArguments(b);
        return f;
    }

    public static class AddForm extends BaseApplyFromBodyFragment {
        @Override
        public boolean isApplyEditable() {
            return true;
        }

        @Override
        public boolean isImageAddable() {
            return true;
        }

        @Override
        public boolean isAuditOpen() {
            return false;
        }

        @Override
        protected void selectRemindList() {
            // Results come back with CODE_CHOOSE_PERSON through the hosting activity returned
            // below, which forwards them to the form.
            SmartLiveSDPManager.instance.queryUser(getResources().getString(R.string.ndl_apply_form_remind_person), 1,
                    Integer.MAX_VALUE, new com.nd.smartcan.appfactory.component.ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return CODE_CHOOSE_PERSON;
                        }

                        @Override
                        public android.app.Activity getActivityContext() {
                            return getActivity();
                        }
                    });
        }
    }

    public static class DetailForm extends BaseApplyFromBodyFragment {
        @Override
        public boolean isApplyEditable() {
            return false;
        }

        @Override
        public boolean isImageAddable() {
            return false;
        }

        @Override
        public boolean isAuditOpen() {
            return true;
        }

        /**
         * Read-only forms offer no person picker, so this does nothing.
         */
        @Override
        protected void selectRemindList() {
        }
    }

    /**
     * The same read-only form as DetailForm, but with the audit section closed.
     */
    public static class AuditForm extends DetailForm {
        @Override
        public boolean isAuditOpen() {
            return false;
        }
    }
}
