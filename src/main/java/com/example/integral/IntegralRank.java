/*
 * Shows two paged ranking lists side by side in a ViewPager, keyed by the type strings "1" and
 * "2", along with the current user's own rank, points and avatar, and a people search that can
 * narrow a list to one person's entry. getIntegralRankView builds each page and registers its
 * ListView, empty view and top button in maps keyed by type, then loads the first page;
 * changePageEvent loads later pages when scrolling stops at the end. Typing in the search box
 * queries users for suggestions, and picking one calls getPersonCodeRankList, which shows only
 * that person's rank. updateListView puts the full lists back from each adapter's tempRankList.
 * The isSearch flag and the per-page searchContent map are shared by the text watcher, the page
 * listener and the suggestion handlers. initViews, run from bindViews, must run before setListener
 * and updateListView, because they use the fields and maps it fills.
 */
package com.example.integral;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.erp.service.app.NDApp;
import com.example.integral.adapter.IntergralRankItem;
import com.example.integral.adapter.RankSearchAdapter;
import com.example.integral.adapter.ViewPagerAdapter;
import com.example.integral.common.SysContext;
import com.example.integral.common.TextViewUtil;
import com.example.integral.entity.EnComRank;
import com.example.integral.entity.EnMyRank;
import com.example.integral.entity.EnRank;
import com.example.integral.util.BzIntegral;
import com.example.integral.util.Utils;
import com.example.integral.view.XEditText;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Handles the back, search and cancel buttons as a click listener, and keeps the pager in step
 * with the radio group as a checked-change listener.
 */
