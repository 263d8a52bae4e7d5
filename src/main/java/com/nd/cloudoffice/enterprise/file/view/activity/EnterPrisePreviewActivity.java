/*
 * Previews one enterprise file passed in as a parcelable extra, with actions for comments,
 * sharing, following and a "more" sheet (version history, download, details). loadIntent reads the
 * model and type, and processLogic asks the presenter to load the preview and record the file as
 * recent. The presenter answers through preview, which fills the title, the current-version fields
 * of mModel, the follow state, the comment count and the ViewPager pages. mModel is the shared
 * state: preview and attentionSuccess change it, and every action reads it. Following goes through
 * the presenter, and attentionSuccess flips the flag and posts a bus event.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.android.cloudoffice.view.AlertDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.BusEventCode;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.FilePreviewModel;
import com.nd.cloudoffice.enterprise.file.entity.HistoryVersion;
import com.nd.cloudoffice.enterprise.file.pop.PreviewDetailDialog;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFilePreviewPresenter;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPrisePreviewView;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public class EnterPrisePreviewActivity extends BaseMvpActivity<EnterPriseFilePreviewPresenter, IEnterPrisePreviewView> implements IEnterPrisePreviewView, View.OnClickListener {

    /**
     * Callers must put the EnterPriseListModel under this key; without it the screen closes.
     */
    public static final String KEY_FILE = "file";

    /**
     * Defaults to 0 when the "type" extra is missing; it is only forwarded to the history screen.
     */
    private int mType;
    private EnterPriseListModel mModel;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private CheckedTextView mTvComment;
    private CheckedTextView mTvShare;
    private CheckedTextView mTvAttention;
    private CheckedTextView mTvMore;
    private TextView mTvDisable;
    private ViewPager mVpPreview;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_viewer);
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {
        mType = getIntent().getIntExtra("type", 0);
        mModel = getIntent().getParcelableExtra(KEY_FILE);
        // finish() only asks for the activity to close and does not stop the setup calls that
        // follow, hence the null guard in processLogic.
        if (mModel == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) super.findViewById(R.id.iv_back);
        mTvTitle = (TextView) super.findViewById(R.id.tv_title);
        mTvComment = (CheckedTextView) super.findViewById(R.id.tv_comment);
        mTvShare = (CheckedTextView) super.findViewById(R.id.tv_share);
        mTvAttention = (CheckedTextView) super.findViewById(R.id.tv_attention);
        mTvMore = (CheckedTextView) super.findViewById(R.id.tv_more);
        mTvDisable = (TextView) super.findViewById(R.id.tv_disable);
        mVpPreview = (ViewPager) super.findViewById(R.id.vp_preview);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mModel == null) {
            return;
        }
        mPresenter.loadData(mModel);
        // Records the file as recently viewed using only its id.
        mPresenter.saveDocRecent(mModel.getId());
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    protected EnterPriseFilePreviewPresenter createPresenter() {
        return new EnterPriseFilePreviewPresenter();
    }

    @Override
    public void onClick(View v) {
        // There is no return after finish(), but the later checks compare against other views, so
        // none of them match the back button.
        if (mIvBack == v) {
            finish();
        }
        // Opens the comment/trend screen for this document and version.
        if (mTvComment == v) {
            Intent  intent= new Intent(this, EnterPriseFileTrendActivity.class);
            intent.putExtra("docId", mModel.getId());
            intent.putExtra("verNo", mModel.getVersionNo());
            startActivity(intent);
        } else if (mTvShare == v) {
            // Sharing is gated by the model's share flag, and an alert is shown instead when it is
            // false.
            if (!mModel.isShare()) {
                AlertDialog dlg = new AlertDialog(this).builder().setMsg("抱歉你没有权限分享该文件");
                dlg.show();
            } else {
                // The single file is wrapped in a list because the share screen reads an ArrayList
                // under the "file" key.
                ArrayList<EnterPriseListModel> postList = new ArrayList<EnterPriseListModel>();
                postList.add(mModel);
                Intent intent = new Intent(this, EnterPriseFileShareActivity.class);
                intent.putParcelableArrayListExtra("file", postList);
                startActivity(intent);
            }
        } else if (mTvAttention == v) {
            // The follow state is not changed here; it flips only when the presenter reports
            // success through attentionSuccess.
            mPresenter.attention(mModel);
        } else if (mTvMore == v) {
            moreClick();
        }
    }

    private void moreClick()
    {
        // The sheet can be dismissed by cancel or an outside touch, and items appear in the order
        // they are added below.
        ActionSheetDialog build = new ActionSheetDialog(this).builder()
                                                             .setCancelable(true)
                                                             .setCanceledOnTouchOutside(true)
                                                             .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))
                                                             .setTitleSize(16)
                                                             .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color));

        build.addSheetItem(getResources().getString(R.string.text_enetrprise_preview_version_history),
                           "#30A2F1",
                           new ActionSheetDialog.OnSheetItemClickListener()
                           {
                               @Override
                               public void onClick(int which)
                               {
                                   Intent intent = new Intent(EnterPrisePreviewActivity.this, EnterPriseFileHistoryActivity.class);
                                   intent.putExtra("docId", mModel.getId());
                                   intent.putExtra("data", mModel);
                                   intent.putExtra("type", mType);
                                   // The model and type are forwarded too, and the screen is
                                   // started for a result with request code 1.
                                   startActivityForResult(intent, 1);
                               }
                           });
        build.addSheetItem(getResources().getString(R.string.text_enetrprise_preview_download),
                           "#30A2F1",
                           new ActionSheetDialog.OnSheetItemClickListener()
                           {
                               @Override
                               public void onClick(int which)
                               {
                                   // Download is gated by the model's download flag, with an alert
                                   // instead when it is false.
                                   if (!mModel.isDownload())
                                   {
                                       AlertDialog dlg = new AlertDialog(EnterPrisePreviewActivity.this).builder().setMsg("抱歉你没有权限下载该文件");
                                       dlg.show();
                                   }
                                   else
                                   {
                                       mPresenter.download(mModel);
                                   }
                               }
                           });
        build.addSheetItem(getResources().getString(R.string.text_enetrprise_preview_detail),
                           "#30A2F1",
                           new ActionSheetDialog.OnSheetItemClickListener()
                           {
                               @Override
                               public void onClick(int which)
                               {
                                   detail();
                               }
                           });
        build.show();
    }

    private void detail() {
        // The details dialog shows mModel, which preview updates to the current version, and the
        // back key and outside touches do not dismiss it.
        PreviewDetailDialog dialog = new PreviewDetailDialog(this, mModel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void preview(FilePreviewModel previewModel, ArrayList<GalleryData> galleryDataList) {
        // The title defaults to the link's name and is replaced by the version whose number equals
        // the current one, which also copies that version's name, size and time into mModel; e.g.
        // with versions 1 to 3 and current 3, version 3's name is used, and if several match, the
        // last wins.
        String title = previewModel.getDocLink().getCsName();
        List<HistoryVersion> versionList = previewModel.getVersionList();
        for (HistoryVersion version : versionList) {
            if (version.getVerNo() == previewModel.getVerNo()) {
                title = version.getDocName();
                mModel.setName(version.getDocName());
                mModel.setTotalSize(version.getDocSize());
                mModel.setAddTime(version.getOperTime());
            }
        }
        mTvTitle.setText(title);
        // With no preview pages, the file-type icon is drawn on a throwaway ImageView, its
        // drawable is moved above the text, and the title is shown with a not-previewable message.
        if (galleryDataList.size() == 0) {
            ImageView imageView = new ImageView(this);
            FileTypeImageUtil.setFileImage(getApplicationContext(), imageView, previewModel.getDocLink().getCsExt());
            mTvDisable.setCompoundDrawablesWithIntrinsicBounds(null, imageView.getDrawable(), null, null);
            mTvDisable.setVisibility(View.VISIBLE);
            mTvDisable.setText(String.format("%s\n%s", title, "该文件暂不可预览"));
        }
        // Only 1 counts as followed; any other value shows the button unchecked.
        mTvAttention.setChecked(mModel.getIsAttention() == 1);
        mTvComment.setText(String.valueOf(previewModel.getTrendCnt()));
        // The pages are bound even when the list is empty, so the pager is always set up.
        Loader.with(this).data(galleryDataList).into(mVpPreview);
    }

    @Override
    public void showToastMessage(final String message) {
        // Posted to the UI thread so the presenter can call this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(getApplication(), message);
            }
        });
    }

    @Override
    public void attentionSuccess() {
        // Toggles 0 to 1 and anything else to 0, refreshes the button, then posts a PREVIEW event
        // carrying the new value so other screens can update.
        mModel.setIsAttention(mModel.getIsAttention() == 0 ? 1 : 0);
        mTvAttention.setChecked(mModel.getIsAttention() == 1);
        send(BusEventCode.PREVIEW, mModel.getIsAttention());
    }
}
