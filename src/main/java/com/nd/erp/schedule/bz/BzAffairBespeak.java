/*
 * Manages the bespeak records of an affair in two parallel forms, ordinary records and meeting
 * records, all stored through one shared DaAffairBespeak. Accepting, denying and resetting move a
 * record's state to 1, 2 or 0. Each row written adds an EnMobileSyncClientSlave entry to the
 * caller's sync list. The entry is keyed by the row's auto code, with table code 4 for ordinary
 * and 5 for meeting records, and type 1 for insert, 2 for update and 3 for delete. Accept, deny
 * and reset also collect the involved user IDs into whoIdList, and the detail readers merge either
 * form into a list of EnAffairBespeak.
 */
package com.nd.erp.schedule.bz;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.da.DaAffair;
import com.nd.erp.schedule.da.DaAffairBespeak;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairBespeak;
import com.nd.erp.schedule.entity.EnAffairDetail;
import com.nd.erp.schedule.entity.EnAffairMeetingBespeak;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.entity.EnMobileSyncClientSlave;

/**
 * 日程会议预订
 * 
 */
public class BzAffairBespeak {
	/**
	 * A single data-access instance shared by every static method here; all reads and writes of
	 * both record forms go through it.
	 */
	private static DaAffairBespeak dal_bespeak = new DaAffairBespeak();
	
