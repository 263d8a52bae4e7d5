// Stand-in for the maker's content service client: extra settings of an upload.
package com.nd.smartcan.content.model;

public class ExtendUploadData {
    private int expireDays;

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }
}
