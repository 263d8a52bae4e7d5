/*
 * Base for RecyclerView adapters over a list of FormSearchResponse items, keeping a parallel list
 * of FormInstanceFilterUtil.canApproval results so index i in both lists describes the same form.
 * The constructor fills both lists, and addForms and clear change them together and report the
 * exact changed range to the RecyclerView.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.erp.android.sop.common.FormInstanceFilterUtil;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.common.util.BaseHelper;

import java.util.ArrayList;

public abstract class BaseFormAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so addForms and clear also change the list the caller passed
     * in.
     */
    protected ArrayList<FormSearchResponse> forms;
    protected ArrayList<Boolean> canApprovalList;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected int picSize;

    public BaseFormAdapter(Context context, ArrayList<FormSearchResponse> forms) {
        mContext = context;
        this.forms = forms;
        canApprovalList = new ArrayList<>();
        for (int i = 0; i < forms.size(); i++) {
            canApprovalList.add(FormInstanceFilterUtil.canApproval(forms.get(i)));
        }

        picSize = (int) BaseHelper.dip2px(context, 45);

        mInflater = LayoutInflater.from(context);
    }

    //获取item的个数,必须实现
    @Override
    public int getItemCount() {
        return forms.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addForms(ArrayList<FormSearchResponse> addForms) {
        int start = forms.size();
        forms.addAll(addForms);
        for (int i = 0; i < addForms.size(); i++) {
            canApprovalList.add(FormInstanceFilterUtil.canApproval(addForms.get(i)));
        }

        // Example: with 10 forms and 5 added, start is 10 and rows 10 to 14 are announced as
        // inserted.
        notifyItemRangeInserted(start, addForms.size());
    }

    public void clear() {
        // The count must be read before clearing, since it is the size of the removed range.
        int count = forms.size();
        forms.clear();
        canApprovalList.clear();
        notifyItemRangeRemoved(0, count);
    }
}
