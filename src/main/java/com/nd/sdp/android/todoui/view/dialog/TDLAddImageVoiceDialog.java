/*
 * Builds a list dialog whose entries come from an array resource, with a cancel button. Choosing
 * entry 0 opens the photo picker with the stored request code and picker config. Choosing entry 1
 * opens audio recording with the stored result listener. The setters must run before the user
 * picks an entry; without them that entry does nothing.
 */
package com.nd.sdp.android.todoui.view.dialog;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.todoui.R;

/**
 * 待办添加图片\音频 选择菜单
 */

public class TDLAddImageVoiceDialog extends TDLBaseCustomDialog {

    /**
     * Null leaves the image entry inert; set together with the request code.
     */
    private PickerConfig mPickerConfig;
    /**
     * Handed to the photo picker along with mPickerConfig when the image entry is chosen.
     */
    private int mRequestCode;
    private AudioRecordDialog.IOnRecordDialogResultListener mIOnRecordDialogResultListener;

    public TDLAddImageVoiceDialog(Context context) {
        super(context);
        // Items and callback are configured in the constructor, so the builder is ready as soon as
        // it is created.
        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRequestCodeAndPickerConfig(int requestCode, PickerConfig pickerConfig) {
        mRequestCode = requestCode;
        mPickerConfig = pickerConfig;
    }

    public void setIOnRecordDialogResultListener(AudioRecordDialog.IOnRecordDialogResultListener IOnRecordDialogResultListener) {
        mIOnRecordDialogResultListener = IOnRecordDialogResultListener;
    }

    private void initEvent() {
        items(R.array.tdl_add_image_voice_menu_array);
        // The cancel label sits on the positive button slot.
        positiveText(R.string.tdl_todolist_button_cancel);
        itemsCallback(new MaterialDialog.ListCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // which is the index into the menu array, so entry order in that resource decides
                // which action runs; any other index is ignored.
                switch(which){
                    case 0:
                        if (mPickerConfig != null) {
                            // The picker is launched from the Activity derived from mContext, with
                            // the request code and config set earlier.
                            TDLCommonUtils.callPhotoPicker(StyleUtils.contextThemeWrapperToActivity(mContext), mRequestCode, mPickerConfig);
                        }
                        break;
                    case 1:
                        if (mIOnRecordDialogResultListener != null) {
                            // Recording starts from the same Activity; results go to the listener
                            // set through setIOnRecordDialogResultListener.
                            TDLCommonUtils.callAudioRecord(StyleUtils.contextThemeWrapperToActivity(mContext), null, mIOnRecordDialogResultListener);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }
}
