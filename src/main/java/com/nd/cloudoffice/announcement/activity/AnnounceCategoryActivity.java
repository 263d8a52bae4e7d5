/*
 * Lets the user pick one announcement category and hands the choice back to the caller.
 * processLogic reuses the static AnnounceAddActivity.cyList when it holds entries; otherwise it
 * fetches the list through an Observable passed to the base class's toSubscribe and builds the
 * adapter in onNext. Tapping an item, the back view and the hardware back key all end in
 * saveTempData, which records the selected category in AnnounceAddActivity.otherSetData, returns
 * its name and finishes.
 */
package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.erp.common.util.ToastHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AnnounceCategoryAdapter;
import com.nd.cloudoffice.announcement.entity.Category;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * @function  公告栏目选择Activity
 */
public class AnnounceCategoryActivity extends BaseActivity implements View.OnClickListener ,AnnounceCategoryAdapter.ItemClickListener{
	
	private LinearLayout ivBack;
	private ListView listView;
	private AnnounceCategoryAdapter adapter;
	/**
	 * Replaced wholesale by the cached or fetched list; until then it is an empty list that no
	 * adapter uses.
	 */
	private List<Category> mData=new ArrayList<Category>();

	public AnnounceCategoryActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    private void initView () {
        
        ivBack = (LinearLayout)findViewById(R.id.back);
        listView = (ListView)findViewById(R.id.category_list);
    }

    private void setOperEvent () {
      
        ivBack.setOnClickListener(this);
    }

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.category_select);
	}


	@Override
	protected void loadIntent() {

	}

	@Override
	protected void bindViews() {

		initView();

	}


	@Override
	protected void processLogic(Bundle savedInstanceState) {
		//根据缓存中有无栏目来决定是否需要从后台获取

		if( Helper.isNotEmpty(AnnounceAddActivity.cyList)){		//如果缓存存在栏目数据
			// This assigns the shared cached list itself, not a copy, so the adapter shows the
			// same list object AnnounceAddActivity holds.
			mData=AnnounceAddActivity.cyList;
			adapter=new AnnounceCategoryAdapter(this,mData,this);
			listView.setAdapter(adapter);
		}else{
			//后台获取栏目数据
			Subscriber<List<Category>> subscriber = new Subscriber<List<Category>>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					ToastHelper.displayToastShort(AnnounceCategoryActivity.this,e.getMessage());
				}

				@Override
				public void onNext(List<Category> result) {
					// A null result leaves adapter null, so saveTempData then finishes without
					// returning a category.
					if(result!=null){
						mData=result;
						adapter=new AnnounceCategoryAdapter(AnnounceCategoryActivity.this,mData,AnnounceCategoryActivity.this);
						listView.setAdapter(adapter);
						// Only the fetched path preselects position 0; the cached path sets no
						// default here.
						adapter.selectedMap.put(0, true);		//设置第一项默认选中
					};
				}
			};

			Observable<List<Category>> ob = Observable.create(new Observable.OnSubscribe<List<Category>>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super List<Category>> subscriber) {
					// A failure is printed and passed to the subscriber's onError,
					// which shows it in a toast.
					try {
						List<Category> result = AnnounceBz.getCategoryList();
						subscriber.onNext(result);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});
			toSubscribe(ob, subscriber);
		}
	
			
	}

	@Override
	protected void setListener()
	{
		setOperEvent();
	}
	
	@Override
	public void onClick(View v) {
		//点击返回直接退出
		if (v.getId() == R.id.back) {
			saveTempData();
		}

	}
	// 重写onKey 点击back键
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // 是否触发按键为back键 
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){  
        	// 点击返回按钮是否有选中栏目
        	saveTempData();
            // Returning true consumes the key so the default back handling does not also run,
            // since saveTempData has already called finish; a held key (repeat count above zero)
            // falls through to the superclass.
            return true;  
        }else{  
            return super.onKeyDown(keyCode, event);  
        }  
          
    }  
   
	private void saveTempData() {
		// With no adapter or no selection, no result is set, so the caller sees the default
		// RESULT_CANCELED with no data.
		if(adapter!=null && adapter.getSelectedValue()!=null){
			AnnounceAddActivity.otherSetData.put("category", adapter.getSelectedValue());  
			
			Intent intent=new Intent();
			intent.putExtra("categoryName", adapter.getSelectedValue().getName());
			setResult(RESULT_OK, intent);
			
		}
		finish();	

	}
	
	@Override
	public void onItemClick(Category category) {
		saveTempData();
	}

}
