package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each method below fills a caller-supplied record in place with one fixed widget description
 * built from nested LinkedHashMaps. Keys therefore come out in the order they are put. The methods
 * return nothing and keep no state between calls.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

  /**
   * In every put that nests a new map, Java evaluates the receiver process.peek() before the
   * argument process.push(...). So the new map is stored in the current parent first and only then
   * becomes the top. Pushing first and then peeking would put each map inside itself. The record
   * must be non-null and writable. Keys it already holds named properties, module_plugin or
   * widget_name are replaced but keep their position; other keys are left alone.
   */
  private void func_28(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // The record stays at the bottom of the stack. Every push below is matched by exactly one pop,
    // which brings the record back to the top for the final module_plugin and widget_name puts.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(20)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      // An empty map is pushed and popped at once. Without this pop every later put would land in
      // it instead of in properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_module_properties", process.push(new LinkedHashMap<String, Object>(7)));

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      // This closes apiId, leaving the stack as record, properties, _module_properties,
      // datasource. Inside datasource, expire, start_page, pagesize and lastPageCondition are
      // Integer values, while languageSensitive and the flags are the strings "true". Keep each
      // value's type when editing.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      // The first pop closes _groovy and the second closes datasource, so m_page_display and the
      // keys after it go into _module_properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      // The list is not a Map, so if this pop were dropped the cast in the next put would throw
      // ClassCastException.
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();
      // This closes datasource_interface, then _module_properties, leaving properties on top
      // again.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      process.pop();
      // This closes on_item_click, then _route_param. The map-valued on_item_click here and the
      // string on_item_click put later sit in different maps, so neither replaces the other.
      process.pop();

      ((Map<String, Object>) process.peek()).put("content_type", "");

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      // This second datasource is a separate map with the same entries as the one under
      // _module_properties. A change to one does not reach the other, so both must be edited if
      // they are to stay equal.
      process.pop();

      ((Map<String, Object>) process.peek()).put("fixedHeight", "false");

      ((Map<String, Object>) process.peek()).put("head_widget", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=12d41ca5-ca5e-4573-8584-be9d77c1597a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("header_scrollable", "false");

      ((Map<String, Object>) process.peek()).put("horizontal", "false");

      ((Map<String, Object>) process.peek()).put("isGrid", "false");

      ((Map<String, Object>) process.peek()).put("isLimit", "true");

      ((Map<String, Object>) process.peek()).put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/list-item-mask?id=03e95dc1-ebaa-4673-ad33-2749cf56640f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("notShowEmpty", "true");

      ((Map<String, Object>) process.peek()).put("on_item_click", "cmp://com.nd.social.activity/actDetail");

      ((Map<String, Object>) process.peek()).put("on_more_click", "cmp://com.nd.social.activity/actList");

      ((Map<String, Object>) process.peek()).put("pageSize", "20");

      ((Map<String, Object>) process.peek()).put("separator", "true");

      ((Map<String, Object>) process.peek()).put("_parent", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");

      ((Map<String, Object>) process.peek()).put("implement", "sys.limited-list");
      // This closes properties; from here on, puts go straight into the record. Note that pageSize
      // here is the string "20", unlike the Integer pagesize inside datasource.
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // This closes module_plugin. The stack again holds only the record, so nothing nested is
      // left open when widget_name is put.
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "limit-list-view");
    }
  }

  /**
   * This method has the same layout as the one above, filled for a header widget. Properties holds
   * a common-separator entry and header settings instead of list settings.
   */
  private void func_29(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // The number given to each new LinkedHashMap or ArrayList is only an initial capacity. It
    // neither fixes nor limits how many entries go in.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(17)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_module_properties", process.push(new LinkedHashMap<String, Object>(7)));

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();
      // The first pop closes datasource_interface and the second closes _module_properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      process.pop();
      // Back in properties, the common-separator value is a plain string, not a nested map.
      process.pop();

      ((Map<String, Object>) process.peek()).put("common-separator", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=c83df9cc-72f4-40be-8eac-5af963e84ef9&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      // Properties receives its own type "more" here. The type "api" put earlier lives one level
      // down in datasource and is not replaced. The sizes and colours that follow are strings, not
      // numbers.
      process.pop();

      ((Map<String, Object>) process.peek()).put("image", "");

      ((Map<String, Object>) process.peek()).put("title", "");

      ((Map<String, Object>) process.peek()).put("type", "more");

      ((Map<String, Object>) process.peek()).put("titleFontSize", "32");

      ((Map<String, Object>) process.peek()).put("height", "88");

      ((Map<String, Object>) process.peek()).put("backgroundColor", "#ffffff");

      ((Map<String, Object>) process.peek()).put("moreFontSize", "28");

      ((Map<String, Object>) process.peek()).put("moreColor", "#999999");

      ((Map<String, Object>) process.peek()).put("titleColor", "#333333");

      ((Map<String, Object>) process.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6e4b5ce2-a316-42f1-ada3-bed9477c98b8&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");

      ((Map<String, Object>) process.peek()).put("implement", "sys.list-header");
      // This closes properties before module_plugin and widget_name go onto the record.
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // Only the record remains on the stack at this point.
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "module-title");
    }
  }

  /**
   * This method has the same layout again, filled for a separator widget. Properties gets a
   * backgroundColor before its datasource, and height and margin values after it, all as strings.
   */
  private void func_30(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // The pushes and pops below pair up the same way. An unbalanced pair would leave widget_name
    // in a nested map instead of the record.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(11)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_module_properties", process.push(new LinkedHashMap<String, Object>(7)));

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      process.pop();
      // This closes on_item_click and _route_param, so backgroundColor and the keys after it go
      // into properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("backgroundColor", "#dddddd");

      ((Map<String, Object>) process.peek()).put("datasource", process.push(new LinkedHashMap<String, Object>(13)));

      ((Map<String, Object>) process.peek()).put("source", "activity.activities");

      ((Map<String, Object>) process.peek()).put("mode", "list");

      ((Map<String, Object>) process.peek()).put("type", "api");

      ((Map<String, Object>) process.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");

      ((Map<String, Object>) process.peek()).put("expire", 86400);

      ((Map<String, Object>) process.peek()).put("_maf_no_authorization", "true");

      ((Map<String, Object>) process.peek()).put("start_page", 0);

      ((Map<String, Object>) process.peek()).put("pagesize", 20);

      ((Map<String, Object>) process.peek()).put("lastPageCondition", 1);

      ((Map<String, Object>) process.peek()).put("apiId", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("ns", "activity");

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("languageSensitive", "true");
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      process.pop();
      // The first pop closes _groovy and the second closes this datasource, so height and the
      // margins land in properties, not in datasource.
      process.pop();

      ((Map<String, Object>) process.peek()).put("height", "1");

      ((Map<String, Object>) process.peek()).put("marginLeft", "0");

      ((Map<String, Object>) process.peek()).put("marginRight", "0");

      ((Map<String, Object>) process.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=12d41ca5-ca5e-4573-8584-be9d77c1597a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");

      ((Map<String, Object>) process.peek()).put("implement", "sys.separator");
      // This closes properties; module_plugin and widget_name belong to the record itself.
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // After this pop the record is the only entry, and the stack is discarded when the method
      // returns.
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "common-separator");
    }
  }

}
