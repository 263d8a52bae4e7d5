package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private builder fills a caller-supplied root map in place with nested LinkedHashMaps and
 * ArrayLists, so the key order of the result follows the order of the put calls.
 */
public class G_en_pages_widgets implements IJsonMapCreator{

	/**
	 * Writes "properties" and "widget_name" into aRootMap, replacing any earlier values under
	 * those keys; a null root fails with a NullPointerException at the first put.
	 */
	private void func_8(Map<String, Object> aRootMap) {
		// The top of the stack is always the container being filled. Each push is matched by
		// exactly one pop, so the unchecked casts below depend on this exact push and pop order.
		Stack<Object> stk = new Stack<Object>();//栈		
		
		//添加根map
		stk.push(aRootMap); // 添加到栈顶
		
		//properties
		Map<String, Object> curMap0;
		curMap0 = (Map<String, Object>)stk.peek();
		// The capacity of 5 matches the keys this method gives "properties": _ds_param,
		// _module_properties, height, _parent and _top. It is only a sizing hint, not a limit.
		stk.push(new LinkedHashMap<String, Object>(5)); // 添加到栈顶
		curMap0.put("properties", stk.peek());
		
		//_ds_param
		curMap0 = (Map<String, Object>)stk.peek();
		// The capacity of 2 covers page_display and widget-list.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		curMap0.put("_ds_param", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(9)); // 添加到栈顶
		// curMap0 was read before the list was pushed, so widget-list lands in _ds_param and not
		// inside the list itself.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		ArrayList<Object> arr;
		Map<String, Object> curMap;
	
		// Every entry follows one pattern. Peek the list, push a one-key map, add that same map to
		// the list, fill it, then pop back to the list. Filling after add works because the list
		// holds the map reference.
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		// Separator entries repeat with different id values. Nothing deduplicates them, and the
		// list keeps them in insertion order, nine entries here.
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
		
		// After these two pops the top is the "properties" map again, so _module_properties
		// becomes a sibling of _ds_param.
		stk.pop();//移除栈顶的widget-list
	
		stk.pop(); // 移除栈顶的_ds_param
		
		//_module_properties
		curMap0 = (Map<String, Object>)stk.peek();
		// This builds fresh map and list instances with the same content as _ds_param, so a later
		// change to one does not show in the other.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		curMap0.put("_module_properties", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(9)); // 添加到栈顶
		curMap0.put("widget-list", stk.peek());//widget-list
		
		ArrayList<Object> arrP;
		Map<String, Object> curMapP;
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
		
		stk.pop();//移除栈顶的widget-list
	
		stk.pop(); // 移除栈顶的_module_properties
		
		//properties
		curMap0 = (Map<String, Object>)stk.peek();
		
		// The height is stored as the String "24", not as a number.
		curMap0.put("height", "24");
		
		curMap0.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		curMap0.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		// This pop must leave only the root map on the stack before widget_name is written.
		stk.pop(); // 移除栈顶的properties
		
		//根map
		curMap0 = (Map<String, Object>)stk.peek();
		// The root uses the key "widget_name" with an underscore. The list entries use
		// "widget-name" with a hyphen, so the two spellings are separate keys.
		curMap0.put("widget_name", "separator");
	}

	/**
	 * Same layout as func_8, except for three things. There is a tenth "feed" entry in both widget
	 * lists, "properties" has no height, and the root widget_name is "feed".
	 */
	private void func_9(Map<String, Object> aRootMap) {
		Stack<Object> stk = new Stack<Object>();//栈		
		
		//添加根map
		stk.push(aRootMap); // 添加到栈顶
		
		//properties
		Map<String, Object> curMap0;
		curMap0 = (Map<String, Object>)stk.peek();
		// The capacity of 4 matches the keys here: _ds_param, _module_properties, _parent and
		// _top.
		stk.push(new LinkedHashMap<String, Object>(4)); // 添加到栈顶
		curMap0.put("properties", stk.peek());
		
		//_ds_param
		curMap0 = (Map<String, Object>)stk.peek();
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		curMap0.put("_ds_param", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(10)); // 添加到栈顶
		// As in func_8, curMap0 still points at _ds_param here, so the list is stored under that
		// map.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		ArrayList<Object> arr;
		Map<String, Object> curMap;
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		// Entry ten exists only in this method. Its position at the end of the list is kept by
		// ArrayList order.
		curMap.put("widget-name", "h5://com.nd.social.im-h5/feed?id=87f60d3d-01ab-4a7e-9d43-8c49c1c36b30&tag_name=&is_widget=true");
		stk.pop();
		
		// The two pops return the top to "properties" before _module_properties is added.
		stk.pop();//移除栈顶的widget-list
	
		stk.pop(); // 移除栈顶的_ds_param
		
		//_module_properties
		curMap0 = (Map<String, Object>)stk.peek();
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		curMap0.put("_module_properties", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(10)); // 添加到栈顶
		curMap0.put("widget-list", stk.peek());//widget-list
		
		ArrayList<Object> arrP;
		Map<String, Object> curMapP;
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
	
		arrP = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arrP.add(stk.peek());
		curMapP = (Map<String, Object>)stk.peek();
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/feed?id=87f60d3d-01ab-4a7e-9d43-8c49c1c36b30&tag_name=&is_widget=true");
		stk.pop();
		
		stk.pop();//移除栈顶的widget-list
	
		// Only "properties" and the root remain on the stack after this pop.
		stk.pop(); // 移除栈顶的_module_properties
		
		//properties
		curMap0 = (Map<String, Object>)stk.peek();
		
		curMap0.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		curMap0.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		// Popping "properties" leaves aRootMap as the sole element for the final put.
		stk.pop(); // 移除栈顶的properties
		
		//根map
		curMap0 = (Map<String, Object>)stk.peek();
		curMap0.put("widget_name", "feed");
	}

	
}
