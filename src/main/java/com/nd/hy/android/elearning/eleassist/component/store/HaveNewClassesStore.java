/*
 * Mirrors the role-based caching of HaveClassesStore, but against the Ke client API and the
 * ClassListNewVo table. getClasses fetches the student or teacher class list and saves each
 * emission under user id plus role. getDbQuery reads that row synchronously, and
 * bindClassListNewVo exposes it through DbflowBrite.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo_Table;
import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class HaveNewClassesStore extends BaseEleAssistantStore {
    public final String DEFAULT_ROLE = "STUDENT";
    public final String STUDENT_ROLE = "STUDENT";
    public final String TEACHER_ROLE = "TEACHER";
    public final String GUARDIAN_ROLE = "GUARDIAN";

    public static HaveNewClassesStore get() {
        return new HaveNewClassesStore();
    }

    /**
     * A role equal to STUDENT ignoring case selects getStudentClasses; everything else, null
     * included, selects getTeachersClasses. The role is appended to the user id unchanged, so the
     * key follows the caller's casing.
     */
    public Observable<List<ClassNewVo>> getClasses(final String role) {
        if (STUDENT_ROLE.equalsIgnoreCase(role)) {
            return getKeClientApi().getStudentClasses().doOnNext(new Action1<List<ClassNewVo>>() {
                @Override
                public void call(List<ClassNewVo> classVos) {
                    ClassListNewVo classListVo = new ClassListNewVo();
                    classListVo.setKey(UCManagerUtil.getUserId() + role);
                    classListVo.setItems(classVos);
                    save(classListVo);
                }
            });
        } else {
            return getKeClientApi().getTeachersClasses().doOnNext(new Action1<List<ClassNewVo>>() {
                @Override
                public void call(List<ClassNewVo> classVos) {
                    ClassListNewVo classListVo = new ClassListNewVo();
                    classListVo.setKey(UCManagerUtil.getUserId() + role);
                    classListVo.setItems(classVos);
                    save(classListVo);
                }
            });
        }
    }

    public void save(ClassListNewVo data) {
        DbflowBrite.save(data);
    }

    /**
     * Prefixes the current user id to key, so pass the bare role; returns null when no row exists,
     * as DBFlow querySingle does.
     */
    public ClassListNewVo getDbQuery(String key) {
        return new Select().from(ClassListNewVo.class).where(ClassListNewVo_Table.key.eq(UCManagerUtil.getUserId() + key)).querySingle();
    }

    /**
     * The cached class list of the current user for this role, again after each save.
     */
    public Observable<ClassListNewVo> bindClassListNewVo(String key) {
        // The database name eleAssistDatabaseNew and table name ClassListNewVo tell DbflowBrite
        // which table the query belongs to; the where clause repeats getDbQuery so both read the
        // same row.
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "ClassListNewVo", ClassListNewVo.class)
                .sql(new Select().from(ClassListNewVo.class).where(ClassListNewVo_Table.key.eq(UCManagerUtil.getUserId() + key)).getQuery())
                .querySingle();
    }
}
