// Stand-in for the maker's common resource library: the base of its fragments.
package com.nd.sdp.android.common.res;

import android.support.v4.app.Fragment;

public class CommonBaseFragment extends Fragment {
}
