/*
 * Closes an activity when a dialog is cancelled: the constructor stores the activity, and onCancel
 * finishes it.
 */
package com.login.nativesso.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ProfilePicCancelListener
	implements DialogInterface.OnCancelListener
{

		ProfilePicCancelListener(UploadProfilePicActivity uploadprofilepicactivity, Activity activity1)
		{
			uploadProfilePicActivity = uploadprofilepicactivity;
			activity = activity1;
		}

		final UploadProfilePicActivity uploadProfilePicActivity;

		final Activity activity;

		@Override
		public final void onCancel(DialogInterface dialoginterface)
		{
			// The activity finished here is the second constructor argument, fixed at
			// construction.
			activity.finish();
		}
}
