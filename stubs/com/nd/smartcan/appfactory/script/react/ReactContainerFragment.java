// Stand-in for the App Factory host's React Native page container: React pages are not rebuilt;
// the fragment shows which page was asked for.
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ReactContainerFragment extends Fragment {
    private static final String KEY_PAGE = "page";

    public static ReactContainerFragment getReactFragment(Context context, String page) {
        ReactContainerFragment f = new ReactContainerFragment();
        Bundle b = new Bundle();
        b.putString(KEY_PAGE, page);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView t = new TextView(getContext());
        t.setText(getArguments() == null ? "" : getArguments().getString(KEY_PAGE) + "\nReact pages are not in this build.");
        return t;
    }
}
