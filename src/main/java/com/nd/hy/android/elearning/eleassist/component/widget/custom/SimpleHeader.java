/*
 * Header bar view that inflates a common layout into itself and hands out its left, center and
 * right text views and a right button, so screens can set titles, icons and click handlers. The
 * back-action overloads put a back icon on the left view and bind a click that either calls the
 * activity's onBackPressed or finishes the fragment's host activity. Subclasses may hook
 * afterCreate, which runs once the child views are found, and override getBackResId to change the
 * default back icon.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.eleassist.component.R;

public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";
    /**
     * Fallback back icon; the Fragment overload uses it directly when given 0, while the Activity
     * overload goes through getBackResId.
     */
    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector ;
    private TextView mTvLeft;
    private FrameLayout mVgCenter;
    private TextView mTvCenter;
    private TextView mTvRight;
    private Button mBtnRight;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated exactly once per instance.
     */
    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context ctx) {
        initView(ctx);
    }

    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.el_assist_include_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
        // Runs inside the super constructor chain, so a subclass override sees its own fields
        // before their initializers have run.
        afterCreate(ctx);
    }

    protected void afterCreate(Context ctx) {

    }


    public TextView getLeftView() {
        return mTvLeft;
    }


    public TextView getCenterView() {
        return mTvCenter;

    }


    public TextView getRightView() {
        return mTvRight;
    }


    /**
     * Clears only the text and the listener; any back icon set by bindBackAction stays on the
     * view.
     */
    public void cleanLeftView() {
        bindLeftView((String) null, (View.OnClickListener) null);
    }

    public void bindLeftView(String text, View.OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    public void bindRightView(int res, String text, View.OnClickListener listener) {
        boolean isVis = true;
        //如果没有text和drawable则隐藏
        if (res == 0 && TextUtils.isEmpty(text)) {
            isVis = false;
        }

        mTvRight.setText(text);
        // res fills the end drawable slot, and 0 removes any earlier icon there.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        // With no icon and empty text the view becomes INVISIBLE and keeps its space: res 0 with
        // "" hides it, res 0 with "Save" shows it.
        mTvRight.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public void bindRightButton(View.OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
    }

    public Button getmBtnRight() {
        return mBtnRight;
    }

    public void bindBackAction(final Activity activity) {
        bindBackAction(activity,getBackResId()) ;
    }

    /**
     * A resId of 0 falls back to getBackResId; a null activity still gets the icon and a listener
     * that does nothing.
     */
    public void bindBackAction(final Activity activity,int resId) {
        int res = resId ;
        if (res == 0) {
            res = getBackResId();
        }

        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    public void bindBackAction(final Fragment fragment,int resId) {
        // A null fragment is only logged and leaves the left view untouched.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }

        int res = resId ;
        if (res == 0) {
            res = DEFAULT_RES_BACK;
        }

        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        bindLeftView((String) null, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up at click time, so a detached fragment yields null and
                // the click is ignored; finish closes the whole host activity.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }
}
