// Stand-in for the IM host's "choose group members" page (not rebuilt): the group's members but the
// current user, those in forceCheckUris shown checked and fixed, at most "limit" new choices; "确定"
// returns the newly chosen uids as select_group_members.
package nd.sdp.android.im.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.app.factory.fjsygzxx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;

public class ChooseGroupMembersActivity extends Activity {
    private final Map<String, CheckBox> boxes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        long gid = StringUtils.getLong(in.getStringExtra("gid"));
        final int limit = (int) StringUtils.getLong(in.getStringExtra("limit"));
        final String reachLimitTip = in.getStringExtra("reachLimitTip");
        String force = in.getStringExtra("forceCheckUris");
        List<String> forced = TextUtils.isEmpty(force) ? new ArrayList<String>() : Arrays.asList(force.split(","));
        String title = in.getStringExtra("title");
        setTitle(title == null ? "" : title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Group group = ImStore.get().group(gid);
        String me = IMSDKGlobalVariable.getCurrentUri();
        if (group != null) {
            for (Map.Entry<String, String> m : group.getMemberNames().entrySet()) {
                if (m.getKey().equals(me)) {
                    continue;
                }
                final CheckBox box = new CheckBox(this);
                box.setText(m.getValue());
                if (forced.contains(m.getKey())) {
                    box.setChecked(true);
                    box.setEnabled(false);
                } else {
                    box.setOnCheckedChangeListener((b, checked) -> {
                        if (checked && limit > 0 && chosen().size() > limit) {
                            b.setChecked(false);
                            Toast.makeText(this, reachLimitTip, Toast.LENGTH_SHORT).show();
                        }
                    });
                    boxes.put(m.getKey(), box);
                }
                root.addView(box);
            }
        }
        Button ok = new Button(this);
        ok.setText(R.string.im_standin_ok);
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra("select_group_members", chosen());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }

    private ArrayList<String> chosen() {
        ArrayList<String> out = new ArrayList<>();
        for (Map.Entry<String, CheckBox> e : boxes.entrySet()) {
            if (e.getValue().isChecked()) {
                out.add(e.getKey());
            }
        }
        return out;
    }
}
