/*
 * Lets the user tick tasks from a serialized list passed in the launching intent, and returns the
 * ticked ones as the activity result under the same key. Tick state lives in mCheckList, keyed by
 * task object, and outlives every adapter. Typing in the search field builds a new TaskAdapter
 * over the matching subset, and each row reads its checked state back from the map, so ticks
 * survive filtering. Row clicks and the select-all toggle both write the map, and confirm returns
 * every entry whose value is true, including tasks hidden by the current filter.
 */
package com.erp.android.log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.erp.android.log.entity.EnFillLog;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.util.ToastHelper;

public class LogSelectTaskActivity extends ErpSkinActivity implements View.OnClickListener, TextWatcher {

	public static final String KEY_TASKS = "tasks";

	private ListView mListView;

	/**
	 * Lookups go through HashMap, so they depend on EnFillLog equality. An unticked row stays in
	 * the map with false rather than being removed.
	 */
	HashMap<EnFillLog, Boolean> mCheckList = new HashMap<EnFillLog, Boolean>();

	/**
	 * The full list from the intent. onSearch filters from this list, never from the subset
	 * currently shown.
	 */
	private List<EnFillLog> mTasks;
	private EditText mSearch;
	private ImageView mSearchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erp_log_activity_selectlist);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.all).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);

		Intent i = getIntent();
		@SuppressWarnings("unchecked")
		List<EnFillLog> tasks = (List<EnFillLog>) i.getSerializableExtra(KEY_TASKS);
		mTasks = tasks;
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setAdapter(new TaskAdapter(tasks));
		mListView.setOnItemClickListener(mItemClickListener);

		if (tasks == null || tasks.size() == 0) {
			ToastHelper.displayToastWithQuickClose(getApplication(), getString(R.string.erp_log_task_empty_task));
		}

		mSearch = (EditText) findViewById(R.id.search);
		mSearchButton = (ImageView) findViewById(R.id.searchBtn);
		mSearch.addTextChangedListener(this);
		mSearchButton.setOnClickListener(this);

	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
		}
		// Moves focus off the text field after the keyboard is dismissed.
		mSearchButton.requestFocus();
	}

	@Override
	public void onClick(View v) {

		// Runs on every click, including back and confirm, so the keyboard closes before the
		// activity finishes.
		hideKeyboard();

		int id = v.getId();
		if (id == R.id.back) {
			this.setResult(RESULT_CANCELED);
			finish();
		} else if (id == R.id.confirm) {
			// Built by iterating a HashMap, so the returned order need not match the list order.
			ArrayList<EnFillLog> selected = new ArrayList<EnFillLog>();
			for (Map.Entry<EnFillLog, Boolean> entry : mCheckList.entrySet()) {
				if (Boolean.TRUE.equals(entry.getValue())) {
					selected.add(entry.getKey());
				}
			}
			Intent data = new Intent();
			data.putExtra(KEY_TASKS, selected);
			this.setResult(RESULT_OK, data);
			finish();
		} else if (id == R.id.all) {
			TaskAdapter adapter = (TaskAdapter) mListView.getAdapter();
			// The select-all view is itself a CheckedTextView and is toggled by hand here.
			CheckedTextView checkBox = (CheckedTextView) v;
			checkBox.setChecked(!checkBox.isChecked());
			if (!checkBox.isChecked()) {
				// Clears the whole map, which also drops ticks on tasks hidden by the current
				// filter.
				mCheckList.clear();
			} else {
				// Ticking adds only the rows of the current adapter, which is the filtered subset
				// when a keyword is set.
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					mCheckList.put(adapter.getItem(i), true);
				}
			}
			adapter.notifyDataSetChanged();
		} else if (id == R.id.searchBtn) {
			// Clearing the text fires afterTextChanged, which restores the search icon and shows
			// the full list again.
			mSearch.setText(null);
		}
	}

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TaskAdapter adapter = (TaskAdapter) mListView.getAdapter();
			CheckedTextView checkBox = (CheckedTextView) view;
			checkBox.setChecked(!checkBox.isChecked());
			EnFillLog p = adapter.getItem(position);
			// Stores the explicit state, so unticking leaves a false entry instead of removing the
			// key.
			mCheckList.put(p, checkBox.isChecked());
			CheckedTextView all = (CheckedTextView) findViewById(R.id.all);
			// The map can hold false entries and tasks outside the current filter, so the loop
			// confirms every visible row is ticked.
			if (checkBox.isChecked()) {
				boolean check = true;
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					if (!Boolean.TRUE.equals(mCheckList.get(adapter.getItem(i)))) {
						check = false;
						break;
					}
				}
				all.setChecked(check);
			} else {
				all.setChecked(false);
			}
		}

	};

	/**
	 * Converts dp to pixels and rounds to nearest. For example, 22dp at density 1.33 gives 29.26 +
	 * 0.5 = 29.76, which truncates to 29.
	 */
	int applyDimension(int size) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()) + 0.5f);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (s.length() > 0) {
			// While text is present the button shows a delete icon, and the searchBtn branch of
			// onClick clears the field.
			mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_delete);
		} else {
			mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_search);
		}
		onSearch(s.toString());
	}

	/**
	 * Matching is a case-sensitive substring test on the task name, and tasks with empty names
	 * never match. For example, keyword "ab" keeps "xabc" but not "ABc". An empty keyword shows
	 * mTasks itself.
	 */
	public void onSearch(String keyword) {
		List<EnFillLog> ret;
		if (mTasks != null) {
			if (TextUtils.isEmpty(keyword)) {
				ret = mTasks;
			} else {
				ret = new ArrayList<EnFillLog>();
				for (EnFillLog e : mTasks) {
					if (!TextUtils.isEmpty(e.getsXmName()) && e.getsXmName().contains(keyword)) {
						ret.add(e);
					}
				}
				// An empty result still replaces the adapter, leaving the list blank, and a toast
				// is shown.
				if (ret.size() == 0) {
					ToastHelper.displayToastWithQuickClose(getApplication(), getString(R.string.erp_log_task_empty_result));
				}
			}
			mListView.setAdapter(new TaskAdapter(ret));
		}
	}

	/**
	 * Adapter over one list, either the full one or a filtered one. Item id is the position in
	 * that list, so ids change whenever the filter changes.
	 */
	class TaskAdapter extends BaseAdapter {

		private List<EnFillLog> mTasks;

		public TaskAdapter(List<EnFillLog> tasks) {
			mTasks = tasks;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public EnFillLog getItem(int position) {
			return mTasks.get(position);
		}

		@Override
		public int getCount() {
			return mTasks == null ? 0 : mTasks.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckedTextView cb;
			// New rows are styled in code with dp-scaled sizes. Recycled rows keep that styling
			// and only have their checked state, text and tag reset.
			if (convertView == null) {
				Context context = getApplication();
				cb = new CheckedTextView(context);

				cb.setGravity(Gravity.CENTER_VERTICAL);
				cb.setHeight(applyDimension(60));
				cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cb.setTextColor(0xFF666666);
				cb.setCompoundDrawablePadding(applyDimension(22));
				cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.erp_log_selecttask_selector, 0);
				cb.setPadding(applyDimension(18), applyDimension(8), applyDimension(8), applyDimension(8));
			} else {
				cb = (CheckedTextView) convertView;
			}

			EnFillLog task = getItem(position);
			Boolean check = mCheckList.get(task);
			// Tasks absent from the map show as unticked.
			cb.setChecked(check == null ? false : check);
			cb.setText(task.getsXmName());
			cb.setTag(task);
			return cb;
		}
	}

}
