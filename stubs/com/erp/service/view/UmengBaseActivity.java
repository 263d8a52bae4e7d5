// Stand-in for the maker's common library base activity com.erp.service.view.UmengBaseActivity (an activity that
// reports its pages to an analytics service): a plain activity, the analytics service is absent.
package com.erp.service.view;

import android.support.v4.app.FragmentActivity;

public class UmengBaseActivity extends FragmentActivity {
}