public class IntegralRank extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private LinearLayout rankView;
	private FrameLayout titlebox;
	private RelativeLayout searchbox;
	private ListView listView1,listView2;
	private ViewPager viewPager;
	private LinearLayout myRank;
	private RadioGroup group;
	private RadioButton rb1,rb2,rb3;
	
	private RoundImageView networkImage; 
	private TextView 	name;
	private TextView 	ranking;
	private TextView 	lsubPoint;   
	private XEditText 	searchText;
	private ListView 	searchTipView;
	private LinearLayout lsearchView;
	private TextView 	 searchEmptyView;
	private TextView 	 searchLoadingView;
	private ImageView	 ivDeleteText;
	
	/**
	 * Adapters for types "1" and "2"; each stays null until that type's first page arrives with at
	 * least one entry.
	 */
	private IntergralRankItem adapter1; 
	private IntergralRankItem adapter2; 
	
	/**
	 * These three maps are keyed by "1" or "2" and filled by getIntegralRankView, so each holds
	 * exactly two entries once initViews has built both pages.
	 */
	private Map<String, ListView> lvMap = new HashMap<String, ListView>(); 
	private Map<String, TextView> emptyMap = new HashMap<String, TextView>();
	private Map<String, Button> tbMap = new HashMap<String, Button>();
	/**
	 * The last non-empty search text per type, written by afterTextChanged, restored in
	 * onPageSelected and cleared on cancel.
	 */
	private Map<String,String> searchContent = new HashMap<String,String>();
	private RankSearchAdapter 	 searchAdapter;
	private TextView 	 peopleDisplayName;
	
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}
	private void initViews(){
		rankView = (LinearLayout) findViewById(R.id.rankView);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		titlebox = (FrameLayout) findViewById(R.id.titlebox);
		searchbox = (RelativeLayout) findViewById(R.id.searchbox);
		myRank = (LinearLayout) findViewById(R.id.myRank);
		group = (RadioGroup) findViewById(R.id.rg2);
		rb1 = (RadioButton) findViewById(R.id.honor);
		rb2 = (RadioButton) findViewById(R.id.achieve);
        group.setOnCheckedChangeListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		networkImage = (RoundImageView) findViewById(R.id.roundImage_network);
		name = (TextView) findViewById(R.id.name);
		ranking = (TextView) findViewById(R.id.ranking);
		lsubPoint = (TextView) findViewById(R.id.lsubPoint);
		searchText = (XEditText) findViewById(R.id.searchText);
		searchTipView = (ListView) findViewById(R.id.searchTipView); 
		lsearchView = (LinearLayout) findViewById(R.id.lsearchView);
		searchEmptyView = (TextView) findViewById(R.id.list_empty);
		searchLoadingView = (TextView) findViewById(R.id.search_loading);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		peopleDisplayName = (TextView) findViewById(R.id.people_display_name);
		
		searchText.setDrawableRightListener(new XEditText.DrawableRightListener() {
			@Override
			public void onDrawableRightClick(View view) {
				final String text = searchText.getText().toString(); 
			}
		});
		// The configured label replaces the default text only when the lookup returns a non-empty
		// value.
		String displayName = CloudConfigManager.getInstance().getComProperty(SysContext.COMPONENT_ID, "integral(android)", null);
		if(Utils.notEmpty(displayName))
			peopleDisplayName.setText(displayName);
		// Page 0 is built for type "1" and page 1 for type "2", which is the mapping getType
		// relies on.
		List<View> views = new ArrayList<View>();
		views.add(getIntegralRankView("1"));
		views.add(getIntegralRankView("2"));
		ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(vAdapter);
		viewPager.setCurrentItem(0);
		// Setting empty text also runs the text watcher, which removes this page's searchContent
		// entry; updateListView then brings back the full lists.
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
				ivDeleteText.setVisibility(View.GONE);
				lsearchView.setVisibility(View.GONE);
				updateListView();
			}
		});
		// On a page switch, the radio buttons are synced and the page's saved search text is
		// restored. A page with no saved text gets null, which shows as empty, and the delete icon
		// stays hidden.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton)findViewById(R.id.honor)).setChecked(position==0);
				((RadioButton)findViewById(R.id.achieve)).setChecked(position==1);
				ivDeleteText.setVisibility(View.GONE);
				// While isSearch is true, restoring non-empty text here also starts a new
				// suggestion query through the text watcher.
				searchText.setText(searchContent.get(getType()));
				if(searchContent.get(getType())!=null){
					searchText.setSelection(searchContent.get(getType()).length());
					ivDeleteText.setVisibility(View.VISIBLE);
				}
					// Restores any list that a picked suggestion had narrowed, on both pages.
					updateListView();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {	}
		});
		// isSearch is set false first so that writing the chosen label below does not start
		// another suggestion query; getPersonCodeRankList sets it back in onNext or onError. For
		// example, real name R with uid 42 gives the label R(42).
		searchTipView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isSearch = false;
				User user = searchAdapter.mData.get(position);
				lsearchView.setVisibility(View.GONE);
				String value = user.getAdditionalProperties().get("org.real_name")+"("+user.getUid()+")";
				searchText.setText(value);
				searchText.setSelection(value.length());
				getPersonCodeRankList(user);
			}
		});
	}
	
	
	/**
	 * Looks up one user's rank for the current type and shows it as the only entry of a list. If
	 * type "2" has no entry for the user, type "1" is tried and the pager moves to the first page.
	 */
	private void getPersonCodeRankList(final User user){
		Subscriber<List<Object>> s = new Subscriber<List<Object>>() {
			
			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				isSearch = true;
			}

			@Override
			public void onNext(List<Object> lst) {
				// The producer below packs exactly these three values in this order: the rank, the
				// type that answered, and the fallback flag.
				EnComRank rank = (EnComRank)lst.get(0);
				String tmpType = (String) lst.get(1);
				boolean fellBackToFirstPage = (Boolean) lst.get(2);
				try {
					if (fellBackToFirstPage) {
						viewPager.setCurrentItem(0);
						ToastHelper
								.displayToastShort(IntegralRank.this,
										getResources().getString(
												R.string.not_exist_hint));
					}
					// Using tmpType rather than the current type sends a fallback result to the
					// first page's list.
					IntergralRankItem mAdapter = (IntergralRankItem) lvMap
							.get(tmpType).getAdapter();
					mAdapter.cotyDataToTempList();
					tbMap.get(tmpType).setVisibility(View.GONE);
					if (rank != null) {
						emptyMap.get(tmpType).setVisibility(View.GONE);
						lvMap.get(tmpType).setVisibility(View.VISIBLE);
						// The list is replaced by the single found entry, and select 0 marks it.
						mAdapter.rankList.clear();
						mAdapter.rankList.add(rank);
						mAdapter.setSelectItem(0);
						mAdapter.notifyDataSetChanged();
					} else {
						emptyMap.get(tmpType)
								.setText(
										getResources()
												.getString(
														R.string.empty_search));
						emptyMap.get(tmpType).setVisibility(View.VISIBLE);
						emptyMap.get(tmpType).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lsearchView.setVisibility(View.GONE);
								
							}
						});
						lvMap.get(tmpType).setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				// Re-enabling search after the display means later typing queries suggestions
				// again.
				isSearch = true;
			}
		};
		final String type = getType();
		Observable<List<Object>> ob = Observable.create(new Observable.OnSubscribe<List<Object>>() {
			@Override
			public void call(Subscriber<? super List<Object>> subscriber) {
				// The type is read when the lookup starts, so the page shown when the suggestion
				// was picked decides the type.
				EnComRank rank = BzIntegral.GetPersonCodeRankList("" + user.getUid(), type);
				String tmpType = type;
				boolean fellBackToFirstPage = false;
				
				// No rank on the second page: look the user up in the first one instead
				if("2".equals(type) && rank == null){
					rank = BzIntegral.GetPersonCodeRankList("" + user.getUid(), "1");
					tmpType = "1";
					fellBackToFirstPage = true;
				}
				
				// The three values travel as one list so that onNext can learn the answering type
				// and whether the fallback was used.
				List<Object> lst = new ArrayList<Object>();
				lst.add(rank);
				lst.add(tmpType);
				lst.add(fellBackToFirstPage);
				subscriber.onNext(lst);
				subscriber.onCompleted();
			}
		});
		
		toSubscribe(ob, s);
	}
	
	/**
	 * For each type that has a non-empty tempRankList, that list becomes rankList again, the
	 * selection is cleared with -1, and tempRankList is set to null. That null lets a second call
	 * skip the page and lets the scroll listener's paging check pass again.
	 */
	private void updateListView(){
		String[] types = {"1","2"};
		for(String type:types){
			IntergralRankItem mAdapter = (IntergralRankItem) lvMap.get(type).getAdapter();
			try {
				if(null!=mAdapter.tempRankList && mAdapter.tempRankList.size() > 0){
					emptyMap.get(type).setVisibility(View.GONE);
					lvMap.get(type).setVisibility(View.VISIBLE);
					mAdapter.rankList = mAdapter.tempRankList;
					mAdapter.setSelectItem(-1);
					mAdapter.notifyDataSetChanged();
					mAdapter.tempRankList = null;
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Maps pager position 0 to "1" and 1 to "2".
	 */
	public String getType(){
		return ""+(viewPager.getCurrentItem()+1);
	}
    /**
     * Inflates one ranking page, registers its views under the given type, and subscribes to the
     * first page of that type's ranking. The adapter and paging listener are set only once that
     * page arrives with entries.
     */
    private View getIntegralRankView(final String type) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.integralrank_list, null);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        final Button toTopBtn = (Button)view.findViewById(R.id.top_btn);
        final LinearLayout nextPageLoading = (LinearLayout)view.findViewById(R.id.loading);
        final LinearLayout loadingView = (LinearLayout)view.findViewById(R.id.loadingView);
        final TextView emptyView = (TextView)view.findViewById(R.id.emptyView);
        lvMap.put(type, listView);
        emptyMap.put(type, emptyView);
        tbMap.put(type, toTopBtn);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				lsearchView.setVisibility(View.GONE);	
			}
		});
		
		Subscriber<EnRank> s = new Subscriber<EnRank>() {
			@Override
			public void onCompleted() {
			}
			
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();	
			}
			
			@Override
			public void onNext(EnRank tRank) {
				// A null result or an empty list both end in the empty view; the loading view is
				// hidden in every case.
				List<EnComRank> rankList = tRank==null?null:tRank.getRankList();
				loadingView.setVisibility(View.GONE);
				if (null != rankList && rankList.size()!=0) {
					listView.setVisibility(View.VISIBLE);
					// getlCount becomes the adapter's pageSize, the page-count limit checked in
					// changePageEvent.
					if ("1".equals(type)) {
						adapter1 = new IntergralRankItem(IntegralRank.this,rankList);
						adapter1.setPageSize(tRank.getlCount());
						listView.setAdapter(adapter1);
						changePageEvent(listView,adapter1,type,nextPageLoading,toTopBtn);
					} else {
						adapter2 = new IntergralRankItem(IntegralRank.this,rankList);
						adapter2.setPageSize(tRank.getlCount());
						listView.setAdapter(adapter2);
						changePageEvent(listView,adapter2,type,nextPageLoading,toTopBtn);
					}
				
					toTopBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setListViewPos(0,listView);
						}
					});
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		};
		Observable<EnRank> ob = Observable.create(new Observable.OnSubscribe<EnRank>() {
			@Override
			public void call(Subscriber<? super EnRank> subscriber) {
				EnRank tRank = BzIntegral.GetRankList(1, type);
				subscriber.onNext(tRank);
				subscriber.onCompleted();
			}
		});
		toSubscribe(ob, s);
        return view;
    }
    
    /**
     * Installs the scroll listener that tracks the last visible row and requests the next page of
     * the given type when scrolling comes to rest on the final row.
     */
    private void changePageEvent(final ListView listView,final IntergralRankItem adapter,final String type,final LinearLayout loading,final Button toTopBtn){
    	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener(){
    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			// For example, with firstVisibleItem 10 and 8 visible rows, the last visible index
    			// is 17.
    			adapter.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    			
    		}
    		
    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState) {
    			// With 20 loaded rows, lastIndex is 19, so a load starts only when row 19 is
    			// visible at idle.
    			int itemsLastIndex = adapter.getCount() - 1;
    	    	int lastIndex = itemsLastIndex;
	    		switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.scrollFlag = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapter.scrollFlag = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter.scrollFlag = false;
					// The top button hides once the list rests with row 0 first.
					if(listView.getFirstVisiblePosition() == 0){
						toTopBtn.setVisibility(View.GONE);
					}
				}
	    		// Load the next page once scrolling stops at the last item
	    		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter.visibleLastIndex == lastIndex &&
	    			(null == adapter.tempRankList || adapter.tempRankList.size() == 0) && adapter.operStatus){ 
	    			// pageIndex rises only after a non-empty page. With pageSize 3, requests go
	    			// out while pageIndex is 3 or less; once it reaches 4, reaching the end only
	    			// shows the top button.
	    			if(adapter.pageIndex > adapter.pageSize){
	    				toTopBtn.setVisibility(View.VISIBLE);
	    			}else{
	    				// Clearing operStatus blocks repeat requests until onNext or onError sets
	    				// it back.
	    				adapter.operStatus = false;
	    				loading.setVisibility(View.VISIBLE);
	    				Subscriber<EnRank> s = new Subscriber<EnRank>() {
	    					@Override
	    					public void onCompleted() {
	    					}
	    					
	    					@Override
	    					public void onError(Throwable e) {
	    						e.printStackTrace();	
	    						loading.setVisibility(View.GONE);
	    						adapter.operStatus = true;
	    					}
	    					
	    					@Override
	    					public void onNext(EnRank tRank) {
	    						List<EnComRank> list = tRank==null?null:tRank.getRankList();
	    						loading.setVisibility(View.GONE);
								// An empty or null page leaves pageIndex unchanged, so the next
								// idle at the end asks for the same page again.
								if(null != list && list.size() > 0){
									adapter.pageIndex += 1;
									adapter.rankList.addAll(list);
			    					adapter.notifyDataSetChanged();
		    					}
								adapter.operStatus = true;
	    					}
	    				};
	    				Observable<EnRank> ob = Observable.create(new Observable.OnSubscribe<EnRank>() {
	    					@Override
	    					public void call(Subscriber<? super EnRank> subscriber) {
	    						// pageIndex is read when the request runs, after the guard above
	    						// has checked it.
	    						EnRank tRank = BzIntegral.GetRankList(adapter.pageIndex, type);
	    						subscriber.onNext(tRank);
	    						subscriber.onCompleted();
	    					}
	    				});
	    				toSubscribe(ob, s);
	    			}
	    		}
    		}
    	};
    	listView.setOnScrollListener(loadListener);
    }
	/**
	 * The layout must be set before bindViews runs initViews, whose findViewById calls read it.
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.integralrank);
		
	}
	@Override
	protected void loadIntent() {
	}
	
	@Override
	protected void bindViews() {
		initViews();
	}
	/**
	 * Fetches the current user's extra info map; if the account lookup throws, the map stays null
	 * and nothing is shown.
	 */
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		Subscriber<Map> s = new Subscriber<Map>() {
			@Override
			public void onCompleted() {}
			
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();	
			}
			
			@Override
			public void onNext(Map map) {
				if (map != null) {
					getMyRank(map);
					String avatar;
					// The map must hold a numeric org_user_code; it is turned into text and parsed
					// as a long to request the avatar at size 80.
					avatar = UCManager.getInstance().getAvatarWithUid(Long.parseLong(map.get("org_user_code") + ""), null, 80);
					ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(IntegralRank.this));
					ImageLoader.getInstance().displayImage(avatar, networkImage, NDApp.getImgLoaderOptions());
				}
			}
		};
		Observable<Map> ob = Observable.create(new Observable.OnSubscribe<Map>() {
			@Override
			public void call(Subscriber<? super Map> subscriber) {
				Map map = null;
				try {
					map = UCManager.getInstance().getCurrentUser().getUserInfo().getUserExInfo();
				} catch (DaoException e) {
					e.printStackTrace();
				} catch (AccountException e) {
					e.printStackTrace();
				}
				subscriber.onNext(map);
				subscriber.onCompleted();
			}
		});
		toSubscribe(ob, s);
	}
	/**
	 * Registers the tap that hides suggestions and the search text watcher.
	 */
	@Override
	protected void setListener() {
		rankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lsearchView.setVisibility(View.GONE);	
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Programmatic text set while isSearch is false, after a suggestion pick, skips
				// the query.
				if(isSearch){
					final String text = searchText.getText().toString(); 
					// Text made only of spaces counts as empty and hides the delete icon and the
					// suggestion panel.
					if(null == text || "".equals(text.trim())){
						ivDeleteText.setVisibility(View.GONE);
						lsearchView.setVisibility(View.GONE);
						return;
					}
					ivDeleteText.setVisibility(View.VISIBLE);
					lsearchView.setVisibility(View.VISIBLE);
					searchTipView.setVisibility(View.GONE);
					searchEmptyView.setVisibility(View.GONE);
					searchLoadingView.setVisibility(View.VISIBLE);
					try {
						// If the org id is not numeric, the outer catch prints the error and no
						// query starts.
						final long orgId = Long.parseLong(SysContext.NdCompanyOrgId);
						Subscriber<List<User>> subscriber = new Subscriber<List<User>>() {
							@Override
							public void onCompleted() {
								
							}
							
							@Override
							public void onError(Throwable e) {
								e.printStackTrace();	
							}
							
							@Override
							public void onNext(List<User> list) {
								// A result for older text is dropped. For example, results for
								// "ab" that arrive after "abc" was typed are ignored, so only the
								// latest query fills the list.
								if(!text.equals(searchText.getText().toString())){
									return;
								}
								searchLoadingView.setVisibility(View.GONE);
								searchTipView.setVisibility(View.VISIBLE);
								// An empty or null result shows the empty view, and the adapter is
								// still handed that list.
								if(!Utils.notEmpty(list)){
									searchEmptyView.setVisibility(View.VISIBLE);
								}
								if(searchAdapter == null){
									searchAdapter = new RankSearchAdapter(IntegralRank.this,list);
									searchTipView.setAdapter(searchAdapter);
								}else{
									searchAdapter.mData = list;
									searchAdapter.notifyDataSetChanged();
								}
								lsearchView.setVisibility(View.VISIBLE);
							}
						};
						Observable<List<User>> ob = Observable.create(new Observable.OnSubscribe<List<User>>() {
							@Override
							public void call(Subscriber<? super List<User>> subscriber) {
								List<User> list = null;
								try {
									// On a DaoException the list stays null, and null is delivered
									// to onNext.
									list = UCDaoFactory.getInstance().newUserDao().search(text, orgId, 0L, 10, 0);
								} catch (DaoException e) {
									e.printStackTrace();
								}
								subscriber.onNext(list);
								subscriber.onCompleted();
							}
						});
						toSubscribe(ob, subscriber);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			// The text is saved under the current page's type, and empty text removes that page's
			// entry.
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if(content.length() > 0){
					searchContent.put(getType(), content);
				}else{
					searchContent.remove(getType());
				}
				
			}
		});
	}
	
	/**
	 * True while typing should query suggestions; false from a suggestion pick until its rank
	 * lookup finishes.
	 */
	boolean isSearch = true;
	
	/**
	 * Fetches the current user's rank by MyActivity.sPersonCode and fills the header. The map
	 * supplies only the real name shown beside the points.
	 */
	public void getMyRank(final Map map){
		Subscriber<EnMyRank> s = new Subscriber<EnMyRank>() {
			@Override
			public void onCompleted() {
			}
			
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}
			
			@Override
			public void onNext(EnMyRank mr) {
				if (null != mr) {
					// For example, real name R with 120 points shows as R(120).
					name.setText(map.get("real_name") + "("+mr.getlPoint()+")");
					String text = getResources().getString(R.string.ranking_desc);
					// The resource text holds a "$" placeholder. After it is replaced by the rank,
					// the span from the "$" position for the rank's length is coloured blue: for
					// "Rank $" and rank 12, characters 5 to 7.
					int start = text.indexOf("$");
					TextViewUtil.setTextColor(ranking, 
							text.replace("$", mr.getLrank()), 
							getResources().getColor(R.color.blue), 
							start, start+mr.getLrank().length());
					lsubPoint.setText(getResources().getString(R.string.lsub_point).replace("$", mr.getLsubPoint()));
				}
			}
		};
		Observable<EnMyRank> ob = Observable.create(new Observable.OnSubscribe<EnMyRank>() {
			@Override
			public void call(Subscriber<? super EnMyRank> subscriber) {
				EnMyRank mr = BzIntegral.GetMyRank(MyActivity.sPersonCode);
				subscriber.onNext(mr);
				subscriber.onCompleted();
			}
		});
		toSubscribe(ob, s);
	}
    
   /**
    * Smooth scrolling is used on API level 8 and above; older levels jump with setSelection.
    */
   private void setListViewPos(int pos,ListView mListView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { 
        	mListView.smoothScrollToPosition(pos);
        } else {
        	mListView.setSelection(pos);
        }
    }
	/**
	 * Search swaps the title bar for the search box, clears the text and hides the own-rank
	 * header. Cancel reverses this, drops every saved search text, restores the full lists and
	 * hides the keyboard if it is active.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.searchBtn) {
			titlebox.setVisibility(View.GONE);
			searchbox.setVisibility(View.VISIBLE);
			searchText.setText("");
			searchText.requestFocus();
			ivDeleteText.setVisibility(View.GONE);
			myRank.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (id == R.id.cancel) {
			lsearchView.setVisibility(View.GONE);
			titlebox.setVisibility(View.VISIBLE);
			searchbox.setVisibility(View.GONE);
			myRank.setVisibility(View.VISIBLE);
			searchContent.clear();
			updateListView();
			InputMethodManager imm1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm1.isActive()){
				imm1.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
		}
	}
	/**
	 * Moving the pager here also fires onPageSelected, which sets the same radio button checked
	 * again.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.honor) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.achieve) {
			viewPager.setCurrentItem(1);
		}
		
	}
}
