package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A horizontal row of chips: child 0 is a LinearLayout holding one TextView per item (text
 * item[1], tag item[0]), styled by the style given to initList, with the image above the text
 * when one is given. current is the chip the caller marks as chosen.
 */
public class NDHScrollList extends HorizontalScrollView {
	public View current;
	private final LinearLayout layout;
	private int imageRes;
	private int styleRes;
	private OnClickListener itemClick;
	private int gap;

	public NDHScrollList(Context context) {
		this(context, null);
	}

	public NDHScrollList(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void initList(int imageRes, int styleRes, OnClickListener itemClick) {
		this.imageRes = imageRes;
		this.styleRes = styleRes;
		this.itemClick = itemClick;
	}

	/** Gap between chips in dp. */
	public void setHorizontalGap(int gapDp) {
		this.gap = (int) (gapDp * getResources().getDisplayMetrics().density);
		for (int i = 1; i < layout.getChildCount(); i++)
			((LinearLayout.LayoutParams) layout.getChildAt(i).getLayoutParams()).leftMargin = gap;
		layout.requestLayout();
	}

	/** Each item: {value, text}. */
	public void setDataSource(List<String[]> data) {
		layout.removeAllViews();
		current = null;
		if (data == null)
			return;
		for (String[] item : data) {
			TextView tv = new TextView(getContext(), null, 0, styleRes);
			tv.setTag(item.length > 0 ? item[0] : null);
			tv.setText(item.length > 1 ? item[1] : item[0]);
			if (imageRes != 0)
				tv.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
			if (itemClick != null)
				tv.setOnClickListener(itemClick);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (layout.getChildCount() > 0)
				lp.leftMargin = gap;
			layout.addView(tv, lp);
		}
	}
}
