// Stand-in for the IM host's group settings screen (not rebuilt): the group's name and members, and
// the rows the @Service setting item creators add.
package nd.sdp.android.im.standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingBlockThreeItemsCreator;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;

public class GroupSettingActivity extends Activity {
    private final List<IGroupSettingItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long gid = StringUtils.getLong(getIntent().getStringExtra("gid"));
        Group group = ImStore.get().group(gid);
        setTitle(group == null ? String.valueOf(gid) : group.getGroupName());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (group != null) {
            TextView members = new TextView(this);
            members.setText(String.join("、", group.getMemberNames().values()));
            root.addView(members);
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("gid", gid);
        for (IGroupSettingBlockThreeItemsCreator creator : AnnotationServiceLoader.load(IGroupSettingBlockThreeItemsCreator.class)) {
            for (IGroupSettingItem item : creator.createItems(this, detail)) {
                item.initItem(detail);
                items.add(item);
                root.addView(item.getView());
            }
        }
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        for (IGroupSettingItem item : items) {
            item.destroy();
        }
        super.onDestroy();
    }
}
