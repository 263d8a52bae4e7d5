// Stand-in for the maker's document reader SDK: a document, its type and pages (or file).
package com.nd.sdp.ele.android.reader.core.model;

import java.util.ArrayList;
import java.util.List;

public class Document {
    public enum Type {
        IMAGE, PDF
    }

    private final String title;
    private Type docType;
    private String docUri;
    private final List<Page> pages = new ArrayList<>();

    public Document(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Type getDocType() {
        return docType;
    }

    public void setDocType(Type docType) {
        this.docType = docType;
    }

    public String getDocUri() {
        return docUri;
    }

    public void setDocUri(String docUri) {
        this.docUri = docUri;
    }

    public void addPage(Page page) {
        pages.add(page);
    }

    public List<Page> getPages() {
        return pages;
    }
}
