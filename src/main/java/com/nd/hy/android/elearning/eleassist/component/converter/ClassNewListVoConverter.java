/*
 * Maps a list of ClassNewVo to one String database value and back for DBFlow. Writing goes through
 * ConvertUtils.getDBValue, and reading goes through ConvertUtils.getModelListValue.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ClassNewListVoConverter extends TypeConverter<String, List<ClassNewVo>> {
    public ClassNewListVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public String getDBValue(List<ClassNewVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    /**
     * The element class is given explicitly because the generic type of the returned list is
     * erased at run time, so ConvertUtils cannot otherwise tell it is ClassNewVo.
     */
    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public List<ClassNewVo> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, ClassNewVo.class);
    }
}
