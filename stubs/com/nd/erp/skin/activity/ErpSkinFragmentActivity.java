// Stand-in for the maker's ERP skin library: a plain base fragment activity (no skinning).
package com.nd.erp.skin.activity;

import android.support.v7.app.AppCompatActivity;

public class ErpSkinFragmentActivity extends AppCompatActivity {
}
