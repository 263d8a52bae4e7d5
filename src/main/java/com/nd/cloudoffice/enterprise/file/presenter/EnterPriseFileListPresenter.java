/*
 * Presenter for the enterprise document list. It loads folders and documents page by page, deletes
 * folders and files, adds and removes attention and common-use folders, and downloads files. Each
 * network action checks connectivity, sends one request through DirectoryHttpMethods or
 * FileHttpMethods with a ProgressSubscriber, and reports success to the view with a toast and
 * usually a view callback. When offline it only shows the no-network toast. For the first page of
 * folder number 1, the list is also cached to disk under a key built from the current person and
 * the list type. Downloads run through DownloadWrapper, whose events drive one shared progress
 * dialog, and each download batch is also posted to the server.
 */
package com.nd.cloudoffice.enterprise.file.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.erp.common.util.BaseHelper;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.utils.GsonUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.CacheHelper;
import com.nd.cloudoffice.enterprise.file.common.DownloadWrapper;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DirAndDocPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DocLoadPost;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.pop.ProgressDialog;
import com.nd.cloudoffice.enterprise.file.presenter.inter.IEnterPriseFileListPresenter;
import com.nd.cloudoffice.enterprise.file.service.DirectoryHttpMethods;
import com.nd.cloudoffice.enterprise.file.service.FileHttpMethods;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileListView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;
import retrofit.http.util.RequestBodyUtil;

/**
 * 文档列表
 */
public class EnterPriseFileListPresenter extends BaseMvpPresenter<IEnterPriseFileListView> implements IEnterPriseFileListPresenter {

    private static final String TAG = "FileListPresenter";
    /**
     * View cached by init. Every callback reports through it, so init must run before any action.
     */
    private IEnterPriseFileListView mEnterPriseFileListView;
    private Context mContext;
    /**
     * Created lazily by the first progress event and never reset to null, so later downloads reuse
     * the same dialog after it has been dismissed.
     */
    private ProgressDialog mProgressDialog;
    private SubscriberOnNextListener mLoadTopDirectorOnNext;
    /**
     * Error listener for the list load. It only stops the view's refresh indicator.
     */
    private SubscriberOnErrorListener mLoadTopDirectorOnError;

    private SubscriberOnNextListener mDelAttentionOnNext;
    private SubscriberOnNextListener mDeleteFileOnNext;
    private SubscriberOnNextListener mDeleteDirOnNext;
    private SubscriberOnNextListener mDelComAttentionOnNext;
    private SubscriberOnNextListener mSaveAttentionOnNext;
    private SubscriberOnNextListener mSaveComAttentionOnNext;

    public EnterPriseFileListPresenter() {

    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        checkViewAttach();
        mEnterPriseFileListView = getMvpView();
    }

