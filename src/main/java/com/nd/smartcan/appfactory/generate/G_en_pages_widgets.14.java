package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills a map supplied by the caller with nested LinkedHashMap and ArrayList values. LinkedHashMap
 * keeps insertion order, so keys come out in the order written here. The constructor numbers are
 * only initial capacities, not limits: properties gets 18 but could hold any number of keys.
 */
public class G_en_pages_widgets implements IJsonMapCreator
{
    /**
     * 新闻列表控件
     */
    private void func_36(Map<String, Object> map1)
    {
        // The top of the stack is always the map or list being filled. Each nested container is
        // put into its parent, fetched back and pushed, and each pop closes it again. Every push
        // needs a matching pop, or every later key lands in the wrong map.
        Stack<Object> stack = new Stack();
        // map1 must be non-null, or the first put throws. Any existing properties, module_plugin
        // or widget_name entries in it are replaced; other keys stay as they were.
        stack.push(map1);
        ((Map<String, Object>) stack.peek()).put("properties", new LinkedHashMap<>(18));stack.push(((Map<String, Object>) stack.peek()).get("properties"));
        ((Map<String, Object>) stack.peek()).put("_ds_param", new LinkedHashMap<>(2));stack.push(((Map<String, Object>) stack.peek()).get("_ds_param"));
        ((Map<String, Object>) stack.peek()).put("limit_size", "5");
        ((Map<String, Object>) stack.peek()).put("id", "5bcec032a310896ffb642be1");
        // limit_size "5" is written here and again in _module_properties, and both api strings
        // name ${limit_size}. Changing only one copy leaves them different.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("_module_properties", new LinkedHashMap<>(8));stack.push(((Map<String, Object>) stack.peek()).get("_module_properties"));
        ((Map<String, Object>) stack.peek()).put("datasource", new LinkedHashMap<>(15));stack.push(((Map<String, Object>) stack.peek()).get("datasource"));
        ((Map<String, Object>) stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>) stack.peek()).put("mode", "list");
        ((Map<String, Object>) stack.peek()).put("source", "news.daily_news");
        ((Map<String, Object>) stack.peek()).put("alias", new LinkedHashMap<>(0));stack.push(((Map<String, Object>) stack.peek()).get("alias"));
        // Empty containers are still pushed and popped, so the key is present with an empty value
        // instead of missing.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("expire", 86400);
        ((Map<String, Object>) stack.peek()).put("apiId", new LinkedHashMap<>(3));stack.push(((Map<String, Object>) stack.peek()).get("apiId"));
        ((Map<String, Object>) stack.peek()).put("name", "daily_news");
        ((Map<String, Object>) stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>) stack.peek()).put("ns", "news");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("model_extend", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("model_extend"));
        ((Map<String, Object>) stack.peek()).put("providers", new ArrayList<>(0));stack.push(((Map<String, Object>) stack.peek()).get("providers"));
        stack.pop();
        // Pops providers, then model_extend, leaving datasource on top.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("response_field", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("response_field"));
        ((Map<String, Object>) stack.peek()).put("key_field", "id");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>) stack.peek()).put("pagesize", 20);
        ((Map<String, Object>) stack.peek()).put("type", "api");
        ((Map<String, Object>) stack.peek()).put("start_page", 1);
        ((Map<String, Object>) stack.peek()).put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        ((Map<String, Object>) stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>) stack.peek()).put("_groovy", new LinkedHashMap<>(3));stack.push(((Map<String, Object>) stack.peek()).get("_groovy"));
        ((Map<String, Object>) stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>) stack.peek()).put("name", "ds_type");
        ((Map<String, Object>) stack.peek()).put("describe", "动态数据源");
        stack.pop();
        // Closes _groovy, then the datasource under _module_properties; the following keys go into
        // _module_properties.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("limit_size", "5");
        ((Map<String, Object>) stack.peek()).put("m_page_display", "新闻头条-0");
        ((Map<String, Object>) stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>) stack.peek()).put("js_plugins", new ArrayList<>(0));stack.push(((Map<String, Object>) stack.peek()).get("js_plugins"));
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("name", "daily_news");
        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.plugin.news");
        ((Map<String, Object>) stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));stack.push(((Map<String, Object>) stack.peek()).get("datasource_interface"));
        stack.pop();
        // Closes both datasource_interface and _module_properties, so the route and second
        // datasource entries below go straight into properties.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("_route_param", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("_route_param"));
        ((Map<String, Object>) stack.peek()).put("on_item_click", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("on_item_click"));
        ((Map<String, Object>) stack.peek()).put("newsid", "${model.id}");
        stack.pop();
        // Pops on_item_click, then _route_param, back to properties.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("datasource", new LinkedHashMap<>(15));stack.push(((Map<String, Object>) stack.peek()).get("datasource"));
        ((Map<String, Object>) stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>) stack.peek()).put("mode", "list");
        ((Map<String, Object>) stack.peek()).put("source", "news.daily_news");
        ((Map<String, Object>) stack.peek()).put("alias", new LinkedHashMap<>(6));stack.push(((Map<String, Object>) stack.peek()).get("alias"));
        ((Map<String, Object>) stack.peek()).put("id", "id");
        ((Map<String, Object>) stack.peek()).put("image", "thumbnail");
        ((Map<String, Object>) stack.peek()).put("infoUrl", "");
        ((Map<String, Object>) stack.peek()).put("subtitle", "");
        ((Map<String, Object>) stack.peek()).put("summary", "summary");
        ((Map<String, Object>) stack.peek()).put("title", "title");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("expire", 86400);
        ((Map<String, Object>) stack.peek()).put("apiId", new LinkedHashMap<>(3));stack.push(((Map<String, Object>) stack.peek()).get("apiId"));
        ((Map<String, Object>) stack.peek()).put("name", "daily_news");
        ((Map<String, Object>) stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>) stack.peek()).put("ns", "news");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("model_extend", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("model_extend"));
        ((Map<String, Object>) stack.peek()).put("providers", new ArrayList<>(0));stack.push(((Map<String, Object>) stack.peek()).get("providers"));
        stack.pop();
        // Pops providers, then model_extend, back to the second datasource.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("response_field", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("response_field"));
        ((Map<String, Object>) stack.peek()).put("key_field", "id");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>) stack.peek()).put("pagesize", 20);
        ((Map<String, Object>) stack.peek()).put("type", "api");
        ((Map<String, Object>) stack.peek()).put("start_page", 1);
        ((Map<String, Object>) stack.peek()).put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        ((Map<String, Object>) stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>) stack.peek()).put("_groovy", new LinkedHashMap<>(3));stack.push(((Map<String, Object>) stack.peek()).get("_groovy"));
        ((Map<String, Object>) stack.peek()).put("describe", "今日头条列表项");
        ((Map<String, Object>) stack.peek()).put("id", "daily_news_item");
        ((Map<String, Object>) stack.peek()).put("key", "daily_news_item");
        stack.pop();
        // Closes _groovy and the second datasource. This one sits directly under properties and
        // differs from the first only in its six-field alias and its _groovy entry.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("imageSize", "3");
        ((Map<String, Object>) stack.peek()).put("imageSizeRatio", "");
        ((Map<String, Object>) stack.peek()).put("imageSuppleContainer", "");
        ((Map<String, Object>) stack.peek()).put("isAlignCenter", "false");
        ((Map<String, Object>) stack.peek()).put("isImageCircular", "false");
        ((Map<String, Object>) stack.peek()).put("leftSuppleContainer", "");
        ((Map<String, Object>) stack.peek()).put("overlapSuppleContainer", "");
        ((Map<String, Object>) stack.peek()).put("rightSuppleContainer", "");
        ((Map<String, Object>) stack.peek()).put("showSubtitle", "false");
        ((Map<String, Object>) stack.peek()).put("suppleContainers", new ArrayList<>(0));stack.push(((Map<String, Object>) stack.peek()).get("suppleContainers"));
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("type", "image|left");
        ((Map<String, Object>) stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>) stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>) stack.peek()).put("implement", "sys.list-item");
        // This pop returns to map1 itself, so module_plugin and widget_name are top-level keys
        // beside properties, not inside it.
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("module_plugin", new LinkedHashMap<>(2));stack.push(((Map<String, Object>) stack.peek()).get("module_plugin"));
        ((Map<String, Object>) stack.peek()).put("name", "news");
        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("widget_name", "list-item-left-right");
    }
}
