/*
 * Searches enterprise files as the user types, showing stored search keywords while the box is
 * empty and paged results otherwise. Each text change resets paging to page 1 and asks the
 * presenter for that page. Results come back through loadData for a first page and loadMoreData
 * for later pages, and each of these advances currentPage so that the next load-more request asks
 * for the following page. Keywords are saved to a local database when the back key is pressed or
 * the delete icon is tapped, and the history tags are rebuilt from that store. The adapter's edit
 * callback opens an action sheet to share the file or toggle its attention state, and a successful
 * attention change reloads page 1.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.BaseHelper;
import com.erp.common.util.PubFunction;
import com.erp.common.util.ToastHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.db.BizDatabaseHelper;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.SearchPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileSearchPresenter;
import com.nd.cloudoffice.enterprise.file.utils.Utils;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileSearch;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseFileSearchAdapter;
import com.nd.cloudoffice.enterprise.file.widget.AutoChangeTagLayout;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterPriseFileSearchActivity extends BaseMvpActivity<EnterPriseFileSearchPresenter, IEnterPriseFileSearch> implements View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener , IEnterPriseFileSearch {

    /**
     * 加载更多RecyclerView
     */
    private LoadMoreRecyclerView mRecyclerView;

    /**
     * 上拉下拉刷新
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 当前页数
     */
    public int currentPage = 1;

    /**
     * 搜索框
     */
    private EditText mEtSearch;

    /**
     * 删除
     */
    private ImageView mIvDelete;

    /**
     * Container of the history section; it is shown only when the database returns at least one
     * stored keyword, and it is hidden while results are displayed.
     */
    private LinearLayout llyHistory;

    /**
     * 无数据显示的容器
     */
    private LinearLayout llytEmpty;

    /**
     * 清除历史记录
     */
    private TextView mTvClearHis;

    /**
     * 显示数据内容层
     */
    private RelativeLayout rllData;

    /**
     * 历史
     */
    private AutoChangeTagLayout alSearchWords;

    /**
     * 搜索结果列表的适配器
     */
    private EnterPriseFileSearchAdapter mEnterPriseFileSearchAdapter;

    public EnterPriseFileSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the content view and hands the context to the presenter, so mPresenter must already
     * exist when this hook runs.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enetrprise_file_search);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {

    }

    /**
     * Looks up every view and sets a vertical list layout, then fills the history tags at once so
     * that stored keywords appear before any typing.
     */
    @Override
    protected void bindViews() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        llytEmpty = (LinearLayout) findViewById(R.id.llyt_empty);
        mTvClearHis = (TextView) findViewById(R.id.clear_history);
        llyHistory = (LinearLayout) findViewById(R.id.lly_history);
        rllData = (RelativeLayout) findViewById(R.id.rll_data);
        alSearchWords = (AutoChangeTagLayout) findViewById(R.id.al_search_words);


        //实例化RecyclerView
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_bus_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //初始化刷新下拉样式
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_bus_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);

        /**显示关键字历史记录搜索**/
        fillSearchHistory();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // The adapter starts with no data; loadData later replaces its mData list, and
        // loadMoreData appends to it.
        mEnterPriseFileSearchAdapter = new EnterPriseFileSearchAdapter(this, null);
        mRecyclerView.setAdapter(mEnterPriseFileSearchAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Non-empty text hides the history and empty views, passes the space-free keyword to
            // the adapter, resets to page 1 and fetches. Empty text clears the list and shows the
            // history instead. For example, typing "a b" gives the adapter "ab", and getDataList
            // strips the box text the same way on its own.
            @Override
            public void afterTextChanged(Editable editable) {
                String searchWord = editable.toString();
                if (Utils.notEmpty(searchWord)) {
                    searchWord = searchWord.replaceAll(" ","");
                    llyHistory.setVisibility(View.GONE);
                    llytEmpty.setVisibility(View.GONE);
                    rllData.setVisibility(View.VISIBLE);
                    mEnterPriseFileSearchAdapter.setKeyWord(searchWord);
                    resetParams();
                    getDataList();
                }else{
                    resetParams();
                    mEnterPriseFileSearchAdapter.clear();
                    showSearchHistory();
                }
                mIvDelete.setVisibility(TextUtils.isEmpty(searchWord) ? View.GONE : View.VISIBLE);
            }
        });
        mIvDelete.setOnClickListener(this);
        mTvClearHis.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Tapping a result's edit control opens the action sheet for that file.
        mEnterPriseFileSearchAdapter.setOnEditClick(new EnterPriseFileSearchAdapter.EditOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void edit(EnterPriseListModel data) {
                sheetDialog(data);
            }
        });
        // Opens the keyboard on the search box so the user can type straight away.
        PubFunction.showKeyboard(this, mEtSearch);
    }

    /**
     * An attention value of 1 makes the second sheet item offer unattention; any other value
     * offers attention.
     */
    private void sheetDialog(EnterPriseListModel data) {
        String attTitle = "";
        int isAtt = data.getIsAttention();
        if(isAtt == 1){
            attTitle = getResources().getString(R.string.enetrprise_sheet_dialog_unattention);
        }else{
            attTitle = getResources().getString(R.string.enetrprise_sheet_dialog_attention);
        }
        sheetFileDialog(data, attTitle);
    }

    /**
     * Builds a cancellable sheet titled with the file name. The first item shares the file, and
     * the second toggles attention, using the label chosen by sheetDialog.
     */
    private void sheetFileDialog(final EnterPriseListModel data, String attTitle) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))
                .setTitle(data.getName())
                .setTitleSize(16)
                .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color));
        actionSheetDialog.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_share), "#30A2F1",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(int which) {
                        tealShare(data);
                    }
                })
                .addSheetItem(attTitle, "#30A2F1",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(int which) {
                                tealAttention(data, data.getDocCommType());
                            }
                        });
        actionSheetDialog.show();
    }

    /**
     * Wraps the single file in an ArrayList because the share screen receives a parcelable list
     * under the "file" key.
     */
    private void tealShare(EnterPriseListModel enterPriseListModel) {
        ArrayList<EnterPriseListModel> postList = new ArrayList<>();
        postList.add(enterPriseListModel);
        Intent intent = new Intent(EnterPriseFileSearchActivity.this, EnterPriseFileShareActivity.class);
        intent.putParcelableArrayListExtra("file", postList);
        startActivity(intent);
    }

    /**
     * Sends a one-item list to the presenter. A doc comm type of 0 maps to file type 1 and any
     * other value to 2, so 0 gives 1 and 3 gives 2. The same attention == 1 test as in sheetDialog
     * picks delete or save, so the action always matches the label shown.
     */
    private void tealAttention(EnterPriseListModel data, int fileType) {
        int isAtt = data.getIsAttention();
        List<AttentionPostModel> postList = new ArrayList<>();
        AttentionPostModel model = new AttentionPostModel();
        model.setFileId(data.getId());
        model.setFileType(fileType == 0 ? 1 : 2);
        postList.add(model);
        if(isAtt == 1){
           mPresenter.delAttention(postList);
        }else{
           mPresenter.saveAttention(postList);
        }
    }

    @Override
    protected EnterPriseFileSearchPresenter createPresenter() {
        return new EnterPriseFileSearchPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        // Only the page index is reset; the adapter's keyword and data are left for the caller to
        // handle.
        currentPage = 1;
    }

    /**
     * 保存历史记录
     */
    private void addSearchWord() {
        // Reads the box at call time and does nothing when it is empty; spaces are removed before
        // insertion, so "a b" is stored as "ab".
        String searchWord = mEtSearch.getText().toString();
        if(Utils.notEmpty(searchWord)){     	
        	searchWord = searchWord.replaceAll(" ","");
            BizDatabaseHelper.getInstance(this).insertSearchWord(searchWord);
        }
    }

    /**
     * 清空历史记录
     */
    private void clearSearchWord() {
        // Hides the section at once; callers then call fillSearchHistory, which finds no rows and
        // keeps it hidden.
        BizDatabaseHelper.getInstance(this).clearSearchWord();
        llyHistory.setVisibility(View.GONE);
    }

    /**
     * 显示历史记录
     */
    private void showSearchHistory() {
        // Only toggles visibility and does not rebuild the tags, so the tags still reflect the
        // last fillSearchHistory call.
        List<String> data = BizDatabaseHelper.getInstance(this).querySearchWords();
        llyHistory.setVisibility(Utils.notEmpty(data) ? View.VISIBLE : View.GONE);
        rllData.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the tag views from the database. It empties the flow layout, inflates one TextView
     * per stored keyword with 6dp right and top margins, and then asks the tag layout to refresh.
     */
    private void fillSearchHistory() {
        List<String> mData = BizDatabaseHelper.getInstance(this).querySearchWords();
        if(Utils.notEmpty(mData)){
            llyHistory.setVisibility(View.VISIBLE);
            Object[] values = mData.toArray();
            alSearchWords.mFlowLayout.removeAllViews();

            if(values != null){
                LayoutInflater mInflater = LayoutInflater.from(this);
                for (int i = 0; i < values.length; i++) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_enterprise_search_word, null,false);
                    String val = values[i] == null ? "" : values[i].toString();
                    // Labels longer than four characters are cut, so "keyword" shows as "keyw...",
                    // but the click handler keeps the full word.
                    tv.setText(val.length() > 4 ? val.substring(0, 4) + "..." : val);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    params.rightMargin = (int)BaseHelper.dip2px(this,6);
                    params.topMargin = (int)BaseHelper.dip2px(this,6);
                    tv.setLayoutParams(params);
                    final String s = val;
                    tv.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // Setting the text fires afterTextChanged, which starts the search;
                            // the cursor then moves to the end of the word.
                            mEtSearch.setText(s);
                            mEtSearch.setSelection(s.length());
                        }
                    });
                    alSearchWords.mFlowLayout.addView(tv);
                }
                alSearchWords.refreshViewAfterSetData();
            }
        }else{
            llyHistory.setVisibility(View.GONE);
        }
    }



    /**
     * 开始加载数据
     */
    private void getDataList() {
        // Re-reads the box rather than taking a parameter, so every caller searches whatever text
        // is current, with spaces removed.
        String mkeyWord = mEtSearch.getText().toString();
        String keyWord = mkeyWord;
        if (Utils.notEmpty(mkeyWord)) {
            keyWord = mkeyWord.replaceAll(" ","");
        }
        // Without network only a toast is shown and no request is made.
        if (!BaseHelper.hasInternet(this)) {
            ToastHelper.displayToastShort(this, getResources().getString(R.string.enetrprise_file_not_network));
        } else {
            // Requests page currentPage with a page size of 10; the other literal arguments are
            // passed to SearchPostModel unchanged.
            SearchPostModel model = new SearchPostModel(1,currentPage, 10, keyWord, 1, 2);
            mPresenter.getDirAndDocList(model);
        }
    }



    /**
     * A swipe refresh restarts at page 1 with the current box text.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        getDataList();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onRecyclerLoadMore() {
        getDataList();
    }

    private Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        params.put("type", 1);
        return params;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        // Any back key event stores the current keyword before the default handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            addSearchWord();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // For the delete icon, the word is saved and the tags are rebuilt to include it, and then
        // clearing the text runs afterTextChanged's empty branch, which shows the history. For the
        // back button, the screen finishes and the keyword is saved. For clear history, the
        // database is wiped and the tags are rebuilt, which hides the section.
        switch (view.getId()) {
            case R.id.iv_delete:
                addSearchWord();
                fillSearchHistory();
                mEtSearch.setText("");
                break;
            case R.id.iv_back:
                this.finish();
                addSearchWord();
                break;
            case R.id.clear_history:
                clearSearchWord();
                fillSearchHistory();
                break;
        }
    }

    /**
     * 数据加载
     */
    @Override
    public void loadData(int totalCount, List<EnterPriseListModel> dataList) {
        // Shows the empty view when the page is null or empty, and otherwise replaces the adapter
        // list with this page.
        llytEmpty.setVisibility(Helper.isNotEmpty(dataList) ? View.GONE : View.VISIBLE);
        mEnterPriseFileSearchAdapter.mData = dataList;
        mRecyclerView.notifyRefreshAllDataFinish();
        // Moves to the next page, so a refresh from page 1 leaves currentPage at 2.
        currentPage++;
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.notifyRefreshAllDataFinish();
    }

    /**
     * 列表滑动到底加载更多数据
     */
    @Override
    public void loadMoreData(int totalCount, List<EnterPriseListModel> data) {
        // A non-empty page is appended and the page index advances. A null or empty page means the
        // results have run out, so the list is marked as having no more items and a toast is
        // shown.
        if (data != null) {
            if (data.size() > 0 ) {
                currentPage++;
                mEnterPriseFileSearchAdapter.mData.addAll(data);
                mRecyclerView.notifyRefreshAllDataFinish();
            } else {
                mRecyclerView.notifyNoMoreInfo();
                ToastHelper.displayToastShort(this, getResources().getString(R.string.enetrprise_opportunity_no_more_data));
            }
        } else {
            mRecyclerView.notifyNoMoreInfo();
            ToastHelper.displayToastShort(this, getResources().getString(R.string.enetrprise_opportunity_no_more_data));
        }
    }
    /**
     * view关闭刷新
     */
    @Override
    public void dismissRefresh() {
        // Stops both loading indicators without touching the data or currentPage.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.notifyRefreshAllDataFinish();
    }

    @Override
    public void attentionSuccess() {
        // Reloads from page 1 so that the changed attention flag shows in the results and in the
        // label of the next action sheet.
        onRefresh();
    }
}
