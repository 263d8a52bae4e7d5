/*
 * Shows the trend and comment history of one document version (given by the "docId" and "verNo"
 * extras) and lets the user post comments. A refresh asks the presenter for the first 8 entries.
 * When the server reports more than 8 in total, a header row is added, and tapping it requests up
 * to 1000 entries in one call. The presenter replies through loadTrend and loadMoreTrend, and
 * calls discussSuccess after a post, which triggers a fresh first-page load. Entries of type 2
 * written by the current user can be deleted after an action sheet and a confirm dialog.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.CommentPostModel;
import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;
import com.nd.cloudoffice.enterprise.file.entity.TrendPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileTrendPresenter;
import com.nd.cloudoffice.enterprise.file.utils.EditTextFilterUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileTrendView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseFileTrendAdapter;
import com.nd.cloudoffice.enterprise.file.widget.ClearableEditText;
import com.nd.cloudoffice.enterprise.file.widget.RecycleItemDecoration;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;
import com.nd.cloudoffice.library.ui.window.BaseDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseFileTrendActivity  extends BaseMvpActivity<EnterPriseFileTrendPresenter,IEnterPriseFileTrendView>
        implements IEnterPriseFileTrendView,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListView.OnLoadListener, View.OnClickListener{

    private ImageView mBack;
    private TextView mTitle;
    private ClearableEditText mEditText;
    private TextView mSubmit;
    private SwipeRefreshListView mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<FileTrendModel> mDatas = new ArrayList<>();
    private EnterPriseFileTrendAdapter mRecyclerAdapter;

    /**
     * Paging state. Refresh always resets mPageIndex to 1 and uses mFirstPageSize, 8, which
     * matches the literal 8 checked in loadTrend and loadMoreTrend.
     */
    private int mPageIndex = 1;
    private int mFirstPageSize = 8;
    private boolean mHasMoreData = true;
    private long docId;
    private int verNo;

    private EnterPriseFileTrendAdapter.OnHeadClickListener headClickListener = new EnterPriseFileTrendAdapter.OnHeadClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick() {
            // The header asks for the current page with a size of 1000, so one request brings in
            // the rest of the history rather than paging further.
            TrendPostModel model = new TrendPostModel(mPageIndex, 1000, docId);
            mPresenter.getTrends(model);
        }
    };

    private EnterPriseFileTrendAdapter.OnItemClickListener itemClickListener = new EnterPriseFileTrendAdapter.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(int position, final FileTrendModel data) {
            //删除
            long operPersonId = data.getOperPersonId();
            final int type = data.getType();
            final long trendId = data.getTrendId();
            // Only type 2 entries qualify, and only when the author id, turned into a string,
            // equals the signed-in person's id. A tap on any other entry does nothing.
            if(type == 2 &&
                    (String.valueOf(operPersonId).equals( CloudPersonInfoBz.getPersonId() ))){
                new ActionSheetDialog(mContext).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))
                        .setTitle(getResources().getString(R.string.enetrprise_sheet_delete_title))
                        .setTitleSize(16f)
                        .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color))
                        .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_del),
                                "#ff6161",
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onClick(int which) {
                                        // The sheet item does not delete by itself; it opens a
                                        // confirm dialog, and only the positive button there calls
                                        // the presenter.
                                        createDailog(trendId);
                                    }
                                }).show();

            }
        }
    };

    public EnterPriseFileTrendActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_trend);
        mPresenter.init(mContext);

    }

    @Override
    protected void loadIntent() {
        // Both values default to 0 if the caller left the extras out, and those zeros are then
        // sent in every request.
        docId = getIntent().getLongExtra("docId", 0);
        verNo = getIntent().getIntExtra("verNo", 0);
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.text_enetrprise_file_trend_lable));
        mSwipeRefreshLayout = (SwipeRefreshListView) findViewById(R.id.file_list_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSubmit = (TextView) findViewById(R.id.submit);
        mEditText = (ClearableEditText) findViewById(R.id.common_name);
        EditTextFilterUtil.setEditTextInhibitInputSpeChat(mEditText, -1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);
        mRecyclerAdapter = new EnterPriseFileTrendAdapter(this, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load runs through the same path as a pull-to-refresh, so the initial state and
        // a manual refresh match.
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mRecyclerAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerAdapter.setOnHeadClickListener(headClickListener);
    }

    @Override
    protected EnterPriseFileTrendPresenter createPresenter() {
        return new EnterPriseFileTrendPresenter();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Loading is turned back on here, and loadTrend turns it off again once a non-empty first
        // page arrives. Further pages come from the header tap, not from onLoad, which does
        // nothing.
        mSwipeRefreshLayout.setEnableLoad(true);
        mHasMoreData = true;
        TrendPostModel model = new TrendPostModel(mPageIndex, mFirstPageSize, docId);
        mPresenter.getTrends(model);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_bar_iv_back){
            back();
        } else if(v.getId() == R.id.submit){
            String content = mEditText.getText().toString();
            // Only a completely empty box is rejected. Whitespace-only text is not empty for
            // TextUtils.isEmpty, so it is sent.
            if(TextUtils.isEmpty(content)){
                showToastMessage(getResources().getString(R.string.error_enetrprise_comment_empty));
                return;
            }
            CommentPostModel model = new CommentPostModel(docId, verNo, content);
            mPresenter.discuss(model);
        }
    }

    @Override
    public void loadTrend(int totalCount, List<FileTrendModel> results) {
        // An empty result only stops the spinner. The adapter keeps its old rows and the header is
        // left as it was.
        if(results==null || results.size() == 0){
            mSwipeRefreshLayout.setRefreshing(false);
        }else{
            // With more than 8 entries on the server, only part is shown, so the header offering
            // the rest is added. Otherwise any header from an earlier load is removed.
            if(totalCount > 8){
                setHeader(mRecyclerView);
            } else {
                mRecyclerAdapter.removeHeaderView();
            }
            mRecyclerAdapter.setData(results);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnableLoad(false);
            // Scrolls to the position equal to the item count, moving toward the end of the list.
            mRecyclerView.smoothScrollToPosition(mRecyclerAdapter.getItemCount());
        }
    }

    @Override
    public void loadMoreTrend(int totalCount, List<FileTrendModel> results) {
        if (results!=null && results.size()>0){
            // An empty result keeps the old rows and turns loading off. Either way the header is
            // removed after this call.
            mRecyclerAdapter.setData(results);
        }else{
            mSwipeRefreshLayout.setEnableLoad(false);
        }
        mRecyclerAdapter.removeHeaderView();
        mSwipeRefreshLayout.setLoading(false);
        // Scrolls to the total count minus the 8 rows of the first page. For example, 20 entries
        // on the server scroll to position 12.
        mRecyclerView.smoothScrollToPosition(totalCount - 8);
    }

    @Override
    public void discussSuccess() {
        // After a successful post, the box is cleared, the keyboard is dismissed, and the list
        // reloads from page 1 so the new comment is fetched from the server.
        mEditText.setText("");
        hideIuput();
        onRefresh();
    }

    private void hideIuput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is toggled with the HIDE_NOT_ALWAYS flag rather than hidden with a window
        // token.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setHeader(RecyclerView view) {
        // The header is inflated with the RecyclerView as parent but not attached, so its layout
        // params come from the list while the adapter decides where it goes.
        View header = LayoutInflater.from(this).inflate(R.layout.enterprise_trend_head, view, false);
        mRecyclerAdapter.setHeaderView(header);
    }

    private void createDailog(final long trendId) {
        BaseDialog.Builder builder = new BaseDialog.Builder(mContext);
        final BaseDialog baseDialog = builder.create();
        builder.setMessage(getResources().getString(R.string.enterprise_trend_del_dialog_title));
        builder.setNegativeButton(getResources()
                        .getString(R.string.enterprise_common_title_cancle),
                ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveButton(getResources()
                        .getString(R.string.enterprise_common_title_sure),
                ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // trendId is the id captured when the entry was tapped, so the delete targets that
                // entry even if the list reloads while the dialog is open.
                mPresenter.deleteTrendById(trendId);
                baseDialog.dismiss();
            }
        });
        // Back and outside taps are disabled, so the dialog closes only through one of its
        // buttons.
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }
}
