/*
 * Lists the custom groups and opens the edit screen to create or change one. Data is loaded
 * through the presenter with an empty keyword, both at start and after any successful edit. It
 * arrives in onDataLoaded, which keeps the list for click lookups. A change seen here is passed
 * back to the caller as RESULT_OK when the user leaves.
 */
package com.nd.erp.receiver.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupListPresenter;
import com.nd.erp.receiver.view.interfaces.ICustomGroupListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 自定义分组列表界面
 */

public class ReceiverCustomGroupListActivity extends BaseMvpActivity<CustomGroupListPresenter, ICustomGroupListView> implements ICustomGroupListView {

    private ImageButton mBtnLeft;
    private TextView mTvTitle;
    private ListView mLvDataList;

    /**
     * The same list the adapter shows, so a click position indexes it directly; it is null until
     * the first load.
     */
    private List<Model> mGroupList;

    /**
     * Set once any edit screen returns RESULT_OK and never cleared, so the caller learns of it on
     * leaving.
     */
    private boolean mChange = false;

    public ReceiverCustomGroupListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CustomGroupListPresenter createPresenter() {
        return new CustomGroupListPresenter();
    }

    @Override
    public void onDataLoaded(List<Model> data) {
        mGroupList = data;
        // An ArrayAdapter given only a layout id needs that layout to be a TextView, and it shows
        // each Model's toString().
        mLvDataList.setAdapter(new ArrayAdapter<>(this, R.layout.receiver_item_group_custom_list, data));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom_list);
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mLvDataList = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mLvDataList.setEmptyView(findViewById(R.id.ll_empty));
        mTvTitle.setText(R.string.receiver_group_custom_list_title);
        // The same empty keyword is used for this first load and for each reload after an edit.
        mPresenter.loadData("");
    }

    @Override
    protected void setListener() {
        // Create passes no model extra, which the edit screen reads as a new group; on return,
        // request code 2 here and 1 for edits are not told apart.
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // 跳转到创建页面
                startActivityForResult(new Intent(ReceiverCustomGroupListActivity.this, ReceiverCustomGroupEditActivity.class), 2);
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen back button also reports changes.
                onBackPressed();
            }
        });

        mLvDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen group goes to the edit screen as its model extra, which puts that
                // screen in edit mode.
                Model model = mGroupList.get(position);
                Intent intent = new Intent(getApplicationContext(), ReceiverCustomGroupEditActivity.class);
                intent.putExtra(ReceiverCustomGroupEditActivity.KEY_MODEL, model);
                startActivityForResult(intent, 0x01);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, from creating or from editing, marks a change and reloads the list; other
        // results change nothing.
        if (resultCode == RESULT_OK) {
            mChange = true;
            mPresenter.loadData("");
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with an empty intent only when something changed; otherwise
        // the result stays at the activity default, RESULT_CANCELED.
        if (mChange) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }
}
