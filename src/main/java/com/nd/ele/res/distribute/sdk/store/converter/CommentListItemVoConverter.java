/*
 * DBFlow type converter that stores a list of CommentVo as one JSON string column and reads it
 * back, delegating both directions to ConvertUtils.
 */
package com.nd.ele.res.distribute.sdk.store.converter;

import com.nd.ele.res.distribute.sdk.module.CommentVo;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 *
 * 用户评论类型转换
 */
public class CommentListItemVoConverter extends TypeConverter<String, List<CommentVo>> {

    @Override
    public String getDBValue(List<CommentVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<CommentVo> getModelValue(String data) {
        // Empty or unparsable column text comes back as null, not as an empty list.
        return ConvertUtils.getModelListValue(data, CommentVo.class);
    }
}
