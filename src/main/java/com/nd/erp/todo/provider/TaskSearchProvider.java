package com.nd.erp.todo.provider;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.TextViewUtil;
import com.erp.common.widget.RoundImageView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.TaskItem;
import com.nd.erp.todo.entity.TaskSearchResult;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class TaskSearchProvider implements ISearchProvider<TaskItem> {

    /**
     * Formats each row's date as four-digit year, month and day joined by hyphens, in the device's
     * default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Written on each search subscription and read in onBindViewHolder to find the text to
     * highlight.
     */
    private String keyWord = "";
    @Override
    public String getSearchSourceCode() {
        // Code by which the search widget tells this provider's results apart from other sources.
        return "erp_task";
    }

    @Override
    public Observable<List<TaskItem>> getSearchObservable(final ISearchCondition searchCondition) {
        // The request runs only when subscribed, on the subscribing thread, because sendForEntity
        // returns the parsed entity directly and so blocks until the reply arrives.
        return Observable.create(new Observable.OnSubscribe<List<TaskItem>>() {
            @Override
            public void call(Subscriber<? super List<TaskItem>> subscriber) {

                String url = SysContext.getServerUrl("External", "SearchTaskDtosForIM");

                // Stored before the request so rows bound from this result highlight the same
                // keyword that was sent.
                keyWord = searchCondition.getKeyword();
                // post参数
                Map<String, String> bodyMap = new HashMap<String,String>();
                bodyMap.put("keyWord",searchCondition.getKeyword());
                // (searchCondition.getOffset()/searchCondition.getCount()+1)表示页码
                bodyMap.put("index",searchCondition.getOffset()/searchCondition.getCount()+1+"");
                bodyMap.put("size",searchCondition.getCount()+"");

                try {
                    // Headers are passed as null; a failed request, a parse failure or a null data
                    // part all land in the catch and reach the subscriber as onError.
                    TaskSearchResult taskSearchResult = CloudBizJSONRequest.sendForEntity(url, null, bodyMap, TaskSearchResult.class);
                    List<TaskItem> result = taskSearchResult.getData().getItems();
                    // Exactly one list is emitted per subscription, then the stream completes.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.erp_todo_provider_task_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.erp_todo_provider_task_footer;
    }

    @Override
    public int getItemViewType(TaskItem taskItem) {
        // All rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_layout_task_provider_item, parent, false);
        return new AllItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final TaskItem taskItem) {
        // The cast holds because onCreateViewHolder here creates only AllItemViewHolder.
        final AllItemViewHolder localItemViewHolder = (AllItemViewHolder) holder;

       //设置头像
        ImageLoader.getInstance().displayImage(UCManager.getInstance().getAvatarWithUid(Long.parseLong(taskItem.getsInPersoncode()),null,80),localItemViewHolder.mIvHead,
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.erp_todo_avatar_no_head)
                .showImageOnLoading(R.drawable.erp_todo_avatar_no_head).cacheInMemory().cacheOnDisc().build());

        //太长(只包含汉字和英文括号)去掉括号的人名

        String sInName = taskItem.getsInName();
        // When both brackets are present, only the text between them is shown, e.g. "AB(CD)" gives
        // left 2, right 5 and substring(3, 5) = "CD"; otherwise the full name is shown.
        int left = sInName.indexOf("(");
        int right = sInName.indexOf(")");
        if(left == -1 || right == -1){
            localItemViewHolder.mTvName.setText(taskItem.getsInName());
        }else {
            localItemViewHolder.mTvName.setText(taskItem.getsInName().substring(left + 1, right));
        }

        // The result is read as a start and end pair; any other length or a -1 leaves the title
        // plain, otherwise that span is coloured RGB(56,172,255).
        int[] pos = TextViewUtil.findString(taskItem.getsXmName(),keyWord);
        if(pos.length != 2 || pos[0] == -1 || pos[1] == -1){
           localItemViewHolder.mTvTaskName.setText(taskItem.getsXmName());
        }else{
            TextViewUtil.setTextColor(localItemViewHolder.mTvTaskName,taskItem.getsXmName(),Color.rgb(56,172,255),pos[0],pos[1]);
        }

        localItemViewHolder.mTvDate.setText(simpleDateFormat.format(taskItem.getdDate()));

        // A new listener is set on every bind, so a recycled row opens the task it currently shows
        // and not the one it held before.
        localItemViewHolder.mLlytTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder_id", String.valueOf(taskItem.getCode()));
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Rows hold no resources of their own, so nothing is released on recycle.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Results come only from the network search above, not from local data.
        return SearchMode.NET;
    }

    /**
     * Looks up the row's views once at creation so each bind only sets values.
     */
    private class AllItemViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIvHead;
        private TextView mTvName;
        private TextView mTvTaskName;
        private TextView mTvDate;
        private LinearLayout mLlytTask;

        public AllItemViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_Name);
            mTvTaskName = (TextView) itemView.findViewById(R.id.tv_TaskName);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_Time);
            mIvHead = (RoundImageView) itemView.findViewById(R.id.rIv_Head);
            mLlytTask = (LinearLayout) itemView.findViewById(R.id.llyt_task);
        }
    }

    @Override
    public void onDestroy() {

    }
}
