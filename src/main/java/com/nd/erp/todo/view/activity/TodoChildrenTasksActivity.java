package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.recyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoChildrenTasksPresenter;
import com.nd.erp.todo.view.inter.ITodoChildrenTasksView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 子任务列表
 */

public class TodoChildrenTasksActivity extends BaseMvpActivity<TodoChildrenTasksPresenter,
        ITodoChildrenTasksView> implements
        ITodoChildrenTasksView, TodoTasksAdapter.ItemViewHolderBinder {

    /**
     * These request codes let onActivityResult recognise the two screens started from here; both
     * lead to the same reload.
     */
    public static final int REQUEST_CODE_DISTRIBUTION = 1;
    public static final int REQUEST_CODE_VIEW = 2;
    /**
     * Shared by all rows and shows only the hour and minute of the demand date, so the same time
     * on different days looks identical.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm",
            Locale.getDefault());

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private RecyclerView mRvTasks;

    private EnPeopleOrder mEnPeopleOrder;
    private TodoTasksAdapter mChildTasksAdapter;

    public static void startForResult(Activity ctx, EnPeopleOrder parentOrder, int requestCode) {
        Intent intent = new Intent(ctx, TodoChildrenTasksActivity.class);
        intent.putExtra("EnPeopleOrder", parentOrder);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TodoChildrenTasksPresenter createPresenter() {
        return new TodoChildrenTasksPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_children_tasks);
    }

    @Override
    protected void loadIntent() {
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // finish only schedules the close; the null check in processLogic keeps setup from
        // querying with no order.
        if (mEnPeopleOrder == null){
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mRvTasks = (RecyclerView) findViewById(R.id.rv_tasks);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mRvTasks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter receives this activity as its ItemViewHolderBinder, so row content comes
        // from onBindViewHolder below.
        mChildTasksAdapter = new TodoTasksAdapter(this);
        mRvTasks.setAdapter(mChildTasksAdapter);
        if (mEnPeopleOrder != null) {
            mPresenter.queryChildTasks(mEnPeopleOrder);
        }
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent order is passed to the distribution screen; an OK result from it
                // reloads the children.
                Intent intent = new Intent(getApplicationContext(), TodoDistributionActivity.class);
                intent.putExtra("EnPeopleOrder", mEnPeopleOrder);
                startActivityForResult(intent, REQUEST_CODE_DISTRIBUTION);
            }
        });
    }

    @Override
    public void onChildTasksLoaded(List<EnPeopleOrder> orders) {
        mChildTasksAdapter.setItemData(orders);
    }

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        SwipeItemLayout swipeLayout = (SwipeItemLayout) holder.itemView;
        // Swiping is turned off for these rows, even though each item view is a SwipeItemLayout.
        swipeLayout.setSwipeEnable(false);

        /**头像**/
        Context context = holder.avatar.getContext();
        // Any failure while loading the avatar, such as a person code that is not numeric, shows
        // the default portrait so the rest of the row still binds.
        try {
            String sCode = item.getsOuPersonCode();
            // In cloud mode, the company id and the person code are parsed as longs and mapped to
            // an avatar id through PeopleDao. Otherwise, the person code goes straight to
            // HeadImageLoader with the default portrait as placeholder.
            if (TodoContext.isCloudServerUrl()){
                ImagesLoader.getInstance(context)
                        .displayAvatar(PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()),Long.parseLong(sCode)) ,holder.avatar);
            }else {
                HeadImageLoader.displayHead(sCode, R.drawable.cloudoffice_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            holder.avatar.setImageResource(R.drawable.cloudoffice_default_portrait);
        }

        Date date = item.getDemDate();
        holder.timeline.setText(TIME_FORMAT.format(date));
        holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        holder.name.setText(item.getsOuPeople());
        holder.title.setText(item.getXmName());
        // 任务类型为"2"时表示抄送
        boolean cc = "2".equals(item.getOrderClass());
        // Both branches set visibility because holders are reused; without the else branch, a
        // recycled row could keep an earlier row's cc label.
        if (cc) {
            holder.hit.setBackgroundColor(0x88dddddd);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }

        // The item is stored on the view so the click handler reads the child most recently bound
        // to this row.
        holder.itemView.setTag(R.id.data, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder", (EnPeopleOrder) v.getTag(R.id.data));
                // Distribution is turned off for a child opened from this list; an OK result from
                // the detail screen reloads the list.
                intent.putExtra("distribution_able", false);
                startActivityForResult(intent, REQUEST_CODE_VIEW);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results leave the list unchanged; only OK results from the detail or
        // distribution screens query the children again.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_VIEW || requestCode == REQUEST_CODE_DISTRIBUTION) {
            mPresenter.queryChildTasks(mEnPeopleOrder);
        }
    }
}
