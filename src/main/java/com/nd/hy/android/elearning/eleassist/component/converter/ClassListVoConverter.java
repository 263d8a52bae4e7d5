/*
 * Lets DBFlow keep a list of ClassVo in a single String column. getDBValue turns the list into
 * text, and getModelValue rebuilds the list from that text; both delegate to ConvertUtils.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.ClassVo;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ClassListVoConverter extends TypeConverter<String, List<ClassVo>> {
    public ClassListVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public String getDBValue(List<ClassVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    /**
     * ClassVo.class is passed explicitly because a List<ClassVo> loses its element type at run
     * time.
     */
    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public List<ClassVo> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, ClassVo.class);
    }
}
