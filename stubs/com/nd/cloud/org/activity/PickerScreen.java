// Stand-in for the maker's org SDK pickers: a plain screen listing rows to pick, one tap for a
// single pick, check boxes and an OK button for several. Subclasses give the rows and answer the
// caller with the picked rows.
package com.nd.cloud.org.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class PickerScreen<T> extends Activity {
    private final List<T> rows = new ArrayList<>();
    private final Set<Integer> checked = new LinkedHashSet<>();
    private final Set<Integer> locked = new LinkedHashSet<>();
    private boolean multiple;
    private int limit;

    /** Builds the screen: multiple picks show check boxes and OK; limit 0 is no limit. */
    protected void showRows(String title, List<T> items, boolean multipleChoice, int maxCount) {
        multiple = multipleChoice;
        limit = maxCount;
        rows.clear();
        rows.addAll(items);
        setTitle(title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView head = new TextView(this);
        head.setText(title);
        root.addView(head);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (rows.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("无可选项");
            list.addView(empty);
        }
        for (int i = 0; i < rows.size(); i++) {
            final int index = i;
            if (multiple) {
                CheckBox box = new CheckBox(this);
                box.setText(label(rows.get(i)));
                box.setChecked(checked.contains(i));
                box.setEnabled(!locked.contains(i));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked && limit > 0 && checked.size() >= limit) {
                            button.setChecked(false);
                            Toast.makeText(PickerScreen.this, "最多选择" + limit + "项", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isChecked) {
                            checked.add(index);
                        } else {
                            checked.remove(index);
                        }
                    }
                });
                list.addView(box);
            } else {
                TextView row = new TextView(this);
                row.setText(label(rows.get(i)));
                row.setPadding(16, 24, 16, 24);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<T> one = new ArrayList<>();
                        one.add(rows.get(index));
                        answer(one);
                    }
                });
                list.addView(row);
            }
        }
        if (multiple) {
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<T> picked = new ArrayList<>();
                    for (Integer i : checked) {
                        picked.add(rows.get(i));
                    }
                    answer(picked);
                }
            });
            root.addView(ok);
        }
        setContentView(root);
    }

    /** Marks a row as picked before the screen shows; a locked row cannot be unpicked. */
    protected void preselect(int index, boolean lock) {
        checked.add(index);
        if (lock) {
            locked.add(index);
        }
    }

    protected abstract String label(T row);

    /** Sets the result for the picked rows and closes the screen. */
    protected abstract void answer(List<T> picked);

    /** Comma list of ids, empty entries dropped. */
    protected static Set<String> ids(String commaList) {
        Set<String> out = new LinkedHashSet<>();
        if (commaList != null) {
            for (String s : commaList.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }
}
