// Stand-in for the maker's photo cropper result.
package com.nd.android.sdp.common.crop.entity;

public interface ICropResult {
    String getCropPath();
}
