package com.nd.cloudoffice.announcement.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AnnounceRecordAdapter;
import com.nd.cloudoffice.announcement.adapter.ViewPagerAdapter;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Person;
import com.nd.cloudoffice.announcement.entity.ResultData;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * @title: 公告已阅读和未阅读的详情
 * 
 */
public class AnnounceVisitRecordActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ivBack;
	private RadioGroup rgTab;
	private RadioButton rd1, rd2;
	private TextView tvTitle;
	private ViewPager viewPager;
	private Announcement ac;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.attachment_download_case);
	}

	@Override
	protected void loadIntent() {
		// initView() and processLogic() both dereference ac, so the intent must carry an
		// Announcement under "announcement" before bindViews() runs.
		ac = (Announcement) getIntent()
				.getSerializableExtra("announcement");
	}

	@Override
	protected void bindViews() {
		initView();
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// These labels are placeholders. Each page's onNext() replaces them with the label plus
		// its total.
		tvTitle.setText(ac.getTitle());
		rd1.setText(R.string.announce_has_look0);
		rd2.setText(R.string.announce_unlook0);
	}

	@Override
	protected void setListener() {
		setOperEvent();
	}

	private void initView() {
		ivBack = (LinearLayout) this.findViewById(R.id.back);
		tvTitle = (TextView) this.findViewById(R.id.title);
		viewPager = (ViewPager) this.findViewById(R.id.vPager);
		rd1 = (RadioButton) this.findViewById(R.id.tab_downloaded);
		rd2 = (RadioButton) this.findViewById(R.id.tab_undownload);
		viewPager.setCurrentItem(0);
		rgTab = (RadioGroup) this.findViewById(R.id.rg_tab);
		tvTitle.setText(ac.getTitle());
		rd1.setText(R.string.announce_has_look0);
		rd2.setText(R.string.announce_unlook0);
		List<View> views = new ArrayList<View>();
		// Page 0 holds readers (type 1) and page 1 holds non-readers (type 0). This matches the
		// tab-to-page mapping in setOperEvent() and onPageSelected().
		views.add(getDataView(1));
		views.add(getDataView(0));
		ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(vAdapter);
	}

	private void setOperEvent() {
		ivBack.setOnClickListener(this);
		rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tab_downloaded) {
					viewPager.setCurrentItem(0);

				} else if (checkedId == R.id.tab_undownload) {
					viewPager.setCurrentItem(1);

				}
			}

		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// setChecked() fires onCheckedChanged(), which selects the page already showing, so
			// the two listeners do not loop.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) findViewById(R.id.tab_downloaded))
						.setChecked(position == 0);
				((RadioButton) findViewById(R.id.tab_undownload))
						.setChecked(position == 1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.back) {
			finish();
		}

	}

	/**
	 * 
	 * @param type
	 *            阅读状态1，已阅读，0未阅读
	 * @return 列表页视图
	 */
	private View getDataView(final int type) {
		// Builds one page and starts its request at once, so both lists load as soon as initView()
		// builds the pager.
		View view = getLayoutInflater().inflate(R.layout.read_user_list,
				null);
		final LinearLayout loadingView = (LinearLayout) view
				.findViewById(R.id.lly_loading);
		final TextView emptyView = (TextView) view
				.findViewById(R.id.tv_empty);
		final GridView nsGridView = (GridView) view
				.findViewById(R.id.ns_gridview);
		Subscriber subscriber = new Subscriber<ResultData<List<Person>>>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				loadingView.setVisibility(View.GONE);
				ToastHelper.displayToastShort(
						AnnounceVisitRecordActivity.this, e.getMessage());
			}

			@Override
			public void onNext(ResultData<List<Person>> resultData) {
				// A null result is treated as a total of 0 with no people, which shows the empty
				// text.
				List<Person> pList = resultData == null ? null : resultData.getData();
				loadingView.setVisibility(View.GONE);
				if (1 == type) {
					// The count and a closing ")" are appended to the string resource.
					rd1.setText(getString(R.string.announce_has_look)+ (resultData == null ? 0 : resultData.getTotal())+ ")");

				} else {
					rd2.setText(getString(R.string.announce_unlook_pre)
							+ (resultData == null ? 0 : resultData.getTotal())
							+ ")");
				}
				if (Utils.notEmpty(pList)) {
					WindowManager wm = getWindowManager();
					@SuppressWarnings("deprecation")
					int screenWidth = wm.getDefaultDisplay().getWidth();
					AnnounceRecordAdapter adapter = new AnnounceRecordAdapter(
							AnnounceVisitRecordActivity.this, pList, type, screenWidth);
					nsGridView.setAdapter(adapter);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}

			}

		};
		Observable observable = Observable
				.create(new Observable.OnSubscribe<ResultData<List<Person>>>() {

					@Override
					public void call(
							Subscriber<? super ResultData<List<Person>>> subscriber) {

						try {
							ResultData<List<Person>> rData = AnnounceBz.getAcRecordList(2, ac.getId(),
									type, 1, ac.getVisibleRange(), 0);
							subscriber.onNext(rData);
							subscriber.onCompleted();
						} catch (Exception e) {
							e.printStackTrace();
							subscriber.onError(e);
						}

					}
				});
		toSubscribe(observable, subscriber);

		return view;
	}
}
