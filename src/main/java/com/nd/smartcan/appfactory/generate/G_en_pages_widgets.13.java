package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 生成 en_pages_widgets
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    // Fills the given map with the "module-title" widget description.
    private void func_34(Map<String, Object> query_schemeMap) {
        // The stack tracks the map being filled. Each nested map or list is put into its parent
        // and then pushed, and each pop returns to that parent. Pushes and pops must stay paired:
        // one missing or extra pop makes every later key land one level off. The caller's map
        // stays at the bottom and is dropped with the stack when the method returns.
        Stack<Object> stack = new Stack();
        // The caller's map must be non-null and writable. Existing "properties", "module_plugin"
        // and "widget_name" entries are replaced; other keys are left as they are.
        stack.push(query_schemeMap);
        Map<String, Object> query_scheme_map1 = (Map) stack.peek();
        // The numbers passed to LinkedHashMap are only capacity hints. The key order of the result
        // follows the put order, which LinkedHashMap keeps.
        stack.push(new LinkedHashMap(17));
        query_scheme_map1.put("properties", stack.peek());
        Map<String, Object> query_scheme_map2 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map2.put("_ds_param", stack.peek());
        Map<String, Object> query_scheme_map3 = (Map) stack.peek();
        // limit_size is the string "5" here and again in _module_properties, and the api URL below
        // uses ${limit_size}, so change these together.
        query_scheme_map3.put("limit_size", "5");
        query_scheme_map3.put("id", "5bcec032a310896ffb642be1");
        stack.pop();
        Map<String, Object> query_scheme_map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap(8));
        // Everything up to the pop before _route_param goes under properties._module_properties.
        query_scheme_map4.put("_module_properties", stack.peek());
        Map<String, Object> query_scheme_map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap(15));
        query_scheme_map5.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map6 = (Map) stack.peek();
        // languageSensitive and _maf_no_authorization hold the string "true", not a Boolean, so
        // readers of this map get a String.
        query_scheme_map6.put("languageSensitive", "true");
        query_scheme_map6.put("mode", "list");
        query_scheme_map6.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map6.put("alias", stack.peek());
        // alias stays an empty map; the pop right after it returns to datasource.
        Map query_schemeMap7 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map8 = (Map) stack.peek();
        // expire and the paging values are Integer, unlike the string-typed fields around them.
        query_scheme_map8.put("expire", 86400);
        stack.push(new LinkedHashMap(3));
        query_scheme_map8.put("apiId", stack.peek());
        Map<String, Object> query_scheme_map9 = (Map) stack.peek();
        query_scheme_map9.put("name", "daily_news");
        query_scheme_map9.put("languageSensitive", "true");
        query_scheme_map9.put("ns", "news");
        stack.pop();
        Map<String, Object> query_scheme_map10 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map10.put("model_extend", stack.peek());
        Map<String, Object> query_scheme_map11 = (Map) stack.peek();
        stack.push(new ArrayList(0));
        query_scheme_map11.put("providers", stack.peek());
        // providers stays an empty list. The two pops that follow go back through model_extend to
        // datasource.
        ArrayList query_scheme_arrayList1 = (ArrayList) stack.peek();

        stack.pop();
        Map query_schemeMap12 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map13 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map13.put("response_field", stack.peek());
        Map query_schemeMap14 = (Map) stack.peek();
        query_schemeMap14.put("key_field", "id");
        stack.pop();
        Map<String, Object> query_scheme_map15 = (Map) stack.peek();
        query_scheme_map15.put("lastPageCondition", 1);
        query_scheme_map15.put("pagesize", 20);
        query_scheme_map15.put("type", "api");
        query_scheme_map15.put("start_page", 1);
        // The category id in this filter equals _ds_param.id above. The same URL is written again
        // into properties.datasource below, so all these copies must change together.
        query_scheme_map15.put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        query_scheme_map15.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap(3));
        query_scheme_map15.put("_groovy", stack.peek());
        Map<String, Object> query_scheme_map16 = (Map) stack.peek();
        query_scheme_map16.put("id", "ds_dynamic");
        query_scheme_map16.put("name", "ds_type");
        query_scheme_map16.put("describe", "动态数据源");
        stack.pop();
        Map query_schemeMap17 = (Map) stack.peek();

        // This pop leaves datasource; the next keys belong to _module_properties.
        stack.pop();
        Map<String, Object> query_scheme_map18 = (Map) stack.peek();
        query_scheme_map18.put("limit_size", "5");
        query_scheme_map18.put("m_page_display", "新闻头条-0");
        query_scheme_map18.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        stack.push(new ArrayList(0));
        query_scheme_map18.put("js_plugins", stack.peek());
        ArrayList query_scheme_arrayList2 = (ArrayList) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map19 = (Map) stack.peek();
        query_scheme_map19.put("name", "daily_news");
        query_scheme_map19.put("namespace", "com.nd.sdp.plugin.news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map19.put("datasource_interface", stack.peek());
        Map query_schemeMap20 = (Map) stack.peek();

        stack.pop();
        Map query_schemeMap21 = (Map) stack.peek();

        // This pop leaves _module_properties; writes go to properties again.
        stack.pop();
        Map<String, Object> query_scheme_map22 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map22.put("_route_param", stack.peek());
        Map<String, Object> query_scheme_map23 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map23.put("on_item_click", stack.peek());
        Map query_schemeMap24 = (Map) stack.peek();
        // "${model.id}" is stored as a literal placeholder string; nothing in this method resolves
        // it.
        query_schemeMap24.put("newsid", "${model.id}");
        stack.pop();
        Map query_schemeMap25 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map26 = (Map) stack.peek();
        // This key holds the separator widget's URI, and func_35 gives that separator a
        // module-title URI as _parent. If an id or tag_name changes on one side, change the other
        // side too.
        query_scheme_map26.put("common-separator","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=cf25644e-7dfe-4e25-90c1-b2290df428e0&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        stack.push(new LinkedHashMap(15));
        // This is a second datasource with the same content as the one under _module_properties,
        // but it is a separate map placed directly in properties. Editing one does not change the
        // other.
        query_scheme_map26.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map27 = (Map) stack.peek();
        query_scheme_map27.put("languageSensitive", "true");
        query_scheme_map27.put("mode", "list");
        query_scheme_map27.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map27.put("alias", stack.peek());
        // From here the reused locals point at the new maps under properties.datasource, not at
        // the ones built above.
        query_schemeMap7 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map28 = (Map) stack.peek();
        query_scheme_map28.put("expire", 86400);
        stack.push(new LinkedHashMap(3));
        query_scheme_map28.put("apiId", stack.peek());
        Map<String, Object> query_scheme_map29 = (Map) stack.peek();
        query_scheme_map29.put("name", "daily_news");
        query_scheme_map29.put("languageSensitive", "true");
        query_scheme_map29.put("ns", "news");
        stack.pop();
        Map<String, Object> query_scheme_map30 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map30.put("model_extend", stack.peek());
        Map<String, Object> query_scheme_map31 = (Map) stack.peek();
        stack.push(new ArrayList(0));
        query_scheme_map31.put("providers", stack.peek());
        query_scheme_arrayList1 = (ArrayList) stack.peek();

        stack.pop();
        query_schemeMap12 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map32 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map32.put("response_field", stack.peek());
        query_schemeMap14 = (Map) stack.peek();
        query_schemeMap14.put("key_field", "id");
        stack.pop();
        Map<String, Object> query_scheme_map33 = (Map) stack.peek();
        query_scheme_map33.put("lastPageCondition", 1);
        query_scheme_map33.put("pagesize", 20);
        query_scheme_map33.put("type", "api");
        query_scheme_map33.put("start_page", 1);
        query_scheme_map33.put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        query_scheme_map33.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap(3));
        query_scheme_map33.put("_groovy", stack.peek());
        Map<String, Object> query_scheme_map34 = (Map) stack.peek();
        query_scheme_map34.put("id", "ds_dynamic");
        query_scheme_map34.put("name", "ds_type");
        query_scheme_map34.put("describe", "动态数据源");
        stack.pop();
        query_schemeMap17 = (Map) stack.peek();

        // This pop leaves the second datasource; the display keys below go straight into
        // properties.
        stack.pop();
        Map<String, Object> query_scheme_map35 = (Map) stack.peek();
        // image and title are empty strings, so the keys are present but carry no content.
        query_scheme_map35.put("image", "");
        query_scheme_map35.put("title", "");
        query_scheme_map35.put("type", "more");
        // Font sizes and height are strings ("32", "88"), not numbers.
        query_scheme_map35.put("titleFontSize", "32");
        query_scheme_map35.put("height", "88");
        query_scheme_map35.put("backgroundColor", "#ffffff");
        query_scheme_map35.put("moreFontSize", "28");
        query_scheme_map35.put("moreColor", "#999999");
        query_scheme_map35.put("titleColor", "#333333");
        // _parent is the same limit-list-view URI as static_widget above. _top is the same value
        // func_35 writes.
        query_scheme_map35.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        query_scheme_map35.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        query_scheme_map35.put("implement", "sys.list-header");
        // After this pop only the caller's map is left on the stack.
        stack.pop();
        Map<String, Object> query_scheme_map36 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map36.put("module_plugin", stack.peek());
        Map<String, Object> query_scheme_map37 = (Map) stack.peek();
        query_scheme_map37.put("name", "news");
        query_scheme_map37.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        Map<String, Object> query_scheme_map38 = (Map) stack.peek();
        // widget_name goes on the caller's map itself, after every nested level has been popped.
        query_scheme_map38.put("widget_name", "module-title");
    }

    // Fills the given map with the "common-separator" widget description.
    private void func_35(Map<String, Object> query_schemeMap) {
        // This method builds the same nested layout as func_34 with the same stack pattern. It
        // differs in the properties capacity and in the keys written after _route_param. Keep
        // pushes and pops paired here too.
        Stack<Object> stack = new Stack();
        stack.push(query_schemeMap);
        Map<String, Object> query_scheme_map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap(11));
        query_scheme_map1.put("properties", stack.peek());
        Map<String, Object> query_scheme_map2 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map2.put("_ds_param", stack.peek());
        Map<String, Object> query_scheme_map3 = (Map) stack.peek();
        // These _ds_param values, the datasource blocks and the api URLs repeat func_34 exactly. A
        // change to the news source needs the same edit in both methods.
        query_scheme_map3.put("limit_size", "5");
        query_scheme_map3.put("id", "5bcec032a310896ffb642be1");
        stack.pop();
        Map<String, Object> query_scheme_map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap(8));
        query_scheme_map4.put("_module_properties", stack.peek());
        Map<String, Object> query_scheme_map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap(15));
        query_scheme_map5.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map6 = (Map) stack.peek();
        query_scheme_map6.put("languageSensitive", "true");
        query_scheme_map6.put("mode", "list");
        query_scheme_map6.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map6.put("alias", stack.peek());
        Map query_schemeMap7 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map8 = (Map) stack.peek();
        query_scheme_map8.put("expire", 86400);
        stack.push(new LinkedHashMap(3));
        query_scheme_map8.put("apiId", stack.peek());
        Map<String, Object> query_scheme_map9 = (Map) stack.peek();
        query_scheme_map9.put("name", "daily_news");
        query_scheme_map9.put("languageSensitive", "true");
        query_scheme_map9.put("ns", "news");
        stack.pop();
        Map<String, Object> query_scheme_map10 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map10.put("model_extend", stack.peek());
        Map<String, Object> query_scheme_map11 = (Map) stack.peek();
        stack.push(new ArrayList(0));
        query_scheme_map11.put("providers", stack.peek());
        ArrayList query_scheme_arrayList1 = (ArrayList) stack.peek();

        stack.pop();
        Map query_schemeMap12 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map13 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map13.put("response_field", stack.peek());
        Map query_schemeMap14 = (Map) stack.peek();
        query_schemeMap14.put("key_field", "id");
        stack.pop();
        Map<String, Object> query_scheme_map15 = (Map) stack.peek();
        query_scheme_map15.put("lastPageCondition", 1);
        query_scheme_map15.put("pagesize", 20);
        query_scheme_map15.put("type", "api");
        query_scheme_map15.put("start_page", 1);
        query_scheme_map15.put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        query_scheme_map15.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap(3));
        query_scheme_map15.put("_groovy", stack.peek());
        Map<String, Object> query_scheme_map16 = (Map) stack.peek();
        query_scheme_map16.put("id", "ds_dynamic");
        query_scheme_map16.put("name", "ds_type");
        query_scheme_map16.put("describe", "动态数据源");
        stack.pop();
        Map query_schemeMap17 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map18 = (Map) stack.peek();
        query_scheme_map18.put("limit_size", "5");
        query_scheme_map18.put("m_page_display", "新闻头条-0");
        query_scheme_map18.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        stack.push(new ArrayList(0));
        query_scheme_map18.put("js_plugins", stack.peek());
        ArrayList query_scheme_arrayList2 = (ArrayList) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map19 = (Map) stack.peek();
        query_scheme_map19.put("name", "daily_news");
        query_scheme_map19.put("namespace", "com.nd.sdp.plugin.news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map19.put("datasource_interface", stack.peek());
        Map query_schemeMap20 = (Map) stack.peek();

        stack.pop();
        Map query_schemeMap21 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map22 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map22.put("_route_param", stack.peek());
        Map<String, Object> query_scheme_map23 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map23.put("on_item_click", stack.peek());
        Map query_schemeMap24 = (Map) stack.peek();
        query_schemeMap24.put("newsid", "${model.id}");
        stack.pop();
        Map query_schemeMap25 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map26 = (Map) stack.peek();
        // Where func_34 puts the "common-separator" link, this method puts backgroundColor
        // "#dddddd" into properties.
        query_scheme_map26.put("backgroundColor", "#dddddd");
        stack.push(new LinkedHashMap(15));
        query_scheme_map26.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map27 = (Map) stack.peek();
        query_scheme_map27.put("languageSensitive", "true");
        query_scheme_map27.put("mode", "list");
        query_scheme_map27.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map27.put("alias", stack.peek());
        // The reused locals now point at the new maps under properties.datasource.
        query_schemeMap7 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map28 = (Map) stack.peek();
        query_scheme_map28.put("expire", 86400);
        stack.push(new LinkedHashMap(3));
        query_scheme_map28.put("apiId", stack.peek());
        Map<String, Object> query_scheme_map29 = (Map) stack.peek();
        query_scheme_map29.put("name", "daily_news");
        query_scheme_map29.put("languageSensitive", "true");
        query_scheme_map29.put("ns", "news");
        stack.pop();
        Map<String, Object> query_scheme_map30 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map30.put("model_extend", stack.peek());
        Map<String, Object> query_scheme_map31 = (Map) stack.peek();
        stack.push(new ArrayList(0));
        query_scheme_map31.put("providers", stack.peek());
        query_scheme_arrayList1 = (ArrayList) stack.peek();

        stack.pop();
        query_schemeMap12 = (Map) stack.peek();

        stack.pop();
        Map<String, Object> query_scheme_map32 = (Map) stack.peek();
        stack.push(new LinkedHashMap(1));
        query_scheme_map32.put("response_field", stack.peek());
        query_schemeMap14 = (Map) stack.peek();
        query_schemeMap14.put("key_field", "id");
        stack.pop();
        Map<String, Object> query_scheme_map33 = (Map) stack.peek();
        query_scheme_map33.put("lastPageCondition", 1);
        query_scheme_map33.put("pagesize", 20);
        query_scheme_map33.put("type", "api");
        query_scheme_map33.put("start_page", 1);
        query_scheme_map33.put("api", "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        query_scheme_map33.put("_maf_no_authorization", "true");
        stack.push(new LinkedHashMap(3));
        query_scheme_map33.put("_groovy", stack.peek());
        Map<String, Object> query_scheme_map34 = (Map) stack.peek();
        query_scheme_map34.put("id", "ds_dynamic");
        query_scheme_map34.put("name", "ds_type");
        query_scheme_map34.put("describe", "动态数据源");
        stack.pop();
        query_schemeMap17 = (Map) stack.peek();

        // This pop leaves the second datasource; the separator's display keys go straight into
        // properties.
        stack.pop();
        Map<String, Object> query_scheme_map35 = (Map) stack.peek();
        // height and the margins are strings ("1", "0"), not numbers.
        query_scheme_map35.put("height", "1");
        query_scheme_map35.put("marginLeft", "0");
        query_scheme_map35.put("marginRight", "0");
        // _parent is a module-title widget URI, which ties this separator to the module-title
        // description. func_34 stores the matching "common-separator" URI under the same tag_name.
        query_scheme_map35.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=89eef0c3-ca18-4915-b423-fb533e24027f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        query_scheme_map35.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        query_scheme_map35.put("implement", "sys.separator");
        // After this pop only the caller's map is left on the stack.
        stack.pop();
        Map<String, Object> query_scheme_map36 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map36.put("module_plugin", stack.peek());
        Map<String, Object> query_scheme_map37 = (Map) stack.peek();
        query_scheme_map37.put("name", "news");
        query_scheme_map37.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        Map<String, Object> query_scheme_map38 = (Map) stack.peek();
        // widget_name is written last, on the caller's map, once the stack is back to it.
        query_scheme_map38.put("widget_name", "common-separator");
    }



}
