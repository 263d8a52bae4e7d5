/*
 * Holds the key strings under which per-user settings are stored. NDViewFactory, for example,
 * reads beginHour through BzUserKeyPairConfig. A key's value can differ from its constant's name:
 * defaultSilenceTime holds defaultScilenceTime. Use the constants rather than typed-out strings.
 */
package com.nd.erp.schedule.common;

/**
 * 设置常量
 *
 */
public class SettingConst {
	/** 自动同步 **/
	public static final String autoSync="autoSync";
	/** 快照质量 **/
	public static final String photoQuality="photoQuality";
	public static final String isImgAutoWifi="isImgAutoWifi";
	/** 默认提醒时间 **/
	public static final String defaultRemindTime="defaultRemindTime";
	/** 是否wifi自动同步 **/
	public static final String isAutoSyncWifi="isAutoSyncWifi";
	/** 开始工作时间 **/
	public static final String beginHour="beginHour";
	/** 是否后台数据同步 **/
	public static final String isBgDataSync="isBgDataSync";
	/** 默认加载页面 **/
	public static final String defaultLoadPage="defaultLoadPage";
	/** 默认静默时间 **/
	public static final String defaultSilenceTime="defaultScilenceTime";
	
	/** 默认时间视图缩放比 **/
	public static final String dayView_default="dayView_default";
	
}
