/*
 * Shows a fixed menu of folder entries read from a string-array resource and opens a file list,
 * the download screen or search, depending on what the user taps. onCreate fills mList first, then
 * builds the views and hands that same list to the adapter, then wires the listeners. Each row's
 * position selects the screen and type in itemClickListener. Pull-to-refresh only hides the
 * spinner.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.CacheKeyConstant;
import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseMoveAdapter;
import com.nd.cloudoffice.enterprise.file.widget.RecycleItemDecoration;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseFrontMainActivity  extends ErpSkinActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout  mSwipeRefreshLayout;
    private EnterPriseMoveAdapter mRecyclerAdapter;
    /**
     * The adapter is given this same list, and the click listener indexes into it by position, so
     * its order must match the string array and the position switch below.
     */
    private List<DirectoryModel> mList = new ArrayList<DirectoryModel>();
    private Context mContext;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mIvSearch;
    private TextView mLable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_file_move);
        mContext = this;
        // initData must run before initView so the adapter is built over a filled list, and
        // initEven must come last because it uses the adapter and views that initView assigns.
        initData();
        initView();
        initEven();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Each array entry becomes a DirectoryModel with only its name set, so entry i of the
        // resource is row i and drives case i of itemClickListener.
        String[] arr = getResources().getStringArray(R.array.enterprise_front_name);
        for (int i =0;i<arr.length;i++){
            DirectoryModel directoryModel = new DirectoryModel();
            directoryModel.setDirName(arr[i]);
            mList.add(directoryModel);
        }

    }

    private void  initView(){
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mLable = (TextView) findViewById(R.id.lable);
        // The title bar's image_checkbox view is reused here as the search button, and onClick
        // tells it apart by that id.
        mIvSearch = (ImageView) findViewById(R.id.image_checkbox);

        mIvSearch.setImageResource(R.drawable.general_top_icon_search_android);

        mIvSearch.setVisibility(View.VISIBLE);

        mTitle.setText(getResources().getString(R.string.text_enetrprise_eception));
        mBack.setVisibility(View.VISIBLE);
        mLable.setVisibility(View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.file_list_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout.setColorSchemeResources(com.nd.app.factory.fjsygzxx.R.color.enetrprise_light_blue);
        mRecyclerAdapter = new EnterPriseMoveAdapter(this,mList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(this,LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    private void initEven(){
        mRecyclerAdapter.setOnItemClickListener(itemClickListener);
        mBack.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mIvSearch.setOnClickListener(this);
    }

    /**
     * Positions 0, 1, 2 and 4 open EnterPriseFrontListActivity with the row name as "title" and a
     * CacheKeyConstant type, 3 opens the download screen, and any other position does nothing;
     * e.g. tapping the third row (position 2) sends arr[2] with TYPE_RECENT_FILE.
     */
    private EnterPriseMoveAdapter.OnItemClickListener itemClickListener = new EnterPriseMoveAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position) {
            Intent intent = new Intent(EnterPriseFrontMainActivity.this,EnterPriseFrontListActivity.class);
            // The title is read before the switch, so every position the adapter reports must
            // exist in mList, even for rows that ignore it.
            intent.putExtra("title",mList.get(position).getDirName());
            switch (position){
                case 0:
                    intent.putExtra("type",CacheKeyConstant.TYPE_DIC_FILE);
                    startActivity(intent);
                    break;
                case 1:
                    intent.putExtra("type",CacheKeyConstant.TYPE_COMMON_FILE);
                    startActivity(intent);
                    break;
                case 2:
                    intent.putExtra("type",CacheKeyConstant.TYPE_RECENT_FILE);
                    startActivity(intent);
                    break;
                case 3:
                    // Position 3 uses a fresh Intent, so the title prepared above is not passed to
                    // the download screen.
                    Intent i = new Intent(EnterPriseFrontMainActivity.this,EnterPriseDownloadActivity.class);
                    startActivity(i);
                    break;
                case 4:
                    intent.putExtra("type",CacheKeyConstant.TYPE_ATTENTION_FILE);
                    startActivity(intent);
                    break;

                default:
                    break;
            }

        }
    };


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_bar_iv_back){
            finish();
        }else if(v.getId() == R.id.image_checkbox){
            Intent intent = new Intent(this,EnterPriseFileSearchActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // Nothing is reloaded because the list comes from static resources; this only clears the
        // indicator so the spinner does not stay visible.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
