// Stand-in for the maker's common library base fragment com.erp.service.view.UmengBaseFragment (page analytics):
// a plain support fragment, the analytics service is absent.
package com.erp.service.view;

import android.support.v4.app.Fragment;

public class UmengBaseFragment extends Fragment {
}
