// Stand-in for the IM host's component (com.nd.social.im), which is not rebuilt: its group pages
// (chat?contactId=<gid>, group_setting?gid=<gid>, choose_group_members?gid=...) and org pickers
// (chose_org_groups, orgnode_choose_multi) open the IM host stand-in's plain screens; other pages
// go to the host's contact picker stand-in when the build has it.
package nd.sdp.android.im.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ImHostComponent extends ComponentBase {
    private static final String PICKER = "com.nd.smartcan.appfactory.standin.ImPickerComponent";
    private ComponentBase picker;

    @Override
    public void onInit() {
        try {
            picker = (ComponentBase) Class.forName(PICKER).getDeclaredConstructor().newInstance();
            picker.setId(getId());
            picker.onInit();
        } catch (ReflectiveOperationException | LinkageError e) {
            picker = null;
        }
    }

    @Override
    public void afterInit() {
        if (picker != null) {
            picker.afterInit();
        }
    }

    private static Intent intent(Context context, PageUri uri) {
        Class<?> c;
        switch (uri.getPageName()) {
            case "chat":
                c = GroupChatActivity.class;
                break;
            case "group_setting":
                c = GroupSettingActivity.class;
                break;
            case "choose_group_members":
                c = ChooseGroupMembersActivity.class;
                break;
            case "chose_org_groups":
            case "orgnode_choose_multi":
                c = OrgChooseActivity.class;
                break;
            default:
                return null;
        }
        Intent intent = new Intent(context, c);
        intent.putExtra(OrgChooseActivity.EXTRA_PAGE, uri.getPageName());
        if (uri.getParamHaveURLDecoder() != null) {
            for (java.util.Map.Entry<String, String> e : uri.getParamHaveURLDecoder().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        return intent;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = intent(context, pageUri);
        if (intent == null) {
            if (picker != null) {
                picker.goPage(context, pageUri);
            } else {
                com.nd.smartcan.appfactory.HostActivity.show(context, pageUri.getPageUrl());
            }
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return picker == null ? null : picker.getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Activity activity = listener.getActivityContext();
        Intent intent = intent(activity, pageUri);
        if (intent == null) {
            if (picker != null) {
                picker.goPageForResult(pageUri, listener);
            }
            return;
        }
        activity.startActivityForResult(intent, listener.getRequestCode());
    }
}
