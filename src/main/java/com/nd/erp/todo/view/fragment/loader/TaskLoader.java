/*
 * Base for the tab loaders: holds the presenter and target user code, carries an optional adapter
 * filter, and declares loadTaskOrder, which each subclass implements by firing one presenter query
 * and returning itself. Status conditions are built as comma-separated ordinals of
 * ListConditionFilter.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * function：加载不同tab的任务和地点
 */
public abstract class TaskLoader {
    public static final int ANCHOR_REFRESH_DEFAULT = 0;
    /**
     * Passed unchanged as the last argument of queryOrders and preQueryOrders by the doing
     * loaders.
     */
    public static final String ANCHOR = "0,,,,";
    /**
     * 处于完成状态下的任务和地点的筛选条件
     */
    protected static final String ALREADY_CONDITION = ListConditionFilter.finish.ordinal() + "," + ListConditionFilter.done.ordinal() + ",";
    /**
     * 地点的待办状态筛选条件
     */
    protected static final String UNDO_CONDITION_4_MYPLACE = ListConditionFilter.uncomfirm.ordinal() + "," + ListConditionFilter.doing.ordinal() +
            "," + ListConditionFilter.cancel.ordinal();
    /**
     * 任务的待办状态筛选条件
     */
    protected static final String UNDO_CONDITION_4_MYTASK = ListConditionFilter.uncomfirm.ordinal() + "," + ListConditionFilter.doing.ordinal();
    /**
     * Protected so subclasses may use it directly; getPresenter returns the same reference.
     */
    protected AbsTodoTasksPresenter mPresenter;
    /**
     * Null until setFilter is called; it is stored and returned as-is.
     */
    private TodoTasksAdapter.Filter mFilter;
    private String mTargetUserCode;


    public TaskLoader(AbsTodoTasksPresenter presenter, String userCode) {
        mPresenter = presenter;
        mTargetUserCode = userCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns this so a filter can be set and loadTaskOrder called in one chain.
     */
    public TaskLoader setFilter(TodoTasksAdapter.Filter filter) {
        mFilter = filter;
        return this;
    }

    public TodoTasksAdapter.Filter getFilter() {
        return mFilter;
    }

    protected AbsTodoTasksPresenter getPresenter() {
        return mPresenter;
    }

    protected String getTargetUserCode() {
        return mTargetUserCode;
    }

    /**
     * Subclasses start their query here and narrow the return type to themselves.
     */
    public abstract TaskLoader loadTaskOrder();

    /**
     * function：任务筛选条件
     */
    public enum ListConditionFilter {
        /**
         * Condition strings depend on declaration order: uncomfirm is 1, cancel 2, doing 4, finish
         * 6, done 8, so the place undo condition is "1,4,2", the task one "1,4" and
         * ALREADY_CONDITION "6,8,"; reordering or inserting values changes every query built from
         * them.
         */
        all,
        uncomfirm, cancel, stop, doing,
        complete, finish,
        end, done;

        ListConditionFilter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
