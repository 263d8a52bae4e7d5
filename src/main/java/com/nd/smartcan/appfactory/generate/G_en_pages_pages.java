/*
 * Builds an in-memory page configuration tree: a root map whose keys are page identifiers (plain
 * words, numeric strings or scheme-style addresses), and whose values are per-page maps with keys
 * such as component, page_name, properties and template. createMap creates the root, and for each
 * page it pushes an empty LinkedHashMap, stores it under its key and passes it to one private fill
 * method that adds strings, nested maps and lists. Each fill method walks its subtree with its own
 * local Stack, pushing a container when it opens it and popping back to the parent when it closes
 * it, so the methods share no state. Because LinkedHashMap keeps insertion order, the key order in
 * every map matches the order of the put calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator through its single entry point, createMap. The class has no fields,
 * so every call rebuilds the whole tree from new map and list instances, and a caller can change
 * one result without affecting a later call.
 */
public class G_en_pages_pages implements IJsonMapCreator {

    public G_en_pages_pages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root page map with its 23 entries. Each block below takes the same four steps:
     * push a new child map, store it under its key in the root, let a fill method populate it,
     * then pop and read the root back from the stack top. The order of the blocks sets the
     * iteration order of the root keys, so "tab" comes first and "1546914611365" comes last.
     */
    @Override
    public Map<String, Object> createMap() {

        // The stack tracks nesting depth. In this method it never holds more than two entries: the
        // root at the bottom and the page currently being filled above it.
        Stack<Object> stackMap = new Stack<Object>();

        // The capacity of 23 equals the number of page entries added below. HashMap rounds 23 up
        // to a 32-slot table with a resize threshold of 24 at the default 0.75 load factor, so all
        // entries fit without rehashing. The capacity is only a sizing hint and changes nothing in
        // the content.
        stackMap.push(new LinkedHashMap<String, Object>(23));  // Node pages
        // This reference to the root is the object finally returned, so every put made through it
        // is visible in the result.
        Map<String, Object> nodePages = (Map<String, Object>)stackMap.peek();

        // The child is stored in the root before it is filled, so the root holds the same instance
        // that fillTabPage mutates. No second put is needed to publish the filled content.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node tab
        nodePages.put("tab", stackMap.peek());
        fillTabPage(((Map<String, Object>)stackMap.peek()));
        // Popping removes the finished page. If this pop were dropped, the peek on the next line
        // would return the tab map, and every later page would be stored inside it instead of in
        // the root.
        stackMap.pop();
        // In this method nodePages already points at the root, so this read only keeps the
        // variable and the stack in step. The same pair of lines ends every block below.
        nodePages = (Map<String, Object>)stackMap.peek();

        // The numeric string keys serve as page ids. Templates and tab items elsewhere in this
        // class name them through a "pageid=" query value, and fillParentTabPage's template names
        // this key. Renaming a numeric key therefore means changing every string that repeats it.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node 1525831072290
        nodePages.put("1525831072290", stackMap.peek());
        fillParentTabPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The second tab item in fillTabPage names this key in its page value, and
        // fillFirstTabWebview repeats it in its own template.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node 1525833416747
        nodePages.put("1525833416747", stackMap.peek());
        fillFirstTabWebview(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The first item of fillParentTabPage names this key, and fillDailyWebview's template
        // repeats it.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node 1525833490411
        nodePages.put("1525833490411", stackMap.peek());
        fillDailyWebview(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // fillTeacherWebview's template repeats this key as its pageid. No tab item in this class
        // names it.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node 1525833499165
        nodePages.put("1525833499165", stackMap.peek());
        fillTeacherWebview(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // This is the only page map created with capacity 6, matching its six top-level keys:
        // component, page_name, plugin_template, properties, tag_name and template.
        stackMap.push(new LinkedHashMap<String, Object>(6));  // Node 1550036670633
        nodePages.put("1550036670633", stackMap.peek());
        fillCustomPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // For this entry and every entry through group_list, the key string equals the template
        // value that the fill method stores, so a page's template can be used to find its own
        // entry in the root.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.sdp.uc_component/login
        nodePages.put("cmp://com.nd.sdp.uc_component/login", stackMap.peek());
        fillLoginPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // Key and template coincide here as well. The fill method adds only two properties, both
        // numeric values kept as strings.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.hy.e-exam/exam_preparation
        nodePages.put("cmp://com.nd.hy.e-exam/exam_preparation", stackMap.peek());
        fillExamPreparationPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // This key is also the page value of the third item in fillTabPage and the second item in
        // fillParentTabPage, so both tab lists point at this entry.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/chat_list
        nodePages.put("cmp://com.nd.social.im/chat_list", stackMap.peek());
        fillChatListPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // This is the only key using the online scheme. Its page_name, "index.html", is the last
        // path segment of the key.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node online://com.nd.sdp.component.imb-interaction/index.html
        nodePages.put("online://com.nd.sdp.component.imb-interaction/index.html", stackMap.peek());
        fillImbInteractionPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // This block, group_detail, new_msg_notify_setting, chat, contact, friend_list and
        // group_list all store the same two-key component (name im) and differ in page_name and
        // properties.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/org_tree
        nodePages.put("cmp://com.nd.social.im/org_tree", stackMap.peek());
        fillOrgTreePage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The im_group_space_url property set by fillGroupDetailPage equals the template stored
        // later under key 1546914611365, which links these two entries.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/group_detail
        nodePages.put("cmp://com.nd.social.im/group_detail", stackMap.peek());
        fillGroupDetailPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/new_msg_notify_setting
        nodePages.put("cmp://com.nd.social.im/new_msg_notify_setting", stackMap.peek());
        fillNewMsgNotifySettingPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/chat
        nodePages.put("cmp://com.nd.social.im/chat", stackMap.peek());
        fillChatPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/contact
        nodePages.put("cmp://com.nd.social.im/contact", stackMap.peek());
        fillContactPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/friend_list
        nodePages.put("cmp://com.nd.social.im/friend_list", stackMap.peek());
        fillFriendListPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The main_virtual page has properties with a single empty image key. No tab item here
        // names it.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.smartcan.appfactory.main_component/main_virtual
        nodePages.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stackMap.peek());
        fillMainVirtualPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The four h5-notice entries starting here differ only in the fragment after "#!/". Each
        // fill method repeats that fragment in page_name and in template.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node local://com.nd.sdp.component.h5-notice/index.html#!/feedBack
        nodePages.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stackMap.peek());
        fillFeedBackPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node local://com.nd.sdp.component.h5-notice/index.html#!/postNotice
        nodePages.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stackMap.peek());
        fillPostNoticePage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail
        nodePages.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stackMap.peek());
        fillSendedDetailPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail
        nodePages.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stackMap.peek());
        fillReceivedDetailPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The group_list page's properties contain only an empty menu list.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node cmp://com.nd.social.im/group_list
        nodePages.put("cmp://com.nd.social.im/group_list", stackMap.peek());
        fillGroupListPage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // This last entry has a numeric key, but its template is a local address rather than a
        // pageid query. That address is the value fillGroupDetailPage stores as
        // im_group_space_url.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node 1546914611365
        nodePages.put("1546914611365", stackMap.peek());
        fillGroupSpaceHomePage(((Map<String, Object>)stackMap.peek()));
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // After the final pop the stack holds only the root, so the complete tree is returned.
        return nodePages;
    }

    /**
     * Fills the "tab" page with a component descriptor, page_name "main", a properties map and a
     * template whose pageid is "tab", the page's own root key. The properties map holds an ordered
     * list of four item maps followed by page_display. The second item puts its keys in a
     * different order from the other three, which changes iteration order only.
     */
    private void fillTabPage(Map<String, Object> nodePages) {

        // The local stack is seeded with the caller's map, so every put lands in that instance.
        // Each push below goes one level deeper, and each pop returns to the enclosing container.
        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        // Opens component, fills its two keys, then pops. nodePages must be read back from the
        // stack afterwards because it was pointed at the component map, and page_name belongs to
        // the page map.
        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "main_component");
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "main");

        // properties stays on the stack while the items list and its four maps are built above it.
        // It is popped only after page_display is added near the end.
        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();

        // Items are appended in the order built below, so list index 0 is the first item. The
        // typed local and the stack entry refer to the same list.
        stackMap.push(new ArrayList<Object>(4));  // Node items (Array)
        nodePages.put("items", stackMap.peek());
        ArrayList<Object> pages_tab_properties_items_array = (ArrayList<Object>)stackMap.peek();

        // Capacity 7 matches the seven keys each item receives: _stick, image, image_selected,
        // page, param, text and _not_switch_tab.
        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 1
        pages_tab_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("_stick", "false");
        nodePages.put("image", "main_pageid_tab_4e64086f_0eb971c7_newshomepage_image.png");
        nodePages.put("image_selected", "main_pageid_tab_4e64086f_0eb971c7_newshomepage_image_selected.png");
        nodePages.put("page", "cmp://com.nd.social.news/newsHomePage");

        // param is opened and closed immediately with no entries, so the item still has a "param"
        // key. get("param") returns an empty map rather than null.
        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        Map<String, Object> pages_tab_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        // After the param pop the peek returns the item map again, so text and _not_switch_tab go
        // into the item, not into param.
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("text", "资讯");
        nodePages.put("_not_switch_tab", "");
        // Popping the item exposes the list again. Reading it back from the stack keeps the
        // variable in step, although it is the same list instance.
        stackMap.pop();
        pages_tab_properties_items_array = (ArrayList<Object>)stackMap.peek();

        // The second item sets text before param and uses "" for _stick where the other items use
        // "false". Both values are plain strings.
        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 2
        pages_tab_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("text", "校园");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        pages_tab_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "main_pageid_tab_4e64086f_ce33a632_webview_image.png");
        nodePages.put("image_selected", "main_pageid_tab_4e64086f_ce33a632_webview_image_selected.png");
        // The pageid here must equal a root key created in createMap, namely the one filled by
        // fillFirstTabWebview. Otherwise the value no longer names any key in this tree.
        nodePages.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833416747");
        nodePages.put("_not_switch_tab", "");
        nodePages.put("_stick", "");
        stackMap.pop();
        pages_tab_properties_items_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 3
        pages_tab_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("_stick", "false");
        nodePages.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        nodePages.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        // This is the same address that createMap uses as a root key, so the third item and that
        // entry share one string.
        nodePages.put("page", "cmp://com.nd.social.im/chat_list");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        pages_tab_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("text", "消息");
        nodePages.put("_not_switch_tab", "");
        stackMap.pop();
        pages_tab_properties_items_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 4
        pages_tab_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("_stick", "false");
        nodePages.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        nodePages.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        // The fourth item's page is not one of the root keys built in this class.
        nodePages.put("page", "cmp://com.nd.pbl.pblcomponent/me");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        pages_tab_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("text", "我");
        nodePages.put("_not_switch_tab", "");
        // Three pops unwind the structure. The first leaves the list on top, the next leaves
        // properties on top so that page_display lands inside properties, and the last returns to
        // the page map for template.
        stackMap.pop();
        pages_tab_properties_items_array = (ArrayList<Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        // page_display is added after items, so items comes first when the properties map is
        // iterated.
        nodePages.put("page_display", "老师");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // The pageid in this template is "tab", the same string as this page's root key in
        // createMap.
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
    }
    /**
     * Builds the page at root key 1525831072290 with the same shape as fillTabPage but in a
     * different order. Properties (page_display first, then a four-item list) come before
     * component. Every item here puts text first and uses "" for _stick. The template's pageid is
     * this page's own root key.
     */
    private void fillParentTabPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // page_display is added before items here, the reverse of fillTabPage, so the two
        // properties maps iterate their keys in opposite order.
        nodePages.put("page_display", "家长");

        stackMap.push(new ArrayList<Object>(4));  // Node items (Array)
        nodePages.put("items", stackMap.peek());
        ArrayList<Object> parenttabs_properties_items_array = (ArrayList<Object>)stackMap.peek();

        // The first item names the webview page stored at root key 1525833490411, which
        // fillDailyWebview fills. The third item targets a page that is not a root key here.
        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 1
        parenttabs_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("text", "幼教日报");

        // Each item receives an empty param map, as in fillTabPage. get("param") returns an empty
        // map rather than null.
        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        Map<String, Object> parenttabs_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "main_pageid_1525831072290_b636be67_34c7f2e5_webview_image.png");
        nodePages.put("image_selected", "main_pageid_1525831072290_b636be67_34c7f2e5_webview_image_selected.png");
        nodePages.put("page", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833490411");
        nodePages.put("_not_switch_tab", "");
        nodePages.put("_stick", "");
        stackMap.pop();
        parenttabs_properties_items_array = (ArrayList<Object>)stackMap.peek();

        // The second item points at the chat_list root entry, matching the third item of
        // fillTabPage.
        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 2
        parenttabs_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("text", "消息");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        parenttabs_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "main_pageid_1525831072290_b636be67_6b0417f2_chat_list_image.png");
        nodePages.put("image_selected", "main_pageid_1525831072290_b636be67_6b0417f2_chat_list_image_selected.png");
        nodePages.put("page", "cmp://com.nd.social.im/chat_list");
        nodePages.put("_not_switch_tab", "");
        nodePages.put("_stick", "");
        stackMap.pop();
        parenttabs_properties_items_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 3
        parenttabs_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("text", "家园");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        parenttabs_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "main_pageid_1525831072290_b636be67_cc0549ae_weibosquarelist_image.png");
        nodePages.put("image_selected", "main_pageid_1525831072290_b636be67_cc0549ae_weibosquarelist_image_selected.png");
        nodePages.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
        nodePages.put("_not_switch_tab", "");
        nodePages.put("_stick", "");
        stackMap.pop();
        parenttabs_properties_items_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(7));  // Node items 4
        parenttabs_properties_items_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("text", "我");

        stackMap.push(new LinkedHashMap<String, Object>(0));  // Node param
        nodePages.put("param", stackMap.peek());
        parenttabs_properties_items_1_param = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "main_pageid_1525831072290_b636be67_d254a6be_me_image.png");
        nodePages.put("image_selected", "main_pageid_1525831072290_b636be67_d254a6be_me_image_selected.png");
        nodePages.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        nodePages.put("_not_switch_tab", "");
        nodePages.put("_stick", "");
        stackMap.pop();
        parenttabs_properties_items_array = (ArrayList<Object>)stackMap.peek();
        // The first pop closes the list and the next pop closes properties, returning to the page
        // map. Without the second pop, the component map opened below would be nested inside
        // properties.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // component is opened only after properties is closed, so it sits beside properties in the
        // page map, after it in iteration order.
        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        nodePages.put("name", "main_component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "main");
        // The pageid in this template equals this entry's root key. This is the target that
        // createMap's block for 1525831072290 points at.
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=1525831072290");
    }
    /**
     * Fills a webview page. Properties hold page_display, two empty _maf_ keys and a url string,
     * followed by the main_component descriptor, page_name "webview" and a template whose pageid
     * is this page's root key, 1525833416747. fillDailyWebview and fillTeacherWebview use the same
     * layout with different display text, url and pageid.
     */
    private void fillFirstTabWebview(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        // Capacity 4 matches the four keys put into properties.
        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("page_display", "第一个TAB页面");
        // Empty strings are stored rather than leaving the key out, so containsKey returns true
        // for these keys and get returns "".
        nodePages.put("_maf_show_progress_bar", "");
        nodePages.put("_maf_down_start_event_name", "");
        // The url is stored as one opaque string. Its query part is percent-encoded, and nothing
        // in this class parses or decodes it.
        nodePages.put("url", "react://com.nd.sdp.component.ele-channel/channel?channel_id=21d0a295-521b-411a-925a-9aef6bd739f2&toolbar=false&title=%E9%A6%96%E9%A1%B5");
        // Properties are closed before component is opened, so component is added to the page map
        // rather than nested in properties.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        nodePages.put("name", "main_component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "webview");
        // The pageid repeats root key 1525833416747, the same value the second item of fillTabPage
        // uses.
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833416747");
    }
    /**
     * Uses the same layout as fillFirstTabWebview. Only page_display, url and the template pageid
     * differ; the pageid is root key 1525833490411, the target of fillParentTabPage's first item.
     */
    private void fillDailyWebview(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("page_display", "家长TAB");
        nodePages.put("_maf_show_progress_bar", "");
        nodePages.put("_maf_down_start_event_name", "");
        // The url carries its own query parameter inside the string. It is stored as-is and not
        // split into separate keys.
        nodePages.put("url", "http://h5host.example/h5/newListDaily.shtml?_maf_left_button=back");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        nodePages.put("name", "main_component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "webview");
        // The pageid must stay equal to the root key under which createMap stores this map.
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833490411");
    }
    /**
     * Uses the same layout as the other two webview fills. Its pageid, 1525833499165, equals its
     * root key, and no tab item in this class names it.
     */
    private void fillTeacherWebview(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(4));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("page_display", "教师TAB");
        nodePages.put("_maf_show_progress_bar", "");
        nodePages.put("_maf_down_start_event_name", "");
        nodePages.put("url", "http://h5host.example/h5/newListTeacher.shtml?_maf_left_button=back");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        nodePages.put("name", "main_component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "webview");
        // This template string is unique to this entry because the pageid differs from the other
        // two webview pages.
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/webview?pageid=1525833499165");
    }
    /**
     * Fills the page at root key 1550036670633. It uses a plugin component with namespace and
     * biz_name instead of namespace and name, and it carries both plugin_template and template.
     * Properties hold colour strings, boolean-like strings, an empty right_menus list and a
     * one-entry widget-list. The numeric key reappears inside page_name and template.
     */
    private void fillCustomPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // This component has biz_name instead of name, so get("name") on it returns null, unlike
        // every other component map in this class.
        nodePages.put("biz_name", "common");
        nodePages.put("namespace", "com.nd.sdp.plugin");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // page_name embeds the root key followed by "/index.html", so changing the key means
        // changing this string and the template below as well.
        nodePages.put("page_name", "1550036670633/index.html");
        nodePages.put("plugin_template", "plugin://com.nd.sdp.plugin.common/custom_page_5bcd9313e24f4f4e83f2978d4255c672?__custom_key=fjsygzxx");

        // Capacity 8 matches the eight properties keys: backgroundColor, page_display,
        // right_menus, scrollviewBackgroundColor, show_navigator, titleColor, use_scroll and
        // widget-list.
        stackMap.push(new LinkedHashMap<String, Object>(8));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // Colours are "#rrggbb" hex strings. The "true" and "false" values below are strings, not
        // Boolean objects, so comparing them with Boolean.TRUE through equals gives false.
        nodePages.put("backgroundColor", "#e23e2b");
        nodePages.put("page_display", "101宝贝教师端");

        // right_menus is opened and closed at once, so get("right_menus") returns an empty list
        // rather than null.
        stackMap.push(new ArrayList<Object>(0));  // Node right_menus (Array)
        nodePages.put("right_menus", stackMap.peek());
        ArrayList<Object> fjsygzxx_properties_right_menus_array = (ArrayList<Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("scrollviewBackgroundColor", "#ffffff");
        nodePages.put("show_navigator", "true");
        nodePages.put("titleColor", "#ffffff");
        nodePages.put("use_scroll", "false");

        // widget-list holds one map whose only key, "name", carries a widget address string.
        // fillGroupSpaceHomePage uses the key "widget-name" for its widget entries instead.
        stackMap.push(new ArrayList<Object>(1));  // Node widget-list (Array)
        nodePages.put("widget-list", stackMap.peek());
        ArrayList<Object> fjsygzxx_properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 1
        fjsygzxx_properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // Three pops unwind the widget map, the list and then properties, so tag_name and template
        // go into the page map.
        stackMap.pop();
        fjsygzxx_properties_widget_list_array = (ArrayList<Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // tag_name is a page-level key, a sibling of properties and not part of it.
        nodePages.put("tag_name", "tag_d9cf4298-c96b-4553-9743-ab141167252f");
        nodePages.put("template", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
    }
    /**
     * Fills the login page with a component descriptor, page_name "login", a properties map of 43
     * flat string settings and a template equal to the root key. properties contains no nested
     * containers, so the stack never holds more than two entries in this method.
     */
    private void fillLoginPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "uc_component");
        nodePages.put("namespace", "com.nd.sdp");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "login");

        // Capacity 43 equals the number of keys put below. Every value is a String, and "" is used
        // for settings left unset.
        stackMap.push(new LinkedHashMap<String, Object>(43));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("account_hint", "请输入帐号");
        nodePages.put("auto_login", "");
        nodePages.put("customer_service_phone", "0000-00000000");
        nodePages.put("login_success_page", "cmp://com.nd.social.greenhandguide/greenhandguide");
        nodePages.put("logo", "login_72efe7aa_logo.png");
        nodePages.put("on_account_register_button_click", "");
        nodePages.put("on_reset_password_button_click", "");
        // Flags are the strings "true", "false" or "". An empty value is neither of the other two,
        // so a check for "true" treats it as false.
        nodePages.put("open_forget_password", "true");
        nodePages.put("open_need_complete_userinfo", "");
        nodePages.put("open_register_account", "true");
        nodePages.put("open_third_login", "");
        nodePages.put("open_third_login_text", "");
        nodePages.put("password", "");
        nodePages.put("psw_hint", "请输入密码");
        nodePages.put("show_password_switch", "false");
        nodePages.put("show_user_agreement", "false");
        nodePages.put("uc_is_landscape", "");
        nodePages.put("user_agreement_url", "");
        nodePages.put("user_name", "");
        nodePages.put("take_over_login_url_android", "");
        nodePages.put("take_over_app_key_android", "");
        nodePages.put("take_over_app_secret_android", "");
        nodePages.put("login_uri", "");
        // This is a single comma-separated string, not a list. It holds 24 entries, and
        // email_host_list on the next line also holds 24 comma-separated entries.
        nodePages.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        nodePages.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        nodePages.put("open_register_account_by_email", "false");
        // password_level is the string "0", not an int. Parsing it is left to whoever reads the
        // value.
        nodePages.put("password_level", "0");
        nodePages.put("take_over_login_url_ios", "");
        nodePages.put("take_over_app_key_ios", "");
        nodePages.put("take_over_app_secret_ios", "");
        nodePages.put("open_third_bind", "false");
        nodePages.put("open_guide_login", "false");
        nodePages.put("open_sms_login", "");
        nodePages.put("register_success_page", "");
        nodePages.put("open_change_user", "");
        nodePages.put("third_login_bind_mobile_can_ignore", "");
        nodePages.put("bind_mobile_prompt", "");
        nodePages.put("third_login_bind_mobile", "");
        nodePages.put("bind_mobile_prompt_interval", "");
        nodePages.put("show_modifiable_user_login_agreement", "false");
        nodePages.put("show_modifiable_user_register_agreement", "false");
        nodePages.put("show_wechat_jayme_migration", "false");
        nodePages.put("redirect_to_third_login", "");
        // Popping properties returns to the page map, so template is a sibling of properties and
        // comes last in iteration order.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.sdp.uc_component/login");
    }
    /**
     * Fills the exam preparation page with a component named e-exam, page_name "exam_preparation",
     * two numeric settings and a template equal to the root key.
     */
    private void fillExamPreparationPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "e-exam");
        nodePages.put("namespace", "com.nd.hy");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "exam_preparation");

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // Both numbers stay strings ("10" and "2"). Integer.parseInt would turn them into ints,
        // and would throw NumberFormatException if a value were "".
        nodePages.put("interval_time", "10");
        nodePages.put("interval_subjects", "2");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");
    }
    /**
     * Fills the chat list page with component im, page_name, a properties map of flag strings plus
     * an ordered four-entry im_nav_menu_sort list, and a template equal to the root key. Each list
     * entry is a one-key map with im_nav_menu_item set to friend, group, aide or qrcode. List
     * position is the only ordering information.
     */
    private void fillChatListPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "chat_list");

        // Capacity 11 matches the properties keys: eight flags, then im_nav_menu_sort,
        // im_psp_assistant and im_auto_stick.
        stackMap.push(new LinkedHashMap<String, Object>(11));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_contact_click", "");
        nodePages.put("im_recent_more_icon", "");
        nodePages.put("im_community_enabled", "true");
        nodePages.put("im_recent_more_menu_visible", "true");
        nodePages.put("im_recent_all_readed_visible", "true");
        nodePages.put("im_aide_visable", "true");
        nodePages.put("im_show_contact_tab", "true");
        nodePages.put("im_chatlist_top_btn_visible", "false");

        // im_nav_menu_sort sits between the flags and the last two keys in iteration order because
        // it is added at this point.
        stackMap.push(new ArrayList<Object>(4));  // Node im_nav_menu_sort (Array)
        nodePages.put("im_nav_menu_sort", stackMap.peek());
        ArrayList<Object> properties_im_nav_menu_sort_array = (ArrayList<Object>)stackMap.peek();

        // Each entry is a separate map of capacity 1 rather than a plain string, so reading a menu
        // name means calling get("im_nav_menu_item") on the list element.
        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_nav_menu_sort 1
        properties_im_nav_menu_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_nav_menu_item", "friend");
        stackMap.pop();
        properties_im_nav_menu_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_nav_menu_sort 2
        properties_im_nav_menu_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_nav_menu_item", "group");
        stackMap.pop();
        properties_im_nav_menu_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_nav_menu_sort 3
        properties_im_nav_menu_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_nav_menu_item", "aide");
        stackMap.pop();
        properties_im_nav_menu_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_nav_menu_sort 4
        properties_im_nav_menu_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_nav_menu_item", "qrcode");
        stackMap.pop();
        properties_im_nav_menu_sort_array = (ArrayList<Object>)stackMap.peek();
        // Popping the list returns to properties, so the two keys after it still belong to
        // properties, not to the page map.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        // "{appname}" is stored literally, braces included. Nothing in this class substitutes it.
        nodePages.put("im_psp_assistant", "欢迎您使用{appname}");
        nodePages.put("im_auto_stick", "");
        // Closing properties here returns to the page map for template.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/chat_list");
    }
    /**
     * Fills the page stored under the online-scheme key with component imb-interaction, page_name
     * "index.html", two empty properties and a template equal to the root key.
     */
    private void fillImbInteractionPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "imb-interaction");
        nodePages.put("namespace", "com.nd.sdp.component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "index.html");

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // Both properties are empty strings, present as keys but without values.
        nodePages.put("uid", "");
        nodePages.put("_maf_show_navigationbar", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "online://com.nd.sdp.component.imb-interaction/index.html");
    }
    /**
     * Fills the org tree page with component im, page_name "org_tree", ten flag strings in
     * properties and a template equal to the root key.
     */
    private void fillOrgTreePage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "org_tree");

        // Capacity 10 matches the ten flags put below, each the string "true" or "false".
        stackMap.push(new LinkedHashMap<String, Object>(10));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_support_vorg", "true");
        nodePages.put("im_orgtree_visable", "true");
        nodePages.put("im_search_orgtree", "true");
        nodePages.put("im_show_org_root_users", "true");
        nodePages.put("im_org_code_visable", "true");
        nodePages.put("im_orgtree_vorg_merge", "false");
        nodePages.put("im_org_increment_enable", "false");
        nodePages.put("im_org_user_cell_click_support_config", "false");
        nodePages.put("im_org_user_name_need_real_name", "true");
        nodePages.put("im_org_node_show_count_config", "true");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/org_tree");
    }
    /**
     * Fills the group detail page with component im, page_name, eight properties and a template
     * equal to the root key.
     */
    private void fillGroupDetailPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "group_detail");

        stackMap.push(new LinkedHashMap<String, Object>(8));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // This value equals the template that fillGroupSpaceHomePage stores under root key
        // 1546914611365. Changing either string breaks the match between the two entries.
        nodePages.put("im_group_space_url", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        nodePages.put("im_entry_group_pay_enable", "false");
        nodePages.put("im_support_burn_message_group", "true");
        nodePages.put("im_group_member_list_cell_click_enable", "true");
        nodePages.put("use_advanced_group_verification", "true");
        nodePages.put("im_course_group_enabled", "false");
        // An empty string stays as a key, so containsKey("im_group_join_type") returns true.
        nodePages.put("im_group_join_type", "");
        // "{groupname}" is stored literally. Nothing here fills in the placeholder.
        nodePages.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/group_detail");
    }
    /**
     * Fills the new message notification settings page with component im, page_name and two
     * properties, both the string "false", and a template equal to the root key.
     */
    private void fillNewMsgNotifySettingPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "new_msg_notify_setting");

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_message_vibrate_remind", "false");
        nodePages.put("im_message_voice_remind", "false");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
    }
    /**
     * Fills the chat page with component im, page_name "chat", five properties and a template
     * equal to the root key.
     */
    private void fillChatPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "chat");

        // Capacity 5 matches im_support_burn_message, im_flash_chat_enable,
        // im_chat_input_spell_check_default, im_reward_property and im_receipt_chat_enable.
        stackMap.push(new LinkedHashMap<String, Object>(5));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_support_burn_message", "true");
        nodePages.put("im_flash_chat_enable", "true");
        nodePages.put("im_chat_input_spell_check_default", "true");

        // im_reward_property is an empty list, closed immediately, so get returns an empty list
        // rather than null.
        stackMap.push(new ArrayList<Object>(0));  // Node im_reward_property (Array)
        nodePages.put("im_reward_property", stackMap.peek());
        ArrayList<Object> properties_im_reward_property_array = (ArrayList<Object>)stackMap.peek();
        stackMap.pop();
        // After the list pop, nodePages is properties again, so im_receipt_chat_enable is added to
        // properties after the list.
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_receipt_chat_enable", "true");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/chat");
    }
    /**
     * Fills the contact page with component im, page_name "contact", properties holding only
     * im_address_nav_sort, and a template equal to the root key. The list holds four one-key maps
     * with im_address_nav_item set to friend, group, org and official, in that order.
     */
    private void fillContactPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "contact");

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();

        // The list is the only key in properties, which is why properties was created with
        // capacity 1.
        stackMap.push(new ArrayList<Object>(4));  // Node im_address_nav_sort (Array)
        nodePages.put("im_address_nav_sort", stackMap.peek());
        ArrayList<Object> properties_im_address_nav_sort_array = (ArrayList<Object>)stackMap.peek();

        // Each entry is a one-key map, the same pattern fillChatListPage uses for
        // im_nav_menu_sort, but with a different key name.
        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_address_nav_sort 1
        properties_im_address_nav_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_address_nav_item", "friend");
        stackMap.pop();
        properties_im_address_nav_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_address_nav_sort 2
        properties_im_address_nav_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_address_nav_item", "group");
        stackMap.pop();
        properties_im_address_nav_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_address_nav_sort 3
        properties_im_address_nav_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_address_nav_item", "org");
        stackMap.pop();
        properties_im_address_nav_sort_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node im_address_nav_sort 4
        properties_im_address_nav_sort_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_address_nav_item", "official");
        stackMap.pop();
        properties_im_address_nav_sort_array = (ArrayList<Object>)stackMap.peek();
        // Two pops unwind the list and then properties. Only then is template added, to the page
        // map.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/contact");
    }
    /**
     * Fills the friend list page with component im, page_name "friend_list", three properties and
     * a template equal to the root key.
     */
    private void fillFriendListPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("name", "im");
        nodePages.put("namespace", "com.nd.social");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "friend_list");

        stackMap.push(new LinkedHashMap<String, Object>(3));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("im_close_friend", "false");
        nodePages.put("im_friend_display_follow", "true");
        // im_add_friend_page is "", so the key exists but names no page.
        nodePages.put("im_add_friend_page", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("template", "cmp://com.nd.social.im/friend_list");
    }
    /**
     * Fills the main_virtual page, setting properties first (a single empty image key), then the
     * main_component descriptor, page_name and a template equal to the root key.
     */
    private void fillMainVirtualPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        // Properties are opened and closed before component, so properties is the first key when
        // this page map is iterated.
        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("image", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.smartcan.appfactory");
        nodePages.put("name", "main_component");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "main_virtual");
        nodePages.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
    }
    /**
     * Fills an h5-notice page. Properties come first with an empty noticeid, followed by the
     * component descriptor, page_name and a template equal to the root key. fillPostNoticePage,
     * fillSendedDetailPage and fillReceivedDetailPage have the same body except for the "#!/"
     * fragment in page_name and template.
     */
    private void fillFeedBackPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("noticeid", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.sdp.component");
        nodePages.put("name", "h5-notice");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // page_name keeps the "#!/feedBack" fragment as part of the string. It is the tail of the
        // template that follows.
        nodePages.put("page_name", "index.html#!/feedBack");
        nodePages.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
    }
    /**
     * Same body as fillFeedBackPage, with the fragment "postNotice" in page_name and template.
     */
    private void fillPostNoticePage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("noticeid", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.sdp.component");
        nodePages.put("name", "h5-notice");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "index.html#!/postNotice");
        nodePages.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
    }
    /**
     * Same body as fillFeedBackPage, with the fragment "sendedDetail" in page_name and template.
     */
    private void fillSendedDetailPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("noticeid", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.sdp.component");
        nodePages.put("name", "h5-notice");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "index.html#!/sendedDetail");
        nodePages.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
    }
    /**
     * Same body as fillFeedBackPage, with the fragment "receivedDetail" in page_name and template.
     */
    private void fillReceivedDetailPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("noticeid", "");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.sdp.component");
        nodePages.put("name", "h5-notice");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "index.html#!/receivedDetail");
        nodePages.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
    }
    /**
     * Fills the group list page with properties holding only an empty menu list, then component
     * im, page_name "group_list" and a template equal to the root key.
     */
    private void fillGroupListPage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();

        // The menu list is opened and closed with no entries, so get("menu") on properties returns
        // an empty list rather than null.
        stackMap.push(new ArrayList<Object>(0));  // Node menu (Array)
        nodePages.put("menu", stackMap.peek());
        ArrayList<Object> properties_menu_array = (ArrayList<Object>)stackMap.peek();
        // The first pop closes the list and the second closes properties, so component is added to
        // the page map beside properties.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.social");
        nodePages.put("name", "im");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        nodePages.put("page_name", "group_list");
        nodePages.put("template", "cmp://com.nd.social.im/group_list");
    }
    /**
     * Fills the page at root key 1546914611365. Properties hold page_display and an ordered list
     * of ten one-key widget maps, followed by a component with namespace com.nd.apf.h5 and name
     * widget, a page_name embedding the key, and the template that fillGroupDetailPage repeats as
     * im_group_space_url.
     */
    private void fillGroupSpaceHomePage(Map<String, Object> nodePages) {

        Stack<Object> stackMap = new Stack<Object>();

        stackMap.push(nodePages);
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node properties
        nodePages.put("properties", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("page_display", "群空间首页");

        // Capacity 10 matches the ten widget maps appended below. List order is the only ordering
        // information for the widgets.
        stackMap.push(new ArrayList<Object>(10));  // Node widget-list (Array)
        nodePages.put("widget-list", stackMap.peek());
        ArrayList<Object> properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 1
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // Widget entries here use the key "widget-name", whereas fillCustomPage uses "name", so
        // code reading these lists must use the key that matches the page.
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 2
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 3
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 4
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 5
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        // Separator widgets appear at positions 5, 7 and 9. Each has its own id query value, so
        // they are three separate list entries and not one repeated value.
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 6
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 7
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 8
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 9
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(1));  // Node widget-list 10
        properties_widget_list_array.add(stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("widget-name", "h5://com.nd.social.im-h5/feed?id=87f60d3d-01ab-4a7e-9d43-8c49c1c36b30&tag_name=&is_widget=true");
        stackMap.pop();
        properties_widget_list_array = (ArrayList<Object>)stackMap.peek();
        // Two pops unwind the list and then properties, returning to the page map before component
        // is opened.
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        stackMap.push(new LinkedHashMap<String, Object>(2));  // Node component
        nodePages.put("component", stackMap.peek());
        nodePages = (Map<String, Object>)stackMap.peek();
        nodePages.put("namespace", "com.nd.apf.h5");
        nodePages.put("name", "widget");
        stackMap.pop();
        nodePages = (Map<String, Object>)stackMap.peek();

        // page_name repeats the root key, as fillCustomPage does. Here the template is a local
        // address rather than a pageid query.
        nodePages.put("page_name", "1546914611365/index.html");
        nodePages.put("template", "local://com.nd.apf.h5.widget/1546914611365/index.html");
    }
}
