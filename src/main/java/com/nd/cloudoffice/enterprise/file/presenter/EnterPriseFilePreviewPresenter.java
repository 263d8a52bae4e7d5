/*
 * Presenter behind the file preview screen: it loads preview data and turns it into gallery
 * images, downloads a file while showing a progress dialog, and sends attention, share,
 * recent-document and download-record requests. init must run first, because it stores the Context
 * and view that the callbacks use. Downloads run through DownloadWrapper, and its listener events
 * drive one lazily created ProgressDialog that is dismissed but kept for later downloads.
 * Attention is a toggle: attention picks saveAttention or delAttention from the file's current
 * flag, and both report through attentionSuccess.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.erp.common.util.BaseHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.DownloadWrapper;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DocLoadPost;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.FilePreviewModel;
import com.nd.cloudoffice.enterprise.file.pop.ProgressDialog;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFilePreviewPresenter;
import com.nd.cloudoffice.enterprise.file.service.DirectoryHttpMethods;
import com.nd.cloudoffice.enterprise.file.service.PreviewMethods;
import com.nd.cloudoffice.enterprise.file.service.ShareMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPrisePreviewView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.smartcan.content.CsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

public class EnterPriseFilePreviewPresenter extends BaseMvpPresenter<IEnterPrisePreviewView> implements IEnterPriseFilePreviewPresenter {

    private static final String TAG = "EnterPriseFilePreview";
    private Context mContext;

    private IEnterPrisePreviewView mEnterPrisePreviewView;

    /**
     * Created on the first progress event and never set back to null, so later downloads reuse the
     * same dialog instance.
     */
    private ProgressDialog mProgressDialog;

    public EnterPriseFilePreviewPresenter() {
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        checkViewAttach();
        mEnterPrisePreviewView = getMvpView();
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void loadData(final EnterPriseListModel data) {
        // Unlike the other request methods, loadData does no connectivity check before it sends
        // the preview request.
        SubscriberOnNextListener<FilePreviewModel> previewSubscriber = new SubscriberOnNextListener<FilePreviewModel>() {
            @Override
            public void onNext(FilePreviewModel filePreview) {
                // getDocLink must return a non-null value in the response; only the image list
                // inside it is null-checked.
                List<FilePreviewModel.ViewImg> images = filePreview.getDocLink().getViewImgs();
                ArrayList<GalleryData> infoList = new ArrayList<GalleryData>();
                if (images != null) {
                    for (FilePreviewModel.ViewImg img : images) {
                        String path = img.getCsImgPath();
                        try {

                            // The path is URL-encoded as UTF-8 before the download URL is built;
                            // if encoding throws, the unencoded path is kept and only logged.
                            path = URLEncoder.encode(path, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.i(TAG, e.getMessage());
                        }

                        CsManager.getDownCsUrlByRangePath(path, null, CsManager.CS_FILE_SIZE.SIZE_320);
                        // The download URL comes from the one-argument overload. Paths that give
                        // an empty URL are skipped below, so infoList may hold fewer entries than
                        // the server returned.
                        path = CsManager.getDownCsUrlByRangePath(path);

                        if (!TextUtils.isEmpty(path)) {
                            GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(path));
                            infoList.add(galleryImage);
                        }

                    }
                }

                // Fallback for plain images with no rendered pages: the file itself is shown when
                // its extension is an image type. The match needs the leading dot, so an ext of
                // ".PNG" lowercases to ".png" and matches, while "png" would not.
                if (infoList.size() == 0) {
                    String[] imageTypes = {".jpg", ".png", ".jpeg",".gif"};
                    List<String> imageList = Arrays.asList(imageTypes);
                    if (imageList.contains(data.getExt().toLowerCase())) {
                        String path = filePreview.getDocLink().getLinkPath();
                        GalleryImage galleryImage = GalleryImage.newImage(null, Uri.parse(path));
                        infoList.add(galleryImage);
                    }
                }

                // The view gets the raw preview model plus the gallery list, which may be empty
                // when neither the page images nor the fallback apply.
                mEnterPrisePreviewView.preview(filePreview, infoList);
            }
        };
        PreviewMethods.getInstance().preview(new ProgressSubscriber(previewSubscriber, null, mContext), data.getId(), data.getVersionNo());
    }

    /**
     * Shared by every download started from download(). All four callbacks log to standard output,
     * and all but onProgress end by dismissing the progress dialog.
     */
    private DownloadWrapper.DownloadListener mDownloadListener = new DownloadWrapper.DownloadListener() {
        @Override
        public void onCancel(EnterPriseListModel data) {
            System.out.println(String.format(Locale.getDefault(), "OnDownloadListener onCancel %s", data));
            dismissDialog();
        }

        @Override
        public void onComplete(EnterPriseListModel data) {
            System.out.println(String.format(Locale.getDefault(), "OnDownloadListener onComplete %s", data));
            if (mProgressDialog != null) {
                // Fills the bar to 100 of 100 before the dismiss, so a completed download does not
                // leave a partial value showing.
                mProgressDialog.setProgress(100, 100);
            }
            mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_download_success));
            dismissDialog();
        }

        @Override
        public void onError(EnterPriseListModel data, int progress) {
            System.out.println(String.format(Locale.getDefault(), "OnDownloadListener onError %s  %d", data, progress));
            mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_download_fault));
            dismissDialog();
        }

        @Override
        public void onProgress(final EnterPriseListModel data, long progress, long total) {
            System.out.println(String.format(Locale.getDefault(), "OnDownloadListener onProgress %s  %d:%d", data, progress, total));
            if (mProgressDialog == null) {
                // The cancel handler captures the data passed with the event that created the
                // dialog, and asks DownloadWrapper to cancel that download.
                mProgressDialog = new ProgressDialog(mContext, false, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadWrapper.INSTANCE.cancel(mContext, data);
                    }
                });
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // show is called only when the dialog is not already visible, so repeated progress
            // events just update it.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            // progress and total are longs narrowed to int for the dialog; values above
            // Integer.MAX_VALUE would wrap to wrong numbers.
            mProgressDialog.setProgress((int) progress, (int) total);
        }
    };

    private void dismissDialog() {
        // The dialog is still null when no progress event has arrived, for example when a download
        // fails or is cancelled before its first update.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void download(final EnterPriseListModel data) {
        // The download record is sent right after the download starts, not after it completes, so
        // it is saved even if the download later fails.
        DownloadWrapper.INSTANCE.download(mContext, data, mDownloadListener);
        saveLoadList(data);

    }

    /**
     * Sends a one-element list that marks the document with type 1; a null model sends nothing.
     */
    private void saveLoadList(EnterPriseListModel list) {
        List<DocLoadPost> downloadList = new ArrayList<DocLoadPost>();
        if(list != null) {
            DocLoadPost docLoadPost = new DocLoadPost();
            docLoadPost.setType(1);
            docLoadPost.setDocId(list.getId());
            downloadList.add(docLoadPost);

            SubscriberOnNextListener load  = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                }
            };

            // Passes false as an extra first argument, unlike every other ProgressSubscriber here.
            // The empty onNext means the result is ignored.
            DirectoryHttpMethods.getInstance().saveLoadList(new ProgressSubscriber(false, load, null, mContext), RequestBodyUtil.getRequestBody(downloadList));
        }
    }

    @Override
    public void attention(EnterPriseListModel data) {
        int isAtt = data.getIsAttention();
        final List<AttentionPostModel> postList = new ArrayList<AttentionPostModel>();
        AttentionPostModel model = new AttentionPostModel();
        model.setFileId(data.getId());
        // A docCommType of 0 maps to file type 1, and any other value maps to 2; for example, 3
        // gives 2.
        model.setFileType(data.getDocCommType() == 0 ? 1 : 2);
        postList.add(model);

        // Only an attention flag of exactly 1 counts as already followed, so 0 or any other value
        // leads to saveAttention.
        if (isAtt == 1) {
            delAttention(postList);
        } else {
            saveAttention(postList);
        }
    }

    @Override
    public void share(final EnterPriseListModel data) {

        if(BaseHelper.hasInternet(mContext)) {

            SubscriberOnNextListener mShareSubscriber = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_share_success));
                }
            };


            // The whole list model is serialized as the request body, not just its id.
            ShareMethods.getInstance().shareDir(new ProgressSubscriber(mShareSubscriber, null, mContext),RequestBodyUtil.getRequestBody(data));
        } else {
            mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    @Override
    public void saveDocRecent(long docId) {
        Log.i(TAG, "-------------docId:" + docId);
        // A docId of 0 is treated as no document. Both that case and having no connectivity make
        // this return silently, with no toast.
        if(BaseHelper.hasInternet(mContext) && docId != 0) {

            SubscriberOnNextListener mSaveDocRecentOnNext = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                }
            };

            DirectoryHttpMethods.getInstance().saveDocRecent(new ProgressSubscriber(mSaveDocRecentOnNext, null, mContext), docId);
        }
    }


    /**
     * saveAttention and delAttention differ only in endpoint and success text; both call
     * attentionSuccess after the toast.
     */
    private void saveAttention(List<AttentionPostModel> postList) {
        if(BaseHelper.hasInternet(mContext)) {

            SubscriberOnNextListener mSaveAttentionOnNext = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_attention_success));
                    mEnterPrisePreviewView.attentionSuccess();
                }
            };

            DirectoryHttpMethods.getInstance().batchSaveAttention(new ProgressSubscriber(mSaveAttentionOnNext, null, mContext),RequestBodyUtil.getRequestBody(postList));
        } else {
            mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    private void delAttention(List<AttentionPostModel> postList) {
        if(BaseHelper.hasInternet(mContext)) {

            SubscriberOnNextListener mDelAttentionOnNext = new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object result) {
                    mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_attention_cancle_success));
                    mEnterPrisePreviewView.attentionSuccess();
                }
            };

            DirectoryHttpMethods.getInstance().batchDelAttention(new ProgressSubscriber(mDelAttentionOnNext, null, mContext),RequestBodyUtil.getRequestBody(postList));
        } else {
            mEnterPrisePreviewView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

}
