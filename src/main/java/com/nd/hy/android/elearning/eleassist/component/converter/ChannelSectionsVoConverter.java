/*
 * Converts a list of ChannelSectionVo to a String for a DBFlow column and back, delegating both
 * directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 频道内容区块
 */
public class ChannelSectionsVoConverter extends TypeConverter<String, List<ChannelSectionVo>> {

    public ChannelSectionsVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<ChannelSectionVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<ChannelSectionVo> getModelValue(String data) {
        // The element class is given explicitly because the list's generic type is not available
        // at runtime.
        return ConvertUtils.getModelListValue(data,ChannelSectionVo.class);
    }

}
