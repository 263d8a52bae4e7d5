/*
 * Builds a full-screen filter panel with three single-choice tag groups (file type, update time,
 * authority) and hands the chosen values to a listener on confirm. The constructor inflates the
 * layout, fills three label lists, binds each list to its own adapter and TagCloudLayout, then
 * wires the click handlers. Each tag click goes through its adapter's setSelectIndex callback,
 * which rewrites the selected flags in the shared label list and updates mType, startTime/endTime
 * or mAuthority. Reset restores the first tag of every group and the matching zero or empty
 * values; confirm reports the current fields and dismisses.
 */
package com.nd.cloudoffice.enterprise.file.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.utils.DateUtil;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseCommonTagAdapter;
import com.nd.cloudoffice.library.ui.lable.Label;
import com.nd.cloudoffice.library.ui.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance keeps its fields between showings, so the last selection is still there when
 * it is shown again; only reset() returns it to the first tags.
 */
public class EnterpriseFilterPop extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private View rootView;

    private TagCloudLayout mTypeTagList;
    private TagCloudLayout mTimeTagList;
    private TagCloudLayout mAuthorityTagList;

    private EnterPriseCommonTagAdapter mTypeTagAdapter;
    private EnterPriseCommonTagAdapter mTimeTagAdapter;
    private EnterPriseCommonTagAdapter mAuthorityTagAdapter;

    private TextView mReset;
    private TextView mCancle;
    private TextView mConfirm;

    /**
     * Each list is handed to its adapter and also changed in place by the click callbacks and
     * reset(); a label's index in its list is the position the layout reports, so the add order in
     * addTag() fixes what each position means.
     */
    private List<Label> mTypeTagLableList = new ArrayList<>();
    private List<Label> mTimeTagLableList = new ArrayList<>();
    private List<Label> mAuthorityTagLableList = new ArrayList<>();

    /**
     * Values reported on confirm: mType and mAuthority are copied from the selected label's tag
     * type, and startTime and endTime are empty while the time group is on its first entry.
     */
    private int mType;
    private int mAuthority;
    private String startTime;
    private String endTime;

    private String[] updateTimes;

    private SelectStateChangeListener mSelectStateChangeListener;

    /**
     * Order matters here: initView() must find the layouts before adapters are set on them, and
     * addTag() must fill the lists before the adapters are built from them.
     */
    public EnterpriseFilterPop(Context context, SelectStateChangeListener listener) {
        mContext = context;
        mSelectStateChangeListener = listener;
        rootView = View.inflate(context, R.layout.activity_entrprise_file_filter, null);

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        // A non-null background lets the popup close on outside touches and the back key on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initView();
        addTag();
        mTypeTagAdapter = new EnterPriseCommonTagAdapter(mContext, mTypeTagLableList);
        mTypeTagList.setAdapter(mTypeTagAdapter);
        mTimeTagAdapter = new EnterPriseCommonTagAdapter(mContext, mTimeTagLableList);
        mTimeTagList.setAdapter(mTimeTagAdapter);
        mAuthorityTagAdapter = new EnterPriseCommonTagAdapter(mContext,mAuthorityTagLableList);
        mAuthorityTagList.setAdapter(mAuthorityTagAdapter);

        // These starting values match the first label of each group, which addTag() marks selected
        // and gives tag type 0, so the shown selection and the reported values agree before any
        // click.
        mType = 0;
        mAuthority = 0;
        startTime = "";
        endTime = "";
        // The listener fields are set by field initializers, which run before this constructor
        // body, so they are non-null here.
        initEven();
    }

    private void initView() {
        mTypeTagList = (TagCloudLayout) rootView.findViewById(R.id.tag_type_list);
        mTimeTagList = (TagCloudLayout) rootView.findViewById(R.id.tag_time_list);
        mAuthorityTagList = (TagCloudLayout) rootView.findViewById(R.id.tag_authority_list);
        mReset = (TextView) rootView.findViewById(R.id.tv_reset);
        mCancle = (TextView) rootView.findViewById(R.id.tv_cancel);
        mConfirm = (TextView) rootView.findViewById(R.id.tv_ensure);
    }

    /**
     * Appends to the lists without clearing them, so a second call would duplicate every tag; the
     * first label of each group starts selected.
     */
    public void addTag() {
        Label document = new Label();
        document.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document0));
        document.setTageType(0);
        document.setSelected(true);
        mTypeTagLableList.add(document);

        Label picture = new Label();
        // Tag type values do not follow list order; the type group reports the stored tag type
        // rather than the position, so moving a label keeps its reported value.
        picture.setTageType(8);
        picture.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document1));
        mTypeTagLableList.add(picture);

        Label music = new Label();
        music.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document2));
        music.setTageType(9);
        mTypeTagLableList.add(music);

        Label vedio = new Label();
        vedio.setTageType(2);
        vedio.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document3));
        mTypeTagLableList.add(vedio);

        Label pdf = new Label();
        pdf.setTagName("PDF");
        pdf.setTageType(3);
        mTypeTagLableList.add(pdf);

        Label word = new Label();
        word.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document5));
        word.setTageType(4);
        mTypeTagLableList.add(word);

        Label bxcel = new Label();
        bxcel.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document6));
        bxcel.setTageType(5);
        mTypeTagLableList.add(bxcel);

        Label ppt = new Label();
        ppt.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document7));
        ppt.setTageType(6);
        mTypeTagLableList.add(ppt);

        // Time labels get no tag type; their meaning comes only from their position, which the
        // time listener passes to DateUtil.getUpdateTime, so this order must match what that
        // method expects for positions 1 to 4.
        Label all = new Label();
        all.setSelected(true);
        all.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document0));
        mTimeTagLableList.add(all);

        Label tody = new Label();
        tody.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_time1));
        mTimeTagLableList.add(tody);

        Label thisWeek = new Label();
        thisWeek.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_time2));
        mTimeTagLableList.add(thisWeek);

        Label thisMonth = new Label();
        thisMonth.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_time3));
        mTimeTagLableList.add(thisMonth);

        Label threeMonth = new Label();
        threeMonth.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_time4));
        mTimeTagLableList.add(threeMonth);

        // Authority labels carry tag types 0, 2 and 3, and mAuthority takes the selected label's
        // type, so the 0 used by reset lines up with the first entry.
        Label authorityAll = new Label();
        authorityAll.setSelected(true);
        authorityAll.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_document0));
        authorityAll.setTageType(0);
        mAuthorityTagLableList.add(authorityAll);
        Label userAll = new Label();
        userAll.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_authority2));
        userAll.setTageType(2);
        mAuthorityTagLableList.add(userAll);
        Label named = new Label();
        named.setTagName(mContext.getResources().getString(R.string.text_enetrprise_filter_authority3));
        named.setTageType(3);
        mAuthorityTagLableList.add(named);

    }

    /**
     * The adapter decides through the callback whether the clicked tag becomes selected; only when
     * isSelect is true is the clicked label marked and every other one cleared, leaving one
     * selected type. The list is pushed back to the adapter in either case.
     */
    private TagCloudLayout.TagItemClickListener mTypeTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            mTypeTagAdapter.setSelectIndex(position, new EnterPriseCommonTagAdapter.SelectClickListener() {
                @Override
                public void selectClick(Label tag, int position, boolean isSelect) {
                    if (isSelect) {
                        mTypeTagLableList.get(position).setSelected(true);
                        // For example, clicking position 4, the PDF label, sets mType to 3.
                        mType = mTypeTagLableList.get(position).getTageType();
                        for (int i = 0; i < mTypeTagLableList.size(); i++) {
                            if (position != i) {
                                mTypeTagLableList.get(i).setSelected(false);
                            }
                        }
                    }
                    mTypeTagAdapter.updateList(mTypeTagLableList);
                }
            });
        }
    };

    private TagCloudLayout.TagItemClickListener mTimeTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            mTimeTagAdapter.setSelectIndex(position, new EnterPriseCommonTagAdapter.SelectClickListener() {
                @Override
                public void selectClick(Label tag, int position, boolean isSelect) {
                    if (isSelect) {
                        mTimeTagLableList.get(position).setSelected(true);
                        // Position 0 is the first entry and clears the time range; any other
                        // position, such as 2, is turned into start and end strings taken from the
                        // first two entries of DateUtil.getUpdateTime(2).
                        if (0 != position) {
                            updateTimes = DateUtil.getUpdateTime(position);
                            startTime = updateTimes[0];
                            endTime = updateTimes[1];
                        } else {
                            startTime = "";
                            endTime = "";
                        }
                        for (int i = 0; i < mTimeTagLableList.size(); i++) {
                            if (position != i) {
                                mTimeTagLableList.get(i).setSelected(false);
                            }
                        }
                    }
                    mTimeTagAdapter.updateList(mTimeTagLableList);
                }
            });
        }
    };
    /**
     * Same single-selection rule as the type group; clicking position 2 sets mAuthority to 3.
     */
    private TagCloudLayout.TagItemClickListener mAuthorityTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            mAuthorityTagAdapter.setSelectIndex(position, new EnterPriseCommonTagAdapter.SelectClickListener() {
                @Override
                public void selectClick(Label tag, int position, boolean isSelect) {
                    if (isSelect) {
                        mAuthorityTagLableList.get(position).setSelected(true);
                        mAuthority = mAuthorityTagLableList.get(position).getTageType();
                        for (int i = 0; i < mAuthorityTagLableList.size(); i++) {
                            if (position != i) {
                                mAuthorityTagLableList.get(i).setSelected(false);
                            }
                        }
                    }
                    mAuthorityTagAdapter.updateList(mAuthorityTagLableList);
                }
            });
        }
    };

    /**
     * Reset, cancel and confirm share this popup's onClick, which tells them apart by view id.
     */
    private void initEven(){
        mTypeTagList.setItemClickListener(mTypeTagListener);
        mTimeTagList.setItemClickListener(mTimeTagListener);
        mAuthorityTagList.setItemClickListener(mAuthorityTagListener);
        mReset.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    /**
     * Returns every field to its constructor value, marks index 0 of each list as the only
     * selected label and refreshes each adapter so the tags redraw; the popup stays open.
     */
    private void reset(){
        mType = 0;
        mAuthority = 0;
        startTime = "";
        endTime = "";
        updateTimes = null;
        for(int i = 0;i < mTypeTagLableList.size();i++){
            if(i!=0){
                mTypeTagLableList.get(i).setSelected(false);
            }else{
                mTypeTagLableList.get(i).setSelected(true);
            }
        }
        mTypeTagAdapter.updateList(mTypeTagLableList);
        for(int i = 0;i < mTimeTagLableList.size();i++){
            if(i!=0){
                mTimeTagLableList.get(i).setSelected(false);
            }else{
                mTimeTagLableList.get(i).setSelected(true);
            }
        }
        mTimeTagAdapter.updateList(mTimeTagLableList);
        for(int i = 0;i < mAuthorityTagLableList.size();i++){
            if(i!=0){
                mAuthorityTagLableList.get(i).setSelected(false);
            }else{
                mAuthorityTagLableList.get(i).setSelected(true);
            }
        }
        mAuthorityTagAdapter.updateList(mAuthorityTagLableList);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, limit the height to the screen space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a screen 1920 pixels high with the anchor's visible bottom at 300 gives
            // a height of 1620, so the panel fills the space under the anchor instead of covering
            // it.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Cancel only dismisses and leaves the selections made so far in the fields; confirm reports
     * the current values to the listener when one was given, then dismisses.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.tv_reset){
            reset();
        }else if(i == R.id.tv_cancel){
            this.dismiss();
        }else if (i == R.id.tv_ensure){
            if(mSelectStateChangeListener != null){
                mSelectStateChangeListener.onConfirm(mType,startTime,endTime,mAuthority);
            }
            this.dismiss();
        }
    }

    /**
     * Receives the type and authority tag types and the start and end strings, both empty when no
     * time range is chosen.
     */
    public interface SelectStateChangeListener{
        void onConfirm(int type, String startTime, String endTime, int authority);
    }
}
