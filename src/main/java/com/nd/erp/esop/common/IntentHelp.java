/*
 * Static helpers that start the form module's screens and pack the extras each screen reads. Each
 * one that builds an Intent adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
 * because Android rejects starting an activity from such a context without it. toRecordActivity
 * asks for a result when it can. toPersonInfo opens a people page through AppFactory only when a
 * component setting allows it.
 */
package com.nd.erp.esop.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.erp.esop.CloudESOPConfig;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.view.MyApplyActivity;
import com.nd.erp.esop.view.MyApprovalActivity;
import com.nd.erp.esop.view.MySendActivity;
import com.nd.erp.esop.view.RecordActivity;
import com.nd.erp.esop.view.SearchActivity;
import com.nd.erp.esop.view.SopWebDetailActivity;
import com.nd.erp.esop.view.UrgeActivity;
import com.nd.smartcan.appfactory.AppFactory;

public class IntentHelp {

    /**
     * 我的审批
     *
     * @param context
     * @param unApprovalCount
     */
    public static void toMyApproval(Context context, int unApprovalCount) {
        Intent intent = new Intent(context, MyApprovalActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Extras go under fixed string keys, so renaming a key here means the started screen no
        // longer finds its value.
        intent.putExtra("count", unApprovalCount);
        context.startActivity(intent);
    }

    /**
     * 我的申请
     *
     * @param context
     * @param formCount
     */
    public static void toMyApply(Context context, FormCount formCount) {
        Intent intent = new Intent(context, MyApplyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FormCount is passed whole as an extra, which the putExtra overloads allow only for
        // Serializable or Parcelable types.
        intent.putExtra("formCount", formCount);
        context.startActivity(intent);
    }

    /**
     * 我的汇报
     *
     * @param context
     * @param formCount
     */
    public static void toMySend(Context context, FormCount formCount) {
        Intent intent = new Intent(context, MySendActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("formCount", formCount);
        context.startActivity(intent);
    }

    /**
     * 催办
     *
     * @param context
     * @param LPerson
     * @param LFormInstanceId
     */
    public static void toUrge(Context context, String LPerson, String LFormInstanceId, String LPersonName) {
        Intent intent = new Intent(context, UrgeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("LPerson", LPerson);
        intent.putExtra("LFormInstanceId", LFormInstanceId);
        intent.putExtra("LPersonName", LPersonName);
        context.startActivity(intent);
    }

    /**
     * 单据详情
     *
     * @param context
     * @param pageCode    单据类型id
     * @param voucherCode 单据id
     * @param pkey        //流水id
     * @param title
     * @param userName
     * @param userDepName
     * @param isCopy      是否是抄送单
     */
    public static void toFormDetail(Context context, String pageCode, String voucherCode, String pkey, String title, String userName, String userDepName, boolean isCopy, String svouchertype) {
        Intent intent = new Intent(context, SopWebDetailActivity.class);
        intent.putExtra("pageCode", pageCode);
        intent.putExtra("voucherCode", voucherCode);
        intent.putExtra("pkey", pkey);
        intent.putExtra("title", title);
        intent.putExtra("userName", userName);
        intent.putExtra("userDepName", userDepName);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("svouchertype", svouchertype);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toRecordActivity(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // From an Activity the screen starts for a result with request code 4, which the caller's
        // onActivityResult receives. Other contexts cannot receive results, so they start it
        // plainly with the new-task flag set above.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toSearchActivity(Context context, int formType) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("formType", formType);
        context.startActivity(intent);
    }

    public static void toPersonInfo(Context context, String org_people_id) {
        // The "allowLookPersonInfo" property defaults to true, so the page opens unless the
        // setting is false.
        boolean isOpenPersonInfo = CloudESOPConfig.getComPropertyBool("allowLookPersonInfo", true);
        if (isOpenPersonInfo) {
            AppFactory.instance().goPage(context, "cmp://com.nd.cloudoffice.org/displayPeopleById?org_people_id=" + org_people_id);
        }
    }
}
