/*
 * Offers the push products as a pick list for a caller waiting on an activity result.
 * startThisActivityForResult passes the currently chosen product id. loadRows fetches the products
 * and marks the matching row with a check. A tap returns the tapped Product as the result and
 * closes the page, and unzipData is the caller's side, reading that Product back.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选择推流类型
 */
public class PushTypeSelActivity extends SimpleListActivity {
    private static final String KEY_PID = "KEY_PID";
    private static final String KEY_RESULT = "KEY_RESULT";

    /**
     * pid is the product already chosen; its row gets the check mark.
     */
    public static void startThisActivityForResult(Activity act, int requestCode, int pid) {
        Intent intent = new Intent(act, PushTypeSelActivity.class);
        intent.putExtra(KEY_PID, pid);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the user backed out (any result other than RESULT_OK) or no data came
     * back; requestCode is not checked, so the caller must match it first.
     */
    public static Product unzipData(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (Product) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_form_push_type;
    }

    @Override
    protected void loadRows() {
        // Defaults to 0 when no id was passed, so then no row is checked unless some product has
        // pid 0.
        final int current = getIntent().getIntExtra(KEY_PID, 0);
        new ProductDao().get().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Product>>() {
            @Override
            public void call(List<Product> products) {
                for (final Product p : products) {
                    // Rows read as name(width*height), e.g. a product named HD at 1280 by 720
                    // shows HD(1280*720).
                    addRow(p.name + "(" + p.width + "*" + p.height + ")" + (p.pid == current ? " ✓" : ""),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The Product travels as a Serializable extra under
                                    // KEY_RESULT, which is where unzipData reads it back.
                                    setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, p));
                                    finish();
                                }
                            });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RemindUtils.instance.showMessage(PushTypeSelActivity.this, R.string.live_remind_load_fail_load_fail);
            }
        });
    }

    @Override
    public String getThisActivityName() {
        return "选择推流类型";
    }
}
