/*
 * Lets the user pick a subordinate and returns the choice to the calling activity as "name" and
 * "code" extras with RESULT_OK. Two tabs share the screen: a grid of frequent subordinates and a
 * paged list of all subordinates. A search popup can replace either tab's rows with keyword
 * results. Each load runs a static fetcher whose RxJava Observable does the HTTP work on the io
 * scheduler and delivers to a ProgressSubscriber on the main thread; before a new load starts, the
 * previous subscriber gets onCancelProgress. The tab, scroll and search handlers share searchType,
 * isSearch, the page counters and the loading flags, and these decide which request the scroll
 * listener makes next.
 */
package com.nd.erp.todo.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;
import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.AllSubordinateAdapter;
import com.nd.erp.todo.adapter.OftenSubordinateAdapter;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnSubordinate;

import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectSubordinate extends BaseActivity {
	private ImageView imgBack;
	private ImageView imgMyHead;
	private TextView txtMyName;
	private ImageView imgSearch;
	private TextView txtSearchTitle;
	private RadioButton rdoOften;
	private RadioButton rdoAll;
	private GridView gvPersonOftenList;
	private ListView lvPersonAllList;
	Button confirmButton;
	Button cancelButton;

	OftenSubordinateAdapter oftenAdapter;
	List<EnSubordinate> oftenList;
	AllSubordinateAdapter allAdapter;
	/**
	 * Stops overlapping page requests for the all list: it is set before a request and cleared in
	 * that request's onNext or onError.
	 */
	boolean isLoading_all = false;
	boolean isLoading_search = false;
	/**
	 * Page counters start at 1. The scroll listener increments before it requests, and the error
	 * handlers step back so the failed page is asked for again. Example: page 3 fails, allPage
	 * goes back to 2, and the next bottom-of-list scroll requests 3 again.
	 */
	int allPage = 1;
	int searchPage = 1;
	/**
	 * True while keyword results are shown; it routes scroll paging to the search instead of the
	 * all list. Any tab click clears it.
	 */
	boolean isSearch = false;
	/**
	 * "1" for the frequent tab and "0" for the all tab; the same value is sent as the search
	 * category, so a search covers whichever tab is active.
	 */
	private String searchType = "1";

	/**
	 * Views must be looked up before initControls wires their listeners and starts the first
	 * frequent-list load.
	 */
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mainView = mInflater.inflate(R.layout.erp_todo_select_subordinate,
				null);
		setContentView(mainView);
		findControls();
		initControls();
	}

	private void findControls() {
		imgBack = (ImageView) findViewById(R.id.im_back);
		imgMyHead = (ImageView) findViewById(R.id.imgMyHead);
		txtMyName = (TextView) findViewById(R.id.txtMyName);
		imgSearch = (ImageView) findViewById(R.id.imgSearch);
		txtSearchTitle = (TextView) findViewById(R.id.txtSearchTitle);
		rdoOften = (RadioButton) findViewById(R.id.rdoOften);
		rdoAll = (RadioButton) findViewById(R.id.rdoAll);
		gvPersonOftenList = (GridView) findViewById(R.id.gvPersonOftenList);
		lvPersonAllList = (ListView) findViewById(R.id.lvPersonAllList);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
	}

	private void initControls() {
		// On a cloud server the avatar is looked up by the UC ID mapped from the company and
		// person IDs parsed as longs; otherwise the head image is loaded by the current user ID,
		// with a default portrait.
		if (TodoContext.isCloudServerUrl()) {
			ImagesLoader.getInstance(getApplication()).displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()),Long.parseLong(CloudPersonInfoBz.getPersonId())), imgMyHead);
		}else{
			HeadImageLoader.displayHead(UserWrapper.getCurrentUserId(),
					R.drawable.cloudoffice_default_portrait, imgMyHead);
		}

		// The back image goes through btnClick, which returns the current user as the selection.
		imgBack.setOnClickListener(btnClick);

		txtMyName.setText(UserWrapper.getCurrentUserName());

		rdoOften.setOnClickListener(tabClick);
		rdoAll.setOnClickListener(tabClick);

		imgSearch.setOnClickListener(btnClick);

		lvPersonAllList.setOnScrollListener(scrollListener);

		// Tapping a frequent subordinate returns its name and code at once and closes the screen.
		gvPersonOftenList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowid) {
						EnSubordinate selectSubordinate = (EnSubordinate) parent
								.getAdapter().getItem(position);
						Intent intent = new Intent();
						intent.putExtra("name", selectSubordinate.getName());
						intent.putExtra("code", selectSubordinate.getCode());
						SelectSubordinate.this.setResult(Activity.RESULT_OK,
								intent);
						SelectSubordinate.this.finish();
					}
				});

		// Same result contract as the grid, reading the item through
		// AllSubordinateAdapter.getItem.
		lvPersonAllList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowid) {
				EnSubordinate selectSubordinate = ((AllSubordinateAdapter) parent
						.getAdapter()).getItem(position);
				Intent intent = new Intent();
				intent.putExtra("name", selectSubordinate.getName());
				intent.putExtra("code", selectSubordinate.getCode());
				SelectSubordinate.this.setResult(Activity.RESULT_OK, intent);
				SelectSubordinate.this.finish();
			}
		});

		confirmButton.setOnClickListener(btnClick);
		cancelButton.setOnClickListener(btnClick);

		// The frequent tab is the starting view, so its list is loaded right away.
		getOftenSubordinateList();
	}

	/**
	 * Search text captured when the popup's search button is pressed; every later search page
	 * reads it again.
	 */
	String keyword;

	private View.OnClickListener btnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The back image reaches this branch and returns the current user's own name and ID as
			// the chosen subordinate.
			if (v.getId() == R.id.imgMyHead || v.getId() == R.id.txtMyName
					|| v.getId() == R.id.im_back) {
				Intent intent = new Intent();
				intent.putExtra("name", UserWrapper.getCurrentUserName());
				intent.putExtra("code", UserWrapper.getCurrentUserId());

				SelectSubordinate.this.setResult(Activity.RESULT_OK, intent);
				SelectSubordinate.this.finish();
			} else if (v.getId() == R.id.imgSearch) {
				getSearchPopupWindow();
			} else if (v.getId() == R.id.confirm) {
				// Confirm hands the all-list changes to the adapter with a callback that clicks
				// the frequent tab, which reloads the frequent grid.
				if (allAdapter != null) {
					allAdapter.submitChange(new Runnable() {

						@Override
						public void run() {
							findViewById(R.id.rdoOften).performClick();
						}
					});
				}
			} else if (v.getId() == R.id.cancel) {
				// Cancel resets the adapter and binds the confirm button to it again.
				if (allAdapter != null) {
					allAdapter.reset();
					allAdapter.setCountButton(confirmButton);
				}
			}
		}
	};

	private View.OnClickListener tabClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tab discards its adapter so the next result builds a new one instead of
			// appending to old rows.
			if (v.getId() == R.id.rdoOften) {
				gvPersonOftenList.setVisibility(View.VISIBLE);
				((View) lvPersonAllList.getParent()).setVisibility(View.GONE);
				searchType = "1";
				oftenAdapter = null;
				getOftenSubordinateList();
			} else if (v.getId() == R.id.rdoAll) {
				gvPersonOftenList.setVisibility(View.GONE);
				((View) lvPersonAllList.getParent()).setVisibility(View.VISIBLE);
				searchType = "0";
				// Set before the first page is requested so the scroll listener does not ask for
				// page 2 while page 1 is still loading. The flag is cleared in onNext or onError.
				isLoading_all = true;
				allPage = 1;
				allAdapter = null;
				getAllSubordinateList();
			}

			// Any tab click leaves search mode, so later scroll paging goes back to the all list.
			isSearch = false;
			txtSearchTitle.setVisibility(View.GONE);
		}
	};

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// An empty list gives 0 + 0 == 0, which would pass the bottom check below and keep
			// requesting pages.
			if (totalItemCount == 0)
				return;
			// Reached the bottom of the list: load the next page
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				// Example: rows 10 to 14 visible out of 15 gives 10 + 5 == 15, so the next page is
				// requested. Search paging takes priority. The all list pages only outside search
				// and on its own tab. The loading flags stop repeated calls while the bottom stays
				// in view.
				if (isSearch && !isLoading_search) {
					searchPage++;
					isLoading_search = true;
					getSearchSubordinateList();
				} else
					if (!isSearch && "0".equals(searchType) && !isLoading_all) {
					allPage++;
					isLoading_all = true;
					getAllSubordinateList();
				}
			}
		}
	};

	/**
	 * Subscriber of the most recent load of any kind. Each getter cancels it before storing its
	 * own, so only the latest load keeps its progress.
	 */
	private ProgressSubscriber<List<EnSubordinate>> mLastSubordinateListSubscriber;

	private void getOftenSubordinateList() {
		SubscriberOnNextListener<List<EnSubordinate>> onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {

			@Override
			public void onNext(List<EnSubordinate> o) {
				// Null results are ignored. A non-null list replaces oftenList and rebuilds the
				// grid, so the cached list and then the server list each redraw it.
				if (o != null) {
					oftenList = o;
					updateOftenUI();
				}
			}
		};

		SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}
		};

		// Must run before the field is reassigned, because the field is the only reference to the
		// previous subscriber kept here.
		cancelLastSubordinateList();
		mLastSubordinateListSubscriber = new ProgressSubscriber<List<EnSubordinate>>(
				false, true, onNextListener, onErrorListener,
				SelectSubordinate.this);

		new FetchOftenSubordinate().execute(mLastSubordinateListSubscriber);
	}

	/**
	 * Static, so the background work holds no implicit reference to the activity; the subscriber
	 * is its only link back.
	 */
	static class FetchOftenSubordinate {

		// Emits the locally cached list first, then the list fetched from the server
		void execute(Subscriber<List<EnSubordinate>> subscriber) {
			// The cache read and network call run on the io scheduler and results arrive on the
			// main thread. onTerminateDetach drops the subscriber reference once the stream ends
			// or is unsubscribed.
			Observable
					.create(new Observable.OnSubscribe<List<EnSubordinate>>() {
						@Override
						public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
							String OftenSubordinateList = BzUserKeyPairConfig
									.getUserKeyPairConfigForCurrentUser(
											"OftenSubordinateList", "");
							// The cache is a per-user JSON array; an empty string means nothing is
							// cached and nothing is emitted here.
							if (!TextUtils.isEmpty(OftenSubordinateList)) {
								List<EnSubordinate> oftenList = JSONHelper
										.deserializeArray(EnSubordinate.class,
												OftenSubordinateList);
								subscriber.onNext(oftenList);
							}

							String url = SysContext.getServerUrl("ToDoList",
									"getToDoList_UsuallySubordinates");
							HttpParams httpParams = new HttpParams();
							httpParams.add("userID",
									UserWrapper.getCurrentUserId());
							httpParams.add("top", String.valueOf(20));
							try {
								List<EnSubordinate> oftenList = CloudBizJSONRequest
										.sendForEntityList(url, httpParams,
												EnSubordinate.class);

								// A null or empty server list returns without emitting, saving or
								// completing, so any cached list already shown stays in place.
								if (oftenList == null || oftenList.size() == 0) {
									return;
								}
								// The fresh list is shown first and then saved as JSON, so the
								// next opening shows it straight from the cache.
								subscriber.onNext(oftenList);
								BzUserKeyPairConfig
										.setUserKeyPairConfigForCurrentUser(
												"OftenSubordinateList",
												JSONHelper.serialize(oftenList));
							} catch (Exception e) {
								// A failure goes to onError after any cached list was already
								// shown.
								e.printStackTrace();
								subscriber.onError(e);
							}

							subscriber.onCompleted();
						}
					}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.onTerminateDetach().subscribe(subscriber);
		}
	}

	private void getAllSubordinateList() {
		SubscriberOnNextListener<List<EnSubordinate>> onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {
			@Override
			public void onNext(List<EnSubordinate> o) {
				// Cleared first, even for a null result, so paging can continue.
				isLoading_all = false;
				if (o != null) {
					updateAllUI(o);
				}
			}
		};

		SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				isLoading_all = false;
				// Stepping back only above 1 keeps the counter at 1 or more; a failed first page
				// stays at 1.
				if (allPage != 1) {
					allPage--;
				}
			}
		};

		cancelLastSubordinateList();
		mLastSubordinateListSubscriber = new ProgressSubscriber<List<EnSubordinate>>(
				false, true, onNextListener, onErrorListener,
				SelectSubordinate.this);
		// allPage is passed by value, so later increments do not change this request.
		new FetchAllSubordinate().execute(allPage,
				mLastSubordinateListSubscriber);
	}

	static class FetchAllSubordinate {

		void execute(int allPage, Subscriber<List<EnSubordinate>> subscriber) {
			Observable.create(
					new Observable.OnSubscribe<List<EnSubordinate>>() {
						@Override
						public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
							try {
								String url = SysContext.getServerUrl(
										"ToDoList",
										"getToDoList_AllSubordinates");
								HttpParams httpParams = new HttpParams();
								httpParams.add("userID",
										UserWrapper.getCurrentUserId());
								httpParams.add("page",
										String.valueOf(allPage));

								List<EnSubordinate> allList = CloudBizJSONRequest
										.sendForEntityList(url, httpParams,
												EnSubordinate.class);
								// The list is passed on even when null; the activity's onNext
								// skips a null list.
								subscriber.onNext(allList);
							} catch (final Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}

							subscriber.onCompleted();
						}
					}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.onTerminateDetach().subscribe(subscriber);
		}
	}

	private void getSearchSubordinateList() {
		// Field values are copied to finals so the request and its onNext use the state at call
		// time, even if a tab switch or new search changes the fields before the response arrives.
		final String _keyword = keyword;
		final String _searchType = searchType;
		final int _searchPage = searchPage;

		SubscriberOnNextListener<List<EnSubordinate>> onNextListener = new SubscriberOnNextListener<List<EnSubordinate>>() {

			@Override
			public void onNext(List<EnSubordinate> o) {
				isLoading_search = false;
				txtSearchTitle.setVisibility(View.VISIBLE);
				// Frequent results replace the grid whole. All-list results go through
				// updateAllUI, which builds a new adapter for page 1 (the search button cleared
				// it) and appends later pages.
				if ("1".equals(_searchType)) {
					oftenList = o;
					updateOftenUI();
				} else if ("0".equals(_searchType)) {
					updateAllUI(o);
				}
			}
		};

		SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				isLoading_search = false;
				// Uses the field, not the snapshot, to undo the scroll listener's increment.
				if (searchPage != 1) {
					searchPage--;
				}
			}
		};

		cancelLastSubordinateList();
		mLastSubordinateListSubscriber = new ProgressSubscriber<List<EnSubordinate>>(
				false, true, onNextListener, onErrorListener, SelectSubordinate.this);
		new SearchSubordinate().execute(_keyword, _searchType, _searchPage,
				mLastSubordinateListSubscriber);
	}

	/**
	 * Same pattern as the other fetchers, with keyword, category and page fixed by the caller.
	 */
	static class SearchSubordinate {

		void execute(final String keyword, final String searchType,
				final int searchPage, Subscriber<List<EnSubordinate>> subscriber) {
			Observable.create(
					new Observable.OnSubscribe<List<EnSubordinate>>() {
						@Override
						public void call(Subscriber<? super List<EnSubordinate>> subscriber) {
							try {
								String url = SysContext
										.getServerUrl("ToDoList",
												"getToDoList_SearchSubordinates");
								HttpParams httpParams = new HttpParams();
								httpParams.add("userID",
										UserWrapper.getCurrentUserId());
								httpParams.add("key", keyword);
								httpParams.add("cate", searchType);
								httpParams.add("page",
										String.valueOf(searchPage));

								List<EnSubordinate> searchList = CloudBizJSONRequest
										.sendForEntityList(url, httpParams,
												EnSubordinate.class);
								subscriber.onNext(searchList);
							} catch (final Exception e) {
								e.printStackTrace();
								subscriber.onError(e);
							}

							subscriber.onCompleted();
						}
					}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.onTerminateDetach().subscribe(subscriber);
		}
	}

	/**
	 * The field is null before the first load, so the first call does nothing here.
	 */
	private void cancelLastSubordinateList() {
		if (mLastSubordinateListSubscriber != null) {
			mLastSubordinateListSubscriber.onCancelProgress();
		}
	}

	/**
	 * Always builds a new adapter, so each result replaces the grid rather than adding to it.
	 */
	private void updateOftenUI() {
		oftenAdapter = new OftenSubordinateAdapter(this, oftenList);
		gvPersonOftenList.setAdapter(oftenAdapter);
	}

	private void updateAllUI(List<EnSubordinate> list) {
		// A null adapter, left by a tab click or a search, marks a first page: a new adapter is
		// built and tied to the confirm button. Otherwise the rows are appended and the view
		// refreshed, as for page 2 onward.
		if (allAdapter == null) {
			allAdapter = new AllSubordinateAdapter(this, list);
			allAdapter.setCountButton(confirmButton);
			lvPersonAllList.setAdapter(allAdapter);
		} else {
			allAdapter.addList(list);
			allAdapter.notifyDataSetChanged();
		}
	}

	PopupWindow mPopupWindow;
	private EditText txtKeyword;

	private void getSearchPopupWindow() {
		// The popup is built once and reused; each reopening clears the typed text and the stored
		// keyword.
		if (mPopupWindow != null) {
			txtKeyword.setText("");
			keyword = "";
			mPopupWindow.showAsDropDown(imgSearch, 0, 20);
			mPopupWindow.update();
		} else {
			LayoutInflater mInflater = LayoutInflater.from(this);
			View moreView = mInflater.inflate(
					R.layout.erp_todo_popup_window_search, null);

			// Measured at exactly the screen width with unbounded height, so the popup can take
			// the layout's measured size.
			moreView.measure(
					View.MeasureSpec.makeMeasureSpec(getWindowManager()
							.getDefaultDisplay().getWidth(),
							View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

			txtKeyword = (EditText) moreView.findViewById(R.id.txtKeyword);

			Button btn = (Button) moreView.findViewById(R.id.btnSearch);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the active tab's adapter makes the first search page replace the
					// current rows instead of appending.
					if ("0".equals(searchType)) {
						allAdapter = null;
					} else if ("1".equals(searchType)) {
						oftenAdapter = null;
					}
					searchPage = 1;
					isSearch = true;
					keyword = txtKeyword.getText().toString();
					getSearchSubordinateList();
				}
			});

			mPopupWindow = new PopupWindow(moreView,
					moreView.getMeasuredWidth(), moreView.getMeasuredHeight());
			// A background drawable together with outside-touchable and focusable lets a touch
			// outside close the popup while the keyword field takes input.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);

			// Shown as a dropdown 20 pixels below the search icon.
			mPopupWindow.showAsDropDown(imgSearch, 0, 20);
			mPopupWindow.update();
		}
	}
}
