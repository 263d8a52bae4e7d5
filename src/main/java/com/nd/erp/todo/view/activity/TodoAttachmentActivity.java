package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.fragment.TodoAttachmentFragment;

import java.util.List;

/**
 * 附件处理界面
 */

public class TodoAttachmentActivity extends BaseActivity implements View.OnClickListener,
                                                                    TabLayout.OnTabSelectedListener {
    /**
     * KEY_PAGE carries the upload list key, KEY_ORDER_ATTACHMENT the task list key, and
     * KEY_PAGE_EXIST whether an upload key was given; KEY_PAGE_TYPE is used only inside fragment
     * arguments.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_ORDER_ATTACHMENT = "orderAttachment";
    public static final String KEY_PAGE_EXIST  = "pageExist";
    private static final String KEY_PAGE_TYPE = "pageType";

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private TabLayout mTlAttachment;

    private TodoAttachmentFragment mUploadAttachmentFragment;
    private TodoAttachmentFragment mOrderAttachmentFragment;

    /**
     * Read from KEY_PAGE_EXIST; it defaults to true when that extra is missing.
     */
    private boolean mHasUploadAttachment;

    public static void startForResult(Fragment ctx, String pageKey, String taskAttachKey, int requestCode) {
        Intent intent = new Intent(ctx.getContext(), TodoAttachmentActivity.class);
        // A null or empty pageKey stores false here, and onTabSelected reads this flag to decide
        // the upload button.
        intent.putExtra(KEY_PAGE_EXIST,!TextUtils.isEmpty(pageKey));
        intent.putExtra(KEY_PAGE, pageKey);
        intent.putExtra(KEY_ORDER_ATTACHMENT, taskAttachKey);
        ctx.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity ctx, String pageKey, String taskAttachKey, int requestCode) {
        Intent intent = new Intent(ctx, TodoAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST,!TextUtils.isEmpty(pageKey));
        intent.putExtra(KEY_PAGE, pageKey);
        intent.putExtra(KEY_ORDER_ATTACHMENT, taskAttachKey);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_attachment);
    }

    @Override
    protected void loadIntent() {
        mHasUploadAttachment = getIntent().getBooleanExtra(KEY_PAGE_EXIST, true);
    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mTlAttachment = (TabLayout) findViewById(R.id.tl_attachment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        // An empty fragment manager means a fresh start. After recreation the manager already
        // holds the restored fragments, and adding new ones would stack duplicates in
        // fl_fragments.
        if (null == list || list.size() == 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Either call returns null when its intent key is empty, so zero, one or two fragments
            // may be added.
            mOrderAttachmentFragment = addAttachmentFragment(ft, KEY_ORDER_ATTACHMENT, false);
            mUploadAttachmentFragment = addAttachmentFragment(ft, KEY_PAGE, true);
            // 两个附件页都存在时，默认先显示任务附件页
            if (null != mOrderAttachmentFragment && null != mUploadAttachmentFragment) {
                ft.hide(mUploadAttachmentFragment);
            }
            ft.commitAllowingStateLoss();
        } else {
            for (Fragment fragment : list) {
                if (fragment != null) {
                    // Both restored fragments are the same class, so the KEY_PAGE_TYPE argument
                    // written in addAttachmentFragment is what tells them apart.
                    if (KEY_PAGE.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mUploadAttachmentFragment = (TodoAttachmentFragment) fragment;
                    } else if (KEY_ORDER_ATTACHMENT.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mOrderAttachmentFragment = (TodoAttachmentFragment) fragment;
                    }
                }
            }
        }

        // Both tabs are always added: task attachments at position 0 and my uploads at position 1,
        // matching the show/hide order in onTabSelected. The bar is hidden unless both lists
        // exist.
        TabLayout.Tab tab = mTlAttachment.newTab().setText(R.string.erp_todo_attachment_taskupload);
        mTlAttachment.addTab(tab);
        tab = mTlAttachment.newTab().setText(R.string.erp_todo_attachment_myupload);
        mTlAttachment.addTab(tab);
        mTlAttachment.setVisibility(null != mOrderAttachmentFragment && null != mUploadAttachmentFragment
                ? View.VISIBLE : View.GONE);

        if (savedInstanceState != null && savedInstanceState.containsKey("tabIndex")) {
            // getTabAt returns null for -1 or any index past the two tabs, so a missing or bad
            // saved value selects nothing.
            int tabIndex = savedInstanceState.getInt("tabIndex", -1);
            tab = mTlAttachment.getTabAt(tabIndex);
            if (tab != null) {
                tab.select();
            }
        } else {
            // A null tab only sets the upload button and leaves the fragments as set above.
            // Example: with both keys given, the order list shows, the upload list is hidden, and
            // the button stays invisible until tab 1 is picked.
            onTabSelected(null);
        }
    }

    private TodoAttachmentFragment addAttachmentFragment(FragmentTransaction ft, String pageType, boolean isSwipeAble) {
        // pageType is both the intent key to read and the type recorded in the arguments. The
        // fragment always receives the flag under KEY_PAGE, whichever key it came from.
        String pageFlag = getIntent().getStringExtra(pageType);
        TodoAttachmentFragment fragment = null;
        if (!TextUtils.isEmpty(pageFlag)) {
            Bundle args = new Bundle();
            args.putString(KEY_PAGE, pageFlag);
            args.putString(KEY_PAGE_TYPE, pageType);
            fragment = new TodoAttachmentFragment();
            fragment.setArguments(args);
            fragment.setAttachments(AttachmentManager.INSTANCE.getAttachment(pageFlag));
            fragment.setSwipeAble(isSwipeAble);
            ft.add(R.id.fl_fragments, fragment);
        }
        return fragment;
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTlAttachment.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnLeft) {
            setResult(RESULT_OK);
            finish();
        } else if (v == mBtnRight && null != mUploadAttachmentFragment) {
            mUploadAttachmentFragment.requestUpload(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab so that it can be selected again after recreation.
        outState.putInt("tabIndex", mTlAttachment.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int tabIndex = savedInstanceState.getInt("tabIndex", -1);
        TabLayout.Tab tab = mTlAttachment.getTabAt(tabIndex);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 可上传且没有任务附件页，或选中第二个页签时，显示上传按钮
        boolean visible = (mHasUploadAttachment && null == mOrderAttachmentFragment)
                || (tab != null && 1 == tab.getPosition());
        mBtnRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Switching needs both fragments; with one fragment the tab bar is hidden and that
        // fragment stays shown.
        if (tab != null && null != mOrderAttachmentFragment && null != mUploadAttachmentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (0 == tab.getPosition()) {
                ft.show(mOrderAttachmentFragment);
                ft.hide(mUploadAttachmentFragment);
            } else {
                ft.hide(mOrderAttachmentFragment);
                ft.show(mUploadAttachmentFragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
