/*
 * Builds a right-side panel listing the ways a live broadcast can be watched and lets the user
 * pick one. newInstance packs the broadcast and its current watch type into arguments, which
 * setArguments copies into fields. setupDialog then inflates the panel, sizes and places its
 * window, and fills it with one row per watch type the broadcast offers. Row labels come from the
 * product list held statically by SmartLiveListActivity, and the current type is highlighted.
 * Tapping a row hands the label and type to the host activity through OnWatchTypeClick and closes
 * the panel.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.SmartLiveListActivity;

import java.util.List;

/**
 * <p>Title:WatchTypeSheetDialogFragment </p>
 * <p>Description:select which watch type to watch the live broadcast <br>
 * 选择观看直播展示类型的shhetDialog</p>
 */

public class WatchTypeSheetDialogFragment extends AppCompatDialogFragment {

    /**
     * Set from arguments; its watch type list decides which rows are shown.
     */
    private VideoLiveBroadcast mBroadcast;

    private static final String PARAM_BROADCAST = "broad_cast";
    private static final String PARAM_CURRENT_WATCH_TYPE = "watch_type";

    private LinearLayout mContentView;
    private LinearLayout liveWatchTypeMenuContainer;

    /**
     * Type stored when the dialog was created; the row whose type equals it gets the selected
     * style.
     */
    private int mCurrentWatchType;


    public static WatchTypeSheetDialogFragment newInstance(VideoLiveBroadcast broadCast) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_BROADCAST, broadCast);
        // Reads the current type from the broadcast, so broadCast must not be null.
        args.putInt(PARAM_CURRENT_WATCH_TYPE, broadCast.getCurrentWatchType());
        WatchTypeSheetDialogFragment fragment = new WatchTypeSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new WatchTypeAppCompatDialog(getContext(), getTheme());
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Overridden so the fields are filled as soon as arguments are given; args must not be
        // null, and a missing type key reads as 0.
        mBroadcast = (VideoLiveBroadcast) args.getSerializable(PARAM_BROADCAST);
        mCurrentWatchType = args.getInt(PARAM_CURRENT_WATCH_TYPE);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mContentView = (LinearLayout) View.inflate(getContext(), R.layout.live_layout_switch_watch_type_popup, null);

        liveWatchTypeMenuContainer = (LinearLayout) mContentView.findViewById(R.id.live_watch_type_menu_container);
        dialog.setContentView(mContentView);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is half of getScreenHeight and height is getScreenWidth minus the status bar: with
        // 1080, 1920 and 60 from these helpers the panel is 540 wide and 1860 tall, at half
        // opacity and pinned to the right edge.
        layoutParams.width = ScreenUtils.getScreenHeight(getContext()) / 2;
        layoutParams.height = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getStatusHeight(getContext());
        layoutParams.alpha = 0.5f;
        layoutParams.gravity = Gravity.RIGHT;

        dialog.getWindow().setAttributes(layoutParams);


        // Runs after setContentView, so the container found above already belongs to the dialog.
        initWatchTypeBottomSheet(SmartLiveListActivity.sProducts);
    }

    private void initWatchTypeBottomSheet(List<Product> mProducts) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Without a broadcast or a watch type list the panel stays empty, with no rows and no
        // spacer.
        if (mBroadcast == null || mBroadcast.getWatch_type() == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "mBroadcast == null || mBroadcast.getWatch_type() == null");
            return;
        }

        for (final int watchType : mBroadcast.getWatch_type()) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.live_layout_item_watch_type, null
                    , false);
            // The first product whose pid equals the type supplies the label; if none matches, the
            // row keeps its layout's default text. The list is iterated without a check, so it
            // must be set before the panel is built.
            for (Product p : mProducts) {
                if (p.pid == watchType) {
                    ((TextView) item.findViewById(R.id.tv_watch_type)).setText(p.name);
                    break;
                }
            }
            TextView wtText = (TextView) item.findViewById(R.id.tv_watch_type);
            if (watchType == mCurrentWatchType) {
                wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_select);
                wtText.setTextColor(getContext().getResources().getColor(R.color.color14));
            } else {
                wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_normal);
                wtText.setTextColor(getContext().getResources().getColor(R.color.color7));
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity activity = getActivity();
                    // If the host does not implement the callback, the tap does nothing and the
                    // panel stays open.
                    if (activity instanceof OnWatchTypeClick) {
                        TextView tvWatchType = (TextView) view.findViewById(R.id.tv_watch_type);
                        // The label sent is the text shown on the row, or an empty string if the
                        // row has no such view.
                        CharSequence viewText = tvWatchType != null ? tvWatchType.getText() : "";
                        ((OnWatchTypeClick) activity).onSwitchWatchType(viewText, watchType);
                        dismiss();
                    }
                }
            });

            liveWatchTypeMenuContainer.addView(item);
        }

        // A fixed 30 by 200 dp blank view ends the list, leaving space after the last row.
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px
                (getContext(), 200)));
        liveWatchTypeMenuContainer.addView(view);

    }


    /**
     * UI上观看方式点击时的动作
     *
     */
    public interface OnWatchTypeClick {
        /**
         * Receives the row's displayed label and the chosen watch type id; it is called before the
         * panel is dismissed.
         */
        void onSwitchWatchType(CharSequence titleString, @WatchType.WType int watchType);
    }
}
