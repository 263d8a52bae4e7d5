package com.nd.sdp.android.todoui.view.widget.todoUser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.todosdk.TDLManager;

import nd.sdp.android.todoui.R;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 待办用户选择框中显示的当前用户: "我的待办" 或 "某某的待办"
 */
public class TDLTodoUserSpinnerView extends LinearLayout {

    private TextView mTvUserName;
    private Subscription mNameSub;

    public TDLTodoUserSpinnerView(Context context) {
        super(context);
    }

    public TDLTodoUserSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setData needs this view, so it must only be called after inflation has finished.
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
    }

    public void setData(Long uid) {
        mNameSub = showTodoUserName(mTvUserName, uid, mNameSub);
    }

    /**
     * 显示某用户的待办标题
     */
    static Subscription showTodoUserName(final TextView textView, Long uid, Subscription previous) {
        // Cancelling first stops a slower, earlier lookup from overwriting the text for the new
        // uid.
        if (previous != null) {
            previous.unsubscribe();
        }
        // No lookup is needed here, so null is returned and the caller has nothing to cancel next
        // time.
        if (uid == null || uid == TDLManager.getInstance().getCurrentUser().getUid()) {
            textView.setText(R.string.tdl_todo_user_mine);
            return null;
        }
        // The uid is turned into a string key of user type. Each name the cache emits rewrites the
        // text.
        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, String.valueOf(uid))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        textView.setText(textView.getContext().getString(R.string.tdl_todo_user_other, name));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 获取名称失败时保持当前显示
                    }
                });
    }
}
