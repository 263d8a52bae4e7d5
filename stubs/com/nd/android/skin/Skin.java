// Stand-in for the maker's skin library: a screen's skin handle; the default look is kept, so it holds only
// its activity until destroyed.
package com.nd.android.skin;

import android.app.Activity;

public class Skin {
    private Activity activity;

    private Skin(Activity activity) {
        this.activity = activity;
    }

    public static Skin create(Activity activity) {
        return new Skin(activity);
    }

    public void destory() {
        activity = null;
    }
}
