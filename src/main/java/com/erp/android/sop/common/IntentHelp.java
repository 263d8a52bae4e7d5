/*
 * Starts the ESOP screens from any Context, each with FLAG_ACTIVITY_NEW_TASK so that a context
 * other than an activity can launch them. toForm and toFormDetail pass their arguments to the
 * target activity as string extras under fixed keys.
 */
package com.erp.android.sop.common;

import android.content.Context;
import android.content.Intent;

import com.erp.android.sop.view.EsopAllFormActivity;
import com.erp.android.sop.view.EsopFormActivity;
import com.erp.android.sop.view.SopWebDetailActivity;

/**
 * 用于配置有关于intent操作
 */
public class IntentHelp {

    /** 打开全部单据页面 */
    public static void toAllOrder(Context mContext) {
        Intent intent = new Intent(mContext, EsopAllFormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** 打开表单页面 */
    public static void toForm(Context mContext, String url, String formName) {
        Intent intent = new Intent(mContext, EsopFormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The keys "url" and "name" are the contract with the receiving activity, so renaming one
        // here means renaming it there too.
        mContext.startActivity(intent.putExtra("url", url).putExtra("name", formName));
    }

    /**
     * Attaches six extras under keys equal to the parameter names.
     */
    public static void toFormDetail(Context mContext, String pageCode, String voucherCode, String title, String userID, String userName, String userDepName) {
        Intent intent = new Intent(mContext, SopWebDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pageCode", pageCode);
        intent.putExtra("voucherCode", voucherCode);
        intent.putExtra("title", title);
        intent.putExtra("userID", userID);
        intent.putExtra("userName", userName);
        intent.putExtra("userDepName", userDepName);
        mContext.startActivity(intent);
    }
}
