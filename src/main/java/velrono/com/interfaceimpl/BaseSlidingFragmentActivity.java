package velrono.com.interfaceimpl;

import android.support.v4.app.FragmentActivity;

import velrono.com.slidingmenu.SlidingMenu;

/**
 * Base of the screens with a side menu. initSlidingMenu, called before setContentView, makes the
 * SlidingMenu `sm` with the given menu layout; setContentView then puts the layout under the
 * menu, so findViewById finds the menu's views as well as the content's.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	protected SlidingMenu sm;

	public void initSlidingMenu(int menuLayout) {
		sm = new SlidingMenu(this);
		sm.setMenu(getLayoutInflater().inflate(menuLayout, sm, false));
	}

	@Override
	public void setContentView(int layoutResID) {
		// Without initSlidingMenu first, the layout is set as on a plain activity and there is no
		// menu.
		if (sm == null) {
			super.setContentView(layoutResID);
			return;
		}
		sm.setContent(getLayoutInflater().inflate(layoutResID, sm, false));
		super.setContentView(sm);
	}

	/** Opens the menu. */
	public void showSecondaryMenu() {
		// Needs initSlidingMenu to have run, since sm is null otherwise. Toggling only when closed
		// keeps a second call from closing the menu.
		if (!sm.isMenuShowing())
			sm.toggle();
	}

	/** Called by subclasses once their layout is set. */
	public void initView() {
	}
}
