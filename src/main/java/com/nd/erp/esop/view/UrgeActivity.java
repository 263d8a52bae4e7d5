/*
 * Screen that sends an urge for one form instance to one person, as typed text and/or an uploaded
 * voice recording. onCreate loads strings and views, then initComponent binds UploadFileService,
 * reads the target and form id from the intent and sets up a two-page pager whose fragments hold
 * the text. When the service connects, it is handed to the RecordWidget. onStart asks for audio
 * permission each time and passes the result to the widget. On submit, onClick reads the current
 * page's text plus the widget's uploaded file path, and urge sends them off the main thread;
 * onDestroy stops playback, unbinds and drops pending requests.
 */
package com.nd.erp.esop.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseSkinFragmentActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.entity.MessageResult;
import com.nd.erp.esop.entity.UrgeEntity;
import com.nd.erp.esop.fragment.EditFragment;
import com.nd.erp.esop.widget.RecordWidget;
import com.tbruyelle.rxpermissions.RxPermissions;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 催办页面
 */
public class UrgeActivity extends UmengBaseSkinFragmentActivity implements View.OnClickListener {

	/**
	 * Set only once the bound service connects; until then it stays null and the widget has not
	 * received it.
	 */
	private UploadFileService uploadFileService;

	private RoundImageView rIvHead;

	private LinearLayout mLlytMessage;

	private LinearLayout mLlytIM;

	private ViewPager mViewPager;

	/**
	 * MSG and IM equal the pager positions 0 and 1, and urge also sends the same value as the send
	 * type.
	 */
	private final int MSG = 0;

	private final int IM = 1;

	/**
	 * Starts at MSG to match the pager's initial page 0 and is changed only in onPageSelected, so
	 * tab clicks update it through setCurrentItem.
	 */
	private int mCurPage = MSG;

	/**
	 * Both come from intent extras and may be null; the avatar and name are only set when they are
	 * non-empty.
	 */
	private String urgePerson, urgePersonName;

	private String voucherCode;

	private EditFragment msgFragment;

	private EditFragment imFragment;

	private RecordWidget recordWidget;

	/**
	 * Holds the in-flight urge request so onDestroy can clear it and no result callback runs on a
	 * finished activity.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();;

	/**
	 * Messages loaded from resources in onCreate and used for toasts in onClick and onNext.
	 */
	private String recordFileUploading;

	private String urgeSuccess;

	private String contentInputTip;


