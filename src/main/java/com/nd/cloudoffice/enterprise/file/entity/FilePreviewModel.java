/*
 * Groups what a single document view needs: the docId and verNo, a DocLink describing the stored
 * and converted file, a list of HistoryVersion entries, counts and a flag, a list of
 * TrendPostModel entries and a list of LableModel entries. DocLink in turn owns a list of ViewImg
 * entries, so the data forms a tree with this class at the root and ViewImg at the leaves. Every
 * class here only stores values through getters and setters. None of them copies, sorts or checks
 * what it is given.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * !文件实体类
 */
public class FilePreviewModel {

    // 文档Id
    private long docId;
    // 版本号
    private int verNo;
    // 文档
    private DocLink docLink;
    // 历史版本
    private List<HistoryVersion> versionList;
    // 评论条目
    private int trendCnt;
    // 点赞数量
    private int praiseCnt;
    // 是否点赞
    private int isAtte;
    // 动态列表
    private List<TrendPostModel> trendList;
    // 标签列表
    private List<LableModel> labelList;

    /**
     * Until set, docLink and all three lists are null and the numeric fields are 0, so callers
     * must check for null before walking any list.
     */
    public FilePreviewModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

    public DocLink getDocLink() {
        return docLink;
    }

    public void setDocLink(DocLink docLink) {
        this.docLink = docLink;
    }

    /**
     * Uses the same HistoryVersion type that HistoryFileModel holds in allVers.
     */
    public List<HistoryVersion> getVersionList() {
        return versionList;
    }

    /**
     * Stores the given list itself, so adding to or removing from it afterwards changes what
     * getVersionList returns.
     */
    public void setVersionList(List<HistoryVersion> versionList) {
        this.versionList = versionList;
    }

    public int getTrendCnt() {
        return trendCnt;
    }

    public void setTrendCnt(int trendCnt) {
        this.trendCnt = trendCnt;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    /**
     * An int, not a boolean; the code gives no meaning to any value, so it simply holds whatever
     * the setter received.
     */
    public int getIsAtte() {
        return isAtte;
    }

    public void setIsAtte(int isAtte) {
        this.isAtte = isAtte;
    }

    public List<TrendPostModel> getTrendList() {
        return trendList;
    }

    /**
     * Holds the caller's list by reference, as with the other list setters.
     */
    public void setTrendList(List<TrendPostModel> trendList) {
        this.trendList = trendList;
    }

    public List<LableModel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LableModel> labelList) {
        this.labelList = labelList;
    }

    /**
     * Static nested class, so it can be created without a FilePreviewModel instance. It holds two
     * parallel sets of name, extension, dentry id and path fields, one with the cs prefix and one
     * with the csSwf prefix. It also carries a link id and size, a list of ViewImg entries and an
     * int state.
     */
    public static class DocLink {

        // 链接Id
        private long linkId;
        // 文件大小
        private long docSize;
        // 扩展名
        private String csExt;
        // 原文件名称
        private String csPath;
        // 文件名称
        private String csName;
        // 原外链Id
        private String csDentryId;
        // 链接名称
        private String linkPath;
        // 转换后文件
        private String csSwfName;
        // 转换后扩展名
        private String csSwfExt;
        // 转换后外链Id
        private String csSwfDentryId;
        // 转换后下载链接
        private String csSwfPath;
        // 预览图片
        private List<ViewImg> viewImgs;
        // 转换状态
        private int converState;

        /**
         * All strings and viewImgs start null, and linkId, docSize and converState start at 0.
         */
        public DocLink() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getLinkId() {
            return linkId;
        }

        public void setLinkId(long linkId) {
            this.linkId = linkId;
        }

        /**
         * A long, while HistoryCurrentVersion and HistoryVersion keep docSize as a double, so
         * moving a size between these types needs a cast.
         */
        public long getDocSize() {
            return docSize;
        }

        public void setDocSize(long docSize) {
            this.docSize = docSize;
        }

        public String getCsExt() {
            return csExt;
        }

        public void setCsExt(String csExt) {
            this.csExt = csExt;
        }

        public String getCsPath() {
            return csPath;
        }

        public void setCsPath(String csPath) {
            this.csPath = csPath;
        }

        public String getCsName() {
            return csName;
        }

        public void setCsName(String csName) {
            this.csName = csName;
        }

        public String getCsDentryId() {
            return csDentryId;
        }

        public void setCsDentryId(String csDentryId) {
            this.csDentryId = csDentryId;
        }

        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public String getCsSwfName() {
            return csSwfName;
        }

        public void setCsSwfName(String csSwfName) {
            this.csSwfName = csSwfName;
        }

        public String getCsSwfExt() {
            return csSwfExt;
        }

        public void setCsSwfExt(String csSwfExt) {
            this.csSwfExt = csSwfExt;
        }

        public String getCsSwfDentryId() {
            return csSwfDentryId;
        }

        public void setCsSwfDentryId(String csSwfDentryId) {
            this.csSwfDentryId = csSwfDentryId;
        }

        public String getCsSwfPath() {
            return csSwfPath;
        }

        public void setCsSwfPath(String csSwfPath) {
            this.csSwfPath = csSwfPath;
        }

        /**
         * Null until setViewImgs is called; the order of the list is whatever the caller supplied.
         */
        public List<ViewImg> getViewImgs() {
            return viewImgs;
        }

        /**
         * Keeps the given list by reference without copying it.
         */
        public void setViewImgs(List<ViewImg> viewImgs) {
            this.viewImgs = viewImgs;
        }

        /**
         * Plain int with no range enforced by this class.
         */
        public int getConverState() {
            return converState;
        }

        public void setConverState(int converState) {
            this.converState = converState;
        }

    }
    /**
     * Static nested class describing one image entry of a DocLink. It has an id, name, extension,
     * dentry id, path and an orderNo.
     */
    public static class ViewImg {

        private long imgId;
        private String csImgName;
        private String csImgExt;
        private String csImgDentryId;
        private String csImgPath;
        /**
         * A long kept as given; nothing in this class sorts viewImgs by it.
         */
        private long orderNo;

        public ViewImg() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getImgId() {
            return imgId;
        }

        public void setImgId(long imgId) {
            this.imgId = imgId;
        }

        public String getCsImgName() {
            return csImgName;
        }

        public void setCsImgName(String csImgName) {
            this.csImgName = csImgName;
        }

        public String getCsImgExt() {
            return csImgExt;
        }

        public void setCsImgExt(String csImgExt) {
            this.csImgExt = csImgExt;
        }

        public String getCsImgDentryId() {
            return csImgDentryId;
        }

        public void setCsImgDentryId(String csImgDentryId) {
            this.csImgDentryId = csImgDentryId;
        }

        public String getCsImgPath() {
            return csImgPath;
        }

        public void setCsImgPath(String csImgPath) {
            this.csImgPath = csImgPath;
        }

        /**
         * Returns the stored value unchanged, 0 if never set.
         */
        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }
    }

}
