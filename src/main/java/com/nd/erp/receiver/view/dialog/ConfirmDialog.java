/*
 * A modal confirm/cancel dialog whose window is three quarters of the screen wide and as tall as
 * its content needs at that width. Each button tap first dismisses the dialog and then calls one
 * OnButtonClickListener. While the dialog is shown it is registered for application-wide activity
 * lifecycle callbacks, so it dismisses itself if the activity it was built with is destroyed.
 * dismiss removes that registration again.
 */
package com.nd.erp.receiver.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.erp.receiver.R;

/**
 * Description :确认对话框
 */

public class ConfirmDialog extends AlertDialog implements Application.ActivityLifecycleCallbacks{
    private TextView mTvContent;
    private String mContent;
    private OnButtonClickListener mOnConfirmListener;
    /**
     * Compared by identity with the destroyed activity in onActivityDestroyed, so self-dismissal
     * only happens when the constructor was given that activity itself.
     */
    private final Context mHostContext;

    public ConfirmDialog(Context context, String content,OnButtonClickListener
            confirmListener) {
        super(context);
        mHostContext=context;
        mContent=content;
        this.mOnConfirmListener=confirmListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width=getContext().getResources().getDisplayMetrics().widthPixels;
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.receiver_dlg_confim,null);
        mTvContent=(TextView)root.findViewById(R.id.tv_content);
        setTip(mContent);
        Button btnOK=(Button)root.findViewById(R.id.btn_confirm);
        Button btnCancel=(Button)root.findViewById(R.id.btn_cancel);
        btnOK.setOnClickListener(mClickListener);
        btnCancel.setOnClickListener(mClickListener);
        // Integer arithmetic truncates, for example a 1080-pixel-wide screen gives 1080*3/4 = 810
        // pixels.
        width=width*3/4;
        // The height spec 0 is UNSPECIFIED, so getMeasuredHeight reports the height the content
        // wants at the exact width, and that becomes the window height.
        root.measure(View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY),0);

        final Window w = getWindow();
        if (w != null) {
            final WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.CENTER;

            lp.width = width;
            lp.height = root.getMeasuredHeight();
            // Clears the default window background so only the inflated layout is drawn.
            w.setBackgroundDrawable(null);
            w.setAttributes(lp);
        }

        setContentView(root);
    }

    /**
     * Needs onCreate to have run first, because mTvContent is assigned only when the layout is
     * inflated.
     */
    public void setTip(String tip){
        mTvContent.setText(tip);
    }



    @Override
    public void show() {
        // After showing, the dialog unregisters and then re-registers itself, so calling show
        // twice without dismiss still leaves only one registration.
        super.show();
        ((Application)getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        ((Application)getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((Application)getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Checking isShowing skips dismiss for a dialog that is already closed.
        if (activity == mHostContext && isShowing()) {
            dismiss();
        }
    }


    /**
     * Each button tap calls exactly one of these methods, provided a listener was given. Closing
     * the dialog any other way calls neither.
     */
    public interface OnButtonClickListener {
        void onConfirm();
        void onCancel();
    }

    private View.OnClickListener mClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal comes first, so the dialog closes on either button even when the listener
            // is null.
            dismiss();
            if (v.getId()==R.id.btn_confirm&&mOnConfirmListener!=null){
                mOnConfirmListener.onConfirm();
            }else if (v.getId()==R.id.btn_cancel&&mOnConfirmListener!=null){
                mOnConfirmListener.onCancel();
            }
        }
    };
}
