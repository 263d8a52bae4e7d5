/*
 * Buttons on this screen either forward to the host activity or launch the info editor and the
 * banner cropper, and both results return through onActivityResult. The broadcast is held by the
 * host (IPushMainWorker.getBroadcast). This fragment reads it for the banner preview and writes
 * changes back with synchronizeBroadcast. A banner edit runs crop, then presenter.uploadBanner,
 * then uploadBannerSuccess or uploadBannerFail, with a progress bar showing in between.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePrepareFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LivePrepareFragmentPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.liveinfo.ui.EditLiveInfoActivity;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 推流界面初始化的fragment
 */

public class LivePrepareFragment extends BaseFragment implements View.OnClickListener, LivePrepareFragmentContract.View {

    /**
     * Distinct request codes let onActivityResult tell an edited broadcast (10236) from a cropped
     * banner (10237).
     */
    public static final int REQUEST_EDIT_BROADCAST = 10236;
    public static final int REQUEST_EDIT_BANNER = 10237;

    private ImageView ivEditBanner;
    private ProgressBar pbUploadBanner;

    private IPushMainWorker iPushMainWorker;
    private LivePrepareFragmentContract.Presenter presenter = null;
    /**
     * Extra under which the edit activity returns the updated Broadcast.
     */
    private String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";

    public static BaseFragment newInstance() {
        return new LivePrepareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_prepare, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IPushMainWorker) {
            this.iPushMainWorker = (IPushMainWorker) activity;
        }
    }


    /**
     * Binds clicks, creates the presenter and shows the host's current banner with the default
     * live image options.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivEditBanner = (ImageView) view.findViewById(R.id.iv_edit_banner);
        pbUploadBanner = (ProgressBar) view.findViewById(R.id.pb_upload_banner);
        view.findViewById(R.id.btn_start_live).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.iv_edit_info).setOnClickListener(this);
        ivEditBanner.setOnClickListener(this);
        presenter = new LivePrepareFragmentPresenter(this);
        // 获取Broadcast更新预览图片
        if (act instanceof IPushMainWorker) {
            ImageLoader.getInstance().displayImage(((IPushMainWorker) act).getBroadcast().getBanner_url(), ivEditBanner, SmartLivePushComConfig.getDefaultLiveOptions(ivEditBanner.getContext()));
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Back asks the host to finish and then to show that the push has ended. Each call is skipped
     * when the host is not a worker.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (iPushMainWorker != null) {
                iPushMainWorker.iFinishActivity();
            }
            if (iPushMainWorker != null) {
                iPushMainWorker.iDisplayCallPushIsEnd();
            }
        } else if (id == R.id.iv_edit_info) {
            if (act instanceof IPushMainWorker) {
                Broadcast broadcast = ((IPushMainWorker) act).getBroadcast();
                EditLiveInfoActivity.startThisActivityForResult(act, broadcast, REQUEST_EDIT_BROADCAST);
            }
        } else if (id == R.id.iv_switch_camera) {
            if (iPushMainWorker != null) {
                iPushMainWorker.iCallMainSwitchCamera();
            }
        } else if (id == R.id.iv_edit_banner) {
            SmartLiveSDPManager.instance.startCropImage(act, REQUEST_EDIT_BANNER);
        } else if (id == R.id.btn_start_live) {
            if (iPushMainWorker != null) {
                iPushMainWorker.iPrepareCallMainStartLive();
            }
        }
    }

    /**
     * Returns early when data is null. An edited broadcast must carry INTENT_KEY_BROADCAST; it is
     * synced to the host and its banner replaces the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_BROADCAST && data.hasExtra(INTENT_KEY_BROADCAST)) {
            if (act instanceof IPushMainWorker) {
                Broadcast broadcast = (Broadcast) data.getSerializableExtra(INTENT_KEY_BROADCAST);
                ((IPushMainWorker) act).synchronizeBroadcast(broadcast);
                //替换预览图片
                ImageLoader.getInstance().displayImage(broadcast.getBanner_url(), ivEditBanner, SmartLivePushComConfig.getDefaultLiveOptions(ivEditBanner.getContext()));
            }
        } else if (requestCode == REQUEST_EDIT_BANNER && act instanceof IPushMainWorker) {
            // Reads the cropped file path and shows the progress bar until the presenter reports
            // success or failure.
            ICropResult cropResult = PhotoPickerManger.getCropResultFromActivityResult(data);
            String imagePath = cropResult.getCropPath();
            pbUploadBanner.setVisibility(View.VISIBLE);
            presenter.uploadBanner(((IPushMainWorker) act).getBroadcast(), imagePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    /**
     * Hides progress, confirms, and loads the preview from the content-service URL for the new
     * dentry id. That id is stored as the host broadcast's banner_id, so later steps use the
     * uploaded image.
     */
    @Override
    public void uploadBannerSuccess(String dentryID) {
        pbUploadBanner.setVisibility(View.GONE);
        RemindUtils.instance.showMessage(act, R.string.sl_update_live_info_banner_success);
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryID), ivEditBanner);

        if(act instanceof IPushMainWorker) {
            Broadcast b = ((IPushMainWorker) act).getBroadcast();
            b.setBanner_id(dentryID);
            ((IPushMainWorker) act).synchronizeBroadcast(b);
        }
    }

    /**
     * Hides progress and reports the failure; the preview and the broadcast stay unchanged.
     */
    @Override
    public void uploadBannerFail() {
        pbUploadBanner.setVisibility(View.GONE);
        RemindUtils.instance.showMessage(act, R.string.sl_update_live_info_banner_fail);
    }


}
