/*
 * Shows a person's points history as three swipeable pages, one per type code "0", "1" and "2",
 * each built by getIntegralDetailView with its own list, TreeAdapter, loading view and empty view.
 * The radio group and the ViewPager mirror each other. Each page loads page 1 of EnJifenDetail
 * records, turns them into a tree of date rows with per-way child rows, and changePageEvent
 * appends further pages when the list is scrolled to its end. Tapping a way row fetches its
 * per-month breakdown the first time it is opened, and getView draws the three tree levels with
 * different layouts.
 */
package com.example.integral;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.integral.adapter.TreeAdapter;
import com.example.integral.adapter.TreeItem;
import com.example.integral.adapter.TreeList;
import com.example.integral.adapter.ViewPagerAdapter;
import com.example.integral.entity.EnJifenDetail;
import com.example.integral.entity.EnReportValue;
import com.example.integral.entity.EnWayDetail;
import com.example.integral.util.BzIntegral;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Passed to every TreeAdapter created here as its TreeAdapterViewGetter, so rows are drawn by
 * getView below.
 */
public class IntegralDetailNew extends BaseActivity
        implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        TreeAdapter.TreeAdapterViewGetter<TreeItem> {

    private Drawable bottomDrawableChecked;
    private Drawable bottomDrawableNormal;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private ViewPager viewPager;
    private RadioGroup group;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.integraldetail);
    }
    @Override
    protected void loadIntent() {}

    @Override
    protected void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        findViewById(R.id.back).setOnClickListener(this);
        group=(RadioGroup)findViewById(R.id.rg2);
        rb1=(RadioButton)findViewById(R.id.all);
        rb2=(RadioButton)findViewById(R.id.achieve);
        rb3=(RadioButton)findViewById(R.id.consumption);


        // Page order matters: indices 0, 1 and 2 hold type codes "0", "1" and "2", matching the
        // pager indices used by onCheckedChanged and onPageSelected.
        List<View> views = new ArrayList<View>();
        views.add(getIntegralDetailView("0"));
        views.add(getIntegralDetailView("1"));
        views.add(getIntegralDetailView("2"));

        ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vAdapter);
        // 默认展示第一页
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        group.setOnCheckedChangeListener(this);
        // Swiping checks exactly the one button whose index matches the selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                RadioButton all=(RadioButton)findViewById(R.id.all);
                RadioButton achieve=(RadioButton)findViewById(R.id.achieve);
                RadioButton consumption=(RadioButton)findViewById(R.id.consumption);
                all.setChecked(arg0 == 0);
                achieve.setChecked(arg0 == 1);
                consumption.setChecked(arg0 == 2);
            }
            public void onPageScrollStateChanged(int arg0) {}
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
        });

    }




    /**
     * Builds one pager page for the given type code and starts loading page 1 of its records; the
     * loading view is hidden when the first result or error arrives, after which either the list
     * or the empty view is made visible.
     */
    private View getIntegralDetailView(final String type){

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.integraldetail_list, null);

        final ListView listView = (ListView)view.findViewById(R.id.listView);
        final LinearLayout nextPageLoading=(LinearLayout)view.findViewById(R.id.loading);//加载框
        final LinearLayout loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        final TextView emptyView = (TextView)view.findViewById(R.id.emptyView);// 没记录显示的View

        // The adapter starts empty; the first result replaces its list through updateList, while
        // later pages are appended to mTreeAdapter.mDataSource by changePageEvent.
        TreeList dataSource = new TreeList();
        final TreeAdapter<TreeItem> mTreeAdapter =  new TreeAdapter<TreeItem>(dataSource, this);
        listView.setAdapter(mTreeAdapter);

        Subscriber<List<EnJifenDetail>> subscriber = new Subscriber<List<EnJifenDetail>>() {
            @Override
            public void onCompleted() {}
            // On failure the empty view is shown, just as when no records come back.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onNext(List<EnJifenDetail> jdList) {
                loadingView.setVisibility(View.GONE);
                // Null and empty replies are treated alike: the list is not made visible and only
                // the empty-record view appears.
                if (jdList==null||jdList.size()==0) {
                    // 没有获取到数据
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    TreeList dataSource = new TreeList();
                    for (EnJifenDetail jd : jdList) {
                        // Each record becomes a level-0 node built from its date with its hide
                        // flag cleared; when the record has ways, one level-1 child per way is
                        // attached, carrying the way name, total points as text, the way code and
                        // a link back to the date node, which onItemClick needs for the month
                        // query.
                        EnReportValue r0 = new EnReportValue(jd.getdDate(),
                                "", "", 0);
                        r0.hide = false;
                        List<EnWayDetail> wdList;
                        wdList = jd.getWaylist();
                        if (wdList!=null){
                            List<EnReportValue> lst = new ArrayList<EnReportValue>();
                            for (EnWayDetail wd : wdList) {
                                EnReportValue r1 = new EnReportValue(wd.getWayname(),
                                        wd.getWayname(),
                                        wd.getTotalPoint() + "", 1);
                                r1.setWayCode(wd.getWaycode());
                                r1.setParent(r0);
                                lst.add(r1);
                            }
                            r0.addChildren(lst);
                        }
                        // Adding the node, refreshing the adapter and calling changePageEvent all
                        // happen inside the loop, once per record; each changePageEvent call
                        // replaces the list's scroll listener, so the one set for the last record
                        // stays in place.
                        dataSource.add(r0);
                        mTreeAdapter.updateList(dataSource);
                        changePageEvent(listView,mTreeAdapter,type,nextPageLoading);
                    }

                }
            }
        };

        Observable observable = Observable.create(new Observable.OnSubscribe<List<EnJifenDetail>>(){            @Override
        public void call(Subscriber<? super List<EnJifenDetail>> subscriber) {
            // The first load always asks for page 1 of this type for the person code held
            // statically in MyActivity; the result is emitted once and the stream completes.
            List<EnJifenDetail> jdList = BzIntegral.GetJifenDetail(1,type, MyActivity.sPersonCode);
            subscriber.onNext(jdList);
            subscriber.onCompleted();
        }
        });
        toSubscribe(observable, subscriber);

        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * 监听翻页
     * @param listView
     * @param mTreeAdapter
     * @param nextPageLoading
     */
    private void changePageEvent(final ListView listView, final TreeAdapter<TreeItem> mTreeAdapter, final String type, final LinearLayout nextPageLoading) {
        // onScroll stores the index of the last visible row in the adapter, and when scrolling
        // stops with that row being the adapter's last one, the next page is fetched and appended.
        // Example: 10 visible rows starting at row 30 give visibleLastIndex 39; with 40 rows
        // getCount() - 1 is also 39, so stopping there loads more.
        AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTreeAdapter.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = mTreeAdapter.getCount() - 1;    //数据集最后一项的索引
                int lastIndex = itemsLastIndex;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mTreeAdapter.visibleLastIndex == lastIndex) {
                   nextPageLoading.setVisibility(View.VISIBLE);
                    Subscriber<List<EnJifenDetail>> subscriber = new Subscriber<List<EnJifenDetail>>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nextPageLoading.setVisibility(View.GONE);
                        }
                        @Override
                        public void onNext(List<EnJifenDetail> jdList) {

                            nextPageLoading.setVisibility(View.GONE);
                            // pageIndex advances by one only when a non-empty page arrives; an
                            // empty or null reply leaves it unchanged, so the next stop at the
                            // bottom asks for the same page again.
                            if (jdList!=null) {
                                if (jdList.size() > 0) {
                                    mTreeAdapter.pageIndex += 1;
                                }
                                // Records become date nodes with way children exactly as in the
                                // first load, but are appended straight to the adapter's existing
                                // mDataSource, followed by a single notifyDataSetChanged.
                                for (EnJifenDetail jd : jdList) {
                                    EnReportValue r0 = new EnReportValue(jd.getdDate(),
                                            "", "", 0);
                                    r0.hide = false;
                                    List<EnWayDetail> wdList;
                                    wdList = jd.getWaylist();
                                    if (wdList != null) {
                                        List<EnReportValue> lst = new ArrayList<EnReportValue>();
                                        for (EnWayDetail wd : wdList) {
                                            EnReportValue r1 = new EnReportValue(wd.getWayname(),
                                                    wd.getWayname(),
                                                    wd.getTotalPoint() + "", 1);
                                            r1.setWayCode(wd.getWaycode());
                                            r1.setParent(r0);
                                            lst.add(r1);
                                        }
                                        r0.addChildren(lst);
                                    }
                                    mTreeAdapter.mDataSource.add(r0);
                                }
                                mTreeAdapter.notifyDataSetChanged();
                            }
                        }
                    };

                    Observable observable = Observable.create(new Observable.OnSubscribe<List<EnJifenDetail>>(){            @Override
                    public void call(Subscriber<? super List<EnJifenDetail>> subscriber) {
                        // pageIndex is read when the request runs, so it reflects every page
                        // already appended.
                        List<EnJifenDetail> jdList = BzIntegral.GetJifenDetail(mTreeAdapter.pageIndex,type, MyActivity.sPersonCode);
                        subscriber.onNext(jdList);
                        subscriber.onCompleted();
                    }
                    });
                    toSubscribe(observable, subscriber);
                }
            }
        };
        listView.setOnScrollListener(loadListener);
    }

    /**
     * Maps each radio button to its pager index; any other id leaves the pager where it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.all) {
            viewPager.setCurrentItem(0);

        } else if (checkedId == R.id.achieve) {
            viewPager.setCurrentItem(1);
        }else if (checkedId == R.id.consumption) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Toggles the tapped node's hide flag and refreshes the list. For a level-1 way row it also
     * flips the arrow state: "up" becomes "down", and any other value, null included, becomes
     * "up". If that row has no children yet and its hide flag is now false, the month breakdown is
     * fetched first.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        final EnReportValue item =
                (EnReportValue) ((TreeAdapter) parent.getAdapter())
                        .getItem(position);
        item.hide = !item.hide;
        // Records whether to refresh at once; it is cleared when a fetch starts, because onNext
        // refreshes after the children are added.
        boolean bool = true;
        if (item.level==1){ //二级
            if("up".equals(item.udImageStatus)){
                item.udImageStatus="down";
            }else{
                item.udImageStatus="up";
            }
            TreeList list = item.getChildren();
            if ((list==null||list.size()==0)&&item.hide==false){
                bool = false;
                Subscriber<List<Map>> subscriber = new Subscriber<List<Map>>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {                e.printStackTrace();            }
                    @Override
                    public void onNext(List<Map> result) {
                        // A null result adds no children but still refreshes so the toggled state
                        // is drawn; an error only prints the trace and does not refresh.
                        if (result!=null){
                            List<EnReportValue> lst = new ArrayList<EnReportValue>();
                            for (Map map:result){
                                String month = map.get("dDate").toString();
                                String point=map.get("lPoint").toString();
                                // Keeps the part after the first '-', so a value shaped like
                                // yyyy-MM becomes MM; with no '-', indexOf gives -1 and the whole
                                // string is kept.
                                month = month.substring(month.indexOf("-")+1);
                                // Month rows are level 2, with the month as name and the point
                                // string as value, and get no parent link.
                                EnReportValue r2 = new EnReportValue(month,"",point,2);
                                lst.add(r2);
                            }
                            item.addChildren(lst);
                        }
                        ((TreeAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                };

                Observable observable = Observable.create(new Observable.OnSubscribe<List<Map>>(){            @Override
                public void call(Subscriber<? super List<Map>> subscriber) {
                    // The query takes the way code, the person code and the parent date node's
                    // name, so a level-1 row needs its parent set, as both loaders above do.
                    List<Map> result = BzIntegral.GetJifenByType(
                            item.getWayCode(), MyActivity.sPersonCode, item.getParent().name);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
                });
                toSubscribe(observable, subscriber);
            }
        }

        if(bool)
            ((TreeAdapter) parent.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Picks a layout by tree level and inflates it only when no convertView is offered: level 0
     * shows the name, level 1 the name, signed points and an arrow, and deeper levels the name and
     * signed points.
     */
    @Override
    public View getView(final TreeAdapter<TreeItem> adapter, int position, View convertView, ViewGroup parent) {
        TreeItem treeItem=adapter.getItem(position);
        EnReportValue item = (EnReportValue)treeItem;
        if(treeItem.level()==0){
            if(convertView==null){
                convertView= LayoutInflater.from(this).inflate(
                        R.layout.integral_list, null);
            }
            TextView name=(TextView)convertView.findViewById(R.id.title);
            name.setText(item.name);
        }else if(1==treeItem.level()){
            if(convertView==null)
            {
                convertView= LayoutInflater.from(this).inflate(
                        R.layout.integral_item_detail, null);
            }
            TextView name=(TextView)convertView.findViewById(R.id.title);
            TextView value=(TextView)convertView.findViewById(R.id.account);
            ImageView udImage=(ImageView)convertView.findViewById(R.id.udImage);
            name.setText(item.name);
            String point = item.value;
            // Points are text: any '-' marks a negative value drawn in one colour; otherwise a '+'
            // is prefixed and another colour is used, so "15" shows as "+15" and "-3" stays "-3".
            if (point.contains("-")) {
                value.setTextColor(Color.parseColor("#f67162"));
            }else{
                point = "+"+point;
                value.setTextColor(Color.parseColor("#4d96e0"));
            }
            value.setText(point);
            // The arrow follows udImageStatus as flipped by onItemClick: "up" shows the close
            // icon, anything else the expand icon.
            if("up".equals(item.udImageStatus)){
                udImage.setImageResource(R.drawable.integral_select_list_close);
            }else{
                udImage.setImageResource(R.drawable.integral_select_list_expand);
            }
        }else{
            if(convertView==null)
            {
                convertView= LayoutInflater.from(this).inflate(
                        R.layout.integral_detail, null);
            }
            TextView name=(TextView)convertView.findViewById(R.id.title);
            TextView value=(TextView)convertView.findViewById(R.id.account);
            name.setText(item.name);
            String point = item.value;
            // Same sign rule as level 1, without colouring.
            if (!point.contains("-")) {
                point = "+"+point;
            }
            value.setText(point);
        }
        return convertView;
    }
}
