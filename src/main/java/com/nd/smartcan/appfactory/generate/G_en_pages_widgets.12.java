package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds widget descriptions as nested LinkedHashMap and ArrayList trees. Each method fills a map
 * supplied by the caller and returns nothing.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    // Fills the "list-item-mask" widget description of the latest activities list into the given map.
    private void func_31(Map<String, Object> root) {
        // Each new container is pushed, attached to the map below it through peek(), filled, then
        // popped, so the top is always the container being filled. Every push needs exactly one
        // matching pop. One pop too many leaves a higher-level map on top, and the raw cast still
        // accepts it, so keys land silently in the wrong map. A pop on an empty stack throws
        // EmptyStackException.
        Stack<Object> stack = new Stack<>();
        stack.push(root);
        // The caller's map is changed in place and is never copied. A null root fails with
        // NullPointerException at the first put, and existing "properties", "module_plugin" or
        // "widget_name" entries are overwritten.
        Map<String, Object> widget = (Map) stack.peek();
        // The capacity of 9 equals the keys put here: _ds_param, _module_properties, _route_param,
        // datasource, detail_page, more_widget, _parent, _top and implement. It is only a sizing
        // hint, and more keys still fit.
        stack.push(new LinkedHashMap<>(9));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        // Empty maps and lists are still added, so keys such as _ds_param, alias, js_plugins and
        // datasource_interface always exist, with empty values rather than missing.
        stack.push(new LinkedHashMap<>(0));
        properties.put("_ds_param", stack.peek());
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(7));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(13));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        datasource.put("source", "activity.activities");
        datasource.put("mode", "list");
        datasource.put("type", "api");
        // ${geo_location} and the {activity.activities_host} prefix are stored verbatim, with no
        // substitution or encoding done in this class.
        datasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        // Flags such as this one are the String "true", not Boolean. Numbers like expire and
        // pagesize go in as Integer, so a reader sees these two kinds with different types.
        datasource.put("languageSensitive", "true");
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization", "true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("ns", "activity");
        apiId.put("name", "activities");
        apiId.put("languageSensitive", "true");
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        stack.pop();
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("m_page_display", "\u6700\u65b0\u6d3b\u52a8-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // This list must be popped before the next line casts the top to Map. Otherwise the cast
        // hits an ArrayList and throws ClassCastException.
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "activities");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.activity");
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("actId", "${model.activity_id}");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        // This datasource is a separate map from the one under _module_properties. Editing one
        // leaves the other unchanged. Unlike that copy, its alias maps id and image, and its
        // _groovy entry carries a key field and a different id.
        stack.push(new LinkedHashMap<>(13));
        properties.put("datasource", stack.peek());
        Map<String, Object> itemDatasource = (Map) stack.peek();
        itemDatasource.put("source", "activity.activities");
        itemDatasource.put("mode", "list");
        itemDatasource.put("type", "api");
        itemDatasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        itemDatasource.put("languageSensitive", "true");
        itemDatasource.put("expire", 86400);
        itemDatasource.put("_maf_no_authorization", "true");
        itemDatasource.put("start_page", 0);
        itemDatasource.put("pagesize", 20);
        itemDatasource.put("lastPageCondition", 1);
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("apiId", stack.peek());
        Map<String, Object> itemApiId = (Map) stack.peek();
        itemApiId.put("ns", "activity");
        itemApiId.put("name", "activities");
        itemApiId.put("languageSensitive", "true");
        stack.pop();
        itemDatasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        itemDatasource.put("alias", stack.peek());
        Map<String, Object> alias = (Map) stack.peek();
        alias.put("id", "activity_id");
        alias.put("image", "poster");
        stack.pop();
        itemDatasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("_groovy", stack.peek());
        Map<String, Object> itemGroovy = (Map) stack.peek();
        itemGroovy.put("describe", "\u6d3b\u52a8\u5217\u8868\u9879");
        itemGroovy.put("id", "activities_item");
        itemGroovy.put("key", "activities_item");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        properties.put("detail_page", "");
        // more_widget names the lastest-activity widget, which is built in func_32.
        properties.put("more_widget",
                "react://com.nd.sdp.widget.partymemberwidget/lastest-activity?id=ccb3da29-3397-4cb1-ae83-9ee5f804d053&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // _parent names the limit-list-view widget, and _top is the same string in all three
        // methods. Both are plain strings, not references to the maps built here.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6e4b5ce2-a316-42f1-ada3-bed9477c98b8&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("implement", "sys.list-item");
        stack.pop();
        widget = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "activity");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        // After this pop only the caller's map is left, so the next statement writes widget_name
        // at the top level next to properties and module_plugin.
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "list-item-mask");
    }

    // Fills the "lastest-activity" widget description into the given map.
    private void func_32(Map<String, Object> root) {
        // Same stack discipline as func_31. The tree has the same shape, except that properties
        // lacks detail_page and more_widget, and both datasource copies are identical.
        Stack<Object> stack = new Stack<>();
        stack.push(root);
        Map<String, Object> widget = (Map) stack.peek();
        // Seven keys go in here, against nine in the list-item-mask variant, because detail_page
        // and more_widget are absent.
        stack.push(new LinkedHashMap<>(7));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(0));
        properties.put("_ds_param", stack.peek());
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(7));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(13));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        datasource.put("source", "activity.activities");
        datasource.put("mode", "list");
        datasource.put("type", "api");
        datasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        datasource.put("languageSensitive", "true");
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization", "true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("ns", "activity");
        apiId.put("name", "activities");
        apiId.put("languageSensitive", "true");
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        stack.pop();
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("m_page_display", "\u6700\u65b0\u6d3b\u52a8-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "activities");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.activity");
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("actId", "${model.activity_id}");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(13));
        properties.put("datasource", stack.peek());
        Map<String, Object> itemDatasource = (Map) stack.peek();
        itemDatasource.put("source", "activity.activities");
        itemDatasource.put("mode", "list");
        itemDatasource.put("type", "api");
        itemDatasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        itemDatasource.put("languageSensitive", "true");
        itemDatasource.put("expire", 86400);
        itemDatasource.put("_maf_no_authorization", "true");
        itemDatasource.put("start_page", 0);
        itemDatasource.put("pagesize", 20);
        itemDatasource.put("lastPageCondition", 1);
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("apiId", stack.peek());
        Map<String, Object> itemApiId = (Map) stack.peek();
        itemApiId.put("ns", "activity");
        itemApiId.put("name", "activities");
        itemApiId.put("languageSensitive", "true");
        stack.pop();
        itemDatasource = (Map) stack.peek();
        // Here both datasource copies hold the same values. Any edit has to be made twice to keep
        // them equal.
        stack.push(new LinkedHashMap<>(0));
        itemDatasource.put("alias", stack.peek());
        stack.pop();
        itemDatasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("_groovy", stack.peek());
        Map<String, Object> itemGroovy = (Map) stack.peek();
        itemGroovy.put("id", "ds_dynamic");
        itemGroovy.put("name", "ds_type");
        itemGroovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        // This _parent names list-item-mask, the widget built by func_31.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/list-item-mask?id=03e95dc1-ebaa-4673-ad33-2749cf56640f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("implement", "sys.list-item-more");
        stack.pop();
        widget = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "activity");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "lastest-activity");
    }

    // Fills the "limit-list-view" widget description of the news list into the given map.
    private void func_33(Map<String, Object> root) {
        // Same stack discipline as func_31. The news datasource adds model_extend and
        // response_field, and properties carries the list display flags.
        Stack<Object> stack = new Stack<>();
        stack.push(root);
        Map<String, Object> widget = (Map) stack.peek();
        // Twenty keys go in, from _ds_param to implement. LinkedHashMap keeps them in insertion
        // order, so the output order follows the order of these puts.
        stack.push(new LinkedHashMap<>(20));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", stack.peek());
        Map<String, Object> dsParam = (Map) stack.peek();
        // The value "5" also appears as limit_size under _module_properties and as pageSize
        // further down. Each is a separate string and is not derived from the others.
        dsParam.put("limit_size", "5");
        // This id is the same value that appears, URL-encoded, in the categories filter of both
        // news api strings. Changing one without the others makes them disagree.
        dsParam.put("id", "5bcec032a310896ffb642be1");
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(8));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(15));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        datasource.put("languageSensitive", "true");
        datasource.put("mode", "list");
        datasource.put("source", "news.daily_news");
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        stack.pop();
        datasource = (Map) stack.peek();
        datasource.put("expire", 86400);
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("name", "daily_news");
        apiId.put("languageSensitive", "true");
        apiId.put("ns", "news");
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // model_extend holds an empty providers list, which is pushed and popped before the cast
        // back to Map two lines later.
        datasource.put("model_extend", stack.peek());
        Map<String, Object> modelExtend = (Map) stack.peek();
        stack.push(new ArrayList<>(0));
        modelExtend.put("providers", stack.peek());
        stack.pop();
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // key_field names id, the same field that on_item_click reads through ${model.id}.
        datasource.put("response_field", stack.peek());
        ((Map) stack.peek()).put("key_field", "id");
        stack.pop();
        datasource = (Map) stack.peek();
        datasource.put("lastPageCondition", 1);
        datasource.put("pagesize", 20);
        datasource.put("type", "api");
        datasource.put("start_page", 1);
        // ${__page} and ${limit_size} stay as literal text, because nothing here substitutes them.
        // %20 is an encoded space, so the filter reads "categories eq <id>". Paging here starts at
        // 1, where the activity lists use 0.
        datasource.put("api",
                "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        datasource.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        stack.pop();
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("limit_size", "5");
        moduleProperties.put("m_page_display", "\u65b0\u95fb\u5934\u6761-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "daily_news");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.news");
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("newsid", "${model.id}");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        // content_type is stored as an empty string, which is present but blank, unlike a missing
        // key.
        properties.put("content_type", "");
        stack.push(new LinkedHashMap<>(15));
        properties.put("datasource", stack.peek());
        Map<String, Object> listDatasource = (Map) stack.peek();
        listDatasource.put("languageSensitive", "true");
        listDatasource.put("mode", "list");
        listDatasource.put("source", "news.daily_news");
        stack.push(new LinkedHashMap<>(0));
        listDatasource.put("alias", stack.peek());
        stack.pop();
        listDatasource = (Map) stack.peek();
        listDatasource.put("expire", 86400);
        stack.push(new LinkedHashMap<>(3));
        listDatasource.put("apiId", stack.peek());
        Map<String, Object> listApiId = (Map) stack.peek();
        listApiId.put("name", "daily_news");
        listApiId.put("languageSensitive", "true");
        listApiId.put("ns", "news");
        stack.pop();
        listDatasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        listDatasource.put("model_extend", stack.peek());
        Map<String, Object> listModelExtend = (Map) stack.peek();
        stack.push(new ArrayList<>(0));
        listModelExtend.put("providers", stack.peek());
        stack.pop();
        stack.pop();
        listDatasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        listDatasource.put("response_field", stack.peek());
        ((Map) stack.peek()).put("key_field", "id");
        stack.pop();
        listDatasource = (Map) stack.peek();
        listDatasource.put("lastPageCondition", 1);
        listDatasource.put("pagesize", 20);
        listDatasource.put("type", "api");
        listDatasource.put("start_page", 1);
        listDatasource.put("api",
                "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        listDatasource.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap<>(3));
        listDatasource.put("_groovy", stack.peek());
        Map<String, Object> listGroovy = (Map) stack.peek();
        listGroovy.put("id", "ds_dynamic");
        listGroovy.put("name", "ds_type");
        listGroovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        stack.pop();
        stack.pop();
        properties = (Map) stack.peek();
        properties.put("fixedHeight", "false");
        properties.put("head_widget",
                "react://com.nd.sdp.widget.appcommonwidget/module-title?id=89eef0c3-ca18-4915-b423-fb533e24027f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("header_scrollable", "false");
        properties.put("horizontal", "false");
        properties.put("isGrid", "false");
        properties.put("isLimit", "true");
        properties.put("item_widget",
                "react://com.nd.sdp.widget.appcommonwidget/list-item-left-right?id=f242837e-9673-4407-95a2-40c25e5ec295&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("notShowEmpty", "true");
        properties.put("on_item_click", "cmp://com.nd.social.news/newsDetail");
        properties.put("on_more_click", "cmp://com.nd.social.news/newsHomePage");
        properties.put("pageSize", "5");
        properties.put("separator", "true");
        // This _parent names refresh-container, which is not built in this class.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("implement", "sys.limited-list");
        stack.pop();
        widget = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "news");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "limit-list-view");
    }
}
