/*
 * DBFlow type converter that keeps a list of PraiseVo as one JSON string column and rebuilds it,
 * delegating both directions to ConvertUtils.
 */
package com.nd.ele.res.distribute.sdk.store.converter;

import com.nd.ele.res.distribute.sdk.module.PraiseVo;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 点赞用户列表Tvp
 */
public class PraiseListItemVoConverter extends TypeConverter<String, List<PraiseVo>> {


    @Override
    public String getDBValue(List<PraiseVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<PraiseVo> getModelValue(String data) {
        // Empty or unparsable column text comes back as null, not as an empty list.
        return ConvertUtils.getModelListValue(data, PraiseVo.class);
    }
}
