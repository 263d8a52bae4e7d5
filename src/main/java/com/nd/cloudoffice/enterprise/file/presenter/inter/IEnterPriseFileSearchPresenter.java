/*
 * Declares a search over directories and documents driven by a SearchPostModel, plus batch add and
 * remove of attention entries. The attention calls have the same signatures as those of the file
 * list presenter.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.SearchPostModel;

import java.util.List;

public interface IEnterPriseFileSearchPresenter extends IEnterPriseBasePresenter {
    void getDirAndDocList(SearchPostModel searchPostModel);

    void saveAttention(List<AttentionPostModel> attentionPostModels);

    void delAttention(List<AttentionPostModel> attentionPostModels);
}
