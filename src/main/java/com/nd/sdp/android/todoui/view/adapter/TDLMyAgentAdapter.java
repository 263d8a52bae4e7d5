/*
 * Lists agents by inflating each row from the tdl_myagent_item_view layout, whose root is cast to
 * TDLMyAgentItemView, and handing it its agent.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todoui.view.widget.TDLMyAgentItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 我的代理Adapter
 *
 */
public class TDLMyAgentAdapter extends TDLBaseAdapter<TDLBaseAgent> {

    public TDLMyAgentAdapter(Context context, List<TDLBaseAgent> dataList) {
        super(context, dataList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TDLBaseAgent agent = mDataList.get(position);
        
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the row; the list view adds it.
        TDLMyAgentItemView  agentItemView = (convertView == null) ?
                (TDLMyAgentItemView)LayoutInflater.from(mContext).inflate(R.layout.tdl_myagent_item_view, parent, false) : (TDLMyAgentItemView)convertView;

        agentItemView.setData(agent);
        
        return agentItemView;
    }
}
