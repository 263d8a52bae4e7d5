package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloudoffice.announcement.adapter.AnnounceSearchAdapter;
import com.nd.cloudoffice.announcement.adapter.SearchItemAdapter;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.sqlite.BizDatabaseHelper;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.announcement.view.XEditText;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * title: 搜索
 */
public class AnnounceSearchActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These views are looked up in loadIntent() through initView(), so fillHistoryData() and
	 * setOperEvent() both depend on loadIntent() having run first.
	 */
	private XEditText xeSearch;
	private ImageView ivDelete, searchIcon;
	private ListView searchPromptView;
	private SearchItemAdapter searchItemadapter;
	private AnnounceSearchAdapter searchAdapter;
	private LinearLayout ivBack, lsearchPrompt, historyView;
	private TextView emptyView;
	private GridView searchWords;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.announce_search);
	}

	@Override
	protected void loadIntent() {
		initView();
	}

	@Override
	protected void bindViews() {

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// The history onNext() calls searchItemadapter, which is only created in setOperEvent().
		// The result must therefore not be delivered before setListener() has run.
		fillHistoryData();
	}

	@Override
	protected void setListener() {
		setOperEvent();
	}

	private void initView() {
		ivBack = (LinearLayout) this.findViewById(R.id.back);
		xeSearch = (XEditText) this.findViewById(R.id.xe_search);
		ivDelete = (ImageView) this.findViewById(R.id.delete_text);
		searchIcon = (ImageView) this.findViewById(R.id.search_icon);
		searchPromptView = (ListView) this.findViewById(R.id.search_prompt_list);
		lsearchPrompt = (LinearLayout) this.findViewById(R.id.lly_search_prompt);
		historyView = (LinearLayout) this.findViewById(R.id.historyView);
		emptyView = (TextView) this.findViewById(R.id.list_empty);
		searchWords = (GridView) this.findViewById(R.id.search_words);
	}

	private void setOperEvent() {
		searchItemadapter = new SearchItemAdapter(this, new ArrayList<String>());
		searchWords.setAdapter(searchItemadapter);
		ivBack.setOnClickListener(this);
		searchWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				List<String> words = searchItemadapter.mData;
				if (Utils.notEmpty(words)) {
					String w = words.get(position);
					// Setting the text fires onTextChanged(), which starts a search for the tapped
					// history word.
					xeSearch.setText(w);
					xeSearch.setSelection(w.length());

				}
			}

		});
		xeSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text that is empty after trimming shows the history panel. Any other change
				// starts a new request for page 1 with the untrimmed text.
				final String text = xeSearch.getText().toString();
				if ("".equals(text.trim())) {
					ivDelete.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
					lsearchPrompt.setVisibility(View.GONE);
					fillHistoryData();
				} else {
					searchIcon.setVisibility(View.GONE);
					ivDelete.setVisibility(View.VISIBLE);
					Subscriber subscriber = new Subscriber<List<Announcement>>() {

						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							ToastHelper.displayToastShort(
									AnnounceSearchActivity.this, e.getMessage());
						}

						@Override
						public void onNext(List<Announcement> result) {
							if (!text.equals(xeSearch.getText().toString())) {
								return;
							}

							historyView.setVisibility(View.GONE);
							lsearchPrompt.setVisibility(View.VISIBLE);
							if (Utils.notEmpty(result)) {
								searchPromptView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								// The adapter is created once and then reused; later results swap
								// its list and keyword in place.
								if (searchAdapter == null) {
									searchAdapter = new AnnounceSearchAdapter(
											AnnounceSearchActivity.this,
											result, text);
									searchPromptView
											.setAdapter(searchAdapter);
								} else {
									searchAdapter.mData = result;
									searchAdapter.notifyDataSetChanged();
									searchAdapter.keyword = text;
								}
							} else {
								searchPromptView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}

						}

					};
					Observable observable = Observable
							.create(new Observable.OnSubscribe<List<Announcement>>() {

								@Override
								public void call(
										Subscriber<? super List<Announcement>> subscriber) {

									try {
										Map<String, Object> params = new HashMap<String, Object>();
										params.put("currPage", 1);
										params.put("sKeyWord", text);
										// Users who are neither admins nor have department rules only see published ones
										if (!(CloudPersonInfoBz.isIsAdmin() || Helper
												.isNotEmpty(CloudPersonInfoBz
														.getDeptRules()))) {
											params.put("lState", 1);
										}
										List<Announcement> mData = AnnounceBz
												.getAnnouncementList(params);
										subscriber.onNext(mData);
										subscriber.onCompleted();
									} catch (Exception e) {
										e.printStackTrace();
										subscriber.onError(e);
									}

								}
							});
					toSubscribe(observable, subscriber);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The word is saved before the field is cleared, because addSearchWord() reads the
				// current text. Clearing also fires onTextChanged(), which itself reloads the
				// history.
				addSearchWord();
				xeSearch.setText("");
				fillHistoryData();
			}
		});
		searchPromptView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplication(),
						AnnounceDetailActivity.class);
				// The position indexes searchAdapter.mData, the list the result view is currently
				// showing.
				intent.putExtra("noticeId", searchAdapter.mData.get(position)
						.getId());
				startActivity(intent);
			}

		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// dispatchKeyEvent() sees both the key-down and key-up of Back, so addSearchWord() runs
		// twice per press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			addSearchWord();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.back) {
			// finish() only schedules teardown, so xeSearch can still be read by addSearchWord()
			// afterwards.
			finish();
			addSearchWord();
		}
	}

	/**
	 * Saves the current text to the search history. An empty field stores nothing, and the string
	 * is read on the calling thread before the insert runs in the background.
	 */
	private void addSearchWord() {
		final String searchWord = xeSearch.getText().toString();
		if (Utils.notEmpty(searchWord)) {
			ThreadUtil.runBackground(new Runnable() {

				@Override
				public void run() {

					BizDatabaseHelper.getInstance().insertSearchWord(
							searchWord);

				}
			});
		}
	}

	/**
	 * Hides the result list and reloads the saved words. An empty or missing list hides the whole
	 * history panel.
	 */
	private void fillHistoryData() {
		searchPromptView.setVisibility(View.GONE);
		Subscriber subscriber = new Subscriber<List<String>>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ToastHelper.displayToastShort(AnnounceSearchActivity.this,
						e.getMessage());
			}

			@Override
			public void onNext(List<String> result) {
				if (Utils.notEmpty(result)) {
					historyView.setVisibility(View.VISIBLE);
					searchItemadapter.updataList(result);
				} else {
					historyView.setVisibility(View.GONE);
				}

			}

		};
		Observable observable = Observable
				.create(new Observable.OnSubscribe<List<String>>() {

					@Override
					public void call(Subscriber<? super List<String>> subscriber) {

						try {
							List<String> mData = BizDatabaseHelper.getInstance()
									.querySearchWords();

							subscriber.onNext(mData);
							subscriber.onCompleted();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		toSubscribe(observable, subscriber);

	}

}
