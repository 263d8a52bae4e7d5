package com.nd.sdp.android.todoui.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * 待办界面基类: 标题栏返回键关闭界面
 */
public abstract class TDLBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
