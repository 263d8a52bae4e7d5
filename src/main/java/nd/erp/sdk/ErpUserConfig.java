/*
 * Holds the logged-in user's UC identity, organization, department and ERP extension data as one
 * process-wide instance. notifyLogin reads the current user from UCManager, then initialExtendInfo
 * fills the UC department fields off the main thread. When the ERP department code is still
 * missing, it also submits UpdateUserExInfo to the app thread pool, and that task writes its
 * results back through updateDepartmentInfo and updateUserExInfo. The UC getters reload through
 * checkUserConfig. The user and ERP department getters first use any non-null value from an
 * IUserConfigEx. notifyLogout resets the stored fields.
 */
package nd.erp.sdk;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import nd.erp.android.app.NDApp;

/**
 * 用户配置信息管理
 */
public class ErpUserConfig
{
	// 用户配置接口
	public interface IUserConfigEx
	{
		// 用户Code
		String getUserCode();
		// 用户名
		String getUserName();
		// 部门Code
		String getDepartmentCode();
		// 部门名
		String getDepartmentName();
	};
	
	// ucId
	private long mUcId;
	// 用户code
	private String mUserCode = "";
	// 用户名
	private String mUserName = "";
	
	// uc 组织
	private long mUcOrganizationId;
	// uc 组织名
	private String mUcOrganizationName = "";
	// 部门
	private long mUcDepartmentId;
	// 部门名称
	private String mUcDepartmentName;
	
	// erp部门Code
	private String mErpDepartmentCode = "";
	// erp部门名
	private String mErpDepartmentName = "";
		
	// 扩展信息
	private HashMap<String, String> mUserExInfo = new HashMap<String, String>();
	
	// 实例
	private static ErpUserConfig sInstance;
	// 用户配置接口
	private IUserConfigEx mIUserConfigEx;
	
	// 并发控制
	private final AtomicBoolean mDoing = new AtomicBoolean(false);//未更新完成
	/**
	 * Elapsed-realtime milliseconds of the last UpdateUserExInfo submission; the same object is
	 * the lock that keeps the check and the update together in initialExtendInfo.
	 */
	private final AtomicLong mTimeStamp = new AtomicLong(0);
	
	/**
	 * Minimum gap in milliseconds between submissions: last submit at 10000 and a call at 11200
	 * gives 1200, which is not over 1500, so it is skipped; a call at 11600 submits again.
	 */
	private static final long TIME_INTERVAL = 1500;
	/**
	 * 构造函数 
	 */
	private ErpUserConfig()
	{
		;
	}
	
	/**
	 * 返回实例
	 * @return
	 */
	public static ErpUserConfig getInstance()
	{
		return getInstance(null);
	}
	
	/**
	 * 返回实例
	 * @param iUserConfigEx 用户配置接口
	 * @return
	 */
	public static ErpUserConfig getInstance(IUserConfigEx iUserConfigEx)
	{
		// Only the first creation takes place under the class lock; an interface passed later is
		// still applied below.
		if (null == sInstance)
		{
			synchronized (ErpUserConfig.class)
			{
				if (null == sInstance)
				{
					sInstance = new ErpUserConfig();
					sInstance.setIUserConfigEx(iUserConfigEx);
				}
			}
		}
		// A non-null argument replaces any earlier interface even on an existing instance; null
		// leaves the current one in place.
		if (null != iUserConfigEx)
		{
			sInstance.setIUserConfigEx(iUserConfigEx);
		}
		return sInstance;
	}
	
	/**
	 * 登录通知 线程安全
	 */
	public void notifyLoginSafe() { // 首先保证只有一个线程在去更新数据,然后分线程之间通过时间来约束,减少后台请求的发送
		boolean run = false;
		try {
			// Only the caller that flips the flag from false to true runs notifyLogin; other
			// concurrent callers return at once without waiting, so they may read fields that are
			// not filled yet.
			if (false == mDoing.getAndSet(true)){ // 设置标志位 以及如果标志位一直都为true,即线程已经执行,则直接退出
				run = true;
				notifyLogin();
			}
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so the fields keep their previous values and the
			// next getter call retries through checkUserConfig.
			Logger.d("ErpUserConfig", "notifyLoginSafe fail");
		}
		finally {
			// Clears the flag only if this caller set it, so a caller that skipped cannot release
			// a load still running elsewhere.
			if (run) {
				mDoing.set(false);//同步完毕
			}
		}
	}
	
	/**
	 * 登录通知 c-uc的处理
	 * @throws AccountException 
	 * @throws DaoException 
	 */
	public void notifyLogin() throws AccountException, DaoException { 
		User currentUser = UCManager.getInstance().getCurrentUser().getUser(); 
		mUcId = currentUser.getUid();
		Map<String, Object> mapExUserInfo = currentUser.getOrgExInfo();
		// Values come from the organization extension map; a missing key leaves these fields null.
		mUserCode = (String) mapExUserInfo.get("org_user_code");
		mUserName = (String) mapExUserInfo.get("real_name");
		Organization organization = currentUser.getOrganization();
		// Without an organization the previous values stay; an id of 0 keeps every UC getter
		// retrying.
		if (null != organization) {
			mUcOrganizationId = organization.getOrgId();
			mUcOrganizationName = organization.getOrgName();
		}
		
		initialExtendInfo(currentUser);
	}
	
