/*
 * Renders one tab of appraisals as inflated rows inside a LinearLayout. Page 1 loads when the
 * activity is created, and further pages load from the more button. The presenter calls showList
 * with append false to replace the rows or true to add a page, and the fragment tracks the page
 * number and the rows shown to decide whether more remain. Each row's contents come from matching
 * every data map to its mode in the page's template, parsing the map by bizModeKind into a
 * ContentVo subclass, and adding one TextView per line. Picture and voice lines are clickable.
 */
package com.nd.sdp.android.appraise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiFragment;
import com.nd.sdp.android.appraise.constract.AppraisalListView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.ContentIconVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentLabelVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentStarVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.dto.AppraiseMode;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseGroup;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseIconModel;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter;
import com.nd.sdp.android.appraise.utils.IntentUtils;
import com.nd.sdp.android.appraise.utils.MediaPlayerHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个页签的评价列表: 评价人(匿名时不显示), 时间, 各评价项的内容; 图片可查看, 语音可播放, 自己的评价可编辑
 */
public class AppraisalListFragment extends CustomLemonMvpDiFragment<AppraisalListView, AppraisalListPresenter>
        implements AppraisalListView {
    /**
     * Argument key under which newInstance stores the Config; onCreate reads it back.
     */
    private static final String CONFIG = "config";
    /**
     * Shared Gson, used only to convert each untyped data map into a typed content object.
     */
    private static final Gson GSON = new Gson();
    private Config mConfig;
    private LinearLayout mLlItems;
    private TextView mTvEmpty;
    private View mBtnMore;
    /**
     * Last page successfully shown. It resets to 1 on a replace and advances only when an appended
     * page arrives, so a failed load leaves it unchanged.
     */
    private int mPage = 1;
    /**
     * Rows shown across all loaded pages, compared with the response total to show or hide the
     * more button.
     */
    private int mShown;

    /**
     * The Config travels in the arguments bundle, so it survives fragment recreation.
     */
    public static AppraisalListFragment newInstance(Config config) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);
        AppraisalListFragment fragment = new AppraisalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject(AppComponent component) {
        AppComponentFactory.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (Config) getArguments().getSerializable(CONFIG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apc_fragment_appraisal_list, container, false);
        mLlItems = (LinearLayout) view.findViewById(R.id.apc_ll_appraisals);
        mTvEmpty = (TextView) view.findViewById(R.id.apc_tv_list_empty);
        mBtnMore = view.findViewById(R.id.apc_btn_more);
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page after the last one shown: with page 1 shown this asks for page
                // 2, and mPage becomes 2 once showList appends it.
                load(mPage + 1);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the presenter was attached in onCreate and the row container exists, so
        // results have somewhere to render.
        load(1);
    }

    /** 重新加载第一页 */
    public void refresh() {
        // Skipped before injection or before the view exists, when showList would have nowhere to
        // render.
        if (mPresenter != null && mLlItems != null) {
            load(1);
        }
    }

    private void load(int page) {
        // 我的评价只列当前用户写的, 其他列表不按评价人过滤
        String uid = mConfig.mContainerType == 1 ? String.valueOf(UCManager.getInstance().getCurrentUserId()) : "";
        mPresenter.load(mConfig.mBizId, mConfig.mObjectId, uid, mConfig.mContainerType, mConfig.mListType, page);
    }

    @Override
    public void showList(AppraisalList list, boolean append) {
        // Results that arrive after the fragment has left its activity, or before its view exists,
        // are dropped.
        if (getActivity() == null || mLlItems == null) {
            return;
        }
        // A fresh list clears the rows and counters; an appended page only advances mPage.
        if (!append) {
            mLlItems.removeAllViews();
            mShown = 0;
            mPage = 1;
        } else {
            mPage++;
        }
        // A null list still updates the empty hint and hides the more button.
        if (list != null) {
            for (AppraisalList.Item item : list.getItems()) {
                mLlItems.addView(itemView(item, list.getTmp()));
                mShown++;
            }
        }
        mTvEmpty.setVisibility(mShown == 0 ? View.VISIBLE : View.GONE);
        // More pages remain while the rows shown are below the server total: 10 shown of 25 keeps
        // the button visible, while 25 of 25 hides it.
        mBtnMore.setVisibility(list != null && mShown < list.getTotal() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one row: the user name (or the anonymous string when the item is anonymous or has no
     * name), the time, one content block per data map, and an edit link.
     */
    private View itemView(final AppraisalList.Item item, final AppraisalList.Tmp tmp) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.apc_item_appraisal, mLlItems, false);
        ((TextView) view.findViewById(R.id.apc_tv_item_user)).setText(item.isAnonymous() || TextUtils.isEmpty(item.getUserName())
                ? getString(R.string.apc_anonymous) : item.getUserName());
        ((TextView) view.findViewById(R.id.apc_tv_item_time)).setText(item.getCreateTime());
        LinearLayout contents = (LinearLayout) view.findViewById(R.id.apc_ll_item_contents);
        for (Map<String, Object> data : item.getData()) {
            addContent(contents, data, tmp);
        }
        View edit = view.findViewById(R.id.apc_tv_item_edit);
        boolean mine = String.valueOf(UCManager.getInstance().getCurrentUserId()).equals(item.getUserId());
        // Edit is offered only for the current user's own appraisals, and only when the page
        // carries a template to edit against.
        edit.setVisibility(mine && tmp != null ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the item and its template to the write screen through IntentUtils.
                IntentUtils.startCommentActivity(getActivity(), mConfig.mBizId, mConfig.mObjectId, "", true, item, tmp);
            }
        });
        return view;
    }

    /**
     * Finds the template mode whose appraiseId equals the item's bizModeId, and the first match
     * wins. A missing template or no match gives null, which callers treat as no title and default
     * display.
     */
    private static AppraiseMode mode(AppraiseTemplates tmp, String bizModeId) {
        if (tmp != null && tmp.appraiseModeList != null) {
            for (AppraiseMode mode : tmp.appraiseModeList) {
                if (mode.appraiseId != null && mode.appraiseId.equals(bizModeId)) {
                    return mode;
                }
            }
        }
        return null;
    }

    private void addContent(LinearLayout contents, Map<String, Object> data, AppraiseTemplates tmp) {
        // String.valueOf turns a missing id into the text null, which then matches no mode.
        String bizModeId = String.valueOf(data.get("bizModeId"));
        AppraiseMode mode = mode(tmp, bizModeId);
        // Prefix made of the mode title and a colon; it is empty when there is no mode or no
        // title.
        String title = mode == null || mode.title == null ? "" : mode.title + ": ";
        // Gson parses untyped JSON numbers as Double, so the kind is read through Number. A
        // missing or non-numeric kind becomes 0 and renders nothing.
        int kind = data.get("bizModeKind") instanceof Number ? ((Number) data.get("bizModeKind")).intValue() : 0;
        switch (kind) {
            case 1: {
                // Round-trips the map through a JSON tree to bind it to the typed content class.
                ContentStarVo vo = GSON.fromJson(GSON.toJsonTree(data), ContentStarVo.class);
                boolean star = mode != null && mode.modeStar != null && mode.modeStar.style == 1;
                // Template style 1 picks the star wording and anything else the point wording. The
                // value is truncated, so 3.9 shows as 3.
                addText(contents, title + getString(star ? R.string.apc_star_value : R.string.apc_point_value, (int) vo.val), null);
                break;
            }
            case 2: {
                ContentLabelVo vo = GSON.fromJson(GSON.toJsonTree(data), ContentLabelVo.class);
                List<String> names = new ArrayList<>();
                for (ContentLabelVo.Label label : vo.labels) {
                    names.add(label.name);
                }
                // Selected label names are joined with the enumeration comma, so labels A and B
                // become A、B.
                addText(contents, title + TextUtils.join("、", names), null);
                break;
            }
            case 3: {
                ContentIconVo vo = GSON.fromJson(GSON.toJsonTree(data), ContentIconVo.class);
                // Falls back to the raw icon id when no template icon matches. The loops do not
                // stop early, so the last matching icon's name wins.
                String name = vo.iconId;
                if (mode != null && mode.modeIcon != null) {
                    for (IconAppraiseGroup group : mode.modeIcon.iconAppraiseGroupList) {
                        for (IconAppraiseIconModel icon : group.iconList) {
                            if (icon.iconId != null && icon.iconId.equals(vo.iconId)) {
                                name = icon.name;
                            }
                        }
                    }
                }
                addText(contents, title + name, null);
                break;
            }
            case 4: {
                ContentTeletextVo vo = GSON.fromJson(GSON.toJsonTree(data), ContentTeletextVo.class);
                if (!TextUtils.isEmpty(vo.content)) {
                    addText(contents, vo.content, null);
                }
                // Pictures are collected first, so each link can open the explorer with the whole
                // list and its own index; the second link starts at index 1.
                final ArrayList<String> images = new ArrayList<>();
                for (ContentTeletextVo.Attr attr : vo.attrs) {
                    if (attr.kind == 1) {
                        images.add(CsManager.getDownCsUrlByStatic(attr.path));
                    }
                }
                for (int i = 0; i < images.size(); i++) {
                    final int index = i;
                    addText(contents, getString(R.string.apc_picture_n, i + 1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.startPictureExplorerActivity(getActivity(), images, index);
                        }
                    });
                }
                // Voice attachments are listed in a second pass, so all picture links come before
                // voice links whatever the attachment order.
                for (final ContentTeletextVo.Attr attr : vo.attrs) {
                    if (attr.kind == 2) {
                        addText(contents, getString(R.string.apc_record_duration, (long) attr.duration), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MediaPlayerHelper.getInstance().start(CsManager.getDownCsUrlByStatic(attr.path));
                            }
                        });
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds one line of text; a non-null listener makes the line clickable and gives it the link
     * colour.
     */
    private void addText(LinearLayout contents, String text, View.OnClickListener listener) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        if (listener != null) {
            tv.setOnClickListener(listener);
            tv.setTextColor(getResources().getColor(R.color.apc_link_color));
        }
        contents.addView(tv);
    }

    @Override
    public void showListError(String msg) {
        // A Toast needs a context, so errors that arrive after detachment are dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serializable settings for one list, set only through Builder. This fragment reads the
     * business id, object id, container type and list type.
     */
    public static class Config implements Serializable {
        private String mBizId;
        private String mObjectId;
        private int mContainerType;
        private String mListType;
        private AppraiseTemplates.Operation mOperation;
        private boolean mIsNested;
        private String mTemplateId;

        public static class Builder {
            /**
             * build returns this single instance rather than a copy, so setters called on the same
             * builder after build still change it.
             */
            private final Config mConfig = new Config();

            public Builder setBizId(String bizId) {
                mConfig.mBizId = bizId;
                return this;
            }

            public Builder setObjectId(String objectId) {
                mConfig.mObjectId = objectId;
                return this;
            }

            public Builder setContainerType(int containerType) {
                mConfig.mContainerType = containerType;
                return this;
            }

            public Builder setListType(String listType) {
                mConfig.mListType = listType;
                return this;
            }

            public Builder setOperation(AppraiseTemplates.Operation operation) {
                mConfig.mOperation = operation;
                return this;
            }

            public Builder setNested(boolean nested) {
                mConfig.mIsNested = nested;
                return this;
            }

            public Builder setTemplateId(String templateId) {
                mConfig.mTemplateId = templateId;
                return this;
            }

            public Config build() {
                return mConfig;
            }
        }
    }
}
