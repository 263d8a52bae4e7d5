/*
 * Lets the user pick a project from a frequent list or a searchable full list, shown as two tabs
 * over one shared ListView, and returns the choice as XmCode and XmName extras. Tab changes,
 * typing and the search button all end in setListAdapter, which shows the rows and may reorder
 * full-list results. The text watcher and both comparators share inputString, the trimmed
 * lower-cased query. Choosing a row records its parent and child projects on the app thread pool
 * while the activity returns at once.
 */
package com.erp.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzProject;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.control.NDButton;
import nd.erp.android.entity.EnProject;
import nd.erp.android.library.R;
import nd.erp.sdk.util.StrHelper;
import nd.erp.sdk.util.ToastHelper;

public class SelectProject extends BaseActivity
{
	static BizDatabaseHelper dbHelper;
	private static final int SELECT_PROJECT_TYPE_ALL = 0;
	private static final int SELECT_PROJECT_TYPE_OFTEN = 1;
	
	private View titleView;
	private TextView txtEdit;
	private ListView selectList;
	private NDButton btnCancel;
	private TabHost tabHost;
	private TextView txtEmpty;
	private Button btnSelectProject;
	/**
	 * Last normalised query: the text watcher compares against it to skip edits that change only
	 * case or surrounding spaces, and the comparators search names for it.
	 */
	private String inputString = "";
	
	private TextView mTvAll;
	private TextView mTvCommon;
	private int selectProjectType; // 1-常用 0-全库
	
	public SelectProject() {
	
	}
	
	/**
	 * Latest full-list search result; the text watcher and the search button assign it, while the
	 * tabs pass their lists straight to setListAdapter without storing them.
	 */
	private List<Map<String, String>> listData;
	
		/**
		 * Each tab switch reloads the list: "often" hides the search title bar, "all" shows it,
		 * loads every project and clears both the field and inputString so searching starts fresh.
		 * The active tab label gets size 20, the other 15.
		 */
		private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener()
	{
		
		@Override
		public void onTabChanged(String tabId)
		{
			if (tabId.equals("often"))
			{
				selectProjectType = SELECT_PROJECT_TYPE_OFTEN;
				setListAdapter(BzSysFrame.getOftenProject());
				titleView.setVisibility(View.GONE);
				mTvCommon.setTextSize(20);
				mTvAll.setTextSize(15);
			}
			else if (tabId.equals("all"))
			{
                    setListAdapter(BzSysFrame.getProject(""));
                    inputString = "";
                    txtEdit.setText("");


				titleView.setVisibility(View.VISIBLE);
				selectProjectType = SELECT_PROJECT_TYPE_ALL;
				mTvCommon.setTextSize(15);
				mTvAll.setTextSize(20);
			}
		}
	};
	
	private TextWatcher txtEdit_onChanged = new TextWatcher()
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			
			// Only a real change of the normalised query does work: typing "Ab " and then "ab"
			// yields "ab" both times, so the second edit is ignored.
			if (!s.toString().trim().toLowerCase().equals(inputString))
			{
				inputString = s.toString().trim().toLowerCase();
				// On the frequent tab no query runs, so the list is rebuilt from whatever listData
				// already holds.
				switch (selectProjectType)
				{
					case SELECT_PROJECT_TYPE_OFTEN :
						break;
					case SELECT_PROJECT_TYPE_ALL :
						listData = BzSysFrame.getProject(inputString);
						break;
				}
				setListAdapter(listData);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};


	/**
	 * Sorts in place, and only on the full tab when the whole query consists of characters in the
	 * CJK ideograph range; otherwise the list keeps the order it came in.
	 */
	private List<Map<String, String>> getReorderingList(List<Map<String, String>> list, String str) {
		if(list!=null && list.size()>0 && selectProjectType==SELECT_PROJECT_TYPE_ALL) {
			Pattern all_NamePattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
			Matcher all_NameMatcher = all_NamePattern.matcher(str);

			if(all_NameMatcher.find()) {
				AllNameComparator allNameComparator = new AllNameComparator();
				Collections.sort(list, allNameComparator);
			}
		}

		return list;
	}

