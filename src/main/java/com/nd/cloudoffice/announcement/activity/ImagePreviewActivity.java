/*
 * Full-screen pager of attachment images with an "n/total" counter and a save button. The caller
 * must set the static mData and index before launching, because onCreate reads them straight away
 * and builds one page per attachment in list order. That same order lets the save button map the
 * current page back to its Attachment, which it hands to ImageDownloadTask.
 */
package com.nd.cloudoffice.announcement.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pictureview.PictureView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.ViewPagerAdapter;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.ImageDownloadTask;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends ErpSkinActivity {
    private TextView countSts;
    public ViewPager viewPager;
    /**
     * Static, so they are shared by every instance and keep their values after this screen closes;
     * the caller fills them before each launch.
     */
    public static List<Attachment> mData;
    public static int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        countSts = (TextView) findViewById(R.id.count_sts);
        // For example, index 2 with 5 attachments shows "3/5"; when mData is null the total shows
        // as 0.
        countSts.setText((index + 1) + "/" + (mData == null ? 0 : mData.size()));
        List<View> views = new ArrayList<View>();
        // A null or empty list gives no pages, so the pager is empty.
        if (Utils.notEmpty(mData)) {
            for (Attachment ah : mData) {
                View view = getLayoutInflater().inflate(R.layout.image_preview_item, null);
                PictureView imageView = (PictureView) view.findViewById(R.id.image);
                imageView.enable();
                ImageLoaderUtil.displayImage(true, ah.getUrl(), R.drawable.announce_process_1,
                        R.drawable.announce_process_1, imageView);
                views.add(view);
            }
        }

        ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vAdapter);
        // Set after the adapter so the pager opens on the requested image.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page position to the 1-based counter.
                countSts.setText((position + 1) + "/" + (mData == null ? 0 : mData.size()));

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImagePreviewActivity.this.finish();
            }
        });

        findViewById(R.id.save_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is downloaded when there is no network.
                if (AnnounceUtils.noInternet(ImagePreviewActivity.this,null)) {
                    return;
                }
                // Page positions match mData indexes because the pages were added in list order.
                Attachment ah = mData.get(viewPager.getCurrentItem());
                ImageDownloadTask task = new ImageDownloadTask(ImagePreviewActivity.this, ah);
                task.execute();
            }
        });
    }
}
