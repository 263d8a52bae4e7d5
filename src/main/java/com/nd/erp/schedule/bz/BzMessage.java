/*
 * Thin static layer over one shared DaMessage for the reminder timeline: adding messages, marking
 * one read by its autocode, and reading the unread count, unread and read lists, the latest
 * message and an unread cursor. Only addMessage adds logic of its own, writing only when a user is
 * logged in.
 */
package com.nd.erp.schedule.bz;

import android.database.Cursor;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.da.DaMessage;
import com.nd.erp.schedule.entity.EnMessage;

import java.util.List;

public class BzMessage {
	private static DaMessage dal_Message = new DaMessage();

	/**
	 * 添加消息提醒，当前用户为空时不添加
	 * 
	 * @param message
	 * @return true or false
	 */
	public static boolean addMessage(EnMessage message) {
		boolean isPass = false;
		// A null or blank current user code skips the insert and returns false.
		if (ErpUserConfig.getInstance().getUserCode() != null
				&& !ErpUserConfig.getInstance().getUserCode().trim().equals("")) {
			isPass = dal_Message.addMessage(message);
		}
		return isPass;
	}

	/**
	 * 某条记录的已读状态更改
	 */
	public static boolean updateMessageByIsRead(int autocode, int isRead) {
		return dal_Message.updateMessageByIsRead(autocode, isRead);
	}

	/**
	 * 查询消息提示，未读信息条数
	 */
	public static int getTimelineCountByNotRead() {
		return dal_Message.getTimelineCountByNotRead();
	}

	/**
	 * 查询消息提示，第一条信息
	 */
	public static EnMessage getTimelineLastMessage() {
		return dal_Message.getTimelineLastMessage();
	}

	/**
	 * 查询消息提示，未读信息列表
	 */
	public static List<EnMessage> getTimelineUnreadList() {
		return dal_Message.getTimelineUnreadList();
	}

	/**
	 * 查询消息提示，已读信息列表
	 */
	public static List<EnMessage> getTimelineReadList() {
		return dal_Message.getTimelineReadList();
	}

	/**
	 * 查询未读消息
	 */
	public static EnMessage getTimelineMessageUnread() {
		return dal_Message.getTimelineMessageUnread();
	}

	/**
	 * 查询未读消息游标集
	 */
	public static Cursor getTimelineMessageUnreadCursor() {
		return dal_Message.getTimelineMessageUnreadCursor();
	}
}
