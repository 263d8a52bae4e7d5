/*
 * Fetches the user's role state, recommended keywords and role relation info from the gateway API,
 * and caches role relation info in a local DBFlow table. Cached rows are keyed by the current user
 * id joined with the role key, so one role key gives a separate row for each user. getDbQuery
 * reads that row once, while bindRoleRelation returns an Observable over the same row in the
 * eleAssistDatabaseNew database. Null responses are turned into EmptyDataException.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.CurrentRoleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RecommendsKeyVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2_Table;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetCurrentRoleStore extends BaseEleAssistantStore {

    public GetCurrentRoleStore() {
        if (false) {  System.out.println(Hack.class);  }
    }

    public static GetCurrentRoleStore get() {
        return new GetCurrentRoleStore();
    }

    public Observable<CurrentRoleVo> getRoleStateStore(String userId) {
        return getGatewayClientApi().getRoleStateStore(userId).doOnNext(new Action1<CurrentRoleVo>() {
            @Override
            public void call(CurrentRoleVo o) {
                if (o == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
    //定义方法返回推荐关键字
    public Observable<RecommendsKeyVo> getRecommendKeyStore(String type){
        return getGatewayClientApi().getRecommendKeyStore(type).doOnNext(new Action1<RecommendsKeyVo>() {
            @Override
            public void call(RecommendsKeyVo o) {
                if(o==null){
                    throw new EmptyDataException();
                }

            }
        });

    }
    /**
     * roleKey is final because the anonymous Action1 below uses it when saving.
     */
    public Observable<RoleRelationInfoVoV2> getRoleRelationInfoStore(final String roleKey){
        return getGatewayClientApi().getRoleRelationInfoStore(roleKey).doOnNext(new Action1<RoleRelationInfoVoV2>() {

            @Override
            public void call(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
                //在这里做判空处理
                if (roleRelationInfoVoV2 == null) {
                    // This exception carries a localized message from the app resources; the other
                    // methods in this class throw it with no message.
                    Context context = AppContextUtils.getContext();
                    throw new EmptyDataException(context.getString(R.string.el_assist_network_get_channel_error));
                }
                if(roleRelationInfoVoV2!=null)
                    save(roleRelationInfoVoV2,roleKey);
            }

        });
    }
    /**
     * Sets the row's did to the user id followed by roleKey before saving, e.g. user "1001" with
     * key "teacher" gives did "1001teacher". getDbQuery and createQuery look rows up by the same
     * concatenation, so a change to one form must be made in all three.
     */
    private void save(RoleRelationInfoVoV2 roleRelationInfoVoV2, String roleKey) {
        String userId  =UCManagerUtil.getUserId();
        roleRelationInfoVoV2.setDid(userId + roleKey);
        DbflowBrite.save(roleRelationInfoVoV2, new RoleRelationInfoVoV2[0]);
    }
    public RoleRelationInfoVoV2 getDbQuery(String roleKey){
        return new Select().from(RoleRelationInfoVoV2.class)
                .where(RoleRelationInfoVoV2_Table.did.eq(UCManagerUtil.getUserId()+roleKey))
                .querySingle();

    }
    /**
     * Builds the select for the current user's row without running it; bindRoleRelation only uses
     * its SQL text.
     */
    private BaseModelQueriable<RoleRelationInfoVoV2> createQuery(String key) {
        return new Select()
                .from(RoleRelationInfoVoV2.class)
                .where(RoleRelationInfoVoV2_Table.did.eq(UCManagerUtil.getUserId()+key));
    }


    /**
     * Runs the SQL from createQuery against table RoleRelationInfoVoV2 in database
     * eleAssistDatabaseNew and emits the single matching row. The user id is fixed into that SQL
     * when this method is called.
     */
    public Observable<RoleRelationInfoVoV2> bindRoleRelation(String key) {
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "RoleRelationInfoVoV2", RoleRelationInfoVoV2.class).sql(
                createQuery(key).getQuery()).querySingle();

    }

}
