/*
 * Shows the signed-in user's points: three animated totals, a two-page ViewPager of gained and
 * spent statistics (each page a ring chart plus a list), and buttons that open related screens.
 * processLogic reads the user's extended info through UCManager and stores the person code and org
 * id in static fields. It then records the visible window height, looks up the views with
 * intiViews, and starts getPersonJifen and getJifenStat. Both of those queries use sPersonCode,
 * and their result handlers write into views found by intiViews, so that order must hold. The
 * RadioGroup and the ViewPager each update the other, so the selected tab and the shown page stay
 * matched.
 */
package com.example.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.example.integral.adapter.StatAdapter;
import com.example.integral.adapter.ViewPagerAdapter;
import com.example.integral.common.SysContext;
import com.example.integral.entity.EnJifenStat;
import com.example.integral.entity.EnPersonJifen;
import com.example.integral.util.BzIntegral;
import com.example.integral.view.AnimRingTypeView;
import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class MyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The three text views show the total, added and deducted points, and each is tied to one
	 * MagicScrollView in initListener.
	 */
	private MagicTextView mIncomeTxt,jilei,xiaofei;
	private MagicScrollView mScrollView,mScrollView1,mScrollView2;
	/**
	 * Set to the visible frame height once the user info arrives; nothing in this class reads it.
	 */
	public static int mWinheight = 0;
	/**
	 * Static, so it keeps its value across instances; getPersonJifen and getJifenStat both query
	 * with it.
	 */
	public static String sPersonCode = "";
	private LinearLayout mContainer;
	private ViewPager viewPager; //对应的viewPager
	private List<View> views;//Tab页面列表

	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	/**
	 * Needs the integral_main layout to be set already, because every lookup below searches it.
	 */
	private void intiViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		mScrollView = (MagicScrollView) findViewById(R.id.magic_scroll);
		mScrollView1 = (MagicScrollView) findViewById(R.id.magic_scroll1);
		mScrollView2 = (MagicScrollView) findViewById(R.id.magic_scroll2);
		mIncomeTxt = (MagicTextView) findViewById(R.id.income_money);
		jilei = (MagicTextView) findViewById(R.id.jilei);
		xiaofei = (MagicTextView) findViewById(R.id.xiaofei);
		mContainer = (LinearLayout)findViewById(R.id.container);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.detail).setOnClickListener(this);
		findViewById(R.id.ranking).setOnClickListener(this);
		findViewById(R.id.road).setOnClickListener(this);
		findViewById(R.id.way).setOnClickListener(this);
		
		// Must come after the lookups above, since it dereferences the scroll and text view
		// fields.
		initListener();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            	((RadioButton)findViewById(R.id.achieve)).setChecked((i == 0)?true:false);
            	((RadioButton)findViewById(R.id.consumption)).setChecked((i == 1)?true:false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
	}

	@Override
	protected void loadViewLayout() {
		// Every findViewById in this class depends on this layout.
		setContentView(R.layout.integral_main);
	}

	@Override
	protected void loadIntent() {
		
	}

	@Override
	protected void bindViews() {
		
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		toSubscribe(Observable.create(new Observable.OnSubscribe<Map>() {
			@Override
			public void call(Subscriber<? super Map> subscriber) {
				// If any call in this chain throws, the error is only logged and map stays null,
				// yet onNext below still runs, so the screen builds either way.
				Map map = null;
				try {
					map = UCManager.getInstance().getCurrentUser().getUserInfo().getUserExInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				subscriber.onNext(map);
				subscriber.onCompleted();
			}
		}), new Subscriber<Map>(){

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(Map map) {
				// With a null map, sPersonCode keeps its previous value, which is empty on the
				// first run. If a key is missing, the concatenation stores the text "null"
				// instead.
				if(map != null){
					sPersonCode = ""+map.get("org_user_code");
					SysContext.NdCompanyOrgId = ""+map.get("org_id");
				}
				//获取屏幕的高度
				Rect fram = new Rect();
				// getWindowVisibleDisplayFrame fills the rectangle with the part of the window not
				// covered by system decorations.
				MyActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(fram);
				mWinheight = fram.height();
				// The views must exist before either query's result handler writes into them.
				intiViews();
				getPersonJifen();
				getJifenStat();
				
				//RadioGroup 的点击事件
				RadioGroup rg = (RadioGroup) findViewById(R.id.integral_stat_tab);
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the tab buttons to pages 0 and 1; any other checked id is ignored.
						if (checkedId == R.id.achieve) {
							viewPager.setCurrentItem(0);
						} else if (checkedId == R.id.consumption) {
							viewPager.setCurrentItem(1);
						}
					}
				});
			}
			
		});
	}

	@Override
	protected void setListener() {
	}

	
	/**
	 * Queries the user's point totals with the current sPersonCode and pushes them into the three
	 * animated text views.
	 */
	public void getPersonJifen() {
		toSubscribe(Observable.create(new Observable.OnSubscribe<EnPersonJifen>() {
			@Override
			public void call(Subscriber<? super EnPersonJifen> subscriber) {
				EnPersonJifen pj = BzIntegral.GetPersonJifen(sPersonCode);
				subscriber.onNext(pj);
				subscriber.onCompleted();
			}
		}), new Subscriber<EnPersonJifen>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(EnPersonJifen pj) {
				// A null result leaves the previous values on screen.
				if(pj == null){
					return;
				}
				mIncomeTxt.setValue(pj.getlTotalPoint());
				jilei.setValue(pj.getLaddpoint());
				xiaofei.setValue(pj.getLdecpoint());
				// Calls sendScroll on each scroll view that initListener paired with one of the
				// text views just set.
				mScrollView.sendScroll(1,0);
				mScrollView1.sendScroll(1,0);
				mScrollView2.sendScroll(1,0);
			}
			
		});
	}

	/**
	 * Builds the two statistics pages, gained first and spent second, so their indexes match the
	 * achieve and consumption tabs. Each call replaces the views list and the adapter.
	 */
	public void getJifenStat() {
		toSubscribe(Observable.create(new Observable.OnSubscribe<EnJifenStat>() {
			@Override
			public void call(Subscriber<? super EnJifenStat> subscriber) {
				EnJifenStat js = BzIntegral.GetJifenStat(sPersonCode);
				
				subscriber.onNext(js);
				subscriber.onCompleted();
			}
		}), new Subscriber<EnJifenStat>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(EnJifenStat js) {
				if(js == null){
					return;
				}
				views = new ArrayList<View>();
				LayoutInflater inflater = getLayoutInflater();
				views.add(getIntegralStatView(inflater, js.getPlusJifen()));
				views.add(getIntegralStatView(inflater, js.getReduceJifen()));
				
				ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
				viewPager.setAdapter(vAdapter);
				viewPager.setCurrentItem(0);
			}
			
		});
	}
	
	/**
	 * Inflates one statistics page. It shows the ring chart and list when rows exist, and the
	 * empty view otherwise.
	 */
	private View getIntegralStatView(LayoutInflater inflater, List<Map<String, String>> data){
		View view = inflater.inflate(R.layout.integral_stat, null);

    	int w =  View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);          
    	int h =  View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
    	view.measure(w, h);
    	int height =view.getMeasuredHeight(); 
    	int width =view.getMeasuredWidth();
    	
		AnimRingTypeView animRingTypeView = (AnimRingTypeView) view.findViewById(R.id.spread_pie_chart);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height-50, height-50);
		
		ListView listView = (ListView) view.findViewById(R.id.listView);
		TextView emptyView = (TextView) view.findViewById(R.id.emptyView);
		
		// A null or empty list takes the else branch. An exception while filling takes the catch
		// branch, for example Integer.parseInt on an lpoint of "12.5" or null. Both branches end
		// on the same empty-view state.
		if (data != null && data.size() > 0) {
    		try {
    			//填充饼图数据
    			fillAnimRingTypeView(animRingTypeView, data);
    			//填充列表数据
    			StatAdapter adapter = new StatAdapter(MyActivity.this, data);
    			listView.setAdapter(adapter);
    		} catch (Exception e) {
    			e.printStackTrace();
    			animRingTypeView.setVisibility(View.GONE);
    			listView.setVisibility(View.GONE);
    			emptyView.setVisibility(View.VISIBLE);
    		}
    	} else {
    		animRingTypeView.setVisibility(View.GONE);
    		listView.setVisibility(View.GONE);
    		emptyView.setVisibility(View.VISIBLE);
    	}
		
		return view;
	}
	
	//填充饼图数据
	private void fillAnimRingTypeView(AnimRingTypeView animRingTypeView, List<Map<String, String>> data){
		//AnimRingTypeView
		int hLength = dip2px(MyActivity.this,10);
		// At a density of 1.5, this is 28 × 1.5 = 42, plus 0.5, which truncates to 42 px.
		int tLength = dip2px(MyActivity.this,28);
		int selLength = dip2px(MyActivity.this,30);
		int fontSize = dip2px(MyActivity.this,23);
		int extendLength = dip2px(MyActivity.this,1);
		animRingTypeView.setmDrawHorizontalLineLength(hLength);//直线的长度
		animRingTypeView.setmDrawTiltLineLength(tLength);//斜线的长度
		animRingTypeView.setmSelRegion(-1);	
		animRingTypeView.setExtendLength(extendLength);
		//色块。顺序跟pits的顺序对应
		int[] colors = new int[data.size()];
		List<Integer> pieColors = getPieColors();
		for (int i = 0; i < data.size(); i++) {
			// Colours follow the order of the data rows. getPieColors holds 32 entries; rows past
			// the 32nd wrap around and reuse them from the start, as StatAdapter does.
			colors[i] = pieColors.get(i % pieColors.size());
		}
		//需要显示的数值
		float[] datas = new float[data.size()];
		// The values, colours and labels are parallel arrays, so the same index always refers to
		// the same data row.
		int i = 0;
		for (Map<String, String> m : data) {
			// Each row must hold an integer string under lpoint. Anything else throws, and
			// getIntegralStatView catches it.
			datas[i++] = Integer.parseInt(m.get("lpoint"));
		}
		//提示名称
		String[] categorys = new String[data.size()];
		i = 0;
		for (Map<String, String> m : data) {
			// A row with typename "Sign-in" and spercent "25" gives the label "Sign-in  25%", with
			// two spaces.
			categorys[i++] = m.get("typename")+"  " + m.get("spercent")+"%";
		}
		try {
			// A failure here is only logged, so the caller still attaches the list adapter.
			animRingTypeView.setDataAndColors(datas, colors, categorys);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		animRingTypeView.setPieOnClickListener(new AnimRingTypeView.PieOnClickListener() {
			@Override
			public void onClicked(String category) {
				// Shows the clicked label as a short toast.
				ToastHelper.displayToastShort(MyActivity.this, category);
			}
		});
	}
	
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, int dip) {
		// density is the ratio of pixels to dp for the current display.
		float scale = context.getResources().getDisplayMetrics().density;
		final float value = dip;
		// Adds 0.5 with the input's sign before the cast truncates, which rounds half away from
		// zero. For example, 23 dp at 1.5 gives 34.5 + 0.5 = 35, and -1 dp gives -1.5 - 0.5 = -2.
		int newValue = (value >= 0) ? 1 : -1;
		return (int) (newValue * 0.5f + (value * scale));
    }
	
	private void initListener() {
		// Each scroll view gets exactly one text view as its listener, in the same order used by
		// getPersonJifen.
		mScrollView.AddListener(mIncomeTxt);
		mScrollView1.AddListener(jilei);
		mScrollView2.AddListener(xiaofei);
	}
	
	/** 颜色排序*/
	private List<Integer> getPieColors(){
		// A new list of 32 colours is built on each call. Their order decides which colour each
		// data row's slice gets.
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#ffc845"));
		colors.add(Color.parseColor("#4d96e0"));
		colors.add(Color.parseColor("#54d89e"));
		colors.add(Color.parseColor("#ff7e70"));
		colors.add(Color.parseColor("#8A2BE2"));
		colors.add(Color.parseColor("#9370DB"));
		colors.add(Color.parseColor("#4169E1"));
		colors.add(Color.parseColor("#6495ED"));
		colors.add(Color.parseColor("#B0C4DE"));
		colors.add(Color.parseColor("#1E90FF"));
		
		colors.add(Color.parseColor("#87CEFA"));
		colors.add(Color.parseColor("#5F9EA0"));
		colors.add(Color.parseColor("#008B8B"));
		colors.add(Color.parseColor("#48D1CC"));
		colors.add(Color.parseColor("#CDB79E"));
		colors.add(Color.parseColor("#ADFF2F"));
		colors.add(Color.parseColor("#6B8E23"));
		colors.add(Color.parseColor("#DAA520"));
		colors.add(Color.parseColor("#F5DEB3"));
		colors.add(Color.parseColor("#FFA500"));
		
		colors.add(Color.parseColor("#F08080"));
		colors.add(Color.parseColor("#C67171"));
		colors.add(Color.parseColor("#C1FFC1"));
		colors.add(Color.parseColor("#C0FF3E"));
		colors.add(Color.parseColor("#9ACD32"));
		colors.add(Color.parseColor("#8E8E38"));
		colors.add(Color.parseColor("#668B8B"));
		colors.add(Color.parseColor("#CD5B45"));
		colors.add(Color.parseColor("#C1FFC1"));
		colors.add(Color.parseColor("#636363"));
		
		colors.add(Color.parseColor("#3CB371"));
		colors.add(Color.parseColor("#00E5EE"));
		
		return colors;
	}
    
	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// Back closes the screen and the other four ids each open one screen. Clicks from ids not
		// listed here do nothing.
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.detail) {
			intent = new Intent(this.getApplication(),IntegralDetailNew.class);
			startActivity(intent);
		}else if(id == R.id.ranking){
			intent = new Intent(this.getApplication(),IntegralRank.class);
			startActivity(intent);
		}else if(id == R.id.road){
			intent = new Intent(this.getApplication(),IntegralGet.class);
			startActivity(intent);
		}else if(id == R.id.way){
			intent = new Intent(this.getApplication(),IntegralConsume.class);
			startActivity(intent);
		}
	}
}
