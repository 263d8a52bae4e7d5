// Stand-in for the maker's photo viewer: a view the screen lays over the pictures it pages through.
package com.nd.android.sdp.common.photoviewpager.ability;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

public interface IExternalView {
    View getView(Context context, PhotoViewPagerFragment photoViewPager, Bundle data);
}
