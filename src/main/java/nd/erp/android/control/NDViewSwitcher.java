package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

/**
 * A ViewSwitcher paging between two views made by a factory; anims holds the in and out
 * animations for forward (0, 1) and back (2, 3). The index counts pages from the first.
 */
public class NDViewSwitcher extends ViewSwitcher {
	private final Context context;
	private int index;
	private int[] anims;

	public NDViewSwitcher(Context context) {
		super(context);
		this.context = context;
	}

	public NDViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initSwitcher(ViewSwitcher.ViewFactory viewFactory, int[] anims) {
		this.index = 0;
		this.anims = anims;
		this.setFactory(viewFactory);
	}

	public int getIndex() {
		return index;
	}

	/** The view shown now. */
	public View getView() {
		return getCurrentView();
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
