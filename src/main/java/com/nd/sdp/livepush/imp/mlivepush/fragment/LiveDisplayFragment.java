/*
 * Hosts the camera layer of the push page. onViewCreated builds the presenter for the broadcast id
 * from the arguments, restores its state and opens the preview in fl_camera. The page then drives
 * it through startPush, stopPush, pausePush, resumePush and switchCamera, which forward to the
 * presenter. The presenter answers through the remind callbacks, which update the state label,
 * show messages and track whether a push is running; the start callback also lets the push page
 * hand control to its interaction layer. The presenter is destroyed with the view.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.SmartLivePushComponent;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveDisplayFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveDisplayFragmentPresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.mlivepush.ui.LivePushMainActivity;
import com.torsavio.smartbaseutils.utils.RemindUtils;

/**
 * The camera layer of the push page: the preview, and the push state the presenter reports.
 */
public class LiveDisplayFragment extends BaseFragment implements LiveDisplayFragmentContract.View {
    private static final String ARG_BID = "ARG_BID";
    private LiveDisplayFragmentContract.Presenter presenter;
    private TextView tvState;
    /**
     * True from the presenter's start callback until stopPush or the end callback. startPush alone
     * does not set it, so pause and resume do nothing until the presenter confirms the start.
     */
    private boolean pushing;

    /**
     * The bid goes into the arguments, which the framework restores with the fragment, so a
     * recreated fragment still knows its broadcast.
     */
    public static LiveDisplayFragment newInstance(int bid) {
        LiveDisplayFragment f = new LiveDisplayFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_BID, bid);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_display, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvState = (TextView) view.findViewById(R.id.tv_push_state);
        presenter = new LiveDisplayFragmentPresenter(getActivity(), this, String.valueOf(getArguments().getInt(ARG_BID)));
        // Restored before create, so the presenter has its saved state when the preview opens. On
        // first creation the bundle is null.
        presenter.onRestoreInstanceState(savedInstanceState);
        presenter.create(getActivity(), (FrameLayout) view.findViewById(R.id.fl_camera));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter exists only once the view was created.
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void startPush() {
        presenter.startPush();
    }

    public void stopPush() {
        // Cleared at once, not when the presenter confirms, so pause and resume stop acting
        // immediately.
        pushing = false;
        presenter.stopPush();
    }

    public boolean switchCamera() {
        return presenter.switchCamera();
    }

    public void pausePush() {
        if (pushing) {
            presenter.pausePush();
            tvState.setText(R.string.sl_push_state_pause);
        }
    }

    public void resumePush() {
        if (pushing) {
            presenter.resumePush();
            tvState.setText(R.string.sl_push_state_living);
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    @Override
    public void remindPushStart() {
        pushing = true;
        // The watermark is shown only when the component's configuration enables it.
        if (SmartLivePushComConfig.isWaterMarkEnable()) {
            SmartLivePushComponent.getKit().getVideoLiveManager().showWaterMark();
        }
        tvState.setText(R.string.sl_push_state_living);
        // Only the push page hands over its control layer. In any other host activity the start
        // just updates the label.
        if (getActivity() instanceof LivePushMainActivity) {
            ((LivePushMainActivity) getActivity()).onPushStarted();
        }
    }

    @Override
    public void remindPushEnd() {
        pushing = false;
        tvState.setText(R.string.sl_push_state_end);
    }

    @Override
    public void remindPushPause() {
        // Unlike pausePush, this comes from the presenter and leaves pushing unchanged.
        tvState.setText(R.string.sl_push_state_pause);
    }

    @Override
    public void remindLiveError() {
        tvState.setText(R.string.sl_push_state_error);
        RemindUtils.instance.showMessage(getActivity(), R.string.sl_push_state_error);
    }

    @Override
    public void remindDeviceError() {
        RemindUtils.instance.showMessage(getActivity(), R.string.sl_push_device_error);
    }

    @Override
    public void remindNoNetwork() {
        RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_net_is_off_line);
    }

    @Override
    public void remindNotWifi() {
        RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_net_is_mobile);
    }

    @Override
    public boolean canOperateView() {
        // Presenter callbacks are acted on only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // create was given a container inside this view, so the presenter is torn down
            // together with the view.
            presenter.destroy();
        }
        super.onDestroyView();
    }
}
