/*
 * Turns an alarm broadcast into a reminder notification. It reads the request code from the intent
 * and uses that one value twice, as the request code of the tap PendingIntent and as the
 * notification id. It then picks a random message and builds the notification. On Android O and
 * later it makes sure the channel named by the builder exists before posting. The channel is only
 * needed at notify time, so building before creating it works.
 */
package com.selrivia.practiceapp.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.toi.R;

import java.util.Random;

/**
 * Alarm for the second "app not used" reminder. It posts a random APP_NOT_USED_MSG under the
 * request code it was scheduled with; a tap opens SplashActivity with that "requestcode".
 * BaseUI.onResume cancels the alarm whenever the app is used.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without the extra, the code falls back to the second reminder's code, 102.
		int requestCode = intent.getIntExtra("requestcode", ReleaseConstant.APP_NOT_USED_2_NOTI_CODE);

		Intent intentToRepeat = new Intent(context, SplashActivity.class);
		intentToRepeat.putExtra("requestcode", requestCode);
		intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Different request codes keep their PendingIntents apart, while FLAG_UPDATE_CURRENT lets
		// a later alarm with the same code replace the extras of the existing one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
				intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);

		Random random = new Random();
		// nextInt(length) gives an index from 0 to length-1; with the three messages that is 0, 1
		// or 2.
		String notificationMsg = ReleaseConstant.APP_NOT_USED_MSG[random.nextInt(ReleaseConstant.APP_NOT_USED_MSG.length)];

		// Same look and channel as the notifications of NotificationService.
		Notification repeatedNotification = new NotificationCompat.Builder(context, "my_channel_01")
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.notification_toi)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_toi))
				.setContentTitle(ReleaseConstant.APPNAME)
				.setContentText(notificationMsg)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMsg))
				.setAutoCancel(true)
				.build();

		NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O. Recreating a channel with an existing id on each
		// alarm does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel("my_channel_01", "InApp", NotificationManager.IMPORTANCE_HIGH);
			mChannel.enableLights(true);
			mChannel.setLightColor(R.color.TOI_Red);
			mChannel.enableVibration(true);
			mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			mManager.createNotificationChannel(mChannel);
		}
		// The id equals the PendingIntent's request code, so a later alarm with the same code
		// replaces this notification instead of adding another.
		mManager.notify(requestCode, repeatedNotification);
	}
}
