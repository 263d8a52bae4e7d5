package com.nd.cloudoffice.announcement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A notice's vote: its title and options, handed between the edit screens.
 */
public class Vote implements Serializable {

    private String title;
    private List<VoteContent> contentList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VoteContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<VoteContent> contentList) {
        this.contentList = contentList;
    }
}
