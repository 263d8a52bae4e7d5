package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds widget descriptions as nested maps, one private method per widget, each filling a map the
 * caller passes in.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    /**
     * Fills the carousel widget. It adds properties, module_plugin and widget_name to sub_32 in
     * place, replacing any earlier values under those keys. A null sub_32 fails with
     * NullPointerException on the first put.
     */
    private void func_13(Map<String, Object> sub_32) {
        // The top of the stack is always the map being filled, and the entries below it are its
        // parents. Every push of a child is matched by one pop, so the method ends with only
        // sub_32 left.
        Stack<Object> stack = new Stack<>();
        stack.push(sub_32);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(22));
        // Each child map is read back right after it is put, so the pushed object is the one just
        // stored. LinkedHashMap keeps puts in order, so key order in the output follows the order
        // of the lines.
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        ((Map)stack.peek()).put("limit_size",  "5");
        // Back to properties. Without this pop the next keys would land inside _ds_param.
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(8));
        // The number given to each LinkedHashMap matches how many keys are put into it. It is only
        // a starting size, so adding a key later still works and the map grows.
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        // Pushing and popping right away leaves alias as an empty map and the stack as it was. The
        // key is still written to the output.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        // Two pops, closing _groovy and then datasource, so the next keys go into
        // _module_properties.
        stack.pop();
        ((Map)stack.peek()).put("limit_size",  "5");
        ((Map)stack.peek()).put("m_page_display", "通知公告");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        // The list is pushed without a Map cast and popped at once. Any put added between these
        // two lines would fail its Map cast with ClassCastException.
        stack.push(((Map)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.notification");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        stack.pop();
        // Closes _module_properties and returns to properties.
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        ((Map)stack.peek()).put("on_item_click", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("on_item_click")));
        ((Map)stack.peek()).put("noticeid", "${model.id}");
        stack.pop();
        // Closes on_item_click and _route_param. The string key on_item_click set below in
        // properties is a different entry from this map.
        stack.pop();
        ((Map)stack.peek()).put("activeDotColor", "red");
        ((Map)stack.peek()).put("allowClose", "false");
        ((Map)stack.peek()).put("autoplay", "true");
        ((Map)stack.peek()).put("autoplayTimeout", "2.5");
        ((Map)stack.peek()).put("bgColor", "#fff");
        ((Map)stack.peek()).put("closeImgUrl", "");
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        // This datasource has the same content as the one under _module_properties, but it is a
        // separate map. A change to one is not seen in the other.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("dotColor", "#fff");
        ((Map)stack.peek()).put("height", "44");
        ((Map)stack.peek()).put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/notification-item-one?id=8377bbde-a12a-41e6-943b-558a7f59e060&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("loop", "true");
        ((Map)stack.peek()).put("on_item_click", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
        ((Map)stack.peek()).put("paginationType", "dot");
        ((Map)stack.peek()).put("showsPagination", "false");
        ((Map)stack.peek()).put("type", "common");
        ((Map)stack.peek()).put("whRatio", "2.6");
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.limited-list.carousel");
        // Closes properties and returns to sub_32, so module_plugin sits next to properties and
        // not inside it.
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "image-view-pager");
    }

    /**
     * Fills the list-item widget in sub_31 with the same layout as func_13. Its properties hold
     * only 7 keys and no display settings.
     */
    private void func_14(Map<String, Object> sub_31) {
        Stack<Object> stack = new Stack<>();
        stack.push(sub_31);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(7));
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        ((Map)stack.peek()).put("limit_size",  "5");
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(8));
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("limit_size",  "5");
        ((Map)stack.peek()).put("m_page_display", "通知公告");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        // Same rule as the other list: pop before any Map cast.
        stack.push(((Map)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.notification");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        ((Map)stack.peek()).put("on_item_click", new LinkedHashMap<>(1));
        stack.push(((Map)((Map)stack.peek()).get("on_item_click")));
        ((Map)stack.peek()).put("noticeid", "${model.id}");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        ((Map)stack.peek()).put("id", "id");
        ((Map)stack.peek()).put("image", "images");
        ((Map)stack.peek()).put("title", "title");
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("describe", "公告列表项");
        ((Map)stack.peek()).put("id", "notification_item");
        ((Map)stack.peek()).put("key", "notification_item");
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.list-item");
        // Closes properties and returns to sub_31.
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "notification-item-one");
    }

    /**
     * Fills the separator widget in sub_33. _ds_param and _route_param are left as empty maps, but
     * the keys are still present.
     */
    private void func_15(Map<String, Object> sub_33) {
        Stack<Object> stack = new Stack<>();
        stack.push(sub_33);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(11));
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(7));
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", "");
        ((Map)stack.peek()).put("m_page_display", "细分割线");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=448cb065-0a8b-4af8-84ed-454e4681610c&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        stack.push(((Map)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map)stack.peek()).put("name", "common_separator");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        stack.pop();
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        stack.pop();
        ((Map)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(4));
        // This is a json datasource with an empty data list. Its 4 keys are mode, type, data and
        // alias, with no api fields.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "json");
        ((Map)stack.peek()).put("data", new ArrayList<>(0));
        // Same rule as the other lists: pop before any Map cast.
        stack.push(((Map)stack.peek()).get("data"));
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        stack.pop();
        // Two pops, closing alias and then datasource, so height and the keys after it go into
        // properties.
        stack.pop();
        ((Map)stack.peek()).put("height", "1");
        ((Map)stack.peek()).put("marginLeft", "0");
        ((Map)stack.peek()).put("marginRight", "0");
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.separator");
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "common");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // Closes module_plugin. widget_name is then put on sub_33, the only map left on the stack.
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "common-separator");
    }

}
