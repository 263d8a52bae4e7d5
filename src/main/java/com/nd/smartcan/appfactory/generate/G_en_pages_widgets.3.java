package com.nd.smartcan.appfactory.generate;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_en_pages_widgets  implements IJsonMapCreator {



    //利用栈，生成widgets.json内部的对象
    private void func_6(Map<String, Object> m_0) {
        // The top of the stack is always the container being filled. m_temp or al_temp holds the
        // container one level up, so a new child can be attached to its parent right after it is
        // pushed.
        Stack<Object> stack = new Stack<Object>();

        stack.push(m_0);
            {
                Map<String, Object> m_temp = (Map<String, Object>)stack.peek();
                // Capacity 5 matches the five keys put into "properties" here: _ds_param,
                // _module_properties, height, _parent and _top. It is only an initial size, so an
                // extra key just makes the map grow. LinkedHashMap keeps put order, so iteration
                // follows the order of the puts below.
                stack.push(new LinkedHashMap<String, Object>(5));// "properties"
                    {
                        // The child goes into its parent before it is filled. The parent keeps a
                        // reference to the same object, so puts made into the child later still
                        // show up in the finished tree.
                        m_temp.put("properties", stack.peek());
                        // m_temp now points at the child. After each pop it has to be read back
                        // from peek, or later puts land one level too deep.
                        m_temp = (Map<String, Object>)stack.peek();
                        stack.push(new LinkedHashMap<String, Object>(2));// "_ds_param"
                            {
                                m_temp.put("_ds_param", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // Capacity 7 matches the seven widget entries added below. Adding
                                // more only grows the list.
                                stack.push(new ArrayList<>(7));// "widget-list"
                                    {
                                        m_temp.put("widget-list", stack.peek());
                                        // This cast matches the ArrayList pushed just above. If a
                                        // Map were pushed there instead, this cast would throw
                                        // ClassCastException at runtime.
                                        ArrayList<Object> al_temp = (ArrayList<Object>)stack.peek();
                                        // Each list element is a separate one-key map under
                                        // "widget-name" with a hyphen. The key set on m_0 at the
                                        // end is "widget_name" with an underscore, and the two are
                                        // different keys.
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=1c918104-979f-4580-b981-17faa9cb8b81&tag_name=&is_widget=true");
                                            }
                                            // Popping the element map makes the list the top
                                            // again, so the next peek gives al_temp the same list
                                            // back.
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
                                        // This separator entry differs from the earlier one only
                                        // in its id, so the list keeps both as separate elements,
                                        // in add order.
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.social.im-h5/separator?id=224a9d12-d0e3-46fc-9569-34a70bb369ce&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    // Popping the list makes _ds_param the top again.
                                    stack.pop();
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            stack.pop();
                        // m_temp is reloaded from peek so that it points at "properties" again
                        // before _module_properties is attached to it.
                        m_temp = (Map<String, Object>)stack.peek();
                        // _module_properties gets its own new map and list with the same content
                        // as _ds_param instead of sharing those objects. Changing one copy after
                        // the build leaves the other as it is.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_module_properties"
                            {
                                m_temp.put("_module_properties", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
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
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    stack.pop();
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            stack.pop();
                        // With both sub-maps popped, "properties" is the top again. height,
                        // _parent and _top are added after the two sub-maps, so they come last in
                        // its iteration order.
                        m_temp = (Map<String, Object>)stack.peek();
                        m_temp.put("height", "20");
                        m_temp.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                        m_temp.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                    }
                    // Popping "properties" leaves only m_0 on the stack. widget_name is therefore
                    // set on m_0 itself, not inside "properties".
                    stack.pop();
                ((Map<String,Object>)stack.peek()).put("widget_name","separator");
            }
    }

    //利用栈，生成widgets.json内部的对象
    private void func_7(Map<String, Object> m_0) {
        Stack<Object> stack = new Stack<Object>();

        stack.push(m_0);
            {
                Map<String, Object> m_temp = (Map<String, Object>)stack.peek();
                // Capacity 4 matches the four keys put here: _ds_param, _module_properties,
                // _parent and _top. There is no height key in this entry.
                stack.push(new LinkedHashMap<String, Object>(4));// "properties"
                    {
                        m_temp.put("properties", stack.peek());
                        m_temp = (Map<String, Object>)stack.peek();
                        stack.push(new LinkedHashMap<String, Object>(2));// "_ds_param"
                            {
                                m_temp.put("_ds_param", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // Capacity 8 matches the eight widget entries below. The first
                                // seven are the same as in func_6, in the same order.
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
                                        // The eighth entry comes from a different package prefix
                                        // from the other seven. It is added last, so it stays at
                                        // the end of the list.
                                        stack.push(new LinkedHashMap<String, Object>(1));// "widget-name"
                                            {
                                                al_temp.add(stack.peek());

                                                ((Map<String,Object>)stack.peek()).put("widget-name","h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=cf9f67bd-8031-413c-b921-f40e4359f11a&tag_name=&is_widget=true");
                                            }
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    stack.pop();
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            stack.pop();
                        m_temp = (Map<String, Object>)stack.peek();
                        // This is a second, separate map with the same content as _ds_param. Edits
                        // to one copy do not reach the other.
                        stack.push(new LinkedHashMap<String, Object>(2));// "_module_properties"
                            {
                                m_temp.put("_module_properties", stack.peek());
                                m_temp = (Map<String, Object>)stack.peek();
                                m_temp.put("page_display", "群空间首页");
                                // This list is rebuilt element by element rather than reusing the
                                // _ds_param list, so the two lists are distinct objects.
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
                                            stack.pop();
                                        al_temp = (ArrayList<Object>)stack.peek();
                                    }
                                    stack.pop();
                                m_temp = (Map<String, Object>)stack.peek();
                            }
                            stack.pop();
                        // Both sub-maps are popped, so peek returns "properties" again for _parent
                        // and _top.
                        m_temp = (Map<String, Object>)stack.peek();
                        m_temp.put("_parent", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                        m_temp.put("_top", "local://com.nd.apf.h5.widget/1546914611365/index.html");
                    }
                    // Only m_0 is left on the stack after this pop, so widget_name goes on the
                    // outer map.
                    stack.pop();
                ((Map<String,Object>)stack.peek()).put("widget_name","microblog-choice");
            }
    }

}
