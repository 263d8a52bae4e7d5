/*
 * Backs a checkbox list of subordinates that keeps two selections: the rows flagged when loaded
 * (oldoftenlist) and the current one (oftenlist). Checking a row sets its flag, updates the
 * current selection, re-sorts flagged rows to the top and refreshes the optional count button.
 * reset returns to the loaded selection. submitChange sends the difference between the two
 * selections to the server on a background thread and, if the server returns true, runs a callback
 * on the main thread.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.utils.HeadImageLoader;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnSubordinate;
import com.nd.erp.todo.entity.EnSubordinateOperation;
import com.nd.erp.todo.view.UserWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllSubordinateAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private List<EnSubordinate> list;
    /**
     * Bound to the main looper so the callback given to submitChange runs on the UI thread even
     * though the request finishes on a background thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current selection; its size is shown on the count button, and it is compared with
     * oldoftenlist, the selection as loaded, to build the add and delete lists.
     */
    private final List<EnSubordinate> oftenlist = new ArrayList<>();
    private final List<EnSubordinate> oldoftenlist = new ArrayList<>();

    private Button mCountButton;
    private boolean mOperationResult = true;

    public AllSubordinateAdapter(Context context, List<EnSubordinate> list) {
        this.context = context;
        this.list = list;
        addOftenlist(list);
    }

    private void addOftenlist(List<EnSubordinate> list) {
        // Flagged rows are gathered into both selections, then the list is re-sorted.
        for (EnSubordinate e : list) {
            if (e.getFlag() == 1) {
                oftenlist.add(e);
                oldoftenlist.add(e);
            }
        }
        sort();
    }

    /**
     * Discards unsubmitted checks: the current selection and every row's flag are rebuilt from the
     * loaded selection, so a row checked since loading goes back to flag 0.
     */
    public void reset() {
        oftenlist.clear();
        oftenlist.addAll(oldoftenlist);
        for (EnSubordinate e : list) {
            e.setFlag(oldoftenlist.contains(e) ? 1 : 0);
        }
        sort();
    }

    private void sort() {
        // Flagged rows (flag 1) sort before all others, and Collections.sort is stable, so order
        // inside each group is kept; flags 0,1,0,1 on rows a,b,c,d give b,d,a,c.
        Collections.sort(list, new Comparator<EnSubordinate>() {
            @Override
            public int compare(EnSubordinate lhs, EnSubordinate rhs) {
                if ((rhs.getFlag() == 1 && lhs.getFlag() == 1)
                        || (rhs.getFlag() != 1 && lhs.getFlag() != 1)) {
                    return 0;
                }
                return rhs.getFlag() == 1 ? 1 : -1;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Flagged rows in the new batch join both selections, so they count as already saved rather
     * than as additions.
     */
    public void addList(List<EnSubordinate> list) {
        this.list.addAll(list);
        addOftenlist(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EnSubordinate getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHondle viewHondle;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.erp_todo_select_subordinate_all_item, null);
            viewHondle = new ViewHondle();
            viewHondle.checkbox = (CheckBox) view.findViewById(R.id.check);
            viewHondle.txtName = (TextView) view.findViewById(R.id.txtName);
            viewHondle.imgHead = (ImageView) view.findViewById(R.id.imgHead);
            view.setTag(viewHondle);
        } else {
            viewHondle = (ViewHondle) view.getTag();
        }
        EnSubordinate item = list.get(position);
        // The row item rides on the checkbox tag so the single shared listener knows which row
        // changed.
        viewHondle.checkbox.setTag(item);
        // The listener is detached before the recycled checkbox gets its state; otherwise
        // setChecked would fire onCheckedChanged and add or remove this row in the selection.
        viewHondle.checkbox.setOnCheckedChangeListener(null);
        viewHondle.checkbox.setChecked(item.getFlag() == 1);
        viewHondle.checkbox.setOnCheckedChangeListener(this);
        viewHondle.txtName.setText(item.getName());
        HeadImageLoader.displayHead(item.getCode(), R.drawable.cloudoffice_default_portrait, viewHondle.imgHead);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EnSubordinate item = (EnSubordinate) buttonView.getTag();
        item.setFlag(isChecked ? 1 : 0);

        if (isChecked) {
            oftenlist.add(item);
        } else {
            oftenlist.remove(item);
        }
        // Re-sorting also calls notifyDataSetChanged, so a newly checked row moves into the
        // flagged group at the top.
        sort();

        if (mCountButton != null) {
            mCountButton.setText("确定(" + oftenlist.size() + ")");
        }
    }

    /**
     * count must not be null; its label is set at once to the current selection size.
     */
    public void setCountButton(Button count) {
        mCountButton = count;
        if (oftenlist != null) {
            mCountButton.setText("确定(" + oftenlist.size() + ")");
        }
    }

    public void submitChange(final Runnable run) {
        final ArrayList<String> delete = new ArrayList<String>();
        final ArrayList<String> add = new ArrayList<String>();

        // Codes only in the loaded selection are deleted and codes only in the current one are
        // added; loaded {A,B} and current {B,C} give del [A] and add [C].
        for (EnSubordinate e : oldoftenlist)
            if (!oftenlist.contains(e))
                delete.add(e.getCode());
        for (EnSubordinate e : oftenlist)
            if (!oldoftenlist.contains(e))
                add.add(e.getCode());

        final EnSubordinateOperation ops = new EnSubordinateOperation();
        ops.setUid(UserWrapper.getCurrentUserId());
        ops.setAdd_ids(add);
        ops.setDel_ids(delete);

        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                String url = SysContext.getServerUrl("ToDoList", "MySubordinatesOpr");
                HttpParams httpParams = new HttpParams();
                try {
                    // Written and read on the background thread.
                    mOperationResult = CloudBizJSONRequest.sendForEntity(url, httpParams, ops, boolean.class);
                    if (mOperationResult) {
                        GlobalToast.showToast(context, "操作成功", Toast.LENGTH_SHORT);
                        // The callback runs only when the server answers true.
                        handler.post(run);
                    } else {
                        GlobalToast.showToast(context, "操作失败", Toast.LENGTH_SHORT);
                    }
                    System.out.println(mOperationResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalToast.showToast(context, "操作失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private class ViewHondle {
        private TextView txtName;
        private CheckBox checkbox;
        private ImageView imgHead;
    }
}
