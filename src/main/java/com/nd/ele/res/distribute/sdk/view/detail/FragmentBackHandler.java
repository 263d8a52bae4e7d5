package com.nd.ele.res.distribute.sdk.view.detail;

/**
 * 描述：Fragment按返回键，事件处理接口
 *
 */

public interface FragmentBackHandler {
	/**
	 * 处理返回键事件，如popBackStack
	 * 
	 * @return true表示事件处理；false表示事件没有处理。
	 */
	public boolean onBackPressed();
}
