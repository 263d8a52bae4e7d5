/*
 * Picks an icon for a file from its extension string and sets it on an ImageView. The extension is
 * matched with its leading dot and in lower case. Several extensions share one icon (the Word,
 * Excel, image, archive and video groups), and anything empty or unlisted gets the unfind icon.
 * Each call loads the drawable from the Context's resources and touches the view, so it must run
 * on the thread that owns the ImageView.
 */
package com.nd.cloudoffice.enterprise.file.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.app.factory.fjsygzxx.R;

public class FileTypeImageUtil {
    /**
     * type is an extension such as ".docx"; a bare "docx" matches no case and gets the unfind
     * icon. mContext and image must be non-null.
     */
    public static void setFileImage(Context mContext, ImageView image, String type) {
        // Null and empty strings stop here, which also keeps the string switch below from throwing
        // on null.
        if (TextUtils.isEmpty(type)) {
            image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_unfind));
            return;
        }
        // Lowercasing lets ".PDF" and ".Pdf" hit the ".pdf" case; toLowerCase with no arguments
        // uses the default locale.
        switch (type.toLowerCase()) {
            case ".txt":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_txt));
                break;
            case ".rtf":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_rtf));
                break;
            case ".html":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_html));
                break;
            case ".xps":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_xps));
                break;
            case ".doc":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_doc));
                break;
            // .docx reuses the .doc icon, while .pptx below has its own icon separate from .ppt.
            case ".docx":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_doc));
                break;
            case ".ppt":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_ppt));
                break;
            case ".pptx":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_pptx));
                break;
            case ".pps":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_pps));
                break;
            case ".pot":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_pot));
                break;
            // .xls and .xlsx both use the xlsx icon.
            case ".xls":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_xlsx));
                break;
            case ".xlsx":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_xlsx));
                break;
            case ".pdf":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_pdf));
                break;
            // .gif has its own icon, and .png and .jpg share the generic image icon; other image
            // types such as .jpeg fall through to default.
            case ".gif":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_gif));
                break;
            case ".png":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_image));
                break;
            case ".jpg":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_image));
                break;
            case ".rar":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_rar));
                break;
            // .zip shares the .rar archive icon.
            case ".zip":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_rar));
                break;
            case ".exe":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_exe));
                break;
            case ".psd":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_psd));
                break;
            case ".rp":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_rp));
                break;
            // From here to .flash, six extensions, including .wma, all use the video icon.
            case ".mp4":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            case ".avi":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            case ".wma":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            case ".rmvb":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            case ".gp":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            case ".flash":
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_video));
                break;
            // Any extension not listed above, including one with spaces or without the dot, ends
            // here; a new type needs its own case to get an icon.
            default:
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_image_unfind));
                break;
        }
    }


}