	/**
	 * Orders rows by where inputString first appears in their "text": earlier match first, then
	 * shorter name, then case-insensitive text order; equal names give 0. With query "ab", "abc"
	 * (index 0, length 3) precedes "abcd" (index 0, length 4), which precedes "xab" (index 1).
	 */
	class AllNameComparator implements Comparator<Map<String, String>> {

		@Override
		public int compare(Map<String, String> lhs, Map<String, String> rhs) {
			boolean b =false;

			String name1 = lhs.get("text");
			String name2 = rhs.get("text");

			int i1 = name1.indexOf(inputString);
			int i2 = name2.indexOf(inputString);

			if(name1.equals(name2))
				return 0;

			if(i1 > i2 || (i1 == i2 && name1.length() > name2.length()))
				b = true;

			if ( i1 == i2 && name1.length() == name2.length() && name1.compareToIgnoreCase(name2) > 0) {
				b = true;
			}

			return b ? 1 :-1;
		}
	}

	/**
	 * Same ordering as AllNameComparator, applied to the lower-cased "sXmPY" value with
	 * case-sensitive comparison.
	 */
	class FirstNameComparator implements Comparator<Map<String, String>> {

		@Override
		public int compare(Map<String, String> lhs, Map<String, String> rhs) {
			boolean b =false;

			String name1 = lhs.get("sXmPY").toLowerCase();
			String name2 = rhs.get("sXmPY").toLowerCase();

			int i1 = name1.indexOf(inputString);
			int i2 = name2.indexOf(inputString);

			if(name1.equals(name2))
				return 0;

			if(i1 > i2 || (i1 == i2 && name1.length() > name2.length()))
				b = true;

			if ( i1 == i2 && name1.length() == name2.length() && name1.compareTo(name2) > 0) {
				b = true;
			}

			return b ? 1 :-1;
		}
	}

