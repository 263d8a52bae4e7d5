/*
 * Base activity that gives subclasses a Skin in mSkin: the single-bundle onCreate creates it after
 * the superclass setup, and onDestroy releases it after the superclass teardown. The
 * persistable-state overload only delegates and creates nothing.
 */
package com.nd.cloudoffice.announcement.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.erp.service.view.UmengBaseActivity;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

public abstract class AnnounceBaseActivity extends UmengBaseActivity {

    protected Skin mSkin;        //获取皮肤

    public AnnounceBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSkin = createSkin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroySkin();
    }

    /**
     * Any exception from Skin.create is swallowed, so mSkin keeps its earlier value, null on first
     * use, and subclasses must allow for that.
     */
    Skin createSkin() {
        try {
            mSkin = Skin.create(this);
        } catch (Exception e) {
        }
        return mSkin;

    }

    void destroySkin() {
        try {
            if (mSkin != null) {
                mSkin.destory();
            }
        } catch (Exception e) {
        }
    }

}
