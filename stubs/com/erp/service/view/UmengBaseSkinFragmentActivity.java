// Stand-in for the maker's common library base activity com.erp.service.view.UmengBaseSkinFragmentActivity
// (skinned fragment activity, page analytics): the skin stand-in's fragment activity, the analytics service is absent.
package com.erp.service.view;

import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

public class UmengBaseSkinFragmentActivity extends ErpSkinFragmentActivity {
}
