package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Builds a fixed nested map keyed by widget id. Each value holds "properties" and "widget_name"
 * for one page, and since every map here is a LinkedHashMap, readers see entries in insertion
 * order.
 */
public class G_en_pages_widgets implements IJsonMapCreator {
    public G_en_pages_widgets() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only makes this
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String,Object> createMap() {
        // The stack only tracks which map is being filled; it starts with root and returns to it
        // after each page.
        Stack<Object> stackList = new Stack<>();
        // 37 matches the number of pages put below. With the default load factor 0.75 the table
        // rounds up to 64 slots and resizes only past 48 entries, so filling it never rehashes.
        Map root = new LinkedHashMap<String,Object>(37);

        stackList.push(root);
		// Every pageN is the root map itself: each block pops its child before the next peek, so
		// the differing names all refer to the same map.
		Map page1 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        // The child map is stored by reference before func_0 fills it, so the entries func_0 adds
        // appear under this key. Each key is a different id, so no put here replaces an earlier
        // page.
        page1.put("1c918104-979f-4580-b981-17faa9cb8b81", stackList.peek() );
        // The double cast passes the raw stack element on as Map<String,Object> with no runtime
        // check of key or value types.
        func_0((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page2 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page2.put("8d75aa59-1f75-4e46-aa09-209874aad7e3", stackList.peek() );
        func_1((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page3 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page3.put("7931090b-d943-4843-84a6-bffc56ecc2c5", stackList.peek() );
        func_2((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page4 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page4.put("63a1e6ab-4f32-4011-84b9-68bc75182347", stackList.peek() );
        func_3((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page5 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page5.put("a0b4069e-b877-4176-a8ea-cb73ccd52a5b", stackList.peek() );
        func_4((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page6 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page6.put("983c186d-988c-4a37-9843-a33e8ac58120", stackList.peek() );
        func_5((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page7 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page7.put("224a9d12-d0e3-46fc-9569-34a70bb369ce", stackList.peek() );
        func_6((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page8 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page8.put("cf9f67bd-8031-413c-b921-f40e4359f11a", stackList.peek() );
        func_7((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page9 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page9.put("9a4029e7-0f58-4aa6-8d46-4269e2c03a20", stackList.peek() );
        func_8((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page10 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(2));
        page10.put("87f60d3d-01ab-4a7e-9d43-8c49c1c36b30", stackList.peek() );
        func_9((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page11 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page11.put("0173eeb1-9148-44ab-8d73-65c66467adcd", stackList.peek() );
        func_10((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page12 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page12.put("9e3d976e-de69-4d59-ae82-3b4bba9ed3c7", stackList.peek() );
        func_11((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page13 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page13.put("79c25b93-924d-44ea-b7be-f340b3b2e66f", stackList.peek() );
        func_12((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page14 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page14.put("b9a3ec6b-1cb4-4c70-8d08-b45873504931", stackList.peek() );
        func_13((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page15 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page15.put("8377bbde-a12a-41e6-943b-558a7f59e060", stackList.peek() );
        func_14((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page16 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page16.put("448cb065-0a8b-4af8-84ed-454e4681610c", stackList.peek() );
        func_15((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page17 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page17.put("306c51ae-6707-45d4-aff3-44b323073e9a", stackList.peek() );
        func_16((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page18 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page18.put("ebd81107-7241-474a-b5c4-8d8338c2eb69", stackList.peek() );
        func_17((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page19 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page19.put("a49cb0a0-af9e-4a8d-85ab-01c6f4ad0179", stackList.peek() );
        func_18((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page20 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page20.put("42cc9657-85cc-45aa-b348-0637d04482c6", stackList.peek() );
        func_19((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page21 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page21.put("6f453697-5244-4c64-97ee-764fa3363016", stackList.peek() );
        func_20((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page22 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page22.put("1d8bb4db-8b01-4013-9917-051f83ca8511", stackList.peek() );
        func_21((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page23 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page23.put("379b5212-d849-493a-9f72-4406b1b0aa91", stackList.peek() );
        func_22((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page24 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page24.put("13994927-399d-4bc6-9d27-61373fdf3a6f", stackList.peek() );
        func_23((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page25 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page25.put("7d082f34-9817-4119-a5b3-62747c907de9", stackList.peek() );
        func_24((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page26 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page26.put("d1c0038d-95be-40c8-8565-0cf33f3bea89", stackList.peek() );
        func_25((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page27 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page27.put("0511f2e6-a0cb-4d10-863d-e9383c5d2fca", stackList.peek() );
        func_26((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page28 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page28.put("5193c011-597f-46e3-bbb0-2137f37219fa", stackList.peek() );
        func_27((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page29 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page29.put("6e4b5ce2-a316-42f1-ada3-bed9477c98b8", stackList.peek() );
        func_28((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page30 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page30.put("12d41ca5-ca5e-4573-8584-be9d77c1597a", stackList.peek() );
        func_29((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page31 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page31.put("c83df9cc-72f4-40be-8eac-5af963e84ef9", stackList.peek() );
        func_30((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page32 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page32.put("03e95dc1-ebaa-4673-ad33-2749cf56640f", stackList.peek() );
        func_31((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page33 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page33.put("ccb3da29-3397-4cb1-ae83-9ee5f804d053", stackList.peek() );
        func_32((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page34 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page34.put("61eec4f0-6402-46b6-b263-cbb193996a1a", stackList.peek() );
        func_33((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page35 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page35.put("89eef0c3-ca18-4915-b423-fb533e24027f", stackList.peek() );
        func_34((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page36 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page36.put("cf25644e-7dfe-4e25-90c1-b2290df428e0", stackList.peek() );
        func_35((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();

		Map page37 = (Map)(stackList.peek());
        stackList.push(new LinkedHashMap<String,Object>(3));
        page37.put("f242837e-9673-4407-95a2-40c25e5ec295", stackList.peek() );
        func_36((Map<String,Object>)(Map)stackList.peek());
        stackList.pop();


		// The top of the stack is root again only because every push above is matched by a pop;
		// one missing pop would return a page map instead of the whole structure.
		Map ret = (Map)stackList.peek() ;

		return ret;
	}


	
	/** 控件ID: 1c918104-979f-4580-b981-17faa9cb8b81 **/
	private void func_0(Map<String,Object> one){
        

        // A separate stack per call, so the pushes and pops here cannot disturb the one in
        // createMap.
        Stack<Object> stackList = new Stack<>();
        
        stackList.push(one);
		// The map passed in is filled in place with two keys, "properties" and "widget_name";
		// nothing is returned.
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(12));
        // Capacity 12 matches the entries put below: two parameter maps, eight isShow flags,
        // _parent and _top.
        pages.put("properties", stackList.peek());
        // The isShow flags below are stored as the strings "true" and "false", not Boolean values,
        // so a reader that casts them to Boolean fails with ClassCastException.
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			// _ds_param and _module_properties receive the same contents but are separate map and
			// list objects, so changing one never changes the other.
			properties.put("_ds_param", stackList.peek());
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(1));
	            ds_param.put("widget-list", stackList.peek() );
				{
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            // The list keeps add order, so this entry stays item[0].
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					// After this pop the top is ds_param again, and the next pop returns to
					// properties before _module_properties is pushed.
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			properties.put("_module_properties", stackList.peek());
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(1));
	            _module_properties.put("widget-list", stackList.peek() );
				{
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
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

        // The stack is empty here: the last pop removed the map passed in, which stays filled and
        // referenced from the caller's map.
        return ;
	}


	
	/** 控件ID: 8d75aa59-1f75-4e46-aa09-209874aad7e3 **/
	private void func_1(Map<String,Object> one){
        

        Stack<Object> stackList = new Stack<>();
        
        stackList.push(one);
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(4));
        // Capacity 4 matches _ds_param, _module_properties, _parent and _top; this page has no
        // isShow flags.
        pages.put("properties", stackList.peek());
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			properties.put("_ds_param", stackList.peek());
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(2));
	            ds_param.put("widget-list", stackList.peek() );
				{
					// This list repeats func_0's carousel entry before adding notice-2, and func_2
					// repeats both before its own, so each page's list grows by one. A changed
					// widget URL must be changed in every list that repeats it, in both _ds_param
					// and _module_properties.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			properties.put("_module_properties", stackList.peek());
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(2));
	            _module_properties.put("widget-list", stackList.peek() );
				{
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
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

        return ;
	}


	
	/** 控件ID: 7931090b-d943-4843-84a6-bffc56ecc2c5 **/
	private void func_2(Map<String,Object> one){
        

        Stack<Object> stackList = new Stack<>();
        
        stackList.push(one);
		// The widget_name put at the end, group-summary-2, is the path of the last widget-list
		// entry, and the id in that entry's query equals the key this map is stored under in root.
		Map pages = (Map)(stackList.peek());

		//properties
		stackList.push(new LinkedHashMap<String,Object>(4));
        // Same four properties as in func_1; only the widget list and widget_name differ.
        pages.put("properties", stackList.peek());
        Map properties = (Map)(stackList.peek());
		{
			//_ds_param
			stackList.push(new LinkedHashMap<String,Object>(2));
			properties.put("_ds_param", stackList.peek());
			Map ds_param = (Map)(stackList.peek());
			{
				//page_display
				ds_param.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(3));
	            ds_param.put("widget-list", stackList.peek() );
				{
					// Three entries: the two from the earlier pages in the same order, then
					// group-summary-2 last.
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					{
							//item[2]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true" );

							//end:item[2]
							stackList.pop();
					}
					stackList.pop();//widgetlist
				}

				//end:ds_param
				stackList.pop();
			}

			//_module_properties
			stackList.push(new LinkedHashMap<String,Object>(2));
			properties.put("_module_properties", stackList.peek());
			Map _module_properties = (Map)(stackList.peek());
			{
				//page_display
				_module_properties.put("page_display", "群空间首页" );
				
				//widget-list
				stackList.push(new ArrayList(3));
	            _module_properties.put("widget-list", stackList.peek() );
				{
					List widgetlist = (List)(stackList.peek());
					{
							//item[0]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true" );

							//end:item[0]
							stackList.pop();
					}
					{
							//item[1]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/notice-2?id=8d75aa59-1f75-4e46-aa09-209874aad7e3&tag_name=&is_widget=true" );

							//end:item[1]
							stackList.pop();
					}
					{
							//item[2]
							stackList.push(new LinkedHashMap<String,Object>(1));
				            widgetlist.add(stackList.peek());
							Map iWidget_name = (Map)(stackList.peek());

							//widget-name
							iWidget_name.put("widget-name", "h5://com.nd.social.im-h5/group-summary-2?id=7931090b-d943-4843-84a6-bffc56ecc2c5&tag_name=&is_widget=true" );

							//end:item[2]
							stackList.pop();
					}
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

        return ;
	}

}
