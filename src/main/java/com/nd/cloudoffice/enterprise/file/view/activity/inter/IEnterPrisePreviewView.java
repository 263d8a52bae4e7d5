/*
 * Declares the callbacks for a preview view: one that receives a FilePreviewModel together with a
 * list of GalleryData items, and one that signals attention success.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

import com.nd.cloudoffice.enterprise.file.entity.FilePreviewModel;
import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;

public interface IEnterPrisePreviewView extends BaseMvpView {

	void preview(FilePreviewModel data, ArrayList<GalleryData> list);

	void attentionSuccess();

}
