// Stand-in for the maker's skin library: a plain AppCompat base activity (no skinning).
package com.nd.android.skin.base;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
