package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;

import com.nd.cloudoffice.announcement.entity.Person;

import java.util.List;

/**
 * Who downloaded a notice's attachments or not: avatar, name and, for downloaders, the time; the
 * same cells as the read records.
 */
public class AttachmentDownloadRecordAdapter extends AnnounceRecordAdapter {

    public AttachmentDownloadRecordAdapter(Context context, List<Person> list, int type, int screenWidth) {
        super(context, list, type, screenWidth);
    }
}
