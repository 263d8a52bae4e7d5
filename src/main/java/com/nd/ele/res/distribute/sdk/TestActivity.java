/*
 * Manual test screen with three input fields, each paired with a button. Clicking a button appends
 * the entered commodity id to a fixed resDetail URI and asks AppFactory to open it; for example,
 * typing 42 opens the resDetail page with commodity_id=42.
 */
package com.nd.ele.res.distribute.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.smartcan.appfactory.AppFactory;

public class TestActivity extends Activity {

    /**
     * Ends at "commodity_id=", so the typed text is appended as is, without encoding.
     */
    String cmp = "cmp://com.nd.sdp.component.ele-res-distribute/resDetail?commodity_id=";
    private EditText mEtCommodityId;
    private Button mBtnGo;
    private EditText mEtCommodityId2;
    private Button mBtnGo2;
    private EditText mEtCommodityId3;
    private Button mBtnGo3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_res_distribute_test_activity);
        mEtCommodityId = findViewById(R.id.ed_commodity_id);
        mBtnGo = findViewById(R.id.btn_go);
        mEtCommodityId2 = findViewById(R.id.ed_commodity_id2);
        mBtnGo2 = findViewById(R.id.btn_go2);
        mEtCommodityId3 = findViewById(R.id.ed_commodity_id3);
        mBtnGo3 = findViewById(R.id.btn_go3);

        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_go) {
                    // The Editable is concatenated as its text, so an empty field yields a URI
                    // ending in "commodity_id=".
                    AppFactory.instance().goPage(TestActivity.this, cmp + mEtCommodityId.getText());
                } else if (id == R.id.btn_go2) {
                    AppFactory.instance().goPage(TestActivity.this, cmp + mEtCommodityId.getText());
                }
            }
        });
        mBtnGo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener checks the clicked view's id before navigating with its own
                // field's text.
                if (v.getId() == R.id.btn_go2) {
                    AppFactory.instance().goPage(TestActivity.this, cmp + mEtCommodityId2.getText());
                }

            }
        });
        mBtnGo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_go3) {
                    AppFactory.instance().goPage(TestActivity.this, cmp + mEtCommodityId3.getText());
                }

            }
        });
    }


}
