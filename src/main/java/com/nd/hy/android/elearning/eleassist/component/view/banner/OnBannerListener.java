/*
 * Callback that receives the position of a tapped banner item.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
