/*
 * Refreshes base project data at most once a week on NDApp's thread pool. An AtomicBoolean keeps
 * two imports from running at once, and the time of the last successful import is stored through
 * BzUserKeyPairConfig. Work codes are turned into user ids by first reading the "WordIdAndId"
 * SharedPreferences and, for codes not found there, asking BzPeople and caching the reply. The
 * remaining methods are thin pass-throughs to the local config and project stores.
 */
package nd.erp.android.bz;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.app.NDApp;
import nd.erp.android.da.DaBaseData;
import nd.erp.android.da.DaOftenProject;
import nd.erp.android.da.DaProject;
import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnProject;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.EnWorkIdAndIdsGet;
import nd.erp.sdk.ErpUserConfig;

/**
 * BzSysFrame.java
 *
 * 公共业务类：返回一些常用的业务数据，如：系统配置，当前用户，项目查询等。
 */
public class BzSysFrame {
	private static final String SYNC_BASE_DATA_KEY = "syncBaseDate";
	/**
	 * The sync timestamp is always stored under this fixed user id, so it does not depend on who
	 * is logged in.
	 */
	private static final String SYNC_FAKE_USER_ID = "100";
	/**
	 * True while importBaseDataIfNeed is running; it is reset in its finally block.
	 */
	private static final AtomicBoolean sSyncing = new AtomicBoolean(false);

	public static void asyncImportBaseDataIfNeed() {
		// Returns at once; the check and the import run on NDApp's shared pool.
		NDApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// 防止在登录前执行
				if (0 != ErpUserConfig.getInstance().getUcId()) {
					importBaseDataIfNeed();
				}
			}
		});
	}

	private static boolean importBaseDataIfNeed() {
		// 防止并发重入
		if (sSyncing.getAndSet(true)) {
			// getAndSet returns the old value, so true means another import is already running and
			// this call gives up without waiting.
			return false;
		}
		try {
			// 还不需要同步时，直接返回
			if (!needSyncBaseData()) {
				return false;
			}

			boolean success = importBaseData();
			// The timestamp is written only on success, so a failed import is retried on the next
			// call.
			if (success) {
				BzUserKeyPairConfig.setUserKeyPairConfig(SYNC_FAKE_USER_ID, SYNC_BASE_DATA_KEY, new Date());
			}

			return success;
		} catch (Exception ignore) {
			ignore.printStackTrace();
		} finally {
			// 这里需要恢复
			sSyncing.set(false);
		}
		// Reached only when the check or the import threw.
		return false;
	}

	private static boolean needSyncBaseData() {

		// 每周同步
		long oneWeekAgo = 0;
		// 获取一周前
		Calendar c = Calendar.getInstance();
		// Calendar rolls across month ends, e.g. March 3 minus 7 days gives February 24.
		c.add(Calendar.DAY_OF_MONTH, -7);
		Date weekAgoDate = c.getTime();

		// The default is the epoch (0 ms), so on a device that has never synced, before() is true
		// and an import runs.
		Date syncDate = BzUserKeyPairConfig.getUserKeyPairConfig(SYNC_FAKE_USER_ID, SYNC_BASE_DATA_KEY, new Date(oneWeekAgo));

		// 上次同步到一周前，则需要同步
		return syncDate.before(weekAgoDate);
	}

	private static boolean importBaseData() {
		DaBaseData dal = new DaBaseData();

		List<EnProject> projectList = dal.getErpProjectData();
		// Success is exactly the result of importErpProjectData for the list getErpProjectData
		// returned.
		return dal.importErpProjectData(projectList);
	}

	/**
	 * 取得当前登陆用户的个人配置。
	 *
	 * @return EnUserConfig
	 */
	public static EnUserConfig getUserConfig() {
		DaUserConfig dal = new DaUserConfig();
		return dal.getUserConfig(ErpUserConfig.getInstance().getUserCode());
	}

	/**
	 * 输入查询字符串，进行模糊查询。 返回值为项目编号和项目名称
	 *
	 * @param inputString
	 * @return List<Map <Key, Value>>
	 */
	public static List<Map<String, String>> getProject(String inputString)

	{
		DaProject dal = new DaProject();
		return dal.getList(inputString);
	}

	/**
	 * 根据当前登陆用户获取，其常用项目. 其中包括不保存流水号的类型的项目类型列表
	 *
	 * @return List<Map <Key, Value>>
	 */
	public static List<Map<String, String>> getOftenProject() {
		DaOftenProject dal = new DaOftenProject();
		return dal.getOftenProject(ErpUserConfig.getInstance().getUserCode());
	}

	/**
	 * 判断是否都流水
	 *
	 * @return True:false
	 */
	public static String getIsNeedXm() {
		DaOftenProject dal = new DaOftenProject();
		return dal.getIsNeedXm();
	}


	public static long getUcIdByWorkId(String workId)
	{
		// getUcId gives -1 for an unknown code; any value <= 0 triggers a single-code server
		// lookup whose first returned pair is used and cached.
		long uid = getUcId(workId);
		if (uid<=0)
		{
			EnWorkIdAndIdsGet entity = BzPeople.getUcIdByWorkId(Collections.singletonList(workId));
			if (entity!=null && entity.getWorkIdAndUid()!=null && entity.getWorkIdAndUid().size()>0)
			{
				EnWorkIdAndIdsGet.WordIdAndId id = entity.getWorkIdAndUid().get(0);
				uid = id.getUid();
				setUcId(id);
			}
		}
		return uid;
	}

	/**
	 * If even one code is missing from the cache, all codes are sent to the server in one request;
	 * results keep input order, and codes the server did not return come back as -1, e.g.
	 * ["a","b"] with "b" unknown gives [uidA, -1].
	 */
	public static List<Long> getUcIdByWorkId(List<String> workIds)
	{
		List<Long> result = new ArrayList<Long>();
		boolean exist = true;
		for(String s : workIds)
		{
			long uid = getUcId(s);
			if (uid<=0)
			{
				exist = false;
				break;
			}
		}

		if (!exist)
		{
			EnWorkIdAndIdsGet entity = BzPeople.getUcIdByWorkId(workIds);
			if (entity!=null && entity.getWorkIdAndUid()!=null && entity.getWorkIdAndUid().size()>0)
			{
				for(EnWorkIdAndIdsGet.WordIdAndId id : entity.getWorkIdAndUid())
				{
					setUcId(id);
				}
			}
		}

		for(String s : workIds)
		{
			result.add(getUcId(s));
		}

		return result;
	}

	private static void setUcId(EnWorkIdAndIdsGet.WordIdAndId id)
	{
		SharedPreferences wordIdAndId = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId", Context.MODE_PRIVATE);
		// apply() writes to disk later, but the in-memory preferences change at once, so getUcId
		// sees the id straight away.
		wordIdAndId.edit().putLong(id.getsPersonCode(), id.getUid()).apply();
	}

	private static long getUcId(String workId)
	{
		SharedPreferences wordIdAndId = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId", Context.MODE_PRIVATE);
		// Keyed by person code; -1 marks a code that has never been cached.
		return wordIdAndId.getLong(workId, -1);
	}
}
