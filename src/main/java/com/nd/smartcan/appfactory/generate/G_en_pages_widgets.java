/*
 * Builds an in-memory tree of LinkedHashMaps and ArrayLists that describes 37 widgets, keyed by
 * widget id, and returns it from createMap. createMap creates the root map. For each id, in a
 * fixed order, it adds an empty child map under that id and passes the child to one private
 * builder, func_0 to func_36. The builder fills it with properties and widget_name, and from
 * func_10 on also with module_plugin. Each builder has its own local Stack whose top is the
 * container being filled: a new map or list is pushed, attached to the container below it, filled,
 * then popped, so pushes and pops must balance. The class has no fields, so every createMap call
 * builds a fresh tree whose key order follows the order of the code.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Links between entries are plain strings. In func_10 to func_36, the widgets items and the
 * static_widget, item_widget, head_widget, list_widget, more_widget and common-separator values
 * are URLs whose id= parameter is a key of the root map. The same is true of every _parent except
 * func_10's. Renaming an id therefore means editing every string that repeats it, not just the key
 * in createMap.
 */
public class G_en_pages_widgets implements IJsonMapCreator {
    /**
     * The constructor sets up nothing, because the class has no fields to initialise.
     */
    public G_en_pages_widgets() {
        // Boolean.FALSE unboxes to false, so the print below never runs and the constructor has no
        // visible effect. The Hack.class literal still ties this source to
        // com.nd.sdp.imapp.fix.Hack, so the import must resolve for the class to build.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new root map with one entry per widget id, 37 in all. Each value is a map filled
     * in place by the matching builder, so root.get(id) yields that widget's properties, its
     * widget_name and, from func_10 on, its module_plugin. Nothing is cached, so two calls return
     * two independent trees.
     */
    @Override
    public Map<String,Object> createMap() {
        // The stack starts empty. Between the blocks below, root is its only element, which is
        // what lets each block peek at root as the parent.
        Stack<Object> stackList = new Stack<>();
        // Capacity 37 matches the number of entries added below, but it only sizes the table and
        // is not a limit. LinkedHashMap keeps keys in insertion order, so iterating root visits
        // the ids in the order func_0 to func_36 are called here.
        Map root = new LinkedHashMap<String,Object>(37);

        // Root is pushed once and never popped. Each block below pushes exactly one child and pops
        // it again, so after all 37 blocks the stack holds only root and the final peek returns
        // it.
        stackList.push(root);
		// page1 to page37 all name the same root map, peeked before the child is pushed. Peeking
		// after the push would return the child instead, and the id would then be stored inside
		// the child.
		Map page1 = (Map)(stackList.peek());
        // Capacity 2 for the first ten children matches the two keys their builders add,
        // properties and widget_name. From page11 on, the capacity is 3, because those builders
        // also add module_plugin.
        stackList.push(new LinkedHashMap<String,Object>(2));
        // Right after the push, peek returns the new child, so this stores the still-empty child
        // under its id. The builder then fills that same object, and the fill shows through root.
        page1.put("1c918104-979f-4580-b981-17faa9cb8b81", stackList.peek() );
        // The builder receives the child itself, mutates it in place and returns nothing, so no
        // further put is needed. The double cast through raw Map only quiets generics; the object
        // is a LinkedHashMap<String,Object>.
        func_0((Map<String,Object>)(Map)stackList.peek());
        // Popping the child puts root back on top for the next block. Without this pop, the next
        // peek would return this child, and the next widget would be nested inside it instead of
        // sitting beside it.
        stackList.pop();

		// Same four steps as the first block with another id and builder; only the id string and
		// the builder name change from block to block.
		Map page2 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_1's widget-list holds the carousel-2 URL of the previous entry and then its own
        // notice-2 URL carrying this id. Up to func_9, each H5 builder lists every earlier H5
        // widget and then itself.
        page2.put("8d75aa59-1f75-4e46-aa09-209874aad7e3", stackList.peek() );
        func_1((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page3 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_2 adds group-summary-2 as the third list item; its id= parameter is this key.
        page3.put("7931090b-d943-4843-84a6-bffc56ecc2c5", stackList.peek() );
        func_2((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page4 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_3 builds activity-2, so its two widget-lists hold four items each.
        page4.put("63a1e6ab-4f32-4011-84b9-68bc75182347", stackList.peek() );
        func_3((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page5 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_4 is the first separator in the H5 group; besides the five-item lists, its
        // properties also get height "20".
        page5.put("a0b4069e-b877-4176-a8ea-cb73ccd52a5b", stackList.peek() );
        func_4((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page6 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_5 builds honor-photo, with six items in each list.
        page6.put("983c186d-988c-4a37-9843-a33e8ac58120", stackList.peek() );
        func_5((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page7 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_6 builds a second entry whose widget_name is also "separator". Only this id, the
        // seven-item list and its place in root tell it apart from func_4's entry.
        page7.put("224a9d12-d0e3-46fc-9569-34a70bb369ce", stackList.peek() );
        func_6((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page8 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_7 adds microblog-choice, whose URL sits in the h5-social-biz package rather than
        // the im-h5 package used by the earlier items.
        page8.put("cf9f67bd-8031-413c-b921-f40e4359f11a", stackList.peek() );
        func_7((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page9 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_8 is a third "separator"; it sets height "24" where func_4 and func_6 set "20".
        page9.put("9a4029e7-0f58-4aa6-8d46-4269e2c03a20", stackList.peek() );
        func_8((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page10 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // func_9 builds feed and closes the H5 group; its lists end with a tenth item carrying
        // this id.
        page10.put("87f60d3d-01ab-4a7e-9d43-8c49c1c36b30", stackList.peek() );
        func_9((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		// From here on, every child is created with capacity 3, because func_10 to func_36 add
		// module_plugin as a third key after properties.
		Map page11 = (Map)(stackList.peek());
        // func_10 writes properties, module_plugin and widget_name into this map in that order,
        // filling all three slots.
        stackList.push(new LinkedHashMap<String,Object>(3));
        // The refresh-container built by func_10 lists ten later ids in its widgets array. Exactly
        // those ten entries name func_10's URL as their _parent: func_11, 13, 15, 16, 19, 20, 25,
        // 26, 27 and 33.
        page11.put("0173eeb1-9148-44ab-8d73-65c66467adcd", stackList.peek() );
        func_10((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page12 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_11 builds the carousel image-view-pager. Its _parent is func_10's URL and its
        // item_widget names the next id.
        page12.put("9e3d976e-de69-4d59-ae82-3b4bba9ed3c7", stackList.peek() );
        func_11((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page13 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_12 builds image-view-item; its _parent is the id stored just above, one level below
        // the refresh-container.
        page13.put("79c25b93-924d-44ea-b7be-f340b3b2e66f", stackList.peek() );
        func_12((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page14 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_13 builds a second image-view-pager fed by notifications. It has the same
        // widget_name as func_11, so only the id tells the two apart.
        page14.put("b9a3ec6b-1cb4-4c70-8d08-b45873504931", stackList.peek() );
        func_13((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page15 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_14 builds notification-item-one, the item widget named by the previous entry's
        // item_widget.
        page15.put("8377bbde-a12a-41e6-943b-558a7f59e060", stackList.peek() );
        func_14((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page16 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_15 builds a thin separator placed directly in the refresh-container.
        page16.put("448cb065-0a8b-4af8-84ed-454e4681610c", stackList.peek() );
        func_15((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page17 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_16 builds quick-entry-list; its item_widget names the next id.
        page17.put("306c51ae-6707-45d4-aff3-44b323073e9a", stackList.peek() );
        func_16((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page18 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_17 builds section-list, a child of quick-entry-list, whose own item_widget is the
        // next id.
        page18.put("ebd81107-7241-474a-b5c4-8d8338c2eb69", stackList.peek() );
        func_17((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page19 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_18 builds grid-view-item-image-title, a child of section-list and three _parent
        // links below the refresh-container.
        page19.put("a49cb0a0-af9e-4a8d-85ab-01c6f4ad0179", stackList.peek() );
        func_18((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page20 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_19 builds another refresh-container separator with the same shape as func_15's.
        page20.put("42cc9657-85cc-45aa-b348-0637d04482c6", stackList.peek() );
        func_19((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page21 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_20 builds the course list. The next four ids are, in order, its header, the
        // header's separator, its item widget and that item's more widget.
        page21.put("6f453697-5244-4c64-97ee-764fa3363016", stackList.peek() );
        func_20((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page22 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_21 builds module-title, named by func_20's head_widget.
        page22.put("1d8bb4db-8b01-4013-9917-051f83ca8511", stackList.peek() );
        func_21((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page23 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_22 builds the separator named by func_21's common-separator key, so its _parent is
        // the header, not the container.
        page23.put("379b5212-d849-493a-9f72-4406b1b0aa91", stackList.peek() );
        func_22((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page24 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_23 builds list-item-up-down, the item widget of the course list.
        page24.put("13994927-399d-4bc6-9d27-61373fdf3a6f", stackList.peek() );
        func_23((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page25 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_24 builds comment-number. It is reached through func_23's suppleContainers list
        // rather than through an item_widget key.
        page25.put("7d082f34-9817-4119-a5b3-62747c907de9", stackList.peek() );
        func_24((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page26 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_25 builds a refresh-container separator shaped like func_15's.
        page26.put("d1c0038d-95be-40c8-8565-0cf33f3bea89", stackList.peek() );
        func_25((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page27 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_26 is identical to func_25 except for the id inside static_widget.
        page27.put("0511f2e6-a0cb-4d10-863d-e9383c5d2fca", stackList.peek() );
        func_26((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page28 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_27 builds activities-decorate; its list_widget names the next id.
        page28.put("5193c011-597f-46e3-bbb0-2137f37219fa", stackList.peek() );
        func_27((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page29 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_28 builds a limit-list-view nested inside activities-decorate; the next four ids
        // are built around it.
        page29.put("6e4b5ce2-a316-42f1-ada3-bed9477c98b8", stackList.peek() );
        func_28((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page30 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_29 builds the module-title header of the activity list.
        page30.put("12d41ca5-ca5e-4573-8584-be9d77c1597a", stackList.peek() );
        func_29((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page31 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_30 builds the separator named by that header's common-separator key.
        page31.put("c83df9cc-72f4-40be-8eac-5af963e84ef9", stackList.peek() );
        func_30((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page32 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_31 builds list-item-mask, the item widget of the activity list, with a more_widget
        // pointing at the next id.
        page32.put("03e95dc1-ebaa-4673-ad33-2749cf56640f", stackList.peek() );
        func_31((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page33 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_32 builds the entry whose widget_name is "lastest-activity"; the same spelling
        // appears in func_31's more_widget URL.
        page33.put("ccb3da29-3397-4cb1-ae83-9ee5f804d053", stackList.peek() );
        func_32((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page34 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_33 builds the news limit-list-view. In func_10's widgets list it comes before
        // func_26's separator, although here it is added later.
        page34.put("61eec4f0-6402-46b6-b263-cbb193996a1a", stackList.peek() );
        func_33((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page35 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_34 builds the module-title header of the news list.
        page35.put("89eef0c3-ca18-4915-b423-fb533e24027f", stackList.peek() );
        func_34((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page36 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_35 builds the separator under that news header.
        page36.put("cf25644e-7dfe-4e25-90c1-b2290df428e0", stackList.peek() );
        func_35((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page37 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        // func_36 builds list-item-left-right, the news list item; it is the 37th and last entry.
        page37.put("f242837e-9673-4407-95a2-40c25e5ec295", stackList.peek() );
        func_36((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();


		// ret is root, because every block popped what it pushed; an unbalanced block would make
		// this peek return a child map instead.
		Map ret = (Map)stackList.peek() ;

		// The live tree is returned, not a copy. A caller may change it freely, since the next
		// createMap call builds a new one.
		return ret;
	}


	
	/** 控件ID: 1c918104-979f-4580-b981-17faa9cb8b81 **/
	private void func_0(Map<String,Object> one){
        

        // Fills the carousel-2 entry: properties gets _ds_param, _module_properties, eight isShow
        // flags, _parent and _top, and then widget_name goes on the entry. The stack is created
        // for this call and is empty again after the end:pages pop, so nothing carries over
        // between calls.
        Stack<Object> stackList = new Stack<>();
        
        // one is the child that createMap stored under id 1c918104-979f-4580-b981-17faa9cb8b81. It
        // arrives empty; a null would make the first put on pages throw NullPointerException.
        stackList.push(one);
		// pages aliases one. The writes that go through this name, the properties put and the
		// final widget_name put, reach the same map that sits at the bottom of the stack.
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(12));
        // Capacity 12 matches the keys properties receives: _ds_param, _module_properties, the
        // eight isShow flags, _parent and _top.
        pages.put("properties", stackList.peek());
        // Captured as a local while the new map is on top. Other containers are pushed and popped
        // above it before the isShow puts, and this reference keeps those puts on properties.
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			// Capacity 2 covers the two keys of _ds_param, page_display and widget-list.
			properties.put("_ds_param", stackList.peek());
			// ds_param names the _ds_param map and stays on the stack until the pop under
			// end:ds_param.
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(1));
	            // The list is stored under widget-list while it is on top of the stack, so the
	            // item maps pushed next can be added to it.
	            ds_param.put("widget-list", stackList.peek() );
				{
					// Declared inside a block so the same name can be declared again for the
					// _module_properties list further down.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // The item map is added to the list before it is filled. The list
				            // holds the reference, so the widget-name put below shows up in the
				            // list.
				            widgetlist.add(stackList.peek());
							// iWidget_name is the single-key item map. Its URL's id= parameter
							// equals this entry's key, so the only item refers to this widget
							// itself.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					// Removes the list. The pop under end:ds_param then removes ds_param, putting
					// properties back on top before _module_properties is pushed.
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			// _module_properties is a separate map with its own list, holding the same
			// page_display and URL strings as _ds_param; editing one copy leaves the other
			// unchanged.
			properties.put("_module_properties", stackList.peek());
			// _module_properties is captured like ds_param; the two maps are distinct objects even
			// though their contents match.
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(1));
	            // A second ArrayList of capacity 1, not the list stored under _ds_param.
	            _module_properties.put("widget-list", stackList.peek() );
				{
					// This widgetlist shadows nothing: the earlier one went out of scope with its
					// block.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // Same add-then-fill order as in _ds_param, so the list entry receives
				            // the widget-name put below.
				            widgetlist.add(stackList.peek());
							// The item map for _module_properties; its string equals the one
							// stored under _ds_param.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					// Unwinds the list; the next pop removes _module_properties. The isShow values
					// that follow are the strings "true" and "false", not Boolean objects.
					stackList.pop();//widgetlist
				}

				//end:_module_properties
				stackList.pop();
			}
			
			//isShowActive
			properties.put("isShowActive", "false" );
			
			//isShowSetting
			properties.put("isShowSetting", "false" );
			
			//isShowNotice
			properties.put("isShowNotice", "true" );
			
			//isShowAlbum
			properties.put("isShowAlbum", "true" );
			
			//isShowHonor
			properties.put("isShowHonor", "true" );
			
			//isShowFiles
			properties.put("isShowFiles", "true" );
			
			//isShowBbs
			properties.put("isShowBbs", "false" );
			
			//isShowWeibo
			properties.put("isShowWeibo", "true" );
			
			//_parent
			properties.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html" );
			
			//_top
			properties.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html" );

			//end:properties
			stackList.pop();
		}
		
		//widget_name
		pages.put("widget_name", "carousel-2" );

		//end:pages
		stackList.pop();

        // By here the end:pages pop has emptied the stack. The entry holds properties and then
        // widget_name "carousel-2", in that insertion order.
        return ;
	}


	
	/** 控件ID: 8d75aa59-1f75-4e46-aa09-209874aad7e3 **/
	private void func_1(Map<String,Object> one){
        

        // Fills notice-2 with func_0's layout minus the isShow flags. Each widget-list holds two
        // items: func_0's carousel-2 URL, then this widget's own URL with id
        // 8d75aa59-1f75-4e46-aa09-209874aad7e3.
        Stack<Object> stackList = new Stack<>();
        
        // The passed map becomes the bottom of the stack; the final pop under end:pages removes it
        // again.
        stackList.push(one);
		// pages is the entry map; properties and widget_name are put on it through this name.
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(4));
        // Capacity 4 matches _ds_param, _module_properties, _parent and _top, the only keys
        // properties gets here.
        pages.put("properties", stackList.peek());
        // properties stays a valid reference after its pop, but the last write to it is _top,
        // before that pop.
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			// _ds_param again holds page_display and widget-list.
			properties.put("_ds_param", stackList.peek());
			// ds_param is on top until the pop under end:ds_param.
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(2));
	            // Capacity 2 equals the two items added below; ArrayList would grow if another
	            // item block were added.
	            ds_param.put("widget-list", stackList.peek() );
				{
					// widgetlist names the list while item maps are pushed and popped above it.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // The first item is added first; ArrayList.add appends, so the order
				            // of these blocks is the order of the list.
				            widgetlist.add(stackList.peek());
							// item[0] carries func_0's carousel-2 URL.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // The second item lands after the first in the list.
				            widgetlist.add(stackList.peek());
							// Each item block declares its own iWidget_name, which is why the same
							// name can appear twice inside one list block.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					// Pops the list; ds_param is popped next, putting properties back on top.
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			// Built independently of _ds_param with the same two URLs; the two lists are different
			// ArrayList objects.
			properties.put("_module_properties", stackList.peek());
			// _module_properties is filled through this local and popped under
			// end:_module_properties.
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(2));
	            // A fresh list of capacity 2 for the second copy.
	            _module_properties.put("widget-list", stackList.peek() );
				{
					// Distinct from the _ds_param list even though it shares the name.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // Add-then-fill again, so the item's widget-name reaches this list.
				            widgetlist.add(stackList.peek());
							// Same carousel-2 string as item[0] of the first list.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // The second item is this widget's own notice-2 URL.
				            widgetlist.add(stackList.peek());
							// Holds the notice-2 URL whose id= equals this entry's key.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					// Removes the list; the following pop removes _module_properties, leaving
					// properties for _parent and _top.
					stackList.pop();//widgetlist
				}

				//end:_module_properties
				stackList.pop();
			}
			
			//_parent
			properties.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html" );
			
			//_top
			properties.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html" );

			//end:properties
			stackList.pop();
		}
		
		//widget_name
		pages.put("widget_name", "notice-2" );

		//end:pages
		stackList.pop();

        // The stack is empty after the end:pages pop; the entry holds properties and widget_name
        // "notice-2".
        return ;
	}


	
	/** 控件ID: 7931090b-d943-4843-84a6-bffc56ecc2c5 **/
	private void func_2(Map<String,Object> one){
        

        // Fills group-summary-2: the same structure as func_1, with three items per widget-list,
        // namely carousel-2, notice-2 and this widget's URL with id
        // 7931090b-d943-4843-84a6-bffc56ecc2c5.
        Stack<Object> stackList = new Stack<>();
        
        // The passed entry map is the bottom of the stack for this call.
        stackList.push(one);
		// pages is used for the properties put and, at the end, widget_name.
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(4));
        // Capacity 4: _ds_param, _module_properties, _parent, _top.
        pages.put("properties", stackList.peek());
        // properties remains on the stack until the pop under end:properties.
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			// _ds_param with its two keys.
			properties.put("_ds_param", stackList.peek());
			// ds_param is the container for page_display and widget-list.
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(3));
	            // Capacity 3 for the three items added below.
	            ds_param.put("widget-list", stackList.peek() );
				{
					// widgetlist is the list under _ds_param.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // Add-then-fill so the list sees the widget-name.
				            widgetlist.add(stackList.peek());
							// item[0] is func_0's carousel-2 URL.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // item[1] is func_1's notice-2 URL.
				            widgetlist.add(stackList.peek());
							// Second item map of this list.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					{
							//item[2]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // item[2] is this widget's own group-summary-2 URL.
				            widgetlist.add(stackList.peek());
							// Third and last item; the list now matches its capacity of 3.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true" );

							//end:item[2]
							stackList.pop();
					}
					// Pops the list; ds_param follows, returning properties to the top.
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			// Second copy, built from new objects with the same strings.
			properties.put("_module_properties", stackList.peek());
			// _module_properties local for the copy.
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(3));
	            // Separate capacity-3 list for _module_properties.
	            _module_properties.put("widget-list", stackList.peek() );
				{
					// The list under _module_properties.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // Same add-then-fill pattern.
				            widgetlist.add(stackList.peek());
							// carousel-2 URL again.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // notice-2 URL again.
				            widgetlist.add(stackList.peek());
							// Second item of the copy.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					{
							//item[2]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // group-summary-2 URL again, the last item.
				            widgetlist.add(stackList.peek());
							// Third item of the copy.
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true" );

							//end:item[2]
							stackList.pop();
					}
					// Pops the list; _module_properties is popped next.
					stackList.pop();//widgetlist
				}

				//end:_module_properties
				stackList.pop();
			}
			
			//_parent
			properties.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html" );
			
			//_top
			properties.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html" );

			//end:properties
			stackList.pop();
		}
		
		//widget_name
		pages.put("widget_name", "group-summary-2" );

		//end:pages
		stackList.pop();

        // The stack is empty after the end:pages pop; the entry holds properties and widget_name
        // "group-summary-2".
        return ;
	}

    // Fills the "activity-2" widget entry; the stack tracks the current nesting level.
    private void func_3(Map<String, Object> map) {
        // This version uses no nested blocks, so only the order of pushes and pops decides where
        // each put lands. Stack trace: [map] → [map, properties] → [.., _ds_param] → [..,
        // widget-list], with four item maps pushed and popped in turn, then back down to [map]
        // before widget_name.
        Stack<Object> stack = new Stack<>();
        // The passed map is the bottom element; the pop just before the widget_name put leaves it
        // as the only one.
        stack.push(map);
        // map1 is the entry; only the properties put goes through it.
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        // Capacity 4: _ds_param, _module_properties, _parent and _top.
        stack.push(new LinkedHashMap<>(4));
        // peek returns the map just pushed, so properties is linked to the entry before it is
        // filled.
        map1.put("properties", stack.peek());
        // map2 is properties and receives _ds_param next.
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        // _ds_param with two keys, page_display and widget-list.
        stack.push(new LinkedHashMap<>(2));
        // Linked under properties while on top.
        map2.put("_ds_param", stack.peek());
        // map3 is _ds_param.
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // Capacity 4 for carousel-2, notice-2, group-summary-2 and this widget's activity-2 URL.
        stack.push(new ArrayList<>(4));
        map3.put("widget-list", stack.peek());
        // The unchecked cast holds because the object just pushed is an ArrayList.
        ArrayList<Object> list = (ArrayList<Object>) stack.peek();
        // The first item map is pushed onto the list, not attached yet.
        stack.push(new LinkedHashMap<>(1));
        // Adding before filling lets the list see the widget-name put.
        list.add(stack.peek());
        Map<String, Object> map4 = (Map<String, Object>) stack.peek();
        // The first item is func_0's carousel-2 URL.
        map4.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
        // Pops the item; the list is on top again.
        stack.pop();
        // list1 is the same ArrayList as list; each re-peek after a pop confirms the list is back
        // on top, but all these names refer to one object.
        ArrayList<Object> list1 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list1.add(stack.peek());
        Map<String, Object> map5 = (Map<String, Object>) stack.peek();
        map5.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
        stack.pop();
        // list2, the same list again, for the third item.
        ArrayList<Object> list2 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list2.add(stack.peek());
        Map<String, Object> map6 = (Map<String, Object>) stack.peek();
        // The third item is func_2's group-summary-2 URL.
        map6.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
        stack.pop();
        // list3, the same list for the fourth item.
        ArrayList<Object> list3 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list3.add(stack.peek());
        Map<String, Object> map7 = (Map<String, Object>) stack.peek();
        // The fourth item carries this entry's own id, 63a1e6ab-4f32-4011-84b9-68bc75182347.
        map7.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        // list4 names the list just before it is popped.
        ArrayList list4 = (ArrayList<Object>) stack.peek();
        // Pops the list; _ds_param is on top.
        stack.pop();
        // map10 is _ds_param, about to be popped.
        Map<String, Object> map10 = (Map<String, Object>) stack.peek();
        // Pops _ds_param; properties is on top.
        stack.pop();
        // map11 is properties and receives _module_properties.
        Map<String, Object> map11 = (Map<String, Object>) stack.peek();
        // _module_properties is put after _ds_param, which fixes its position in properties.
        stack.push(new LinkedHashMap<>(2));
        map11.put("_module_properties", stack.peek());
        // map12 is _module_properties.
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        map12.put("page_display", "群空间首页");
        // A new capacity-4 list for the copy.
        stack.push(new ArrayList<>(4));
        map12.put("widget-list", stack.peek());
        // list5 through list9 all name this second list.
        ArrayList<Object> list5 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list5.add(stack.peek());
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        // Same four URLs in the same order as the _ds_param list.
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
        // The last item again carries this entry's id.
        map16.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        // list9 names the second list just before its pop.
        ArrayList list9 = (ArrayList<Object>) stack.peek();
        // Pops the second list; _module_properties is on top.
        stack.pop();
        // map17 is _module_properties, popped next.
        Map<String, Object> map17 = (Map<String, Object>) stack.peek();
        // Pops _module_properties; properties is on top.
        stack.pop();
        // map18 is properties; _parent and _top are its last two keys.
        Map<String, Object> map18 = (Map<String, Object>) stack.peek();
        map18.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map18.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        // Pops properties; only the entry map is left.
        stack.pop();
        // map19 is the passed map; widget_name goes beside properties.
        Map<String, Object> map19 = (Map<String, Object>) stack.peek();
        map19.put("widget_name", "activity-2");
    }
    // Fills the "separator" widget entry; the stack tracks the current nesting level.
    private void func_4(Map<String, Object> map) {
        // Fills the first "separator" entry (id a0b4069e-b877-4176-a8ea-cb73ccd52a5b). Its shape
        // matches func_3 with five list items and an extra height key in properties.
        Stack<Object> stack = new Stack<>();
        // The entry map is at the bottom.
        stack.push(map);
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        // Capacity 5: _ds_param, _module_properties, height, _parent and _top.
        stack.push(new LinkedHashMap<>(5));
        // properties is linked to the entry while on top.
        map1.put("properties", stack.peek());
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        // _ds_param map with page_display and widget-list.
        stack.push(new LinkedHashMap<>(2));
        map2.put("_ds_param", stack.peek());
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // Capacity 5 for the five items.
        stack.push(new ArrayList<>(5));
        map3.put("widget-list", stack.peek());
        // list through list5 below all name this one ArrayList.
        ArrayList<Object> list = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // Add-then-fill, as in the other builders.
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
        // The fourth item is func_3's activity-2 URL.
        map7.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list4 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list4.add(stack.peek());
        Map<String, Object> map8 = (Map<String, Object>) stack.peek();
        // The fifth item is this widget's separator URL, the one that carries its own id.
        map8.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        // Names the list right before it is popped.
        ArrayList list5 = (ArrayList<Object>) stack.peek();
        // Pops the list; _ds_param is on top.
        stack.pop();
        Map<String, Object> map11 = (Map<String, Object>) stack.peek();
        // Pops _ds_param; properties is on top.
        stack.pop();
        // map12 is properties.
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        // _module_properties, the second key of properties.
        stack.push(new LinkedHashMap<>(2));
        map12.put("_module_properties", stack.peek());
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        map13.put("page_display", "群空间首页");
        // The second five-item list.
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
        // The last item carries this entry's id again.
        map18.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list11 = (ArrayList<Object>) stack.peek();
        // Pops the second list.
        stack.pop();
        Map<String, Object> map19 = (Map<String, Object>) stack.peek();
        // Pops _module_properties; map20 below is properties.
        stack.pop();
        Map<String, Object> map20 = (Map<String, Object>) stack.peek();
        // height is the string "20"; func_6 stores the same value and func_8 stores "24".
        map20.put("height", "20");
        map20.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map20.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        // Pops properties; the entry map is alone on the stack.
        stack.pop();
        Map<String, Object> map21 = (Map<String, Object>) stack.peek();
        // widget_name "separator" is shared with func_6 and func_8; only the root key
        // distinguishes them.
        map21.put("widget_name", "separator");
    }
    // Fills the "honor-photo" widget entry; the stack tracks the current nesting level.
    private void func_5(Map<String, Object> map) {
        // Fills honor-photo (id 983c186d-988c-4a37-9843-a33e8ac58120). The layout is func_3's with
        // six items per list and no height key.
        Stack<Object> stack = new Stack<>();
        // The entry map is the stack's bottom.
        stack.push(map);
        Map<String, Object> map1 = (Map<String, Object>) stack.peek();
        // Capacity 4, because this entry has no height key.
        stack.push(new LinkedHashMap<>(4));
        // properties is linked under the entry.
        map1.put("properties", stack.peek());
        Map<String, Object> map2 = (Map<String, Object>) stack.peek();
        // _ds_param with two keys.
        stack.push(new LinkedHashMap<>(2));
        map2.put("_ds_param", stack.peek());
        Map<String, Object> map3 = (Map<String, Object>) stack.peek();
        map3.put("page_display", "群空间首页");
        // Capacity 6 for six items.
        stack.push(new ArrayList<>(6));
        map3.put("widget-list", stack.peek());
        // list to list6 all name this ArrayList.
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
        // The fifth item is func_4's separator URL.
        map8.put("widget-name", "h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
        stack.pop();
        ArrayList<Object> list5 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        list5.add(stack.peek());
        Map<String, Object> map9 = (Map<String, Object>) stack.peek();
        // The sixth item is this widget's own honor-photo URL.
        map9.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
        stack.pop();
        // Names the list before its pop.
        ArrayList list6 = (ArrayList<Object>) stack.peek();
        // Pops the list.
        stack.pop();
        Map<String, Object> map12 = (Map<String, Object>) stack.peek();
        // Pops _ds_param; map13 is properties.
        stack.pop();
        Map<String, Object> map13 = (Map<String, Object>) stack.peek();
        // _module_properties map.
        stack.push(new LinkedHashMap<>(2));
        map13.put("_module_properties", stack.peek());
        Map<String, Object> map14 = (Map<String, Object>) stack.peek();
        map14.put("page_display", "群空间首页");
        // The second six-item list.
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
        // The last item of the copy, again this entry's URL.
        map20.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
        stack.pop();
        ArrayList list13 = (ArrayList<Object>) stack.peek();
        // Pops the second list.
        stack.pop();
        Map<String, Object> map21 = (Map<String, Object>) stack.peek();
        // Pops _module_properties; map22 is properties.
        stack.pop();
        Map<String, Object> map22 = (Map<String, Object>) stack.peek();
        // _parent and _top end properties, which then has four keys.
        map22.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        map22.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
        // Pops properties.
        stack.pop();
        Map<String, Object> map23 = (Map<String, Object>) stack.peek();
        // widget_name "honor-photo" completes the two-key entry.
        map23.put("widget_name", "honor-photo");
    }




    //利用栈，生成widgets.json内部的对象
    private void func_6(Map<String, Object> m_0) {
        // Fills the second "separator" entry (id 224a9d12-d0e3-46fc-9569-34a70bb369ce) with seven
        // items per list and height "20". The braces below only group lines visually; they open no
        // stack level, so a level ends only where a pop is written.
        Stack<Object> stack = new Stack<Object>();

        // The entry map is pushed first and stays at the bottom.
        stack.push(m_0);
            {
                // m_temp walks up and down the tree: entry, then properties, then _ds_param, and
                // back again.
                Map<String, Object> m_temp = (Map<String, Object>)stack.peek();
                // Capacity 5: _ds_param, _module_properties, height, _parent and _top.
                stack.push(new LinkedHashMap<String, Object>(5));// "properties"
                    {
                        // m_temp is still the entry here, so properties goes on the entry.
                        m_temp.put("properties", stack.peek());
                        // m_temp now names properties.
                        m_temp = (Map<String, Object>)stack.peek();
                        // _ds_param, capacity 2.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_ds_param"
                            {
                                // Attached to properties, because m_temp was reassigned on the
                                // line above the push.
                                m_temp.put("_ds_param", stack.peek());
                                // m_temp is _ds_param, which receives page_display and the list.
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // Capacity 7 for the seven items.
                                stack.push(new ArrayList<>(7));// "widget-list"
                                    {
                                        // The list is stored under widget-list while on top.
                                        m_temp.put("widget-list", stack.peek());
                                        // al_temp names the list.
                                        ArrayList<Object> al_temp = (ArrayList<Object>)stack.peek();
                                        // Item map pushed; the put two lines down reaches it
                                        // through a fresh peek.
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                // Added to the list before its widget-name is set.
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
                                            }
                                            // Pops the item; the list is on top again.
                                            stack.pop();
                                        // al_temp is re-peeked to the same list.
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
                                            }
                                            // Pops the seventh item, this widget's own separator
                                            // URL.
                                            stack.pop();
                                        // al_temp names the list once more before it is popped.
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    // Pops the list even though it sits after a closing brace;
                                    // without it, the next peek would cast the list to a Map and
                                    // throw ClassCastException.
                                    stack.pop();
                                // m_temp is _ds_param again.
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            // Pops _ds_param; properties is on top.
                            stack.pop();
                        // m_temp is properties.
                        m_temp = (Map<String, Object>)stack.peek();
                        // _module_properties map.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_module_properties"
                            {
                                // Linked under properties.
                                m_temp.put("_module_properties", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // The second seven-item list.
                                stack.push(new ArrayList<>(7));// "widget-list"
                                    {
                                        m_temp.put("widget-list", stack.peek());
                                        ArrayList<Object> al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        // The list is on top after the last item's pop.
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    // Pops the second list.
                                    stack.pop();
                                // m_temp is _module_properties.
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            // Pops _module_properties.
                            stack.pop();
                        // m_temp is properties, the map that gets height, _parent and _top.
                        m_temp = (Map<String, Object>)stack.peek();
                        // height "20", the same string as func_4.
                        m_temp.put("height", "20");
                        m_temp.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                        m_temp.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                    }
                    // Pops properties; the following put, through a fresh peek, writes widget_name
                    // "separator" on the entry.
                    stack.pop();
                ((Map<String,Object>)stack.peek()).put("widget_name","separator");
            }
    }

    //利用栈，生成widgets.json内部的对象
    private void func_7(Map<String, Object> m_0) {
        // Fills microblog-choice (id cf9f67bd-8031-413c-b921-f40e4359f11a) in the same braced
        // style as func_6, with eight items per list and no height key.
        Stack<Object> stack = new Stack<Object>();

        // The entry map is at the bottom.
        stack.push(m_0);
            {
                // m_temp starts as the entry.
                Map<String, Object> m_temp = (Map<String, Object>)stack.peek();
                // Capacity 4, with no height key.
                stack.push(new LinkedHashMap<String, Object>(4));// "properties"
                    {
                        // properties goes on the entry.
                        m_temp.put("properties", stack.peek());
                        // m_temp is properties.
                        m_temp = (Map<String, Object>)stack.peek();
                        // _ds_param map.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_ds_param"
                            {
                                m_temp.put("_ds_param", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // Capacity 8 for eight items.
                                stack.push(new ArrayList<>(8));// "widget-list"
                                    {
                                        // Stored under widget-list.
                                        m_temp.put("widget-list", stack.peek());
                                        // al_temp names the list.
                                        ArrayList<Object> al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                // The seventh item is func_6's separator URL.
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                // The eighth item, this widget's own URL, is in the
                                                // h5-social-biz package.
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
                                            }
                                            // Pops the last item.
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    // Pops the list.
                                    stack.pop();
                                // m_temp is _ds_param.
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            // Pops _ds_param.
                            stack.pop();
                        m_temp = (Map<String, Object>)stack.peek();
                        // _module_properties with its own eight-item list.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_module_properties"
                            {
                                m_temp.put("_module_properties", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // Second list of capacity 8.
                                stack.push(new ArrayList<>(8));// "widget-list"
                                    {
                                        m_temp.put("widget-list", stack.peek());
                                        ArrayList<Object> al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/activity-2?id=63a1e6ab-4f32-4011-84b9-68bc75182347&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=a0b4069e-b877-4176-a8ea-cb73ccd52a5b&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=983c186d-988c-4a37-9843-a33e8ac58120&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
                                            }
                                            // Pops the last item of the copy.
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    // Pops the second list.
                                    stack.pop();
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            // Pops _module_properties.
                            stack.pop();
                        // m_temp is properties; only _parent and _top are added.
                        m_temp = (Map<String, Object>)stack.peek();
                        m_temp.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                        m_temp.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                    }
                    // Pops properties; widget_name "microblog-choice" then goes on the entry
                    // through a fresh peek.
                    stack.pop();
                ((Map<String,Object>)stack.peek()).put("widget_name","microblog-choice");
            }
    }


	/**
	 * Fills the third "separator" entry (id 9a4029e7-0f58-4aa6-8d46-4269e2c03a20) with nine items
	 * per list and height "24". curMap0 is re-peeked before each level so it names the map that
	 * gets the next put.
	 */
	private void func_8(Map<String, Object> aRootMap) {
		// A new stack per call.
		Stack<Object> stk = new Stack<Object>();//栈		
		
		//添加根map
		stk.push(aRootMap); // 添加到栈顶
		
		//properties
		Map<String, Object> curMap0;
		// curMap0 is the entry.
		curMap0 = (Map<String, Object>)stk.peek();
		// Capacity 5, including height.
		stk.push(new LinkedHashMap<String, Object>(5)); // 添加到栈顶
		// properties is attached to the entry.
		curMap0.put("properties", stk.peek());
		
		//_ds_param
		curMap0 = (Map<String, Object>)stk.peek();
		// _ds_param map, pushed on top of properties.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		// curMap0 was re-peeked to properties just before the push, so _ds_param lands there.
		curMap0.put("_ds_param", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		// curMap0 now names _ds_param.
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(9)); // 添加到栈顶
		// The nine-item list is attached to _ds_param, which curMap0 still names.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		// arr names the list for each item block.
		ArrayList<Object> arr;
		// curMap names the current item map.
		Map<String, Object> curMap;
	
		// arr is re-peeked to the list before each push.
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		// Add-then-fill.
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
		// The ninth item is this entry's own separator URL.
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		// Pops the last item; the list is on top.
		stk.pop();
		
		// Without this pop, the _module_properties peek below would cast the list to a Map and
		// throw ClassCastException.
		stk.pop();//移除栈顶的widget-list
	
		// After this pop, properties is on top.
		stk.pop(); // 移除栈顶的_ds_param
		
		//_module_properties
		curMap0 = (Map<String, Object>)stk.peek();
		// _module_properties map.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		// curMap0 names properties here.
		curMap0.put("_module_properties", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		// curMap0 is _module_properties.
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(9)); // 添加到栈顶
		// The second nine-item list.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		// arrP and curMapP play the same roles for the copy.
		ArrayList<Object> arrP;
		Map<String, Object> curMapP;
	
		// Same item blocks as above, item for item.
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
		// This entry's URL again, the ninth item of the copy.
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
		
		// Pops the second list.
		stk.pop();//移除栈顶的widget-list
	
		// properties is on top after this pop.
		stk.pop(); // 移除栈顶的_module_properties
		
		//properties
		curMap0 = (Map<String, Object>)stk.peek();
		
		// height is "24", the one H5 value that differs from func_4 and func_6's "20".
		curMap0.put("height", "24");
		
		curMap0.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		// _top is the fifth and last key of properties.
		curMap0.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		// Only the entry map remains.
		stk.pop(); // 移除栈顶的properties
		
		//根map
		curMap0 = (Map<String, Object>)stk.peek();
		// widget_name "separator", as for func_4 and func_6.
		curMap0.put("widget_name", "separator");
	}

	/**
	 * Fills feed (id 87f60d3d-01ab-4a7e-9d43-8c49c1c36b30), the last H5 entry, in func_8's style
	 * with ten items per list and no height key.
	 */
	private void func_9(Map<String, Object> aRootMap) {
		// A new stack per call.
		Stack<Object> stk = new Stack<Object>();//栈		
		
		//添加根map
		stk.push(aRootMap); // 添加到栈顶
		
		//properties
		Map<String, Object> curMap0;
		// curMap0 is the entry.
		curMap0 = (Map<String, Object>)stk.peek();
		// Capacity 4, because there is no height key.
		stk.push(new LinkedHashMap<String, Object>(4)); // 添加到栈顶
		// properties is attached to the entry.
		curMap0.put("properties", stk.peek());
		
		//_ds_param
		curMap0 = (Map<String, Object>)stk.peek();
		// _ds_param map.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		// Attached to properties, which curMap0 names.
		curMap0.put("_ds_param", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		// curMap0 names _ds_param.
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(10)); // 添加到栈顶
		// The ten-item list is placed under _ds_param.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		// arr is re-peeked to the list before each item.
		ArrayList<Object> arr;
		// curMap is each item map in turn.
		Map<String, Object> curMap;
	
		// The first of ten add-then-fill blocks.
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
		// The ninth item is func_8's separator URL.
		curMap.put("widget-name", "h5://com.nd.social.im-h5/separator?id=9a4029e7-0f58-4aa6-8d46-4269e2c03a20&tag_name=&is_widget=true");
		stk.pop();
	
		arr = (ArrayList<Object>)stk.peek();	
		stk.push(new LinkedHashMap<String, Object>(1)); // 添加到栈顶
		arr.add(stk.peek());
		curMap = (Map<String, Object>)stk.peek();
		// The tenth item is this widget's feed URL, so the list ends with the entry itself.
		curMap.put("widget-name", "h5://com.nd.social.im-h5/feed?id=87f60d3d-01ab-4a7e-9d43-8c49c1c36b30&tag_name=&is_widget=true");
		stk.pop();
		
		// Pops the list.
		stk.pop();//移除栈顶的widget-list
	
		// Pops _ds_param; properties is on top.
		stk.pop(); // 移除栈顶的_ds_param
		
		//_module_properties
		curMap0 = (Map<String, Object>)stk.peek();
		// _module_properties map.
		stk.push(new LinkedHashMap<String, Object>(2)); // 添加到栈顶
		// Attached to properties.
		curMap0.put("_module_properties", stk.peek());
		
		//page_display
		curMap0 = (Map<String, Object>)stk.peek();
		// curMap0 is _module_properties.
		curMap0.put("page_display", "群空间首页");
		
		//widget-list
		stk.push(new ArrayList<Object>(10)); // 添加到栈顶
		// The second ten-item list.
		curMap0.put("widget-list", stk.peek());//widget-list
		
		// arrP and curMapP are used for the copy.
		ArrayList<Object> arrP;
		Map<String, Object> curMapP;
	
		// Same ten URLs in the same order.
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
		// The last item of the copy.
		curMapP.put("widget-name", "h5://com.nd.social.im-h5/feed?id=87f60d3d-01ab-4a7e-9d43-8c49c1c36b30&tag_name=&is_widget=true");
		stk.pop();
		
		// Pops the second list.
		stk.pop();//移除栈顶的widget-list
	
		// properties is on top.
		stk.pop(); // 移除栈顶的_module_properties
		
		//properties
		curMap0 = (Map<String, Object>)stk.peek();
		
		// Only _parent and _top are added here, making four keys in properties.
		curMap0.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		curMap0.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
		
		// The entry is alone on the stack.
		stk.pop(); // 移除栈顶的properties
		
		//根map
		curMap0 = (Map<String, Object>)stk.peek();
		// widget_name "feed" ends the H5 group.
		curMap0.put("widget_name", "feed");
	}

	



    /**
     * 创建刷新容器控件
     */
    private void func_10(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        // Builds the refresh-container (id 0173eeb1-9148-44ab-8d73-65c66467adcd). The walk goes
        // root → properties → _module_properties and back, then properties → datasource and back,
        // then properties → the widgets list and its ten items, and finally module_plugin on the
        // root.
        helpStack.push(root);
        //properties
        Map<String ,Object> properties = (Map<String ,Object>)helpStack.peek();
        // Capacity 15 equals the keys properties gets: _ds_param, _module_properties,
        // _route_param, colors, datasource, six display settings, widgets, _parent, _top and
        // implement.
        helpStack.push(new LinkedHashMap<String, Object>(15));
        // The root map gets properties while the new map is on top.
        properties.put("properties",helpStack.peek());
        // From here on, properties is reused for whichever map is being filled: properties,
        // _module_properties, the datasource, and each widgets item. Read each put against the
        // assignment just above it.
        properties = (Map<String ,Object>)helpStack.peek();
        // _ds_param
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // An empty _ds_param; it is pushed and popped at once, so it stays {}.
        properties.put("_ds_param",helpStack.peek());
        Map<String ,Object> ds_param = (Map<String ,Object>)helpStack.peek();
        // properties is on top again.
        helpStack.pop();
        // _module_properties
        helpStack.push(new LinkedHashMap<String, Object>(7));
        // _module_properties, capacity 7: datasource, m_page_display, static_widget, js_plugins,
        // name, namespace, datasource_interface.
        properties.put("_module_properties",helpStack.peek());
        // properties now names _module_properties. Its datasource key below holds the empty
        // string, while the datasource under properties is a map.
        properties = (Map<String ,Object>)helpStack.peek();
        // datasource
        properties.put("datasource","");
        // m_page_display
        properties.put("m_page_display","下拉刷新容器");
        // static_widget
        properties.put("static_widget","react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        // js_plugins is an empty list; the push and pop leave _module_properties on top.
        properties.put("js_plugins",helpStack.peek());
        ArrayList<Map<String, Object>> js_plugins = (ArrayList<Map<String, Object>> )helpStack.peek();
        // _module_properties is on top.
        helpStack.pop();
        // module_properties
        properties= (Map<String ,Object>)helpStack.peek();
        // The re-peek above returns _module_properties, so name and namespace land there.
        properties.put("name","refresh_container");
        properties.put("namespace","com.nd.sdp.plugin.common");
        // datasource_interface
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface map; func_16 and its children put name and version in
        // theirs.
        properties.put("datasource_interface",helpStack.peek());
        Map<String ,Object> datasource_interface = (Map<String ,Object> )helpStack.peek();
        // _module_properties is on top again.
        helpStack.pop();
        //_module_properties
        Map<String ,Object> _module_properties = (Map<String ,Object> )helpStack.peek();
        // Pops _module_properties; its local name keeps a reference, but the stack top is
        // properties.
        helpStack.pop();
        //添加 _route_param
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // _route_param stays empty here; list builders later put on_item_click parameter maps in
        // theirs.
        properties.put("_route_param",helpStack.peek());
        Map<String ,Object> _route_param = (Map<String ,Object>)helpStack.peek();
        // properties is on top for colors.
        helpStack.pop();
        //widgetSeed
        properties = (Map<String ,Object>)helpStack.peek();
        //colors
        properties.put("colors","#000000");
        //datasource
        helpStack.push(new LinkedHashMap<Object,Object>(4));
        // This datasource is declared LinkedHashMap<Object,Object> but is stored under a String
        // key like the rest. Its type is "json", and it has no api or apiId.
        properties.put("datasource",helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // mode and type are the only string keys here; data and alias follow.
        properties.put("mode","list");
        properties.put("type","json");
        //data
        helpStack.push(new ArrayList<Object>(0));
        // data is an empty list.
        properties.put("data",helpStack.peek());
        ArrayList<Object> data = (ArrayList<Object>) helpStack.peek();
        // The datasource is on top again.
        helpStack.pop();
        //alias
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // alias is an empty map.
        properties.put("alias",helpStack.peek());
        Map<String ,Object> alias = (Map<String ,Object>)helpStack.peek();
        // The datasource is on top again.
        helpStack.pop();
        //datasource
        properties = (Map<String ,Object>)helpStack.peek();
        // Pops the datasource; properties is re-peeked below and named again.
        helpStack.pop();
        //widgetSeed
        properties = (Map<String ,Object>)helpStack.peek();
        // hasStatusBar is the string "false", and the colours are hex strings; none of these
        // values is a Boolean or a number.
        properties.put("hasStatusBar","false");
        properties.put("indicatorColor","#999999");
        properties.put("progressBackgroundColor","#ffffff");
        properties.put("scrollviewBackgroundColor","#FFFFFF");
        // title is empty.
        properties.put("title","");
        properties.put("titleColor","#999999");
        //widgets
        helpStack.push(new ArrayList<Object>(10));
        // Capacity 10 equals the ten items added below.
        properties.put("widgets",helpStack.peek());
        // widgets keeps the list reference, so each add reaches the list even while an item map is
        // on top of the stack.
        ArrayList<Object> widgets = (ArrayList<Object>) helpStack.peek();

        // Each item map has one key, widgetName, spelled in camel case unlike the widget-name key
        // of the H5 lists.
        helpStack.push(new LinkedHashMap<String, Object>(1));
        // The item is added before it is filled.
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The first item is the carousel image-view-pager built by func_11.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        // Each pop puts the list back on top; the next push then sits on the list, not on
        // properties.
        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The second item is func_13's notice carousel.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The third item is func_15's separator.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=448cb065-0a8b-4af8-84ed-454e4681610c&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The fourth item is func_16's quick-entry-list.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The fifth item is func_19's separator.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=42cc9657-85cc-45aa-b348-0637d04482c6&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The sixth item is func_20's course list.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The seventh item is func_25's separator.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=d1c0038d-95be-40c8-8565-0cf33f3bea89&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The eighth item is func_33's news list, placed before func_26's separator, which is the
        // ninth item.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The ninth item is func_26's separator.
        properties.put("widgetName","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=0511f2e6-a0cb-4d10-863d-e9383c5d2fca&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

        helpStack.pop();
        helpStack.push(new LinkedHashMap<String, Object>(1));
        widgets.add( helpStack.peek());
        properties = (Map<String ,Object>) helpStack.peek();
        // The tenth item is func_27's activities-decorate, from the partymemberwidget package with
        // a different tag_name from the other nine.
        properties.put("widgetName","react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // Pops the last item.
        helpStack.pop();
        // widgets is re-peeked to the same list, which the next line pops.
        widgets = (ArrayList<Object>) helpStack.peek();
        // properties is on top.
        helpStack.pop();

        // properties gets _parent, _top and implement last.
        properties = (Map<String ,Object>) helpStack.peek();
        // _parent and _top are the same page URL. The children instead use this entry's
        // refresh-container URL as _parent and keep the page URL as _top.
        properties.put("_parent","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        properties.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.container". The children use other values, such as sys.separator and
        // sys.limited-list.
        properties.put("implement","sys.container");
        // Pops properties; only the root remains.
        helpStack.pop();
        // properties now names the entry itself.
        properties = (Map<String ,Object>)helpStack.peek();
        //module_plugin
        helpStack.push(new LinkedHashMap<String, Object>(2));
        // module_plugin has capacity 2, for name and namespace. It is the entry's second key,
        // filling the capacity of 3 that createMap gave it.
        properties.put("module_plugin",helpStack.peek());
        Map<String, Object> module_plugin = (Map<String ,Object>)helpStack.peek();
        module_plugin.put("name","common");
        module_plugin.put("namespace","com.nd.sdp.plugin");
        // The entry is on top again.
        helpStack.pop();

        properties = (Map<String ,Object>)helpStack.peek();
        // widget_name is written last, so the entry's key order is properties, module_plugin,
        // widget_name.
        properties.put("widget_name","refresh-container");
    }

    /**
     * 创建轮播图控件
     */
    private void func_11(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        // Builds the carousel image-view-pager (id 9e3d976e-de69-4d59-ae82-3b4bba9ed3c7). Its
        // datasource appears twice with the same thirteen keys, once inside _module_properties and
        // once directly in properties. The two are separate maps filled line by line, so a change
        // to the request must be made in both.
        helpStack.push(root);
        //properties
        Map<String ,Object> properties = (Map<String ,Object>)helpStack.peek();
        // Capacity 22: _ds_param, _module_properties, _route_param, six settings before
        // datasource, datasource, then twelve keys after it, ending with _parent, _top and
        // implement.
        helpStack.push(new LinkedHashMap<String, Object>(22));
        properties.put("properties",helpStack.peek());
        // properties is reassigned repeatedly below; each reassignment comes from a peek.
        properties = (Map<String ,Object>)helpStack.peek();
        //_ds_param
        helpStack.push(new LinkedHashMap<String, Object>(1));
        // _ds_param, capacity 1.
        properties.put("_ds_param",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // ad_module "homepage" shares its name with the ${ad_module} placeholder in the api string
        // below; that string is stored with the placeholder unreplaced.
        properties.put("ad_module","homepage");
        // properties is on top again.
        helpStack.pop();
        // _module_properties
        properties = (Map<String ,Object>)helpStack.peek();
        // _module_properties, capacity 8, starting with ad_module.
        helpStack.push(new LinkedHashMap<String, Object>(8));
        properties.put("_module_properties",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // ad_module is repeated here as the first key of _module_properties.
        properties.put("ad_module","homepage");
        // datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        // Capacity 13: source, mode, type, api, languageSensitive, expire, _maf_no_authorization,
        // start_page, pagesize, lastPageCondition, apiId, alias and _groovy.
        properties.put("datasource",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // source "adcarousel.carousel" is the ns and name pair that apiId repeats below.
        properties.put("source","adcarousel.carousel");
        properties.put("mode","list");
        properties.put("type","api");
        // api is a single string template here; the course builders store a map with uri, method,
        // data and headers under the same key.
        properties.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        properties.put("languageSensitive","true");
        // expire, start_page, pagesize and lastPageCondition are autoboxed Integers, while
        // languageSensitive and _maf_no_authorization are the string "true", so the two kinds keep
        // different types in the tree.
        properties.put("expire", 86400);
        properties.put("_maf_no_authorization","true");
        properties.put("start_page", 0);
        properties.put("pagesize", 20);
        properties.put("lastPageCondition", 1);

        // apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        // apiId, capacity 3.
        properties.put("apiId",helpStack.peek());
        properties = (Map<String ,Object>)helpStack.peek();
        // apiId splits source into ns and name.
        properties.put("ns","adcarousel");
        properties.put("name","carousel");
        properties.put("languageSensitive","true");
        // The datasource is on top again.
        helpStack.pop();
        //alias
        properties = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(0));
        properties.put("alias",helpStack.peek());
        // alias is left empty in this datasource; the item builder func_12 fills its own.
        Map<String ,Object> alias = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        // _groovy
        properties = (Map<String ,Object>)helpStack.peek();
        // _groovy, capacity 3.
        helpStack.push(new LinkedHashMap<String, Object>(3));
        properties.put("_groovy",helpStack.peek());
        // The id ds_dynamic and name ds_type recur in many non-item datasources below. Item
        // datasources, such as func_12's, use describe, id and key instead.
        properties = (Map<String ,Object>)helpStack.peek();
        properties.put("id","ds_dynamic");
        properties.put("name","ds_type");
        properties.put("describe","动态数据源");
        // The datasource is on top.
        helpStack.pop();

        //datasource
        Map<String ,Object> ds_param = (Map<String ,Object>)helpStack.peek();
        // ds_param holds the datasource map that is on top here, not _ds_param; this pop returns
        // to _module_properties.
        helpStack.pop();
        //_module_properties
        Map<String ,Object> _module_properties = (Map<String ,Object>)helpStack.peek();
        //m_page_display
        _module_properties.put("m_page_display", "轮播图");
        //static_widget
        _module_properties.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        //js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        // js_plugins is an empty list.
        _module_properties.put("js_plugins",helpStack.peek());
        ArrayList<Map<String, Object>> js_plugins = (ArrayList<Map<String, Object>>)helpStack.peek();
        // _module_properties is on top.
        helpStack.pop();
        //module_properties
        Map<String ,Object> module_properties = (Map<String ,Object>)helpStack.peek();
        // module_properties is _module_properties again: after the js_plugins pop, the peek above
        // returns it.
        module_properties.put("name","carousel");
        // namespace ends in adcarousel, like module_plugin's name further down.
        module_properties.put("namespace","com.nd.sdp.plugin.adcarousel");
        //datasource_interface
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface.
        module_properties.put("datasource_interface",helpStack.peek());
        Map<String ,Object> datasource_interface = (Map<String ,Object>)helpStack.peek();
        // _module_properties is on top; the next pop removes it.
        helpStack.pop();
        //module_properties
        helpStack.pop();
        //_route_param
        Map<String ,Object> _route_param = (Map<String ,Object>)helpStack.peek();
        // _route_param first holds properties, the parent, and is then reassigned to the new empty
        // map. Only the put on properties shapes the output.
        helpStack.push(new LinkedHashMap<String, Object>(0));
        _route_param.put("_route_param",helpStack.peek());
        // The local now names the empty _route_param, which is popped next.
        _route_param = (Map<String ,Object>)helpStack.peek();
        //_route_param
        helpStack.pop();
        //widgetSeed
        Map<String ,Object> widgetSeed = (Map<String ,Object>)helpStack.peek();
        // widgetSeed is properties. The carousel settings are strings, e.g. autoplayTimeout "3"
        // rather than the number 3.
        widgetSeed.put("activeDotColor","#ffffff");
        widgetSeed.put("allowClose","false");
        widgetSeed.put("autoplay","true");
        widgetSeed.put("autoplayTimeout","3");
        widgetSeed.put("bgColor","#fff");
        // closeImgUrl is empty.
        widgetSeed.put("closeImgUrl","");

        //datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        // The second datasource, put directly in properties; same contents as the one under
        // _module_properties, but a distinct map.
        widgetSeed.put("datasource",helpStack.peek());
        Map<String ,Object> datasource = (Map<String ,Object>)helpStack.peek();
        datasource.put("source","adcarousel.carousel");
        datasource.put("mode","list");
        datasource.put("type","api");
        datasource.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        datasource.put("languageSensitive","true");
        // The same Integer values as in the first copy.
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization","true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);

        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        // apiId of the second copy.
        datasource.put("apiId",helpStack.peek());
        Map<String ,Object> apiId = (Map<String ,Object>)helpStack.peek();
        apiId.put("ns","adcarousel");
        apiId.put("name","carousel");
        apiId.put("languageSensitive","true");
        // The second datasource is on top.
        helpStack.pop();
        //alias
        Map<String ,Object> ds_alias = (Map<String ,Object>)helpStack.peek();
        // ds_alias is the datasource map, not the alias; alias_sec names the new empty map.
        helpStack.push(new LinkedHashMap<String, Object>(0));
        ds_alias.put("alias",helpStack.peek());
        Map<String ,Object> alias_sec = (Map<String ,Object>)helpStack.peek();
        // The datasource is on top again.
        helpStack.pop();
        //_groovy
        Map<String ,Object> _groovy = (Map<String ,Object>)helpStack.peek();
        // _groovy likewise names the datasource; _groovy_sec is the new map.
        helpStack.push(new LinkedHashMap<String, Object>(3));
        _groovy.put("_groovy",helpStack.peek());
        Map<String ,Object> _groovy_sec = (Map<String ,Object>)helpStack.peek();
        _groovy_sec.put("id","ds_dynamic");
        _groovy_sec.put("name","ds_type");
        _groovy_sec.put("describe","动态数据源");
        // The datasource is on top.
        helpStack.pop();
        //datasource
        Map<String ,Object> ds_param_sec = (Map<String ,Object>)helpStack.peek();
        // Pops the datasource, leaving properties on top.
        helpStack.pop();
        //widgetSeed
        Map<String ,Object> widgetSeed_thr = (Map<String ,Object>)helpStack.peek();
        // widgetSeed_thr is properties again.
        widgetSeed_thr.put("dotColor","#ffffff40");
        // height "215" and whRatio "2.6" are strings.
        widgetSeed_thr.put("height","215");
        // item_widget is the URL of the image-view-item entry that func_12 builds, and func_12
        // names this entry back in its _parent.
        widgetSeed_thr.put("item_widget","react://com.nd.sdp.widget.appcommonwidget/image-view-item?id=79c25b93-924d-44ea-b7be-f340b3b2e66f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        widgetSeed_thr.put("loop","true");
        // on_item_click is an empty string here; func_13 puts a URL in the same key.
        widgetSeed_thr.put("on_item_click","");
        widgetSeed_thr.put("paginationType","dot");
        widgetSeed_thr.put("showsPagination","true");
        widgetSeed_thr.put("type","common");
        widgetSeed_thr.put("whRatio","2.6");
        // _parent points at func_10's refresh-container and _top at the page URL. func_10 to
        // func_36 all use this same _top value.
        widgetSeed_thr.put("_parent","react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        widgetSeed_thr.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.limited-list.carousel", the same value func_13 uses for the notice
        // carousel.
        widgetSeed_thr.put("implement","sys.limited-list.carousel");
        // Pops properties; module_plugin goes on the entry next.
        helpStack.pop();
        //module_plugin
        Map<String ,Object> module_plugin = (Map<String ,Object>)helpStack.peek();
        // module_plugin, capacity 2.
        helpStack.push(new LinkedHashMap<String, Object>(2));
        module_plugin.put("module_plugin",helpStack.peek());
        module_plugin = (Map<String ,Object>)helpStack.peek();
        // module_plugin name "adcarousel" matches apiId's ns and the first part of source.
        module_plugin.put("name","adcarousel");
        module_plugin.put("namespace","com.nd.sdp.plugin");
        // The entry is on top again.
        helpStack.pop();
        Map<String ,Object> d_widget_name = (Map<String ,Object>)helpStack.peek();
        // widget_name "image-view-pager" is also the path segment of this entry's static_widget
        // URL.
        d_widget_name.put("widget_name","image-view-pager");
    }

    /**
     * Builds image-view-item (id 79c25b93-924d-44ea-b7be-f340b3b2e66f), the item widget of
     * func_11's carousel. Its _ds_param and _module_properties repeat func_11's values exactly;
     * the datasource under properties differs in its alias and _groovy. One variable, map, follows
     * whichever container is current.
     */
    private void func_12(Map<String ,Object> root){
        //创建Map帮助类
        Stack<Object> helpStack = new Stack<>();
        // The entry map is the bottom of the stack.
        helpStack.push(root);
        //properties
        Map<String ,Object> map = (Map<String ,Object>)helpStack.peek();
        // Capacity 13: _ds_param, _module_properties, _route_param, datasource, six display
        // settings, _parent, _top and implement.
        helpStack.push(new LinkedHashMap<String, Object>(13));
        // properties is attached to the entry; map is the entry at this point.
        map.put("properties",helpStack.peek());
        //_ds_param
        map = (Map<String ,Object>)helpStack.peek();
        // _ds_param, capacity 1.
        helpStack.push(new LinkedHashMap<String, Object>(1));
        map.put("_ds_param",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        // The same ad_module value that func_11 puts in _ds_param.
        map.put("ad_module","homepage");
        // properties is on top.
        helpStack.pop();
        //_module_properties
        map = (Map<String ,Object>)helpStack.peek();
        // _module_properties, capacity 8, as in func_11.
        helpStack.push(new LinkedHashMap<String, Object>(8));
        map.put("_module_properties",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        // ad_module repeated in _module_properties.
        map.put("ad_module","homepage");
        //datasource
        helpStack.push(new LinkedHashMap<String, Object>(13));
        // The first datasource, a copy of func_11's.
        map.put("datasource",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("source","adcarousel.carousel");
        map.put("mode","list");
        map.put("type","api");
        map.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        map.put("languageSensitive","true");
        // The Integer settings match func_11's.
        map.put("expire", 86400);
        map.put("_maf_no_authorization","true");
        map.put("start_page", 0);
        map.put("pagesize", 20);
        map.put("lastPageCondition", 1);
        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        // apiId of the first copy.
        map.put("apiId",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ns","adcarousel");
        map.put("name","carousel");
        map.put("languageSensitive","true");
        // The datasource is on top.
        helpStack.pop();
        // map is re-peeked so that alias lands on the datasource, not on apiId.
        map = (Map<String ,Object>)helpStack.peek();
        //alias
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // An empty alias in the _module_properties copy.
        map.put("alias",helpStack.peek());
        Map<String ,Object> map_alias = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        // map names the datasource again.
        map = (Map<String ,Object>)helpStack.peek();
        //_groovy
        helpStack.push(new LinkedHashMap<String, Object>(3));
        // The ds_dynamic _groovy.
        map.put("_groovy",helpStack.peek());
        Map<String ,Object> map_groovy = (Map<String ,Object>)helpStack.peek();
        map_groovy.put("id","ds_dynamic");
        map_groovy.put("name","ds_type");
        map_groovy.put("describe","动态数据源");
        helpStack.pop();
        // map is set to the datasource and then the datasource is popped; the variable is stale
        // until the next peek.
        map = (Map<String ,Object>)helpStack.peek();
        // _module_properties is on top.
        helpStack.pop();
        //_module_properties
        map = (Map<String ,Object>)helpStack.peek();
        // m_page_display and static_widget repeat func_11's, so static_widget names func_11's
        // entry, not this one.
        map.put("m_page_display","轮播图");
        map.put("static_widget","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        //js_plugins
        helpStack.push(new ArrayList<Map<String, Object>>(0));
        // An empty js_plugins list.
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
        // map briefly names the empty datasource_interface; the next two pops discard it and then
        // _module_properties.
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        // properties is on top.
        helpStack.pop();
        // map is properties, ready for _route_param.
        map = (Map<String ,Object>)helpStack.peek();
        //_route_param
        helpStack.push(new LinkedHashMap<String, Object>(0));
        // An empty _route_param.
        map.put("_route_param",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.pop();
        //datasource
        map = (Map<String ,Object>)helpStack.peek();
        // This datasource keeps func_11's request and adds a filled alias and an item-style
        // _groovy.
        helpStack.push(new LinkedHashMap<String, Object>(13));
        map.put("datasource",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("source","adcarousel.carousel");
        map.put("mode","list");
        map.put("type","api");
        map.put("api","{adcarousel.carousel_host}/v0.1/ads/${ad_module}");
        map.put("languageSensitive","true");
        // The Integer settings are unchanged.
        map.put("expire", 86400);
        map.put("_maf_no_authorization","true");
        map.put("start_page", 0);
        map.put("pagesize", 20);
        map.put("lastPageCondition", 1);
        //apiId
        helpStack.push(new LinkedHashMap<String, Object>(3));
        // apiId of the properties-level datasource.
        map.put("apiId",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("ns","adcarousel");
        map.put("name","carousel");
        map.put("languageSensitive","true");
        helpStack.pop();
        // map is the datasource again after the apiId pop.
        map = (Map<String ,Object>)helpStack.peek();
        //alias
        helpStack.push(new LinkedHashMap<String, Object>(5));
        // alias has capacity 5, for cmp, id, image, title and url. id and image both map to
        // dentry_id, and title maps to description.
        map.put("alias",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("cmp","cmp");
        map.put("id","dentry_id");
        map.put("image","dentry_id");
        map.put("title","description");
        map.put("url","url");
        // The datasource is on top.
        helpStack.pop();
        //_groovy
        map = (Map<String ,Object>)helpStack.peek();
        helpStack.push(new LinkedHashMap<String, Object>(3));
        map.put("_groovy",helpStack.peek());
        // describe, id and key replace func_11's describe, id and name; id and key are both
        // carousel_item.
        map = (Map<String ,Object>)helpStack.peek();
        map.put("describe","轮播图列表项");
        map.put("id","carousel_item");
        map.put("key","carousel_item");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        // Pops the datasource; the peek above it only reread that same map.
        helpStack.pop();
        //widgetSeed
        map = (Map<String ,Object>)helpStack.peek();
        // The display settings are strings: title_font_size "20", show_title "false".
        map.put("default_image","");
        map.put("resize_mode","stretch");
        map.put("show_title","false");
        map.put("title_background_color","#80808040");
        map.put("title_font_color","#ffffff");
        map.put("title_font_size","20");
        // _parent is func_11's image-view-pager URL rather than the refresh-container, which
        // places this entry one level deeper.
        map.put("_parent","react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=9e3d976e-de69-4d59-ae82-3b4bba9ed3c7&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        map.put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.list-item".
        map.put("implement","sys.list-item");
        // Pops properties.
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        //module_plugin
        helpStack.push(new LinkedHashMap<String, Object>(2));
        // module_plugin name and namespace repeat func_11's.
        map.put("module_plugin",helpStack.peek());
        map = (Map<String ,Object>)helpStack.peek();
        map.put("name","adcarousel");
        map.put("namespace","com.nd.sdp.plugin");
        helpStack.pop();
        map = (Map<String ,Object>)helpStack.peek();
        // widget_name "image-view-item".
        map.put("widget_name","image-view-item");
    }


    /**
     * Builds the notice carousel (id b9a3ec6b-1cb4-4c70-8d08-b45873504931), a second
     * image-view-pager whose datasource reads notification.notification. Each new map is first put
     * under its key and then fetched back with get and pushed, so the stack top is the map just
     * stored.
     */
    private void func_13(Map<String, Object> sub_32) {
        // A new stack per call.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(sub_32);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(22));
        // get returns the map put on the line above. With raw Map casts, a mistyped key here would
        // push null, and the next put would throw NullPointerException.
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(1));
        // _ds_param carries one key, limit_size "5", whose name matches the ${limit_size}
        // placeholder in the api string below.
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        ((Map)stack.peek()).put("limit_size",  "5");
        // properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(8));
        // _module_properties, capacity 8: datasource, limit_size, m_page_display, static_widget,
        // js_plugins, name, namespace, datasource_interface.
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        // The api string carries ${__page} and ${limit_size}; neither is substituted here.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        // apiId: ns and name "notification".
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        // alias is pushed and popped with nothing put in it, so it stays {} and the datasource is
        // on top again.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        // The datasource is on top for _groovy.
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        // The ds_dynamic _groovy.
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource, leaving _module_properties for limit_size and the display keys.
        stack.pop();
        ((Map)stack.peek()).put("limit_size",  "5");
        ((Map)stack.peek()).put("m_page_display", "通知公告");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        // The js_plugins value is pushed without a Map cast because it is a list; it is popped at
        // once.
        stack.push(((Map)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.notification");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        // An empty datasource_interface.
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties; properties is on top for _route_param.
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(1));
        // _route_param, capacity 1, holding on_item_click.
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        ((Map)stack.peek()).put("on_item_click", new LinkedHashMap<>(1));
        // on_item_click inside _route_param is a parameter map, noticeid "${model.id}". The
        // on_item_click put later directly on properties is a URL string. They are different maps,
        // so neither overwrites the other.
        stack.push(((Map)((Map)stack.peek()).get("on_item_click")));
        ((Map)stack.peek()).put("noticeid", "${model.id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param; properties is on top for the carousel settings.
        stack.pop();
        ((Map)stack.peek()).put("activeDotColor", "red");
        ((Map)stack.peek()).put("allowClose", "false");
        ((Map)stack.peek()).put("autoplay", "true");
        ((Map)stack.peek()).put("autoplayTimeout", "2.5");
        ((Map)stack.peek()).put("bgColor", "#fff");
        ((Map)stack.peek()).put("closeImgUrl", "");
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        // The second notification datasource, identical to the first but a separate map. Before
        // it, properties gets activeDotColor "red" and autoplayTimeout "2.5", which differ from
        // func_11.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        // apiId of the second copy.
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        // Another empty alias.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        // The ds_dynamic _groovy of the second copy.
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource. Properties then gets height "44", showsPagination "false" and an
        // item_widget naming func_14's entry.
        stack.pop();
        ((Map)stack.peek()).put("dotColor", "#fff");
        ((Map)stack.peek()).put("height", "44");
        ((Map)stack.peek()).put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/notification-item-one?id=8377bbde-a12a-41e6-943b-558a7f59e060&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("loop", "true");
        ((Map)stack.peek()).put("on_item_click", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
        ((Map)stack.peek()).put("paginationType", "dot");
        ((Map)stack.peek()).put("showsPagination", "false");
        ((Map)stack.peek()).put("type", "common");
        ((Map)stack.peek()).put("whRatio", "2.6");
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.limited-list.carousel");
        // Pops properties after implement "sys.limited-list.carousel"; only the entry map is left.
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        // module_plugin name "notification".
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name, which is "image-view-pager", the same as func_11's.
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "image-view-pager");
    }

    /**
     * Builds notification-item-one (id 8377bbde-a12a-41e6-943b-558a7f59e060), the entry that
     * func_13's item_widget points to. _ds_param and _module_properties repeat func_13's,
     * static_widget included, so that value names func_13's entry, not this one.
     */
    private void func_14(Map<String, Object> sub_31) {
        // A new stack per call.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(sub_31);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(7));
        // properties has capacity 7: _ds_param, _module_properties, _route_param, datasource,
        // _parent, _top, implement.
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(1));
        // _ds_param with limit_size "5", as in func_13.
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        ((Map)stack.peek()).put("limit_size",  "5");
        // properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(8));
        // _module_properties, capacity 8.
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        // The first notification datasource.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        // apiId of the first copy.
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        // An empty alias here.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        // The ds_dynamic _groovy.
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("id", "ds_dynamic");
        ((Map)stack.peek()).put("name", "ds_type");
        ((Map)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource; _module_properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("limit_size",  "5");
        ((Map)stack.peek()).put("m_page_display", "通知公告");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        // An empty js_plugins list.
        stack.push(((Map)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.notification");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        // An empty datasource_interface.
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(1));
        // _route_param, capacity 1.
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        ((Map)stack.peek()).put("on_item_click", new LinkedHashMap<>(1));
        // The same noticeid parameter as func_13's _route_param.
        stack.push(((Map)((Map)stack.peek()).get("on_item_click")));
        ((Map)stack.peek()).put("noticeid", "${model.id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(13));
        // The properties-level datasource, whose alias is filled.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("source", "notification.notification");
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "api");
        ((Map)stack.peek()).put("api", "{notification.notification_host}/v0.1/received_notices?$offset=${__page}&$limit=${limit_size}");
        ((Map)stack.peek()).put("languageSensitive", "true");
        ((Map)stack.peek()).put("expire", 86400);
        ((Map)stack.peek()).put("_maf_no_authorization", "true");
        ((Map)stack.peek()).put("start_page", 0);
        ((Map)stack.peek()).put("pagesize", 20);
        ((Map)stack.peek()).put("lastPageCondition", 1);
        ((Map)stack.peek()).put("apiId", new LinkedHashMap<>(3));
        // apiId again.
        stack.push(((Map)((Map)stack.peek()).get("apiId")));
        ((Map)stack.peek()).put("ns", "notification");
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(3));
        // alias maps id to id, image to images and title to title, capacity 3.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        ((Map)stack.peek()).put("id", "id");
        ((Map)stack.peek()).put("image", "images");
        ((Map)stack.peek()).put("title", "title");
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("_groovy", new LinkedHashMap<>(3));
        // Item-level _groovy: describe, then id and key, both notification_item.
        stack.push(((Map)((Map)stack.peek()).get("_groovy")));
        ((Map)stack.peek()).put("describe", "公告列表项");
        ((Map)stack.peek()).put("id", "notification_item");
        ((Map)stack.peek()).put("key", "notification_item");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource; _parent below names func_13's entry.
        stack.pop();
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/image-view-pager?id=b9a3ec6b-1cb4-4c70-8d08-b45873504931&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.list-item");
        // Pops properties after implement "sys.list-item".
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        // module_plugin repeats func_13's.
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "notification");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "notification-item-one".
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "notification-item-one");
    }

    /**
     * Builds a thin separator (id 448cb065-0a8b-4af8-84ed-454e4681610c) directly under the
     * refresh-container. func_19, func_25 and func_26 build the same shape, with only the id
     * inside static_widget changed.
     */
    private void func_15(Map<String, Object> sub_33) {
        // A new stack per call.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(sub_33);
        ((Map)stack.peek()).put("properties", new LinkedHashMap<>(11));
        // Capacity 11: _ds_param, _module_properties, _route_param, backgroundColor, datasource,
        // height, marginLeft, marginRight, _parent, _top, implement.
        stack.push(((Map)((Map)stack.peek()).get("properties")));
        ((Map)stack.peek()).put("_ds_param", new LinkedHashMap<>(0));
        // An empty _ds_param.
        stack.push(((Map)((Map)stack.peek()).get("_ds_param")));
        // properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("_module_properties", new LinkedHashMap<>(7));
        // Here the datasource inside _module_properties is the empty string; the properties-level
        // datasource below is a json map with an empty data list and no request.
        stack.push(((Map)((Map)stack.peek()).get("_module_properties")));
        ((Map)stack.peek()).put("datasource", "");
        ((Map)stack.peek()).put("m_page_display", "细分割线");
        ((Map)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=448cb065-0a8b-4af8-84ed-454e4681610c&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("js_plugins", new ArrayList<>(0));
        // An empty js_plugins list.
        stack.push(((Map)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("name", "common_separator");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map)stack.peek()).put("datasource_interface", new LinkedHashMap<>(0));
        // An empty datasource_interface.
        stack.push(((Map)((Map)stack.peek()).get("datasource_interface")));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map)stack.peek()).put("_route_param", new LinkedHashMap<>(0));
        // An empty _route_param.
        stack.push(((Map)((Map)stack.peek()).get("_route_param")));
        // properties is on top.
        stack.pop();
        ((Map)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map)stack.peek()).put("datasource", new LinkedHashMap<>(4));
        // Capacity 4, for mode, type, data and alias.
        stack.push(((Map)((Map)stack.peek()).get("datasource")));
        ((Map)stack.peek()).put("mode", "list");
        ((Map)stack.peek()).put("type", "json");
        ((Map)stack.peek()).put("data", new ArrayList<>(0));
        // data is an empty list.
        stack.push(((Map)stack.peek()).get("data"));
        // The datasource is on top.
        stack.pop();
        ((Map)stack.peek()).put("alias", new LinkedHashMap<>(0));
        // An empty alias.
        stack.push(((Map)((Map)stack.peek()).get("alias")));
        // The datasource is on top.
        stack.pop();
        // Pops the datasource; height "1" and zero margins then go on properties.
        stack.pop();
        ((Map)stack.peek()).put("height", "1");
        ((Map)stack.peek()).put("marginLeft", "0");
        ((Map)stack.peek()).put("marginRight", "0");
        ((Map)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map)stack.peek()).put("implement", "sys.separator");
        // Pops properties after implement "sys.separator".
        stack.pop();
        ((Map)stack.peek()).put("module_plugin", new LinkedHashMap<>(2));
        // module_plugin name "common", the plugin func_10 also uses.
        stack.push(((Map)((Map)stack.peek()).get("module_plugin")));
        ((Map)stack.peek()).put("name", "common");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "common-separator".
        stack.pop();
        ((Map)stack.peek()).put("widget_name", "common-separator");
    }


    /**
     * Fills the given map with the quick-entry-list widget definition.
     * @param businessMap map receiving the widget entries
     */
	private void func_16(Map<String, Object> businessMap) {
		// Every compositeN is a fresh peek, and many of them name the same map: composite8,
		// composite10 and composite12 are all the datasource. The number in a name says nothing
		// about depth.
		Stack<Object> widgetsStack = new Stack<Object>();
		// The entry map (id 306c51ae-6707-45d4-aff3-44b323073e9a) is the bottom.
		widgetsStack.push(businessMap);
		// composite2 is the entry.
		Map<String, Object> composite2 = (Map<String, Object>) widgetsStack.peek();
		// Capacity 8: _ds_param, _module_properties, _route_param, datasource, item_widget,
		// _parent, _top, implement.
		widgetsStack.push(new LinkedHashMap(8));
		composite2.put("properties", widgetsStack.peek());
		// composite3 is properties.
		Map<String, Object> composite3 = (Map<String, Object>) widgetsStack.peek();
		// _ds_param is empty; the api template's ${__platform} placeholder is stored as-is.
		widgetsStack.push(new LinkedHashMap(0));
		composite3.put("_ds_param", widgetsStack.peek());
		// properties is on top.
		widgetsStack.pop();
		// composite4 is properties again.
		Map<String, Object> composite4 = (Map<String, Object>) widgetsStack.peek();
		// _module_properties, capacity 7.
		widgetsStack.push(new LinkedHashMap(7));
		composite4.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite5 = (Map<String, Object>) widgetsStack.peek();
		// The first applist datasource, capacity 13.
		widgetsStack.push(new LinkedHashMap(13));
		composite5.put("datasource", widgetsStack.peek());
		Map<String, Object> composite6 = (Map<String, Object>) widgetsStack.peek();
		composite6.put("source", "applist.quick_entry");
		composite6.put("mode", "list");
		composite6.put("type", "api");
		// The api string has one placeholder, ${__platform}.
		composite6.put("api", "{applist.applist_host}/v0.1/applists/${__platform}");
		composite6.put("languageSensitive", "true");
		// The same Integer settings as the other api datasources.
		composite6.put("expire", 86400);
		composite6.put("_maf_no_authorization", "true");
		composite6.put("start_page", 0);
		composite6.put("pagesize", 20);
		composite6.put("lastPageCondition", 1);
		// apiId: ns "applist", name "quick_entry".
		widgetsStack.push(new LinkedHashMap(3));
		composite6.put("apiId", widgetsStack.peek());
		Map<String, Object> composite7 = (Map<String, Object>) widgetsStack.peek();
		composite7.put("ns", "applist");
		composite7.put("name", "quick_entry");
		composite7.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		// composite8 is the datasource.
		Map<String, Object> composite8 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		// An empty alias.
		composite8.put("alias", widgetsStack.peek());
		Map<String, Object> composite9 = (Map<String, Object>) widgetsStack.peek();
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite10 = (Map<String, Object>) widgetsStack.peek();
		// The ds_dynamic _groovy.
		widgetsStack.push(new LinkedHashMap(3));
		composite10.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite11 = (Map<String, Object>) widgetsStack.peek();
		composite11.put("id", "ds_dynamic");
		composite11.put("name", "ds_type");
		composite11.put("describe", "动态数据源");
		// The datasource is on top.
		widgetsStack.pop();
		// composite12 is the datasource just before its pop.
		Map<String, Object> composite12 = (Map<String, Object>) widgetsStack.peek();
		// _module_properties is on top.
		widgetsStack.pop();
		// composite13 is _module_properties.
		Map<String, Object> composite13 = (Map<String, Object>) widgetsStack.peek();
		composite13.put("m_page_display", "快速入口");
		composite13.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// An empty js_plugins list.
		widgetsStack.push(new ArrayList(0));
		composite13.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite14 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		// _module_properties is on top.
		widgetsStack.pop();
		// composite15 is _module_properties again.
		Map<String, Object> composite15 = (Map<String, Object>) widgetsStack.peek();
		composite15.put("name", "quick_entry");
		composite15.put("namespace", "com.nd.sdp.plugin.applist");
		// datasource_interface is not empty here: it holds name and version, capacity 2.
		widgetsStack.push(new LinkedHashMap(2));
		composite15.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite16 = (Map<String, Object>) widgetsStack.peek();
		composite16.put("name", "@app.ds.sdp.nd/applist");
		composite16.put("version", "0.0.1");
		// _module_properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite17 = (Map<String, Object>) widgetsStack.peek();
		// Pops _module_properties; composite18 below is properties.
		widgetsStack.pop();
		Map<String, Object> composite18 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		// An empty _route_param.
		composite18.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite19 = (Map<String, Object>) widgetsStack.peek();
		// properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite20 = (Map<String, Object>) widgetsStack.peek();
		// The properties-level copy of the applist datasource.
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
		// apiId of the copy.
		widgetsStack.push(new LinkedHashMap(3));
		composite21.put("apiId", widgetsStack.peek());
		Map<String, Object> composite22 = (Map<String, Object>) widgetsStack.peek();
		composite22.put("ns", "applist");
		composite22.put("name", "quick_entry");
		composite22.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite23 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(0));
		// An empty alias in this copy too.
		composite23.put("alias", widgetsStack.peek());
		Map<String, Object> composite24 = (Map<String, Object>) widgetsStack.peek();
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite25 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(3));
		// The ds_dynamic _groovy.
		composite25.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite26 = (Map<String, Object>) widgetsStack.peek();
		composite26.put("id", "ds_dynamic");
		composite26.put("name", "ds_type");
		composite26.put("describe", "动态数据源");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite27 = (Map<String, Object>) widgetsStack.peek();
		// Pops the datasource.
		widgetsStack.pop();
		// composite28 is properties.
		Map<String, Object> composite28 = (Map<String, Object>) widgetsStack.peek();
		// item_widget names func_17's section-list entry, whose _parent names this entry back.
		composite28.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/section-list?id=ebd81107-7241-474a-b5c4-8d8338c2eb69&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// _parent is func_10's refresh-container.
		composite28.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite28.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		// implement "social.quick-entry" is the only implement value in this class without the
		// sys. prefix.
		composite28.put("implement", "social.quick-entry");
		// Pops properties.
		widgetsStack.pop();
		Map<String, Object> composite29 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		// module_plugin name "applist".
		composite29.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite30 = (Map<String, Object>) widgetsStack.peek();
		composite30.put("name", "applist");
		composite30.put("namespace", "com.nd.sdp.plugin");
		// The entry is on top.
		widgetsStack.pop();
		Map<String, Object> composite31 = (Map<String, Object>) widgetsStack.peek();
		// widget_name "quick-entry-list".
		composite31.put("widget_name", "quick-entry-list");
	}

	/** Fills the given map with the section-list widget definition. */
	private void func_17(Map<String, Object> businessMap) {
		// Builds section-list (id ebd81107-7241-474a-b5c4-8d8338c2eb69), the item widget of
		// func_16. _ds_param and _module_properties repeat func_16's; the properties-level
		// datasource adds an alias and an item-style _groovy.
		Stack<Object> widgetsStack = new Stack<Object>();
		// The entry map is the bottom.
		widgetsStack.push(businessMap);
		Map<String, Object> composite32 = (Map<String, Object>) widgetsStack.peek();
		// Capacity 11: _ds_param, _module_properties, _route_param, content_type, datasource,
		// item_widget, max_item_number, show_header, _parent, _top, implement.
		widgetsStack.push(new LinkedHashMap(11));
		composite32.put("properties", widgetsStack.peek());
		Map<String, Object> composite33 = (Map<String, Object>) widgetsStack.peek();
		// An empty _ds_param, as in func_16.
		widgetsStack.push(new LinkedHashMap(0));
		composite33.put("_ds_param", widgetsStack.peek());
		// properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite34 = (Map<String, Object>) widgetsStack.peek();
		// _module_properties, capacity 7.
		widgetsStack.push(new LinkedHashMap(7));
		composite34.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite35 = (Map<String, Object>) widgetsStack.peek();
		// The first applist datasource.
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
		// apiId.
		widgetsStack.push(new LinkedHashMap(3));
		composite36.put("apiId", widgetsStack.peek());
		Map<String, Object> composite37 = (Map<String, Object>) widgetsStack.peek();
		composite37.put("ns", "applist");
		composite37.put("name", "quick_entry");
		composite37.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite38 = (Map<String, Object>) widgetsStack.peek();
		// An empty alias.
		widgetsStack.push(new LinkedHashMap(0));
		composite38.put("alias", widgetsStack.peek());
		Map<String, Object> composite39 = (Map<String, Object>) widgetsStack.peek();
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite40 = (Map<String, Object>) widgetsStack.peek();
		// The ds_dynamic _groovy.
		widgetsStack.push(new LinkedHashMap(3));
		composite40.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite41 = (Map<String, Object>) widgetsStack.peek();
		composite41.put("id", "ds_dynamic");
		composite41.put("name", "ds_type");
		composite41.put("describe", "动态数据源");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite42 = (Map<String, Object>) widgetsStack.peek();
		// Pops the datasource.
		widgetsStack.pop();
		Map<String, Object> composite43 = (Map<String, Object>) widgetsStack.peek();
		composite43.put("m_page_display", "快速入口");
		// static_widget names func_16's entry, as in func_16 itself.
		composite43.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// An empty js_plugins list.
		widgetsStack.push(new ArrayList(0));
		composite43.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite44 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		// _module_properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite45 = (Map<String, Object>) widgetsStack.peek();
		composite45.put("name", "quick_entry");
		composite45.put("namespace", "com.nd.sdp.plugin.applist");
		// datasource_interface with name and version, as in func_16.
		widgetsStack.push(new LinkedHashMap(2));
		composite45.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite46 = (Map<String, Object>) widgetsStack.peek();
		composite46.put("name", "@app.ds.sdp.nd/applist");
		composite46.put("version", "0.0.1");
		// _module_properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite47 = (Map<String, Object>) widgetsStack.peek();
		// Pops _module_properties.
		widgetsStack.pop();
		Map<String, Object> composite48 = (Map<String, Object>) widgetsStack.peek();
		// An empty _route_param.
		widgetsStack.push(new LinkedHashMap(0));
		composite48.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite49 = (Map<String, Object>) widgetsStack.peek();
		// properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite50 = (Map<String, Object>) widgetsStack.peek();
		// content_type "four" is put before datasource, so it comes first in properties.
		composite50.put("content_type", "four");
		// The properties-level datasource.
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
		// apiId.
		widgetsStack.push(new LinkedHashMap(3));
		composite51.put("apiId", widgetsStack.peek());
		Map<String, Object> composite52 = (Map<String, Object>) widgetsStack.peek();
		composite52.put("ns", "applist");
		composite52.put("name", "quick_entry");
		composite52.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite53 = (Map<String, Object>) widgetsStack.peek();
		// alias, capacity 2: items maps to items, and title maps to category_name.
		widgetsStack.push(new LinkedHashMap(2));
		composite53.put("alias", widgetsStack.peek());
		Map<String, Object> composite54 = (Map<String, Object>) widgetsStack.peek();
		composite54.put("items", "items");
		composite54.put("title", "category_name");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite55 = (Map<String, Object>) widgetsStack.peek();
		// Item-level _groovy with id and key quick_entry_item.
		widgetsStack.push(new LinkedHashMap(3));
		composite55.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite56 = (Map<String, Object>) widgetsStack.peek();
		composite56.put("describe", "快速入口列表项");
		composite56.put("id", "quick_entry_item");
		composite56.put("key", "quick_entry_item");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite57 = (Map<String, Object>) widgetsStack.peek();
		// Pops the datasource.
		widgetsStack.pop();
		Map<String, Object> composite58 = (Map<String, Object>) widgetsStack.peek();
		// item_widget names func_18's grid-view-item-image-title entry.
		composite58.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/grid-view-item-image-title?id=a49cb0a0-af9e-4a8d-85ab-01c6f4ad0179&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// max_item_number is the string "0".
		composite58.put("max_item_number", "0");
		composite58.put("show_header", "false");
		// _parent is func_16's quick-entry-list URL, one level below the refresh-container.
		composite58.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite58.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		// implement "sys.limited-list.gridview".
		composite58.put("implement", "sys.limited-list.gridview");
		// Pops properties.
		widgetsStack.pop();
		Map<String, Object> composite59 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		// module_plugin name "applist".
		composite59.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite60 = (Map<String, Object>) widgetsStack.peek();
		composite60.put("name", "applist");
		composite60.put("namespace", "com.nd.sdp.plugin");
		// The entry is on top.
		widgetsStack.pop();
		Map<String, Object> composite61 = (Map<String, Object>) widgetsStack.peek();
		// widget_name "section-list".
		composite61.put("widget_name", "section-list");
	}

	/** Fills the given map with the grid-view-item-image-title widget definition. */
	private void func_18(Map<String, Object> businessMap) {
		// Builds grid-view-item-image-title (id a49cb0a0-af9e-4a8d-85ab-01c6f4ad0179), the item
		// widget of func_17's section-list. It carries the same copied applist blocks and its own
		// four-key alias.
		Stack<Object> widgetsStack = new Stack<Object>();
		// The entry map is the bottom.
		widgetsStack.push(businessMap);
		Map<String, Object> composite62 = (Map<String, Object>) widgetsStack.peek();
		// Capacity 9: _ds_param, _module_properties, _route_param, datasource, imgSize, showTitle,
		// _parent, _top, implement.
		widgetsStack.push(new LinkedHashMap(9));
		composite62.put("properties", widgetsStack.peek());
		Map<String, Object> composite63 = (Map<String, Object>) widgetsStack.peek();
		// An empty _ds_param.
		widgetsStack.push(new LinkedHashMap(0));
		composite63.put("_ds_param", widgetsStack.peek());
		// properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite64 = (Map<String, Object>) widgetsStack.peek();
		// _module_properties, capacity 7.
		widgetsStack.push(new LinkedHashMap(7));
		composite64.put("_module_properties", widgetsStack.peek());
		Map<String, Object> composite65 = (Map<String, Object>) widgetsStack.peek();
		// The first applist datasource.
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
		// apiId.
		widgetsStack.push(new LinkedHashMap(3));
		composite66.put("apiId", widgetsStack.peek());
		Map<String, Object> composite67 = (Map<String, Object>) widgetsStack.peek();
		composite67.put("ns", "applist");
		composite67.put("name", "quick_entry");
		composite67.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite68 = (Map<String, Object>) widgetsStack.peek();
		// An empty alias.
		widgetsStack.push(new LinkedHashMap(0));
		composite68.put("alias", widgetsStack.peek());
		Map<String, Object> composite69 = (Map<String, Object>) widgetsStack.peek();
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite70 = (Map<String, Object>) widgetsStack.peek();
		// The ds_dynamic _groovy.
		widgetsStack.push(new LinkedHashMap(3));
		composite70.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite71 = (Map<String, Object>) widgetsStack.peek();
		composite71.put("id", "ds_dynamic");
		composite71.put("name", "ds_type");
		composite71.put("describe", "动态数据源");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite72 = (Map<String, Object>) widgetsStack.peek();
		// Pops the datasource.
		widgetsStack.pop();
		Map<String, Object> composite73 = (Map<String, Object>) widgetsStack.peek();
		composite73.put("m_page_display", "快速入口");
		composite73.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/quick-entry-list?id=306c51ae-6707-45d4-aff3-44b323073e9a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		// An empty js_plugins list.
		widgetsStack.push(new ArrayList(0));
		composite73.put("js_plugins", widgetsStack.peek());
		ArrayList<Map<String, Object>> composite74 = (ArrayList<Map<String, Object>>) widgetsStack.peek();
		// _module_properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite75 = (Map<String, Object>) widgetsStack.peek();
		composite75.put("name", "quick_entry");
		composite75.put("namespace", "com.nd.sdp.plugin.applist");
		// datasource_interface with name and version.
		widgetsStack.push(new LinkedHashMap(2));
		composite75.put("datasource_interface", widgetsStack.peek());
		Map<String, Object> composite76 = (Map<String, Object>) widgetsStack.peek();
		composite76.put("name", "@app.ds.sdp.nd/applist");
		composite76.put("version", "0.0.1");
		// _module_properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite77 = (Map<String, Object>) widgetsStack.peek();
		// Pops _module_properties.
		widgetsStack.pop();
		Map<String, Object> composite78 = (Map<String, Object>) widgetsStack.peek();
		// An empty _route_param.
		widgetsStack.push(new LinkedHashMap(0));
		composite78.put("_route_param", widgetsStack.peek());
		Map<String, Object> composite79 = (Map<String, Object>) widgetsStack.peek();
		// properties is on top.
		widgetsStack.pop();
		Map<String, Object> composite80 = (Map<String, Object>) widgetsStack.peek();
		// The properties-level datasource.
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
		// apiId.
		widgetsStack.push(new LinkedHashMap(3));
		composite81.put("apiId", widgetsStack.peek());
		Map<String, Object> composite82 = (Map<String, Object>) widgetsStack.peek();
		composite82.put("ns", "applist");
		composite82.put("name", "quick_entry");
		composite82.put("languageSensitive", "true");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite83 = (Map<String, Object>) widgetsStack.peek();
		// alias, capacity 4: cmp maps to address, id to id, image to icon, title to name.
		widgetsStack.push(new LinkedHashMap(4));
		composite83.put("alias", widgetsStack.peek());
		Map<String, Object> composite84 = (Map<String, Object>) widgetsStack.peek();
		composite84.put("cmp", "address");
		composite84.put("id", "id");
		composite84.put("image", "icon");
		composite84.put("title", "name");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite85 = (Map<String, Object>) widgetsStack.peek();
		// Item-level _groovy with id and key applist_item.
		widgetsStack.push(new LinkedHashMap(3));
		composite85.put("_groovy", widgetsStack.peek());
		Map<String, Object> composite86 = (Map<String, Object>) widgetsStack.peek();
		composite86.put("describe", "应用列表项");
		composite86.put("id", "applist_item");
		composite86.put("key", "applist_item");
		// The datasource is on top.
		widgetsStack.pop();
		Map<String, Object> composite87 = (Map<String, Object>) widgetsStack.peek();
		// Pops the datasource.
		widgetsStack.pop();
		Map<String, Object> composite88 = (Map<String, Object>) widgetsStack.peek();
		// imgSize is the string "40".
		composite88.put("imgSize", "40");
		composite88.put("showTitle", "true");
		// _parent is func_17's section-list URL, three links below the refresh-container.
		composite88.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/section-list?id=ebd81107-7241-474a-b5c4-8d8338c2eb69&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
		composite88.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
		// implement "sys.gridview-item".
		composite88.put("implement", "sys.gridview-item");
		// Pops properties.
		widgetsStack.pop();
		Map<String, Object> composite89 = (Map<String, Object>) widgetsStack.peek();
		widgetsStack.push(new LinkedHashMap(2));
		// module_plugin name "applist".
		composite89.put("module_plugin", widgetsStack.peek());
		Map<String, Object> composite90 = (Map<String, Object>) widgetsStack.peek();
		composite90.put("name", "applist");
		composite90.put("namespace", "com.nd.sdp.plugin");
		// The entry is on top.
		widgetsStack.pop();
		Map<String, Object> composite91 = (Map<String, Object>) widgetsStack.peek();
		// widget_name "grid-view-item-image-title".
		composite91.put("widget_name", "grid-view-item-image-title");
	}

    /**
     * Builds a separator (id 42cc9657-85cc-45aa-b348-0637d04482c6) with the same keys and values
     * as func_15 apart from the id in static_widget. The wN names follow depth only loosely; the
     * comments below give what each holds.
     */
    private void func_19(Map<String,Object> topWidget) {
        // A new stack per call.
        Stack<Object> jsonMapStack = new Stack<>();
        // The entry map is the bottom.
        jsonMapStack.push(topWidget);
        // w1 is the entry.
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // Capacity 11, as in func_15.
        jsonMapStack.push(new LinkedHashMap<String, Object>(11));
        w1.put("properties", jsonMapStack.peek());
        // w2 is properties.
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        // An empty _ds_param.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w2.put("_ds_param", jsonMapStack.peek());
        // w3 holds _ds_param until the pop.
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        // properties is on top.
        jsonMapStack.pop();
        // w3 is re-peeked to properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // _module_properties, capacity 7.
        jsonMapStack.push(new LinkedHashMap<String, Object>(7));
        w3.put("_module_properties", jsonMapStack.peek());
        // w4 is _module_properties.
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource here is the empty string.
        w4.put("datasource", "");
        w4.put("m_page_display", "细分割线");
        w4.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=42cc9657-85cc-45aa-b348-0637d04482c6&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // js_plugins is declared ArrayList<String> here, but it stays empty.
        jsonMapStack.push(new ArrayList<String>(0));
        w4.put("js_plugins", jsonMapStack.peek());
        ArrayList<String> w5 = (ArrayList<String>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        // w4 is _module_properties again.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("name", "common_separator");
        w4.put("namespace", "com.nd.sdp.plugin.common");
        // An empty datasource_interface.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        // The peek before the pop rereads _module_properties.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        // Pops _module_properties.
        jsonMapStack.pop();
        // w4 now holds properties, which receives _route_param.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        // An empty _route_param.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        // properties is on top.
        jsonMapStack.pop();
        // w3 is properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("backgroundColor", "#dddddd");
        // The json datasource, capacity 4.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w3.put("datasource", jsonMapStack.peek());
        // w4_2 is the datasource.
        Map<String, Object> w4_2 = (Map<String, Object>) jsonMapStack.peek();
        w4_2.put("mode", "list");
        w4_2.put("type", "json");
        // An empty data list.
        jsonMapStack.push(new ArrayList<String>(0));
        w4_2.put("data", jsonMapStack.peek());
        ArrayList<String> w5_4 = (ArrayList<String>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        w4_2 = (Map<String, Object>) jsonMapStack.peek();
        // An empty alias.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_2.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        // w3 briefly names the datasource.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the datasource.
        jsonMapStack.pop();
        // w3 is properties again.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // height "1" and zero margins, as in func_15.
        w3.put("height", "1");
        w3.put("marginLeft", "0");
        w3.put("marginRight", "0");
        w3.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.separator".
        w3.put("implement", "sys.separator");
        // Pops properties.
        jsonMapStack.pop();
        // w2 is the entry.
        w2 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        // module_plugin name "common".
        w2.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w3_2 = (Map<String, Object>) jsonMapStack.peek();
        w3_2.put("name", "common");
        w3_2.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top.
        jsonMapStack.pop();
        w2 = (Map<String, Object>) jsonMapStack.peek();
        // widget_name "common-separator".
        w2.put("widget_name", "common-separator");
    }

    /**
     * Builds the course list limit-list-view (id 6f453697-5244-4c64-97ee-764fa3363016) under the
     * refresh-container. Its _ds_param values share names with the placeholders of the POST
     * request stored in both datasources, and its head_widget and item_widget name func_21's and
     * func_23's entries.
     */
    private void func_20(Map<String,Object> topWidget) {
        // A new stack per call.
        Stack<Object> jsonMapStack = new Stack<>();
        // The entry map is the bottom.
        jsonMapStack.push(topWidget);
        // w1 is the entry.
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // Capacity 20: _ds_param, _module_properties, _route_param, content_type, datasource,
        // twelve list settings, _parent, _top, implement.
        jsonMapStack.push(new LinkedHashMap<String, Object>(20));
        w1.put("properties", jsonMapStack.peek());
        // w2 is properties.
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        // Six keys. channel_id_module, limit_size, sort_type, time_status and head_project_module
        // match the ${...} names in the uri, data and headers below; biz_type is empty.
        jsonMapStack.push(new LinkedHashMap<String, Object>(6));
        w2.put("_ds_param", jsonMapStack.peek());
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        // properties is on top.
        jsonMapStack.pop();
        // w3 is re-peeked to properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Capacity 13 for _module_properties: channel_id_module first, then datasource, then the
        // repeated settings, js_plugins, name, namespace and datasource_interface.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("_module_properties", jsonMapStack.peek());
        // w4 is _module_properties.
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        // The first courses datasource.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w4.put("datasource", jsonMapStack.peek());
        // w5 is the datasource.
        Map<String, Object> w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("source", "learning.courses");
        w5.put("mode", "list");
        w5.put("type", "api");
        // api is a map here, not a string: uri, method POST, a data body and headers, capacity 4.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5.put("api", jsonMapStack.peek());
        // w6 is the api map.
        Map<String, Object> w6 = (Map<String, Object>) jsonMapStack.peek();
        w6.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w6.put("method", "POST");
        // data, capacity 4.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w6.put("data", jsonMapStack.peek());
        Map<String, Object> w7 = (Map<String, Object>) jsonMapStack.peek();
        w7.put("page_size", "${limit_size}");
        // page_no is the string "0", while start_page further down is the Integer 0.
        w7.put("page_no", "0");
        w7.put("sort_type", "${sort_type}");
        w7.put("time_status", "${time_status}");
        // The api map is on top.
        jsonMapStack.pop();
        // w6 is the api map again.
        w6 = (Map<String, Object>) jsonMapStack.peek();
        // headers, capacity 1.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w6.put("headers", jsonMapStack.peek());
        Map<String, Object> w7_2 = (Map<String, Object>) jsonMapStack.peek();
        // The escaped quotes store GAEA id="${head_project_module}" with the quotes included.
        w7_2.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // The api map is on top.
        jsonMapStack.pop();
        // w5 now holds the api map, not the datasource.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the api map; the datasource is on top.
        jsonMapStack.pop();
        // w5 is the datasource again.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("languageSensitive", "true");
        // expire and the paging values are Integers.
        w5.put("expire", 86400);
        w5.put("_maf_no_authorization", "true");
        w5.put("start_page", 0);
        w5.put("pagesize", 20);
        w5.put("lastPageCondition", 1);
        // apiId: ns "learning", name "courses".
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w6_2 = (Map<String, Object>) jsonMapStack.peek();
        w6_2.put("ns", "learning");
        w6_2.put("name", "courses");
        w6_2.put("languageSensitive", "true");
        // The datasource is on top.
        jsonMapStack.pop();
        // w5 is the datasource.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        // An empty alias.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w5.put("alias", jsonMapStack.peek());
        Map<String, Object> w6_3 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        // w4 is the datasource here, and _groovy goes on it.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        w5_2.put("id", "ds_dynamic");
        w5_2.put("name", "ds_type");
        w5_2.put("describe", "动态数据源");
        // The datasource is on top.
        jsonMapStack.pop();
        // w4 rereads the datasource.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the datasource; w3 below names _module_properties.
        jsonMapStack.pop();
        // w3 is _module_properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Repeats _ds_param's values in _module_properties, after channel_id_module and
        // datasource.
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("m_page_display", "公开课");
        w3.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        // An empty js_plugins list.
        jsonMapStack.push(new ArrayList<String>(0));
        w3.put("js_plugins", jsonMapStack.peek());
        ArrayList<String> w4_2 = (ArrayList<String>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        // w3 is _module_properties again.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("name", "courses");
        w3.put("namespace", "com.nd.sdp.plugin.learning");
        // An empty datasource_interface.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w3.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w4_3 = (Map<String, Object>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        // w3 rereads _module_properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Pops _module_properties.
        jsonMapStack.pop();
        // w3 is properties; _route_param gets on_item_click with courseId "${model.unit_id}".
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // _route_param, capacity 1.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w3.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w4_4 = (Map<String, Object>) jsonMapStack.peek();
        // on_item_click, capacity 1.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w4_4.put("on_item_click", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        w5_3.put("courseId", "${model.unit_id}");
        // Pops on_item_click.
        jsonMapStack.pop();
        // w4_4 names _route_param.
        w4_4 = (Map<String, Object>) jsonMapStack.peek();
        // Pops _route_param.
        jsonMapStack.pop();
        // w3 is properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // content_type is empty here; func_17 sets "four".
        w3.put("content_type", "");
        // The properties-level datasource, a second copy of the POST request.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("datasource", jsonMapStack.peek());
        // w4_5 is this datasource.
        Map<String, Object> w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("source", "learning.courses");
        w4_5.put("mode", "list");
        w4_5.put("type", "api");
        // Its own api map.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w4_5.put("api", jsonMapStack.peek());
        // w5_4 is the api map.
        Map<String, Object> w5_4 = (Map<String, Object>) jsonMapStack.peek();
        w5_4.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w5_4.put("method", "POST");
        // data body of the copy.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5_4.put("data", jsonMapStack.peek());
        Map<String, Object> w6_4 = (Map<String, Object>) jsonMapStack.peek();
        w6_4.put("page_size", "${limit_size}");
        w6_4.put("page_no", "0");
        w6_4.put("sort_type", "${sort_type}");
        w6_4.put("time_status", "${time_status}");
        // The api map is on top.
        jsonMapStack.pop();
        // w5_4 rereads the api map.
        w5_4 = (Map<String, Object>) jsonMapStack.peek();
        // headers of the copy.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w5_4.put("headers", jsonMapStack.peek());
        Map<String, Object> w6_5 = (Map<String, Object>) jsonMapStack.peek();
        w6_5.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // The api map is on top.
        jsonMapStack.pop();
        // w4_5 briefly names the api map.
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the api map.
        jsonMapStack.pop();
        // w4_5 is the datasource again.
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("languageSensitive", "true");
        w4_5.put("expire", 86400);
        w4_5.put("_maf_no_authorization", "true");
        w4_5.put("start_page", 0);
        w4_5.put("pagesize", 20);
        w4_5.put("lastPageCondition", 1);
        // apiId of the copy.
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4_5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        w5_5.put("ns", "learning");
        w5_5.put("name", "courses");
        w5_5.put("languageSensitive", "true");
        // The datasource is on top.
        jsonMapStack.pop();
        // w4_5 rereads the datasource.
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        // An empty alias.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_5.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_6 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        // w3 names the datasource, which receives _groovy.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w3.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w4_6 = (Map<String, Object>) jsonMapStack.peek();
        w4_6.put("id", "ds_dynamic");
        w4_6.put("name", "ds_type");
        w4_6.put("describe", "动态数据源");
        // The datasource is on top.
        jsonMapStack.pop();
        // w3 rereads the datasource.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the datasource; w2 below is properties.
        jsonMapStack.pop();
        // w2 is properties.
        w2 = (Map<String, Object>) jsonMapStack.peek();
        // All twelve settings are strings, e.g. pageSize "5" and horizontal "true".
        w2.put("fixedHeight", "false");
        // head_widget names func_21's module-title.
        w2.put("head_widget", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=1d8bb4db-8b01-4013-9917-051f83ca8511&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("header_scrollable", "false");
        w2.put("horizontal", "true");
        w2.put("isGrid", "false");
        w2.put("isLimit", "true");
        // item_widget names func_23's list-item-up-down.
        w2.put("item_widget", "react://com.nd.sdp.widget.appcommonwidget/list-item-up-down?id=13994927-399d-4bc6-9d27-61373fdf3a6f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("notShowEmpty", "true");
        w2.put("on_item_click", "cmp://com.nd.sdp.component.elearning-course/ecourse");
        w2.put("on_more_click", "cmp://com.nd.hy.elearning/forcestudy");
        w2.put("pageSize", "5");
        w2.put("separator", "false");
        w2.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.limited-list"; func_28 and func_33 use the same value.
        w2.put("implement", "sys.limited-list");
        // Pops properties.
        jsonMapStack.pop();
        // w1 is the entry.
        w1 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        // module_plugin name "learning".
        w1.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w2_2 = (Map<String, Object>) jsonMapStack.peek();
        w2_2.put("name", "learning");
        w2_2.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top.
        jsonMapStack.pop();
        // w1 rereads the entry.
        w1 = (Map<String, Object>) jsonMapStack.peek();
        // widget_name "limit-list-view".
        w1.put("widget_name", "limit-list-view");
    }

    /**
     * Builds module-title (id 1d8bb4db-8b01-4013-9917-051f83ca8511), the header named by func_20's
     * head_widget. It repeats func_20's _ds_param, _module_properties and POST datasource, then
     * sets header styling; its common-separator key names func_22's separator.
     */
    private void func_21(Map<String,Object> topWidget) {
        // A new stack per call.
        Stack<Object> jsonMapStack = new Stack<>();
        // The entry map is the bottom.
        jsonMapStack.push(topWidget);
        // w1 is the entry.
        Map<String, Object> w1 = (Map<String, Object>) jsonMapStack.peek();
        // Capacity 17: _ds_param, _module_properties, _route_param, common-separator, datasource,
        // nine header settings, _parent, _top, implement.
        jsonMapStack.push(new LinkedHashMap<String, Object>(17));
        w1.put("properties", jsonMapStack.peek());
        // w2 is properties.
        Map<String, Object> w2 = (Map<String, Object>) jsonMapStack.peek();
        // _ds_param with the six course keys.
        jsonMapStack.push(new LinkedHashMap<String, Object>(6));
        w2.put("_ds_param", jsonMapStack.peek());
        Map<String, Object> w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        // properties is on top.
        jsonMapStack.pop();
        // w3 is properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // _module_properties, capacity 13.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("_module_properties", jsonMapStack.peek());
        // w4 is _module_properties.
        Map<String, Object> w4 = (Map<String, Object>) jsonMapStack.peek();
        w4.put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        // The first courses datasource.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w4.put("datasource", jsonMapStack.peek());
        Map<String, Object> w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("source", "learning.courses");
        w5.put("mode", "list");
        w5.put("type", "api");
        // The api map.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5.put("api", jsonMapStack.peek());
        Map<String, Object> w6 = (Map<String, Object>) jsonMapStack.peek();
        w6.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w6.put("method", "POST");
        // The data body.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w6.put("data", jsonMapStack.peek());
        Map<String, Object> w7 = (Map<String, Object>) jsonMapStack.peek();
        w7.put("page_size", "${limit_size}");
        w7.put("page_no", "0");
        w7.put("sort_type", "${sort_type}");
        w7.put("time_status", "${time_status}");
        // The api map is on top.
        jsonMapStack.pop();
        w6 = (Map<String, Object>) jsonMapStack.peek();
        // headers.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w6.put("headers", jsonMapStack.peek());
        Map<String, Object> w7_2 = (Map<String, Object>) jsonMapStack.peek();
        w7_2.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // The api map is on top.
        jsonMapStack.pop();
        // w5 names the api map.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the api map.
        jsonMapStack.pop();
        // w5 is the datasource.
        w5 = (Map<String, Object>) jsonMapStack.peek();
        w5.put("languageSensitive", "true");
        w5.put("expire", 86400);
        w5.put("_maf_no_authorization", "true");
        w5.put("start_page", 0);
        w5.put("pagesize", 20);
        w5.put("lastPageCondition", 1);
        // apiId.
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w6_2 = (Map<String, Object>) jsonMapStack.peek();
        w6_2.put("ns", "learning");
        w6_2.put("name", "courses");
        w6_2.put("languageSensitive", "true");
        // The datasource is on top.
        jsonMapStack.pop();
        w5 = (Map<String, Object>) jsonMapStack.peek();
        // An empty alias.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w5.put("alias", jsonMapStack.peek());
        Map<String, Object> w6_3 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        // w4 names the datasource for _groovy.
        w4 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w5_2 = (Map<String, Object>) jsonMapStack.peek();
        w5_2.put("id", "ds_dynamic");
        w5_2.put("name", "ds_type");
        w5_2.put("describe", "动态数据源");
        // The datasource is on top.
        jsonMapStack.pop();
        w4 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the datasource.
        jsonMapStack.pop();
        // w3 is _module_properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("head_project_module", "LLSjjv8dn+8=");
        w3.put("limit_size", "5");
        w3.put("m_page_display", "公开课");
        // static_widget names func_20's list, as in func_20.
        w3.put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w3.put("biz_type", "");
        w3.put("time_status", "2");
        w3.put("sort_type", "2");
        // An empty js_plugins list.
        jsonMapStack.push(new ArrayList<String>(0));
        w3.put("js_plugins", jsonMapStack.peek());
        ArrayList<String> w4_2 = (ArrayList<String>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        w3.put("name", "courses");
        w3.put("namespace", "com.nd.sdp.plugin.learning");
        // An empty datasource_interface.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w3.put("datasource_interface", jsonMapStack.peek());
        Map<String, Object> w4_3 = (Map<String, Object>) jsonMapStack.peek();
        // _module_properties is on top.
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Pops _module_properties.
        jsonMapStack.pop();
        // w3 is properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // _route_param.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w3.put("_route_param", jsonMapStack.peek());
        Map<String, Object> w4_4 = (Map<String, Object>) jsonMapStack.peek();
        // on_item_click with courseId.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w4_4.put("on_item_click", jsonMapStack.peek());
        Map<String, Object> w5_3 = (Map<String, Object>) jsonMapStack.peek();
        w5_3.put("courseId", "${model.unit_id}");
        // Pops on_item_click.
        jsonMapStack.pop();
        w4_4 = (Map<String, Object>) jsonMapStack.peek();
        // Pops _route_param.
        jsonMapStack.pop();
        // w3 is properties.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // The key is the literal string "common-separator", holding func_22's URL; func_29 and
        // func_34 use the same key for their separators.
        w3.put("common-separator", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=379b5212-d849-493a-9f72-4406b1b0aa91&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // The properties-level datasource.
        jsonMapStack.push(new LinkedHashMap<String, Object>(13));
        w3.put("datasource", jsonMapStack.peek());
        Map<String, Object> w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("source", "learning.courses");
        w4_5.put("mode", "list");
        w4_5.put("type", "api");
        // Its api map.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w4_5.put("api", jsonMapStack.peek());
        Map<String, Object> w5_4 = (Map<String, Object>) jsonMapStack.peek();
        w5_4.put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        w5_4.put("method", "POST");
        // Its data body.
        jsonMapStack.push(new LinkedHashMap<String, Object>(4));
        w5_4.put("data", jsonMapStack.peek());
        Map<String, Object> w6_4 = (Map<String, Object>) jsonMapStack.peek();
        w6_4.put("page_size", "${limit_size}");
        w6_4.put("page_no", "0");
        w6_4.put("sort_type", "${sort_type}");
        w6_4.put("time_status", "${time_status}");
        // The api map is on top.
        jsonMapStack.pop();
        w5_4 = (Map<String, Object>) jsonMapStack.peek();
        // Its headers.
        jsonMapStack.push(new LinkedHashMap<String, Object>(1));
        w5_4.put("headers", jsonMapStack.peek());
        Map<String, Object> w6_5 = (Map<String, Object>) jsonMapStack.peek();
        w6_5.put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // The api map is on top.
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the api map.
        jsonMapStack.pop();
        // w4_5 is the datasource.
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        w4_5.put("languageSensitive", "true");
        w4_5.put("expire", 86400);
        w4_5.put("_maf_no_authorization", "true");
        w4_5.put("start_page", 0);
        w4_5.put("pagesize", 20);
        w4_5.put("lastPageCondition", 1);
        // apiId.
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w4_5.put("apiId", jsonMapStack.peek());
        Map<String, Object> w5_5 = (Map<String, Object>) jsonMapStack.peek();
        w5_5.put("ns", "learning");
        w5_5.put("name", "courses");
        w5_5.put("languageSensitive", "true");
        // The datasource is on top.
        jsonMapStack.pop();
        w4_5 = (Map<String, Object>) jsonMapStack.peek();
        // An empty alias.
        jsonMapStack.push(new LinkedHashMap<String, Object>(0));
        w4_5.put("alias", jsonMapStack.peek());
        Map<String, Object> w5_6 = (Map<String, Object>) jsonMapStack.peek();
        // The datasource is on top.
        jsonMapStack.pop();
        // w3 names the datasource for _groovy.
        w3 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(3));
        w3.put("_groovy", jsonMapStack.peek());
        Map<String, Object> w4_6 = (Map<String, Object>) jsonMapStack.peek();
        w4_6.put("id", "ds_dynamic");
        w4_6.put("name", "ds_type");
        w4_6.put("describe", "动态数据源");
        // The datasource is on top.
        jsonMapStack.pop();
        w3 = (Map<String, Object>) jsonMapStack.peek();
        // Pops the datasource.
        jsonMapStack.pop();
        // w2 is properties.
        w2 = (Map<String, Object>) jsonMapStack.peek();
        // image and title are empty strings; type is "more".
        w2.put("image", "");
        w2.put("title", "");
        w2.put("type", "more");
        w2.put("titleFontSize", "32");
        // Sizes are strings: height "88", titleFontSize "32", moreFontSize "28".
        w2.put("height", "88");
        w2.put("backgroundColor", "#ffffff");
        w2.put("moreFontSize", "28");
        w2.put("moreColor", "#999999");
        w2.put("titleColor", "#333333");
        // _parent is func_20's list URL, so the header sits under the list, not under the
        // refresh-container.
        w2.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        w2.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.list-header".
        w2.put("implement", "sys.list-header");
        // Pops properties.
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        jsonMapStack.push(new LinkedHashMap<String, Object>(2));
        // module_plugin name "learning".
        w1.put("module_plugin", jsonMapStack.peek());
        Map<String, Object> w2_2 = (Map<String, Object>) jsonMapStack.peek();
        w2_2.put("name", "learning");
        w2_2.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top.
        jsonMapStack.pop();
        w1 = (Map<String, Object>) jsonMapStack.peek();
        // widget_name "module-title".
        w1.put("widget_name", "module-title");
    }


    /**
     * Builds the separator (id 379b5212-d849-493a-9f72-4406b1b0aa91) named by func_21's
     * common-separator key. Unlike the separators under the refresh-container, it keeps the course
     * data: its _ds_param, _module_properties and properties-level datasource copy func_20's, and
     * its module_plugin is learning, not common.
     */
    private void func_22(Map<String, Object> widgets){
        // A new stack per call.
        Stack<Object> TEST = new Stack<Object>();
        // The entry map is the bottom.
        TEST.push(widgets);

        ((Map<String,Object>)TEST.peek()).put("properties",new LinkedHashMap<Object,Object>(11));
        // Pushes what get returns for the key just put, here the properties map. The stack holds
        // Object, so the push needs no cast.
        TEST.push(((Map<String,Object>)TEST.peek()).get("properties"));

        ((Map<String,Object>)TEST.peek()).put("_ds_param",new LinkedHashMap<Object,Object>(6));
        // _ds_param with the six course keys.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_ds_param"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");




        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        // Pops _ds_param; properties is on top for _module_properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_module_properties",new LinkedHashMap<Object,Object>(13));
        // _module_properties, capacity 13.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_module_properties"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");


        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        // The first courses datasource.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        // The api map.
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        // The data body.
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        // The api map is on top.
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        // headers.
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        // Pops headers.
        TEST.pop();
        // Pops the api map, leaving the datasource on top for languageSensitive and the Integer
        // settings.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        // apiId.
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        // An empty alias.
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        // The ds_dynamic _groovy.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        // Pops _groovy.
        TEST.pop();



        // Pops the datasource, back to _module_properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("m_page_display","公开课");
        ((Map<String,Object>)TEST.peek()).put("static_widget","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        ((Map<String,Object>)TEST.peek()).put("js_plugins",new ArrayList<Object>(0));
        // An empty js_plugins list.
        TEST.push(((Map<String,Object>)TEST.peek()).get("js_plugins"));


        // _module_properties is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin.learning");


        ((Map<String,Object>)TEST.peek()).put("datasource_interface",new LinkedHashMap<Object,Object>(0));
        // An empty datasource_interface.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource_interface"));

        // _module_properties is on top.
        TEST.pop();



        // Pops _module_properties.
        TEST.pop();




        ((Map<String,Object>)TEST.peek()).put("_route_param",new LinkedHashMap<Object,Object>(1));
        // _route_param.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_route_param"));


        ((Map<String,Object>)TEST.peek()).put("on_item_click",new LinkedHashMap<Object,Object>(1));
        // on_item_click with courseId.
        TEST.push(((Map<String,Object>)TEST.peek()).get("on_item_click"));

        ((Map<String,Object>)TEST.peek()).put("courseId","${model.unit_id}");

        // Pops on_item_click.
        TEST.pop();
        // Pops _route_param; backgroundColor "#dddddd" then goes on properties, as in the other
        // separators.
        TEST.pop();












        ((Map<String,Object>)TEST.peek()).put("backgroundColor","#dddddd");

        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        // The properties-level datasource, a second copy of func_20's POST request.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        // Its api map.
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        // Its data body.
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        // The api map is on top.
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        // Its headers.
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        // Pops headers.
        TEST.pop();
        // Pops the api map.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        // apiId.
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        // An empty alias.
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        // The ds_dynamic _groovy.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        // Pops _groovy.
        TEST.pop();

        // Pops the datasource; height "1" and zero margins go on properties, as in func_15.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("height","1");
        ((Map<String,Object>)TEST.peek()).put("marginLeft","0");
        ((Map<String,Object>)TEST.peek()).put("marginRight","0");
        ((Map<String,Object>)TEST.peek()).put("_parent","react://com.nd.sdp.widget.appcommonwidget/module-title?id=1d8bb4db-8b01-4013-9917-051f83ca8511&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String,Object>)TEST.peek()).put("implement","sys.separator");
        // Pops properties; _parent above names func_21's module-title.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("module_plugin",new LinkedHashMap<Object,Object>(2));
        // module_plugin name "learning".
        TEST.push(((Map<String,Object>)TEST.peek()).get("module_plugin"));

        ((Map<String,Object>)TEST.peek()).put("name","learning");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin");


        // The entry is on top for widget_name "common-separator".
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("widget_name","common-separator");




    }

    /**
     * Builds list-item-up-down (id 13994927-399d-4bc6-9d27-61373fdf3a6f), the item of func_20's
     * list. The copied course blocks come first; then the properties-level datasource adds a
     * five-key alias and an item _groovy. Its suppleContainers list holds one map whose
     * more_widget names func_24's entry.
     */
    private void func_23(Map<String, Object> widgets){
        // A new stack per call.
        Stack<Object> TEST = new Stack<Object>();
        // The entry map is the bottom.
        TEST.push(widgets);

        ((Map<String,Object>)TEST.peek()).put("properties",new LinkedHashMap<Object,Object>(13));
        // Capacity 13: _ds_param, _module_properties, _route_param, datasource, three empty image
        // settings, showTitle, suppleContainers, type, _parent, _top, implement.
        TEST.push(((Map<String,Object>)TEST.peek()).get("properties"));

        ((Map<String,Object>)TEST.peek()).put("_ds_param",new LinkedHashMap<Object,Object>(6));
        // _ds_param with the six course keys.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_ds_param"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");




        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        // properties is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_module_properties",new LinkedHashMap<Object,Object>(13));
        // _module_properties.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_module_properties"));

        ((Map<String,Object>)TEST.peek()).put("channel_id_module","8193d4d3-e685-4811-be66-7d6e36f9b5eb");


        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        // The first courses datasource.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        // The api map.
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        // The data body.
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        // The api map is on top.
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        // headers.
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        // Pops headers.
        TEST.pop();
        // Pops the api map.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        // apiId.
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(0));
        // An empty alias.
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        // The ds_dynamic _groovy.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("id","ds_dynamic");
        ((Map<String,Object>)TEST.peek()).put("name","ds_type");
        ((Map<String,Object>)TEST.peek()).put("describe","动态数据源");


        // Pops _groovy.
        TEST.pop();



        // Pops the datasource.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("head_project_module","LLSjjv8dn+8=");
        ((Map<String,Object>)TEST.peek()).put("limit_size","5");
        ((Map<String,Object>)TEST.peek()).put("m_page_display","公开课");
        ((Map<String,Object>)TEST.peek()).put("static_widget","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("biz_type","");
        ((Map<String,Object>)TEST.peek()).put("time_status","2");
        ((Map<String,Object>)TEST.peek()).put("sort_type","2");


        ((Map<String,Object>)TEST.peek()).put("js_plugins",new ArrayList<Object>(0));
        // An empty js_plugins list.
        TEST.push(((Map<String,Object>)TEST.peek()).get("js_plugins"));


        // _module_properties is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin.learning");


        ((Map<String,Object>)TEST.peek()).put("datasource_interface",new LinkedHashMap<Object,Object>(0));
        // An empty datasource_interface.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource_interface"));

        // _module_properties is on top.
        TEST.pop();



        // Pops _module_properties.
        TEST.pop();




        ((Map<String,Object>)TEST.peek()).put("_route_param",new LinkedHashMap<Object,Object>(1));
        // _route_param.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_route_param"));


        ((Map<String,Object>)TEST.peek()).put("on_item_click",new LinkedHashMap<Object,Object>(1));
        // on_item_click with courseId "${model.unit_id}".
        TEST.push(((Map<String,Object>)TEST.peek()).get("on_item_click"));

        ((Map<String,Object>)TEST.peek()).put("courseId","${model.unit_id}");

        // Pops on_item_click.
        TEST.pop();
        // Pops _route_param.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("datasource",new LinkedHashMap<Object,Object>(13));
        // The properties-level datasource.
        TEST.push(((Map<String,Object>)TEST.peek()).get("datasource"));

        ((Map<String,Object>)TEST.peek()).put("source","learning.courses");
        ((Map<String,Object>)TEST.peek()).put("mode","list");
        ((Map<String,Object>)TEST.peek()).put("type","api");


        ((Map<String,Object>)TEST.peek()).put("api",new LinkedHashMap<Object,Object>(4));
        // Its api map.
        TEST.push(((Map<String,Object>)TEST.peek()).get("api"));

        ((Map<String,Object>)TEST.peek()).put("uri","{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String,Object>)TEST.peek()).put("method","POST");


        ((Map<String,Object>)TEST.peek()).put("data",new LinkedHashMap<Object,Object>(4));
        // Its data body.
        TEST.push(((Map<String,Object>)TEST.peek()).get("data"));

        ((Map<String,Object>)TEST.peek()).put("page_size","${limit_size}");
        ((Map<String,Object>)TEST.peek()).put("page_no","0");
        ((Map<String,Object>)TEST.peek()).put("sort_type","${sort_type}");
        ((Map<String,Object>)TEST.peek()).put("time_status","${time_status}");
        // The api map is on top.
        TEST.pop();



        ((Map<String,Object>)TEST.peek()).put("headers",new LinkedHashMap<Object,Object>(1));
        // Its headers.
        TEST.push(((Map<String,Object>)TEST.peek()).get("headers"));

        ((Map<String,Object>)TEST.peek()).put("X-Gaea-Authorization","GAEA id=\"${head_project_module}\"");
        // Pops headers.
        TEST.pop();
        // Pops the api map.
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");
        ((Map<String,Object>)TEST.peek()).put("expire",86400);
        ((Map<String,Object>)TEST.peek()).put("_maf_no_authorization","true");
        ((Map<String,Object>)TEST.peek()).put("start_page",0);
        ((Map<String,Object>)TEST.peek()).put("pagesize",20);
        ((Map<String,Object>)TEST.peek()).put("lastPageCondition",1);


        ((Map<String,Object>)TEST.peek()).put("apiId",new LinkedHashMap<Object,Object>(3));
        // apiId.
        TEST.push(((Map<String,Object>)TEST.peek()).get("apiId"));

        ((Map<String,Object>)TEST.peek()).put("ns","learning");
        ((Map<String,Object>)TEST.peek()).put("name","courses");
        ((Map<String,Object>)TEST.peek()).put("languageSensitive","true");


        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("alias",new LinkedHashMap<Object,Object>(5));
        // alias: id maps to unit_id, the same field ${model.unit_id} reads in _route_param. image
        // maps to cover_url, infoUrl to mobile_info_url, summary is empty, and title maps to
        // title.
        TEST.push(((Map<String,Object>)TEST.peek()).get("alias"));

        ((Map<String,Object>)TEST.peek()).put("id","unit_id");
        ((Map<String,Object>)TEST.peek()).put("image","cover_url");
        ((Map<String,Object>)TEST.peek()).put("infoUrl","mobile_info_url");
        ((Map<String,Object>)TEST.peek()).put("summary","");
        ((Map<String,Object>)TEST.peek()).put("title","title");
        // The datasource is on top.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("_groovy",new LinkedHashMap<Object,Object>(3));
        // Item-level _groovy with id and key courses_item.
        TEST.push(((Map<String,Object>)TEST.peek()).get("_groovy"));

        ((Map<String,Object>)TEST.peek()).put("describe","热门课程列表项");
        ((Map<String,Object>)TEST.peek()).put("id","courses_item");
        ((Map<String,Object>)TEST.peek()).put("key","courses_item");


        // Pops _groovy.
        TEST.pop();



        // Pops the datasource; the display settings go on properties.
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("imageSizeRatio","");
        ((Map<String,Object>)TEST.peek()).put("imageSuppleContainer","");
        ((Map<String,Object>)TEST.peek()).put("overlapSuppleContainer","");
        ((Map<String,Object>)TEST.peek()).put("showTitle","true");


        ((Map<String,Object>)TEST.peek()).put("suppleContainers",new ArrayList<Object>(1));
        // suppleContainers is a list, so the stack top becomes a list and the next lines cast to
        // ArrayList instead of Map.
        TEST.push(((Map<String,Object>)TEST.peek()).get("suppleContainers"));


        ((ArrayList<Object>)TEST.peek()).add(new LinkedHashMap<Object,Object>(1));
        // Fetches the element just added: after add the size is 1, so get(size()-1) is get(0), the
        // new map.
        TEST.push(((ArrayList<Object>)TEST.peek()).get(((ArrayList<Object>)TEST.peek()).size()-1));

        ((Map<String,Object>)TEST.peek()).put("more_widget","react://com.nd.sdp.widget.partymemberwidget/comment-number?id=7d082f34-9817-4119-a5b3-62747c907de9&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // Pops the element map; the next pop removes the list.
        TEST.pop();

        // properties is on top; type is the string "3".
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("type","3");
        ((Map<String,Object>)TEST.peek()).put("_parent","react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String,Object>)TEST.peek()).put("_top","react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String,Object>)TEST.peek()).put("implement","sys.list-item");
        // Pops properties after implement "sys.list-item".
        TEST.pop();


        ((Map<String,Object>)TEST.peek()).put("module_plugin",new LinkedHashMap<Object,Object>(2));
        // module_plugin name "learning".
        TEST.push(((Map<String,Object>)TEST.peek()).get("module_plugin"));

        ((Map<String,Object>)TEST.peek()).put("name","learning");
        ((Map<String,Object>)TEST.peek()).put("namespace","com.nd.sdp.plugin");


        // The entry is on top for widget_name "list-item-up-down".
        TEST.pop();

        ((Map<String,Object>)TEST.peek()).put("widget_name","list-item-up-down");
    }


    // Each builder fills a nested map tree; the stack's top is the map currently being filled.
    private void func_24(Map<String, Object> map) {
        // Builds comment-number (id 7d082f34-9817-4119-a5b3-62747c907de9), named as more_widget
        // inside func_23's suppleContainers. properties has capacity 7: the copied course blocks,
        // _route_param, a datasource, _parent, _top and implement "sys.list-item-more".
        Stack<Object> stack = new Stack<Object>();
        // The entry map is the bottom.
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(7));
        // properties is pushed via get.
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(6));
        // _ds_param with the six course keys.
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));

        ((Map<String, Object>)stack.peek()).put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        ((Map<String, Object>)stack.peek()).put("head_project_module", "LLSjjv8dn+8=");
        ((Map<String, Object>)stack.peek()).put("limit_size", "5");
        ((Map<String, Object>)stack.peek()).put("biz_type", "");
        ((Map<String, Object>)stack.peek()).put("time_status", "2");
        ((Map<String, Object>)stack.peek()).put("sort_type", "2");
        // properties is on top.
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(13));
        // _module_properties.
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("channel_id_module", "8193d4d3-e685-4811-be66-7d6e36f9b5eb");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // The first courses datasource.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "learning.courses");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", new LinkedHashMap<String, Object>(4));
        // The api map.
        stack.push(((Map<String, Object>)stack.peek()).get("api"));
        ((Map<String, Object>)stack.peek()).put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String, Object>)stack.peek()).put("method", "POST");
        ((Map<String, Object>)stack.peek()).put("data", new LinkedHashMap<String, Object>(4));
        // The data body.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        ((Map<String, Object>)stack.peek()).put("page_size", "${limit_size}");
        ((Map<String, Object>)stack.peek()).put("page_no", "0");
        ((Map<String, Object>)stack.peek()).put("sort_type", "${sort_type}");
        ((Map<String, Object>)stack.peek()).put("time_status", "${time_status}");
        // The api map is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("headers", new LinkedHashMap<String, Object>(1));
        // headers.
        stack.push(((Map<String, Object>)stack.peek()).get("headers"));
        ((Map<String, Object>)stack.peek()).put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // Pops headers.
        stack.pop();
        // Pops the api map.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        // apiId.
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "learning");
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // An empty alias.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        // The ds_dynamic _groovy.
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource; _module_properties receives the repeated course settings.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("head_project_module", "LLSjjv8dn+8=");
        ((Map<String, Object>)stack.peek()).put("limit_size", "5");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "公开课");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6f453697-5244-4c64-97ee-764fa3363016&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("biz_type", "");
        ((Map<String, Object>)stack.peek()).put("time_status", "2");
        ((Map<String, Object>)stack.peek()).put("sort_type", "2");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        // An empty js_plugins list.
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.learning");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(1));
        // _route_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        ((Map<String, Object>)stack.peek()).put("on_item_click", new LinkedHashMap<String, Object>(1));
        // on_item_click with courseId.
        stack.push(((Map<String, Object>)stack.peek()).get("on_item_click"));
        ((Map<String, Object>)stack.peek()).put("courseId", "${model.unit_id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // The properties-level datasource.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "learning.courses");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", new LinkedHashMap<String, Object>(4));
        // Its api map.
        stack.push(((Map<String, Object>)stack.peek()).get("api"));
        ((Map<String, Object>)stack.peek()).put("uri", "{learning.courses_host}/v2/channels/${channel_id_module}/resources");
        ((Map<String, Object>)stack.peek()).put("method", "POST");
        ((Map<String, Object>)stack.peek()).put("data", new LinkedHashMap<String, Object>(4));
        // Its data body.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        ((Map<String, Object>)stack.peek()).put("page_size", "${limit_size}");
        ((Map<String, Object>)stack.peek()).put("page_no", "0");
        ((Map<String, Object>)stack.peek()).put("sort_type", "${sort_type}");
        ((Map<String, Object>)stack.peek()).put("time_status", "${time_status}");
        // The api map is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("headers", new LinkedHashMap<String, Object>(1));
        // Its headers.
        stack.push(((Map<String, Object>)stack.peek()).get("headers"));
        ((Map<String, Object>)stack.peek()).put("X-Gaea-Authorization", "GAEA id=\"${head_project_module}\"");
        // Pops headers.
        stack.pop();
        // Pops the api map.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        // apiId.
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "learning");
        ((Map<String, Object>)stack.peek()).put("name", "courses");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // This alias stays empty, unlike the alias in func_23's item datasource.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        // The ds_dynamic _groovy, not an item _groovy.
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource; _parent below names func_23's list-item-up-down.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/list-item-up-down?id=13994927-399d-4bc6-9d27-61373fdf3a6f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.list-item-more");
        // Pops properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        // module_plugin name "learning".
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "learning");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "comment-number".
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "comment-number");

    }

    /**
     * Builds a separator (id d1c0038d-95be-40c8-8565-0cf33f3bea89) under the refresh-container
     * with func_15's layout; only the id in static_widget differs.
     */
    private void func_25(Map<String, Object> map) {
        // A new stack per call.
        Stack<Object> stack = new Stack<Object>();
        // The entry map is the bottom.
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(11));
        // properties, capacity 11.
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        // An empty _ds_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        // properties is on top.
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        // _module_properties, whose datasource is the empty string.
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", "");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "细分割线");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=d1c0038d-95be-40c8-8565-0cf33f3bea89&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        // An empty js_plugins list.
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "common_separator");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(0));
        // An empty _route_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        // properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(4));
        // The json datasource, capacity 4.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "json");
        ((Map<String, Object>)stack.peek()).put("data", new ArrayList<Object>(0));
        // An empty data list.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // An empty alias.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("height", "1");
        ((Map<String, Object>)stack.peek()).put("marginLeft", "0");
        ((Map<String, Object>)stack.peek()).put("marginRight", "0");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.separator");
        // Pops properties after implement "sys.separator".
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        // module_plugin name "common".
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "common");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "common-separator".
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "common-separator");

    }

    /**
     * Builds a separator (id 0511f2e6-a0cb-4d10-863d-e9383c5d2fca) identical to func_25's apart
     * from the id inside static_widget.
     */
    private void func_26(Map<String, Object> map) {
        // A new stack per call.
        Stack<Object> stack = new Stack<Object>();
        // The entry map is the bottom.
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(11));
        // properties, capacity 11.
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        // An empty _ds_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        // properties is on top.
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        // _module_properties.
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", "");
        ((Map<String, Object>)stack.peek()).put("m_page_display", "细分割线");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.appcommonwidget/common-separator?id=0511f2e6-a0cb-4d10-863d-e9383c5d2fca&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        // An empty js_plugins list.
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "common_separator");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.common");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(0));
        // An empty _route_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        // properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("backgroundColor", "#dddddd");
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(4));
        // The json datasource.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "json");
        ((Map<String, Object>)stack.peek()).put("data", new ArrayList<Object>(0));
        // An empty data list.
        stack.push(((Map<String, Object>)stack.peek()).get("data"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // An empty alias.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("height", "1");
        ((Map<String, Object>)stack.peek()).put("marginLeft", "0");
        ((Map<String, Object>)stack.peek()).put("marginRight", "0");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.separator");
        // Pops properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        // module_plugin name "common".
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "common");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "common-separator");

    }

    /**
     * Builds activities-decorate (id 5193c011-597f-46e3-bbb0-2137f37219fa) from the
     * partymemberwidget package. Its datasource requests activity.activities with a fixed query
     * string, and list_widget names func_28's limit-list-view, whose _parent names this entry
     * back.
     */
    private void func_27(Map<String, Object> map) {
        // A new stack per call.
        Stack<Object> stack = new Stack<Object>();
        // The entry map is the bottom.
        stack.push(map);

        ((Map<String, Object>)stack.peek()).put("properties", new LinkedHashMap<String, Object>(8));
        // Capacity 8: _ds_param, _module_properties, _route_param, datasource, list_widget,
        // _parent, _top, implement.
        stack.push(((Map<String, Object>)stack.peek()).get("properties"));
        ((Map<String, Object>)stack.peek()).put("_ds_param", new LinkedHashMap<String, Object>(0));
        // _ds_param is empty; ${geo_location} in the api string is stored unreplaced, and this
        // entry sets no key of that name.
        stack.push(((Map<String, Object>)stack.peek()).get("_ds_param"));
        // properties is on top.
        stack.pop();

        ((Map<String, Object>)stack.peek()).put("_module_properties", new LinkedHashMap<String, Object>(7));
        // _module_properties, capacity 7.
        stack.push(((Map<String, Object>)stack.peek()).get("_module_properties"));
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // $offset=0, $limit=1 and strategy=2 are fixed text within the api string.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "activity.activities");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        // apiId: ns "activity", name "activities".
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "activity");
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // An empty alias.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        // The ds_dynamic _groovy.
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("m_page_display", "最新活动-0");
        ((Map<String, Object>)stack.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("js_plugins", new ArrayList<Object>(0));
        // An empty js_plugins list.
        stack.push(((Map<String, Object>)stack.peek()).get("js_plugins"));
        // _module_properties is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin.activity");
        ((Map<String, Object>)stack.peek()).put("datasource_interface", new LinkedHashMap<String, Object>(0));
        // An empty datasource_interface.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource_interface"));
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_route_param", new LinkedHashMap<String, Object>(1));
        // _route_param.
        stack.push(((Map<String, Object>)stack.peek()).get("_route_param"));
        ((Map<String, Object>)stack.peek()).put("on_item_click", new LinkedHashMap<String, Object>(1));
        // actId "${model.activity_id}" is the parameter here, where the course and notice builders
        // use courseId and noticeid.
        stack.push(((Map<String, Object>)stack.peek()).get("on_item_click"));
        ((Map<String, Object>)stack.peek()).put("actId", "${model.activity_id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("datasource", new LinkedHashMap<String, Object>(13));
        // The properties-level datasource.
        stack.push(((Map<String, Object>)stack.peek()).get("datasource"));
        ((Map<String, Object>)stack.peek()).put("source", "activity.activities");
        ((Map<String, Object>)stack.peek()).put("mode", "list");
        ((Map<String, Object>)stack.peek()).put("type", "api");
        ((Map<String, Object>)stack.peek()).put("api", "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>)stack.peek()).put("expire", 86400);
        ((Map<String, Object>)stack.peek()).put("_maf_no_authorization", "true");
        ((Map<String, Object>)stack.peek()).put("start_page", 0);
        ((Map<String, Object>)stack.peek()).put("pagesize", 20);
        ((Map<String, Object>)stack.peek()).put("lastPageCondition", 1);
        ((Map<String, Object>)stack.peek()).put("apiId", new LinkedHashMap<String, Object>(3));
        // apiId.
        stack.push(((Map<String, Object>)stack.peek()).get("apiId"));
        ((Map<String, Object>)stack.peek()).put("ns", "activity");
        ((Map<String, Object>)stack.peek()).put("name", "activities");
        ((Map<String, Object>)stack.peek()).put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("alias", new LinkedHashMap<String, Object>(0));
        // An empty alias.
        stack.push(((Map<String, Object>)stack.peek()).get("alias"));
        // The datasource is on top.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("_groovy", new LinkedHashMap<String, Object>(3));
        // The ds_dynamic _groovy.
        stack.push(((Map<String, Object>)stack.peek()).get("_groovy"));
        ((Map<String, Object>)stack.peek()).put("id", "ds_dynamic");
        ((Map<String, Object>)stack.peek()).put("name", "ds_type");
        ((Map<String, Object>)stack.peek()).put("describe", "动态数据源");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource; list_widget and the link keys go on properties.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("list_widget", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6e4b5ce2-a316-42f1-ada3-bed9477c98b8&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        ((Map<String, Object>)stack.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        ((Map<String, Object>)stack.peek()).put("implement", "sys.limited-list");
        // Pops properties after implement "sys.limited-list".
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("module_plugin", new LinkedHashMap<String, Object>(2));
        // module_plugin name "activity".
        stack.push(((Map<String, Object>)stack.peek()).get("module_plugin"));
        ((Map<String, Object>)stack.peek()).put("name", "activity");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "activities-decorate".
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("widget_name", "activities-decorate");

    }


  /**
   * Builds the activity limit-list-view (id 6e4b5ce2-a316-42f1-ada3-bed9477c98b8). It has
   * func_20's layout and capacity, but uses the activity datasource, horizontal "false", pageSize
   * "20" and separator "true", and its _parent is func_27's entry.
   */
  private void func_28(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // In the lines below, ((Map) process.peek()).put(key, process.push(x)) evaluates the peek
    // before the push, because Java evaluates a call's target before its arguments. The parent
    // therefore receives x, and x becomes the new top in one statement; Stack.push returns x
    // itself.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(20)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      // The empty _ds_param is pushed and popped at once.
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
      // Pops apiId; the datasource is on top again for alias.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource; _module_properties gets m_page_display and static_widget.
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      // The raw ArrayList pushed for js_plugins is popped at once, so it stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      // Pops datasource_interface.
      process.pop();
      // Pops _module_properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      // Pops on_item_click, whose actId matches func_27's.
      process.pop();
      // Pops _route_param; content_type "" follows.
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
      // Pops apiId.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource; the twelve list settings go on properties.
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
      // Pops properties, whose head_widget and item_widget name func_29's module-title and
      // func_31's list-item-mask.
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // Pops module_plugin; the entry is on top for widget_name "limit-list-view".
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "limit-list-view");
    }
  }

  /**
   * Builds the module-title (id 12d41ca5-ca5e-4573-8584-be9d77c1597a) that func_28's head_widget
   * names. It has func_21's header settings, with activity data in place of course data and
   * _parent pointing at func_28's list.
   */
  private void func_29(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // The entry map is the bottom.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(17)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      // The empty _ds_param is popped at once.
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
      // Pops apiId.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource.
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      // Pops js_plugins.
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      // Pops datasource_interface.
      process.pop();
      // Pops _module_properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      // Pops on_item_click.
      process.pop();
      // Pops _route_param. The common-separator key below names func_30's separator.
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
      // Pops apiId.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource; header styling follows, with height "88" and type "more".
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
      // Pops properties after implement "sys.list-header".
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // Pops module_plugin; widget_name "module-title" goes on the entry.
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "module-title");
    }
  }

  /**
   * Builds the separator (id c83df9cc-72f4-40be-8eac-5af963e84ef9) under func_29's header. It
   * copies the activity blocks, and its module_plugin is activity rather than common.
   */
  private void func_30(Map<String,Object> record) {
    // The top of the stack is always the map currently being filled.
    Stack<Object> process = new Stack<Object>();
    // The entry map is the bottom.
    process.push(record);

    {
      ((Map<String, Object>) process.peek()).put("properties", process.push(new LinkedHashMap<String, Object>(11)));

      ((Map<String, Object>) process.peek()).put("_ds_param", process.push(new LinkedHashMap<String, Object>(0)));
      // The empty _ds_param is popped at once.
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
      // Pops apiId.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource.
      process.pop();

      ((Map<String, Object>) process.peek()).put("m_page_display", "最新活动-0");

      ((Map<String, Object>) process.peek()).put("static_widget", "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");

      ((Map<String, Object>) process.peek()).put("js_plugins", process.push(new ArrayList(0)));
      // Pops js_plugins.
      process.pop();

      ((Map<String, Object>) process.peek()).put("name", "activities");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin.activity");

      ((Map<String, Object>) process.peek()).put("datasource_interface", process.push(new LinkedHashMap<String, Object>(0)));
      // Pops datasource_interface.
      process.pop();
      // Pops _module_properties.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_route_param", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("on_item_click", process.push(new LinkedHashMap<String, Object>(1)));

      ((Map<String, Object>) process.peek()).put("actId", "${model.activity_id}");
      // Pops on_item_click.
      process.pop();
      // Pops _route_param; backgroundColor "#dddddd" follows.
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
      // Pops apiId.
      process.pop();

      ((Map<String, Object>) process.peek()).put("alias", process.push(new LinkedHashMap<String, Object>(0)));
      // The alias stays empty.
      process.pop();

      ((Map<String, Object>) process.peek()).put("_groovy", process.push(new LinkedHashMap<String, Object>(3)));

      ((Map<String, Object>) process.peek()).put("id", "ds_dynamic");

      ((Map<String, Object>) process.peek()).put("name", "ds_type");

      ((Map<String, Object>) process.peek()).put("describe", "动态数据源");
      // Pops _groovy.
      process.pop();
      // Pops the datasource; height "1" and zero margins follow, and _parent names func_29's
      // module-title.
      process.pop();

      ((Map<String, Object>) process.peek()).put("height", "1");

      ((Map<String, Object>) process.peek()).put("marginLeft", "0");

      ((Map<String, Object>) process.peek()).put("marginRight", "0");

      ((Map<String, Object>) process.peek()).put("_parent", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=12d41ca5-ca5e-4573-8584-be9d77c1597a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");

      ((Map<String, Object>) process.peek()).put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");

      ((Map<String, Object>) process.peek()).put("implement", "sys.separator");
      // Pops properties after implement "sys.separator".
      process.pop();

      ((Map<String, Object>) process.peek()).put("module_plugin", process.push(new LinkedHashMap<String, Object>(2)));

      ((Map<String, Object>) process.peek()).put("name", "activity");

      ((Map<String, Object>) process.peek()).put("namespace", "com.nd.sdp.plugin");
      // Pops module_plugin; widget_name "common-separator" goes on the entry.
      process.pop();

      ((Map<String, Object>) process.peek()).put("widget_name", "common-separator");
    }
  }


    // Fills the "list-item-mask" widget description of the latest activities list into the given map.
    private void func_31(Map<String, Object> root) {
        // The entry (id 03e95dc1-ebaa-4673-ad33-2749cf56640f) is filled through named locals that
        // are re-peeked after every pop. properties therefore names properties again each time a
        // nested level closes.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(root);
        Map<String, Object> widget = (Map) stack.peek();
        // Capacity 9: _ds_param, _module_properties, _route_param, datasource, detail_page,
        // more_widget, _parent, _top, implement.
        stack.push(new LinkedHashMap<>(9));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        // An empty _ds_param.
        stack.push(new LinkedHashMap<>(0));
        properties.put("_ds_param", stack.peek());
        // properties is on top.
        stack.pop();
        properties = (Map) stack.peek();
        // _module_properties, capacity 7.
        stack.push(new LinkedHashMap<>(7));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        // The activity datasource under _module_properties.
        stack.push(new LinkedHashMap<>(13));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        datasource.put("source", "activity.activities");
        datasource.put("mode", "list");
        datasource.put("type", "api");
        datasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        datasource.put("languageSensitive", "true");
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization", "true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);
        // apiId.
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("ns", "activity");
        apiId.put("name", "activities");
        apiId.put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        // An empty alias.
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        // The ds_dynamic _groovy.
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("m_page_display", "\u6700\u65b0\u6d3b\u52a8-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // An empty js_plugins list.
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        // _module_properties is on top.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "activities");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.activity");
        // An empty datasource_interface.
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        properties = (Map) stack.peek();
        // _route_param.
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        // on_item_click with actId.
        stack.push(new LinkedHashMap<>(1));
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("actId", "${model.activity_id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        properties = (Map) stack.peek();
        // The properties-level activity datasource.
        stack.push(new LinkedHashMap<>(13));
        properties.put("datasource", stack.peek());
        Map<String, Object> itemDatasource = (Map) stack.peek();
        itemDatasource.put("source", "activity.activities");
        itemDatasource.put("mode", "list");
        itemDatasource.put("type", "api");
        itemDatasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        itemDatasource.put("languageSensitive", "true");
        itemDatasource.put("expire", 86400);
        itemDatasource.put("_maf_no_authorization", "true");
        itemDatasource.put("start_page", 0);
        itemDatasource.put("pagesize", 20);
        itemDatasource.put("lastPageCondition", 1);
        // apiId.
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("apiId", stack.peek());
        Map<String, Object> itemApiId = (Map) stack.peek();
        itemApiId.put("ns", "activity");
        itemApiId.put("name", "activities");
        itemApiId.put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        itemDatasource = (Map) stack.peek();
        // alias has two keys: id maps to activity_id, the same field actId reads, and image maps
        // to poster.
        stack.push(new LinkedHashMap<>(2));
        itemDatasource.put("alias", stack.peek());
        Map<String, Object> alias = (Map) stack.peek();
        alias.put("id", "activity_id");
        alias.put("image", "poster");
        // The datasource is on top.
        stack.pop();
        itemDatasource = (Map) stack.peek();
        // Item-level _groovy with id and key activities_item.
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("_groovy", stack.peek());
        Map<String, Object> itemGroovy = (Map) stack.peek();
        itemGroovy.put("describe", "\u6d3b\u52a8\u5217\u8868\u9879");
        itemGroovy.put("id", "activities_item");
        itemGroovy.put("key", "activities_item");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        properties = (Map) stack.peek();
        // detail_page is empty; more_widget below names func_32's lastest-activity entry.
        properties.put("detail_page", "");
        properties.put("more_widget",
                "react://com.nd.sdp.widget.partymemberwidget/lastest-activity?id=ccb3da29-3397-4cb1-ae83-9ee5f804d053&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // _parent is func_28's list.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=6e4b5ce2-a316-42f1-ada3-bed9477c98b8&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.list-item".
        properties.put("implement", "sys.list-item");
        // Pops properties.
        stack.pop();
        widget = (Map) stack.peek();
        // module_plugin name "activity".
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "activity");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "list-item-mask".
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "list-item-mask");
    }

    // Fills the "lastest-activity" widget description into the given map.
    private void func_32(Map<String, Object> root) {
        // The entry (id ccb3da29-3397-4cb1-ae83-9ee5f804d053) is reached through func_31's
        // more_widget; both datasources here keep an empty alias and the ds_dynamic _groovy.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(root);
        Map<String, Object> widget = (Map) stack.peek();
        // Capacity 7: _ds_param, _module_properties, _route_param, datasource, _parent, _top,
        // implement.
        stack.push(new LinkedHashMap<>(7));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        // An empty _ds_param.
        stack.push(new LinkedHashMap<>(0));
        properties.put("_ds_param", stack.peek());
        // properties is on top.
        stack.pop();
        properties = (Map) stack.peek();
        // _module_properties.
        stack.push(new LinkedHashMap<>(7));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        // The activity datasource under _module_properties.
        stack.push(new LinkedHashMap<>(13));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        datasource.put("source", "activity.activities");
        datasource.put("mode", "list");
        datasource.put("type", "api");
        datasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        datasource.put("languageSensitive", "true");
        datasource.put("expire", 86400);
        datasource.put("_maf_no_authorization", "true");
        datasource.put("start_page", 0);
        datasource.put("pagesize", 20);
        datasource.put("lastPageCondition", 1);
        // apiId.
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("ns", "activity");
        apiId.put("name", "activities");
        apiId.put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        // An empty alias.
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        // The ds_dynamic _groovy.
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("m_page_display", "\u6700\u65b0\u6d3b\u52a8-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.partymemberwidget/activities-decorate?id=5193c011-597f-46e3-bbb0-2137f37219fa&tag_name=tag_6a8190e8-39d5-4ad9-acca-0fa10be699a6&is_widget=true");
        // An empty js_plugins list.
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        // _module_properties is on top.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "activities");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.activity");
        // An empty datasource_interface.
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        properties = (Map) stack.peek();
        // _route_param.
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        // on_item_click with actId.
        stack.push(new LinkedHashMap<>(1));
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("actId", "${model.activity_id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        properties = (Map) stack.peek();
        // The properties-level datasource.
        stack.push(new LinkedHashMap<>(13));
        properties.put("datasource", stack.peek());
        Map<String, Object> itemDatasource = (Map) stack.peek();
        itemDatasource.put("source", "activity.activities");
        itemDatasource.put("mode", "list");
        itemDatasource.put("type", "api");
        itemDatasource.put("api",
                "{activity.activities_host}/v0.3/activities?$offset=0&$limit=1&strategy=2&geo_location=${geo_location}");
        itemDatasource.put("languageSensitive", "true");
        itemDatasource.put("expire", 86400);
        itemDatasource.put("_maf_no_authorization", "true");
        itemDatasource.put("start_page", 0);
        itemDatasource.put("pagesize", 20);
        itemDatasource.put("lastPageCondition", 1);
        // apiId.
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("apiId", stack.peek());
        Map<String, Object> itemApiId = (Map) stack.peek();
        itemApiId.put("ns", "activity");
        itemApiId.put("name", "activities");
        itemApiId.put("languageSensitive", "true");
        // The datasource is on top.
        stack.pop();
        itemDatasource = (Map) stack.peek();
        // This alias stays empty, unlike func_31's.
        stack.push(new LinkedHashMap<>(0));
        itemDatasource.put("alias", stack.peek());
        // The datasource is on top.
        stack.pop();
        itemDatasource = (Map) stack.peek();
        // The ds_dynamic _groovy.
        stack.push(new LinkedHashMap<>(3));
        itemDatasource.put("_groovy", stack.peek());
        Map<String, Object> itemGroovy = (Map) stack.peek();
        itemGroovy.put("id", "ds_dynamic");
        itemGroovy.put("name", "ds_type");
        itemGroovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        properties = (Map) stack.peek();
        // _parent names func_31's list-item-mask.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/list-item-mask?id=03e95dc1-ebaa-4673-ad33-2749cf56640f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.list-item-more", as in func_24.
        properties.put("implement", "sys.list-item-more");
        // Pops properties.
        stack.pop();
        widget = (Map) stack.peek();
        // module_plugin name "activity".
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "activity");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "lastest-activity".
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "lastest-activity");
    }

    // Fills the "limit-list-view" widget description of the news list into the given map.
    private void func_33(Map<String, Object> root) {
        // The news list entry (id 61eec4f0-6402-46b6-b263-cbb193996a1a) uses datasources of
        // fifteen keys, with model_extend and response_field added to the usual thirteen and keys
        // inserted in a different order.
        Stack<Object> stack = new Stack<>();
        // The entry map is the bottom.
        stack.push(root);
        Map<String, Object> widget = (Map) stack.peek();
        // Capacity 20, the same key set as func_20's list.
        stack.push(new LinkedHashMap<>(20));
        widget.put("properties", stack.peek());
        Map<String, Object> properties = (Map) stack.peek();
        // _ds_param holds limit_size "5" and an id, the same string that follows categories eq in
        // the api filter. That value is written into the api text rather than referenced as a
        // placeholder.
        stack.push(new LinkedHashMap<>(2));
        properties.put("_ds_param", stack.peek());
        Map<String, Object> dsParam = (Map) stack.peek();
        dsParam.put("limit_size", "5");
        dsParam.put("id", "5bcec032a310896ffb642be1");
        // properties is on top.
        stack.pop();
        properties = (Map) stack.peek();
        // _module_properties, capacity 8.
        stack.push(new LinkedHashMap<>(8));
        properties.put("_module_properties", stack.peek());
        Map<String, Object> moduleProperties = (Map) stack.peek();
        // Capacity 15: languageSensitive, mode, source, alias, expire, apiId, model_extend,
        // response_field, lastPageCondition, pagesize, type, start_page, api,
        // _maf_no_authorization, _groovy.
        stack.push(new LinkedHashMap<>(15));
        moduleProperties.put("datasource", stack.peek());
        Map<String, Object> datasource = (Map) stack.peek();
        // Keys are inserted in this order, which is the order they iterate in.
        datasource.put("languageSensitive", "true");
        datasource.put("mode", "list");
        datasource.put("source", "news.daily_news");
        // An empty alias.
        stack.push(new LinkedHashMap<>(0));
        datasource.put("alias", stack.peek());
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        datasource.put("expire", 86400);
        // apiId: name "daily_news", ns "news".
        stack.push(new LinkedHashMap<>(3));
        datasource.put("apiId", stack.peek());
        Map<String, Object> apiId = (Map) stack.peek();
        apiId.put("name", "daily_news");
        apiId.put("languageSensitive", "true");
        apiId.put("ns", "news");
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // model_extend holds an empty providers list.
        datasource.put("model_extend", stack.peek());
        Map<String, Object> modelExtend = (Map) stack.peek();
        // providers is a list.
        stack.push(new ArrayList<>(0));
        modelExtend.put("providers", stack.peek());
        // Pops providers.
        stack.pop();
        // Pops model_extend.
        stack.pop();
        datasource = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // response_field holds key_field "id".
        datasource.put("response_field", stack.peek());
        ((Map) stack.peek()).put("key_field", "id");
        // The datasource is on top.
        stack.pop();
        datasource = (Map) stack.peek();
        datasource.put("lastPageCondition", 1);
        datasource.put("pagesize", 20);
        datasource.put("type", "api");
        // start_page is 1 here, versus 0 in the other api datasources.
        datasource.put("start_page", 1);
        // %20 is the URL encoding of a space inside the $filter expression; ${__page} and
        // ${limit_size} stay as placeholders.
        datasource.put("api",
                "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        datasource.put("_maf_no_authorization", "true");
        // The ds_dynamic _groovy.
        stack.push(new LinkedHashMap<>(3));
        datasource.put("_groovy", stack.peek());
        Map<String, Object> groovy = (Map) stack.peek();
        groovy.put("id", "ds_dynamic");
        groovy.put("name", "ds_type");
        groovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("limit_size", "5");
        moduleProperties.put("m_page_display", "\u65b0\u95fb\u5934\u6761-0");
        moduleProperties.put("static_widget",
                "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        // An empty js_plugins list.
        stack.push(new ArrayList<>(0));
        moduleProperties.put("js_plugins", stack.peek());
        // _module_properties is on top.
        stack.pop();
        moduleProperties = (Map) stack.peek();
        moduleProperties.put("name", "daily_news");
        moduleProperties.put("namespace", "com.nd.sdp.plugin.news");
        // An empty datasource_interface.
        stack.push(new LinkedHashMap<>(0));
        moduleProperties.put("datasource_interface", stack.peek());
        // _module_properties is on top.
        stack.pop();
        // Pops _module_properties.
        stack.pop();
        properties = (Map) stack.peek();
        // _route_param.
        stack.push(new LinkedHashMap<>(1));
        properties.put("_route_param", stack.peek());
        Map<String, Object> routeParam = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        // on_item_click carries newsid "${model.id}".
        routeParam.put("on_item_click", stack.peek());
        ((Map) stack.peek()).put("newsid", "${model.id}");
        // Pops on_item_click.
        stack.pop();
        // Pops _route_param.
        stack.pop();
        properties = (Map) stack.peek();
        properties.put("content_type", "");
        // The properties-level datasource, with the same fifteen keys.
        stack.push(new LinkedHashMap<>(15));
        properties.put("datasource", stack.peek());
        Map<String, Object> listDatasource = (Map) stack.peek();
        listDatasource.put("languageSensitive", "true");
        listDatasource.put("mode", "list");
        listDatasource.put("source", "news.daily_news");
        // An empty alias.
        stack.push(new LinkedHashMap<>(0));
        listDatasource.put("alias", stack.peek());
        // The datasource is on top.
        stack.pop();
        listDatasource = (Map) stack.peek();
        listDatasource.put("expire", 86400);
        // apiId.
        stack.push(new LinkedHashMap<>(3));
        listDatasource.put("apiId", stack.peek());
        Map<String, Object> listApiId = (Map) stack.peek();
        listApiId.put("name", "daily_news");
        listApiId.put("languageSensitive", "true");
        listApiId.put("ns", "news");
        // The datasource is on top.
        stack.pop();
        listDatasource = (Map) stack.peek();
        // model_extend with an empty providers list.
        stack.push(new LinkedHashMap<>(1));
        listDatasource.put("model_extend", stack.peek());
        Map<String, Object> listModelExtend = (Map) stack.peek();
        stack.push(new ArrayList<>(0));
        listModelExtend.put("providers", stack.peek());
        // Pops providers.
        stack.pop();
        // Pops model_extend.
        stack.pop();
        listDatasource = (Map) stack.peek();
        // response_field with key_field "id".
        stack.push(new LinkedHashMap<>(1));
        listDatasource.put("response_field", stack.peek());
        ((Map) stack.peek()).put("key_field", "id");
        // The datasource is on top.
        stack.pop();
        listDatasource = (Map) stack.peek();
        listDatasource.put("lastPageCondition", 1);
        listDatasource.put("pagesize", 20);
        listDatasource.put("type", "api");
        // start_page 1 again.
        listDatasource.put("start_page", 1);
        listDatasource.put("api",
                "{news.news_service}/news/list?$filter=categories%20eq%205bcec032a310896ffb642be1&$count=true&page=${__page}&size=${limit_size}");
        listDatasource.put("_maf_no_authorization", "true");
        // The ds_dynamic _groovy.
        stack.push(new LinkedHashMap<>(3));
        listDatasource.put("_groovy", stack.peek());
        Map<String, Object> listGroovy = (Map) stack.peek();
        listGroovy.put("id", "ds_dynamic");
        listGroovy.put("name", "ds_type");
        listGroovy.put("describe", "\u52a8\u6001\u6570\u636e\u6e90");
        // Pops _groovy.
        stack.pop();
        // Pops the datasource.
        stack.pop();
        properties = (Map) stack.peek();
        properties.put("fixedHeight", "false");
        // head_widget names func_34's module-title.
        properties.put("head_widget",
                "react://com.nd.sdp.widget.appcommonwidget/module-title?id=89eef0c3-ca18-4915-b423-fb533e24027f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("header_scrollable", "false");
        properties.put("horizontal", "false");
        properties.put("isGrid", "false");
        properties.put("isLimit", "true");
        // item_widget names func_36's list-item-left-right.
        properties.put("item_widget",
                "react://com.nd.sdp.widget.appcommonwidget/list-item-left-right?id=f242837e-9673-4407-95a2-40c25e5ec295&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("notShowEmpty", "true");
        properties.put("on_item_click", "cmp://com.nd.social.news/newsDetail");
        properties.put("on_more_click", "cmp://com.nd.social.news/newsHomePage");
        properties.put("pageSize", "5");
        properties.put("separator", "true");
        // _parent is func_10's refresh-container.
        properties.put("_parent",
                "react://com.nd.sdp.widget.appcommonwidget/refresh-container?id=0173eeb1-9148-44ab-8d73-65c66467adcd&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        properties.put("_top",
                "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        // implement "sys.limited-list".
        properties.put("implement", "sys.limited-list");
        // Pops properties.
        stack.pop();
        widget = (Map) stack.peek();
        // module_plugin name "news".
        stack.push(new LinkedHashMap<>(2));
        widget.put("module_plugin", stack.peek());
        Map<String, Object> modulePlugin = (Map) stack.peek();
        modulePlugin.put("name", "news");
        modulePlugin.put("namespace", "com.nd.sdp.plugin");
        // The entry is on top for widget_name "limit-list-view".
        stack.pop();
        ((Map) stack.peek()).put("widget_name", "limit-list-view");
    }


    // Fills the given map with the "module-title" widget description.
    private void func_34(Map<String, Object> query_schemeMap) {
        Stack<Object> stack = new Stack();
        stack.push(query_schemeMap);
        Map<String, Object> query_scheme_map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap(17));
        query_scheme_map1.put("properties", stack.peek());
        Map<String, Object> query_scheme_map2 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map2.put("_ds_param", stack.peek());
        Map<String, Object> query_scheme_map3 = (Map) stack.peek();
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
        query_scheme_map26.put("common-separator","react://com.nd.sdp.widget.appcommonwidget/common-separator?id=cf25644e-7dfe-4e25-90c1-b2290df428e0&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        stack.push(new LinkedHashMap(15));
        query_scheme_map26.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map27 = (Map) stack.peek();
        query_scheme_map27.put("languageSensitive", "true");
        query_scheme_map27.put("mode", "list");
        query_scheme_map27.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map27.put("alias", stack.peek());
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

        stack.pop();
        Map<String, Object> query_scheme_map35 = (Map) stack.peek();
        query_scheme_map35.put("image", "");
        query_scheme_map35.put("title", "");
        query_scheme_map35.put("type", "more");
        query_scheme_map35.put("titleFontSize", "32");
        query_scheme_map35.put("height", "88");
        query_scheme_map35.put("backgroundColor", "#ffffff");
        query_scheme_map35.put("moreFontSize", "28");
        query_scheme_map35.put("moreColor", "#999999");
        query_scheme_map35.put("titleColor", "#333333");
        query_scheme_map35.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/limit-list-view?id=61eec4f0-6402-46b6-b263-cbb193996a1a&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        query_scheme_map35.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        query_scheme_map35.put("implement", "sys.list-header");
        stack.pop();
        Map<String, Object> query_scheme_map36 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map36.put("module_plugin", stack.peek());
        Map<String, Object> query_scheme_map37 = (Map) stack.peek();
        query_scheme_map37.put("name", "news");
        query_scheme_map37.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        Map<String, Object> query_scheme_map38 = (Map) stack.peek();
        query_scheme_map38.put("widget_name", "module-title");
    }

    // Fills the given map with the "common-separator" widget description.
    private void func_35(Map<String, Object> query_schemeMap) {
        Stack<Object> stack = new Stack();
        stack.push(query_schemeMap);
        Map<String, Object> query_scheme_map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap(11));
        query_scheme_map1.put("properties", stack.peek());
        Map<String, Object> query_scheme_map2 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map2.put("_ds_param", stack.peek());
        Map<String, Object> query_scheme_map3 = (Map) stack.peek();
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
        query_scheme_map26.put("backgroundColor", "#dddddd");
        stack.push(new LinkedHashMap(15));
        query_scheme_map26.put("datasource", stack.peek());
        Map<String, Object> query_scheme_map27 = (Map) stack.peek();
        query_scheme_map27.put("languageSensitive", "true");
        query_scheme_map27.put("mode", "list");
        query_scheme_map27.put("source", "news.daily_news");
        stack.push(new LinkedHashMap(0));
        query_scheme_map27.put("alias", stack.peek());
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

        stack.pop();
        Map<String, Object> query_scheme_map35 = (Map) stack.peek();
        query_scheme_map35.put("height", "1");
        query_scheme_map35.put("marginLeft", "0");
        query_scheme_map35.put("marginRight", "0");
        query_scheme_map35.put("_parent", "react://com.nd.sdp.widget.appcommonwidget/module-title?id=89eef0c3-ca18-4915-b423-fb533e24027f&tag_name=tag_63d0e026-2647-4827-84f5-a44aeeff1eb4&is_widget=true");
        query_scheme_map35.put("_top", "react://com.nd.sdp.plugin.common/1550036670633/common-custom_page_5bcd9313e24f4f4e83f2978d4255c672--__custom_key.fjsygzxx");
        query_scheme_map35.put("implement", "sys.separator");
        stack.pop();
        Map<String, Object> query_scheme_map36 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        query_scheme_map36.put("module_plugin", stack.peek());
        Map<String, Object> query_scheme_map37 = (Map) stack.peek();
        query_scheme_map37.put("name", "news");
        query_scheme_map37.put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        Map<String, Object> query_scheme_map38 = (Map) stack.peek();
        query_scheme_map38.put("widget_name", "common-separator");
    }

    /**
     * 新闻列表控件
     */
    private void func_36(Map<String, Object> map1)
    {
        Stack<Object> stack = new Stack();
        stack.push(map1);
        ((Map<String, Object>) stack.peek()).put("properties", new LinkedHashMap<>(18));stack.push(((Map<String, Object>) stack.peek()).get("properties"));
        ((Map<String, Object>) stack.peek()).put("_ds_param", new LinkedHashMap<>(2));stack.push(((Map<String, Object>) stack.peek()).get("_ds_param"));
        ((Map<String, Object>) stack.peek()).put("limit_size", "5");
        ((Map<String, Object>) stack.peek()).put("id", "5bcec032a310896ffb642be1");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("_module_properties", new LinkedHashMap<>(8));stack.push(((Map<String, Object>) stack.peek()).get("_module_properties"));
        ((Map<String, Object>) stack.peek()).put("datasource", new LinkedHashMap<>(15));stack.push(((Map<String, Object>) stack.peek()).get("datasource"));
        ((Map<String, Object>) stack.peek()).put("languageSensitive", "true");
        ((Map<String, Object>) stack.peek()).put("mode", "list");
        ((Map<String, Object>) stack.peek()).put("source", "news.daily_news");
        ((Map<String, Object>) stack.peek()).put("alias", new LinkedHashMap<>(0));stack.push(((Map<String, Object>) stack.peek()).get("alias"));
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
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("_route_param", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("_route_param"));
        ((Map<String, Object>) stack.peek()).put("on_item_click", new LinkedHashMap<>(1));stack.push(((Map<String, Object>) stack.peek()).get("on_item_click"));
        ((Map<String, Object>) stack.peek()).put("newsid", "${model.id}");
        stack.pop();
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
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("module_plugin", new LinkedHashMap<>(2));stack.push(((Map<String, Object>) stack.peek()).get("module_plugin"));
        ((Map<String, Object>) stack.peek()).put("name", "news");
        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.plugin");
        stack.pop();
        ((Map<String, Object>) stack.peek()).put("widget_name", "list-item-left-right");
    }
}