	private void initialExtendInfo(final User user) throws DaoException {
		// On the main thread the work is reposted to a background thread and this returns, so the
		// department fields are filled some time after notifyLogin returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ThreadUtil.runBackground(new Runnable() {
				@Override
				public void run() {
					try {
						initialExtendInfo(user);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return;
		}
		
		OrgNode orgNode;
		orgNode = user.getOrgNode();
		if (null != orgNode) {
			mUcDepartmentId = orgNode.getNodeId();
			mUcDepartmentName = orgNode.getNodeName();
		}
		
		synchronized (mTimeStamp){
			long curTime = SystemClock.elapsedRealtime(); // 返回自设备重新启动以来经过的时间
			
			// Submits only when a user code is known, the ERP department code is still empty (null
			// after logout also counts), no IUserConfigEx is set, and the interval has passed.
			if (!TextUtils.isEmpty(mUserCode) && TextUtils.isEmpty(mErpDepartmentCode)
					&& null == mIUserConfigEx && curTime - mTimeStamp.get() > TIME_INTERVAL) {
				mTimeStamp.set(curTime);
				NDApp.threadPool.submit(new UpdateUserExInfo());
			}
		}
	}
	
	/**
	 * 登出通知
	 */
	public void notifyLogout()
	{
		mUcId = 0;
		mUserCode = "";
		mUserName = "";
		
		mUcOrganizationId = 0;
		mUcOrganizationName = "";
		
		mUcDepartmentId = 0;
		mUcDepartmentName = null;
		
		mErpDepartmentCode = null;
		mErpDepartmentName = null;
		
		mUserExInfo.clear();
	}
	
	// 数据检查
	private void checkUserConfig()
	{
		// A zero UC id or organization id means the data is not loaded, and each getter call then
		// runs notifyLoginSafe synchronously on the caller's thread.
		if ((0 == mUcId) || (0 == mUcOrganizationId))
		{
			notifyLoginSafe();
		}
	}
	
	/**
	 * 获取uc用户id
	 * @return
	 */
	public long getUcId()
	{
		checkUserConfig();
		return mUcId;
	}
	
	/**
	 * 获取uc部门Id
	 * @return
	 */
	public long getUcDepartmentId()
	{
		checkUserConfig();
		return mUcDepartmentId;
	}
	
	/**
	 * 获取uc部门名
	 * @return
	 */
	public String getUcDepartmentName()
	{
		checkUserConfig();
		return mUcDepartmentName;
	} 

	/**
	 * 获取uc组织名
	 * @return
	 */
	public String getUcOrganizationName()
	{
		checkUserConfig();
		return mUcOrganizationName;
	}
	
	/**
	 * 获取uc组织Id
	 * @return
	 */
	public long getUcOrganizationId()
	{
		checkUserConfig();
		return mUcOrganizationId;
	}
	
	/**
	 * 获取用户code
	 * @return
	 */
	public String getUserCode() 
	{
		String strCode;
		
		// A non-null value from the interface wins; null falls through to the stored field.
		if (null != mIUserConfigEx)
		{
			strCode = mIUserConfigEx.getUserCode();
			if (null != strCode)
			{
				return strCode;
			}
		}
		
		checkUserConfig();
		return mUserCode;
	}

	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName() 
	{
		String strName;
		
		if (null != mIUserConfigEx)
		{
			strName = mIUserConfigEx.getUserName();
			if (null != strName)
			{
				return strName;
			}
		}
		
		checkUserConfig();
		return mUserName;
	}

	/**
	 * 获取erp部门code
	 * @return
	 */
	public String getErpDepartmentCode() 
	{
		String strCode;
		
		if (null != mIUserConfigEx)
		{
			strCode = mIUserConfigEx.getDepartmentCode();
			if (null != strCode)
			{
				return strCode;
			}
		}
		
		// Unlike the UC getters, this one does not reload, so the value stays empty until
		// UpdateUserExInfo finishes.
		return mErpDepartmentCode;
	}

	/**
	 * 获取erp部门名
	 * @return
	 */
	public String getErpDepartmentName() 
	{
		String strName;
		
		if (null != mIUserConfigEx)
		{
			strName = mIUserConfigEx.getDepartmentName();
			if (null != strName)
			{
				return strName;
			}
		}
		
		return mErpDepartmentName;
	}
	
	/**
	 * 更新部门信息
	 * @param strCode
	 * @param strName
	 */
	public void updateDepartmentInfo(String strCode, String strName)
	{
		// Empty or null arguments keep the current value, so a partial response does not erase it.
		if (!TextUtils.isEmpty(strCode)) {
			mErpDepartmentCode = strCode;
		}
		
		if (!TextUtils.isEmpty(strName)) {
			mErpDepartmentName = strName;
		}
	}
	
	/**
	 * 更新用户扩展信息
	 * @param exInfo
	 */
	public void updateUserExInfo(Map<String, String> exInfo)
	{
		// Merges the entries: matching keys are overwritten and older keys remain until
		// notifyLogout clears the map.
		if (exInfo != null){
			mUserExInfo.putAll(exInfo);
		}
	}
	
	/**
	 * 获取用户扩展信息
	 * @return
	 */
	public Map<String, String> getUserExInfo(){
		// Returns the live map, so changes made by a caller or a later update show through it.
		return mUserExInfo;
	}
	
	/**
	 * 获取用户扩展信息
	 * @param key Key
	 * @return Value
	 */
	public String getUserExInfo(String key){
		return mUserExInfo.get(key);
	}
	
	/**
	 * 设置用户配置接口
	 * @param iUserConfigEx 用户配置接口
	 */
	public void setIUserConfigEx(IUserConfigEx iUserConfigEx){
		mIUserConfigEx = iUserConfigEx;
	}
}
