/*
 * Helpers for the announcement screens. They split attachments into images and other files by the
 * name's extension, and check whether a downloaded file is present in the SysContext.filePath
 * directory. They also wire a view to open a downloaded attachment in an external app, broadcast
 * list refreshes, guard network actions, and compare an edited announcement with its saved or
 * default state. isImage is the single rule shared by getImageList and getFileList, so the two
 * lists split a non-null input between them. All methods are static and keep no state of their
 * own.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.BaseHelper;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.entity.AnnounceResult;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 通知app工具类
 */

public class AnnounceUtils {

    //支持图片格式
    private static List<String> getImgTypes() {
        // A new list is built on every call. Its entries are lowercase, so callers must lowercase
        // a suffix before looking it up.
        List<String> imgTypes = new ArrayList<String>();
        imgTypes.add("jpg");
        imgTypes.add("png");
        imgTypes.add("jpeg");
        imgTypes.add("bmp");
        imgTypes.add("gif");
        return imgTypes;
    }


    //判断是否为图片
    public static boolean isImage(Attachment attachment) {
        if (null == attachment) {
            return false;
        }
        String name = attachment.getName();
        // A name without a dot has no extension and is never an image. A name ending in a dot
        // gives an empty suffix, which matches no entry.
        if (!Utils.notEmpty(attachment.getName()) || !name.contains(".")) {
            return false;
        }
        // Only the text after the last dot counts: "photo.JPG" gives "JPG", lowercased to "jpg"
        // and accepted, while "scan.jpg.pdf" gives "pdf" and is rejected.
        String suffix = name.substring(name.lastIndexOf(".") + 1);
        return getImgTypes().contains(suffix.toLowerCase());
    }


    //过滤图片
    public static List<Attachment> getImageList(List<Attachment> attachList) {
        // A null input yields null rather than an empty list, so callers must check for it. Null
        // entries fail isImage and are left out here.
        List<Attachment> list = null;
        if (null != attachList) {
            list = new ArrayList<Attachment>();
            for (Attachment attachment : attachList) {
                if (isImage(attachment)) {
                    list.add(attachment);
                }
            }
        }
        return list;
    }


    //过滤文件
    public static List<Attachment> getFileList(List<Attachment> attachList) {
        // Mirror of getImageList: every entry that isImage rejects, null entries included, lands
        // here, so the two results together hold the whole input.
        List<Attachment> list = null;
        if (null != attachList) {
            list = new ArrayList<Attachment>();
            for (Attachment attachment : attachList) {
                if (!isImage(attachment)) {
                    list.add(attachment);
                }
            }
        }
        return list;
    }

    /**
     * Compares fileName exactly and case-sensitively against the names directly inside
     * SysContext.filePath, the directory FileDownloadTask saves into. listFiles returns null when
     * that directory is missing or unreadable, which gives false.
     */
    public static boolean fileExist(String fileName) {
        boolean result = false;

        File directory = new File(SysContext.filePath);
        File[] childs = directory.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.getName().equals(fileName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Only sets a click listener. The file is resolved and the viewer launched when the view is
     * tapped, so the file need only exist by then.
     */
    public static void previewFile(TextView tvLook, final Context mContext, final String fileName) {
        // 查看附件
        tvLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The suffix is compared as is, so "REPORT.DOCX" matches none of the branches
                    // below.
                    String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The location is the external storage root plus AnnouncementFile, built here
                    // independently of SysContext.filePath.
                    File file = new File(path + File.separator + "AnnouncementFile" + File.separator + fileName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile throws if no FileProvider with this authority covers the
                    // file's path. That exception, like a missing viewer app, lands in the catch
                    // and shows the no-preview-tool toast.
                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);

                    // Only doc/docx, xls/xlsx and ppt set the content URI and MIME type; for any
                    // other suffix the intent is started with neither.
                    if ("doc".equals(suffix) || "docx".equals(suffix)) {
                        intent.setDataAndType(uri, "application/msword");
                    } else if ("xls".equals(suffix) || "xlsx".equals(suffix)) {
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if ("ppt".equals(suffix)) {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }

                    // NEW_TASK lets the launch work from a non-Activity context such as an
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.displayToastShort(mContext, mContext.getString(R.string.announce_no_install_preview_tool_tip));
                }
            }
        });
    }


    /**
     * 发送列表更新广播
     *
     * @param context
     * @param status  此处status为新的状态
     */
    public static void updateList(Context context, int status, boolean clearSearch) {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // for the SysContext.updateList action see the status and clearSearch extras.
        Intent intent = new Intent(SysContext.updateList);
        intent.putExtra("status", status);
        intent.putExtra("clearSearch", clearSearch);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Returns true when BaseHelper reports no connection, after dismissing pop (if given) and
     * showing a long toast, so callers can simply abort on true. With a connection, nothing
     * visible happens.
     */
    public static boolean noInternet(Context context, PopupWindow pop) {
        boolean noNetwork = false;

        if (BaseHelper.hasInternet(context) == false) {
            if (pop != null) {
                pop.dismiss();
            }

            noNetwork = true;
            ToastHelper.displayToastLong(context, context.getString(R.string.announce_check_network));
        }

        return noNetwork;

    }


    /**
     * Decides whether the form values in ac2 still match the starting point. That point is the
     * notice inside ar when editing; with ar null, it is a fresh Announcement given the defaults
     * of a new one (firstCyId as category, the current person's name as signature, visibility
     * "all"). Fields are checked in order, and the first difference returns false.
     */
    public static boolean isAcEquals(AnnounceResult ar, Announcement ac2, int firstCyId) {
        Announcement ac1;
        if (null == ar) {
            ac1 = new Announcement();
        } else {
            ac1 = ar.getNotice();
        }

        // When ar is present, each setter writes back the value just read, so only the null case
        // changes anything.
        ac1.setCategoryId(null != ar ? ac1.getCategoryId() : firstCyId);
        ac1.setAutoGraphs(null == ar ? CloudPersonInfoBz.getPersonName() : ac1.getAutoGraphs());
        ac1.setVisibleRange(null == ar ? "all" : ac1.getVisibleRange());

        if (null != ar) {
            ar.getVoteList();
            ar.getAttachList();
        }

        try {
            // Text fields go through the helper below so that empty-versus-empty counts as
            // unchanged; category, top and comment flags are compared with !=.
            if (!equals(ac1.getTitle(), ac2.getTitle())) return false;
            if (!equals(ac1.getContent(), ac2.getContent())) return false;
            if (!equals(ac1.getAutoGraphs(), ac2.getAutoGraphs())) return false;
            if (ac1.getCategoryId() != ac2.getCategoryId()) return false;
            if (!equals(ac1.getVisibleRange(), ac2.getVisibleRange())) return false;
            if (ac1.getIsTop() != ac2.getIsTop()) return false;
            if (ac1.getIsAllowComment() != ac2.getIsAllowComment()) return false;
            if (!equals(ac1.getVoteTitle(), ac2.getVoteTitle())) return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Two values both judged empty by Utils.isEmpty are equal. Otherwise String.equals decides,
     * and a null val1 throws inside the try and yields false.
     */
    private static boolean equals(String val1, String val2) {
        if (Utils.isEmpty(val1) && Utils.isEmpty(val2)) {
            return true;
        }

        try {
            return val1.equals(val2);
        } catch (Exception e) {
            return false;
        }
    }

}