	public BzAffairBespeak()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取会议预定信息
	 * 
	 * @param affair
	 * @return
	 */
	public static List<EnAffairBespeak> getListByAffairCode(EnAffair affair)
	{
		return dal_bespeak.getListByAffairCode(affair);
	
	}
	
	
	/**
	 * 接受会议预订
	 * 
	 * @param affair
	 * @param syncList
	 * @return
	 */
	public static boolean acceptBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList,List<String> whoIdList) {
		// Stays false when affair is null, when its memo is already available (IsMemoAvailability
		// 1), or when any exception is thrown below; the exception is swallowed and not
		// propagated.
		boolean result = false;
		
		try
		{
			if (affair != null)
			{
				// whoIdList must be non-null here: the memo owner and the affair owner are both
				// recorded before any write.
				whoIdList.add(affair.getMemoUserID());
				whoIdList.add(affair.getUserID());
				
				// A second call on a memo already marked 1 changes no records and returns false,
				// though the two user IDs above are still added.
				if (affair.getIsMemoAvailability() != 1)
				{
					affair.setIsMemoAvailability(1);
					// BzAffair.updateAffairMemo receives the same syncList, so the memo change and
					// the bespeak change below are queued in one list, memo first.
					BzAffair.updateAffairMemo(affair,syncList);
					// Affairs matching type 13 go to the meeting table (sync table code 5); all
					// others go to the ordinary table (code 4).
					if(BzAffair.checkIsType(affair.getTypeCode(), 13))
					{
						// Writes state 1 for the memo user's record; a -1 result from the update
						// suppresses the sync entry below.
						int code = changeMeetingBespeatState(affair, true);
						
						// The row is looked up again for the logged-in user's code to get its auto
						// code, which becomes the sync key; if no row is found, no entry is
						// queued.
						EnAffairMeetingBespeak  bespeak = dal_bespeak.getMeetingBespeak(affair, ErpUserConfig.getInstance().getUserCode());
						
						if(code != -1 && bespeak != null)
						{
							if (syncList != null)
							{
								EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
								en.setlTableNameCode(5);
								en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
								en.setlType(2);
							
								syncList.add(en);
							}
						}
					}else{
						// Mirrors the meeting path above for the ordinary table, queuing under
						// table code 4.
						int code = changeBespeatState(affair, true);
						
						EnAffairBespeak  bespeak = dal_bespeak.getBespeak(affair, ErpUserConfig.getInstance().getUserCode());
						
						if(code != -1 && bespeak != null)
						{
							if (syncList != null)
							{
								EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
								en.setlTableNameCode(4);
								en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
								en.setlType(2);
							
								syncList.add(en);
							}
						}
					}
					
					// Set even when the state update returned -1; only an exception or the guard
					// above yields false.
					result = true;
				}
			}
			
		}catch(Exception e){
			result = false;
		}
		
		return result;		
	}
	
	/**
	 * 拒绝会议预定
	 * 
	 * @param affair
	 * @param syncList
	 * @return
	 */
	public static boolean denyBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList,List<String> whoIdList) {
		// Has no try/catch, so exceptions from the memo delete or the state change reach the
		// caller, and there is no availability guard, so every non-null affair is processed.
		boolean result = false;
		
		if (affair != null)
		{
			whoIdList.add(affair.getMemoUserID());
			whoIdList.add(affair.getUserID());
			
			// The memo is deleted, with its own sync entries queued by BzAffair, before the
			// bespeak is set to state 2.
			BzAffair.deleteAffairMemoByAffairMemoCode(affair,syncList);
			
			if(BzAffair.checkIsType(affair.getTypeCode(), 13))
			{
				int code = changeMeetingBespeatState(affair, false);
				
				EnAffairMeetingBespeak bespeak = dal_bespeak.getMeetingBespeak(affair, ErpUserConfig.getInstance().getUserCode());
				
				if(code != -1 && bespeak != null)
				{
					if (syncList != null)
					{
						EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
						en.setlTableNameCode(5);
						en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
						en.setlType(2);
					
						syncList.add(en);
					}
				}
			}else{
				int code = changeBespeatState(affair, false);
				
				EnAffairBespeak bespeak = dal_bespeak.getBespeak(affair, ErpUserConfig.getInstance().getUserCode());
				
				if(code != -1 && bespeak != null)
				{
					if (syncList != null)
					{
						EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
						en.setlTableNameCode(4);
						en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
						en.setlType(2);
					
						syncList.add(en);
					}
				}
			}
			
			// true for any non-null affair, whether or not the state update succeeded.
			result = true;
		}
		
		return result;		
	}
	
	/**
	 * 重置会议预订(全部未处理状态)
	 * @param affair
	 * @param syncList
	 * @return
	 */
	public static boolean resetBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList,List<String> whoIdList)
	{
		// Returns true whenever the data layer gives a list, including an empty one; false only
		// when it gives null.
		boolean result = false;
		
		List<EnAffairBespeak> bespeakList = getListByAffairCode(affair);
		
		if (bespeakList != null)
		{
			for (int i = 0; i < bespeakList.size(); i++)
			{
				EnAffairBespeak bespeak = bespeakList.get(i);
				// Records in state 2, the state denyBespeak writes, keep it; every other record
				// goes back to 0.
				if (bespeak.getBespeakState() != 2)
				{
					bespeak.setBespeakState(0);
					
					// Records whose recipient and initiator are the same user, such as those from
					// builtBespeak, change only in memory and are not persisted, queued or
					// reported; getInceptUserID must be non-null.
					if (!bespeak.getInceptUserID().equals(bespeak.getInitiateUserID()))
					{
						if (updateState(bespeak) != -1 && syncList != null)
						{
	                      
							EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
							en.setlTableNameCode(4);
							en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
							en.setlType(2);
					
							syncList.add(en);
						}
						
						// whoIdList may be null here; both users are added even when the update
						// returned -1.
						if (whoIdList != null)
						{
							whoIdList.add(bespeak.getInceptUserID());
							whoIdList.add(bespeak.getInitiateUserID());
						}
						
					}
				}
			}
			
			result = true;
		}
		
		return result;
	}
	
	
   /**
    * 重置会议预定
    * @param affair
    * @param syncList
    * @return
    */
	public static boolean resetMeetingBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList,List<String> whoIdList)
	{
		boolean result = false;
		
		// Same steps as resetBespeak but for meeting records under table code 5, fetched by
		// affair.getAffairCode(), so affair must be non-null.
		List<EnAffairMeetingBespeak> bespeakList = dal_bespeak.getMeetingListByAffairCode(affair.getAffairCode());
		if (bespeakList != null)
		{
			for (int i = 0; i < bespeakList.size(); i++)
			{
				EnAffairMeetingBespeak bespeak = bespeakList.get(i);
				if (bespeak.getBespeakState() != 2)
				{
					bespeak.setBespeakState(0);
					
					if (!bespeak.getInceptUserID().equals(bespeak.getInitiateUserID()))
					{
						if (updateState(bespeak) != -1 && syncList != null)
						{
							EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
							en.setlTableNameCode(5);
							en.setsTableCode(String.valueOf(bespeak.getAutoCode()));
							en.setlType(2);
					
							syncList.add(en);
						}
						
						if (whoIdList != null)
						{
							whoIdList.add(bespeak.getInceptUserID());
							whoIdList.add(bespeak.getInitiateUserID());
						}
						
					}
				}
			}
			
			result = true;
		}
		return result;
	}
	
	/**
	 * Upsert of an ordinary record. A non-zero auto code from getBespeakAutoCode means the row
	 * exists, so its state is updated and queued as type 2; otherwise a row is inserted and queued
	 * as type 1 with the new code. Returns the auto code, or 0 when bespeak is null or the insert
	 * returned 0, and in that case nothing is queued. Example: an existing row with auto code 57
	 * gives an update, an entry ("57", table 4, type 2), and the result 57.
	 */
	public static int addBespeak(EnAffairBespeak bespeak,List<EnMobileSyncClientSlave> syncList)
	{
		int result = 0;
		
		if (bespeak != null)
		{
			int auto = dal_bespeak.getBespeakAutoCode(bespeak);
			
			int syncType;
			if (auto == 0)
			{
			    auto = dal_bespeak.add(bespeak);
				syncType = 1;				
			}
			else 
			{			
				dal_bespeak.updateState(bespeak);
				syncType = 2;
			}
			
			if (auto != 0 && syncList != null)
			{
				EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
				en.setlTableNameCode(4);
				en.setsTableCode(String.valueOf(auto));
				en.setlType(syncType);
			
				syncList.add(en);
			}
			
			result = auto;
		}
		
		return result;
	}
	
	/**
	 * Meeting-record twin of the method above, queuing under table code 5.
	 */
	public static int addBespeak(EnAffairMeetingBespeak bespeak,List<EnMobileSyncClientSlave> syncList)
	{
		int result = 0;
		
		if (bespeak != null)
		{
			int auto = dal_bespeak.getBespeakAutoCode(bespeak);
			
			int syncType;
			if (auto == 0)
			{
			    auto = dal_bespeak.add(bespeak);
				syncType = 1;				
			}
			else 
			{			
				dal_bespeak.updateState(bespeak);
				syncType = 2;
			}
			
			if (auto != 0 && syncList != null)
			{
				EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
				en.setlTableNameCode(5);
				en.setsTableCode(String.valueOf(auto));
				en.setlType(syncType);
			
				syncList.add(en);
			}
			
			result = auto;
		}
		
		return result;
	}
	
	/**
	 * Builds an unsaved record in state 0 in which the affair owner is both initiator and
	 * recipient; the reset methods do not persist such self-addressed records.
	 */
	public static EnAffairBespeak builtBespeak(EnComplexAffair affairInfo)
	{
		EnAffairBespeak bespeak = new EnAffairBespeak();
		EnAffair affair = affairInfo.getAffair();
		
		bespeak.setAffairCode(affair.getAffairCode());
		bespeak.setInitiateUserID(affair.getUserID());
		bespeak.setInceptUserID(affair.getUserID());
		bespeak.setBespeakState(0);
		
		return bespeak;
	}
	
	/**
	 * Meeting-record counterpart of builtBespeak, with the same self-addressed users and state 0.
	 */
	public static EnAffairMeetingBespeak builtMeetingBespeak(EnComplexAffair affairInfo)
	{
		EnAffairMeetingBespeak meetbespeak = new EnAffairMeetingBespeak();
		EnAffair affair = affairInfo.getAffair();
		
		meetbespeak.setAffairCode(affair.getAffairCode());
		meetbespeak.setInitiateUserID(affair.getUserID());
		meetbespeak.setInceptUserID(affair.getUserID());
		meetbespeak.setBespeakState(0);
		
		return meetbespeak;
	}
	
	
	/**
	 * Builds a partial record keyed by affair code and memo user, with state 1 for true and 2 for
	 * false, and returns the data layer's update result; callers treat -1 as failure.
	 */
	private static int changeBespeatState(EnAffair affair,boolean state)
	{
		EnAffairBespeak respeak = new EnAffairBespeak();		
		
		int i;
		if (state)
		{
			i = 1;
		}
		else
		{
			i = 2;
		}
		
		respeak.setInceptUserID(affair.getMemoUserID());
		respeak.setAffairCode(affair.getAffairCode());
		respeak.setBespeakState(i);
		
		return  updateState(respeak);
				
	}
	
	/**
	 * Same mapping, true to 1 and false to 2, for the meeting table.
	 */
	private static int changeMeetingBespeatState(EnAffair affair,boolean state)
	{
		EnAffairMeetingBespeak respeak = new EnAffairMeetingBespeak();		
		
		int i;
		if (state)
		{
			i = 1;
		}
		else
		{
			i = 2;
		}
		
		respeak.setInceptUserID(affair.getMemoUserID());
		respeak.setAffairCode(affair.getAffairCode());
		respeak.setBespeakState(i);
		
		return  updateState(respeak);
				
	}
	
	public static int updateState(EnAffairBespeak bespeak)
	{
		return dal_bespeak.updateState(bespeak);
	}
	
	public static int updateState(EnAffairMeetingBespeak bespeak)
	{
		return dal_bespeak.updateState(bespeak);
	}
	
	/**
	 * Queues one type-3 entry under table code 4 for each auto code the delete returns; a null
	 * array queues nothing.
	 */
	public static void deleteByAffairCode(EnAffair affair,List<EnMobileSyncClientSlave> syncList)
	{
		int[] result = dal_bespeak.deleteByAffairCode(affair);
		
		if (result != null && syncList != null)
		{
			for (int i = 0; i < result.length; i++)
			{
				EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
				en.setlTableNameCode(4);
				en.setsTableCode(String.valueOf(result[i]));
				en.setlType(3);
			
				syncList.add(en);
			}
		}
	}
	
	/**
	 * A return of 0 queues nothing; any other value becomes the key of a type-3 entry under table
	 * code 4.
	 */
	public static void deleteBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList)
	{
		int result = dal_bespeak.delete(affair);
		
		
		if (result != 0 && syncList != null)
		{
			EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
			en.setlTableNameCode(4);
			en.setsTableCode(String.valueOf(result));
			en.setlType(3);
		
			syncList.add(en);
		}
	}
	
	/**
	 * Same as deleteBespeak but queues under table code 5.
	 */
	public static void deleteMeetingBespeak(EnAffair affair,List<EnMobileSyncClientSlave> syncList)
	{
		int result = dal_bespeak.deleteMeetingBespeak(affair);
		
		
		if (result != 0 && syncList != null)
		{
			EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
			en.setlTableNameCode(5);
			en.setsTableCode(String.valueOf(result));
			en.setlType(3);
		
			syncList.add(en);
		}
	}
	
	/**
	 * Loads the affair by code. Types 5 or 6 get the ordinary records, and types 12 or 13 get the
	 * meeting records converted to EnAffairBespeak. For any other type setBespeakList is never
	 * called. Data-layer exceptions propagate.
	 */
	public static EnAffairDetail getBespeakAffair(int code) throws Exception
	{
		EnAffairDetail affairDetail = new EnAffairDetail();
		affairDetail.setAffair(new DaAffair().getAffair(code));
		
		
		if (BzAffair.checkIsType(affairDetail.getAffair().getTypeCode(), 6) || BzAffair.checkIsType(affairDetail.getAffair().getTypeCode(), 5))
		{
			List<EnAffairBespeak> bespeakList = new ArrayList<EnAffairBespeak>();
			bespeakList = dal_bespeak.getListByAffairCode(code);
			affairDetail.setBespeakList(bespeakList);
		}
		
		else if (BzAffair.checkIsType(affairDetail.getAffair().getTypeCode(), 12) || BzAffair.checkIsType(affairDetail.getAffair().getTypeCode(), 13))
		{
			List<EnAffairMeetingBespeak> meetingBespeakList = new ArrayList<EnAffairMeetingBespeak>();
			meetingBespeakList = dal_bespeak.getMeetingListByAffairCode(code);
			
			List<EnAffairBespeak> bespeakList = new ArrayList<EnAffairBespeak>();
			
			for (int i = 0; i < meetingBespeakList.size(); i++)
			{
				EnAffairBespeak enAffairBespeak = new EnAffairBespeak();
				enAffairBespeak = BzAffairBespeak.covertMeetingBespeakToSpeak(meetingBespeakList.get(i));
				bespeakList.add(enAffairBespeak);
			}
			
			affairDetail.setBespeakList(bespeakList);
		}
		
		return affairDetail;
	}
	
	/**
	 * Copies add time, affair code, state and both user IDs; the auto code is not copied, so the
	 * result cannot serve as a sync key.
	 */
	public static EnAffairBespeak covertMeetingBespeakToSpeak(EnAffairMeetingBespeak meetingBespeak)
	{
		EnAffairBespeak enAffairBespeak = new EnAffairBespeak();
		
		enAffairBespeak.setAddTime(meetingBespeak.getAddTime());
		enAffairBespeak.setAffairCode(meetingBespeak.getAffairCode());
		enAffairBespeak.setBespeakState(meetingBespeak.getBespeakState());
		enAffairBespeak.setInceptUserID(meetingBespeak.getInceptUserID());
		enAffairBespeak.setInitiateUserID(meetingBespeak.getInitiateUserID());
		
		return enAffairBespeak;
		
	}
	
	/**
	 * 获取对应事务预定信息
	 * 
	 * @param userID
	 * @param affairCode
	 * @return
	 */
	public static EnAffairDetail getAffairBespeakByUserIDAndAffairCode(String userID,String affairCode)
	{
		// Stays null if the request or the parsing throws; the stack trace is printed and the
		// exception is not rethrown.
		EnAffairDetail result = null;
		
		try
		{
			// The URL is resolved by SysContext under the name "getAffairDetail", and the query
			// carries userID and affairCode.
			String serverURL = SysContext.getServerURL("getAffairDetail");
			HttpParams params = new HttpParams().add(
					"userID", userID);
			params.add("affairCode", affairCode);
			
            result = BizJSONRequest.sendForEntity(serverURL,params, EnAffairDetail.class);					
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		
		
		return result;
	}

}
