/*
 * Tags a study task record with the current user before writing it to the local database.
 */
package com.nd.hy.android.elearning.eleassist.component.store.base;

import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfoVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.zen.android.brite.dbflow.DbflowBrite;

public class GetStudyTaskListStore extends BaseEleAssistantStore {

    public static GetStudyTaskListStore get() {
        return new GetStudyTaskListStore();
    }

    public void save(StudyTaskInfoVo studyTaskInfoVo, int typeValue) {
        // The composite key is the user id string followed by the type number; for example, user
        // 42 with type 3 gives 423.
        studyTaskInfoVo.setUserIdAndType(UCManagerUtil.getUserId() + typeValue);
        studyTaskInfoVo.setUserId("" + UCManagerUtil.getUserId());
        DbflowBrite.save(studyTaskInfoVo);
    }
}
