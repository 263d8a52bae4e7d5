/*
 * Records a client-side change for later upload. addSync wraps the main record and its slave
 * operations in an EnMobileSync and stores it through DaMobileSync. It then links people to the
 * record's lSyncMainCode. addPerson removes duplicate and empty codes, always adds the current
 * user, and writes rows only when someone besides that user remains. The two code lookups
 * translate between server and client keys through the sync transfer table.
 */
package com.nd.erp.schedule.bz;

import android.text.TextUtils;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.da.DaMobileSync;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.da.DaMobileSyncClientPerson;
import nd.erp.android.entity.EnMobileSync;
import nd.erp.android.entity.EnMobileSyncClient;
import nd.erp.android.entity.EnMobileSyncClientPerson;
import nd.erp.android.entity.EnMobileSyncClientSlave;

public class BzMobileSync {
	private static DaMobileSync dal_sync = new DaMobileSync();
	private static DaMobileSyncClientPerson dal_syncPerson = new DaMobileSyncClientPerson();
	
	public BzMobileSync() {
	}
	/**
	 * Returns the sum of the per-person insert results, or 0 when the set holds only the current
	 * user. Example: ["a", "", "a"] plus self gives {a, self}, so two rows are written.
	 */
	private static int addPerson(List<String> personList,int lSyncMainCode)
	{
		int result = 0;
		HashMap<String,String> personMap = new HashMap<String, String>();
		
		if (personList==null )
		{
			personList = new ArrayList<String>();
		}
		for(String p:personList)
		{
			if (TextUtils.isEmpty(p))
				continue;
			if (personMap.containsKey(p))
				continue;
			personMap.put(p, p);
		}
		
		String selfCode = ErpUserConfig.getInstance().getUserCode();
		personMap.put(selfCode, selfCode);
		if (personMap.size() == 1 )
			return 0;
		for(String userID : personMap.values())
		{
			EnMobileSyncClientPerson person = new EnMobileSyncClientPerson();
			person.setlSyncMainCode(lSyncMainCode);
			person.setsPersonCode(userID);;
			person.setdAddTime(new Date());
			result += dal_syncPerson.addPerson(person);
		}
		
		
		return result;
	}
	public static void addSync(EnMobileSyncClient record,List<EnMobileSyncClientSlave> list,List<String> personList){
		EnMobileSync syncInfo = new EnMobileSync();
		syncInfo.setRecord(record);
		syncInfo.setOperationList(list);
		BizDatabaseHelper.getInstance();
		dal_sync.AddSyncRecord(syncInfo);
		// record must be non-null; its lSyncMainCode is the key that links the people to this sync
		// entry.
		addPerson(personList, record.getlSyncMainCode());
	}
	/**
	 * 根据同步中转表中的sServerCode 得到 sClientCode
	 * @param code sServerCode
	 * @param tableCode ERP 对应表的 lTableNameCode
	 * @param columnName ERP 对应表的主键列名
	 * @return
	 */
	public static int getClientCodeByServerCode(int code,int tableCode, String columnName) {
		return dal_sync.getClientCodeByServerCode(code,tableCode, columnName);
	}
	/**
	 * Reverse of getClientCodeByServerCode with the same table and column arguments, returning the
	 * server key for a client key.
	 */
	public static int getServerCodeByClientCode(int code,int tableCode, String columnName) {
		return dal_sync.getServerCodeByClientCode(code,tableCode, columnName);
	}
	
}
