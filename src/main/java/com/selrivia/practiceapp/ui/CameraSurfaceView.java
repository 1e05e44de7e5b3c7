package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selrivia.practiceapp.llooger.LLogger;

/**
 * Preview surface for a given Camera. The callback is registered only when a camera is given, so a
 * null camera never produces a preview.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback 
{
	private String TAG = "CameraSurfaceView";
	private LLogger mElogger = null;
	
	private SurfaceHolder mHolder = null;
	private Camera mCamera = null;

	public CameraSurfaceView(Context context, Camera c) 
	{
		super(context);
		mCamera = c;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		mElogger.debug("Inside CameraSurfaceView()");
		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		if (mHolder != null && mCamera != null)
			mHolder.addCallback(this);
		else
			logError("Inside CameraSurfaceView() : mHolder is null.");
	}

	public void logDebug(String msg) 
	{
		if (msg != null && mElogger != null)
			mElogger.debug(msg);
	}
	
	public void logError(String msg) 
	{
		if (msg != null && mElogger != null)
			mElogger.error(msg);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		logDebug("Inside surfaceCreated()");
		if(mCamera == null)
		{
			logError("Inside surfaceCreated() : mCamera is null.");
			return;
		}
		// The Surface has been created, now tell the camera where to draw
		// the preview.
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			logError("Inside surfaceCreated() : IOException : " + e);
		}
		logDebug("Exit surfaceCreated()");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		logDebug("Inside surfaceDestroyed()");
		
		logDebug("Exit surfaceDestroyed()");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		logDebug("Inside surfaceChanged()");

		// Returns when there is no surface yet or no camera, since the preview cannot be attached.
		if (mHolder.getSurface() == null ||  mCamera == null )
		{
			logError("Inside surfaceChanged() : mHolder.getSurface() is null");
			return;
		}

		// stop preview before making changes
		try {
			// The preview is stopped before it is reattached. A failure here, such as a preview
			// that was not running, is only logged so the restart still goes ahead.
			mCamera.stopPreview();
		} catch (Exception e)
		{
			logError("Inside surfaceChanged() : Exception : " + e);
		}

		// start preview with new settings
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) 
		{
			logError("Inside surfaceChanged() : Exception : " + e);
		}
		logDebug("Exit surfaceChanged()");
	}
	
	/*
	 * This method reset the camera if somehow it's relpaced.
	 */
	public void resetCamera(Camera c)
	{
		// This does not restart the preview. Call startPreview afterwards to show the new camera.
		mCamera = c;
	}
	/**
	 * This method start camera if it's already stoped.
	 */
	public void startPreview()
	{
		// All exceptions are swallowed here, including those from a null camera, so a failed start
		// is silent.
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) 
		{
		 // ignored
		}
	}
}
