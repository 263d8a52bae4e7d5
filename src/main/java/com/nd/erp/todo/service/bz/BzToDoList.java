/*
 * Gives static access to the signed-out to-do list by delegating to one shared DaToDoList.
 */
package com.nd.erp.todo.service.bz;

import com.nd.erp.todo.entity.EnToDoListData;
import com.nd.erp.todo.service.da.DaToDoList;
import com.nd.sdp.imapp.fix.Hack;

public class BzToDoList {

    private static DaToDoList dal = new DaToDoList();

    public BzToDoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取签出的待办列表
     * @param userID 要查询的用户id
     */
    public static EnToDoListData getToDoList_SignOut(String userID) {
        return dal.getToDoList_SignOut(userID);
    }
}
