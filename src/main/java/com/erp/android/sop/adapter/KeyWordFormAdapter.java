/*
 * Lists stored search keywords and works with PushLeftListView through its OnPushLeftListener
 * callbacks: a finished left push on a row shows that row's delete button, onResume hides it, and
 * a row click passes the keyword to OnKeyWordsListener. At most one delete button shows at a time,
 * tracked by mShowButtonPos. Deleting goes through KeyWordManager.deleteKeyWord, whose returned
 * array replaces keys.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.widget.PushLeftListView;

public class KeyWordFormAdapter extends BaseAdapter implements PushLeftListView.OnPushLeftListener {

    private String[] keys;
    private Context mContext;
    private OnKeyWordsListener mOnKeyWordsEmptyListener;

    /**
     * -1 means no row shows its delete button.
     */
    private int mShowButtonPos = -1;

    public KeyWordFormAdapter(Context ctx, String[] keys, OnKeyWordsListener l) {
        mContext = ctx;
        this.keys = keys;
        mOnKeyWordsEmptyListener = l;
    }

    @Override
    public int getCount() {
        // A null keys array is shown as an empty list.
        return keys != null ? keys.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_esop_search, null);
            viewHolder = new ViewHolder();

            viewHolder.tvFormName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rlytDelete = (RelativeLayout) convertView.findViewById(R.id.rlytDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind since recycled rows keep old visibility; INVISIBLE keeps the row's
        // layout space.
        if (mShowButtonPos == position) {
            viewHolder.rlytDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlytDelete.setVisibility(View.INVISIBLE);
        }

        viewHolder.tvFormName.setText(keys[position]);
        viewHolder.rlytDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keys[position] is read at click time, then keys is replaced with what
                // deleteKeyWord returns.
                keys = KeyWordManager.deleteKeyWord(keys[position], mContext);

                // A null or empty result fires onKeyWordsEmpty; either way the button is hidden
                // and the list redrawn.
                if (keys == null || keys.length == 0) {
                    if (mOnKeyWordsEmptyListener != null) {
                        mOnKeyWordsEmptyListener.onKeyWordsEmpty();
                    }
                }
                mShowButtonPos = -1;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    private void setShowButtonPos(int pos) {
        this.mShowButtonPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Intermediate push distances are ignored; only the finished push changes the view.
     */
    @Override
    public void onItemPushLeft(int pos, float distance) {

    }

    @Override
    public void onItemPushLeftFinished(int pos, float distance) {
        setShowButtonPos(pos);
    }

    @Override
    public void onResume() {
        setShowButtonPos(-1);
    }

    @Override
    public void onItemClicked(int pos) {
        // Positions outside the current array, such as after a deletion shrank it, are ignored.
        if (pos >= 0 && pos < keys.length) {
            if (mOnKeyWordsEmptyListener != null) {
                mOnKeyWordsEmptyListener.onKeyWordSelected(keys[pos]);
            }
        }
    }

    /**
     * Replaces the array without resetting mShowButtonPos.
     */
    public void resetKeyWords(String[] newKeys) {
        this.keys = newKeys;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView tvFormName;
        public RelativeLayout rlytDelete;
    }

    public interface OnKeyWordsListener {
        public void onKeyWordsEmpty();

        public void onKeyWordSelected(String selectedWord);
    }

}
