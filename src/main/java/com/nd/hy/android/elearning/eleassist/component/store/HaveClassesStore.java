/*
 * Loads the current user's class list from the Zzzc client API, choosing the student or teacher
 * endpoint by role. Each emitted list is written to the local database as a ClassListVo keyed by
 * user id plus role. getDbQuery reads that row once, and bindRoleRelation exposes it as an
 * Observable from DbflowBrite. Both rebuild the key by prefixing the user id, so callers pass only
 * the role string they gave to getClass.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListVo_Table;
import com.nd.hy.android.elearning.eleassist.component.module.ClassVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class HaveClassesStore extends BaseEleAssistantStore {

    public final String DEFAULT_ROLE = "STUDENT";
    public final String STUDENT_ROLE = "STUDENT";
    public final String TEACHER_ROLE = "TEACHER";
    public final String GUARDIAN_ROLE = "GUARDIAN";

    /**
     * Returns a new store on each call; instances hold no state besides the role constants.
     */
    public static HaveClassesStore get() {
        return new HaveClassesStore();
    }

    public Observable<Boolean> haveClasses() {
        return getZzzcClientApi().haveClasses(UCManagerUtil.getUserId());
    }

    /**
     * Only a case-insensitive match of STUDENT takes the student endpoint; any other role, null
     * included, takes the teacher endpoint. The key keeps the role exactly as passed, so for user
     * 42 the role student saves under 42student while STUDENT saves under 42STUDENT.
     */
    public Observable<List<ClassVo>> getClass(final String role) {
        if (STUDENT_ROLE.equalsIgnoreCase(role)) {
            return getZzzcClientApi().getStudnetsClass().doOnNext(new Action1<List<ClassVo>>() {
                @Override
                public void call(List<ClassVo> classVos) {
                    // Saving runs inside doOnNext, so nothing is cached until the caller
                    // subscribes, and every emitted list is saved again.
                    ClassListVo classListVo = new ClassListVo();
                    classListVo.setKey(UCManagerUtil.getUserId() + role);
                    classListVo.setItems(classVos);
                    save(classListVo);
                }
            });
        } else {
            return getZzzcClientApi().getTeachersClass().doOnNext(new Action1<List<ClassVo>>() {
                @Override
                public void call(List<ClassVo> classVos) {
                    ClassListVo classListVo = new ClassListVo();
                    classListVo.setKey(UCManagerUtil.getUserId() + role);
                    classListVo.setItems(classVos);
                    save(classListVo);
                }
            });
        }
    }

    public void save(ClassListVo data) {
        DbflowBrite.save(data);
    }

    public Observable<List<ClassVo>> getStudnetsClass() {
        return getZzzcClientApi().getStudnetsClass();
    }

    public Observable<List<ClassVo>> getTeachersClass() {
        return getZzzcClientApi().getTeachersClass();
    }

    public ClassListVo getDbQuery(String key) {
        return new Select().from(ClassListVo.class).where(ClassListVo_Table.key.eq(UCManagerUtil.getUserId() + key)).querySingle();
    }

    private BaseModelQueriable<ClassListVo> createQuery(String key) {
        return new Select()
                .from(ClassListVo.class)
                .where(ClassListVo_Table.key.eq(UCManagerUtil.getUserId() + key));
    }

    /**
     * Uses the same where clause as createQuery against table ClassListVo in database
     * eleAssistDatabaseNew, so it finds rows that getClass saved for the same role string.
     */
    public Observable<ClassListVo> bindRoleRelation(String key) {
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "ClassListVo", ClassListVo.class)
                .sql(createQuery(key).getQuery())
                .querySingle();
    }
}
