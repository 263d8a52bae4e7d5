/*
 * RecyclerView adapter that shows students as a round avatar and a display name, with one click
 * listener shared by every row. Each row's root view carries its Students object as a tag, so the
 * listener recovers the clicked student through v.getTag(). The list may be given in the
 * constructor or later via setStudentsList, and a null list shows as empty.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.Students;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MemberAddapter extends RecyclerView.Adapter<MemberAddapter.ViewHolder> {

    private Context mContext;
    private List<Students> mStudentsList;
    //listener
    private View.OnClickListener mOnItemClickListener;

    /**
     * This constructor leaves the click listener null, so rows bound through it are not clickable.
     */
    public MemberAddapter(Context ctx, List<Students> studentsList) {
        mContext = ctx;
        mStudentsList = studentsList;
    }

    /**
     * This constructor starts without data; setStudentsList must supply the list.
     */
    public MemberAddapter(Context ctx, View.OnClickListener listener) {
        mContext = ctx;
        mOnItemClickListener = listener;

    }

    /**
     * Only the reference is replaced; the view refreshes after the caller invokes a notify method
     * on the adapter.
     */
    public void setStudentsList(List<Students> studentsList) {
        this.mStudentsList = studentsList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.el_assist_member_item, viewGroup, false);
        // Replaces the stored context with the RecyclerView's context, which the image loading
        // uses.
        mContext = viewGroup.getContext();
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int postion) {

        // An empty or null list binds nothing; getItemCount returns 0 for null, so this is a
        // second guard.
        if (holder != null && mStudentsList != null && mStudentsList.size() != 0) {

            // A null entry skips binding, so a recycled holder keeps the values it showed before.
            Students students = mStudentsList.get(postion);
            if (students != null) {

                // The application context keeps the image load independent of any single activity;
                // the placeholder shows until the avatar arrives, and CropCircleTransformation
                // crops it to a circle.
                Glide.with(mContext.getApplicationContext()).load(FixedEbpUrl.from(students.getAvatarIcon()))
                        .placeholder(R.drawable.el_assist_icon_personal_placeholder)
                        .bitmapTransform(new CropCircleTransformation(mContext.getApplicationContext()))
                        .into(holder.mTvIcon);

                // The name falls back from nickname to real name to user name and then to the
                // student id; for example, with all three names blank and id 42 the row shows
                // "42".
                String name = students.getNickName();
                if (StringUtil.isBlank(name)) {
                    name = students.getRealName();

                    if (StringUtil.isBlank(name)) {
                        name = students.getUserName();
                    }

                    if (StringUtil.isBlank(name)) {
                        name = "" + students.getStudentId();
                    }
                }
                holder.mTvName.setText(name);
                holder.mllRoot.setOnClickListener(mOnItemClickListener);
                // The tag is how the shared listener tells rows apart.
                holder.mllRoot.setTag(students);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mStudentsList == null ? 0 : mStudentsList.size();
    }

    /**
     * Looks up the row's three views once per inflated item so that binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mTvIcon;//图标
        TextView mTvName;//名字
        LinearLayout mllRoot;

        public ViewHolder(View view) {
            super(view);
            mTvIcon = (ImageView) view.findViewById(R.id.tv_icon);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mllRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }

    }

}
