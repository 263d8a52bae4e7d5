/*
 * A scrolling column of centred text rows built by setDataSource. A click or setSelectIndex
 * records the index, recolours every row through refresh, scrolls that row to the top and may tell
 * the listener. refresh is the only place rows are painted, so each colour or indicator setter
 * calls it to repaint at once.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical list of time spans; one row is selected at a time, shown with the indicator behind
 * it and the selected text colour, and reported to the listener.
 */
public class ToDoTimeList extends ScrollView {
	public interface OnItemSelectListener {
		void onItemSelect(int index);
	}

	private final LinearLayout rows;
	private OnItemSelectListener listener;
	private int textColor = 0xff7d7d7d;
	private int selectedTextColor = 0xff4d96e0;
	private Drawable indicator;
	/**
	 * -1 means no row is selected; setDataSource resets it.
	 */
	private int selectIndex = -1;

	public ToDoTimeList(Context context) {
		this(context, null);
	}

	public ToDoTimeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTextColor(int color) {
		textColor = color;
		refresh();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		refresh();
	}

	public void setSelectIndicator(Drawable drawable) {
		indicator = drawable;
		refresh();
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	/** One row per text, rowHeight pixels high; nothing is selected yet. */
	public void setDataSource(String[] items, OnItemSelectListener listener, int rowHeight) {
		// Replaces any listener set earlier, also with null.
		this.listener = listener;
		rows.removeAllViews();
		selectIndex = -1;
		for (int i = 0; i < items.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(items[i]);
			tv.setGravity(Gravity.CENTER);
			// Copied to a final so each click listener keeps its own row's index.
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectIndex(index, true);
				}
			});
			rows.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		}
		refresh();
	}

	/** Selects the row; notify tells the listener. */
	public void setSelectIndex(int index, boolean notify) {
		// Out-of-range indexes, including -1 and any index on an empty list, are ignored: the old
		// selection stays and the listener is not called.
		if (index < 0 || index >= rows.getChildCount())
			return;
		selectIndex = index;
		refresh();
		final View row = rows.getChildAt(index);
		// Deferred with post, so row.getTop() is read when the runnable runs on the UI thread, not
		// at selection time.
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, row.getTop());
			}
		});
		if (notify && listener != null)
			listener.onItemSelect(index);
	}

	private void refresh() {
		for (int i = 0; i < rows.getChildCount(); i++) {
			// The cast holds because setDataSource adds only TextViews to rows.
			TextView tv = (TextView) rows.getChildAt(i);
			boolean sel = i == selectIndex;
			tv.setTextColor(sel ? selectedTextColor : textColor);
			// The selected row gets a new drawable from the indicator's constant state, so the
			// indicator object is not itself used as a background; every other row loses its
			// background.
			tv.setBackground(sel && indicator != null ? indicator.getConstantState().newDrawable() : null);
		}
	}
}
