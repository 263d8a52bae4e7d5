/*
 * Carries the fields of a new comment on a document: the document number, the version number and
 * the comment text. The constructor sets all three, and the setters can change them later.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class CommentPostModel {
    private long docId;  //文件编号
    private int verNo;  //版本编号
    private String content;  //评论内容

    public long getDocId() {
        return docId;
    }

    public CommentPostModel(long docId, int verNo, String content) {
        this.docId = docId;
        this.verNo = verNo;
        this.content = content;
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }
}
