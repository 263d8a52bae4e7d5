// Stand-in for the IM host's organisation pickers (not rebuilt): chose_org_groups lists the org's
// people and the user's groups (pre-checked: seluids, selGids; at most selectUserSize and
// selectGroupSize) and answers "uids" and "groupInfos" (JSON gid/gName); orgnode_choose_multi lists
// the org's departments (pre-checked: selNodeIds; at most limitSize) and answers "nodeIds". The
// org comes from the server stand-in (/im/org).
package nd.sdp.android.im.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.app.factory.fjsygzxx.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;

public class OrgChooseActivity extends Activity {
    static final String EXTRA_PAGE = "im_org_page";
    private final Map<String, CheckBox> people = new LinkedHashMap<>();
    private final Map<String, CheckBox> groups = new LinkedHashMap<>();
    private final Map<String, String> groupNames = new LinkedHashMap<>();
    private final Map<String, CheckBox> nodes = new LinkedHashMap<>();

    private static List<String> list(String csv) {
        return TextUtils.isEmpty(csv) ? new ArrayList<String>() : Arrays.asList(csv.split(","));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        final boolean nodePage = "orgnode_choose_multi".equals(in.getStringExtra(EXTRA_PAGE));
        setTitle(in.getStringExtra("title") == null ? "" : in.getStringExtra("title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final JSONObject org;
        try {
            org = new JSONObject(ImStore.http("GET", ImStore.server() + "/im/org", null));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (nodePage) {
                List<String> sel = list(in.getStringExtra("selNodeIds"));
                JSONArray deps = org.getJSONArray("departments");
                for (int i = 0; i < deps.length(); i++) {
                    String code = deps.getJSONObject(i).getString("depCode");
                    nodes.put(code, box(root, deps.getJSONObject(i).getString("depName"), sel.contains(code)));
                }
            } else {
                List<String> selU = list(in.getStringExtra("seluids"));
                List<String> selG = list(in.getStringExtra("selGids"));
                JSONArray ps = org.getJSONArray("people");
                for (int i = 0; i < ps.length(); i++) {
                    String uid = ps.getJSONObject(i).getString("uid");
                    people.put(uid, box(root, ps.getJSONObject(i).getString("name"), selU.contains(uid)));
                }
                for (Group g : ImStore.get().groups()) {
                    String gid = String.valueOf(g.getGid());
                    groupNames.put(gid, g.getGroupName());
                    groups.put(gid, box(root, g.getGroupName(), selG.contains(gid)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Button ok = new Button(this);
        ok.setText(R.string.im_standin_ok);
        ok.setOnClickListener(v -> {
            Intent data = new Intent();
            if (nodePage) {
                ArrayList<String> ids = chosen(nodes);
                if (limit(in, "limitSize") < ids.size()) {
                    return;
                }
                data.putExtra("nodeIds", ids);
            } else {
                ArrayList<String> uids = chosen(people);
                ArrayList<String> gids = chosen(groups);
                if (limit(in, "selectUserSize") < uids.size() || limit(in, "selectGroupSize") < gids.size()) {
                    return;
                }
                JSONArray infos = new JSONArray();
                try {
                    for (String gid : gids) {
                        infos.put(new JSONObject().put("gid", gid).put("gName", groupNames.get(gid)).put("gAvatar", ""));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                data.putExtra("uids", uids);
                data.putExtra("groupInfos", infos.toString());
            }
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(ok);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    private static int limit(Intent in, String key) {
        long n = StringUtils.getLong(in.getStringExtra(key));
        return n <= 0 ? Integer.MAX_VALUE : (int) n;
    }

    private CheckBox box(LinearLayout root, String text, boolean checked) {
        CheckBox b = new CheckBox(this);
        b.setText(text);
        b.setChecked(checked);
        root.addView(b);
        return b;
    }

    private static ArrayList<String> chosen(Map<String, CheckBox> boxes) {
        ArrayList<String> out = new ArrayList<>();
        for (Map.Entry<String, CheckBox> e : boxes.entrySet()) {
            if (e.getValue().isChecked()) {
                out.add(e.getKey());
            }
        }
        return out;
    }
}
