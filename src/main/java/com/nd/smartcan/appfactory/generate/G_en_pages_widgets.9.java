package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds widget definitions as nested LinkedHashMap and ArrayList trees. LinkedHashMap keeps keys
 * in put order, so the order of the put calls is the order seen by anything that iterates the
 * tree.
 */
public class G_en_pages_widgets implements IJsonMapCreator {

    /**
     * Fills widgets in place with one separator widget: properties, module_plugin and widget_name,
     * replacing any entries already under those keys. widgets must be non-null and writable, or
     * the first put throws.
     */
    private void func_22(Map<String, Object> widgets){
        // TEST holds the path from widgets down to the map or list being filled, and every put
        // goes to TEST.peek(). Each push of a child must therefore be matched by exactly one pop
        // before a sibling of that child is added. One pop too few sends later keys into the wrong
        // map. One pop too many empties the stack, and the next peek throws EmptyStackException.
        Stack<Object> TEST = new Stack<Object>();
        TEST.push(widgets);

        ((Map<String,Object>)TEST.peek()).put("properties",new LinkedHashMap<Object,Object>(11));
        // Capacity 11 equals the key count properties ends with: _ds_param, _module_properties,
        // _route_param, backgroundColor, datasource, height, marginLeft, marginRight, _parent,
        // _top and implement. It is only a sizing hint, so more keys make the map resize instead
        // of failing.
        TEST.push(((Map<String,Object>)TEST.peek()).get("properties"));

        ((Map<String,Object>)TEST.peek()).put("_ds_param",new LinkedHashMap<Object,Object>(6));
        // Five of these six keys, channel_id_module, limit_size, sort_type, time_status and
        // head_project_module, reappear by name inside the ${...} placeholders below. A rename
        // here that is not made there too leaves the names out of step.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_ds_param"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");




        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        // Back to properties, so _module_properties becomes a sibling of _ds_param.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_module_properties",new LinkedHashMap<Object,Object>(13));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_module_properties"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");


        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        // All four values are strings, page_no included. start_page, pagesize and
        // lastPageCondition in datasource are Integer objects, so readers of this tree meet both
        // types for paging numbers.
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        TEST.pop();
        // The first pop leaves headers and the second leaves api. The keys from languageSensitive
        // to lastPageCondition therefore go into datasource beside api, not inside it.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        TEST.pop();



        // Leaves datasource. The keys that follow, from head_project_module to
        // datasource_interface, belong to _module_properties, whose capacity of 13 matches those
        // keys plus channel_id_module and datasource.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("m_page_display","公开课");
        ((Map<String,Object>)TEST.peek()).put("static_widget","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        ((Map<String,Object>)TEST.peek()).put("js_plugins",new ArrayList<Object>(0));
        // js_plugins, alias and datasource_interface in this method are put as empty containers
        // and left empty, so their keys exist with no entries.
        TEST.push(((Map<String,Object>)TEST.peek()).get("js_plugins"));


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin.learning");


        ((Map<String,Object>)TEST.peek()).put("datasource_interface",new LinkedHashMap<Object,Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource_interface"));

        TEST.pop();



        // Back at properties, the depth reached after the push above _ds_param. _route_param and
        // the second datasource are siblings of _module_properties.
        TEST.pop();




        ((Map<String,Object>)TEST.peek()).put("_route_param",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_route_param"));


        ((Map<String,Object>)TEST.peek()).put("on_item_click",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("on_item_click"));

        ((Map<String,Object>)TEST.peek()).put("courseId","${model.unit_id}");

        // Both pops are needed before backgroundColor so that it lands in properties and not in
        // _route_param.
        TEST.pop();
        TEST.pop();












        ((Map<String,Object>)TEST.peek()).put("backgroundColor","#dddddd");

        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        // This datasource is a separate map directly under properties and does not touch the one
        // inside _module_properties. A second put of "datasource" into properties would replace
        // this one, because put keeps only the last value per key.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        TEST.pop();
        // The same two pops as in the first datasource: after them, peek is this datasource again,
        // not api.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        TEST.pop();

        // Leaves the second datasource. height through implement belong to properties.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("height","1");
        ((Map<String,Object>)TEST.peek()).put("marginLeft","0");
        ((Map<String,Object>)TEST.peek()).put("marginRight","0");
        ((Map<String,Object>)TEST.peek()).put("_parent","react://com.nd.sdp.widget.appcommonwidget/module-title?id=1d8bb4db-8b01-4013-9917-051f83ca8511&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String,Object>)TEST.peek()).put("implement","sys.separator");
        // This pop returns to widgets itself, so module_plugin and widget_name land beside
        // properties, not inside it. Just before this line the stack holds only widgets and
        // properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("module_plugin",new LinkedHashMap<Object,Object>(2));
        TEST.push(((Map<String,Object>)TEST.peek()).get("module_plugin"));

        ((Map<String,Object>)TEST.peek()).put("name","learning");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin");


        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("widget_name","common-separator");




    }

    /**
     * Same layout and stack discipline as func_22, for a list-item widget. Its second datasource
     * also carries a filled alias and a different _groovy, and properties carries
     * suppleContainers, a list holding one map.
     */
    private void func_23(Map<String, Object> widgets){
        Stack<Object> TEST = new Stack<Object>();
        TEST.push(widgets);

        ((Map<String,Object>)TEST.peek()).put("properties",new LinkedHashMap<Object,Object>(13));
        // Capacity 13 matches the 13 keys properties gets here. The four image and title keys and
        // suppleContainers replace backgroundColor and the margins of func_22.
        TEST.push(((Map<String,Object>)TEST.peek()).get("properties"));

        ((Map<String,Object>)TEST.peek()).put("_ds_param",new LinkedHashMap<Object,Object>(6));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_ds_param"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");




        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_module_properties",new LinkedHashMap<Object,Object>(13));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_module_properties"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");


        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        TEST.pop();
        // Leaves headers, then api, so the following keys belong to the datasource inside
        // _module_properties.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        TEST.pop();



        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("m_page_display","公开课");
        ((Map<String,Object>)TEST.peek()).put("static_widget","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        ((Map<String,Object>)TEST.peek()).put("js_plugins",new ArrayList<Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("js_plugins"));


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin.learning");


        ((Map<String,Object>)TEST.peek()).put("datasource_interface",new LinkedHashMap<Object,Object>(0));
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource_interface"));

        TEST.pop();



        TEST.pop();




        ((Map<String,Object>)TEST.peek()).put("_route_param",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_route_param"));


        ((Map<String,Object>)TEST.peek()).put("on_item_click",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("on_item_click"));

        ((Map<String,Object>)TEST.peek()).put("courseId","${model.unit_id}");

        // Both pops return to properties before the second datasource is added.
        TEST.pop();
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        TEST.pop();
        // Leaves headers, then api, so the following keys belong to the datasource directly under
        // properties.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(5));
        // Capacity 5 matches the five entries. summary is put with an empty string rather than
        // left out, so the key is present. The id value unit_id is the same field name that
        // on_item_click uses in ${model.unit_id}.
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        ((Map<String,Object>)TEST.peek()).put("id","unit_id");
        ((Map<String,Object>)TEST.peek()).put("image","cover_url");
        ((Map<String,Object>)TEST.peek()).put("infoUrl","mobile_info_url");
        ((Map<String,Object>)TEST.peek()).put("summary","");
        ((Map<String,Object>)TEST.peek()).put("title","title");
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("describe","热门课程列表项");
        ((Map<String,Object>)TEST.peek()).put("id","courses_item");
        ((Map<String,Object>)TEST.peek()).put("key","courses_item");


        TEST.pop();



        // Leaves the second datasource. The image, title and supple-container keys belong to
        // properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("imageSizeRatio","");
        ((Map<String,Object>)TEST.peek()).put("imageSuppleContainer","");
        ((Map<String,Object>)TEST.peek()).put("overlapSuppleContainer","");
        ((Map<String,Object>)TEST.peek()).put("showTitle","true");


        ((Map<String,Object>)TEST.peek()).put("suppleContainers",new ArrayList<Object>(1));
        // suppleContainers is an ArrayList, so this frame is cast to ArrayList until the element
        // map is pushed below.
        TEST.push(((Map<String,Object>)TEST.peek()).get("suppleContainers"));


        ((ArrayList<Object>)TEST.peek()).add(new LinkedHashMap<Object,Object>(1));
        // The list was empty, so size()-1 is 0 and the map just added is pushed. The peek here
        // must be cast to ArrayList, because a Map cast on this frame throws ClassCastException.
        TEST.push(((ArrayList<Object>)TEST.peek()).get(((ArrayList<Object>)TEST.peek()).size()-1));

        ((Map<String,Object>)TEST.peek()).put("more_widget","react://com.nd.sdp.widget.partymemberwidget/comment-number?id=7d082f34-9817-4119-a5b3-62747c907de9&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        TEST.pop();

        // Leaves suppleContainers. type, _parent, _top and implement go into properties, and this
        // "type" of "3" is separate from the "api" type inside datasource.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("type","3");
        ((Map<String,Object>)TEST.peek()).put("_parent","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String,Object>)TEST.peek()).put("implement","sys.list-item");
        // Back at widgets, so module_plugin and widget_name sit beside properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("module_plugin",new LinkedHashMap<Object,Object>(2));
        TEST.push(((Map<String,Object>)TEST.peek()).get("module_plugin"));

        ((Map<String,Object>)TEST.peek()).put("name","learning");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin");


        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("widget_name","list-item-up-down");
    }
}
