/*
 * Shows an image attachment in a task's file list, choosing the best local source and fetching a
 * thumbnail otherwise. initData shows the full local file if it exists, else the cached 480-size
 * thumbnail, else it starts a thumbnail download presenter. This view is the presenter's IView, so
 * its callbacks set a placeholder and, on success, show the thumbnail. Tapping the image opens a
 * photo pager for the local file or starts the base-class download. The presenter is quit whenever
 * data is bound again and when the view leaves the window.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.common.utils.TDLImageLoaderUtils;
import com.nd.sdp.android.todoui.presenter.ITDLTaskPicThumbDownloadPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTaskPicThumbDownloadPresenter;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

import nd.sdp.android.todoui.R;

/**
 * 图片附件Item
 *
 */
public class TDLTaskFilePictureItemView extends TDLTaskFileBaseItemView implements ITDLTaskPicThumbDownloadPresenter.IView {

	private ImageView mIv_picture;
	/**
	 * Thumbnail size used both to find a cached thumbnail path and to request a download, so the
	 * two must match.
	 */
	private CsManager.CS_FILE_SIZE mPicSize = CsManager.CS_FILE_SIZE.SIZE_480;
	/**
	 * Only the latest presenter is kept; initData replaces it each time a download is needed.
	 */
	private ITDLTaskPicThumbDownloadPresenter mDownloadThumbPresenter;

	public TDLTaskFilePictureItemView(Context context) {
		super(context);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tdl_task_file_picture_item_view;
	}

	@Override
	protected void initView() {
		super.initView();
		mIv_picture = ((ImageView) findViewById(R.id.iv_picture));
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mIv_picture.setOnClickListener(mOnImageClickListener);
	}

	private OnClickListener mOnImageClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d("HYK", "TDLTaskFilePictureItemView OnClickListener");
			// The full image is shown only when the original file is on disk; a thumbnail alone is
			// not enough to open the viewer.
			File file = new File(mTDLFile.getLocalFilePath());
			if (file.exists()) {
				String uri = ImageDownloader.Scheme.FILE.wrap(mTDLFile.getLocalFilePath());
				gotoShowImage(uri);
			} else {
				// Download handling comes from the base item view.
				doDownloadFile();
			}
		}
	};

	private void gotoShowImage(String uri) {
		// A one-item list in which preview, original and display URLs all point to the same local
		// file URI.
		ArrayList<Info> picInfos = new ArrayList<>();
		Info info = PicInfo.newBuilder()
				.previewUrl(uri)
				.origUrl(uri)
				.url(uri)
				.build();
		picInfos.add(info);
		PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder()
				.build();
		// launch the photo view pager
		PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), picInfos, photoViewOptions);
	}

	@Override
	protected void initData() {
		super.initData();
		// The previous file's thumbnail download, if any, is quit first.
		if (mDownloadThumbPresenter != null) {
			mDownloadThumbPresenter.quit();
		}
		File file = null;
		// An empty local path skips the file check and falls through to the thumbnail branch.
		if (!TextUtils.isEmpty(mTDLFile.getLocalFilePath())) {
			file = new File(mTDLFile.getLocalFilePath());
		}
		if (file != null && file.exists()) {
			String uri = ImageDownloader.Scheme.FILE.wrap(mTDLFile.getLocalFilePath());
			TDLImageLoaderUtils.displayPictureFile(uri, mIv_picture, null);
		} else {
			// Assumes the bound file is a TDLImageFile; any other TDLFile type would fail this
			// cast.
			TDLImageFile imageFile = (TDLImageFile) mTDLFile;
			File fileThumb = new File(imageFile.getThumbPath(getContext(), mPicSize));
			if (fileThumb.exists()) {
				String uri = ImageDownloader.Scheme.FILE.wrap(imageFile.getThumbPath(getContext(), mPicSize));
				TDLImageLoaderUtils.displayPictureFile(uri, mIv_picture, null);
			} else {
				// A new presenter is made for each download, with this view receiving its
				// callbacks.
				mDownloadThumbPresenter = new TDLTaskPicThumbDownloadPresenter(getContext(), this);
				mDownloadThumbPresenter.downloadThumb(mTask, (TDLImageFile) mTDLFile, mPicSize);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any thumbnail download still running for this view.
		if (mDownloadThumbPresenter != null) {
			mDownloadThumbPresenter.quit();
		}
	}

	@Override
	public void onDownloadThumbStart(TDLImageFile imageFile) {
		// 这个地方可以改下占位图
		mIv_picture.setImageResource(R.drawable.tdl_todo_picture_default);
	}

	@Override
	public void onDownloadThumbProgress(TDLImageFile imageFile, TDLFileProgress progress) {
	}

	@Override
	public void onDownloadThumbFaild(TDLImageFile imageFile, Throwable e) {
		// 这个地方可以改下占位图
	}

	@Override
	public void onDownloadThumbSuccess(TDLImageFile imageFile) {
		// Replaces the bound file with the one returned by the download, so later lookups use its
		// data.
		mTDLFile = imageFile;
		String uri = ImageDownloader.Scheme.FILE.wrap(imageFile.getThumbPath(getContext(), mPicSize));
		TDLImageLoaderUtils.displayPictureFile(uri, mIv_picture, null);
	}
}
