// Stand-in for the maker's ERP skin library: a plain base activity (no skinning).
package com.nd.erp.skin.activity;

import android.support.v7.app.AppCompatActivity;

public class ErpSkinActivity extends AppCompatActivity {
}
