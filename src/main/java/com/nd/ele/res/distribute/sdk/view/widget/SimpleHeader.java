/*
 * Wraps a header layout of left, center and right text views and lets callers fill each slot with
 * text, a compound-drawable icon and a click listener. Construction inflates the layout into this
 * view, caches the text views and then calls the afterCreate hook. The back-action binders reuse
 * bindLeftView to clear the text and set the listener, then put the icon on the left; the Activity
 * form calls onBackPressed while the Fragment form finishes the fragment's host activity.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;

/**
 * 简单的头部标题
 */
public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";

    /**
     * Fallback icon for the back buttons; subclasses change it through getBackResId, which the
     * Activity overloads consult.
     */
    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private FrameLayout mVgCenter;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so the layout is inflated once per instance.
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        // Attaching to this view (true) adds the inflated hierarchy under this layout, so the
        // following findViewById calls can find the three text views.
        LayoutInflater.from(ctx).inflate(R.layout.include_ele_res_distribute_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        // Runs while the constructor is still executing, so in a subclass its field initializers
        // have not run yet when the override is called.
        afterCreate(ctx);
    }

    protected void afterCreate(Context ctx) {
        // 供子类在布局创建后扩展
    }

    /**
     * 获取左侧按钮的View
     *
     * @return 左侧View
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 获取中标题的View
     *
     * @return center title View
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 返回右侧按钮View
     *
     * @return 右侧按钮View
     */
    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * 清除后左侧的View
     */
    public void cleanLeftView() {
        // Clears only the text and listener; an icon set by bindBackAction stays on the view.
        bindLeftView(null, null);
    }

    /**
     * 绑定左数据
     *
     * @param text     左数据
     * @param listener listener
     */
    public void bindLeftView(String text, OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * 绑定右数据
     *
     * @param res      右按钮图片资源Id
     * @param text     右按钮文字
     * @param listener listener
     */
    public void bindRightView(int res, String text, OnClickListener listener) {
        boolean isVis = true;
        // The right view is hidden only when it has neither icon nor text; INVISIBLE still keeps
        // its space in the layout.
        if (res == 0 && TextUtils.isEmpty(text)) {
            isVis = false;
        }
        // 设置文字
        mTvRight.setText(text);
        // 设置资源
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    /**
     * 绑定返回按钮
     *
     * @param activity 点击返回的Activity
     */
    public void bindBackAction(final Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * 绑定返回按钮
     *
     * @param activity 点击返回的Activity
     * @param res      按钮图片
     */
    public void bindBackAction(final Activity activity, int res) {
        // A res of 0 falls back to getBackResId, so subclass overrides apply here too.
        if (res == 0) {
            res = getBackResId();
        }
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null activity the listener is still installed but does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /**
     * 绑定返回按钮
     *
     * @param fragment 点击返回的fragment
     */
    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    /**
     * 绑定返回按钮
     *
     * @param fragment 点击返回的fragment
     * @param res      按钮图片
     */
    public void bindBackAction(final Fragment fragment, int res) {
        // 判断参数
        if (fragment == null) {
            // A null fragment leaves the left view exactly as it was.
            Log.e(TAG, "fragment is null");
            return;
        }
        if (res == 0) {
            // Falls back to the constant directly, so an overridden getBackResId does not affect
            // this overload.
            res = DEFAULT_RES_BACK;
        }

        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time, so a detached fragment yields null and
                // the click is ignored.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

    }

    /**
     * 设置中间文字
     *
     * @param text text
     */
    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    /**
     * 设置中间文字
     *
     * @param resId stringId
     */
    public void setCenterText(@StringRes int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 返回左侧的资源Id
     *
     * @return recId
     */
    @DrawableRes
    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

}
