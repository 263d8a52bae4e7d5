/*
 * Asks the server for the user ids that belong to work codes; checkInSameDept does no lookup and
 * always returns true.
 */
package nd.erp.android.bz;

import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnWorkIdAndIdsGet;

/**
 * BzPeople.java
 *
 * 人员业务类
 */
@Deprecated
public class BzPeople
{
	/**
	 * 判断某人是否与当前用户在同一部门（已废弃，始终返回true）
	 * @param userId
	 * @return
	 */
	@Deprecated
	public static boolean checkInSameDept(String userId,String userCode) {
		return true;
	}

	/**
	 *
	 * @param personCodes ['xet1','xet2']
	 * @return
	 */
	public static EnWorkIdAndIdsGet getUcIdByWorkId(List<String> personCodes) {
		EnWorkIdAndIdsGet getUid = null;
		String url = SysContext.getServerURL("ToDoList") +"GetPersons";

		try {
			// Any failure of the request is printed and swallowed, so callers get null.
			getUid = BizJSONRequest.sendForEntity(url, null, personCodes, EnWorkIdAndIdsGet.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getUid;

	}
}
