/*
 * Hosts four tabs (form center, approval, my apply, send) in one fragment container and keeps the
 * header, badge counts and search state in step with the visible tab. A tab click updates the
 * selected flags and, if the tab changed, posts a message through changeFragmentHandler. The
 * handler swaps the fragment and then calls getFormCenterCount. That call loads the counts on an
 * IO thread, writes them into the badge TextViews on the main thread, and then setFragmentCount
 * hands the current tab's badge text to the fragment. mCurFragmentId and mMode are shared by the
 * click, search, back-key and broadcast paths. Subscriptions and the broadcast receiver live from
 * onCreate until onDestroy.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.entity.FormCenterCount;
import com.erp.android.sop.widget.KeyboardListenLinearLayout;
import com.erp.common.util.BaseHelper;
import com.erp.common.util.UpAndDownAnim;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.smartcan.accountclient.core.User;

import http.HTTPException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EsopHomeActivity extends BaseAppCompatActivity implements View.OnClickListener,
		KeyboardListenLinearLayout.IOnKeyboardStateChangedListener, EsopFragment.OnLoadListener,
		EsopFragment.OnSearchResultGetListener{
	
	/**
	 * Passed as the animation time to both UpAndDownAnim instances built in initTopAnim.
	 */
	private final int ANIMTIME = 500;
	private RelativeLayout mRlytOrderCenter;
	private RelativeLayout mRlytApprovalOrder;
	private RelativeLayout mRlytMyApply;
	private RelativeLayout mRlytSendOrder;
	private TextView mTvApprovalOrder;
	private TextView mTvMyApply;
	private TextView mTvSendOrder;
	private ImageView mIvBack;
	private LinearLayout mLlytTop;
	private ImageView mIvShortTopSearch;
	private TextView mTvTitle;
	private ImageView mIvBee;
	private LinearLayout mLlytMenu;
	private LinearLayout mLlytContainer;
	private KeyboardListenLinearLayout keyboardListenLinearLayout;
	
	//顶部动画
	private UpAndDownAnim mTopUpAndDownAnim;
	//菜单动画
	private UpAndDownAnim mMenuUpAndDownAnim;
	//标题与蜜蜂切换时的动画
	private Animation titleAnimation;

	//当前显示的Fragment的id
	private int mCurFragmentId;
	/**
	 * Loaded in onCreate and used as the title in search mode: tipMyApproval on the approval tab,
	 * tipMyApply on the my-apply tab, tipMySend on the send tab.
	 */
	private String tipMyApply;
	private String tipMyApproval;
	private String tipMySend;
	//当前模式 1 一般模式 2 搜索模式 3 搜索结果模式
	private int mMode = 1;

	//用于本界面网络请求的RxJava的请求集合
	private CompositeSubscription mCompositeSubscription;
	private User user;

	/**
	 * Created here, before onCreate, so initUserInfo and getFormCenterCount always have a
	 * collection to add to; onDestroy clears it.
	 */
	public EsopHomeActivity(){
		mCompositeSubscription = new CompositeSubscription();
	}
	
	/**
	 * Passed as the search-result listener to each tab fragment. It restores the search icon and
	 * sets the result title. Because mMode becomes 3 rather than 1, the next search click enters
	 * search mode without running the menu animation again.
	 */
	@Override
	public void onSearchResultGet() {
		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_search);
		mTvTitle.setText(getResources().getString(R.string.ERP_ESOP_Search_Result));
		mMode = 3;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esop_home);
		// Starts on the form center tab, matching the default fragment posted and the selected
		// flag set in initComponents.
		mCurFragmentId = R.id.rlyt_orderCenter;
		tipMyApply = getResources().getString(R.string.ERP_ESOP_Tip_MyApply);
		tipMyApproval = getResources().getString(R.string.ERP_ESOP_Tip_MyApproval);
		tipMySend = getResources().getString(R.string.ERP_ESOP_Tip_MySend);
		// Must run before initComponents, which attaches listeners and animations to the views
		// assigned here.
		findViews();
		initComponents();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化显示结构
	 */
	private void initComponents() {
		//默认构造当前显示主页
		sendChangeFragmentMsg(R.id.rlyt_orderCenter, true);
        // With no user id yet, counts are fetched only after user info arrives successfully.
        // Either way, the handler message posted just above also calls getFormCenterCount once the
        // default fragment is in place.
        if(TextUtils.isEmpty(CloudPersonInfoBz.getUserId())){
			initUserInfo();
		}else {
			getFormCenterCount();
		}
		mRlytApprovalOrder.setOnClickListener(this);
		mRlytMyApply.setOnClickListener(this);
		mRlytOrderCenter.setOnClickListener(this);
		mRlytSendOrder.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvBee.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mIvShortTopSearch.setOnClickListener(this);
		mRlytOrderCenter.setSelected(true);
		initTopAnim();
		keyboardListenLinearLayout.setOnKeyboardStateChangedListener(this);
		// Paired with unregisterReceiver in onDestroy; a broadcast with this action rebuilds the
		// form center fragment.
		registerReceiver(mCollectChangeReceiver, new IntentFilter("com.android.esop.collectformChangeAction"));
	}

	/**
	 * 获取用户信息
	 */
	private void initUserInfo() {
		// A failed user-info load does nothing. On success the counts are loaded and a broadcast
		// is sent with this action. The subscription is kept so onDestroy can cancel it.
		Subscription subscription = CloudPersonInfoBz.initUserInfo(this, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {

			@Override
			public void onUserExternalInfoGetted(boolean isSuccess) {
				if (isSuccess) {
					getFormCenterCount();
					sendBroadcast(new Intent("com.nd.erp.UserInfoGetAction"));
				}
			}

			@Override
			public void onUidAndOidGetted(boolean isSuccess) {

			}
		});
        mCompositeSubscription.add(subscription);
	}
	
	/**
	 * 初始化用于模拟顶部长版、短版的动画
	 */
	private void initTopAnim() {
		// The top bar moves between 110dp and 48dp and the menu between 44dp and 0, converted to
		// pixels. onLoadFinished drives the top, and the search mode methods drive the menu.
		mTopUpAndDownAnim = new UpAndDownAnim(mLlytTop, (int)BaseHelper.dip2px(EsopHomeActivity.this, 110),
				(int)BaseHelper.dip2px(EsopHomeActivity.this, 48));
        mTopUpAndDownAnim.setIsMaxHeight(true);
		mTopUpAndDownAnim.setAnimTime(ANIMTIME);
		titleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_text);
		
		mMenuUpAndDownAnim = new UpAndDownAnim(mLlytMenu, (int)BaseHelper.dip2px(EsopHomeActivity.this, 44), 0);
		mMenuUpAndDownAnim.setAnimTime(ANIMTIME);
        mMenuUpAndDownAnim.setIsMaxHeight(true);
	}

	/**
	 * 初始化所有控件
	 */
	private void findViews() {
		mRlytOrderCenter = (RelativeLayout) findViewById(R.id.rlyt_orderCenter);
		mRlytApprovalOrder = (RelativeLayout) findViewById(R.id.rlyt_approvalOrder);
		mRlytMyApply = (RelativeLayout) findViewById(R.id.rlyt_myApply);
		mRlytSendOrder = (RelativeLayout) findViewById(R.id.rlyt_sendOrder);
		
		mTvApprovalOrder = (TextView) findViewById(R.id.tv_approvalOrder);
		mTvMyApply = (TextView) findViewById(R.id.tv_myApply);
		mTvSendOrder = (TextView) findViewById(R.id.tv_sendOrder);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mLlytTop = (LinearLayout) findViewById(R.id.llyt_top);
		mIvShortTopSearch = (ImageView) findViewById(R.id.iv_shortTopSearch);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvBee = (ImageView) findViewById(R.id.iv_bee);
		mLlytMenu = (LinearLayout) findViewById(R.id.llyt_menu);
		mLlytContainer = (LinearLayout) findViewById(R.id.llyt_container);
		keyboardListenLinearLayout = (KeyboardListenLinearLayout) findViewById(R.id.keyboardListenerLayout);
	}

	@Override
	public void onClick(View v) {
		// The selected flags are reset on every tab click, but the fragment is swapped only when
		// the tab differs from mCurFragmentId. Leaving the form center always attaches the load
		// listener; for example, form center to approval posts (approval, true). Moving between
		// the other tabs posts without it; for example, approval to my apply posts (myApply,
		// false).
		int id = v.getId();
		if(id == R.id.rlyt_approvalOrder){
			mRlytApprovalOrder.setSelected(true);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(false);
			if(mCurFragmentId != id){
				if(mCurFragmentId == R.id.rlyt_orderCenter){
					changeToShortTop(id);
				}else{
					sendChangeFragmentMsg(id, false);
				}
				mCurFragmentId = id;
			}
		}else if(id == R.id.rlyt_myApply){
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(true);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(false);	
			if(mCurFragmentId != id){
				if(mCurFragmentId == R.id.rlyt_orderCenter){
					changeToShortTop(id);
				}else{
					sendChangeFragmentMsg(id, false);
				}
				mCurFragmentId = id;
			}
		}else if(id == R.id.rlyt_orderCenter){
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(true);
			mRlytSendOrder.setSelected(false);
			if(mCurFragmentId != id){
				changeToLongTop(id);
				mCurFragmentId = id;
			}
		}else if(id == R.id.rlyt_sendOrder){
			mRlytApprovalOrder.setSelected(false);
			mRlytMyApply.setSelected(false);
			mRlytOrderCenter.setSelected(false);
			mRlytSendOrder.setSelected(true);
			if(mCurFragmentId != id){
				if(mCurFragmentId == R.id.rlyt_orderCenter){
					changeToShortTop(id);
				}else{
					sendChangeFragmentMsg(id, false);
				}
				mCurFragmentId = id;
			}
		}else if(id == R.id.iv_back){
			finish();
		}else if(id == R.id.iv_shortTopSearch){
			// Toggles the search mode: modes 1 and 3 enter it, and mode 2 leaves it.
			if(mMode != 2){
				changeToSearchMode();
			}else{
				changeToGeneralMode();
			}
		}
	}
	
	/**
	 * 取消搜索模式
	 */
	private void changeToGeneralMode() {
		// Resets the title and runs the menu's down animation, the reverse of the up animation
		// started in changeToSearchMode. It then tells the container's fragment to leave search
		// mode.
		mTvTitle.setText("ESOP");
		mMenuUpAndDownAnim.startDownAnim(0);
		((EsopBaseFragment)getSupportFragmentManager().findFragmentById(R.id.llyt_container)).changeToGeneralMode();
		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_search);
		mMode = 1;
	}

	/**
	 * 切换到搜索模式
	 */
	private void changeToSearchMode() {
		// The menu animates only when coming from mode 1. From mode 3 it is left as the previous
		// search left it.
		if(mMode == 1){
			mMenuUpAndDownAnim.startUpAnim(0);
		}
		// On the form center tab the title is left unchanged.
		if(mCurFragmentId == R.id.rlyt_approvalOrder){
			mTvTitle.setText(tipMyApproval);
		}else if(mCurFragmentId == R.id.rlyt_myApply){
			mTvTitle.setText(tipMyApply);
		}else if(mCurFragmentId == R.id.rlyt_sendOrder){
			mTvTitle.setText(tipMySend);
		}
		
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.llyt_container);
		// The call is made only when the container holds an EsopBaseFragment.
		if(fragment instanceof EsopBaseFragment){
			((EsopBaseFragment)fragment).changeToSearchMode();
		}
		mIvShortTopSearch.setImageResource(R.drawable.selector_esop_top_cancel);
		mMode = 2;
	}

	/**
	 * 切换Fragment
	 * @param id  Fragment页的id
	 */
	private void changeFragment(int id, boolean needLoadFinishListener) {
		// Each branch replaces the container with a new fragment. The three list tabs also receive
		// their badge text as the initial count and this activity as the search-result listener.
		// The load listener is passed only when requested, otherwise null. commitAllowingStateLoss
		// lets the commit run even after the activity state is saved.
		EsopFragment.OnLoadListener onLoadListener = null;
		if(needLoadFinishListener){
			onLoadListener = this;
		}
		if(id == R.id.rlyt_orderCenter){		
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			EsopFormCenterFragment esopFormCenterFragment = EsopFormCenterFragment.newInstance(onLoadListener);
			fragmentTransaction.replace(R.id.llyt_container, esopFormCenterFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}else if(id == R.id.rlyt_approvalOrder){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			EsopApprovalFormFragment esopApprovalFormFragment = EsopApprovalFormFragment.newInstance(mTvApprovalOrder.getText().toString(), onLoadListener, this);
			fragmentTransaction.replace(R.id.llyt_container, esopApprovalFormFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}else if(id == R.id.rlyt_myApply){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			EsopMyApplyFormFragment esopMyApplyFormFragment = EsopMyApplyFormFragment.newInstance(mTvMyApply.getText().toString(), onLoadListener, this);
			fragmentTransaction.replace(R.id.llyt_container, esopMyApplyFormFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}else if(id == R.id.rlyt_sendOrder){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			EsopSendFormFragment esopSendFormFragment = EsopSendFormFragment.newInstance(mTvSendOrder.getText().toString(), onLoadListener, this);
			fragmentTransaction.replace(R.id.llyt_container, esopSendFormFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press (no repeat) on the form center tab, the event is consumed if the
		// fragment hid its search layout. Otherwise default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(mCurFragmentId == R.id.rlyt_orderCenter){
				EsopFormCenterFragment esopFormCenterFragment = (EsopFormCenterFragment) getSupportFragmentManager().findFragmentById(R.id.llyt_container);
				if(esopFormCenterFragment.hideSearchLay()){
					return true;
				}
			}			
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 切换到短顶部
	 * @param id  当前显示的Fragment的id
	 */
	private void changeToShortTop(int id) {
		// Identical to changeToLongTop: both post a switch with the load listener attached.
		sendChangeFragmentMsg(id, true);
	}

	/**
	 * 切换到长顶部
	 * @param id 当前显示的Fragment的id
	 */
	private void changeToLongTop(int id) {
		sendChangeFragmentMsg(id, true);
	}

    /**
     * 将获取到的审批单、抄送单、我的申请单个数对应的放在该结构顶部的那3个TextView上
     */
    public void getFormCenterCount() {
        // An HTTPException yields null, and the finally block still emits onNext and onCompleted,
        // so the observer gets null and leaves the badges untouched. onError is ignored. The work
        // runs on the IO scheduler and the result is delivered on the main thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<FormCenterCount>() {
            @Override
            public void call(Subscriber<? super FormCenterCount> subscriber) {
                FormCenterCount formCenterCount = null;
                try {
                    formCenterCount = EsopGetBz.getFormCenterCount();
                } catch (HTTPException e) {
                    formCenterCount = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(formCenterCount);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FormCenterCount>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onNext(FormCenterCount finalFormCenterCount) {
                        // A zero count clears the badge text and hides the badge; for example, an
                        // undone count of 3 shows "3" on the approval badge. The empty text
                        // matters because setFragmentCount reads these texts back.
                        if (null != finalFormCenterCount) {
                            if (finalFormCenterCount.getFormSelfUnDoneCount() != 0) {
                                mTvApprovalOrder.setText("" + finalFormCenterCount.getFormSelfUnDoneCount());
                                mTvApprovalOrder.setVisibility(View.VISIBLE);
                            } else {
                                mTvApprovalOrder.setText("");
                                mTvApprovalOrder.setVisibility(View.INVISIBLE);
                            }
                            if (finalFormCenterCount.getFormSelfUnFinishCount() != 0) {
                                mTvMyApply.setText("" + finalFormCenterCount.getFormSelfUnFinishCount());
                                mTvMyApply.setVisibility(View.VISIBLE);
                            } else {
                                mTvMyApply.setText("");
                                mTvMyApply.setVisibility(View.INVISIBLE);
                            }
                            if (finalFormCenterCount.getFormSelfUnReadCount() != 0) {
                                mTvSendOrder.setText("" + finalFormCenterCount.getFormSelfUnReadCount());
                                mTvSendOrder.setVisibility(View.VISIBLE);
                            } else {
                                mTvSendOrder.setText("");
                                mTvSendOrder.setVisibility(View.INVISIBLE);
                            }
                            // Runs after all three badges are updated so the visible fragment gets
                            // the fresh value.
                            setFragmentCount();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
	 * 设置当前Fragment显示的数量
	 */
	private void setFragmentCount() {
		// On the form center tab the count stays "", since only the three list tabs have badges.
		String count = "";
		if(mCurFragmentId == R.id.rlyt_approvalOrder){
			count = mTvApprovalOrder.getText().toString();
		}else if(mCurFragmentId == R.id.rlyt_myApply){
			count = mTvMyApply.getText().toString();
		}else if(mCurFragmentId == R.id.rlyt_sendOrder){
			count = mTvSendOrder.getText().toString();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		if(fragmentManager != null){
			EsopFragment esopFragment = (EsopFragment) fragmentManager.findFragmentById(R.id.llyt_container);
			if(esopFragment != null){
				esopFragment.setCount(count);
			}
		}
	}

	
	@Override
	public void onKeyboardStateChanged(int kbState) {
		// Only state -3 on the form center tab reacts, by asking that fragment to show its search
		// layout; other states and tabs are ignored.
		if(kbState == -3 && mCurFragmentId == R.id.rlyt_orderCenter){
			FragmentManager fragmentManager = getSupportFragmentManager();
			if(fragmentManager != null){
				EsopFormCenterFragment esopFormCenterFragment = (EsopFormCenterFragment) fragmentManager.findFragmentById(R.id.llyt_container);
				if(esopFormCenterFragment != null){
					esopFormCenterFragment.showSearchlay();
				}
			}
		}
	}

	@Override
	public void onLoadFinished(int loadState) {
		// Load state 0 swaps the title and search icon for the bee image and runs the top's down
		// animation; any other state reverses that and runs the up animation. The visibility
		// checks stop repeated calls from restarting the animations.
		if(loadState == 0){
			if(mTvTitle.getVisibility() == View.VISIBLE){
				mTvTitle.setVisibility(View.INVISIBLE);
				mIvShortTopSearch.setVisibility(View.INVISIBLE);
				mIvBee.setVisibility(View.VISIBLE);
				mTvTitle.clearAnimation();
				mIvBee.startAnimation(titleAnimation);
				mTopUpAndDownAnim.startDownAnim(0);
			}
		}else{
			if(mTvTitle.getVisibility() == View.INVISIBLE ){
				mIvShortTopSearch.setVisibility(View.VISIBLE);
				mTvTitle.setVisibility(View.VISIBLE);
				mIvBee.setVisibility(View.INVISIBLE);
				mIvBee.clearAnimation();
				mTvTitle.startAnimation(titleAnimation);
				mTopUpAndDownAnim.startUpAnim(0);
			}
		}
	}
	/**
	 * Message what 0 carries the tab id in arg1, and arg2 is 1 when the load listener should be
	 * attached. After each swap the counts are loaded again so the new fragment gets its count.
	 */
	@SuppressLint("HandlerLeak")
	@SuppressWarnings("HandlerLeak")
	private Handler changeFragmentHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				int id = msg.arg1;
				if(msg.arg2 == 1){
					changeFragment(id, true);
				}else{
					changeFragment(id, false);
				}
				getFormCenterCount();
			}
		}
	};

	private void sendChangeFragmentMsg(int id, boolean loadListen) {
		// Dropping pending switches means rapid taps apply only the last tab. The switch runs on a
		// later pass of the main loop rather than inside the click.
		changeFragmentHandler.removeMessages(0);
		android.os.Message msg = changeFragmentHandler.obtainMessage(0);
		msg.arg1 = id;
		if(loadListen){
			msg.arg2 = 1;
		}else{
			msg.arg2 = 0;
		}
		changeFragmentHandler.sendMessage(msg);
	}

	/**
	 * Only the form center tab reacts: its fragment is rebuilt with this activity as the load
	 * listener, and other tabs ignore the broadcast.
	 */
	private BroadcastReceiver mCollectChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.android.esop.collectformChangeAction")) {
				if(mCurFragmentId == R.id.rlyt_orderCenter){
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					EsopFormCenterFragment esopFormCenterFragment = EsopFormCenterFragment.newInstance(EsopHomeActivity.this);
					fragmentTransaction.replace(R.id.llyt_container, esopFormCenterFragment);
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
        // Clearing unsubscribes pending requests so their callbacks no longer update views after
        // the activity is destroyed.
        mCompositeSubscription.clear();
		unregisterReceiver(mCollectChangeReceiver);
		super.onDestroy();
	}
}
