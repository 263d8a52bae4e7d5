/*
 * Shows a vertical picker that rebuilds all its child rows from the adapter whenever the current
 * item, adapter, cyclic flag, visible count, padding or colours change. Touch drags build up in
 * dragged and step the current item once per row height, and a short tap on a neighbouring row
 * moves it to the middle. Every change of item goes through setCurrentItem, which is the one place
 * listeners are notified. dispatchDraw lays gradient fades over the rows above and below the
 * middle one.
 */
package nd.erp.android.control.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the current item in the middle with visibleItems - 1 neighbours around
 * it; dragging up or down by an item's height moves the current item by one (wrapping round when
 * cyclic), and each change is told to the changing listeners.
 */
public class WheelView extends LinearLayout {
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/**
	 * rebuild shows visibleItems / 2 rows on each side of the middle, so an even count shows one
	 * extra row: 4 gives 5 rows.
	 */
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean cyclic;
	private int itemPadding;
	private boolean shadowEnabled = true;
	/**
	 * dispatchDraw draws no fade unless at least two colours are set.
	 */
	private int[] shadowColors = {0xCCFFFFFF, 0x00FFFFFF};
	/**
	 * Null until setTextColor is called; while null, rows keep the colour the adapter gave them.
	 */
	private Integer selectedColor;
	private Integer unselectedColor;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * lastY is the previous pointer Y; dragged is the movement not yet turned into item steps,
	 * positive when dragging down.
	 */
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setWillNotDraw(false);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.viewAdapter = adapter;
		// A current item past the new adapter's end is clamped to its last item, or to 0 when it
		// is empty, and no listener is told of this change.
		if (adapter != null && currentItem >= adapter.getItemsCount())
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return;
		int count = viewAdapter.getItemsCount();
		// Out-of-range indexes are dropped unless cyclic, in which case they wrap: with 10 items,
		// -1 becomes 9 and 12 becomes 2.
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			index = ((index % count) + count) % count;
		}
		// The same index causes no rebuild and no notification.
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		rebuild();
		// Iterating over a copy lets a listener add or remove listeners inside its callback.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners))
			l.onChanged(this, old, currentItem);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		// Values below 1 are raised to 1.
		visibleItems = Math.max(1, count);
		rebuild();
	}

	/** Horizontal padding of the items in dp. */
	public void setPadding(int paddingDp) {
		// dp to px, truncated: 8 dp at density 2.0 is 16 px.
		itemPadding = (int) (paddingDp * getResources().getDisplayMetrics().density);
		rebuild();
	}

	public void setShadowEnabled(boolean enabled) {
		shadowEnabled = enabled;
		invalidate();
	}

	/** Colours of the fade over the top and bottom items, from the edge inwards. */
	public void setShadowColors(int[] colors) {
		shadowColors = colors;
		invalidate();
	}

	/** Text colours of the current item and of the others. */
	public void setTextColor(int selected, int unselected) {
		selectedColor = selected;
		unselectedColor = unselected;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private void rebuild() {
		// Every row is recreated each time; getItem is never given a cached view.
		removeAllViews();
		if (viewAdapter == null)
			return;
		int count = viewAdapter.getItemsCount();
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			// When cyclic, offsets wrap around the count, so item 0 of 10 has 8 and 9 above it;
			// otherwise out-of-range offsets become blank rows.
			int index = currentItem + i;
			if (cyclic && count > 0)
				index = ((index % count) + count) % count;
			View v = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
			if (v == null) {
				// A single space gives the blank row a text line's height.
				TextView blank = new TextView(getContext());
				blank.setText(" ");
				v = blank;
			}
			// Only the middle row, i == 0, gets selectedColor; unselectedColor is set whenever
			// selectedColor is, since setTextColor assigns both.
			if (v instanceof TextView && selectedColor != null)
				((TextView) v).setTextColor(i == 0 ? selectedColor : unselectedColor);
			// Only left and right padding are replaced; top and bottom keep the view's own values.
			v.setPadding(itemPadding, v.getPaddingTop(), itemPadding, v.getPaddingBottom());
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int itemHeight() {
		int n = getChildCount();
		// The middle child's height, at least 1, because before layout heights are 0 and the drag
		// loop would never end and the tap row would divide by zero.
		return n == 0 ? 1 : Math.max(1, getChildAt(n / 2).getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes every touch from the children, so all gestures reach onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture unconsumed when disabled or without an adapter.
		if (!isEnabled() || viewAdapter == null)
			return false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragged = 0;
				// Keeps scrolling parents from taking over the gesture after it starts here.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				dragged += event.getY() - lastY;
				lastY = event.getY();
				int h = itemHeight();
				// Each full row height of drag moves one item, dragging down stepping back: with h
				// = 40 and dragged = 95, two steps of -1 run and 15 remains.
				while (Math.abs(dragged) >= h) {
					int step = dragged > 0 ? -1 : 1;
					dragged += step * h;
					// At an end of a non-cyclic wheel setCurrentItem ignores the step, yet the
					// drag is still used up.
					setCurrentItem(currentItem + step);
				}
				return true;
			case MotionEvent.ACTION_UP:
				// A leftover drag under 3 px is treated as a tap.
				if (Math.abs(dragged) < 3 && getChildCount() > 0) {
					// A tap on a neighbour brings it to the middle.
					int row = (int) (event.getY() / itemHeight()) - getChildCount() / 2;
					// row is the tapped row's offset from the middle: with 5 rows of 40 px, y =
					// 130 gives 3 - 2 = 1, one item forward; 0 is the middle row and changes
					// nothing.
					if (row != 0)
						setCurrentItem(currentItem + row);
				}
				return true;
			default:
				return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first so the fades lie over them.
		super.dispatchDraw(canvas);
		if (shadowEnabled && shadowColors != null && shadowColors.length >= 2 && getChildCount() > 1) {
			// Each fade covers the rows on one side of the middle: with 5 rows of 40 px, 80 px at
			// the top and 80 at the bottom.
			int h = itemHeight() * (getChildCount() / 2);
			GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
			top.setBounds(0, 0, getWidth(), h);
			top.draw(canvas);
			GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
			bottom.setBounds(0, getHeight() - h, getWidth(), getHeight());
			bottom.draw(canvas);
		}
	}
}
