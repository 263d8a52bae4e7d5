/*
 * Declares fetching trends from a TrendPostModel, posting a CommentPostModel and deleting one
 * trend by id. FileHttpMethods has calls with the same names.
 */
package com.nd.cloudoffice.enterprise.file.presenter.inter;

import com.nd.cloudoffice.enterprise.file.entity.CommentPostModel;
import com.nd.cloudoffice.enterprise.file.entity.TrendPostModel;

public interface IEnterPriseFileTrendPresenter extends IEnterPriseBasePresenter {
    void getTrends(TrendPostModel trendPostModel);

    void discuss(CommentPostModel commentPostModel);

    void deleteTrendById(long trendId);
}
