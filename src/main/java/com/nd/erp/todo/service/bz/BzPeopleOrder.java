/*
 * Keeps locally stored people orders in step with the server and serves lists from them.
 * syncToDoData can first run refreshToDoFromServer, which sends the last synced codes for a user
 * and passes the reply to the shared DaPeopleOrder when it holds any added orders, feedbacks or
 * updated orders. The list is then read from the local database whether or not the refresh
 * succeeded.
 */
package com.nd.erp.todo.service.bz;

import android.text.TextUtils;

import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnPeopleOrders;
import com.nd.erp.todo.service.da.DaPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;

public class BzPeopleOrder{

    /**
     * One instance serves every static call, both for saving refreshed orders and for reading
     * lists.
     */
    private static DaPeopleOrder dap = new DaPeopleOrder();

    public BzPeopleOrder() {
        // The condition is always false, so nothing is printed; the line only makes the
        // constructor reference Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<EnPeopleOrder> syncToDoData(boolean refresh, int inoutype,int datatype, String fixServiceWay , String orderId,  String filStartTime,int flag,String targetId){
        List<EnPeopleOrder> result;
        try {
            if (refresh) {
                refreshToDoFromServer(targetId);
            }
        }catch (Exception e){
            // Refresh errors are printed and swallowed, so the caller gets local data instead of
            // an exception.
            e.printStackTrace();
        }finally {
            // Reading in finally runs the database query even when the refresh threw.
            result = getDataFromDB(inoutype, datatype, fixServiceWay, orderId, filStartTime, flag, targetId);
        }
        return result;
    }
    private static List<EnPeopleOrder> getDataFromDB(int inoutype,int datatype, String fixServiceWay , String orderId,  String filStartTime,int flag,String userid){
        return dap.getList(inoutype,datatype, fixServiceWay, orderId, filStartTime, flag, userid);
    }

    /**
     * Synchronized on the class, so refreshes run one at a time; the returned flag is true only
     * when orders were saved, and syncToDoData ignores it.
     */
    private static synchronized boolean refreshToDoFromServer(String targetId) throws Exception {
        String userid;
        // A null or empty targetId means the request is sent for the current user.
        if(TextUtils.isEmpty(targetId)){
            userid =  UserWrapper.getCurrentUserId();
        }else{
            userid = targetId;
        }
        String url = SysContext.getServerUrl("refreshTask");
        HttpParams data=new HttpParams().add("userID", userid );
        String code, feedbackCodeAuto,confirmCodeAuto;
        // An empty but non-null targetId still takes this branch, so the config owner becomes the
        // current user id followed by "_" with nothing after it.
        if (targetId != null) {
            String key="LastSyncCode";
            //TODO 不是接口人的话，此处key，不同id分类
            EnUserKeyPairConfig config = BzUserKeyPairConfig.getUserKeyPairConfig(UserWrapper.getCurrentUserId()+"_"+ targetId,key ,"0");
            code = config.getValue();
            key="LastSyncFeedbackCode";
            EnUserKeyPairConfig configF = BzUserKeyPairConfig.getUserKeyPairConfig(UserWrapper.getCurrentUserId()+"_"+ targetId, key,"0");
            feedbackCodeAuto = configF.getValue();
            key="LastSyncConfirmCode";
            EnUserKeyPairConfig confirmF = BzUserKeyPairConfig.getUserKeyPairConfig(UserWrapper.getCurrentUserId()+"_"+ targetId, key,"0");
            confirmCodeAuto = confirmF.getValue();
        }else{
            String key="LastSyncCode";
            // Without a target, each code is stored for the current user alone, and "0" is used
            // when none has been saved yet.
            code = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(key,"0");
            key="LastSyncFeedbackCode";
            feedbackCodeAuto = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(key,"0");
            key="LastSyncConfirmCode";
            confirmCodeAuto = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(key,"0");
        }

        data.add("maxCode", code); // 上次同步的最大CODE
        data.add("maxFeedBackAuto", feedbackCodeAuto); //人力订单反馈
        data.add("maxConfirmAuto", confirmCodeAuto); //人力订单确认
        boolean result = false;

        //获取服务端数据。
        EnPeopleOrders peopleorders = CloudBizJSONRequest.sendForEntity(url, data, EnPeopleOrders.class);

        // A null list counts as empty; saving happens only if at least one of the three lists has
        // entries.
        if ((peopleorders.getAddOrders() != null && peopleorders.getAddOrders().size() != 0) ||(peopleorders.getFeedBacks() != null && peopleorders.getFeedBacks().size() != 0) || (peopleorders.getUpdateOrders() != null && peopleorders.getUpdateOrders().size() != 0)) {
            // targetId is passed on unchanged and may be null.
            dap.savePeopleOrders(peopleorders,targetId);
            result = true;
        }

        return result;
    }
}
