package velrono.com.slidingmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side menu holding the screen's content and, over it, the menu: the menu covers all but a 60dp
 * strip on the right and is shown or hidden by toggle. A touch on that strip while the menu
 * shows closes it.
 */
public class SlidingMenu extends FrameLayout {
	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private View menu;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** The menu view, hidden until toggled open. */
	public void setMenu(View view) {
		menu = view;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 60dp in pixels for this screen's density, e.g. 120px at density 2.0. This is the
		// uncovered strip on the right.
		params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		menu.setVisibility(GONE);
		addView(menu, params);
	}

	/** The screen's content, kept below the menu. */
	public void setContent(View view) {
		// Index 0 draws the content first, under the menu, whether setMenu was called before or
		// after.
		addView(view, 0);
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing()) {
			menu.setVisibility(GONE);
			if (closeListener != null)
				closeListener.onClose();
		} else {
			menu.setVisibility(VISIBLE);
			if (openListener != null)
				openListener.onOpen();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	private boolean onStrip(MotionEvent ev) {
		// A touch right of the menu's right edge lies on the strip. This is always false while the
		// menu is hidden.
		return isMenuShowing() && ev.getX() > menu.getRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes strip touches from the children so they reach onTouchEvent; all other touches pass
		// through to the children.
		return onStrip(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!onStrip(ev))
			return super.onTouchEvent(ev);
		// Only the lift toggles, so one tap closes the menu once. The down and move events are
		// still consumed.
		if (ev.getAction() == MotionEvent.ACTION_UP)
			toggle();
		return true;
	}
}
