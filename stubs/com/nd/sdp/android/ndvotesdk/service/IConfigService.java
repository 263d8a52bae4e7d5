// Stand-in for the maker's vote SDK: the publishing limit configuration.
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.smartcan.frame.exception.DaoException;

public interface IConfigService {
    PublishLimitConfig get() throws DaoException;
}
