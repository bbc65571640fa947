package velrono.com.interfaceimpl;

import android.app.Activity;

/**
 * Base of the screens: each calls initView itself once its layout is set.
 */
public class BaseActivity extends Activity {
	/**
	 * Does nothing by default, so a screen with nothing to set up need not override it.
	 */
	public void initView() {
	}
}
