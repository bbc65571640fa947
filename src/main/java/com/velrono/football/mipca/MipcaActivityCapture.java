package com.velrono.football.mipca;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import velrono.com.interfaceimpl.BaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrono.football.R;
import com.velrono.football.tools.activity.BookActivity;
import com.velrono.football.tools.activity.OpenWebActivity;
import com.velrono.football.tools.activity.ResourceActivity;

import java.io.IOException;

/**
 * 扫一扫：decodes the camera's preview frames (NV21, read as luminance) with ZXing's QR reader.
 * A code's text is "book:<qrcode_id>" (a book: BookActivity), "list:<qrcode_id>" (a resource
 * list: ResourceActivity) or else a resource id (OpenWebActivity); each gets "SID" and
 * "scanFlag" = true, and the opened screen writes the scan history.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private int previewWidth, previewHeight;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		SurfaceView preview_view = (SurfaceView) findViewById(R.id.preview_view);
		holder = preview_view.getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (camera == null || data == null || data.length < previewWidth * previewHeight) {
			return;
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth,
				previewHeight, 0, 0, previewWidth, previewHeight, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧没有二维码，等下一帧
			return;
		} finally {
			reader.reset();
		}
		releaseCamera();
		openCode(result.getText());
	}

	private void openCode(String text) {
		Intent intent;
		if (text.startsWith("book:")) {
			intent = new Intent(this, BookActivity.class);
			intent.putExtra("SID", text.substring(5));
		} else if (text.startsWith("list:")) {
			intent = new Intent(this, ResourceActivity.class);
			intent.putExtra("SID", text.substring(5));
		} else {
			intent = new Intent(this, OpenWebActivity.class);
			intent.putExtra("SID", text);
		}
		intent.putExtra("scanFlag", true);
		startActivity(intent);
		finish();
	}
}
