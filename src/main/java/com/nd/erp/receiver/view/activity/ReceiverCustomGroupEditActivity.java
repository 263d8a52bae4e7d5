/*
 * Screen for creating or editing one custom group: its name, memo and members. An incoming Model
 * extra means edit mode, where the presenter is asked to load the existing members. With no extra,
 * the screen works on a new, empty Model and hides the delete button. The name and memo are edited
 * in ReceiverEditTextActivity, and members are picked on an external contact chooser page.
 * onActivityResult writes those results back to both the views and mModel. Saving and deleting go
 * to the presenter with mModel and the adapter's current members. The onDataLoaded and onMemberAdd
 * view callbacks refresh the grid and the member count.
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupEditPresenter;
import com.nd.erp.receiver.view.adapter.CustomGroupMembersAdapter;
import com.nd.erp.receiver.view.interfaces.ICustomGroupEditView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义分组编辑界面
 */

public class ReceiverCustomGroupEditActivity extends BaseMvpActivity<CustomGroupEditPresenter, ICustomGroupEditView>
        implements ICustomGroupEditView, View.OnClickListener, AdapterView.OnItemClickListener {

    // 数据对象
    public static final String KEY_MODEL = "model";

    /**
     * Request codes tell apart the three results that come back to onActivityResult: name edit,
     * memo edit and member picking.
     */
    private static final int REQ_CODE_NAME = 0x01;
    private static final int REQ_CODE_MEMO = 0x02;
    private static final int REQ_CODE_PEOPLE = 0x03;
    // 左侧按钮
    private ImageView mIbLeftBtn;
    // 右侧按钮
    private Button mBtnRight;
    // 删除分组按钮
    private Button mBtnDeleteGroup;
    // 自定义分组名称
    private TextView mTvGroupName;
    // 自定义分组备注
    private TextView mTvGroupMemo;
    // 自定义分组成员人数
    private TextView mTvGroupNumber;
    // 自定义分组成员列表
    private GridView mGvGroupMembers;

    /**
     * Replaced by a new adapter when members load, and each new adapter must be given
     * mDeleteClickListener again, as processLogic and onDataLoaded both do.
     */
    private CustomGroupMembersAdapter mCustomGroupMembersAdapter;

    /**
     * The group being edited; name and memo changes are written into it, and it is the object
     * passed to save and delete.
     */
    private Model mModel;
    // 是否为新建分组
    private boolean mNew = false;

    public ReceiverCustomGroupEditActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CustomGroupEditPresenter createPresenter() {
        return new CustomGroupEditPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom_edit);
        // mPresenter must already exist here; it gets this activity as its view before any data
        // call is made on it.
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {
        // A missing or null extra marks a new group; after this, mModel is never null in the code
        // shown.
        mModel = (Model) getIntent().getSerializableExtra(KEY_MODEL);
        if (mModel == null) {
            mNew = true;
            mModel = new Model();
        }
    }

    @Override
    protected void bindViews() {
        mIbLeftBtn = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mTvGroupName = (TextView) findViewById(R.id.tv_name);
        mTvGroupMemo = (TextView) findViewById(R.id.tv_memo);
        mTvGroupNumber = (TextView) findViewById(R.id.tv_number);
        mGvGroupMembers = (GridView) findViewById(R.id.gv_members);
        mBtnDeleteGroup = (Button) findViewById(R.id.btn_delete);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Depends on loadIntent having set mNew; a new group has no existing members to load and
        // no delete button.
        mBtnDeleteGroup.setVisibility(mNew ? View.GONE : View.VISIBLE);
        if (!mNew) {
            mPresenter.loadData(mModel);
        }
        mTvGroupName.setText(mModel.getDepName());
        // The memo shown here comes from getTeamDemo. Edits are stored with setTeamDemo, and that
        // value is what saving sends.
        mTvGroupMemo.setText(mModel.getTeamDemo());
        // Starts with an empty adapter so that saving, counting and grid clicks work before, or
        // without, any member load.
        mCustomGroupMembersAdapter = new CustomGroupMembersAdapter(this, new ArrayList<Model>());
        mCustomGroupMembersAdapter.setDeleteClickListener(mDeleteClickListener);
        mGvGroupMembers.setAdapter(mCustomGroupMembersAdapter);
    }

    @Override
    public void onDataLoaded(List<Model> models) {
        // Loaded members replace the adapter rather than merging into it, and the delete listener
        // is set again on the new one.
        mCustomGroupMembersAdapter = new CustomGroupMembersAdapter(this, models);
        mCustomGroupMembersAdapter.setDeleteClickListener(mDeleteClickListener);
        mGvGroupMembers.setAdapter(mCustomGroupMembersAdapter);
        // Shows the count through a format string, e.g. 3 loaded members put 3 into
        // receiver_group_custom_add_member_fmt; onMemberAdd and the delete listener format it the
        // same way.
        mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources()
                .getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
    }

    @Override
    public void onMemberAdd(List<Model> model) {
        // Appends to the current adapter instead of rebuilding it, then recounts from the
        // adapter's items.
        mCustomGroupMembersAdapter.addItems(model);
        mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources()
                .getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
    }

    @Override
    protected void setListener() {
        mIbLeftBtn.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTvGroupName.setOnClickListener(this);
        mTvGroupMemo.setOnClickListener(this);
        mTvGroupNumber.setOnClickListener(this);
        mBtnDeleteGroup.setOnClickListener(this);
        mGvGroupMembers.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIbLeftBtn) {
            finish();
        } else if (v == mBtnRight) {
            // Sends mModel, which carries any name and memo edits from onActivityResult, with the
            // members the grid shows at this moment.
            mPresenter.saveGroup(mModel, mCustomGroupMembersAdapter.getItems());
        } else if (v == mTvGroupName) {
            // Name input is capped at 48 characters and memo input at 100;
            // ReceiverEditTextActivity applies a cap only when it is above zero.
            ReceiverEditTextActivity.startForResult(this, null,
                    mTvGroupName.getText().toString(), 48, REQ_CODE_NAME);
        } else if (v == mTvGroupMemo) {
            ReceiverEditTextActivity.startForResult(this, null,
                    mTvGroupMemo.getText().toString(), 100, REQ_CODE_MEMO);
        } else if (v == mTvGroupNumber) {
            mCustomGroupMembersAdapter.limit(-1);
        } else if (v == mBtnDeleteGroup) {
            mPresenter.deleteGroup(mModel);
        }
    }

    /**
     * A field initialiser, so the listener already exists when processLogic and onDataLoaded
     * attach it to adapters.
     */
    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Each delete control carries its member Model as the view tag; that member is removed
            // from the adapter before the count is refreshed.
            Model people = (Model) v.getTag();
            mCustomGroupMembersAdapter.removeItem(people);
            mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources()
                    .getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid cells keep their Model under the R.id.data tag, and the adapter decides which cells
        // are the add and delete entries.
        Model model = (Model) view.getTag(R.id.data);
        if (mCustomGroupMembersAdapter.isAddItem(model)) {
            // The chooser page is opened through AppFactory with this activity as context, so its
            // result comes back to onActivityResult under REQ_CODE_PEOPLE.
            PageUri uri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            AppFactory.instance().goPageForResult(uri, new ICallBackListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getRequestCode() {
                    return REQ_CODE_PEOPLE;
                }

                @Override
                public Activity getActivityContext() {
                    return ReceiverCustomGroupEditActivity.this;
                }
            });
        } else if (mCustomGroupMembersAdapter.isDeleteItem(model)) {
            // The delete entry only switches the adapter's delete state; actual removal happens
            // through mDeleteClickListener.
            mCustomGroupMembersAdapter.toggleDelete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the name, memo and members
        // stay as they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_CODE_NAME) {
                String name = data.getStringExtra("result");
                mTvGroupName.setText(name);
                // Stored in the model as well, because saving sends mModel, not the label text.
                mModel.setDepName(name);
            } else if (requestCode == REQ_CODE_MEMO) {
                String memo = data.getStringExtra("result");
                mTvGroupMemo.setText(memo);
                mModel.setTeamDemo(memo);
            } else if (requestCode == REQ_CODE_PEOPLE) {
                List<String> userIds = data.getStringArrayListExtra("uids");
                // The picked user ids go to the presenter; the grid only changes when onMemberAdd
                // is later called.
                mPresenter.addGroupMembers(userIds);
            }
        }
    }
}