	@Override
	protected void onStart() {
		// Runs before every permission request because onStart fires each time the screen becomes
		// visible, so the widget's flag follows the latest grant result.
		recordWidget.reSetVoicePermission();
		RxPermissions.getInstance(this)
			.request(Manifest.permission.RECORD_AUDIO)
			.subscribe(new Action1<Boolean>() {
				@Override
				public void call(Boolean aBoolean) {
					if(aBoolean) {
						recordWidget.setVoicePermission(true);
					} else {
						Toast.makeText(UrgeActivity.this, "您没有授权录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
						recordWidget.setVoicePermission(false);
					}
				}
			});
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, and findViews must run before initComponent,
		// which uses those views.
		setContentView(R.layout.activity_esop_urge);
		Resources r = getResources();
		recordFileUploading = r.getString(R.string.CloudEsop_RecordFileUploading);
		urgeSuccess = r.getString(R.string.CloudEsop_UrgeSuccess);
		contentInputTip = r.getString(R.string.CloudEsop_ContentInputTip);
		findViews();
		initComponent();
	}

	private void initComponent() {
		// Binding is asynchronous: the service reaches the widget later in serviceConnection, and
		// onDestroy undoes the binding.
		bindService(new Intent(this, UploadFileService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent = getIntent();
		urgePerson = intent.getStringExtra("LPerson");
		voucherCode = intent.getStringExtra("LFormInstanceId");
		urgePersonName = intent.getStringExtra("LPersonName");
		findViewById(R.id.llyt_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		if (!TextUtils.isEmpty(urgePerson)) {
			ImageLoaderUtil.displayImage(true, CloudPersonInfoBz.getHeadUrlByPersonId(urgePerson),
					R.drawable.cloudesop_esop_default_avatar, R.drawable.cloudesop_esop_default_avatar, rIvHead);
		}
		if (!TextUtils.isEmpty(urgePersonName)) {
			((TextView) findViewById(R.id.tv_name)).setText(urgePersonName);
		}
		// Two pages: 0 is the message page and 1 is the IM page. They pass 70 and 100 as "count".
		// instantiateItem stores each page's fragment, new or restored, in msgFragment or
		// imFragment, which onClick reads on submit.
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After recreation the FragmentManager returns restored fragments here without
				// calling getItem, so the fields are refreshed here and not only in getItem.
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				if (position == 1) {
					imFragment = (EditFragment) fragment;
				} else {
					msgFragment = (EditFragment) fragment;
				}
				return fragment;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment;
				switch (position) {
				case 0:
					msgFragment = new EditFragment();
					Bundle msgBundle = new Bundle();
					msgBundle.putInt("count", 70);
					msgFragment.setArguments(msgBundle);
					fragment = msgFragment;
					break;
				case 1:
					imFragment = new EditFragment();
					Bundle imBundle = new Bundle();
					imBundle.putInt("count", 100);
					imFragment.setArguments(imBundle);
					fragment = imFragment;
					break;
				// getCount is 2, so only positions 0 and 1 reach this switch; the default case
				// builds a message page.
				default:
					msgFragment = new EditFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("count", 70);
					msgFragment.setArguments(bundle);
					fragment = msgFragment;
					break;
				}
				return fragment;
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab highlight and mCurPage in step when the user swipes rather than
				// taps a tab.
				switch (position) {
				case 0:
					mLlytMessage.setSelected(true);
					mLlytIM.setSelected(false);
					mCurPage = MSG;
					break;
				case 1:
					mLlytMessage.setSelected(false);
					mLlytIM.setSelected(true);
					mCurPage = IM;
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Highlights the message tab to match page 0, since onPageSelected does not fire for the
		// initial page.
		mLlytMessage.setSelected(true);
		mLlytIM.setOnClickListener(this);
		mLlytMessage.setOnClickListener(this);

	}

	private void findViews() {
		mLlytMessage = (LinearLayout) findViewById(R.id.llyt_message);
		mLlytIM = (LinearLayout) findViewById(R.id.llyt_IM);
		rIvHead = (RoundImageView) findViewById(R.id.rIv_avatar);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		recordWidget = (RecordWidget) findViewById(R.id.record_widget);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.llyt_message) {
			mLlytMessage.setSelected(true);
			mLlytIM.setSelected(false);
			mViewPager.setCurrentItem(0);
		} else if (id == R.id.llyt_IM) {
			mLlytMessage.setSelected(false);
			mLlytIM.setSelected(true);
			mViewPager.setCurrentItem(1);
		} else if (id == R.id.llyt_back) {
			finish();
		} else if (id == R.id.tv_submit) {
			// Submit is refused while the widget reports an upload in progress, so a partly
			// uploaded recording is never sent.
			if (recordWidget.isUploading()) {
				ToastHelper.displayToastShort(this, recordFileUploading);
			} else {
				// Only the visible page's text is sent; text typed on the other page is ignored.
				String content = "";
				if (mCurPage == MSG) {
					content = msgFragment.getContent();
				} else if (mCurPage == IM) {
					content = imFragment.getContent();
				}
				String fileUrl = recordWidget.getUploadFilePath();
				// Either text or a recording is enough. For example, empty text with an uploaded
				// file still calls urge with content "".
				if (TextUtils.isEmpty(content) && TextUtils.isEmpty(fileUrl)) {
					ToastHelper.displayToastShort(this, contentInputTip);
				} else {
					urge(fileUrl, content);
				}
			}
		}
	}

	private void urge(String fileUrl, String content) {
		final UrgeEntity pmodel = new UrgeEntity();
		// The send type is the page index: 0 for the message page, 1 for the IM page.
		pmodel.setLSendType(mCurPage);

		// Each list holds one entry: the single target person and the recording path, which may be
		// empty when only text was given.
		ArrayList<String> LPerson = new ArrayList<>();
		ArrayList<String> SAddress = new ArrayList<>();
		LPerson.add(urgePerson);
		SAddress.add(fileUrl);
		pmodel.setSContent(content);
		pmodel.setLFormInstanceId(voucherCode);
		pmodel.setLPerson(LPerson);
		pmodel.setSAddress(SAddress);
		pmodel.setLtime(recordWidget.getPlayTime());

		// Emits exactly one value and then completes: the server result, or null when EsopBz.Urge
		// throws HTTPException.
		Observable<MessageResult> observable = Observable.create(new Observable.OnSubscribe<MessageResult>() {
			@Override
			public void call(Subscriber<? super MessageResult> subscriber) {
				MessageResult finalResult = null;
				try {
					finalResult = EsopBz.Urge(pmodel);
				} catch (HTTPException e) {
					finalResult = null;
					e.printStackTrace();
				} finally {
					subscriber.onNext(finalResult);
					subscriber.onCompleted();
				}
			}
		});
		// subscribeOn moves the blocking call to the io scheduler, and observeOn brings the result
		// back to the main thread for toasts and finish.
		Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<MessageResult>() {
					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(MessageResult finalResult) {
						if (finalResult != null) {
							// Code 1 means success, so the screen closes; any other code shows the
							// server's message and the user can edit and resubmit.
							if (finalResult.getCode() == 1) {
								ToastHelper.displayToastShort(UrgeActivity.this, urgeSuccess);
								UrgeActivity.this.finish();
							} else {
								ToastHelper.displayToastShort(UrgeActivity.this, finalResult.getMessage());
							}
						} else {
							// A null result comes from the HTTPException path and shows a network
							// error toast.
							ToastHelper.displayToastShort(UrgeActivity.this, "网络请求异常");
						}
					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	protected void onDestroy() {
		// Stops playback and unbinds first; clearing the subscriptions then stops any result from
		// reaching this activity.
		recordWidget.stopPlayRecorder();
		unbindService(serviceConnection);
		mCompositeSubscription.clear();
		super.onDestroy();
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Casts the binder to UpFileBinder to reach the service instance, which the widget
			// then uses for uploads.
			if (service != null) {
				UploadFileService.UpFileBinder binder = (UploadFileService.UpFileBinder) service;
				uploadFileService = binder.getService();
				recordWidget.setUploadFileService(uploadFileService);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
