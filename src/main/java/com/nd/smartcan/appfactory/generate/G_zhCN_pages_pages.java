/*
 * Builds an in-memory page configuration tree out of nested LinkedHashMap and ArrayList objects,
 * returned through the IJsonMapCreator contract. createMap makes a root map with seventeen page
 * entries under fixed keys and passes each empty page map to a private builder. Every builder
 * fills the same four keys in the same order: component, page_name, properties and template. Each
 * method tracks its nesting depth with a local Stack: it pushes a child container right after
 * putting it into its parent and pops it once the child is filled, so peek always returns the
 * container being written. The class has no fields, so every call builds and returns a fresh tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 页面配置资源类定义
 *
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

    /**
     * The class declares no fields, so constructing it sets up no state. Each createMap call
     * starts from nothing and shares no maps with earlier calls.
     */
    public G_zhCN_pages_pages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map: seventeen page entries, each a nested map filled by one private
     * builder. Because the root is a LinkedHashMap, iterating it yields the pages in exactly the
     * order they are put below. Any caller that serializes the tree therefore sees the same key
     * order on every run.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack holds only the containers currently open. Each put of a child container is
        // followed by a push of that same child, and each finished child is popped. The root
        // therefore ends up alone on the stack before the return.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = new LinkedHashMap<>(17);
        // The initial capacity of 17 matches the seventeen page keys added below. A LinkedHashMap
        // built with 17 rounds its table up to 32 slots with a resize threshold of 24, so all
        // seventeen entries fit without rehashing.
        stack.push(root);
        
        // Only the root is on the stack at this point, so tmpMap and root refer to the same map.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("1525831072290", new LinkedHashMap<>(4));
        // get returns the map that was put on the previous line, so the push makes the new page
        // map the current top. The capacity of 4 covers the four keys each builder writes. The
        // value is only a sizing hint, and the map grows if more keys are added.
        stack.push(((Map<String, Object>)stack.peek()).get("1525831072290"));
        //Level02:{
        this.buildMainPage((Map<String, Object>)stack.peek());
        // Popping restores the root as the top. Without this pop, the next peek would return the
        // page map, and the following page would be nested inside it instead of sitting beside it
        // in the root.
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("1525833416747", new LinkedHashMap<>(4));
        // This key also appears in the page URIs of the first tab item in buildMainPage and in
        // buildTabPage, as pageid=1525833416747. Renaming the key here means updating those
        // references too.
        stack.push(((Map<String, Object>)stack.peek()).get("1525833416747"));
        //Level02:{
        this.buildNewsWebviewPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("1525833490411", new LinkedHashMap<>(4));
        // This pageid is referenced only by the second tab item in buildMainPage.
        stack.push(((Map<String, Object>)stack.peek()).get("1525833490411"));
        //Level02:{
        this.buildParentWebviewPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("1525833499165", new LinkedHashMap<>(4));
        // This pageid is referenced only by the second tab item in buildTabPage.
        stack.push(((Map<String, Object>)stack.peek()).get("1525833499165"));
        //Level02:{
        this.buildTeacherWebviewPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.hy.e-exam/exam_preparation", new LinkedHashMap<>(4));
        // From here on, the page keys are URI strings rather than numeric ids. Each one equals the
        // template value its builder writes, so a page can be looked up by the same string it
        // declares as its template.
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.hy.e-exam/exam_preparation"));
        //Level02:{
        this.buildExamPreparationPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.sdp.uc_component/login", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.sdp.uc_component/login"));
        //Level02:{
        this.buildLoginPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", new LinkedHashMap<>(4));
        // The builder for this key leaves the items list empty, unlike the two tab-style pages.
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.smartcan.appfactory.main_component/main_virtual"));
        //Level02:{
        this.buildMainVirtualPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/chat", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/chat"));
        //Level02:{
        this.buildChatPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/chat_list", new LinkedHashMap<>(4));
        // The fourth tab item of both buildMainPage and buildTabPage points at this exact key
        // through its page value.
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/chat_list"));
        //Level02:{
        this.buildChatListPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/contact", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/contact"));
        //Level02:{
        this.buildContactPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/friend_list", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/friend_list"));
        //Level02:{
        this.buildFriendListPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/group_detail", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/group_detail"));
        //Level02:{
        this.buildGroupDetailPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/new_msg_notify_setting", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/new_msg_notify_setting"));
        //Level02:{
        this.buildNewMsgNotifySettingPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("cmp://com.nd.social.im/org_tree", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("cmp://com.nd.social.im/org_tree"));
        //Level02:{
        this.buildOrgTreePage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("local://com.nd.social.voting/index.html#/votingDetail", new LinkedHashMap<>(4));
        // The key contains a '#' fragment. It is stored verbatim as a map key, and no parsing
        // happens here.
        stack.push(((Map<String, Object>)stack.peek()).get("local://com.nd.social.voting/index.html#/votingDetail"));
        //Level02:{
        this.buildVotingDetailPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("online://com.nd.sdp.component.imb-interaction/index.html", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("online://com.nd.sdp.component.imb-interaction/index.html"));
        //Level02:{
        this.buildInteractionPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("tab", new LinkedHashMap<>(4));
        // The key "tab" is not a URI. buildTabPage writes the template main?pageid=tab, so that
        // template names this key.
        stack.push(((Map<String, Object>)stack.peek()).get("tab"));
        //Level02:{
        this.buildTabPage((Map<String, Object>)stack.peek());
        stack.pop();
        
        // After seventeen balanced push and pop pairs, only the root remains on the stack. This
        // peek therefore returns the same object as root.
        tmpMap = (Map<String, Object>) stack.peek();
        
        return tmpMap;
    }
    
    /**
     * 创建pageId为1525831072290的页面
     * 
     */
    private void buildMainPage(Map<String, Object> pageMap) {
        // Each builder gets its own stack, so nesting state never leaks between pages. The
        // caller's stack is left untouched apart from the contents of pageMap.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        // The caller's map becomes the bottom of the stack. Every put that happens while it is on
        // top lands directly in the page entry of the root tree.
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        // component is always a two-entry map holding name and namespace. The push makes it the
        // target of the next two puts.
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "main");
        // properties is sized for two entries: the items list and page_display. page_display is
        // written only after the list is closed.
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // items will hold five tab descriptors, each a seven-key map appended in order. The list
        // order is the order the tabs are written below.
        tmpMap.put("items", new ArrayList<>(5));
        stack.push(((Map<String, Object>)stack.peek()).get("items"));
        //Level03:{
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        // Now the stack is pageMap, properties, items list, item map, which is depth 4. The push
        // of param brings it to 5. Popping param returns to the item map so text can be added, and
        // popping the item returns to the list for the next append.
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        // These two flags are stored as strings, not booleans. Here both are left blank for every
        // item of this page. buildTabPage instead sets _stick to "false" on four of its five
        // items.
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "");
        // Each image file name follows one pattern: the page_name "main", "pageid_" followed by
        // the page key, two hex groups, and the target page name. The selected variant only adds
        // the _selected suffix.
        tmpMap.put("image", "main_pageid_1525831072290_b636be67_ce33a632_webview_image.png");
        tmpMap.put("image_selected", "main_pageid_1525831072290_b636be67_ce33a632_webview_image_selected.png");
        // This page value is the template of the page stored under key 1525833416747. That ties
        // this tab to buildNewsWebviewPage's entry.
        tmpMap.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833416747");
        tmpMap.put("param", new LinkedHashMap<>(0));
        // param is pushed and popped with nothing put in between, so every item ends up with an
        // empty map under param. A zero capacity is accepted; the map still grows if entries are
        // added later.
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "资讯");
        // This pop closes the first item map, leaving the items list on top. The next new
        // LinkedHashMap is then appended to that list and not put into the item.
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "");
        tmpMap.put("image", "main_pageid_1525831072290_b636be67_34c7f2e5_webview_image.png");
        tmpMap.put("image_selected", "main_pageid_1525831072290_b636be67_34c7f2e5_webview_image_selected.png");
        // This second tab links to the page stored under 1525833490411, which is built by
        // buildParentWebviewPage.
        tmpMap.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833490411");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "家长");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "");
        tmpMap.put("image", "main_pageid_1525831072290_b636be67_13eb7db7_appboxlist_image.png");
        tmpMap.put("image_selected", "main_pageid_1525831072290_b636be67_13eb7db7_appboxlist_image_selected.png");
        // This tab's page is a component URI with no pageid query, so it names its page directly
        // rather than through a numeric key.
        tmpMap.put("page", "cmp://com.nd.social.appbox/appboxList");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "服务");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "");
        tmpMap.put("image", "main_pageid_1525831072290_b636be67_6b0417f2_chat_list_image.png");
        tmpMap.put("image_selected", "main_pageid_1525831072290_b636be67_6b0417f2_chat_list_image_selected.png");
        // This page string is exactly the root key built by buildChatListPage.
        tmpMap.put("page", "cmp://com.nd.social.im/chat_list");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "消息");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "");
        tmpMap.put("image", "main_pageid_1525831072290_b636be67_d254a6be_me_image.png");
        tmpMap.put("image_selected", "main_pageid_1525831072290_b636be67_d254a6be_me_image_selected.png");
        tmpMap.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "我");
        // Three levels are closed in a row: this pop closes the last item, the next closes the
        // items list, and properties becomes the top again for page_display.
        stack.pop();
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level02:{
        tmpMap.put("page_display", "家长");
        stack.pop();
        
        // The template repeats this page's own key as its pageid query value. That keeps the entry
        // and its template consistent if the key is ever searched for in URIs.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=1525831072290");
    }
    
    /**
     * 创建pageId为1525833416747的页面
     * 
     */
    private void buildNewsWebviewPage(Map<String, Object> pageMap) {
        // This builder and the next two write the same structure. They differ only in the
        // page_display text, the url and the pageid in the template.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "webview");
        // properties holds four plain string entries with no nested containers, so this page is
        // one level shallower than the tab pages.
        tmpMap.put("properties", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // Both flags are empty strings and are stored exactly as given. They are written before
        // page_display and url, and that is the order in which they iterate.
        tmpMap.put("_maf_down_start_event_name", "");
        tmpMap.put("_maf_show_progress_bar", "");
        tmpMap.put("page_display", "第一个TAB页面");
        // The url carries a query parameter whose name starts with the same _maf_ prefix as the
        // flag keys above. It is stored as one literal string and is not split into parameters
        // here.
        tmpMap.put("url", "http://h5.portal.example/h5/newList.shtml?_maf_left_button=back");
        stack.pop();
        
        // After the properties pop, only pageMap remains on this method's stack, so template is
        // put at the top level of the page.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833416747");
    }
    
    /**
     * 创建pageId为1525833490411的页面
     * 
     */
    private void buildParentWebviewPage(Map<String, Object> pageMap) {
        // This builder has the same shape as buildNewsWebviewPage, and its template pageid matches
        // its root key 1525833490411.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "webview");
        tmpMap.put("properties", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("_maf_down_start_event_name", "");
        tmpMap.put("_maf_show_progress_bar", "");
        // This display text is the same one buildMainPage writes as its own page_display. Tab two
        // there links to this page.
        tmpMap.put("page_display", "家长TAB");
        tmpMap.put("url", "http://h5.portal.example/h5/newListParent.shtml?_maf_left_button=back");
        stack.pop();
        
        // The pageid in this template must stay equal to the root key 1525833490411 for the
        // reference from buildMainPage to line up.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833490411");
    }
    
    /**
     * 创建pageId为1525833499165的页面
     * 
     */
    private void buildTeacherWebviewPage(Map<String, Object> pageMap) {
        // This builder has the same shape as the two webview builders above, for root key
        // 1525833499165. buildTabPage links to it from its second item.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "webview");
        tmpMap.put("properties", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("_maf_down_start_event_name", "");
        tmpMap.put("_maf_show_progress_bar", "");
        // The url below differs from the other two webview pages only in its file name.
        tmpMap.put("page_display", "教师TAB");
        tmpMap.put("url", "http://h5.portal.example/h5/newListTeacher.shtml?_maf_left_button=back");
        stack.pop();
        
        // The template pageid matches the root key put in createMap, which the second item of
        // buildTabPage also references.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833499165");
    }
    
    /**
     * 创建pageId为cmp://com.nd.hy.e-exam/exam_preparation的页面
     * 
     */
    private void buildExamPreparationPage(Map<String, Object> pageMap) {
        // This page's component comes from a different namespace than the main component pages.
        // Its properties are two numeric-looking strings.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // The component name contains a hyphen. It is stored as given and also appears in the root
        // key and the template.
        tmpMap.put("name", "e-exam");
        tmpMap.put("namespace", "com.nd.hy");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "exam_preparation");
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // Both interval values are stored as strings ("2" and "10"), not as numbers, so a reader
        // must parse them before doing arithmetic.
        tmpMap.put("interval_subjects", "2");
        tmpMap.put("interval_time", "10");
        stack.pop();
        
        // The template is identical to the root key, so the page can be found by its template
        // string.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
    }
    
    /**
     * 创建pageId为cmp://com.nd.sdp.uc_component/login的页面
     * 
     */
    private void buildLoginPage(Map<String, Object> pageMap) {
        // This builder writes the largest properties map in the class: 39 string entries, matching
        // the capacity given when the map is created.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "uc_component");
        tmpMap.put("namespace", "com.nd.sdp");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "login");
        // The capacity of 39 equals the number of puts that follow. Every value is a String,
        // including the switches written as "true" or "false".
        tmpMap.put("properties", new LinkedHashMap<>(39));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // The hint texts are user-facing Chinese strings stored as they are. The same properties
        // map also holds switches, lists and page links.
        tmpMap.put("account_hint", "请输入帐号");
        tmpMap.put("auto_login", "");
        tmpMap.put("bind_mobile_prompt", "");
        tmpMap.put("bind_mobile_prompt_interval", "");
        tmpMap.put("customer_service_phone", "0000-00000000");
        // This value is a single comma-separated string with 24 URLs. It is not split into a list
        // here, so any consumer has to split it on commas itself.
        tmpMap.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        // This is also one comma-separated string, with 24 suffixes that each begin with '@'. Both
        // lists are plain strings with no structure beyond the commas.
        tmpMap.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        // This is a page URI stored as a plain string. It is not one of the root keys built in
        // this class.
        tmpMap.put("login_success_page", "cmp://com.nd.sdp.component.e101-role/multitab2");
        tmpMap.put("login_uri", "");
        tmpMap.put("logo", "login_72efe7aa_logo.png");
        tmpMap.put("on_account_register_button_click", "");
        tmpMap.put("on_reset_password_button_click", "");
        tmpMap.put("open_change_user", "");
        // The open_* switches mix three states across the entries: "true", "false" and empty. A
        // reader therefore has to handle the empty string as a third case, not as false.
        tmpMap.put("open_forget_password", "true");
        tmpMap.put("open_guide_login", "false");
        tmpMap.put("open_need_complete_userinfo", "");
        tmpMap.put("open_register_account", "true");
        tmpMap.put("open_register_account_by_email", "false");
        tmpMap.put("open_sms_login", "");
        tmpMap.put("open_third_bind", "false");
        tmpMap.put("open_third_login", "");
        tmpMap.put("open_third_login_text", "");
        tmpMap.put("password", "");
        // password_level is the only numeric value in this map, and it is stored as the string
        // "0".
        tmpMap.put("password_level", "0");
        tmpMap.put("psw_hint", "请输入密码");
        tmpMap.put("register_success_page", "");
        tmpMap.put("show_password_switch", "false");
        tmpMap.put("show_user_agreement", "false");
        tmpMap.put("take_over_app_key_android", "");
        tmpMap.put("take_over_app_key_ios", "");
        tmpMap.put("take_over_app_secret_android", "");
        tmpMap.put("take_over_app_secret_ios", "");
        tmpMap.put("take_over_login_url_android", "");
        tmpMap.put("take_over_login_url_ios", "");
        tmpMap.put("third_login_bind_mobile", "");
        tmpMap.put("third_login_bind_mobile_can_ignore", "");
        tmpMap.put("uc_is_landscape", "");
        tmpMap.put("user_agreement_url", "");
        tmpMap.put("user_name", "");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.sdp.uc_component/login");
    }
    
    /**
     * 创建pageId为cmp://com.nd.smartcan.appfactory.main_component/main_virtual的页面
     * 
     */
    private void buildMainVirtualPage(Map<String, Object> pageMap) {
        // This page uses the main component but writes an empty items list, so it has the same
        // nesting as the tab pages without any tab entries.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "main_virtual");
        tmpMap.put("properties", new LinkedHashMap<>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // The capacity of 0 creates a list with no preallocated space. The push and immediate pop
        // that follow leave it empty in the result.
        tmpMap.put("items", new ArrayList<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("items"));
        // The first pop closes the empty list and the second closes properties, which leaves
        // pageMap on top for template.
        stack.pop();
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/chat的页面
     * 
     */
    private void buildChatPage(Map<String, Object> pageMap) {
        // This builder and the next five use the same component name and namespace. They differ in
        // page_name, properties and template.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "chat");
        tmpMap.put("properties", new LinkedHashMap<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("im_chat_input_spell_check_default", "true");
        tmpMap.put("im_flash_chat_enable", "true");
        // im_reward_property is the only list value on this page. Nothing is appended between its
        // push and pop, so it stays an empty list, in the third position of the properties map.
        tmpMap.put("im_reward_property", new ArrayList<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("im_reward_property"));
        //Level03:{
        stack.pop();
        
        // After the list pop, properties is back on top, so the last switch is added next to the
        // list rather than inside it.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level02:{
        tmpMap.put("im_support_burn_message", "true");
        // This pop closes properties, leaving only pageMap for the template put.
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/chat");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/chat_list的页面
     * 
     */
    private void buildChatListPage(Map<String, Object> pageMap) {
        // The properties of this page mix plain switches with a list of one-key maps that name
        // navigation menu entries in order.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "chat_list");
        // The capacity of 9 equals the nine keys put into this properties map: four before the
        // list, the list itself, and four after it.
        tmpMap.put("properties", new LinkedHashMap<>(9));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("im_aide_visable", "true");
        tmpMap.put("im_chatlist_top_btn_visible", "false");
        tmpMap.put("im_community_enabled", "true");
        tmpMap.put("im_contact_click", "");
        // The list receives four one-entry maps, each holding a single im_nav_menu_item key. Their
        // order in the list follows the order below: friend, group, aide, qrcode.
        tmpMap.put("im_nav_menu_sort", new ArrayList<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("im_nav_menu_sort"));
        //Level03:{
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        // Each menu entry is pushed so that the put targets it, then popped so that the list is
        // back on top for the next append.
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_nav_menu_item", "friend");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_nav_menu_item", "group");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_nav_menu_item", "aide");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_nav_menu_item", "qrcode");
        stack.pop();
        // This pop closes the menu list, putting properties back on top so the remaining four
        // switches are added after the list in iteration order.
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level02:{
        tmpMap.put("im_recent_all_readed_visible", "true");
        tmpMap.put("im_recent_more_icon", "");
        tmpMap.put("im_recent_more_menu_visible", "true");
        tmpMap.put("im_show_contact_tab", "true");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/chat_list");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/contact的页面
     * 
     */
    private void buildContactPage(Map<String, Object> pageMap) {
        // Properties hold only one key, a list of four one-entry maps naming the address
        // navigation items in order.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "contact");
        tmpMap.put("properties", new LinkedHashMap<>(1));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // This list follows the same pattern as im_nav_menu_sort in buildChatListPage, but each
        // entry uses the key im_address_nav_item. The order is friend, group, org, official.
        tmpMap.put("im_address_nav_sort", new ArrayList<>(4));
        stack.push(((Map<String, Object>)stack.peek()).get("im_address_nav_sort"));
        //Level03:{
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_address_nav_item", "friend");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_address_nav_item", "group");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_address_nav_item", "org");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(1);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("im_address_nav_item", "official");
        stack.pop();
        // Two pops follow the item pop: one closes the list and one closes properties. Because
        // nothing else is added to properties, no peek is needed between them.
        stack.pop();
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/contact");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/friend_list的页面
     * 
     */
    private void buildFriendListPage(Map<String, Object> pageMap) {
        // This page has a flat properties map of three strings and no nested containers.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "friend_list");
        tmpMap.put("properties", new LinkedHashMap<>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // This value is an empty string stored as given, next to two switches spelled as "false"
        // and "true".
        tmpMap.put("im_add_friend_page", "");
        tmpMap.put("im_close_friend", "false");
        tmpMap.put("im_friend_display_follow", "true");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/friend_list");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/group_detail的页面
     * 
     */
    private void buildGroupDetailPage(Map<String, Object> pageMap) {
        // This page has a flat properties map of eight string entries, matching the capacity given
        // for it.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "group_detail");
        tmpMap.put("properties", new LinkedHashMap<>(8));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("im_course_group_enabled", "false");
        tmpMap.put("im_entry_group_pay_enable", "false");
        // The {groupname} token is kept literally in the stored string. No substitution happens
        // here.
        tmpMap.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
        tmpMap.put("im_group_join_type", "");
        tmpMap.put("im_group_member_list_cell_click_enable", "true");
        tmpMap.put("im_group_space_url", "");
        tmpMap.put("im_support_burn_message_group", "true");
        tmpMap.put("use_advanced_group_verification", "true");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/group_detail");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/new_msg_notify_setting的页面
     * 
     */
    private void buildNewMsgNotifySettingPage(Map<String, Object> pageMap) {
        // This page's properties map has exactly two string switches, both set to "false".
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "new_msg_notify_setting");
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // Both values are the string "false", not Boolean objects. A reader comparing them with
        // Boolean.FALSE would not match.
        tmpMap.put("im_message_vibrate_remind", "false");
        tmpMap.put("im_message_voice_remind", "false");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
    }
    
    /**
     * 创建pageId为cmp://com.nd.social.im/org_tree的页面
     * 
     */
    private void buildOrgTreePage(Map<String, Object> pageMap) {
        // This page's properties map has ten string switches, matching the capacity of 10 given
        // for the map.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "im");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "org_tree");
        // All ten entries are written at one level, so the stack never goes deeper than properties
        // in this builder.
        tmpMap.put("properties", new LinkedHashMap<>(10));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("im_org_code_visable", "true");
        tmpMap.put("im_org_increment_enable", "false");
        tmpMap.put("im_org_node_show_count_config", "true");
        tmpMap.put("im_org_user_cell_click_support_config", "false");
        tmpMap.put("im_org_user_name_need_real_name", "true");
        tmpMap.put("im_orgtree_visable", "true");
        tmpMap.put("im_orgtree_vorg_merge", "false");
        tmpMap.put("im_search_orgtree", "true");
        tmpMap.put("im_show_org_root_users", "true");
        tmpMap.put("im_support_vorg", "true");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.social.im/org_tree");
    }
    
    /**
     * 创建pageId为local://com.nd.social.voting/index.html#/votingDetail的页面
     * 
     */
    private void buildVotingDetailPage(Map<String, Object> pageMap) {
        // This page uses a local URI whose page_name includes the '#' fragment, and the template
        // repeats that full string.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "voting");
        tmpMap.put("namespace", "com.nd.social");
        stack.pop();
        
        // page_name is "index.html#/votingDetail", which is everything after the namespace and
        // component in the root key.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "index.html#/votingDetail");
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // Both properties are empty strings written as they are.
        tmpMap.put("activityId", "");
        tmpMap.put("isDirect", "");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
    }
    
    /**
     * 创建pageId为online://com.nd.sdp.component.imb-interaction/index.html的页面
     * 
     */
    private void buildInteractionPage(Map<String, Object> pageMap) {
        // This page uses an online URI. page_name is just "index.html", and the template equals
        // the root key.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "imb-interaction");
        tmpMap.put("namespace", "com.nd.sdp.component");
        stack.pop();
        
        // After the component pop, only pageMap is on the stack, so page_name, properties and
        // template all land at the page's top level.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "index.html");
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        // Two empty-string properties are stored. The key order is kept by the LinkedHashMap.
        tmpMap.put("_maf_show_navigationbar", "");
        tmpMap.put("uid", "");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "online://com.nd.sdp.component.imb-interaction/index.html");
    }
    
    /**
     * 创建pageId为tab的页面
     * 
     */
    private void buildTabPage(Map<String, Object> pageMap) {
        // This builder mirrors buildMainPage item for item. The differences are the _stick values,
        // the second tab's target and text, the image prefix, page_display and the template
        // pageid.
        Stack<Object> stack = new Stack<>();
        Map<String, Object> tmpMap;
        Object root;
        
        //Level00:{
        root = pageMap;
        stack.push(root);
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("component", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("component"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("name", "main_component");
        tmpMap.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("page_name", "main");
        // The capacity of 2 covers items and page_display, the same as in buildMainPage.
        tmpMap.put("properties", new LinkedHashMap<>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        //Level02:{
        tmpMap = (Map<String, Object>)stack.peek();
        tmpMap.put("items", new ArrayList<>(5));
        stack.push(((Map<String, Object>)stack.peek()).get("items"));
        //Level03:{
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        // Here _stick is the string "false" on items one, three, four and five, but empty on item
        // two. A reader can therefore see both values in this list.
        tmpMap.put("_stick", "false");
        tmpMap.put("image", "main_pageid_tab_4e64086f_ce33a632_webview_image.png");
        tmpMap.put("image_selected", "main_pageid_tab_4e64086f_ce33a632_webview_image_selected.png");
        tmpMap.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833416747");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "资讯");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        // Unlike its siblings, this item leaves _stick empty.
        tmpMap.put("_stick", "");
        tmpMap.put("image", "main_pageid_tab_4e64086f_a20c583d_webview_image.png");
        tmpMap.put("image_selected", "main_pageid_tab_4e64086f_a20c583d_webview_image_selected.png");
        // This tab links to buildTeacherWebviewPage through its root key 1525833499165, where
        // buildMainPage links its second tab to 1525833490411.
        tmpMap.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833499165");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        // After the param pop, the second item map is back on top, so text goes into the item and
        // not into the param map.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "老师");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "false");
        tmpMap.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
        tmpMap.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
        tmpMap.put("page", "cmp://com.nd.social.appbox/appboxList");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "服务");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "false");
        tmpMap.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        tmpMap.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        tmpMap.put("page", "cmp://com.nd.social.im/chat_list");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "消息");
        stack.pop();
        
        tmpMap = new LinkedHashMap<>(7);
        ((ArrayList<Object>)stack.peek()).add(tmpMap);
        stack.push(tmpMap);
        //Level04:{
        tmpMap = (Map<String, Object>)(stack.peek());
        tmpMap.put("_not_switch_tab", "");
        tmpMap.put("_stick", "false");
        tmpMap.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        tmpMap.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        tmpMap.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        tmpMap.put("param", new LinkedHashMap<>(0));
        stack.push(((Map<String, Object>)stack.peek()).get("param"));
        //Level05:{
        stack.pop();
        
        tmpMap = (Map<String, Object>) stack.peek();
        //Level04:{
        tmpMap.put("text", "我");
        stack.pop();
        // This second pop closes the items list after the item pop before it. properties becomes
        // the top for page_display.
        stack.pop();
        
        // The page_display value here equals the text of this page's second tab, just as
        // buildMainPage uses its own second tab's text.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level02:{
        tmpMap.put("page_display", "老师");
        stack.pop();
        
        // The template carries pageid=tab, which matches the non-numeric root key "tab" put in
        // createMap.
        tmpMap = (Map<String, Object>) stack.peek();
        //Level01:{
        tmpMap.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
    }
    
}
