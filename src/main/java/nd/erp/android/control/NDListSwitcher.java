package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Two ListViews (made by the factory) paged like NDViewSwitcher; rows are bound from maps with
 * item layout itemRes, keys from to the view ids to. An empty map is the trailing add row: it
 * shows the view bound to "addButton" and hides the one bound to "rytParent"; other rows the
 * other way round.
 */
public class NDListSwitcher extends ViewSwitcher {
	private final Context context;
	private int index;
	private int[] anims;
	private int itemRes;
	private String[] from;
	private int[] to;

	public NDListSwitcher(Context context) {
		super(context);
		this.context = context;
	}

	public NDListSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initSwitcher(ViewSwitcher.ViewFactory viewFactory, int itemRes, String[] from, int[] to, int[] anims,
			List<Map<String, Object>> data) {
		this.index = 0;
		this.itemRes = itemRes;
		this.from = from;
		this.to = to;
		this.anims = anims;
		setFactory(viewFactory);
		setViewData(data);
	}

	public int getIndex() {
		return index;
	}

	/** The list shown now. */
	public ListView getView() {
		return (ListView) getCurrentView();
	}

	/** Binds data to the list shown now. */
	public void setViewData(List<Map<String, Object>> data) {
		final List<Map<String, Object>> rows = data == null ? new ArrayList<Map<String, Object>>() : data;
		SimpleAdapter adapter = new SimpleAdapter(context, rows, itemRes, from, to) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				boolean addRow = rows.get(position).isEmpty();
				for (int i = 0; i < from.length; i++) {
					View target = v.findViewById(to[i]);
					if (target == null)
						continue;
					if ("addButton".equals(from[i]))
						target.setVisibility(addRow ? View.VISIBLE : View.GONE);
					else if ("rytParent".equals(from[i]))
						target.setVisibility(addRow ? View.GONE : View.VISIBLE);
				}
				return v;
			}
		};
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object value, String text) {
				if (view instanceof TextView || view instanceof ImageView) {
					if (view instanceof ImageView && value == null) {
						((ImageView) view).setImageDrawable(null);
						return true;
					}
					return false;
				}
				return true;
			}
		});
		getView().setAdapter(adapter);
	}

	public void showNextScreen() {
		index++;
		setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
		setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
		showNext();
	}

	public void showPreviousScreen() {
		index--;
		setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
		setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));
		showPrevious();
	}

	/** One step toward index (forward when equal), then index is set. */
	public void showScreenByIndex(int index) {
		if (index < this.index)
			showPreviousScreen();
		else
			showNextScreen();
		this.index = index;
	}
}
