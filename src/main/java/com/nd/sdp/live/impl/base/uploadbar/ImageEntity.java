package com.nd.sdp.live.impl.base.uploadbar;

import java.io.Serializable;

/**
 * An image of the form: where it shows from and its content service id once uploaded.
 */
public class ImageEntity implements Serializable {
    private String path;
    private String dentryId;

    public ImageEntity(String path, String dentryId) {
        this.path = path;
        this.dentryId = dentryId;
    }

    public String getPath() {
        return path;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }
}
