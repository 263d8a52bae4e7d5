/*
 * Lets DBFlow keep a list of AppIndexSettingVo items in one String column. getDBValue turns the
 * list into a string on write, and getModelValue rebuilds the list on read; both delegate to
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * app首页设置项类型转换类
 */
public class AppIndexSettingVoConverter extends TypeConverter<String, List<AppIndexSettingListVo.AppIndexSettingVo>> {

    public AppIndexSettingVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<AppIndexSettingListVo.AppIndexSettingVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<AppIndexSettingListVo.AppIndexSettingVo> getModelValue(String data) {
        // The element class is passed explicitly because the list's generic type is erased at
        // runtime.
        return ConvertUtils.getModelListValue(data,AppIndexSettingListVo.AppIndexSettingVo.class);
    }
}
