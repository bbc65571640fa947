/*
 * A progress dialog the user cannot cancel, drawn from a custom layout whose TextView shows the
 * title given to the constructor.
 */
package velrono.com.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import velrono.com.R;

public class BufferDialog extends ProgressDialog {
	TextView text;
	String title = null;
	public BufferDialog(Context context,String title) {
		super(context);
		// The title is only stored here, because the TextView does not exist until onCreate
		// inflates the layout.
		this.title = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(false);
		setContentView(R.layout.dialog);
		text = (TextView) findViewById(R.id.oaprogresstitle);
		text.setText(title);
	}
	
	/**
	 * This works only after the dialog has been created, since text is assigned in onCreate.
	 */
	public void setTitle(String title){
		text.setText(title);
	}
	@Override
	public void setTitle(int titleId) {
		text.setText(titleId);
	}
	
	public void setTextSize(float dimensionPixelSize){
		text.setTextSize(dimensionPixelSize);
	}
	
	public void showDialog(){
		show();
	}

}
