package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds only private builders, and none keeps state between calls, so each one fills just the map
 * it is handed. Keys go into LinkedHashMap instances, so the output keeps the order in which the
 * puts run. Reordering lines changes key order, not content.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    // Each builder fills a nested map tree; the stack's top is the map currently being filled.
    private void func_24(Map<String, Object> map) {
        // The stack is local to the call, so calls on different maps share nothing. A null map
        // fails with NullPointerException at the first put, before anything is written.
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(7));
        // Reading the key right after putting it returns the same new map, so this push makes that
        // child the target of the following puts. The capacity passed to each LinkedHashMap is
        // only an initial size, not a limit on entries.
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(6));
        // _ds_param holds the values that the ${...} placeholders below name: channel_id_module,
        // limit_size, sort_type, time_status and head_project_module. Renaming a key here without
        // renaming its placeholder leaves the two out of step.
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));

        ((Map<String, Object>)stack.peek()).put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        ((Map<String, Object>)stack.peek()).put("head_project_module", "LLSjjv8dn+8=");
        ((Map<String, Object>)stack.peek()).put("limit_size", "5");
        ((Map<String, Object>)stack.peek()).put("biz_type", "");
        ((Map<String, Object>)stack.peek()).put("time_status", "2");
        ((Map<String, Object>)stack.peek()).put("sort_type", "2");
        // Closes _ds_param, so the top is properties again. Every push in these builders has
        // exactly one matching pop. One missing or extra pop sends all later puts into the wrong
        // map.
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(13));
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // This datasource sits inside _module_properties. A second, separate datasource map with
        // the same content is built later directly under properties.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "learning.courses");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", new LinkedHashMap<String, Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("api"));
        ((Map<String, Object>)stack.peek()).put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String, Object>)stack.peek()).put("method", "POST");
        ((Map<String, Object>)stack.peek()).put("data", new LinkedHashMap<String, Object>(4));
        // page_size and the other values in data are strings, including "0". Only expire,
        // start_page, pagesize and lastPageCondition further down are Integers.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        ((Map<String, Object>)stack.peek()).put("page_size", "${limit_size}");
        ((Map<String, Object>)stack.peek()).put("page_no", "0");
        ((Map<String, Object>)stack.peek()).put("sort_type", "${sort_type}");
        ((Map<String, Object>)stack.peek()).put("time_status", "${time_status}");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("headers", new LinkedHashMap<String, Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("headers"));
        ((Map<String, Object>)stack.peek()).put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        stack.pop();
        // The two pops close headers and then api, leaving datasource on top for its remaining
        // settings.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "learning");
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // Empty containers are pushed and popped straight away so the key is present with an empty
        // value rather than absent.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        // Closes _groovy and then datasource, so the top is _module_properties again.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("head_project_module", "LLSjjv8dn+8=");
        ((Map<String, Object>)stack.peek()).put("limit_size", "5");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "公开课");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("biz_type", "");
        ((Map<String, Object>)stack.peek()).put("time_status", "2");
        ((Map<String, Object>)stack.peek()).put("sort_type", "2");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        // js_plugins is an ArrayList, not a map. It is popped at once, and any put while it is on
        // top would fail with ClassCastException from the Map cast.
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.learning");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        stack.pop();
        // Pops datasource_interface and then _module_properties, returning to properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        ((Map<String, Object>)stack.peek()).put("on_item_click", new LinkedHashMap<String, Object>(1));
        // courseId is stored as a template string and is not resolved here.
        stack.push(((Map<String, Object>)stack.peek()).get("on_item_click"));
        ((Map<String, Object>)stack.peek()).put("courseId", "${model.unit_id}");
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // Second datasource, placed in properties itself. It repeats the one inside
        // _module_properties, so a change to one has to be made in the other to keep them equal.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "learning.courses");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", new LinkedHashMap<String, Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("api"));
        ((Map<String, Object>)stack.peek()).put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String, Object>)stack.peek()).put("method", "POST");
        ((Map<String, Object>)stack.peek()).put("data", new LinkedHashMap<String, Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        ((Map<String, Object>)stack.peek()).put("page_size", "${limit_size}");
        ((Map<String, Object>)stack.peek()).put("page_no", "0");
        ((Map<String, Object>)stack.peek()).put("sort_type", "${sort_type}");
        ((Map<String, Object>)stack.peek()).put("time_status", "${time_status}");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("headers", new LinkedHashMap<String, Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("headers"));
        ((Map<String, Object>)stack.peek()).put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "learning");
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/list-item-up-down?id=13994927-399d-4bc6-9d27-61373fdf3a6f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.list-item-more");
        // Closes properties, so module_plugin and widget_name go on the map passed in.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "learning");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "comment-number");

    }

    /**
     * Builds a separator widget. Here _module_properties.datasource is an empty string, while
     * properties.datasource is a map with an empty json data list. Readers of that key must accept
     * both types.
     */
    private void func_25(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(11));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", "");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "细分割线");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=d1c0038d-95be-40c8-8565-0cf33f3bea89&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "common_separator");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "json");
        ((Map<String, Object>)stack.peek()).put("data", new ArrayList<Object>(0));
        // data is an empty ArrayList, popped at once like js_plugins. A put while it is on top
        // would throw ClassCastException.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("height", "1");
        ((Map<String, Object>)stack.peek()).put("marginLeft", "0");
        ((Map<String, Object>)stack.peek()).put("marginRight", "0");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.separator");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "common");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "common-separator");

    }

    /**
     * Same tree as func_25, key for key. Only the id inside static_widget differs.
     */
    private void func_26(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(11));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", "");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "细分割线");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=0511f2e6-a0cb-4d10-863d-e9383c5d2fca&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "common_separator");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "json");
        ((Map<String, Object>)stack.peek()).put("data", new ArrayList<Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("height", "1");
        ((Map<String, Object>)stack.peek()).put("marginLeft", "0");
        ((Map<String, Object>)stack.peek()).put("marginRight", "0");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.separator");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "common");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "common-separator");

    }

    /**
     * Builds an activities list widget. Unlike func_24, datasource.api here is a single String URL
     * carrying its query, not a nested map with uri, method, data and headers.
     */
    private void func_27(Map<String, Object> map) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(8));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "activity.activities");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "activity");
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        // Closes datasource after _groovy, so the top is _module_properties again.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("m_page_display", "最新活动-0");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.activity");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        ((Map<String, Object>)stack.peek()).put("on_item_click", new LinkedHashMap<String, Object>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("on_item_click"));
        ((Map<String, Object>)stack.peek()).put("actId", "${model.activity_id}");
        stack.pop();
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "activity.activities");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "activity");
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        stack.pop();
        // Both datasource copies are closed. list_widget, _parent, _top and implement go into
        // properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("list_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6e4b5ce2-a316-42f1-ada3-bed9477c98b8&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.limited-list");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "activity");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "activities-decorate");

    }
}
