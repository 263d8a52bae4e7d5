/*
 * Lets the user pick labels for one document and post the chosen label ids. Labels already on the
 * document arrive in the intent and fill the selected list. The presenter then returns the known
 * labels, which loadTags splits into a common cloud and a collapsible "more" cloud. Clicks in
 * either cloud add or remove that label in the selected list, and clicks in the selected cloud
 * remove it and clear its mark in both clouds. A typed name goes to the presenter, which answers
 * through addTag(boolean, LableModel), and additions stop once ten labels are selected. Save sends
 * the selected ids with the document id, then posts a bus event and closes.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.BusEventCode;
import com.nd.cloudoffice.enterprise.file.entity.FileLablePostModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseTagAddPresenter;
import com.nd.cloudoffice.enterprise.file.utils.EditTextFilterUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseTagAddView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseCommonTagAdapter;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseSelectTagAdapter;
import com.nd.cloudoffice.enterprise.file.widget.ClearableEditText;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.lable.Label;
import com.nd.cloudoffice.library.ui.tag.TagCloudLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnterPriseTagAddActivity extends BaseMvpActivity<EnterPriseTagAddPresenter,IEnterPriseTagAddView> implements IEnterPriseTagAddView , View.OnClickListener {

    private static final String TAG = "EnterPriseTagAdd";

    /**
     * Document id from the "docId" extra; it is 0 when the extra is missing and is sent unchanged
     * by save().
     */
    private long mDocId ;

    //返回键
    private ImageView mBack;
    //保存
    private TextView mSure;
    //显示标题
    private TextView mTitle;

    //添加标签按钮
    private Button mTagAdd;
    //标签名称
    private ClearableEditText mTagName;
    //常用标签
    private TagCloudLayout mTagList;
    //常用标签数据
    private List<Label> mCommonTagLableList = new ArrayList<Label>();
    //常用标签适配器
    private EnterPriseCommonTagAdapter mCommonTagAdapter;
    //已选择的标签
    private List<Label> mSelectTagLableList = new ArrayList<Label>();
    //已选择的标签列表
    private TagCloudLayout mSelectTagList;
    //已选择标签的适配器
    private EnterPriseSelectTagAdapter mSelectTagAdapter;
    //无数据的时候的状态
    private RelativeLayout mNoTagDataView;
    //更多标签
    private TagCloudLayout mMoreTagList;
    //更多标签数据
    private List<Label> mMoreTagLableList = new ArrayList<Label>();
    //更多标签适配器
    private EnterPriseCommonTagAdapter mMoreTagAdapter;
    //更多标签的显示按钮
    private TextView mMoreView;

    /**
     * A tag added on this screen is appended to the "more" cloud only while that list holds
     * fewer than 12 entries and neither cloud shows it yet.
     */
    private static final int MORE_TAG_COUNT = 12;

    /**
     * Flipped by each click on the more button; it drives both the more cloud's visibility and the
     * button's text.
     */
    private  boolean isExpanded = false;

    /**
     * Labels already attached to the document, from the "labels" extra; when it is null nothing
     * starts selected.
     */
    private List<LableModel> mModelList ;

    /**
     * Ids of the labels from the intent, which loadTags and loadMoreTags use to pre-mark matching
     * cloud labels as selected. Labels picked on this screen are never added here.
     */
    private List<Long> mTagSelectIds = new ArrayList<Long>();

    public EnterPriseTagAddActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_tag_add);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {
        mDocId = getIntent().getLongExtra("docId",0);
        mModelList = getIntent().getParcelableArrayListExtra("labels");
        // Each incoming label becomes a selected Label in the selected list, and its id is
        // recorded so that the clouds built later show it as selected.
        if(mModelList!=null){
            for(LableModel model : mModelList){
                Label label = new Label();
                label.setTagId(model.getLabId());
                label.setTagName(model.getLabName());
                label.setSelected(true);
                mSelectTagLableList.add(label);
                mTagSelectIds.add(model.getLabId());
            }
        }
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mSure = (TextView) findViewById(R.id.title_bar_sure);

        mBack.setVisibility(View.VISIBLE);
        mSure.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.text_enetrprise_add_tag_lable));

        mTagAdd = (Button) findViewById(R.id.tag_add_button);
        mTagName = (ClearableEditText) findViewById(R.id.tag_name);
        //过滤表情以及新字符
        EditTextFilterUtil.setEditTextInhibitInputSpeChat(mTagName, 7);
        mTagList = (TagCloudLayout) findViewById(R.id.tag_list);

        mMoreView = (TextView) findViewById(R.id.more_imageview);
        mMoreTagList = (TagCloudLayout) findViewById(R.id.tag_list_more);

        mSelectTagList = (TagCloudLayout) findViewById(R.id.select_tag_option);

        mNoTagDataView = (RelativeLayout) findViewById(R.id.tag_nodata_layout);

        mCommonTagAdapter = new EnterPriseCommonTagAdapter(mContext, mCommonTagLableList);
        mTagList.setAdapter(mCommonTagAdapter);

        mMoreTagAdapter = new EnterPriseCommonTagAdapter(mContext, mMoreTagLableList);
        mMoreTagList.setAdapter(mMoreTagAdapter);

        mSelectTagAdapter = new EnterPriseSelectTagAdapter(mContext, mSelectTagLableList);
        mSelectTagList.setAdapter(mSelectTagAdapter);
        // Shows the empty-state view in place of the selected cloud when the selected list is
        // empty at this point.
        reSetselectTag();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
       // Asks the presenter for the known labels, which come back through loadTags.
       mPresenter.getlables();
    }

    @Override
    protected void setListener() {
        mTagList.setItemClickListener(commonTagListener);
        mMoreTagList.setItemClickListener(moreTagListener);
        mSelectTagList.setItemClickListener(selectTagListener);
        mSure.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTagAdd.setOnClickListener(this);
    }

    @Override
    protected EnterPriseTagAddPresenter createPresenter() {
        return new EnterPriseTagAddPresenter();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_bar_iv_back){
            back();
        }else if(v.getId() == R.id.more_imageview){
            if(!isExpanded){
                isExpanded = true;
                mMoreTagList.setVisibility(View.VISIBLE);
                mMoreView.setText(getResources().getString(R.string.text_enetrprise_common_tag_shou));
            }else {
                isExpanded = false;
                mMoreTagList.setVisibility(View.GONE);
                mMoreView.setText(getResources().getString(R.string.text_enetrprise_common_tag_more));
            }
        }else if (v.getId() == R.id.tag_add_button){
            addTag();
        }else if(v.getId() == R.id.title_bar_sure){
            save();
        }
    }

    /**
     * Called with the label the presenter made from a typed name. Nothing happens if a label with
     * that id is already selected. Otherwise the label is selected, appended to the more cloud
     * when there is room and neither cloud shows its id, and the input is cleared. When isExit is
     * true, cloud labels with the same id are also marked selected. For example, with 12 labels
     * already in the more cloud, a new id is still selected but is not added to that cloud.
     */
    @Override
    public void addTag(boolean isExit, LableModel data) {
        Label label = new Label();
        label.setTagId(data.getLabId());
        label.setTagName(data.getLabName());
        label.setSelected(true);

        if(!isExitSlelect(label)){
            mSelectTagLableList.add(label);
            mSelectTagAdapter.updateList(mSelectTagLableList);
            //添加标签在更多中显示
            if(mMoreTagLableList.size() < MORE_TAG_COUNT && !isShownInCloud(label)){
                mMoreTagLableList.add(label);
                mMoreTagAdapter.updateList(mMoreTagLableList);
            }
            mTagName.setText("");
            if(isExit){
                refreshTag(label);
            }
            reSetselectTag();
        }
    }

    /**
     * Fewer than 9 results all go to the common cloud. Otherwise indexes 0 to 7 go to the common
     * cloud and index 8 onward to loadMoreTags. With 20 results, 8 are common and 12 go to more;
     * with exactly 9, only the ninth goes to more. Labels whose id came in the intent start
     * selected. Each call appends without clearing the lists.
     */
    @Override
    public void loadTags(List<LableModel> results){
        if(results != null){
            List<LableModel> lables =new ArrayList<LableModel>();
            if(results.size() < 9){
                lables = results;
            }else {
                lables = results.subList(0,8);
                loadMoreTags(results.subList(8, results.size()));
            }
            for(LableModel model : lables){
                Label label = new Label();
                label.setTagId(model.getLabId());
                label.setTagName(model.getLabName());
                if(mTagSelectIds.contains(model.getLabId())){
                    label.setSelected(true);
                }else {
                    label.setSelected(false);
                }
                mCommonTagLableList.add(label);
            }
            mCommonTagAdapter.updateList(mCommonTagLableList);
        }
    }

    @Override
    public void loadMoreTags(List<LableModel> results) {
       if(results != null){
           for(LableModel model : results){
               Label label = new Label();
               label.setTagId(model.getLabId());
               label.setTagName(model.getLabName());
               if(mTagSelectIds.contains(model.getLabId())){
                   label.setSelected(true);
               }else {
                   label.setSelected(false);
               }
               mMoreTagLableList.add(label);
           }
           mMoreTagAdapter.updateList(mMoreTagLableList);
       }
    }

    @Override
    public void fileAddTagSuccess() {
        send(BusEventCode.TAG, null);
        finish();
    }

    //监听常用标签点击
    private TagCloudLayout.TagItemClickListener commonTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            // The adapter reports the item's new selection state. A new selection is refused when
            // ten labels are already selected (size above 9): the adapter's selection is undone
            // and a toast is shown. A deselection removes every selected entry with the same id,
            // so a label that came from the intent is removed too, even though it is a different
            // object.
            mCommonTagAdapter.setSelectIndex(position, new EnterPriseCommonTagAdapter.SelectClickListener() {
                @Override
                public void selectClick(Label label, int position, boolean isSelect) {
                    if(isSelect){
                        if(mSelectTagLableList.size() >9){
                            mCommonTagAdapter.setCancleListener(position);
                            showToastMessage(getResources().getString(R.string.enterprisefile_tag_more_toast));
                        }else {
                            mSelectTagLableList.add(label);
                        }
                    } else {
                      removeSelectTag(label);
                    }
                    mSelectTagAdapter.updateList(mSelectTagLableList);
                    reSetselectTag();
                }
            });
        }
    };

    //更多标签的监听事件
    private TagCloudLayout.TagItemClickListener moreTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            // Applies the same limit and removal rules as the common cloud, but to the more
            // adapter.
            mMoreTagAdapter.setSelectIndex(position, new EnterPriseCommonTagAdapter.SelectClickListener() {
                @Override
                public void selectClick(Label label, int position, boolean isSelect) {
                    if(isSelect){
                        if(mSelectTagLableList.size() >9){
                            mMoreTagAdapter.setCancleListener(position);
                            showToastMessage(getResources().getString(R.string.enterprisefile_tag_more_toast));
                        }else {
                            mSelectTagLableList.add(label);
                        }
                    } else {
                      removeSelectTag(label);
                    }
                    mSelectTagAdapter.updateList(mSelectTagLableList);
                    reSetselectTag();
                }
            });
        }
    };

    //选择标签列表监听事件
    private TagCloudLayout.TagItemClickListener selectTagListener = new TagCloudLayout.TagItemClickListener() {
        @Override
        public void itemClick(int position) {
            // Both clouds are cleared before the entry is removed, because the lookups read the
            // entry at this position. In each cloud, only the first label with the same id is
            // cleared.
            deleteCommTag(mSelectTagLableList.get(position));
            deleteMoreTag(mSelectTagLableList.get(position));
            mSelectTagLableList.remove(position);
            mSelectTagAdapter.updateList(mSelectTagLableList);
            reSetselectTag();
        }
    };

    //重置已选择的标签
    private void reSetselectTag(){
        // Runs after every change to the selected list. When the adapter is empty, the cloud's
        // child views are dropped and the empty-state view is shown; otherwise the empty-state
        // view is hidden.
        if(mSelectTagAdapter.getCount() > 0){
            mNoTagDataView.setVisibility(View.GONE);
        }else {
            mSelectTagList.removeAllViewsInLayout();
            mNoTagDataView.setVisibility(View.VISIBLE);
        }
    }

    //更新常用标签
    private void deleteCommTag(Label label){
        for( int i=0;i<mCommonTagLableList.size();i++ ){
            Label commLabel = mCommonTagLableList.get(i);
            if(label.getTagId() == commLabel.getTagId()){
                mCommonTagAdapter.setCancleListener(i);
                break;
            }
        }
    }

    //更新更多标签
    private void deleteMoreTag(Label label){
        for( int i=0;i<mMoreTagLableList.size();i++ ){
            Label moreLabel = mMoreTagLableList.get(i);
            if(label.getTagId() == moreLabel.getTagId()){
                mMoreTagAdapter.setCancleListener(i);
                break;
            }
        }
    }

    //已选择列表移除一项
    private void removeSelectTag(Label label){
        // Removes every entry with the label's id, not just the first. The iterator lets entries
        // be removed during the loop.
        for(Iterator<Label> iterator = mSelectTagLableList.iterator() ; iterator.hasNext();){
            Label l = iterator.next();
            if(l.getTagId() == label.getTagId()){
                iterator.remove();
            }
        }
    }

    //更新添加标签
    private void refreshTag(Label label){
        // Marks each label with this id in both clouds as selected, then redraws both adapters.
        for(Label l : mCommonTagLableList){
            if(l.getTagId() == label.getTagId()){
                l.setSelected(true);
            }
        }
        for(Label l : mMoreTagLableList){
            if(l.getTagId() == label.getTagId()){
                l.setSelected(true);
            }
        }
        mMoreTagAdapter.updateList(mMoreTagLableList);
        mCommonTagAdapter.updateList(mCommonTagLableList);
    }

    private boolean isExitSlelect(Label label){
        // True when any selected entry has the same id; the loop does not stop at the first match.
        boolean flag = false;
        for(Label l : mSelectTagLableList){
            if(l.getTagId() == label.getTagId()){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Matches by id, checking the common cloud before the more cloud.
     */
    private boolean isShownInCloud(Label label){
        for(Label l : mCommonTagLableList){
            if(l.getTagId() == label.getTagId()){
                return true;
            }
        }
        for(Label l : mMoreTagLableList){
            if(l.getTagId() == label.getTagId()){
                return true;
            }
        }
        return false;
    }

    private void addTag(){
        // A blank or whitespace-only name shows the empty-name toast. With ten or more labels
        // selected, the limit toast is shown. Only otherwise is the trimmed name sent to the
        // presenter, whose reply arrives through addTag(boolean, LableModel).
        String name = mTagName.getText().toString().trim();
         if(TextUtils.isEmpty(name)){
             ToastHelper.displayToastShort(mContext,getResources().getString(R.string.error_enetrprise_tag_name_empty));
         }else {
               if(mSelectTagLableList.size() > 9){
                   showToastMessage(getResources().getString(R.string.enterprisefile_tag_more_toast));
               }else {
                   mPresenter.addTag(name);
               }
         }
    }

    private void save(){
        FileLablePostModel model = new FileLablePostModel();
         // With no selection, labIds is left unset, so the post carries only the document id.
         // Otherwise the ids follow the selected list's order; for example, selected ids 5 and 9
         // give {5, 9}.
         if(mSelectTagLableList != null && mSelectTagLableList.size() > 0){
             long[] labIds = new long[mSelectTagLableList.size()];
             for(int i =0;i<mSelectTagLableList.size();i++){
                 Label label = mSelectTagLableList.get(i);
                  labIds[i] = label.getTagId();
             }
             model.setLabIds(labIds);
         }
        model.setDocId(mDocId);
        mPresenter.fileAddTag(model);
    }

}
