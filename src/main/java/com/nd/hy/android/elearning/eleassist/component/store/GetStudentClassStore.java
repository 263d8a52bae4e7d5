/*
 * Fetches two things from the class member client API and caches both locally: the classes tied to
 * a given student id, keyed by user id plus student id, and the class project settings, keyed by
 * user id alone so each user has a single settings key. Each has a network method that checks,
 * keys and saves the result, a query builder that produces the matching key condition, and a bind
 * method that reads the saved row as an observable using that query's SQL.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo_Table;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo_Table;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DbflowBriteUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 老师绑定班级store
 */
public class GetStudentClassStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetStudentClassStore
     */
    public static GetStudentClassStore get() {
        return new GetStudentClassStore();
    }

    /**
     * 获取老师绑定班级
     * @param studentId studentId
     * @return StudentClassVo
     */
    public Observable<StudentClassVo> getStudentClasses(final String studentId) {
        return getClassMemberClientApi().getStudentClasses(studentId)
                .doOnNext(new Action1<StudentClassVo>() {
                    @Override
                    public void call(StudentClassVo studentClassVo) {
                        // A null response is turned into an EmptyDataException on the subscriber's
                        // error path and nothing is written.
                        if (studentClassVo == null) {
                            throw new EmptyDataException();
                        }
                        // For user 42 and student "s7" the key is "42s7", the same string
                        // getDbQueryStudentClassVo builds.
                        studentClassVo.setKey(UCManagerUtil.getUserId() + studentId);
                        save(studentClassVo);
                    }
                });
    }

    /**
     * 获取老师项目权限
     * @return ClassProjectsSettingsVo
     */
    public Observable<ClassProjectsSettingsVo> getClassesProjectsSettings() {
        return getClassMemberClientApi().getClassesProjectsSettings()
                .doOnNext(new Action1<ClassProjectsSettingsVo>() {
                    @Override
                    public void call(ClassProjectsSettingsVo classProjectsSettingsVo) {
                        if (classProjectsSettingsVo == null) {
                            throw new EmptyDataException();
                        }
                        // Keyed only by the user id, so every fetch for the same user writes under
                        // the same key as the earlier ones.
                        classProjectsSettingsVo.setKey(UCManagerUtil.getUserId());
                        save(classProjectsSettingsVo);
                    }
                });
    }

    /**
     * 保存数据
     * @param classProjectsSettingsVo classProjectsSettingsVo
     */
    public void save(ClassProjectsSettingsVo classProjectsSettingsVo) {
        // The two save overloads are chosen by argument type and both delegate to
        // DbflowBriteUtil.save.
        DbflowBriteUtil.save(classProjectsSettingsVo);
    }

    /**
     * 保存数据
     * @param studentClassVo studentClassVo
     */
    public void save(StudentClassVo studentClassVo) {
        DbflowBriteUtil.save(studentClassVo);
    }


    /**
     * 获取db查询
     */
    public BaseModelQueriable<StudentClassVo> getDbQueryStudentClassVo(final String studentId) {
        return new Select().from(StudentClassVo.class).where(StudentClassVo_Table.key.eq(UCManagerUtil.getUserId() + studentId));
    }

    /**
     * 读取缓存
     * @return StudentClassVo
     */
    public Observable<StudentClassVo> bindStudentClassVo(final String studentId) {
        // Reads from the named database and table with the SQL of getDbQueryStudentClassVo; it
        // only finds data written under the same user and student id.
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "StudentClassVo", StudentClassVo.class)
                .sql(getDbQueryStudentClassVo(studentId).getQuery()).querySingle();
    }


    /**
     * 获取db查询
     */
    public BaseModelQueriable<ClassProjectsSettingsVo> getDbQueryProjectsSettingsVo() {
        // Matches the key set in getClassesProjectsSettings; the user id is read on each call, so
        // a different logged-in user matches a different row.
        return new Select().from(ClassProjectsSettingsVo.class).where(ClassProjectsSettingsVo_Table.key.eq(UCManagerUtil.getUserId()));
    }

    /**
     * 读取缓存
     * @return ClassProjectsSettingsVo
     */
    public Observable<ClassProjectsSettingsVo> bindProjectsSettingsVo() {
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "ClassProjectsSettingsVo", ClassProjectsSettingsVo.class)
                .sql(getDbQueryProjectsSettingsVo().getQuery()).querySingle();
    }

}
