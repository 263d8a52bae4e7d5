// Stand-in for the maker's common library base activity com.erp.service.view.UmengBaseSkinActivity (skinned,
// page analytics): the skin stand-in's activity, the analytics service is absent.
package com.erp.service.view;

import com.nd.erp.skin.activity.ErpSkinActivity;

public class UmengBaseSkinActivity extends ErpSkinActivity {
}
