/*
 * Converts a list of StudyTaskInfoItem to a String for a DBFlow column and back. Both directions
 * delegate to ConvertUtils, so the stored text format is whatever ConvertUtils writes and reads.
 */
package com.nd.hy.android.elearning.eleassist.component.converter;

import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfoItem;
import com.nd.hy.android.elearning.eleassist.component.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class StudyTaskInfoItemVoConverter extends TypeConverter<String, List<StudyTaskInfoItem>> {
    public StudyTaskInfoItemVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public String getDBValue(List<StudyTaskInfoItem> model) {
        return ConvertUtils.getDBValue(model);
    }

    /**
     * StudyTaskInfoItem.class is passed in because the generic element type of the list is erased
     * at run time and must be supplied for the list to be rebuilt.
     */
    @Override // com.raizlabs.android.dbflow.converter.TypeConverter
    public List<StudyTaskInfoItem> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, StudyTaskInfoItem.class);
    }
}
