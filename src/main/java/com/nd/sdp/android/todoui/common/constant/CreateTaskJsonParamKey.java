/*
 * Holds the string keys and content-type values of the JSON that StartCreateTaskActivityManager
 * parses to open the task editor. The top level carries content_type and content, and content
 * carries one nested object named for its type plus title and mime at its own level. TEXT reads
 * only the text key, while IMAGE, AUDIO and FILE read local_path and md5 from their nested object.
 */
package com.nd.sdp.android.todoui.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public final class CreateTaskJsonParamKey {

    /**
     * These are compared with equals, so an incoming content_type must match them in exact case.
     */
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_FILE = "FILE";

    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MIME = "mime";

    //text类型
    public static final String KEY_TEXT = "text";

    //image类型
    public static final String KEY_IMAGE = "image";
    public static final String KEY_LOCAL_PATH = "local_path";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_SIZE = "size";
    public static final String KEY_DENTRYID = "dentryId";
    public static final String KEY_ALT = "alt";

    //audio类型
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_DURA = "dura";


    //file类型
    public static final String KEY_FILE = "file";

    public CreateTaskJsonParamKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
