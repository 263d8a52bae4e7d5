/*
 * Feeds a header/footer RecyclerView adapter with channel sections, choosing one of three row
 * kinds from each section's data type: a picture carousel, a "window" block or an icon block. The
 * adapter asks getItemViewType for the type, getViewHolder for a matching holder, then
 * populateViewHolder, which dispatches to one overload of bindLiveData by holder class. Each
 * overload casts the row's DataSessionBase payload to ChannelSectionVo. Window and icon rows build
 * a new inner adapter and layout manager on every bind, sized from the section's display settings.
 * Taps go to CommUtils with the fragment's context.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.Display;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.module.Setting;
import com.nd.hy.android.elearning.eleassist.component.module.WindowData;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.banner.Banner;
import com.nd.hy.android.elearning.eleassist.component.view.banner.BannerViewPager;
import com.nd.hy.android.elearning.eleassist.component.view.banner.ImageLoader;
import com.nd.hy.android.elearning.eleassist.component.view.banner.OnBannerListener;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.UpCircleMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Supplies the Context for layout managers, inner adapters, screen width and click handling,
     * so binds need the fragment to be attached.
     */
    private Fragment mFragment;
    private View.OnClickListener mOnItemClickListener;
    /**
     * Row data indexed by adapter position; starts as an empty list and is replaced by reference
     * in setData.
     */
    List<DataSessionBase> mDataSessionBases;

    public ChannelListInterMediary(Fragment fragment, View.OnClickListener onItemClickListener) {
        mFragment = fragment;
        mDataSessionBases = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list itself, not a copy; a null list makes getItemCount report zero.
     */
    public void setData(List<DataSessionBase> dataSessionBaseList) {
        mDataSessionBases = dataSessionBaseList;
    }

    /**
     * Window and icon rows inflate the same layout and differ only in their holder class; a view
     * type matching none of the three constants returns null.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case DataSessionBase.CHANNEL_BANNER_TYPE://轮播图
                View vBannerType = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_assist_banner_view, parent, false);
                viewHolder = new BannerTypeViewHolder(vBannerType);
                break;
            case DataSessionBase.CHANNEL_WINDOW_TYPE://窗口模式
                View vWindowType = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_assist_channel_icon_view, parent, false);
                viewHolder = new WindowTypeViewHolder(vWindowType);
                break;
            case DataSessionBase.CHANNEL_ICON_TYPE:// 图标模式
                View vIcon = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_assist_channel_icon_view, parent, false);
                viewHolder = new IconTypeViewHolder(vIcon);
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatch is by holder class rather than view type, so each holder created by getViewHolder
     * reaches its own bindLiveData overload.
     */
    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof IconTypeViewHolder) {
            bindLiveData((IconTypeViewHolder) holder, position);
        } else if (holder instanceof WindowTypeViewHolder) {
            bindLiveData((WindowTypeViewHolder) holder, position);
        } else if (holder instanceof BannerTypeViewHolder) {
            bindLiveData((BannerTypeViewHolder) holder, position);
        }
    }

    /**
     * Builds one image URL per section entry, in list order, so a carousel position indexes both
     * imageUrls and sectionDataListList.
     */
    private void bindLiveData(BannerTypeViewHolder holder, int position) {
        DataSessionBase item = mDataSessionBases.get(position);
        if (item == null) {
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) item.getData();
        final List<SectionDataList> sectionDataListList = channelSectionVo.getSectionDataList();
        final List<String> imageUrls = new ArrayList<>();
        // A null or empty section list leaves the carousel with no images.
        if (sectionDataListList != null && sectionDataListList.size() > 0) {
            for (SectionDataList sectionDataList : sectionDataListList
                ) {
                imageUrls.add(sectionDataList.getMobilePictureUrl());
            }
        }
        // Banner height is two fifths of the width from DensityUtil; for example a width of 1080
        // gives (1080 * 2) / 5 = 432.
        ViewGroup.LayoutParams layoutParams = holder.mBanner.getLayoutParams();
        layoutParams.height = (DensityUtil.getWith(mFragment.getContext()) * 2) / 5;
        holder.mBanner.setLayoutParams(layoutParams);
        holder.mBanner.setImages(imageUrls).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {

            }

            // Looks up the section entry at the carousel position to pick a placeholder by
            // resource type: bg2 for the four exam and exercise types, bg3 for "lecturer", bg1
            // otherwise or when the type is null.
            @Override
            public void displayImage(Context context, Object path, ImageView imageView, int position) {
                SectionDataList sectionData = sectionDataListList.get(position);
                int placeholder = R.drawable.el_assist_bg1;
                if (sectionData.getResourceType() != null) {
                    switch (sectionData.getResourceType()) {
                        case "standard_exam":
                        case "custom_exam":
                        case "design_methodlogy_exam":
                        case "design_methodlogy_exercise":
                            placeholder = R.drawable.el_assist_bg2;
                            break;
                        case "lecturer":
                            placeholder = R.drawable.el_assist_bg3;
                            break;
                    }
                }

                // dontAnimate skips Glide's fade-in, and the placeholder shows until the image
                // arrives.
                Glide.with(context).load(path).dontAnimate().placeholder(placeholder).into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Null entries in the section list are ignored on tap; others are handed to
                // CommUtils for navigation.
                if (sectionDataListList.get(position) != null) {
                    CommUtils.onSectionDataClick(mFragment.getContext(), sectionDataListList.get(position));
                }
            }
        }).start();
    }

    /**
     * Binds a window section: title bar, an inner list of WindowData and an optional "more" link,
     * all driven by setting.display.mobile.
     */
    private void bindLiveData(final WindowTypeViewHolder holder, int position) {
        DataSessionBase item = mDataSessionBases.get(position);
        if (item == null) {
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) item.getData();
        Setting setting = channelSectionVo.getSetting();
        Display display = setting == null ? null : setting.getDisplay();
        // Without display or mobile settings the method returns before touching any of the
        // holder's views.
        if (display == null) {
            return;
        }
        Display.Mobile mobile = display.getMobile();
        if (mobile == null) {
            return;
        }
        //模块是否显示title
        if (setting == null || setting.getDisplay() == null || !setting.getDisplay().getIsTitleShow()) {
            //不显示title
            holder.mLlTitle.setVisibility(View.GONE);
        } else {
            if (setting.getData() == null || !StringUtil.isNotBlank(setting.getData().getTitle())) {
                holder.mLlTitle.setVisibility(View.GONE);
            } else {
                //显示title
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(setting.getData().getTitle());
            }

        }
        List<WindowData> windowDataList = channelSectionVo.getWindowDataList();
        //设置Recycler
        RecyclerView.LayoutManager layoutManager;
        //设置Adater
        WindowTypeViewAddapter mWindowTypeViewAddapter = new WindowTypeViewAddapter(mFragment);
        // Display type 1 shows all windows in one horizontal row; any other value uses a vertical
        // grid capped at columns times rows.
        if (mobile.getDisplayType() == 1) {
            layoutManager = new LinearLayoutManager(mFragment.getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayout.HORIZONTAL);
            mWindowTypeViewAddapter.setIsHorizontal(true);
        } else {
            // For example 4 columns and 2 rows give maxNum 8, so a list of 10 windows is cut to
            // its first 8; subList is a view over the section's own list.
            int maxNum = (int) (mobile.getColumnNum() * mobile.getRowNum());
            if (windowDataList.size() > maxNum) {
                windowDataList = windowDataList.subList(0, maxNum);
            }
            // The grid's span count is the column setting cast to int.
            layoutManager = new GridLayoutManager(mFragment.getContext(), (int) mobile.getColumnNum());
            ((GridLayoutManager) layoutManager).setOrientation(LinearLayout.VERTICAL);
            mWindowTypeViewAddapter.setIsHorizontal(false);
        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off the inner list does not take part in the outer list's
        // scrolling.
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter gets the column count in both modes, including horizontal mode, which does
        // not trim the list.
        mWindowTypeViewAddapter.setColums((int) mobile.getColumnNum());
        mWindowTypeViewAddapter.setData(windowDataList);
        holder.mRecyclerView.setAdapter(mWindowTypeViewAddapter);
        ///更多
        if (setting != null && setting.getData() != null && StringUtil.isNotBlank(setting.getData().getChannelId())) {
            holder.mTvMore.setVisibility(View.VISIBLE);
            holder.mTvMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the data again at tap time and passes channel id, order type, tag id,
                    // tag name and title to CommUtils.onMoreClick.
                    Setting.Data data = setting.getData();
                    CommUtils.onMoreClick(mFragment.getContext(), data.getChannelId(), data.getOrderType(),
                            data.getTagId(), data.getTagName(), data.getTitle());
                }
            });
        } else {
            holder.mTvMore.setVisibility(View.GONE);
        }
    }


    /**
     * Binds an icon section; unlike the window row it reads layout values straight from display,
     * not from a mobile sub-setting, and has no "more" link.
     */
    private void bindLiveData(IconTypeViewHolder holder, int position) {
        DataSessionBase item = mDataSessionBases.get(position);
        if (item == null) {
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) item.getData();
        Setting setting = channelSectionVo.getSetting();
        Display display = setting == null ? null : setting.getDisplay();
        // Without display settings the method returns before touching any of the holder's views.
        if (display == null) {
            return;
        }

        //模块是否显示title
        if (setting == null || setting.getDisplay() == null || !setting.getDisplay().getIsTitleShow()) {
            //不显示title
            holder.mLlTitle.setVisibility(View.GONE);
        } else {
            if (setting.getData() == null || !StringUtil.isNotBlank(setting.getData().getTitle())) {
                holder.mLlTitle.setVisibility(View.GONE);
            } else {
                //显示title
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(setting.getData().getTitle());
            }
        }
        List<SectionDataList> sectionDataListList = channelSectionVo.getSectionDataList();
        //设置Adater
        RecyclerView.LayoutManager layoutManager;
        IconViewAddapter mIconViewAddapter = new IconViewAddapter(mFragment.getContext());
        // The display type is passed to the icon adapter as an int.
        mIconViewAddapter.setDisplayType((int) display.getDisplayType());
        // Show type 1 fits icons into a single row: wide settings (more than 4 columns) scroll
        // horizontally, narrow ones use a one-row-wide grid.
        if (display.getShowType() == 1) {
            if (display.getColumnNum() > 4) {
                // With more than 4 icons the row is cut to columnNum icons and laid out
                // horizontally; for example columnNum 6 and 9 icons keep the first 6.
                if (sectionDataListList.size() > 4) {
                    if (sectionDataListList.size() > display.getColumnNum()) {
                        sectionDataListList = sectionDataListList.subList(0, (int) display.getColumnNum());
                    }
                    layoutManager = new LinearLayoutManager(mFragment.getContext());
                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayout.HORIZONTAL);
                    mIconViewAddapter.setIsHorizontal(true);
                } else {
                    // With 4 or fewer icons a grid with one column per icon is used, so 3 icons
                    // fill 3 equal columns; Math.max keeps the span count at least 1, since
                    // GridLayoutManager rejects a span count below 1.
                    layoutManager = new GridLayoutManager(mFragment.getContext(), Math.max(1, sectionDataListList.size()));
                    ((GridLayoutManager) layoutManager).setOrientation(LinearLayout.VERTICAL);
                    mIconViewAddapter.setIsHorizontal(false);
                }
            } else {
                // With at most 4 columns, more icons than columns wrap onto extra grid rows; fewer
                // icons get one column each, so 2 icons under a 4-column setting spread over 2
                // columns.
                if (sectionDataListList.size() > display.getColumnNum()) {
                    layoutManager = new GridLayoutManager(mFragment.getContext(), (int) display.getColumnNum());
                } else {
                    layoutManager = new GridLayoutManager(mFragment.getContext(), Math.max(1, sectionDataListList.size()));
                }
                ((GridLayoutManager) layoutManager).setOrientation(LinearLayout.VERTICAL);
                mIconViewAddapter.setIsHorizontal(false);
            }

        } else {
            // Any other show type trims the icons to columns times rows, e.g. 5 columns and 2 rows
            // keep at most 10, and uses a grid whose orientation and horizontal flag are left at
            // their defaults.
            int maxNum = (int) (display.getColumnNum() * display.getRowNum());
            if (sectionDataListList.size() > maxNum) {
                sectionDataListList = sectionDataListList.subList(0, maxNum);
            }
            layoutManager = new GridLayoutManager(mFragment.getContext(), (int) display.getColumnNum());

        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // The possibly trimmed list is a subList view over the section's own list.
        mIconViewAddapter.setData(sectionDataListList);
        holder.mRecyclerView.setAdapter(mIconViewAddapter);
    }

    /**
     * 根据每个位置的种类，返回特定的 ViewType
     *
     * @param position The position in the data set whose view type we want.
     * @return An int representing the view type.
     */
    @Override
    public int getItemViewType(int position) {
        // The element's data type must equal one of the CHANNEL_* constants that getViewHolder
        // switches on.
        return mDataSessionBases.get(position).getDataType();
    }

    @Override
    public int getItemCount() {
        // A null list set through setData counts as zero rows.
        return mDataSessionBases == null ? 0 : mDataSessionBases.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; otherwise the raw element, which may itself be null.
        return mDataSessionBases == null ? null : mDataSessionBases.get(position);
    }


    /**
     * Holds a header background image, an UpCircleMenuLayout menu and a BannerViewPager, each
     * looked up by id in the given view.
     */
    public static class GuardianHeadViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvHeadBg;
        UpCircleMenuLayout mIdMenu;
        BannerViewPager mBannerViewPager;

        public GuardianHeadViewHolder(View v) {
            super(v);
            mIvHeadBg = (ImageView) v.findViewById(R.id.iv_head_bg);
            mIdMenu = (UpCircleMenuLayout) v.findViewById(R.id.id_menu);
            mBannerViewPager = (BannerViewPager) v.findViewById(R.id.head_viewpager);
        }

    }

    /**
     * Looks up the views in the shared icon layout: the inner list, the title bar and the title
     * text.
     */
    public static class IconTypeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;

        public IconTypeViewHolder(View v) {
            super(v);

            mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_channel_icon);
            mLlTitle = (LinearLayout) v.findViewById(R.id.ll_title);
            mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        }

    }

    /**
     * Uses the same layout ids as the icon holder plus the "more" text view.
     */
    public static class WindowTypeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        TextView mTvMore;

        public WindowTypeViewHolder(View v) {
            super(v);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_channel_icon);
            mLlTitle = (LinearLayout) v.findViewById(R.id.ll_title);
            mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            mTvMore = (TextView) v.findViewById(R.id.tv_more);
        }
    }

    /**
     * Holds the carousel that bindLiveData sizes and fills, plus the layout's root container.
     */
    public static class BannerTypeViewHolder extends RecyclerView.ViewHolder {

        Banner mBanner;
        LinearLayout mllRoot;

        public BannerTypeViewHolder(View v) {
            super(v);

            mBanner = (Banner) v.findViewById(R.id.banner);
            mllRoot = (LinearLayout) v.findViewById(R.id.ll_root);
        }

    }
}
