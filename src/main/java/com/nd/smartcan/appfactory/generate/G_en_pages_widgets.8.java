package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Private helpers that fill in the JSON map for individual page widgets, using an explicit
 * stack to track nesting.
 */
public class G_en_pages_widgets implements IJsonMapCreator {
    /**
     * Fills topWidget with a separator widget: properties, module_plugin and widget_name, in that
     * order. The stack mirrors the JSON nesting. A push opens a child map or list and attaches it
     * to the map below; a pop closes it. topWidget is pushed first and never popped, so peek never
     * finds an empty stack. Existing values under these three keys are replaced. A null topWidget
     * throws NullPointerException at the first put.
     */
    private void func_19(Map<String,Object> topWidget) {
        Stack<Object> jsonMapStack = new Stack<>();
        jsonMapStack.push(topWidget);
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // The capacity 11 equals the number of keys put into properties here, from _ds_param to
        // implement. It is only a sizing hint: more keys grow the map and fewer leave it
        // oversized, with no error either way.
        jsonMapStack.push(new LinkedHashMap<String, Object>(11));
        w1.put("properties", jsonMapStack.peek());
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w2.put("_ds_param", jsonMapStack.peek());
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(7));
        w3.put("_module_properties", jsonMapStack.peek());
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        // datasource here is an empty string, while properties below holds a map under the same
        // key. The value's type therefore differs between levels.
        w4.put("datasource", "");
        w4.put("m_page_display", "细分割线");
        w4.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=42cc9657-85cc-45aa-b348-0637d04482c6&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        jsonMapStack.push(new ArrayList<String>(0));
        w4.put("js_plugins", jsonMapStack.peek());
        // The list is popped before the next cast to Map. Casting a list on top to Map would throw
        // ClassCastException.
        ArrayList<String> w5 = (ArrayList<String>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("name", "common_separator");
        w4.put("namespace", "com.nd.sdp.plugin.common");
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        // Two pops from datasource_interface return to properties, so w4 now names the properties
        // map. _route_param becomes a sibling of _module_properties.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("backgroundColor", "#dddddd");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w3.put("datasource", jsonMapStack.peek());
        Map<String, Object> w4_2 = (Map<String, Object>) jsonMapStack.peek();
        // The properties-level datasource has type json with an empty data list and an empty
        // alias.
        w4_2.put("mode", "list");
        w4_2.put("type", "json");
        jsonMapStack.push(new ArrayList<String>(0));
        w4_2.put("data", jsonMapStack.peek());
        ArrayList<String> w5_4 = (ArrayList<String>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4_2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_2.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        // The second pop returns to properties. height, the margins, _parent, _top and implement
        // belong to properties, not to datasource.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("height", "1");
        w3.put("marginLeft", "0");
        w3.put("marginRight", "0");
        // _parent and _top are copied word for word in func_20, and _top also in func_21. A change
        // has to be made to each copy.
        w3.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        w3.put("implement", "sys.separator");
        jsonMapStack.pop();
        w2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        w2.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w3_2 = (Map<String, Object>) jsonMapStack.peek();
        w3_2.put("name", "common");
        w3_2.put("namespace", "com.nd.sdp.plugin");
        jsonMapStack.pop();
        w2 = (Map<String, Object>) jsonMapStack.peek();
        // widget_name is put after properties and module_plugin. If topWidget keeps insertion
        // order and had none of these keys, it is the last of the three.
        w2.put("widget_name", "common-separator");
    }

    /**
     * Fills topWidget with a limited course list widget. It uses the same push and pop nesting as
     * func_19, and the same null and overwrite behaviour. Every pop must pair with a push, or
     * later keys attach one level too high or too low.
     */
    private void func_20(Map<String,Object> topWidget) {
        Stack<Object> jsonMapStack = new Stack<>();
        jsonMapStack.push(topWidget);
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // 20 is the number of keys put into properties: _ds_param, _module_properties,
        // _route_param, content_type, datasource, and the fifteen keys from fixedHeight to
        // implement.
        jsonMapStack.push(new LinkedHashMap<String, Object>(20));
        w1.put("properties", jsonMapStack.peek());
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(6));
        w2.put("_ds_param", jsonMapStack.peek());
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // 13 counts channel_id_module, datasource, the seven scalar keys set after datasource
        // closes, js_plugins, name, namespace and datasource_interface.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("_module_properties", jsonMapStack.peek());
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        // The capacity 13 counts source, mode, type, api, the six flag and paging keys, apiId,
        // alias and _groovy. The count includes _groovy, which places it in this map.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w4.put("datasource", jsonMapStack.peek());
        Map<String, Object> w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("source", "learning.courses");
        w5.put("mode", "list");
        w5.put("type", "api");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5.put("api", jsonMapStack.peek());
        Map<String, Object> w6 = (Map<String, Object>) jsonMapStack.peek();
        // Each ${name} in uri, data and headers matches a key set in _ds_param above:
        // channel_id_module, limit_size, sort_type, time_status and head_project_module. Renaming
        // a key on only one side breaks that match. The host part has no leading $ and is stored
        // as written.
        w6.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w6.put("method", "POST");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w6.put("data", jsonMapStack.peek());
        Map<String, Object> w7 = (Map<String, Object>) jsonMapStack.peek();
        w7.put("page_size", "${limit_size}");
        w7.put("page_no", "0");
        w7.put("sort_type", "${sort_type}");
        w7.put("time_status", "${time_status}");
        jsonMapStack.pop();
        w6 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w6.put("headers", jsonMapStack.peek());
        Map<String, Object> w7_2 = (Map<String, Object>) jsonMapStack.peek();
        w7_2.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        jsonMapStack.pop();
        // This pop leaves the api map on top, so w5 briefly holds api. The second pop below
        // restores datasource before its own keys are set.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("languageSensitive", "true");
        // expire, start_page, pagesize and lastPageCondition are Integers, unlike the string
        // values around them, so a JSON writer emits them as numbers. pageSize and limit_size hold
        // the string "5".
        w5.put("expire", 86400);
        w5.put("_maf_no_authorization", "true");
        w5.put("start_page", 0);
        w5.put("pagesize", 20);
        w5.put("lastPageCondition", 1);
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w6_2 = (Map<String, Object>) jsonMapStack.peek();
        w6_2.put("ns", "learning");
        w6_2.put("name", "courses");
        w6_2.put("languageSensitive", "true");
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w5.put("alias", jsonMapStack.peek());
        Map<String, Object> w6_3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        // After the pops above, w4 holds the datasource map, not _module_properties, so _groovy
        // below becomes a sibling of apiId and alias inside datasource. The variable names here
        // follow creation order, not nesting depth.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        w5_2.put("id", "ds_dynamic");
        w5_2.put("name", "ds_type");
        w5_2.put("describe", "动态数据源");
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // These values repeat those in _ds_param but go into a different map. A second put of the
        // same key into one map would replace its value and keep its first position.
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("m_page_display", "公开课");
        w3.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        jsonMapStack.push(new ArrayList<String>(0));
        w3.put("js_plugins", jsonMapStack.peek());
        ArrayList<String> w4_2 = (ArrayList<String>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("name", "courses");
        w3.put("namespace", "com.nd.sdp.plugin.learning");
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w3.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w4_3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // This second pop leaves properties on top. w3 now names properties, so _route_param and
        // the keys after it are siblings of _module_properties.
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w3.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w4_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        // on_item_click also appears as a string key of properties below. The two are at different
        // levels and do not collide.
        w4_4.put("on_item_click", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        // Unlike the other placeholders, ${model.unit_id} names no key set in this method.
        w5_3.put("courseId", "${model.unit_id}");
        jsonMapStack.pop();
        w4_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("content_type", "");
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("datasource", jsonMapStack.peek());
        Map<String, Object> w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("source", "learning.courses");
        w4_5.put("mode", "list");
        w4_5.put("type", "api");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w4_5.put("api", jsonMapStack.peek());
        Map<String, Object> w5_4 = (Map<String, Object>) jsonMapStack.peek();
        w5_4.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w5_4.put("method", "POST");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5_4.put("data", jsonMapStack.peek());
        Map<String, Object> w6_4 = (Map<String, Object>) jsonMapStack.peek();
        w6_4.put("page_size", "${limit_size}");
        w6_4.put("page_no", "0");
        w6_4.put("sort_type", "${sort_type}");
        w6_4.put("time_status", "${time_status}");
        jsonMapStack.pop();
        w5_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w5_4.put("headers", jsonMapStack.peek());
        Map<String, Object> w6_5 = (Map<String, Object>) jsonMapStack.peek();
        w6_5.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("languageSensitive", "true");
        w4_5.put("expire", 86400);
        w4_5.put("_maf_no_authorization", "true");
        w4_5.put("start_page", 0);
        w4_5.put("pagesize", 20);
        w4_5.put("lastPageCondition", 1);
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4_5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        w5_5.put("ns", "learning");
        w5_5.put("name", "courses");
        w5_5.put("languageSensitive", "true");
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_5.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_6 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        // As in _module_properties, w3 now refers to this datasource map, so _groovy lands inside
        // datasource and not directly in properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w3.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w4_6 = (Map<String, Object>) jsonMapStack.peek();
        w4_6.put("id", "ds_dynamic");
        w4_6.put("name", "ds_type");
        w4_6.put("describe", "动态数据源");
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w2 = (Map<String, Object>) jsonMapStack.peek();
        w2.put("fixedHeight", "false");
        w2.put("head_widget", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=1d8bb4db-8b01-4013-9917-051f83ca8511&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("header_scrollable", "false");
        w2.put("horizontal", "true");
        w2.put("isGrid", "false");
        w2.put("isLimit", "true");
        w2.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/list-item-up-down?id=13994927-399d-4bc6-9d27-61373fdf3a6f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("notShowEmpty", "true");
        w2.put("on_item_click", "cmp://com.nd.sdp.component.elearning-course/ecourse");
        w2.put("on_more_click", "cmp://com.nd.hy.elearning/forcestudy");
        w2.put("pageSize", "5");
        w2.put("separator", "false");
        w2.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        w2.put("implement", "sys.limited-list");
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        w1.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w2_2 = (Map<String, Object>) jsonMapStack.peek();
        w2_2.put("name", "learning");
        w2_2.put("namespace", "com.nd.sdp.plugin");
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        // Matches the widget path in this widget's static_widget (limit-list-view), which is set
        // inside _module_properties.
        w1.put("widget_name", "limit-list-view");
    }

    /**
     * Fills topWidget with the list header widget. It repeats func_20's _ds_param,
     * _module_properties and datasource content, then adds header display keys.
     */
    private void func_21(Map<String,Object> topWidget) {
        Stack<Object> jsonMapStack = new Stack<>();
        jsonMapStack.push(topWidget);
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // 17 is the number of keys put into properties: _ds_param, _module_properties,
        // _route_param, common-separator, datasource, and the twelve keys from image to implement.
        jsonMapStack.push(new LinkedHashMap<String, Object>(17));
        w1.put("properties", jsonMapStack.peek());
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(6));
        w2.put("_ds_param", jsonMapStack.peek());
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("_module_properties", jsonMapStack.peek());
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w4.put("datasource", jsonMapStack.peek());
        Map<String, Object> w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("source", "learning.courses");
        w5.put("mode", "list");
        w5.put("type", "api");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5.put("api", jsonMapStack.peek());
        Map<String, Object> w6 = (Map<String, Object>) jsonMapStack.peek();
        w6.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w6.put("method", "POST");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w6.put("data", jsonMapStack.peek());
        Map<String, Object> w7 = (Map<String, Object>) jsonMapStack.peek();
        w7.put("page_size", "${limit_size}");
        w7.put("page_no", "0");
        w7.put("sort_type", "${sort_type}");
        w7.put("time_status", "${time_status}");
        jsonMapStack.pop();
        w6 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w6.put("headers", jsonMapStack.peek());
        Map<String, Object> w7_2 = (Map<String, Object>) jsonMapStack.peek();
        w7_2.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("languageSensitive", "true");
        w5.put("expire", 86400);
        w5.put("_maf_no_authorization", "true");
        w5.put("start_page", 0);
        w5.put("pagesize", 20);
        w5.put("lastPageCondition", 1);
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w6_2 = (Map<String, Object>) jsonMapStack.peek();
        w6_2.put("ns", "learning");
        w6_2.put("name", "courses");
        w6_2.put("languageSensitive", "true");
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w5.put("alias", jsonMapStack.peek());
        Map<String, Object> w6_3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        w5_2.put("id", "ds_dynamic");
        w5_2.put("name", "ds_type");
        w5_2.put("describe", "动态数据源");
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("m_page_display", "公开课");
        w3.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        jsonMapStack.push(new ArrayList<String>(0));
        w3.put("js_plugins", jsonMapStack.peek());
        ArrayList<String> w4_2 = (ArrayList<String>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("name", "courses");
        w3.put("namespace", "com.nd.sdp.plugin.learning");
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w3.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w4_3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w3.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w4_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w4_4.put("on_item_click", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        w5_3.put("courseId", "${model.unit_id}");
        jsonMapStack.pop();
        w4_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // The key is the widget name common-separator itself. Its id differs from the separator in
        // func_19's static_widget.
        w3.put("common-separator", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=379b5212-d849-493a-9f72-4406b1b0aa91&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("datasource", jsonMapStack.peek());
        Map<String, Object> w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("source", "learning.courses");
        w4_5.put("mode", "list");
        w4_5.put("type", "api");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w4_5.put("api", jsonMapStack.peek());
        Map<String, Object> w5_4 = (Map<String, Object>) jsonMapStack.peek();
        w5_4.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w5_4.put("method", "POST");
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5_4.put("data", jsonMapStack.peek());
        Map<String, Object> w6_4 = (Map<String, Object>) jsonMapStack.peek();
        w6_4.put("page_size", "${limit_size}");
        w6_4.put("page_no", "0");
        w6_4.put("sort_type", "${sort_type}");
        w6_4.put("time_status", "${time_status}");
        jsonMapStack.pop();
        w5_4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w5_4.put("headers", jsonMapStack.peek());
        Map<String, Object> w6_5 = (Map<String, Object>) jsonMapStack.peek();
        w6_5.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("languageSensitive", "true");
        w4_5.put("expire", 86400);
        w4_5.put("_maf_no_authorization", "true");
        w4_5.put("start_page", 0);
        w4_5.put("pagesize", 20);
        w4_5.put("lastPageCondition", 1);
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4_5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        w5_5.put("ns", "learning");
        w5_5.put("name", "courses");
        w5_5.put("languageSensitive", "true");
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_5.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_6 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w3.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w4_6 = (Map<String, Object>) jsonMapStack.peek();
        w4_6.put("id", "ds_dynamic");
        w4_6.put("name", "ds_type");
        w4_6.put("describe", "动态数据源");
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.pop();
        w2 = (Map<String, Object>) jsonMapStack.peek();
        // Empty strings are stored as values, so image and title are present in the output, not
        // absent.
        w2.put("image", "");
        w2.put("title", "");
        w2.put("type", "more");
        w2.put("titleFontSize", "32");
        w2.put("height", "88");
        w2.put("backgroundColor", "#ffffff");
        w2.put("moreFontSize", "28");
        w2.put("moreColor", "#999999");
        w2.put("titleColor", "#333333");
        // This _parent is the same string as the static_widget of the limit list in func_20 and in
        // _module_properties here. Editing one copy leaves the others unmatched.
        w2.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        w2.put("implement", "sys.list-header");
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        w1.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w2_2 = (Map<String, Object>) jsonMapStack.peek();
        w2_2.put("name", "learning");
        w2_2.put("namespace", "com.nd.sdp.plugin");
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        // Matches the module-title path that func_20 stores as head_widget.
        w1.put("widget_name", "module-title");
    }

}
