/*
 * Shows one appraisal picture at a time from a URL list passed in the intent, starting at a given
 * index. Tapping the picture advances to the next one, wrapping back to the first, and a label
 * shows the position as n/total. show() is the only render path: it clamps the index, then loads
 * the image through the shared ImageLoader. That loader is initialised with defaults if nothing
 * has set it up yet.
 */
package com.nd.sdp.android.appraise.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 评价图片查看: 从指定的一张开始, 点击图片看下一张
 */
public class PictureExplorerActivity extends AppCompatActivity {
    private ArrayList<String> mUrls;
    private int mIndex;
    private ImageView mIvPicture;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_picture_explorer);
        // A missing extra becomes an empty list, so later isEmpty and size calls need no null
        // check.
        mUrls = getIntent().getStringArrayListExtra("EXTRA_PICTURE_URLS");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndex = getIntent().getIntExtra("EXTRA_PICTURE_INDEX", 0);
        mIvPicture = (ImageView) findViewById(R.id.apc_iv_picture);
        mTvIndex = (TextView) findViewById(R.id.apc_tv_picture_index);
        // ImageLoader is a process-wide singleton, so init is skipped when it is already
        // configured; displayImage needs an initialised instance.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUrls.isEmpty()) {
                    // Wraps around: with 3 URLs at index 2, (2 + 1) % 3 gives 0, which shows as
                    // 1/3.
                    mIndex = (mIndex + 1) % mUrls.size();
                    show();
                }
            }
        });
        show();
    }

    private void show() {
        if (mUrls.isEmpty()) {
            mTvIndex.setText("");
            return;
        }
        // Clamps an out-of-range starting index: index 5 with 3 URLs becomes 2 (label 3/3), and -1
        // becomes 0.
        mIndex = Math.max(0, Math.min(mIndex, mUrls.size() - 1));
        mTvIndex.setText((mIndex + 1) + "/" + mUrls.size());
        ImageLoader.getInstance().displayImage(mUrls.get(mIndex), mIvPicture);
    }
}
