/*
 * A CheckedTextView that centres its text vertically and can paint a one-pixel line across its top
 * edge after the normal drawing. The setters return the view itself, so a row can be built with
 * chained calls to setDividerColor, setTextContent and setHeightDip. onDraw reads the divider
 * drawable on each pass, so a colour change shows up on the next draw.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.nd.sdp.imapp.fix.Hack;

public class TopLineCheckedTextView extends CheckedTextView
{
	public TopLineCheckedTextView(Context context)
	{
		this(context, null);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public TopLineCheckedTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TopLineCheckedTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	private ColorDrawable mDividerDrawable;
	/**
	 * A colour of 0 clears the drawable, so onDraw skips the line. Any other ARGB value creates a
	 * new drawable, including one with zero alpha such as 0x00FFFFFF.
	 */
	public TopLineCheckedTextView setDividerColor(int color)
	{
		if (color != 0)
			mDividerDrawable = new ColorDrawable(color);
		else
			mDividerDrawable = null;
		return this;
	}

	@Override
	public void setChecked(boolean checked)
	{
		super.setChecked(checked);
	}
	
	public TopLineCheckedTextView setTextContent(String content)
	{
		setText(content);
		return this;
	}

	/**
	 * Converts dp to pixels with the display density and rounds by adding 0.5 before truncating.
	 * For example, 48 dp at density 1.5 gives 72.0 + 0.5 = 72.5, which truncates to 72 px.
	 */
	public TopLineCheckedTextView setHeightDip(int DpiValue)
	{
		int localHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DpiValue,
				getResources().getDisplayMetrics()) + 0.5f);
		setHeight(localHeight);
		return this;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The parent draws first so that the divider is painted over the background and text
		// rather than under them.
		super.onDraw(canvas);
		// one-pixel divider line along the top edge
		if (mDividerDrawable != null)
		{
			// Bounds are rebuilt from the current width on every draw, so the line follows size
			// changes and covers pixel row 0 only.
			mDividerDrawable.setBounds(0, 0, getWidth(), 1);
			mDividerDrawable.draw(canvas);
		}
	}
}
