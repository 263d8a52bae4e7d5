package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_en_pages_widgets implements IJsonMapCreator {
    // Fills the "activity-2" widget entry; the stack tracks the current nesting level.
    private void func_3(Map<String, Object> map) {
        // The map must be non-null and writable. Existing "properties" and "widget_name" keys are
        // replaced, and every nested container is created fresh on each call.
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        // Each cast checks that the stack top is the kind of container expected at this level. A
        // push or pop out of step throws ClassCastException here instead of nesting a value in the
        // wrong container.
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        // Capacity 4 matches the keys put into "properties": "_ds_param", "_module_properties",
        // "_parent" and "_top". It is only a hint: with the default 0.75 load factor, 4 slots hold
        // 3 entries before the first resize, and more keys still fit.
        stack.push(new LinkedHashMap<>(4));
        map1.put("properties", stack.peek());
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map2.put("_ds_param", stack.peek());
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // The capacity equals the number of entries added below, here 4. Entries keep their add
        // order, and the list ends with the entry for the widget this method fills.
        stack.push(new ArrayList<>(4));
        map3.put("widget-list", stack.peek());
        ArrayList<Object> list = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list.add(stack.peek());
        Map<String, Object> map4 = (Map<String, Object>) stack.peek();
        // Inside list entries the key is "widget-name" with a hyphen, while the top-level key set
        // at the end is "widget_name" with an underscore. They are distinct keys.
        map4.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        // Popping the entry map brings the list back to the top, so the next add goes into the
        // same list.
        stack.pop();
        ArrayList<Object> list1 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list1.add(stack.peek());
        Map<String, Object> map5 = (Map<String, Object>) stack.peek();
        map5.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list2 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list2.add(stack.peek());
        Map<String, Object> map6 = (Map<String, Object>) stack.peek();
        map6.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list3 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list3.add(stack.peek());
        Map<String, Object> map7 = (Map<String, Object>) stack.peek();
        map7.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list4 = (ArrayList<Object>) stack.peek();
        // Popping the finished list makes "_ds_param" the top, and the next pop makes "properties"
        // the top again, so "_module_properties" is added beside "_ds_param" rather than inside
        // it.
        stack.pop();
        Map<String, Object> map10 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map11 = (Map<String, Object>) stack.peek();
        // Capacity 2 covers "page_display" and "widget-list", the same pair as in "_ds_param".
        stack.push(new LinkedHashMap<>(2));
        // "_module_properties" gets its own new maps and list with the same content as
        // "_ds_param". A later change to one leaves the other as it is, so an edit to the widget
        // list has to be made in both blocks.
        map11.put("_module_properties", stack.peek());
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        map12.put("page_display", "群空间首页");
        stack.push(new ArrayList<>(4));
        map12.put("widget-list", stack.peek());
        ArrayList<Object> list5 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list5.add(stack.peek());
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        map13.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list6 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list6.add(stack.peek());
        Map<String, Object> map14 = (Map<String, Object>) stack.peek();
        map14.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list7 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list7.add(stack.peek());
        Map<String, Object> map15 = (Map<String, Object>) stack.peek();
        map15.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list8 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list8.add(stack.peek());
        Map<String, Object> map16 = (Map<String, Object>) stack.peek();
        map16.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list9 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> map17 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map18 = (Map<String, Object>) stack.peek();
        // "_parent" and "_top" go into "properties" only after both nested blocks are closed. The
        // two pops before this line are what bring "properties" back to the top.
        map18.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map18.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        stack.pop();
        // After this pop the caller's map is the only item left, so "widget_name" lands at the top
        // level next to "properties".
        Map<String, Object> map19 = (Map<String, Object>) stack.peek();
        map19.put("widget_name", "activity-2");
    }
    // Fills the "separator" widget entry; the stack tracks the current nesting level.
    private void func_4(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        // Capacity 5 covers the extra "height" key that only this widget sets.
        stack.push(new LinkedHashMap<>(5));
        map1.put("properties", stack.peek());
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map2.put("_ds_param", stack.peek());
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // Five entries: the four from the activity-2 list, plus the separator entry appended last.
        stack.push(new ArrayList<>(5));
        map3.put("widget-list", stack.peek());
        ArrayList<Object> list = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list.add(stack.peek());
        Map<String, Object> map4 = (Map<String, Object>) stack.peek();
        map4.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list1 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list1.add(stack.peek());
        Map<String, Object> map5 = (Map<String, Object>) stack.peek();
        map5.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list2 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list2.add(stack.peek());
        Map<String, Object> map6 = (Map<String, Object>) stack.peek();
        map6.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list3 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list3.add(stack.peek());
        Map<String, Object> map7 = (Map<String, Object>) stack.peek();
        map7.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list4 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list4.add(stack.peek());
        Map<String, Object> map8 = (Map<String, Object>) stack.peek();
        map8.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list5 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> map11 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map12.put("_module_properties", stack.peek());
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        map13.put("page_display", "群空间首页");
        stack.push(new ArrayList<>(5));
        map13.put("widget-list", stack.peek());
        ArrayList<Object> list6 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list6.add(stack.peek());
        Map<String, Object> map14 = (Map<String, Object>) stack.peek();
        map14.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list7 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list7.add(stack.peek());
        Map<String, Object> map15 = (Map<String, Object>) stack.peek();
        map15.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list8 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list8.add(stack.peek());
        Map<String, Object> map16 = (Map<String, Object>) stack.peek();
        map16.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list9 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list9.add(stack.peek());
        Map<String, Object> map17 = (Map<String, Object>) stack.peek();
        map17.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list10 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list10.add(stack.peek());
        Map<String, Object> map18 = (Map<String, Object>) stack.peek();
        map18.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list11 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> map19 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map20 = (Map<String, Object>) stack.peek();
        // "height" is stored as the string "20", not a number. It goes in before "_parent" and
        // "_top", and LinkedHashMap keeps that insertion order when the map is walked.
        map20.put("height", "20");
        map20.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map20.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        stack.pop();
        Map<String, Object> map21 = (Map<String, Object>) stack.peek();
        map21.put("widget_name", "separator");
    }
    // Fills the "honor-photo" widget entry; the stack tracks the current nesting level.
    private void func_5(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(4));
        map1.put("properties", stack.peek());
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map2.put("_ds_param", stack.peek());
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // Six entries: the five from the separator list, plus the honor-photo entry appended last.
        stack.push(new ArrayList<>(6));
        map3.put("widget-list", stack.peek());
        ArrayList<Object> list = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list.add(stack.peek());
        Map<String, Object> map4 = (Map<String, Object>) stack.peek();
        map4.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list1 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list1.add(stack.peek());
        Map<String, Object> map5 = (Map<String, Object>) stack.peek();
        map5.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list2 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list2.add(stack.peek());
        Map<String, Object> map6 = (Map<String, Object>) stack.peek();
        map6.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list3 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list3.add(stack.peek());
        Map<String, Object> map7 = (Map<String, Object>) stack.peek();
        map7.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list4 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list4.add(stack.peek());
        Map<String, Object> map8 = (Map<String, Object>) stack.peek();
        map8.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list5 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list5.add(stack.peek());
        Map<String, Object> map9 = (Map<String, Object>) stack.peek();
        map9.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list6 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map13.put("_module_properties", stack.peek());
        Map<String, Object> map14 = (Map<String, Object>) stack.peek();
        map14.put("page_display", "群空间首页");
        stack.push(new ArrayList<>(6));
        map14.put("widget-list", stack.peek());
        ArrayList<Object> list7 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list7.add(stack.peek());
        Map<String, Object> map15 = (Map<String, Object>) stack.peek();
        map15.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list8 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list8.add(stack.peek());
        Map<String, Object> map16 = (Map<String, Object>) stack.peek();
        map16.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list9 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list9.add(stack.peek());
        Map<String, Object> map17 = (Map<String, Object>) stack.peek();
        map17.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list10 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list10.add(stack.peek());
        Map<String, Object> map18 = (Map<String, Object>) stack.peek();
        map18.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list11 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list11.add(stack.peek());
        Map<String, Object> map19 = (Map<String, Object>) stack.peek();
        map19.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list12 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list12.add(stack.peek());
        Map<String, Object> map20 = (Map<String, Object>) stack.peek();
        map20.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list13 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> map21 = (Map<String, Object>) stack.peek();
        stack.pop();
        Map<String, Object> map22 = (Map<String, Object>) stack.peek();
        map22.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map22.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        stack.pop();
        Map<String, Object> map23 = (Map<String, Object>) stack.peek();
        map23.put("widget_name", "honor-photo");
    }
}
