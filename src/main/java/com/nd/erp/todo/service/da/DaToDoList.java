package com.nd.erp.todo.service.da;

import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnToDoListData;

public class DaToDoList {
	private static final String TAG = "ERPMobile_IM_DaToDoList";

	public EnToDoListData getToDoList_SignOut(String userID){
		String serverUrl = SysContext.getServerUrl("ToDoList",
				"getToDoList_SignOut_newV2");
		HttpParams hp = new HttpParams();

		hp.add("userID", userID);
		// Preset so that an empty instance is returned when the request throws.
		EnToDoListData ToDoList = new EnToDoListData();
		try {
			ToDoList = CloudBizJSONRequest.sendForEntity(serverUrl,
					hp, EnToDoListData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ToDoList;
	}
}
