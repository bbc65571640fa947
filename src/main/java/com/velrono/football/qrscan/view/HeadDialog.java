package com.velrono.football.qrscan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.velrono.football.R;

/**
 * Chooses where a new head image comes from (layout head_dialog): the camera, answered under
 * request 10011 with the bitmap in the "data" extra, or the gallery, answered under request
 * 10010 with the image's content URI.
 */
public class HeadDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;

	public HeadDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.head_dialog);
		findViewById(R.id.head_camera).setOnClickListener(this);
		findViewById(R.id.head_album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.head_camera) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10011);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 10010);
		}
	}
}
