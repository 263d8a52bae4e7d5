/*
 * Text-and-attachment content. Each attachment path is turned into a download URL when shown, and
 * attachments of any other kind are not displayed. The duration labels voice entries.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文评价: 文字和附件(kind 1图片 2语音)
 */
public class ContentTeletextVo extends ContentVo {
    public String content;
    public List<Attr> attrs = new ArrayList<>();

    public static class Attr implements Serializable {
        public String name;
        public String dentryId;
        public String path;
        public String serverName;
        public int kind;
        public int duration;
    }
}
