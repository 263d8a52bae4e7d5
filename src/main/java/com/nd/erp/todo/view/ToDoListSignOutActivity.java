/*
 * Shows the current user's sign-out to-do items as a list of titles, loaded off the main thread.
 * onCreate binds the views, and each onStart re-checks connectivity and, when online, reloads:
 * requestTodoData runs the service call on an IO thread and delivers the result on the main thread
 * to a ProgressSubscriber. That subscriber's listener turns the items into maps with getData and
 * passes them to updateListData. The same maps feed the adapter and the tap handler, which routes
 * an entry by its Type to a detail page or a SOP event. The subscriber is kept in a field so a new
 * load or onDestroy can call onCancelProgress on the previous one.
 */
package com.nd.erp.todo.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnToDoListData;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.service.bz.BzToDoList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.util.BaseHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToDoListSignOutActivity extends ErpSkinActivity{
	
	private Context context;
	
	private TextView mTitleView;
	
	private TextView im_list_txv;
	private ListView listView;
	
	/**
	 * Last connectivity result. It is refreshed in initControls and again on every item tap.
	 */
	private boolean isHasInternet=true;
	
	private ImageView back_img = null;
	
	private ToDoListAdapter todolist_adapter;
	private List<Map<String,Object>> list; 
	/**
	 * Raw items from the service. InitData resets this to an empty list before each request, and a
	 * non-null result replaces it.
	 */
	private List<EnToDoListItem> todolist;
	
	/**
	 * The subscriber of the latest request. onCancelProgress is called on it before a new request
	 * is issued and in onDestroy.
	 */
	private ProgressSubscriber<EnToDoListData> mTodoDataSubscriber;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erp_todo_signout_todolist);
		findControls();
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back to this screen reattaches the listeners and
		// reloads the list.
		initControls();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTodoDataSubscriber != null) {
			mTodoDataSubscriber.onCancelProgress();
		}
	}
	
	
	private void findControls() {

		back_img = (ImageView) findViewById(R.id.header_btn_left);
		mTitleView = (TextView) this.findViewById(R.id.header_text_title);
		listView = (ListView)findViewById(R.id.sg_listview);
		im_list_txv = (TextView)findViewById(R.id.sg_list_txv);
		// The title is set only once, because findControls runs only from onCreate.
		mTitleView.setText(getResources().getString(R.string.erp_todo_header_signout_todolist));
		
	}	

	private void initControls() {
		
		// Set before InitData runs, because updateListData later builds the adapter with this
		// context.
		context = this;
		
		//初始化头部操作区域
		back_img.setOnClickListener(return_OnClickListener);
		//初始化列表
		listView.setOnItemClickListener(clickItemHandler);
		//初始化数据
		isHasInternet=BaseHelper.hasInternet(context);
		if(isHasInternet) {
			InitData();
		}else{
			listView.setVisibility(View.GONE);
			im_list_txv.setVisibility(View.VISIBLE);
			im_list_txv.setText(R.string.erp_todo_hint_invalid_network_and_no_data);
		}
		
	}
	
	private void InitData() {
		
		// The empty-state text is preset to the "no data" hint, so updateListData only has to
		// toggle visibility when the result is empty.
		im_list_txv.setText(R.string.erp_todo_more_outTodo_no_data);
		im_list_txv.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(mScrollListener);
		
		todolist=new ArrayList<EnToDoListItem>();
		list = new ArrayList<Map<String,Object>>();
		
		// Connectivity is checked again here, so InitData still falls back to the offline hint
		// when it runs without the check in initControls.
		if(!BaseHelper.hasInternet(this)) {
			listView.setVisibility(View.GONE);
			im_list_txv.setVisibility(View.VISIBLE);
			im_list_txv.setText(R.string.erp_todo_hint_invalid_network_and_no_data);
			return;
		}
		
		SubscriberOnNextListener<EnToDoListData> subscriberOnNextListener = new SubscriberOnNextListener<EnToDoListData>() {
			@Override
			public void onNext(EnToDoListData resultData) {
				// A null result keeps the empty list created above, so getData returns no rows and
				// the "no data" hint is shown.
				if (resultData != null) {
					todolist = resultData.getToDoItems();
				} 
				list = getData();
				updateListData();
			}
		};
		
		// Calls onCancelProgress on the previous request's subscriber before the field is replaced
		// by the new one.
		if(mTodoDataSubscriber != null) {
			mTodoDataSubscriber.onCancelProgress();
		}
		mTodoDataSubscriber = new ProgressSubscriber<EnToDoListData>(false, true, subscriberOnNextListener, null, this);
		requestTodoData(mTodoDataSubscriber);

	}

	/**
	 * Static and independent of the activity's fields. The service call runs on Schedulers.io, and
	 * onNext/onError reach the subscriber on the Android main thread.
	 */
	private static void requestTodoData(Subscriber<EnToDoListData> subscriber) {
		
		Observable.create(new Observable.OnSubscribe<EnToDoListData>() {
			@Override
			public void call(Subscriber<? super EnToDoListData> subscriber) {
				try{
					EnToDoListData resultData = BzToDoList.getToDoList_SignOut(UserWrapper.getCurrentUserId());
					subscriber.onNext(resultData);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(subscriber);
	}
	
	/**
	 * Example: an empty list hides the ListView and shows the hint; three maps build a new adapter
	 * over them and show the ListView.
	 */
	public void updateListData(){
	
		if(list.size()==0){
			listView.setVisibility(View.GONE);
			im_list_txv.setVisibility(View.VISIBLE);
			
		}else{
			
			im_list_txv.setVisibility(View.GONE);
			
			// A fresh adapter is created on each load rather than updating the previous one, so it
			// always wraps the newest list.
			todolist_adapter = new ToDoListAdapter(context,list);
			listView.setAdapter(todolist_adapter);
			todolist_adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	/**
	 * 监听器
	 */
	
    private View.OnClickListener return_OnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            
        	// The header back button closes this screen.
        	ToDoListSignOutActivity.this.finish();
          
        }
    };
    
	private AdapterView.OnItemClickListener clickItemHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The connection is checked again on each tap. onStart checks it again before deciding
			// whether to load data or show the offline hint.
			isHasInternet=BaseHelper.hasInternet(context);
			ListView listView = (ListView) parent;
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) listView.getAdapter().getItem(position);
			
			if(isHasInternet){
				
				String code = data.get("code").toString();
				String OrderType = data.get("OrderType").toString();
				String mark = data.get("mark").toString();		
			
				if(data.get("InPerson").equals(UserWrapper.getCurrentUserId())){
					
				}
				
				if( (mark.equals("10") ) || (mark.equals("70")) ){
						if( data.get("InPerson").equals(data.get("OuPerson")) ){
						
						}
				}			
				if( mark.equals("50") ){
					if(data.get("InPerson").equals(data.get("OuPerson")) ){
						
					}
				}
				
				// Type is stored as-is by getData and parsed from its string form. A value of 1
				// opens the detail page, 2 triggers the SOP event, and any other value does
				// nothing.
				int type = Integer.parseInt(data.get("Type").toString());
				
				if(!OrderType.equals("1040")){
					if(OrderType.equals("1020")){
						
					}
				}
				
				if (type==1) {
					
					// The item code is passed as the code query parameter of the detail page URI.
					AppFactory.instance().goPage(getApplication(), "cmp://com.nd.social.ERP/todoDetail"+"?code="+code);
					
				} else if (type==2) {
					
					String isMobile = data.get("Extend1").toString();
					String pageCode = data.get("Extend2").toString();
					String voucherCode = data.get("Extend3").toString();
					boolean isSupport = false;
					// Only an Extend1 of "1" or "2" counts as supported. For example, "0" shows
					// the not-supported toast and triggers no event.
					if ("1".equals(isMobile) || "2".equals(isMobile)) {
						isSupport = true;
					}else {
						isSupport = false;
					}
					
					if (!isSupport) {
						GlobalToast.showToast(getApplication(), getString(R.string.erp_todo_not_support), Toast.LENGTH_SHORT);
					}else if(isSupport){
						MapScriptable params = new MapScriptable();
						params.put("pageCode",pageCode);
						params.put("pkey", voucherCode);
					 	// sid is the auth header for a GET on the ERP URL with every newline
					 	// removed, so it is sent as one line.
					 	params.put("sid",TodoUtil.getAuthHeader("GET", SysContext.erpUrl()).replaceAll("\n",""));
						params.put("title",data.get("title").toString());
						// userID and the user name fields come from the item's InPerson code and
						// user details that getData copied.
						params.put("userID",data.get("InPerson").toString());
						params.put("userName",data.get("userName").toString());
						params.put("userDepName",data.get("userDepName").toString());
						
						AppFactory.instance().triggerEvent(getApplicationContext(), "com.nd.social.ERP/handleSOP", params);
						
					}
				}
			
			}else{
				
				// The outer field is qualified because a local variable named listView shadows it
				// in this method.
				ToDoListSignOutActivity.this.listView.setVisibility(View.GONE);
				im_list_txv.setText(R.string.erp_todo_hint_invalid_network_and_no_data);
				im_list_txv.setVisibility(View.VISIBLE);
				
			}
		}

	};
	
	private List<Map<String,Object>> getData() {
			
		List<Map<String,Object>> templist =new ArrayList<Map<String,Object>>();
		
		if(todolist!=null){
			for (int i = 0; i < todolist.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
					String userid = todolist.get(i).getUserID();
					if(userid.equals("")){
						userid=null;
					}
					
					EnToDoListItem en = todolist.get(i);
					map.put("head",userid);
					map.put("title", en.getTitle());
					map.put("code", en.getCode());
					map.put("OrderType", en.getOrderType());
					map.put("mark", en.getMark());
					map.put("Type", en.getType());
					map.put("OuPerson",en.getOuPersonCode());
					map.put("InPerson",en.getInPersonCode());
					map.put("userName", en.getUserName());
					map.put("userDepName", en.getUserDepName());
					map.put("Link", en.getLink());
					map.put("Extend1",en.getExtend1() );
					map.put("Extend2", en.getExtend2());
					map.put("Extend3", en.getExtend3());
				
					templist.add(map);
			}
		}
		
		return templist;
	}
	
	/**
	 * Adapter over the given list of maps. Each row shows only the "title" value.
	 */
	public class ToDoListAdapter extends BaseAdapter{
		
		private LayoutInflater mLayoutInflater;
		private List<Map<String, Object>> list;
		
		public ToDoListAdapter(Context context,List<Map<String, Object>> list) {
			mLayoutInflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {//设定数量
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions. They are not used to identify items.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder mHolder = null;
			// Recycled rows reuse the ViewHolder stored in the view tag instead of calling
			// findViewById again.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.erp_todo_signout_todolist_item, null);
				mHolder = new ViewHolder();
				mHolder.list_item_txv = (TextView)convertView.findViewById(R.id.list_item_txv);
				
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			Map<String, Object> listitem=list.get(position);
			
			mHolder.list_item_txv.setText(listitem.get("title").toString());			
			
			return convertView;
		}
		
		public class ViewHolder {
			
			TextView list_item_txv;
		}
		
	}
	
    /**
     * Redraws the visible rows through notifyDataSetChanged on every scroll-state change once an
     * adapter exists. onScroll does nothing.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(todolist_adapter!=null){
            	todolist_adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        }
    };

}
