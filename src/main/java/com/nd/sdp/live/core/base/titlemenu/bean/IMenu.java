package com.nd.sdp.live.core.base.titlemenu.bean;

/**
 * An entry of the list page's menu that opens a page.
 */
public interface IMenu {
    String getTitle();

    String getPageUrl();
}
