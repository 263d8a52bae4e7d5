/*
 * Lets DBFlow store a list of StudentClassVo.ClassInfo in a String column and read it back. Both
 * directions go through ConvertUtils.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 频道课程TypeConverter
 */
public class ChannelClassInfoVoConverter extends TypeConverter<String, List<StudentClassVo.ClassInfo>> {

    public ChannelClassInfoVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<StudentClassVo.ClassInfo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<StudentClassVo.ClassInfo> getModelValue(String data) {
        // Must accept the same string form that getDBValue writes, since both sides are handled by
        // ConvertUtils.
        return ConvertUtils.getModelListValue(data,StudentClassVo.ClassInfo.class);
    }

}
