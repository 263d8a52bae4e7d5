/*
 * Tracks whether the current user is muted in each group. Ban and unban events first pass a
 * per-group, per-list-type message-id filter. They are then written to or removed from GroupBanned
 * database rows and broadcast to observers on the main thread. getSelfBanned reads the database if
 * that group was fetched from the network in the last 30 minutes. Otherwise it queries the server,
 * works out the mute state from the list type and membership, and stores it. Disconnecting,
 * removing a group and clear() all reset the in-memory caches.
 */
package com.nd.sdp.im.group.banned.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.sdk.bean.GroupMemberBannedInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;
import nd.sdp.android.im.sdk.util.SdkRxUtil;

import rx.functions.Action0;

public class GroupBannedManager {
	/**
	 * Eager singleton: the constructor registers with _IMManager.instance and MyGroups once, when
	 * this class is initialized.
	 */
	private static final GroupBannedManager sInstance = new GroupBannedManager();

	/**
	 * CopyOnWriteArrayList lets the main-thread dispatch loops iterate while observers are added
	 * or removed, without throwing ConcurrentModificationException.
	 */
	private final List<IGroupBannedChangeObserver> mGroupBannedChangeObservers = new CopyOnWriteArrayList<>();

	/**
	 * Maps gid to the time in milliseconds of the last network fetch. A missing gid counts as 0,
	 * which forces a fetch.
	 */
	private final Map<Long, Long> mAlReadyGetFromNet = new ConcurrentHashMap<>();
	/**
	 * Maps gid to the highest whitelist message id accepted so far; the blacklist map below works
	 * the same way.
	 */
	private final Map<Long, Long> mUpdateBanMsgIdMapWL = new ConcurrentHashMap<>();
	private final Map<Long, Long> mUpdateBanMsgIdMapBL = new ConcurrentHashMap<>();

	public static GroupBannedManager getInstance() {
		return sInstance;
	}

	/**
	 * The cached fetch time is dropped at once, while the database delete is handed to
	 * SdkRxUtil.startAction.
	 */
	private final IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {
		@Override
		public void onRemoveGroup(final long gid) {
			// 删除本地内存 数据
			mAlReadyGetFromNet.remove(gid);

			SdkRxUtil.startAction(new Action0() {
				@Override
				public void call() {
					// 删除数据库中 的被禁信息
					doDeleteSelfBanned(gid);
				}
			});
		}
	};

	private GroupBannedManager() {
		IIMObserver mIIMObserver = new IMObserverAdapter() {
			@Override
			public void onIMConnectionStatusChanged(IMConnectionStatus status) {
				// Clearing every fetch time makes the next getSelfBanned call for any group go to
				// the network.
				if (status == IMConnectionStatus.DISCONNECT) {
					// recheck
					mAlReadyGetFromNet.clear();
				}
			}
		};

		_IMManager.instance.addIMObserver(mIIMObserver);
		MyGroups.getInstance().addGroupChangedObserver(mGroupChangedObserver);
	}

	public void addGroupBannedChangedObserver(IGroupBannedChangeObserver observer) {
		// The contains check stops an observer that is added twice from being notified twice per
		// event.
		if (!mGroupBannedChangeObservers.contains(observer)) {
			mGroupBannedChangeObservers.add(observer);
		}
	}

	public void removeGroupBannedChangedObserver(IGroupBannedChangeObserver observer) {
		mGroupBannedChangeObservers.remove(observer);
	}

