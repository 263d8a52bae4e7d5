package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Generates en_pages_widgets related configuration (JSON-like Map structures).
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    /**
     * Fills the given map with the quick-entry-list widget definition.
     * @param businessMap map receiving the widget entries
     */
	private void func_16(Map<String, Object> businessMap) {
		// Builds the tree with a stack. The map being filled is always on top. A child is pushed,
		// stored under its key in the map below, filled, then popped. Each pop must pair with one
		// push, or later keys land in the wrong map. On return only businessMap is left on the
		// stack.
		Stack<Object> widgetsStack = new Stack<Object>();
		widgetsStack.push(businessMap);
		Map<String, Object> composite2 = (Map<String, Object>) widgetsStack.peek();
		// The capacity of 8 equals the number of keys properties receives here; it is a sizing
		// hint, not a limit. LinkedHashMap keeps insertion order, so reordering these puts
		// reorders the keys wherever the map is iterated.
		widgetsStack.push(new LinkedHashMap(8));
		// If businessMap is null this put throws NullPointerException. Existing entries under
		// "properties", "module_plugin" and "widget_name" are overwritten.
		composite2.put("properties", widgetsStack.peek());
		Map<String, Object> composite3 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite3.put("_ds_param", widgetsStack.peek());
		// Popped straight away, so _ds_param stays an empty map and the following entries go back
		// into properties.
		widgetsStack.pop();
		Map<String, Object> composite4 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(7));
		composite4.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite5 = (Map<String, Object>) widgetsStack.peek();
		// This datasource is nested in _module_properties. apiId, alias and _groovy below are
		// nested inside this datasource, not beside it.
		widgetsStack.push(new LinkedHashMap(13));
		composite5.put("datasource", widgetsStack.peek());
		Map<String, Object> composite6 = (Map<String, Object>) widgetsStack.peek();
		composite6.put("source", "applist.quick_entry");
		composite6.put("mode", "list");
		composite6.put("type", "api");
		// The braces and ${...} markers are stored as literal text; nothing in this class
		// substitutes them.
		composite6.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		// languageSensitive and _maf_no_authorization are the String "true", while expire,
		// start_page, pagesize and lastPageCondition are Integers. Changing a value's type changes
		// what the reader of this map gets.
		composite6.put("languageSensitive", "true");
		composite6.put("expire", 86400);
		composite6.put("_maf_no_authorization", "true");
		composite6.put("start_page", 0);
		composite6.put("pagesize", 20);
		composite6.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite6.put("apiId", widgetsStack.peek());
		Map<String, Object> composite7 = (Map<String, Object>) widgetsStack.peek();
		composite7.put("ns", "applist");
		composite7.put("name", "quick_entry");
		composite7.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite8 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite8.put("alias", widgetsStack.peek());
		Map<String, Object> composite9 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite10 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		composite10.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite11 = (Map<String, Object>) widgetsStack.peek();
		composite11.put("id", "ds_dynamic");
		composite11.put("name", "ds_type");
		composite11.put("describe", "动态数据源");
		widgetsStack.pop();
		Map<String, Object> composite12 = (Map<String, Object>) widgetsStack.peek();
		// Closes the inner datasource; the keys that follow go into _module_properties.
		widgetsStack.pop();
		Map<String, Object> composite13 = (Map<String, Object>) widgetsStack.peek();
		composite13.put("m_page_display", "快速入口");
		composite13.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// A fresh empty list on every call, so callers never share one js_plugins instance.
		widgetsStack.push(new ArrayList(0));
		composite13.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite14 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite15 = (Map<String, Object>) widgetsStack.peek();
		composite15.put("name", "quick_entry");
		composite15.put("namespace", "com.nd.sdp.plugin.applist");
		widgetsStack.push(new LinkedHashMap(2));
		composite15.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite16 = (Map<String, Object>) widgetsStack.peek();
		composite16.put("name", "@app.ds.sdp.nd/applist");
		composite16.put("version", "0.0.1");
		widgetsStack.pop();
		Map<String, Object> composite17 = (Map<String, Object>) widgetsStack.peek();
		// Closes _module_properties; back in properties.
		widgetsStack.pop();
		Map<String, Object> composite18 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite18.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite19 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite20 = (Map<String, Object>) widgetsStack.peek();
		// Same values as the datasource inside _module_properties, but a separate map instance, so
		// editing one leaves the other unchanged.
		widgetsStack.push(new LinkedHashMap(13));
		composite20.put("datasource", widgetsStack.peek());
		Map<String, Object> composite21 = (Map<String, Object>) widgetsStack.peek();
		composite21.put("source", "applist.quick_entry");
		composite21.put("mode", "list");
		composite21.put("type", "api");
		composite21.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite21.put("languageSensitive", "true");
		composite21.put("expire", 86400);
		composite21.put("_maf_no_authorization", "true");
		composite21.put("start_page", 0);
		composite21.put("pagesize", 20);
		composite21.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite21.put("apiId", widgetsStack.peek());
		Map<String, Object> composite22 = (Map<String, Object>) widgetsStack.peek();
		composite22.put("ns", "applist");
		composite22.put("name", "quick_entry");
		composite22.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite23 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite23.put("alias", widgetsStack.peek());
		Map<String, Object> composite24 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite25 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		composite25.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite26 = (Map<String, Object>) widgetsStack.peek();
		composite26.put("id", "ds_dynamic");
		composite26.put("name", "ds_type");
		composite26.put("describe", "动态数据源");
		widgetsStack.pop();
		Map<String, Object> composite27 = (Map<String, Object>) widgetsStack.peek();
		// Closes this datasource; the widget keys below go into properties.
		widgetsStack.pop();
		Map<String, Object> composite28 = (Map<String, Object>) widgetsStack.peek();
		// The id here is the same section-list id that func_18 uses as its _parent. It links this
		// widget to the next level down, so both must change together.
		composite28.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/section-list?id=ebd81107-7241-474a-b5c4-8d8338c2eb69&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// All three widgets share one tag_name and one _top value; keep them identical when
		// editing any of them.
		composite28.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite28.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		composite28.put("implement", "social.quick-entry");
		// Closes properties; module_plugin and widget_name go directly into businessMap.
		widgetsStack.pop();
		Map<String, Object> composite29 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		composite29.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite30 = (Map<String, Object>) widgetsStack.peek();
		composite30.put("name", "applist");
		composite30.put("namespace", "com.nd.sdp.plugin");
		widgetsStack.pop();
		Map<String, Object> composite31 = (Map<String, Object>) widgetsStack.peek();
		composite31.put("widget_name", "quick-entry-list");
	}

	/** Fills the given map with the section-list widget definition. */
	private void func_17(Map<String, Object> businessMap) {
		// Uses the same stack scheme and _module_properties content as func_16. It differs in the
		// outer datasource's alias and _groovy, in content_type, and in the widget keys.
		Stack<Object> widgetsStack = new Stack<Object>();
		widgetsStack.push(businessMap);
		Map<String, Object> composite32 = (Map<String, Object>) widgetsStack.peek();
		// The capacity of 11 matches the keys put into properties below, content_type included.
		widgetsStack.push(new LinkedHashMap(11));
		composite32.put("properties", widgetsStack.peek());
		Map<String, Object> composite33 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite33.put("_ds_param", widgetsStack.peek());
		widgetsStack.pop();
		Map<String, Object> composite34 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(7));
		composite34.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite35 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(13));
		composite35.put("datasource", widgetsStack.peek());
		Map<String, Object> composite36 = (Map<String, Object>) widgetsStack.peek();
		composite36.put("source", "applist.quick_entry");
		composite36.put("mode", "list");
		composite36.put("type", "api");
		composite36.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite36.put("languageSensitive", "true");
		composite36.put("expire", 86400);
		composite36.put("_maf_no_authorization", "true");
		composite36.put("start_page", 0);
		composite36.put("pagesize", 20);
		composite36.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite36.put("apiId", widgetsStack.peek());
		Map<String, Object> composite37 = (Map<String, Object>) widgetsStack.peek();
		composite37.put("ns", "applist");
		composite37.put("name", "quick_entry");
		composite37.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite38 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite38.put("alias", widgetsStack.peek());
		Map<String, Object> composite39 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite40 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		composite40.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite41 = (Map<String, Object>) widgetsStack.peek();
		composite41.put("id", "ds_dynamic");
		composite41.put("name", "ds_type");
		composite41.put("describe", "动态数据源");
		widgetsStack.pop();
		Map<String, Object> composite42 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite43 = (Map<String, Object>) widgetsStack.peek();
		composite43.put("m_page_display", "快速入口");
		// static_widget and _parent both carry the quick-entry-list id. That is the widget whose
		// item_widget in func_16 points at this section-list.
		composite43.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		widgetsStack.push(new ArrayList(0));
		composite43.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite44 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite45 = (Map<String, Object>) widgetsStack.peek();
		composite45.put("name", "quick_entry");
		composite45.put("namespace", "com.nd.sdp.plugin.applist");
		widgetsStack.push(new LinkedHashMap(2));
		composite45.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite46 = (Map<String, Object>) widgetsStack.peek();
		composite46.put("name", "@app.ds.sdp.nd/applist");
		composite46.put("version", "0.0.1");
		widgetsStack.pop();
		Map<String, Object> composite47 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite48 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite48.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite49 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite50 = (Map<String, Object>) widgetsStack.peek();
		// Put before datasource, so content_type comes first in properties' iteration order.
		composite50.put("content_type", "four");
		widgetsStack.push(new LinkedHashMap(13));
		composite50.put("datasource", widgetsStack.peek());
		Map<String, Object> composite51 = (Map<String, Object>) widgetsStack.peek();
		composite51.put("source", "applist.quick_entry");
		composite51.put("mode", "list");
		composite51.put("type", "api");
		composite51.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite51.put("languageSensitive", "true");
		composite51.put("expire", 86400);
		composite51.put("_maf_no_authorization", "true");
		composite51.put("start_page", 0);
		composite51.put("pagesize", 20);
		composite51.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite51.put("apiId", widgetsStack.peek());
		Map<String, Object> composite52 = (Map<String, Object>) widgetsStack.peek();
		composite52.put("ns", "applist");
		composite52.put("name", "quick_entry");
		composite52.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite53 = (Map<String, Object>) widgetsStack.peek();
		// Unlike func_16, alias here is filled. items maps to "items" and title to
		// "category_name".
		widgetsStack.push(new LinkedHashMap(2));
		composite53.put("alias", widgetsStack.peek());
		Map<String, Object> composite54 = (Map<String, Object>) widgetsStack.peek();
		composite54.put("items", "items");
		composite54.put("title", "category_name");
		widgetsStack.pop();
		Map<String, Object> composite55 = (Map<String, Object>) widgetsStack.peek();
		// This _groovy has id and key "quick_entry_item" instead of the ds_dynamic/ds_type pair
		// used in _module_properties.
		widgetsStack.push(new LinkedHashMap(3));
		composite55.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite56 = (Map<String, Object>) widgetsStack.peek();
		composite56.put("describe", "快速入口列表项");
		composite56.put("id", "quick_entry_item");
		composite56.put("key", "quick_entry_item");
		widgetsStack.pop();
		Map<String, Object> composite57 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite58 = (Map<String, Object>) widgetsStack.peek();
		// This grid-view-item id is not referenced elsewhere in this class. func_18 builds that
		// widget but identifies it only through widget_name.
		composite58.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/grid-view-item-image-title?id=a49cb0a0-af9e-4a8d-85ab-01c6f4ad0179&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// Stored as the String "0", like show_header's "false", not as a number or Boolean.
		composite58.put("max_item_number", "0");
		composite58.put("show_header", "false");
		// The parent is the quick-entry-list from func_16, matching that method's static_widget.
		composite58.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite58.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		composite58.put("implement", "sys.limited-list.gridview");
		widgetsStack.pop();
		Map<String, Object> composite59 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		composite59.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite60 = (Map<String, Object>) widgetsStack.peek();
		composite60.put("name", "applist");
		composite60.put("namespace", "com.nd.sdp.plugin");
		widgetsStack.pop();
		Map<String, Object> composite61 = (Map<String, Object>) widgetsStack.peek();
		composite61.put("widget_name", "section-list");
	}

	/** Fills the given map with the grid-view-item-image-title widget definition. */
	private void func_18(Map<String, Object> businessMap) {
		// Same scheme as func_16 and func_17. Only the outer datasource's alias and _groovy and
		// the item keys differ.
		Stack<Object> widgetsStack = new Stack<Object>();
		widgetsStack.push(businessMap);
		Map<String, Object> composite62 = (Map<String, Object>) widgetsStack.peek();
		// The capacity of 9 matches the keys put into properties below.
		widgetsStack.push(new LinkedHashMap(9));
		composite62.put("properties", widgetsStack.peek());
		Map<String, Object> composite63 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite63.put("_ds_param", widgetsStack.peek());
		widgetsStack.pop();
		Map<String, Object> composite64 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(7));
		composite64.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite65 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(13));
		composite65.put("datasource", widgetsStack.peek());
		Map<String, Object> composite66 = (Map<String, Object>) widgetsStack.peek();
		composite66.put("source", "applist.quick_entry");
		composite66.put("mode", "list");
		composite66.put("type", "api");
		composite66.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite66.put("languageSensitive", "true");
		composite66.put("expire", 86400);
		composite66.put("_maf_no_authorization", "true");
		composite66.put("start_page", 0);
		composite66.put("pagesize", 20);
		composite66.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite66.put("apiId", widgetsStack.peek());
		Map<String, Object> composite67 = (Map<String, Object>) widgetsStack.peek();
		composite67.put("ns", "applist");
		composite67.put("name", "quick_entry");
		composite67.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite68 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite68.put("alias", widgetsStack.peek());
		Map<String, Object> composite69 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite70 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		composite70.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite71 = (Map<String, Object>) widgetsStack.peek();
		composite71.put("id", "ds_dynamic");
		composite71.put("name", "ds_type");
		composite71.put("describe", "动态数据源");
		widgetsStack.pop();
		Map<String, Object> composite72 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite73 = (Map<String, Object>) widgetsStack.peek();
		composite73.put("m_page_display", "快速入口");
		composite73.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		widgetsStack.push(new ArrayList(0));
		composite73.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite74 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite75 = (Map<String, Object>) widgetsStack.peek();
		composite75.put("name", "quick_entry");
		composite75.put("namespace", "com.nd.sdp.plugin.applist");
		widgetsStack.push(new LinkedHashMap(2));
		composite75.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite76 = (Map<String, Object>) widgetsStack.peek();
		composite76.put("name", "@app.ds.sdp.nd/applist");
		composite76.put("version", "0.0.1");
		widgetsStack.pop();
		Map<String, Object> composite77 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite78 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		composite78.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite79 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite80 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(13));
		composite80.put("datasource", widgetsStack.peek());
		Map<String, Object> composite81 = (Map<String, Object>) widgetsStack.peek();
		composite81.put("source", "applist.quick_entry");
		composite81.put("mode", "list");
		composite81.put("type", "api");
		composite81.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite81.put("languageSensitive", "true");
		composite81.put("expire", 86400);
		composite81.put("_maf_no_authorization", "true");
		composite81.put("start_page", 0);
		composite81.put("pagesize", 20);
		composite81.put("lastPageCondition", 1);
		widgetsStack.push(new LinkedHashMap(3));
		composite81.put("apiId", widgetsStack.peek());
		Map<String, Object> composite82 = (Map<String, Object>) widgetsStack.peek();
		composite82.put("ns", "applist");
		composite82.put("name", "quick_entry");
		composite82.put("languageSensitive", "true");
		widgetsStack.pop();
		Map<String, Object> composite83 = (Map<String, Object>) widgetsStack.peek();
		// alias carries four pairs, each mapping an item field to a field name: cmp→address,
		// id→id, image→icon, title→name. The map capacity of 4 follows that count.
		widgetsStack.push(new LinkedHashMap(4));
		composite83.put("alias", widgetsStack.peek());
		Map<String, Object> composite84 = (Map<String, Object>) widgetsStack.peek();
		composite84.put("cmp", "address");
		composite84.put("id", "id");
		composite84.put("image", "icon");
		composite84.put("title", "name");
		widgetsStack.pop();
		Map<String, Object> composite85 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		composite85.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite86 = (Map<String, Object>) widgetsStack.peek();
		composite86.put("describe", "应用列表项");
		composite86.put("id", "applist_item");
		composite86.put("key", "applist_item");
		widgetsStack.pop();
		Map<String, Object> composite87 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.pop();
		Map<String, Object> composite88 = (Map<String, Object>) widgetsStack.peek();
		// imgSize and showTitle are Strings, not numbers or Booleans.
		composite88.put("imgSize", "40");
		composite88.put("showTitle", "true");
		// The parent is the section-list whose id func_16 stores as item_widget. Changing that id
		// requires changing both places.
		composite88.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/section-list?id=ebd81107-7241-474a-b5c4-8d8338c2eb69&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite88.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		composite88.put("implement", "sys.gridview-item");
		widgetsStack.pop();
		Map<String, Object> composite89 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		composite89.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite90 = (Map<String, Object>) widgetsStack.peek();
		composite90.put("name", "applist");
		composite90.put("namespace", "com.nd.sdp.plugin");
		widgetsStack.pop();
		Map<String, Object> composite91 = (Map<String, Object>) widgetsStack.peek();
		composite91.put("widget_name", "grid-view-item-image-title");
	}
}
