/*
 * Shows a row of setting entries in a RecyclerView. Each row has an image loaded with Glide, a
 * name, and a number text, taken from the item's analysis string when present and otherwise from
 * its default value. The owner feeds it through setData and setIsHorizontal and then notifies it.
 * Taps go to the one listener set by setOnClickListener, which receives the row's root view with
 * the bound item as its tag. In horizontal mode each row root gets a fixed width so rows sit side
 * by side.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AppSettingAddapter extends RecyclerView.Adapter<AppSettingAddapter.ViewHolder> {
    private Context mActivity;
    /**
     * Shared by every row and read only at tap time, so replacing it later also changes where taps
     * on rows already bound are sent.
     */
    View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Held by reference, not copied: the fragment changes the analysis of these same item objects
     * and then calls notifyDataSetChanged to redraw them.
     */
    private List<AppIndexSettingListVo.AppIndexSettingVo> mItems;

    public AppSettingAddapter(Context context) {
        mActivity = context;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read only in onBindViewHolder; when false the row keeps the width its inflated layout gives
     * it.
     */
    private boolean isHorizontal;

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setData(List<AppIndexSettingListVo.AppIndexSettingVo> newDataList) {
        mItems = newDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_assist_app_setting_info_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stops get(position) being reached with no data; getItemCount already reports 0 for a
        // null list.
        if (holder == null || mItems == null || mItems.size() == 0) {
            return;
        }

        final AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo = mItems.get(position);

        if (appIndexSettingVo != null) {

            if (isHorizontal) {
                ViewGroup.LayoutParams layoutParams = holder.mllRoot.getLayoutParams();
                // Integer arithmetic on the width from DensityUtil.getWith: for 1080 the row gets
                // 1080 * 9 / 40 = 243.
                layoutParams.width = DensityUtil.getWith(mActivity) * 9 / 40;
                holder.mllRoot.setLayoutParams(layoutParams);
            }

            Glide.with(mActivity).load(appIndexSettingVo.getImageUrl()).dontAnimate().into(holder.mIvBg);
            holder.mTvName.setText(appIndexSettingVo.getName());


            Ln.d("appIndexSettingVo.getAnalysis():" + appIndexSettingVo.getAnalysis());
            // A non-blank analysis, filled from the cache or a network response, wins over the
            // default value. Only the exact text "0" gets color5 and anything else gets color1.
            // The text shown is the CommUtils.analysis form of the value, not the raw string.
            if (StringUtil.isNotBlank(appIndexSettingVo.getAnalysis())) {

                if ("0".equals(appIndexSettingVo.getAnalysis())) {
                    holder.mTvNum.setTextColor(mActivity.getResources().getColor(R.color.color5));
                } else {
                    holder.mTvNum.setTextColor(mActivity.getResources().getColor(R.color.color1));

                }

                String als = CommUtils.analysis(appIndexSettingVo.getAnalysis());
                holder.mTvNum.setText(als);
            } else {

                Ln.d("appIndexSettingVo.getDefaultValue():" + appIndexSettingVo.getDefaultValue());
                // A blank default is written back into the item as "0", so binding changes the
                // model and later binds see "0". Both "0" and "00" get color5.
                if (StringUtil.isBlank(appIndexSettingVo.getDefaultValue())) {
                    appIndexSettingVo.setDefaultValue("0");
                }
                if ("0".equals(appIndexSettingVo.getDefaultValue())||"00".equals(appIndexSettingVo.getDefaultValue())) {
                    holder.mTvNum.setTextColor(mActivity.getResources().getColor(R.color.color5));
                } else {
                    holder.mTvNum.setTextColor(mActivity.getResources().getColor(R.color.color1));

                }
                holder.mTvNum.setText(appIndexSettingVo.getDefaultValue());

            }
            // The fragment's onClick reads the bound item back from this tag.
            holder.mllRoot.setTag(appIndexSettingVo);
            holder.mllRoot.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Taps made before setOnClickListener is called are dropped.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Finds the row's views once per inflation, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvNum;
        RelativeLayout mRlBg;
        LinearLayout mllRoot;
        ImageView mIvBg;

        public ViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mRlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            mllRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            mIvBg = (ImageView) view.findViewById(R.id.iv_bg);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
