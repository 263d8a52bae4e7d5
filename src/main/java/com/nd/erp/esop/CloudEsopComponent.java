/*
 * Routes the app framework's page requests to the form module's screens. goPage matches the page
 * name and either starts an activity directly or delegates to IntentHelp. For the three list pages
 * it first loads the form counts from the local database for the current organization and user.
 * getPage maps a name to a fragment or activity class name, and it falls back to the home
 * activity.
 */
package com.nd.erp.esop;

import android.content.Context;
import android.content.Intent;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.fragment.UnApprovalFragment;
import com.nd.erp.esop.view.EsopHomeActivity;
import com.nd.erp.esop.view.SopWebDetailActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class CloudEsopComponent extends ComponentBase {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void logOutEvent(MapScriptable sourceData) {
        super.logOutEvent(sourceData);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The name is compared exactly, except for the form-detail branch, which accepts any name
        // that contains "esopForm". A name that matches no branch starts nothing.
        String pageName = pageUri.getPageName();
        if (pageName.equals("esopHome")) {//首页
            Intent intent = new Intent(context, EsopHomeActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (pageName.contains("esopForm")) { //表单查看详情
            Map<String, String> data = pageUri.getParam();
            String pageCode = data.get("pageCode");
            String pkey = data.get("pkey");

            // The page code and key come from the URI parameters, and the user and company values
            // come from the current person's info.
            Intent intent = new Intent(context, SopWebDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pageCode", pageCode);
            intent.putExtra("voucherCode", "");
            intent.putExtra("pkey", pkey);
            intent.putExtra("title", "");
            intent.putExtra("userID", CloudPersonInfoBz.getUcUid());
            intent.putExtra("userName", CloudPersonInfoBz.getPersonName());
            intent.putExtra("userDepName", CloudPersonInfoBz.getDeptName());
            intent.putExtra("companyid", CloudPersonInfoBz.getUcOid());
            context.startActivity(intent);
        } else if (pageName.equals("createForm")) { //新建表单
            Map<String, String> data = pageUri.getParam();
            String pageCode = data.get("pageCode");
            String formType = data.get("formType");
            String formName = data.get("formName");
            // The person and department names come from the current user, while the page code,
            // form type and name come from the URI parameters.
            IntentHelp.toFormDetail(context, pageCode, "", "", formName, CloudPersonInfoBz.getPersonName(), CloudPersonInfoBz.getDeptName(), false, formType);
        } else if (pageName.equals("esopMyApply")) {//我的申请
            // Each of the three list pages reloads the counts from CloudFormDBManager when it is
            // opened, for the current organization id and user id.
            FormCount formCount = CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
            IntentHelp.toMyApply(context, formCount);
        } else if (pageName.equals("esopMyApproval")) {//我的审批
            FormCount formCount = CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
            // The approval list receives only the count of unfinished approvals, while the apply
            // and send lists receive the whole FormCount.
            IntentHelp.toMyApproval(context, formCount.getFormApprovalUnDoneCount());
        } else if (pageName.equals("esopMySend")) {//我的抄送
            FormCount formCount = CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
            IntentHelp.toMySend(context, formCount);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri.getPageName().equals("noApprovedFragment")) {
            return new PageWrapper(UnApprovalFragment.class.getName());
        }
        // Any name other than "noApprovedFragment" resolves to the home activity.
        return new PageWrapper(EsopHomeActivity.class.getName());
    }
}
