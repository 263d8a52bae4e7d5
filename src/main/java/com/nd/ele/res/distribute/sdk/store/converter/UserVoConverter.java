/*
 * DBFlow type converter that keeps a single User as a JSON string column via ConvertUtils; empty
 * or unparsable text reads back as null.
 */
package com.nd.ele.res.distribute.sdk.store.converter;

import com.nd.ele.res.distribute.sdk.module.User;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 *
 * 用户类型转换
 */
public class UserVoConverter extends TypeConverter<String, User> {

    @Override
    public String getDBValue(User model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public User getModelValue(String data) {
        return ConvertUtils.getModelValue(data, User.class);
    }
}