	private AdapterView.OnItemClickListener selectList_onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final Map<String, String> obj = (Map<String, String>) parent.getAdapter().getItem(position);
			// The inserts run on the shared pool; the result is set and the activity finished
			// without waiting for them.
			NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, String>()) {
				@Override
				public void run() {
					// Each row joins parent and child with "-": text "A-B" with value "01-0102"
					// stores child B (code 0102, parent code 01, grade 2) and parent A (code 01,
					// parent code "00", grade 1).
					String[] XmNames = obj.get("text").split("-");
					String[] XmCodes = obj.get("value").split("-");

					EnProject subProject = new EnProject();
					subProject.setsXmName(XmNames[1]);
					subProject.setsXmCode(XmCodes[1]);
					subProject.setsXmFCode(XmCodes[0]);
					subProject.setsXmPY(StrHelper.getPYHeader(XmNames[1]));
					subProject.setlXmGrade(2);
					BzProject.checkAndInsertIntoProject(subProject);

					EnProject fProject = new EnProject();
					fProject.setsXmName(XmNames[0]);
					fProject.setsXmCode(XmCodes[0]);
					fProject.setsXmFCode("00");
					fProject.setsXmPY(StrHelper.getPYHeader(XmNames[0]));
					fProject.setlXmGrade(1);
					BzProject.checkAndInsertIntoProject(fProject);
				}
			});
			Intent intent = new Intent();
			intent.putExtra("XmCode", obj.get("value"));
			intent.putExtra("XmName", obj.get("text"));
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private View.OnClickListener btnCancel_onClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	
	@Override
	protected void onBaseCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.erp_library_activity_select_project);
		
		dbHelper = BizDatabaseHelper.getInstance();
		
		findControls();
		initControls();
	}
	
	private void findControls()
	{
		titleView = findViewById(R.id.selectproject_title);
		txtEdit = (TextView) findViewById(R.id.selectproject_edit);
		selectList = (ListView) findViewById(R.id.selectproject_list);
		btnCancel = (NDButton) findViewById(R.id.selectproject_btnCancel);
		tabHost = (TabHost) findViewById(R.id.tabhost1);
		txtEmpty = (TextView) findViewById(android.R.id.empty);
		btnSelectProject = (Button) findViewById(R.id.selectproject_btn);
	}
	
	/**
	 * Builds a tab indicator and keeps its title TextView, as mTvCommon for the often icon and as
	 * mTvAll otherwise; initControls needs both before it sets their sizes.
	 */
	private ViewGroup newTabSpecView(String title, int iconResId)
	{
		ViewGroup newTabSpecView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.erp_library_tab_select, null);
		TextView textView = (TextView) newTabSpecView.findViewById(R.id.title);
		if (iconResId == R.drawable.erp_library_often_icon)
		{
			mTvCommon = textView;
		}
		else
		{
			mTvAll = textView;
		}
		
		textView.setText(title);
		textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		return newTabSpecView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		txtEdit.clearFocus();
	}

	private void initControls()
	{
		tabHost.setup();
		View oftenView = newTabSpecView(
				getString(R.string.erp_library_frequent_project),
				R.drawable.erp_library_often_icon);
		View allView = newTabSpecView(
				getString(R.string.erp_library_all_project),
				R.drawable.erp_library_all_icon);
		mTvCommon.setTextSize(20);
		mTvAll.setTextSize(15);
		
		tabHost.addTab(tabHost.newTabSpec("often").setContent(R.id.mainContent)
				.setIndicator(oftenView));
		tabHost.addTab(tabHost.newTabSpec("all").setContent(R.id.mainContent)
				.setIndicator(allView));
		
		tabHost.setOnTabChangedListener(onTabChangeListener);
		
		// The first added tab is already current, so selecting it alone would not fire the
		// listener; stepping to "all" and back runs both branches and ends with the frequent list
		// loaded.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(0);
		selectList.setOnItemClickListener(selectList_onItemClick);
		
		btnCancel.setIconResID(R.drawable.erp_library_cancel);
		btnCancel.setTextColor(getResources().getColor(R.color.text_color_light));
		btnCancel.setGap(17);
		btnCancel.setTextSize(15);
		btnCancel.setText(getString(R.string.erp_library_back));
		// Attached only after the tab switches, so the field reset done by the "all" branch starts
		// no query.
		txtEdit.addTextChangedListener(txtEdit_onChanged);
		btnCancel.setOnClickListener(btnCancel_onClick);
		btnSelectProject.setOnClickListener(btnSelectProjectListener);
	}
	
	/**
	 * Every list shown passes through here: the empty view appears for null or empty data, and the
	 * list is reordered before each row's "text" is bound to the item layout.
	 */
	private void setListAdapter(List<Map<String, String>> data)
	{
		if(data!= null && data.size() > 0)
			txtEmpty.setVisibility(View.GONE);
		else
			txtEmpty.setVisibility(View.VISIBLE);

        List<Map<String, String>> reorderingList = getReorderingList(data,inputString);

        SimpleAdapter adapter = new SimpleAdapter(this, reorderingList,
				R.layout.erp_library_item_select_project, new String[]
				{"text"}, new int[]
				{R.id.selectproject_text});

		selectList.setAdapter(adapter);
	}


	private View.OnClickListener btnSelectProjectListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, String>())
			{
				@Override
				public void run()
				{
					// Queries with the text exactly as typed, without the trimming and
					// lower-casing the watcher applies, off the UI thread; the result is applied
					// on the UI thread.
					final List<Map<String, String>> result = BzProject
							.selectProjectByStr(txtEdit.getText().toString());
					SelectProject.this.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							listData = result;
							if(listData.size() == 0)
							{
								ToastHelper.displayToastShort(SelectProject.this, getString(R.string.erp_library_all_project_no_result));
							}
							setListAdapter(listData);
						}
					});
				}
			});
		}
	};
}
