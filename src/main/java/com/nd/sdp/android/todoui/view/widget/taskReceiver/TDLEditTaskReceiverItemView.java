/*
 * One receiver cell in the create/edit task screen: it shows the receiver's avatar and display
 * name, and a delete button only when the current user created the task. The name is loaded
 * through an Rx subscription to the contacts cache. That subscription is cancelled when new data
 * is bound and when the view is detached, and the avatar image load is cancelled on detach.
 * Deleting reports the receiver's uid to the listener given in setData.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.todoui.R;

import rx.Subscriber;
import rx.Subscription;

/**
 * 新建/编辑待办的接收者item
 *
 */
public class TDLEditTaskReceiverItemView extends RelativeLayout {

	/**
	 * Decides whether the delete button is shown and clickable.
	 */
	private boolean mIsMyCreateTask = false;
	private ImageView iv_avatar;
	private View ib_delete;
	private TextView tv_name;
	private IDeleteReceiverClickListener mReceiverItemClickListener;
	private TDLReceiverInfo mTDLReceiverInfo;
	private Subscription mSubscription;

	public TDLEditTaskReceiverItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_receiver_item_view, this, true);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		ib_delete = findViewById(R.id.ib_delete);
		tv_name = (TextView) findViewById(R.id.tv_name);
		// Cancels any image-loader display still tied to this ImageView.
		ImageLoader.getInstance().cancelDisplayTask(iv_avatar);
	}

	public void setData(boolean isMyCreateTask, TDLReceiverInfo tdlReceiverInfo, IDeleteReceiverClickListener receiverItemClickListener) {
		// A null receiver is ignored, and the previous receiver, flag and listener are kept.
		if (tdlReceiverInfo != null) {
			mIsMyCreateTask = isMyCreateTask;
			mReceiverItemClickListener = receiverItemClickListener;
			mTDLReceiverInfo = tdlReceiverInfo;
			setReceiverItemData();
		}
	}

	private void setReceiverItemData() {
		//头像
		NDAvatarLoader.with(getContext()).uid(mTDLReceiverInfo.getUid()).into(iv_avatar);
		//名字
		setName(mTDLReceiverInfo.getUid());
		//删除
		if (mIsMyCreateTask) {
			ib_delete.setVisibility(View.VISIBLE);
			ib_delete.setOnClickListener(mDeleteReceiverClick);
		} else {
			ib_delete.setVisibility(View.GONE);
			ib_delete.setOnClickListener(null);
		}
	}

	private OnClickListener mDeleteReceiverClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mReceiverItemClickListener != null) {
				// Reports the uid of the receiver bound at tap time.
				mReceiverItemClickListener.onDeleteReceiver(mTDLReceiverInfo.getUid());
			}
		}
	};

	private void setName(long uid) {
		// Cancels the name lookup for a previously bound receiver so its result cannot overwrite
		// the new name.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		mSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, String.valueOf(uid))
				.subscribe(new Subscriber<CharSequence>() {
					@Override
					public void onCompleted() {
						// Clears the field on completion so onDetachedFromWindow does not
						// unsubscribe a finished stream.
						mSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						mSubscription = null;
					}

					@Override
					public void onNext(CharSequence nameValue) {
						// Each emitted value replaces the text, so a later emission wins.
						tv_name.setText(nameValue);
					}
				});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the name lookup and avatar load once the view is off screen.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		if (iv_avatar != null) {
			ImageLoader.getInstance().cancelDisplayTask(iv_avatar);
		}
	}

	public interface IDeleteReceiverClickListener {
		/**
		 * 删除接受者
		 */
		void onDeleteReceiver(long uid);
	}

}
