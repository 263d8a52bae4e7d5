/*
 * Confirmation dialog with cancel and confirm buttons whose message can colour the first
 * occurrence of a substring. Text and listener may be set before show: onCreate builds the view,
 * sizes the window and renders the stored text through getDisplayText. Later setContent or
 * setHighlightContent calls re-render once mContent exists. A click on either button dismisses the
 * dialog first, then reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the single listener.
 */
package com.erp.android.log.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.erp.android.log.R;

public class LogConfirmDialog extends AlertDialog implements View.OnClickListener {
    private DialogInterface.OnClickListener mOnClickListener;
    private String mContentText;
    private String mHighlightContentText;
    private int mHighlightColor;
    private TextView mContent;
    
    public LogConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The temporary FrameLayout lets the inflater resolve the root's layout params without
        // attaching the root to it.
        final View root = LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.erp_log_dialog, new FrameLayout(getContext()), false);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        root.findViewById(R.id.confirm).setOnClickListener(this);
        mContent = (TextView) root.findViewById(R.id.content);
        mContent.setText(getDisplayText());
        // 按屏幕宽度的75%测量对话框尺寸
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        // A height spec of 0 means UNSPECIFIED, so the content takes its natural height at the
        // exact width.
        root.measure(
                View.MeasureSpec.makeMeasureSpec((int) (size.x * 0.75f), View.MeasureSpec.EXACTLY), 0);

        // The window is centred and given the measured width and height before super.onCreate and
        // setContentView run.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.CENTER;
        attrs.width = root.getMeasuredWidth();
        attrs.height = root.getMeasuredHeight();

        getWindow().setAttributes(attrs);

        super.onCreate(savedInstanceState);

        setContentView(root);
        // With no listener the cancel button is hidden, leaving only confirm, which then just
        // dismisses.
        if (mOnClickListener == null) {
            root.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    public void setContent(String text) {
        mContentText = text;
        if (mContent != null) {
            mContent.setText(getDisplayText());
        }
    }
    
    public void setHighlightContent(String text, int color) {
        mHighlightContentText = text;
        mHighlightColor = color;
        if (mContent != null) {
            mContent.setText(getDisplayText());
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener l) {
        mOnClickListener = l;
    }
    
    /**
     * Example: content "Submit 8H?" with highlight "8H" colours indexes 7 to 8. A null highlight,
     * or one not found, falls back to plain text; null content returns null.
     */
    private CharSequence getDisplayText() {
        if (mContentText == null) {
            return null;
        }
        CharSequence content = null;
        if (mHighlightContentText != null) {
            int start = mContentText.indexOf(mHighlightContentText);
            
            if (-1 != start) {
                SpannableStringBuilder sb = new SpannableStringBuilder(mContentText);
                sb.setSpan(new ForegroundColorSpan(mHighlightColor), start, start + mHighlightContentText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                content = sb;
            }
        }
        if (content == null) {
            content = mContentText;
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the listener receives a dialog that is already
        // dismissed.
        dismiss();
        if (mOnClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            mOnClickListener.onClick(this, BUTTON_NEGATIVE);
        } else if (id == R.id.confirm) {
            mOnClickListener.onClick(this, BUTTON_POSITIVE);
        }
    }

}
