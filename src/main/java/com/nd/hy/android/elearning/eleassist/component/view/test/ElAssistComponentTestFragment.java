/*
 * Developer test panel. afterCreate wires buttons bt through bt16 (there is no bt14) to actions:
 * firing app-wide events, opening component pages by URI, checking or launching an installed app
 * by package name, and posting the channel-load event. Four buttons share this fragment's onClick,
 * which dispatches by view id. Each of the others has its own anonymous listener. A single
 * EditText supplies the text for bt12, bt13 and bt15, which read it at click time.
 */
package com.nd.hy.android.elearning.eleassist.component.view.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.RoleResult;
import com.nd.hy.android.elearning.eleassist.component.store.GetRoleStateStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.Util;
import com.nd.hy.android.elearning.eleassist.component.view.associate.SupplementInfoActivity;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.functions.Action1;

public class ElAssistComponentTestFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ElAssistComponentTestFragment";

    protected Button mBtPay;
    protected ListView mListview;

    /**
     * The branch is never taken. It only refers to Hack.class.
     */
    public ElAssistComponentTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ElAssistComponentTestFragment newInstance() {
        return new ElAssistComponentTestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // bt, bt1, bt2 and bt3 all route to onClick(View) below, which tells them apart by view
        // id.
        Button mBt = (Button) findViewCall(R.id.bt);
        Button mBt1 = (Button) findViewCall(R.id.bt1);
        Button bt2 = (Button) findViewCall(R.id.bt2);
        Button bt3 = (Button) findViewCall(R.id.bt3);

        mBt.setOnClickListener(this);
        mBt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        requestRemoteData();

        ((Button) findViewCall(R.id.bt4)).setOnClickListener(new View.OnClickListener() {
            {
                // This instance initializer runs when the listener is built, but its branch is
                // never taken.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Triggers the app-wide event "login_success_from_select_tab" with no parameters.
                AppFactory.instance().triggerEvent(getContext(), "login_success_from_select_tab",null);
            }
        });

        ((Button) findViewCall(R.id.bt5)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Posts the channel-load event with an empty map. ChannelFragment.onChannelLoad
                // clears it, but because the map has no checkMainPageKey, the cover stays in
                // place.
                EventBus.postEventSticky("ele_main_channel_load", new MapScriptable());
            }
        });

        ((Button) findViewCall(R.id.bt6)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the same myClass page as bt7, but with role=student.
                AppFactory.instance().goPage(getActivity(), "react://com.nd.sdp.component.ele-register/myClass?role=student");
            }
        });
        ((Button) findViewCall(R.id.bt7)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the same myClass page as bt6, but with role=guardian.
                AppFactory.instance().goPage(getActivity(), "react://com.nd.sdp.component.ele-register/myClass?role=guardian");
            }
        });

        ((Button) findViewCall(R.id.bt8)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the register component's myParent page, with no query.
                AppFactory.instance().goPage(getActivity(), "react://com.nd.sdp.component.ele-register/myParent");
            }
        });

        ((Button) findViewCall(R.id.bt9)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the register component's myChildren page, with no query.
                AppFactory.instance().goPage(getActivity(), "react://com.nd.sdp.component.ele-register/myChildren");
            }
        });
        ((Button) findViewCall(R.id.bt10)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Starts SupplementInfoActivity with the literal 1 as its second argument.
                SupplementInfoActivity.start(getContext(), 1);
            }
        });
        ((Button) findViewCall(R.id.bt11)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Triggers the share event with no parameters.
                AppFactory.instance().triggerEvent(getActivity(), "EVENTS_ASSIST_SHARE_APP", null);
            }
        });

        // Assigned before any of the listeners below can be clicked. They read the field only when
        // clicked, so they see this view.
        editText = (EditText)findViewCall(R.id.edit);

        ((Button) findViewCall(R.id.bt12)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // Input that StringUtil.isNotBlank rejects is ignored.
                if(StringUtil.isNotBlank(editText.getText().toString())){
                    // The result is only printed to standard output.
                    boolean b= Util.isApplicationAvilible(getActivity(),editText.getText().toString());
                    System.out.println("bbbbbbbbbb:"+b);
                }

            }
        });
        ((Button) findViewCall(R.id.bt13)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if(StringUtil.isNotBlank(editText.getText().toString())){
                    // Uses the application context from AppContextUtils, not the hosting activity.
                    Util.doStartApplicationWithPackageName(AppContextUtils.getContext(),editText.getText().toString());
                }
            }
        });
        ((Button) findViewCall(R.id.bt15)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if(StringUtil.isNotBlank(editText.getText().toString())){
                    AppFactory.instance().goPage(getActivity(),editText.getText().toString());
                }
            }
        });

        ((Button) findViewCall(R.id.bt16)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the role selection page with from=setting.
                AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.e101-role/select?from=setting");
            }
        });
    }

    /**
     * Declared after afterCreate but assigned inside it. It stays null until afterCreate has run.
     */
    EditText editText;

    private void requestRemoteData() {

    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four branches does nothing.
        int id = v.getId();
        if (id == R.id.bt) {
            // Requests role state for the user id returned by UCManagerUtil.getUserId(). The
            // observable is passed through bindLifecycle before subscribing.
            bindLifecycle(GetRoleStateStore.get().getRoleStateStore(UCManagerUtil.getUserId()))
                    .subscribe(new Action1<RoleResult>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(RoleResult roleResult) {
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else if (id == R.id.bt1) {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-assist/relation_children_input");
        } else if (id == R.id.bt2) {
            // biz_code tells receivers of "EVENT_APP_UPDATE_DATA" which kind of update this is,
            // here a role switch.
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put("biz_code", "USERINFO_ROLE_SWITCH_EVENT");
            AppFactory.instance().triggerEvent(getContext(), "EVENT_APP_UPDATE_DATA", map);
        } else if (id == R.id.bt3) {
            // Signals that role selection is complete, with no parameters.
            AppFactory.instance().triggerEvent(getContext(), "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE", null);
        }

    }
}
