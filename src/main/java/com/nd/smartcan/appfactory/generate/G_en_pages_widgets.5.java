package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the nested map trees for a refresh container, the carousel inside it, and the carousel's
 * item widget. Each method fills the root map it is given in place, adding properties,
 * module_plugin and widget_name. Values already under those keys are replaced, and a null root
 * throws NullPointerException at the first put. All maps are LinkedHashMap, so iteration order
 * follows the order of the put calls.
 */
public class G_en_pages_widgets implements IJsonMapCreator{


    /**
     * 创建刷新容器控件
     */
    private void func_10(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        // The stack top is always the container the next put goes into. Each nested map or list is
        // pushed, stored in its parent through peek, filled, then popped so that peek yields the
        // parent again. One extra push or one missing pop sends every later key to the wrong map.
        // The stack holds Object, so such a mismatch only shows up later as a ClassCastException
        // at a cast.
        helpStack.push(root);
        //properties
        Map<String ,Object> properties = (Map<String ,Object>)helpStack.peek();
        // The capacity argument equals the number of keys this map ends with, 15 here. It is only
        // an initial size, so adding keys needs no change to it.
        helpStack.push(new LinkedHashMap<String, Object>(15));
        properties.put("properties",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // _ds_param
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("_ds_param",helpStack.peek());
        Map<String ,Object> ds_param = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        // _module_properties
        helpStack.push(new LinkedHashMap<String, Object>(7));
        properties.put("_module_properties",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // datasource
        properties.put("datasource","");
        // m_page_display
        properties.put("m_page_display","下拉刷新容器");
        // static_widget
        properties.put("static_widget","react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        properties.put("js_plugins",helpStack.peek());
        ArrayList<Map<String, Object>> js_plugins = (ArrayList<Map<String, Object>> )helpStack.peek();
        helpStack.pop();
        // module_properties
        properties= (Map<String ,Object>)helpStack.peek();
        properties.put("name","refresh_container");
        properties.put("namespace","com.nd.sdp.plugin.common");
        // datasource_interface
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("datasource_interface",helpStack.peek());
        Map<String ,Object> datasource_interface = (Map<String ,Object> )helpStack.peek();
        helpStack.pop();
        //_module_properties
        Map<String ,Object> _module_properties = (Map<String ,Object> )helpStack.peek();
        helpStack.pop();
        //添加 _route_param
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("_route_param",helpStack.peek());
        Map<String ,Object> _route_param = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //widgetSeed
        properties = (Map<String ,Object>)helpStack.peek();
        //colors
        properties.put("colors","#000000");
        //datasource
        helpStack.push(new LinkedHashMap<Object,Object>(4));
        properties.put("datasource",helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("mode","list");
        properties.put("type","json");
        //data
        helpStack.push(new ArrayList<Object>(0));
        properties.put("data",helpStack.peek());
        ArrayList<Object> data = (ArrayList<Object>) helpStack.peek();
        helpStack.pop();
        //alias
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("alias",helpStack.peek());
        Map<String ,Object> alias = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //datasource
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //widgetSeed
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("hasStatusBar","false");
        properties.put("indicatorColor","#999999");
        properties.put("progressBackgroundColor","#ffffff");
        properties.put("scrollviewBackgroundColor","#FFFFFF");
        properties.put("title","");
        properties.put("titleColor","#999999");
        //widgets
        helpStack.push(new ArrayList<Object>(10));
        properties.put("widgets",helpStack.peek());
        ArrayList<Object> widgets = (ArrayList<Object>) helpStack.peek();

        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=448cb065-0a8b-4af8-84ed-454e4681610c&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=42cc9657-85cc-45aa-b348-0637d04482c6&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=d1c0038d-95be-40c8-8565-0cf33f3bea89&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=0511f2e6-a0cb-4d10-863d-e9383c5d2fca&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        properties.put("widgetName","react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        helpStack.pop();
        widgets = (ArrayList<Object>) helpStack.peek();
        helpStack.pop();

        properties = (Map<String ,Object>) helpStack.peek();
        // The child widgets use this string as their _top. They use this container's static_widget
        // as the _parent of the carousel. If a page or widget id changes, it has to change in
        // every method that repeats it.
        properties.put("_parent","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("implement","sys.container");
        // Popping properties leaves root on top, so module_plugin and widget_name become siblings
        // of properties, not children of it.
        helpStack.pop();
        properties = (Map<String ,Object>)helpStack.peek();
        //module_plugin
        helpStack.push(new LinkedHashMap<String, Object>(2));
        properties.put("module_plugin",helpStack.peek());
        Map<String, Object> module_plugin = (Map<String ,Object>)helpStack.peek();
        module_plugin.put("name","common");
        module_plugin.put("namespace","com.nd.sdp.plugin");
        helpStack.pop();

        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("widget_name","refresh-container");
    }

    /**
     * 创建轮播图控件
     */
    private void func_11(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        helpStack.push(root);
        //properties
        Map<String ,Object> properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(22));
        properties.put("properties",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        //_ds_param
        helpStack.push(new LinkedHashMap<String, Object>(1));
        properties.put("_ds_param",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("ad_module","homepage");
        helpStack.pop();
        // _module_properties
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(8));
        properties.put("_module_properties",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("ad_module","homepage");
        // datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        properties.put("datasource",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("source","adcarousel.carousel");
        properties.put("mode","list");
        properties.put("type","api");
        // The ${ad_module} placeholder matches the ad_module key set in _ds_param and
        // _module_properties.
        properties.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        properties.put("languageSensitive","true");
        // expire, start_page, pagesize and lastPageCondition are Integers, while flags such as
        // languageSensitive are the String "true". Keep each key's type when editing.
        properties.put("expire", 86400);
        properties.put("_maf_no_authorization","true");
        properties.put("start_page", 0);
        properties.put("pagesize", 20);
        properties.put("lastPageCondition", 1);

        // apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        properties.put("apiId",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("ns","adcarousel");
        properties.put("name","carousel");
        properties.put("languageSensitive","true");
        helpStack.pop();
        //alias
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("alias",helpStack.peek());
        Map<String ,Object> alias = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        // _groovy
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(3));
        properties.put("_groovy",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("id","ds_dynamic");
        properties.put("name","ds_type");
        properties.put("describe","动态数据源");
        helpStack.pop();

        //datasource
        Map<String ,Object> ds_param = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //_module_properties
        Map<String ,Object> _module_properties = (Map<String ,Object>)helpStack.peek();
        //m_page_display
        _module_properties.put("m_page_display", "轮播图");
        //static_widget
        _module_properties.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        //js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        _module_properties.put("js_plugins",helpStack.peek());
        ArrayList<Map<String, Object>> js_plugins = (ArrayList<Map<String, Object>>)helpStack.peek();
        helpStack.pop();
        //module_properties
        Map<String ,Object> module_properties = (Map<String ,Object>)helpStack.peek();
        module_properties.put("name","carousel");
        module_properties.put("namespace","com.nd.sdp.plugin.adcarousel");
        //datasource_interface
        helpStack.push(new LinkedHashMap<String, Object>(0));
        module_properties.put("datasource_interface",helpStack.peek());
        Map<String ,Object> datasource_interface = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //module_properties
        helpStack.pop();
        //_route_param
        Map<String ,Object> _route_param = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        _route_param.put("_route_param",helpStack.peek());
        _route_param = (Map<String ,Object>)helpStack.peek();
        //_route_param
        helpStack.pop();
        //widgetSeed
        Map<String ,Object> widgetSeed = (Map<String ,Object>)helpStack.peek();
        widgetSeed.put("activeDotColor","#ffffff");
        widgetSeed.put("allowClose","false");
        widgetSeed.put("autoplay","true");
        widgetSeed.put("autoplayTimeout","3");
        widgetSeed.put("bgColor","#fff");
        widgetSeed.put("closeImgUrl","");

        //datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        widgetSeed.put("datasource",helpStack.peek());
        Map<String ,Object> datasource = (Map<String ,Object>)helpStack.peek();
        datasource.put("source","adcarousel.carousel");
        datasource.put("mode","list");
        datasource.put("type","api");
        datasource.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        datasource.put("languageSensitive","true");
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization","true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);

        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        datasource.put("apiId",helpStack.peek());
        Map<String ,Object> apiId = (Map<String ,Object>)helpStack.peek();
        apiId.put("ns","adcarousel");
        apiId.put("name","carousel");
        apiId.put("languageSensitive","true");
        helpStack.pop();
        //alias
        Map<String ,Object> ds_alias = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        ds_alias.put("alias",helpStack.peek());
        Map<String ,Object> alias_sec = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //_groovy
        Map<String ,Object> _groovy = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(3));
        _groovy.put("_groovy",helpStack.peek());
        Map<String ,Object> _groovy_sec = (Map<String ,Object>)helpStack.peek();
        _groovy_sec.put("id","ds_dynamic");
        _groovy_sec.put("name","ds_type");
        _groovy_sec.put("describe","动态数据源");
        helpStack.pop();
        //datasource
        Map<String ,Object> ds_param_sec = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //widgetSeed
        Map<String ,Object> widgetSeed_thr = (Map<String ,Object>)helpStack.peek();
        widgetSeed_thr.put("dotColor","#ffffff40");
        widgetSeed_thr.put("height","215");
        // func_12 builds the image-view-item widget this key names. func_12's _parent is this
        // carousel's static_widget.
        widgetSeed_thr.put("item_widget","react://com.nd.sdp.widget.appcommonwidget/image-view-item?id=79c25b93-924d-44ea-b7be-f340b3b2e66f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        widgetSeed_thr.put("loop","true");
        widgetSeed_thr.put("on_item_click","");
        widgetSeed_thr.put("paginationType","dot");
        widgetSeed_thr.put("showsPagination","true");
        widgetSeed_thr.put("type","common");
        widgetSeed_thr.put("whRatio","2.6");
        // This is the refresh container's static_widget string from func_10, which links this
        // carousel to that container.
        widgetSeed_thr.put("_parent","react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        widgetSeed_thr.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        widgetSeed_thr.put("implement","sys.limited-list.carousel");
        // Pops properties so root is on top for module_plugin and widget_name.
        helpStack.pop();
        //module_plugin
        Map<String ,Object> module_plugin = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(2));
        module_plugin.put("module_plugin",helpStack.peek());
        module_plugin = (Map<String ,Object>)helpStack.peek();
        module_plugin.put("name","adcarousel");
        module_plugin.put("namespace","com.nd.sdp.plugin");
        helpStack.pop();
        Map<String ,Object> d_widget_name = (Map<String ,Object>)helpStack.peek();
        d_widget_name.put("widget_name","image-view-pager");
    }

    /**
     * Builds the image-view-item widget used as the carousel's item_widget. It follows the same
     * push, put, pop pattern and key layout as func_11.
     */
    private void func_12(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        helpStack.push(root);
        //properties
        Map<String ,Object> map = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(13));
        map.put("properties",helpStack.peek());
        //_ds_param
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        map.put("_ds_param",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ad_module","homepage");
        helpStack.pop();
        //_module_properties
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(8));
        map.put("_module_properties",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ad_module","homepage");
        //datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        map.put("datasource",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("source","adcarousel.carousel");
        map.put("mode","list");
        map.put("type","api");
        map.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        map.put("languageSensitive","true");
        map.put("expire", 86400);
        map.put("_maf_no_authorization","true");
        map.put("start_page", 0);
        map.put("pagesize", 20);
        map.put("lastPageCondition", 1);
        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        map.put("apiId",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ns","adcarousel");
        map.put("name","carousel");
        map.put("languageSensitive","true");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //alias
        helpStack.push(new LinkedHashMap<String, Object>(0));
        map.put("alias",helpStack.peek());
        Map<String ,Object> map_alias = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //_groovy
        helpStack.push(new LinkedHashMap<String, Object>(3));
        map.put("_groovy",helpStack.peek());
        Map<String ,Object> map_groovy = (Map<String ,Object>)helpStack.peek();
        map_groovy.put("id","ds_dynamic");
        map_groovy.put("name","ds_type");
        map_groovy.put("describe","动态数据源");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //_module_properties
        map = (Map<String ,Object>)helpStack.peek();
        map.put("m_page_display","轮播图");
        map.put("static_widget","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        //js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        map.put("js_plugins",helpStack.peek());
        ArrayList<Map<String, Object>> js_plugins = (ArrayList<Map<String, Object>>)helpStack.peek();
        helpStack.pop();
        //module_properties
        map = (Map<String ,Object>)helpStack.peek();
        map.put("name","carousel");
        map.put("namespace","com.nd.sdp.plugin.adcarousel");
        //datasource_interface
        helpStack.push(new LinkedHashMap<String, Object>(0));
        map.put("datasource_interface",helpStack.peek());
        // map briefly holds the empty datasource_interface map. Nothing is added to it before the
        // two pops return to properties.
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //_route_param
        helpStack.push(new LinkedHashMap<String, Object>(0));
        map.put("_route_param",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //datasource
        map = (Map<String ,Object>)helpStack.peek();
        // This datasource differs from the one in _module_properties: its alias has five keys,
        // with both id and image mapped to dentry_id, and its _groovy entry has describe, id and
        // key.
        helpStack.push(new LinkedHashMap<String, Object>(13));
        map.put("datasource",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("source","adcarousel.carousel");
        map.put("mode","list");
        map.put("type","api");
        map.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        map.put("languageSensitive","true");
        map.put("expire", 86400);
        map.put("_maf_no_authorization","true");
        map.put("start_page", 0);
        map.put("pagesize", 20);
        map.put("lastPageCondition", 1);
        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        map.put("apiId",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ns","adcarousel");
        map.put("name","carousel");
        map.put("languageSensitive","true");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //alias
        helpStack.push(new LinkedHashMap<String, Object>(5));
        map.put("alias",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("cmp","cmp");
        map.put("id","dentry_id");
        map.put("image","dentry_id");
        map.put("title","description");
        map.put("url","url");
        helpStack.pop();
        //_groovy
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(3));
        map.put("_groovy",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("describe","轮播图列表项");
        map.put("id","carousel_item");
        map.put("key","carousel_item");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //widgetSeed
        map = (Map<String ,Object>)helpStack.peek();
        map.put("default_image","");
        map.put("resize_mode","stretch");
        map.put("show_title","false");
        map.put("title_background_color","#80808040");
        map.put("title_font_color","#ffffff");
        map.put("title_font_size","20");
        // This is the carousel's static_widget, so this item sits under the image-view-pager built
        // in func_11.
        map.put("_parent","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        map.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        map.put("implement","sys.list-item");
        // Pops properties, leaving root on top for module_plugin and widget_name.
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //module_plugin
        helpStack.push(new LinkedHashMap<String, Object>(2));
        map.put("module_plugin",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("name","adcarousel");
        map.put("namespace","com.nd.sdp.plugin");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        map.put("widget_name","image-view-item");
    }


}