    /**
     * 功能描述：获取文档目录列表
     */
    @Override
    public void getDirAndDocList(final DirAndDocPostModel model) {
        if (BaseHelper.hasInternet(mContext)) {
            // The callback reads the same model object that was posted, at the time the response
            // arrives.
            mLoadTopDirectorOnNext = new SubscriberOnNextListener<List<EnterPriseListModel>>() {
                @Override
                public void onNext(List<EnterPriseListModel> results) {
                    // Page 1 is a refresh that replaces the list. Any other page goes to
                    // loadMoreData further down.
                    if (model.getPageIndex() == 1) {
                        // When DirectoryHttpMethods.isNotHasPremisses is true at callback time,
                        // the view only hides its add image and nothing is loaded or cached.
                        if (DirectoryHttpMethods.isNotHasPremisses) {
                            mEnterPriseFileListView.dismissAddImage();
                        } else {
                            // The total count comes from a static field of DirectoryHttpMethods
                            // read at callback time, not from the size of results.
                            mEnterPriseFileListView.loadData(DirectoryHttpMethods.totalCount, results);

                            //存储当前文档列表、只缓存第一层目录
                            if (model.getDirNo() == 1) {
                                // The results are turned into JSON text by Gson, then parsed into
                                // a JSONArray that the cache helper accepts.
                                String jsonstr = GsonUtil.GsonString(results);
                                // The view has already received the data above, so a JSON or IO
                                // failure here only skips the cache entry and is logged.
                                try {
                                    JSONArray json = new JSONArray(jsonstr);
                                    // If the helper is null, nothing is cached and close is
                                    // skipped.
                                    DiskLruCacheHelper helper = CacheHelper.getInstance().getDiskLruCacheHelper();
                                    // Each key is prefixed with the current person's id, so the
                                    // cached lists of different users stay apart.
                                    String persionId = CloudPersonInfoBz.getPersonId();
                                    if (helper != null) {
                                        // The list type picks the key. For example, person id 42
                                        // with type 4 stores under 42_common_file_list. Types such
                                        // as 0 or 3 store nothing but still reach close.
                                        switch (model.getType()) {
                                            case 1:
                                                helper.put(persionId + "_back_file_list", json);
                                                break;
                                            case 2:
                                                helper.put(persionId + "_attention_file_list", json);
                                                break;
                                            case 4:
                                                helper.put(persionId + "_common_file_list", json);
                                                break;
                                            case 5:
                                                helper.put(persionId + "_recent_file_list", json);
                                                break;
                                            case 6:
                                                helper.put(persionId + "_offline_file_list", json);
                                                break;
                                            default:
                                                break;
                                        }
                                        // The helper is closed right after the single put, inside
                                        // the null check.
                                        helper.close();
                                    }
                                } catch (JSONException e) {
                                    Log.i(TAG, e.getMessage());
                                } catch (IOException e) {
                                    Log.i(TAG, e.getMessage());
                                }
                            }
                        }

                    } else {
                        // Later pages only append. They are never cached, and isNotHasPremisses is
                        // not consulted.
                        mEnterPriseFileListView.loadMoreData(DirectoryHttpMethods.totalCount, results);
                    }
                }
            };
            mLoadTopDirectorOnError = new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    mEnterPriseFileListView.dismissRefresh();
                }
            };
            // The whole model, paging fields included, goes out in the body built by
            // RequestBodyUtil. This is the only request in the class whose ProgressSubscriber gets
            // an error listener.
            DirectoryHttpMethods.getInstance().getDirAndDocList(new ProgressSubscriber(mLoadTopDirectorOnNext, mLoadTopDirectorOnError, mContext),
                    RequestBodyUtil.getRequestBody(model));
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
            // When offline, the refresh indicator is also stopped so the list does not stay in its
            // refreshing state.
            mEnterPriseFileListView.dismissRefresh();
        }

    }

    /**
     * 功能描述：根据目录节点删除目录
     */
    @Override
    public void deleteDir(long dirNO) {
        if (BaseHelper.hasInternet(mContext)) {
            mDeleteDirOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_folder_delete_success));
                    mEnterPriseFileListView.deleteSuccess();
                }
            };
            // Folder deletion goes by folder number through DirectoryHttpMethods. File deletion
            // below goes by id string through FileHttpMethods. Both end in the same toast and
            // deleteSuccess.
            DirectoryHttpMethods.getInstance().delDirByNo(new ProgressSubscriber(mDeleteDirOnNext, null, mContext),
                    dirNO);
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    /**
     * 功能描述：通过文档Id删除文档
     */
    @Override
    public void deleteFile(String fileIDStr) {
        if (BaseHelper.hasInternet(mContext)) {
            mDeleteFileOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_folder_delete_success));
                    mEnterPriseFileListView.deleteSuccess();
                }
            };
            // The id string is sent exactly as the caller built it.
            FileHttpMethods.getInstance().deleteFile(new ProgressSubscriber(mDeleteFileOnNext, null, mContext),
                    fileIDStr);
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    /**
     * 功能描述：批量保存个人关注目录
     */
    @Override
    public void saveAttention(List<AttentionPostModel> mAttentionPost) {
        if (BaseHelper.hasInternet(mContext)) {
            mSaveAttentionOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_attention_success));
                    mEnterPriseFileListView.attentionSuccess();
                }
            };

            // The whole attention list is serialized into one request body, so a single call
            // covers every entry.
            DirectoryHttpMethods.getInstance().batchSaveAttention(new ProgressSubscriber(mSaveAttentionOnNext
                    , null, mContext), RequestBodyUtil.getRequestBody(mAttentionPost));
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    /**
     * 功能描述：批量删除用户关注目录
     */
    @Override
    public void delAttention(List<AttentionPostModel> mAttentionPost) {
        if (BaseHelper.hasInternet(mContext)) {
            mDelAttentionOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_attention_cancle_success));
                    // Removing attention ends in the same attentionSuccess callback as saving it;
                    // only the toast text differs.
                    mEnterPriseFileListView.attentionSuccess();
                }
            };

            DirectoryHttpMethods.getInstance().batchDelAttention(new ProgressSubscriber(mDelAttentionOnNext
                    , null, mContext), RequestBodyUtil.getRequestBody(mAttentionPost));
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    /**
     * 功能描述：批量保存个人常用目录
     */
    @Override
    public void batchSaveComDirs(long dirNo) {
        if (BaseHelper.hasInternet(mContext)) {
            mSaveComAttentionOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    // Saving a common folder only shows a toast. Unlike delCommonDir, it calls no
                    // view method.
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_common_use_success));
                }
            };

            DirectoryHttpMethods.getInstance().batchSaveComDirs(new ProgressSubscriber(mSaveComAttentionOnNext, null, mContext),
                    dirNo);
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }

    }

    /**
     * 功能描述：批量删除个人常用目录
     */
    @Override
    public void delCommonDir(long dirNO) {
        if (BaseHelper.hasInternet(mContext)) {
            mDelComAttentionOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_common_use_cancle_success));
                    mEnterPriseFileListView.cancleSuccess();
                }
            };

            // Cancelling common use takes one folder number and ends in cancleSuccess on the view.
            DirectoryHttpMethods.getInstance().delCommonDir(new ProgressSubscriber(mDelComAttentionOnNext, null, mContext),
                    dirNO);
        } else {
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_file_not_network));
        }
    }

    /**
     * 功能描述：下载文件
     */
    @Override
    public void downloadFile(List<EnterPriseListModel> fileList) {
        // Downloads are started first, and the server record is posted right after, without
        // waiting for any download to finish or succeed.
        DownloadWrapper.INSTANCE.downloadAll(mContext, fileList, mDownloadListener);
        saveLoadList(fileList);
    }

    /**
     * Builds one DocLoadPost of type 1 per file, carrying that file's id. A null list posts
     * nothing, while an empty list still posts an empty list.
     */
    private void saveLoadList(List<EnterPriseListModel> fileList) {
        List<DocLoadPost> loadList = new ArrayList<>();
        if (fileList != null) {
            for (EnterPriseListModel listModel : fileList) {
                DocLoadPost docLoad = new DocLoadPost();
                docLoad.setType(1);
                docLoad.setDocId(listModel.getId());
                loadList.add(docLoad);
            }

            // The response is discarded; nothing is reported to the view.
            SubscriberOnNextListener mSaveLoadOnNext = new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    return;
                }
            };

            // This subscriber is built with an extra leading false argument, unlike every other
            // request in this class.
            DirectoryHttpMethods.getInstance().saveLoadList(new ProgressSubscriber(false, mSaveLoadOnNext, null, mContext),
                    RequestBodyUtil.getRequestBody(loadList));
        }
    }

    /**
     * Listener passed with every batch from downloadFile. Its four callbacks share and drive the
     * single mProgressDialog.
     */
    private DownloadWrapper.DownloadListener mDownloadListener = new DownloadWrapper.DownloadListener() {
        @Override
        public void onComplete(EnterPriseListModel item) {
            System.out.println(String.format(Locale.getDefault(),
                    "OnDownloadListener onComplete %s", item));
            // The bar is set to full on completion, whatever bytes were last reported, before the
            // success toast and the dismissal.
            if (mProgressDialog != null) {
                mProgressDialog.setProgress(100, 100);
            }
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_download_success));
            dismissDialog();
        }

        @Override
        public void onProgress(final EnterPriseListModel item, final long currentByte,
                               long totalByte) {
            System.out.println(String.format(Locale.getDefault(),
                    "OnDownloadListener onProgress %s  %d:%d", item, currentByte,
                    totalByte));
            // The dialog is built on the first progress event, and its cancel listener captures
            // that event's item. A cancel through it therefore targets that item even when later
            // downloads reuse the dialog.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadWrapper.INSTANCE.cancel(mContext, item);
                    }
                });
            }
            // The cancel flags are reapplied on every event, and show is called only when the
            // dialog is not already visible, so repeated events update one dialog.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            // Byte counts are narrowed to int before being handed to the dialog's setProgress.
            mProgressDialog.setProgress((int) currentByte, (int) totalByte);
        }

        @Override
        public void onCancel(EnterPriseListModel item) {
            System.out.println(String.format(Locale.getDefault(),
                    "OnDownloadListener onCancel %s", item));
            // Cancellation dismisses the dialog without a toast. Errors below show the failure
            // toast first.
            dismissDialog();
        }

        @Override
        public void onError(EnterPriseListModel item, int errorCode) {
            System.out.println(String.format(Locale.getDefault(),
                    "OnDownloadListener onError %s  %d", item, errorCode));
            mEnterPriseFileListView.showToastMessage(mContext.getString(R.string.enetrprise_download_fault));
            dismissDialog();
        }
    };

    /**
     * Only hides the dialog and keeps the reference, which onProgress reuses for the next
     * download.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
