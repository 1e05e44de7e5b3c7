/*
 * Launches the camera app once, decodes a QR code from the thumbnail it returns using ZXing, and
 * finishes with the text. onCreate starts the capture, onActivityResult turns any outcome into a
 * single result intent, and decodeQRCode does the decoding.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrivia.practiceapp.llooger.LLogger;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner of CourseCodeActivity (started for result, request 2). Takes a picture with the
 * device's camera app and decodes the QR code in it. The result is always RESULT_OK with the extra
 * MESSAGE: the decoded text, or "Error" when no code is read or the camera was cancelled.
 */
public class ScanQRCodeActivity extends BaseUI {

	private String TAG = "SCAN_QR_ACTIVITY";
	/**
	 * Checked in onActivityResult so that results for other requests are ignored.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		header_tv.setText("Scan QR Code");
		// A screen rebuilt while the camera is open keeps waiting for that camera's result.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code leaves the screen open.
		if (requestCode != REQUEST_IMAGE_CAPTURE) {
			return;
		}
		// This stays the reply for a cancelled camera, a missing thumbnail or an unreadable code.
		String message = "Error";
		// The camera app returns a thumbnail of the picture in the extra "data".
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			String text = decodeQRCode((Bitmap) data.getExtras().get("data"));
			if (text != null) {
				message = text;
			}
		}
		logDebug("Inside onActivityResult() : MESSAGE : " + message);
		Intent mResult = new Intent();
		mResult.putExtra("MESSAGE", message);
		// The result is RESULT_OK even on failure, so the caller must tell success apart from
		// failure by the MESSAGE text.
		setResult(RESULT_OK, mResult);
		finish();
	}

	/**
	 * The text of the QR code in the picture, or null when none is found.
	 */
	private String decodeQRCode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, so a 160 by 120 thumbnail needs 19200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The ARGB pixels are turned into luminance and then binarised to black and white before
		// the reader looks for finder patterns.
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching, which helps with a small, low-resolution
		// thumbnail.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(binaryBitmap, hints).getText();
		} catch (NotFoundException e) {
			logError("Inside decodeQRCode() : no QR code found.");
		} catch (ChecksumException e) {
			logError("Inside decodeQRCode() : ChecksumException : " + e);
		} catch (FormatException e) {
			logError("Inside decodeQRCode() : FormatException : " + e);
		}
		// All three decoding failures end here with null, which the caller turns into "Error".
		return null;
	}
}