	/**
	 * 保存被禁言实体
	 *
	 * @param msgId
	 * @param gid
	 * @param type
	 * @param expireTime
	 */
	public void saveSelfBanned(final long msgId, final long gid, final BannedType type, final long expireTime) {
		// A stale whitelist or blacklist event returns here, with no database write and no
		// notification.
		if (!isNeedDeal(gid, msgId, type)) {
			return;
		}

		GroupBanned groupBanned = new GroupBanned(gid, expireTime, type);
		try {
			// A failed save is only printed, and observers are still notified afterwards.
			ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(groupBanned);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SdkRxUtil.startActionOnMainThread(new Action0() {
			@Override
			public void call() {
				for (IGroupBannedChangeObserver listener : mGroupBannedChangeObservers) {
					listener.onSelfBanned(gid, type, expireTime);
				}
			}
		});
	}

	/**
	 * 我自己(当前登录用户)的所属群的角色是否允许被禁言
	 *
	 * @param gid 群ID
	 * @return
	 */
	public boolean isMyRoleInfoAllowBanned(long gid) {
		// Returns true only when the role list is non-empty, the group exists locally, and some
		// role id equals the group's role id. In that case it returns that role's allow flag.
		List<RoleInfo> roleInfos = GroupRoleManager.INSTANCE.getGroupRoles(IMSDKGlobalVariable.getContext(), gid + "");
		if (roleInfos == null || roleInfos.isEmpty()) {
			return false;
		}

		Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
		if (group == null) {
			return false;
		}
		for (RoleInfo info : roleInfos) {
			if (info.getId() == group.getRoleID()) {
				return info.isAllowBannedSpeak();
			}
		}

		return false;
	}

	/**
	 * 判断被禁名单中是否包含当前用户的UID
	 *
	 * @param uris 被禁名单的UID
	 * @return
	 */
	private boolean uriContainCurUri(List<String> uris) {
		// A null or empty list is false; otherwise the current URI must match an entry exactly.
		if (uris == null || uris.isEmpty()) {
			return false;
		}

		String curUri = IMSDKGlobalVariable.getCurrentUri();
		return uris.contains(curUri);
	}

	private void doDeleteSelfBanned(long gid) {
		try {
			// Deletes every row with this gid; any failure is printed and swallowed.
			WhereBuilder builder = WhereBuilder.b("gid", "=", gid);
			ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupBanned.class, builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isNeedDealBL(long gid, long msgId) {
		long updateBanMsgId = 0;
		if (mUpdateBanMsgIdMapBL.containsKey(gid)) {
			updateBanMsgId = mUpdateBanMsgIdMapBL.get(gid);
		}
		// The comparison is strict, so an equal id passes. Example: with 100 stored, msgId 90 is
		// rejected, while 120 is accepted and becomes the stored value.
		if (updateBanMsgId > msgId) {
			return false;
		}
		mUpdateBanMsgIdMapBL.put(gid, msgId);
		return true;
	}

	/**
	 * 白名单和黑名单消息只处理不早于已处理消息的，其他类型总是处理
	 *
	 * @param gid
	 * @param msgId
	 * @param type
	 * @return
	 */
	private boolean isNeedDeal(long gid, long msgId, BannedType type) {
		// Whitelist and blacklist ids are tracked in separate maps, so one list's ids never block
		// the other's. Every other type bypasses both maps and always passes.
		return type == BannedType.WhiteList ? isNeedDealWL(gid, msgId) :
				(type != BannedType.BlackList || isNeedDealBL(gid, msgId));
	}

	private boolean isNeedDealWL(long gid, long msgId) {
		long updateBanMsgId = 0;
		if (mUpdateBanMsgIdMapWL.containsKey(gid)) {
			updateBanMsgId = mUpdateBanMsgIdMapWL.get(gid);
		}
		if (updateBanMsgId > msgId) {
			return false;
		}
		mUpdateBanMsgIdMapWL.put(gid, msgId);
		return true;
	}

	/**
	 * 删除被禁
	 *
	 * @param msgId
	 * @param type
	 * @param gid
	 */
	public void deleteSelfBanned(long msgId, BannedType type, final long gid) {
		// As in saveSelfBanned, this filter also records the accepted id before any work is done.
		if (!isNeedDeal(gid, msgId, type)) {
			return;
		}

		doDeleteSelfBanned(gid);

		SdkRxUtil.startActionOnMainThread(new Action0() {
			@Override
			public void call() {
				for (IGroupBannedChangeObserver listener : mGroupBannedChangeObservers) {
					listener.onSelfUnbanned(gid);
				}
			}
		});
	}

	/**
	 * 获取群聊被禁实体 ,注：从本地和网络中获取
	 *
	 * @param context
	 * @param gid
	 * @return
	 */
	public GroupBanned getSelfBanned(Context context, long gid) throws Exception {
		long lastRequestTime = 0;
		if (mAlReadyGetFromNet.containsKey(gid)) {
			lastRequestTime = mAlReadyGetFromNet.get(gid);
		}

		long forbitWordInterval = 30 * 60 * 1000; //缓存时长 30 分钟
		// Example: fetched at time T, a call at T+10 min reads the database, and a call at T+31
		// min goes to the network. After a reset the stored time is 0, so the next call always
		// fetches. The database read may return null when no row exists.
		if (System.currentTimeMillis() - lastRequestTime < forbitWordInterval) {
			return getSelfBannedDb(context, gid);
		}

		GroupBanned groupBanned = getSelfBannedNet(context, gid);

		// The fetch time is saved only while the connection is CONNECT or RECEIVING, so results
		// obtained offline are fetched again on the next call. If the network call throws, no time
		// is saved.
		if (_IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT
				|| _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.RECEIVING) {
			//sdk连接上的情况才加入缓存池
			mAlReadyGetFromNet.put(gid, System.currentTimeMillis());
		}

		return groupBanned;
	}

	/**
	 * 本地查询是否被禁
	 *
	 * @param context
	 * @param gid
	 * @return
	 */
	private GroupBanned getSelfBannedDb(Context context, long gid) throws Exception {
		// Returns null for a null context, without touching the database.
		if (context == null) {
			return null;
		}

		return ContactDbUtil.createDbUtil(context).findById(GroupBanned.class, gid);
	}

	/**
	 * 网络请求查询是否被禁
	 *
	 * @param context
	 * @param gid
	 * @return
	 */
	public GroupBanned getSelfBannedNet(Context context, long gid) throws Exception {
		String curUri = IMSDKGlobalVariable.getCurrentUri();
		if (TextUtils.isEmpty(curUri) || context == null) {
			return null;
		}
		GroupBanned groupBanned = null;
		// When the server returns no info, the method returns null and leaves any stored row
		// untouched.
		GroupBannedInfo groupBannedInfo = getGroupBannedInfo(gid);
		if (groupBannedInfo != null) {
			long expireTime = 0;
			// Blacklist: the user is muted only if their URI is listed. Any other type is treated
			// as a whitelist, where the user is muted unless listed. A muted result is stored with
			// expireTime -1, and the server's own expiry is not used. An unmuted result deletes
			// the row and returns null.
			if (groupBannedInfo.getType() == BannedType.BlackList) {
				//黑名单
				List<GroupMemberBannedInfo> groupMemberBannedInfos = groupBannedInfo.getGroupMemberBannedInfos();
				for (GroupMemberBannedInfo memberBannedInfo : groupMemberBannedInfos) {
					if (curUri.equals(memberBannedInfo.getUid())) {
						expireTime = -1;
						break;
					}
				}
				//不在黑名单中
				if (expireTime == 0) {
					doDeleteSelfBanned(gid);
					return null;
				}
			} else {
				//白名单，在名单中的用户不被禁言
				List<GroupMemberBannedInfo> groupMemberBannedInfos = groupBannedInfo.getGroupMemberBannedInfos();
				for (GroupMemberBannedInfo memberBannedInfo : groupMemberBannedInfos) {
					if (curUri.equals(memberBannedInfo.getUid())) {
						doDeleteSelfBanned(gid);
						return null;
					}
				}
				expireTime = -1;
			}

			groupBanned = new GroupBanned(gid, expireTime, groupBannedInfo.getType());
			// Unlike saveSelfBanned, a failure to save here is thrown to the caller.
			ContactDbUtil.createDbUtil(context).saveOrUpdate(groupBanned);
		}

		return groupBanned;
	}


	/**
	 * 获取群被禁名单 API层面接口
	 *
	 * @param gid 群ID
	 * @return
	 */
	public GroupBannedInfo getGroupBannedInfo(long gid) throws Exception {
		return GroupBannedDaoManager.getGroupBannedInfo(gid);
	}

	/**
	 * 群禁言     API层面接口
	 *
	 * @param list       禁言名单
	 * @param gid        群ID
	 * @param type       接口类型(黑名单 or 白名单)
	 * @param expireTime 到期时间
	 */
	public void setGroupBanned(BannedType type, long gid, List<String> list, long expireTime) throws Exception {
		GroupBannedDaoManager.setGroupBanned(type.getValue(), gid, list, expireTime);
	}

	/**
	 * 解除群禁言 API层面接口
	 *
	 * @param list 解禁名单
	 * @param gid  群ID
	 */
	public void setUnGroupBanned(BannedType bannedType, long gid, List<String> list) throws Exception {
		GroupBannedDaoManager.setGroupUnbanned(bannedType,gid, list);
	}

	/**
	 * After this, the next getSelfBanned call fetches from the network and both message-id filters
	 * start again from 0.
	 */
	public void clear() {
		mAlReadyGetFromNet.clear();
		mUpdateBanMsgIdMapBL.clear();
		mUpdateBanMsgIdMapWL.clear();
	}
}
