/*
 * Fetches the app home-page setting list for a role type from the service client API, stores it in
 * the local database under a per-user key, and offers both a query builder and an observable cache
 * read over that same key. In this class only getAppIndexSettingList calls save, so
 * bindAppIndexSettingListVo finds a row only after a fetch has succeeded for that user and role.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo_Table;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DbflowBriteUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取App首页模块层次结构store
 */
public class GetAppIndexSettingListStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetAppIndexSettingListStore
     */
    public static GetAppIndexSettingListStore get() {
        return new GetAppIndexSettingListStore();
    }

    /**
     * 获取首页设置数据
     * @param roleType roleType
     * @return AppIndexSettingListVo
     */
    public Observable<AppIndexSettingListVo> getAppIndexSettingList(final String roleType) {
        // The tenant code is read when this method is called, not when the returned observable is
        // subscribed.
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        return getServiceClientApi().getAppIndexSettingList(tenantCode, roleType)
                .doOnNext(new Action1<AppIndexSettingListVo>() {
                    @Override
                    public void call(AppIndexSettingListVo appIndexSettingListVo) {
                        // Throwing inside doOnNext turns a null body into an onError for the
                        // subscriber, and nothing is saved.
                        if (appIndexSettingListVo == null) {
                            throw new EmptyDataException();
                        }
                        // The key is the user id joined with the role type, e.g. user 42 and role
                        // "teacher" give "42teacher"; it must be set before saving so that
                        // getDbAppIndexSettingListVo, which builds the same string, finds this
                        // row.
                        appIndexSettingListVo.setKey(UCManagerUtil.getUserId() + roleType);
                        save(appIndexSettingListVo);
                    }
                });
    }

    /**
     * 保存数据
     * @param appIndexSettingListVo appIndexSettingListVo
     */
    public void save(AppIndexSettingListVo appIndexSettingListVo) {
        DbflowBriteUtil.save(appIndexSettingListVo);
    }

    /**
     * 获取db查询
     */
    public BaseModelQueriable<AppIndexSettingListVo> getDbAppIndexSettingListVo(final String roleType) {
        return new Select().from(AppIndexSettingListVo.class).where(AppIndexSettingListVo_Table.key.eq(UCManagerUtil.getUserId() + roleType));
    }

    /**
     * 读取缓存
     * @return AppIndexSettingListVo
     */
    public Observable<AppIndexSettingListVo> bindAppIndexSettingListVo(final String roleType) {
        // Queries the named database and table using the SQL text of getDbAppIndexSettingListVo,
        // so the cache read and the save share one key rule.
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "AppIndexSettingListVo", AppIndexSettingListVo.class)
                .sql(getDbAppIndexSettingListVo(roleType).getQuery()).querySingle();
    }
}
