package com.velrono.football.qrscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Side menu of the main screen: a HorizontalScrollView whose only child is a horizontal
 * LinearLayout holding [left menu, content]. The content is as wide as this view, the menu as
 * wide less a 60dp strip of the content. Open means scrolled to x 0 (menu shown), closed means
 * scrolled by the menu's width. A drag that ends past half the menu snaps open or closed.
 */
public class SlidingMenu extends HorizontalScrollView {
	public interface OnOpened {
		void open();
	}

	public interface OnCloseded {
		void closed();
	}

	private final int rightPadding;
	private int menuWidth;
	private boolean menuOpen;
	private OnOpened onOpened;
	private OnCloseded onClosed;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		menuWidth = width - rightPadding;
		wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed)
			scrollTo(menuOpen ? 0 : menuWidth, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (getScrollX() < menuWidth / 2)
				openMenu();
			else
				closeMenu();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Whether the content is open, that is the menu closed: the main screen's chapter list then
	 * opens a tapped chapter, and while the menu shows a tap on it closes the menu.
	 */
	public boolean isOpening() {
		return !menuOpen;
	}

	public void toggle() {
		if (menuOpen)
			closeMenu();
		else
			openMenu();
	}

	public void setOnOpenListen(OnOpened listener) {
		onOpened = listener;
	}

	public void setOnClose(OnCloseded listener) {
		onClosed = listener;
	}

	private void openMenu() {
		scrollTo(0, 0);
		if (!menuOpen) {
			menuOpen = true;
			if (onOpened != null)
				onOpened.open();
		}
	}

	private void closeMenu() {
		scrollTo(menuWidth, 0);
		if (menuOpen) {
			menuOpen = false;
			if (onClosed != null)
				onClosed.closed();
		}
	}
}
