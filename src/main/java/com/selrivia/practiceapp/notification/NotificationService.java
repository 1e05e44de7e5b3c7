/*
 * Posts local reminder notifications from a scheduled job, choosing which ones by job id, the
 * current local hour and values kept in the "MyPreferences" shared preferences. The theme-start
 * job is handled inline in onStartJob: at hour 19 it builds a personalised message from
 * preferences and the first stored user record, posts it and then cancels its own job. Every other
 * job id is handed to JobTask, an AsyncTask that runs zero or more hour-specific checks off the
 * main thread and then calls jobFinished in onPostExecute. All notifications are built by
 * buildLocalNotification on channel "my_channel_01" and open SplashActivity when tapped. Most of
 * them also carry a "requestcode" extra naming the reminder.
 */
package com.selrivia.practiceapp.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.toi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationService extends JobService
{
    /**
     * Set to this service at the start of every onStartJob. JobTask and buildLocalNotification
     * both read it, so onStartJob must run before either of them is used.
     */
    Context mContext;

    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {
        mContext = this;

        // The theme job finishes synchronously on the main thread. Every other job id goes to
        // JobTask, which is why the return value below differs by job id.
        if (jobParameters.getJobId() == ReleaseConstant.THEME_START_JOB_CODE)
        {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            // Only a run during local hour 19 posts anything. At any other hour the cancel below
            // is skipped, so the theme job stays scheduled and tries again on a later run.
            if (hour == 19)
            {
                Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Missing keys fall back to the empty default, so the message is still assembled
                // with blank parts rather than failing.
                SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);
                String themeName = mSPreferences.getString("NewTheme", "");
                String chapterName = mSPreferences.getString("chapterName", "");

                // The database must be initialised before getInfoList is queried.
                AppEngine.getInstance().initDB(mContext);
                ArrayList<BaseBean> mUList = AppEngine.getInstance().getInfoList(0, null);

                String userName = "";
                // Only the first entry is treated as the user. An empty list or a null name leaves
                // the greeting without a name.
                if (mUList != null && mUList.size() > 0 && ((UserInfoBean) mUList.get(0)).getUserName() != null)
                {
                    UserInfoBean mUInfoObj = (UserInfoBean) mUList.get(0);
                    userName = mUInfoObj.getUserName();
                }

                String msg = "Greetings " + userName + ", now that you’ve finished " + chapterName + ", time to download " + themeName;

                // FLAG_UPDATE_CURRENT with a fixed request code means a later post reuses the same
                // PendingIntent and replaces its extras instead of creating a second one.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.NEW_THEME_START,
                        intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // Notification channels exist only from API 26. Creating one that already exists
                // keeps its user-set importance, so repeating this on every run does no harm. On
                // older versions the builder's channel id is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    String CHANNEL_ID = "my_channel_01";
                    CharSequence name = "InApp";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(R.color.TOI_Red);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mManager.createNotificationChannel(mChannel);
                }

                Notification repeatedNotification = buildLocalNotification(mContext, pendingIntent, msg).build();
                // Using NEW_THEME_START as the notification id replaces any earlier theme
                // notification instead of stacking a new one.
                mManager.notify(ReleaseConstant.NEW_THEME_START, repeatedNotification);

                JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                // Cancelled right after posting, so the theme reminder is delivered once and does
                // not repeat the next evening.
                jobScheduler.cancel(ReleaseConstant.THEME_START_JOB_CODE);
            }
        } else
        {
            // The AsyncTask keeps the job open past this return. Its onPostExecute reports
            // completion back to the scheduler.
            new JobTask(this).execute(jobParameters);
        }

        // Returning true tells the scheduler work may still be running; the theme branch finishes
        // synchronously, so it returns false.
        return jobParameters.getJobId() != ReleaseConstant.THEME_START_JOB_CODE;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Returning false asks the scheduler not to reschedule. Any JobTask already running is
        // left to finish on its own.
        Toast.makeText(this, "Job Stopped: criteria not met", Toast.LENGTH_SHORT).show();
        return false;
    }

    //build time based notification
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent, String msg)
    {
        // Every notification shares the channel id "my_channel_01", which callers create on API 26
        // and above before calling notify. The large icon is decoded through mContext, not through
        // the context argument, so mContext must already be set. Auto-cancel dismisses the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_toi)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_toi))
                .setContentTitle(ReleaseConstant.APPNAME)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true);

        return builder;
    }

    /**
     * Carries the owning service so the job can be reported finished from the main thread once the
     * background checks are done.
     */
    private class JobTask extends AsyncTask<JobParameters, Void, JobParameters>
    {
        private final JobService jobService;

        public JobTask(JobService jobService)
        {
            this.jobService = jobService;
        }

        @Override
        protected JobParameters doInBackground(JobParameters... params)
        {
            // The hour is read once per run. Each block below tests it, so one run fires only the
            // blocks for its own hour, while the QR-scan check runs on every run.
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);

            // The stored scan day is compared as text against today formatted with "dd-MMM-yyyy",
            // whose month part is a short month name in the default locale. A match therefore
            // needs the same pattern and locale on the writing side.
            String last_scan = mSPreferences.getString("LastQRScan", "");

            Date current_date = Calendar.getInstance().getTime();
            SimpleDateFormat df;
            df = new SimpleDateFormat("dd-MMM-yyyy");
            String mCurrentDate = df.format(current_date);

            // The check fires whenever no scan has been recorded for today, so it can fire again
            // on each run that day. The fixed notification id replaces the previous one rather
            // than adding more.
            if (last_scan.length() < 1 || !last_scan.equalsIgnoreCase(mCurrentDate))
            {
                Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                intentToRepeat.putExtra("requestcode", ReleaseConstant.QRSCAN_NOTIFICATION_CODE);
                intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.QRSCAN_NOTIFICATION_CODE,
                        intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                Random random = new Random();
                // nextInt(length) returns an index from 0 to length - 1. An empty message array
                // would make it throw IllegalArgumentException.
                int randomPosition = random.nextInt(ReleaseConstant.QRSCAN_MSG.length);
                String notificationMsg = ReleaseConstant.QRSCAN_MSG[randomPosition];

                Notification repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();

                // The channel only has to exist by the time notify is called, so building the
                // notification first is fine.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    String CHANNEL_ID = "my_channel_01";
                    CharSequence name = "Messages";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(R.color.TOI_Red);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mManager.createNotificationChannel(mChannel);
                }

                mManager.notify(ReleaseConstant.QRSCAN_NOTIFICATION_CODE, repeatedNotification);
            }

            // Inactivity nudge, checked only on the run during hour 14.
            if (hour == 14)
            {
                mSPreferences = mContext.getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);
                long lastUsedDate = mSPreferences.getLong("LastUsedDate", 0);
                long current_date1 = new Date().getTime();
                long not_used_duration = 0; // number of hours the app was not used
                if (lastUsedDate != 0)
                {
                    // Integer division truncates to whole hours. For example, 70.5 hours becomes
                    // 70 and qualifies, while 62.9 hours becomes 62 and does not, because the test
                    // below is strictly greater than 62.
                    not_used_duration = (current_date1 - lastUsedDate) / (1000 * 60 * 60);
                }

                // A stored value of 0 means no use time has been recorded yet. Writing the current
                // time below means the next nudge comes at least three days later, unless
                // something else updates LastUsedDate: two days on from a 14:00 post is only about
                // 48 hours, while three days on is about 72 hours.
                if (lastUsedDate == 0 || not_used_duration > 62)
                {
                    Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                    intentToRepeat.putExtra("requestcode", ReleaseConstant.APP_NOT_USED_1_NOTI_CODE);
                    intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.APP_NOT_USED_1_NOTI_CODE,
                            intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);

                    SharedPreferences.Editor spEditor = mSPreferences.edit();
                    spEditor.putLong("LastUsedDate", new Date().getTime());
                    // apply saves asynchronously, so this run does not wait for the disk write.
                    spEditor.apply();

                    NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    Random random = new Random();
                    int randomPosition = random.nextInt(ReleaseConstant.APP_NOT_USED_MSG.length);
                    String notificationMsg = ReleaseConstant.APP_NOT_USED_MSG[randomPosition];

                    Notification repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        String CHANNEL_ID = "my_channel_01";
                        CharSequence name = "InApp";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(R.color.TOI_Red);
                        mChannel.enableVibration(true);
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mManager.createNotificationChannel(mChannel);
                    }

                    mManager.notify(ReleaseConstant.APP_NOT_USED_1_NOTI_CODE, repeatedNotification);
                }
            }

            // Hour 21 runs two independent checks, an order reminder and an unfinished-chapter
            // reminder, and either one, both or neither can post.
            if (hour == 21)
            {
              //Order TOI reminder
                AppEngine.getInstance().initDB(mContext);
                // Fetched once here and reused by both checks. A non-empty list is taken to mean a
                // user record exists.
                ArrayList<BaseBean> mUserList = AppEngine.getInstance().getInfoList(0, null);
                mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                boolean isSubscribed = mSPreferences.getBoolean("isSubscribed",false);

                Calendar calendar = Calendar.getInstance();
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                // The order reminder is sent only to users without the subscription flag, and only
                // on Thursday or Friday evenings.
                if (!isSubscribed && (dayOfWeek == Calendar.THURSDAY || dayOfWeek == Calendar.FRIDAY)) //Thursday or Friday
                {
                    Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                    intentToRepeat.putExtra("requestcode", ReleaseConstant.ORDER_TOI_NOTI_CODE);
                    intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.ORDER_TOI_NOTI_CODE,
                            intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    String notificationMsg = "";
                    Notification repeatedNotification;

                    // Users with a stored record get messages from TOI_ORDER_MSG. Everyone else
                    // gets messages from the set meant for people who have not signed up.
                    if (mUserList != null && mUserList.size()>0)
                    {
                        Random random = new Random();
                        int randomPosition = random.nextInt(ReleaseConstant.TOI_ORDER_MSG.length);
                        notificationMsg = ReleaseConstant.TOI_ORDER_MSG[randomPosition];

                        repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();
                    } else
                    {
                        Random random = new Random();
                        int randomPosition = random.nextInt(ReleaseConstant.TOI_ORDER_WITHOUT_SIGNUP_MSG.length);
                        notificationMsg = ReleaseConstant.TOI_ORDER_WITHOUT_SIGNUP_MSG[randomPosition];

                        repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        String CHANNEL_ID = "my_channel_01";
                        CharSequence name = "InApp";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(R.color.TOI_Red);
                        mChannel.enableVibration(true);
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mManager.createNotificationChannel(mChannel);
                    }
                    mManager.notify(ReleaseConstant.ORDER_TOI_NOTI_CODE, repeatedNotification);
                }

              //Chapter not Finished
                //check if user have signed up
                AppEngine.getInstance().initDB(mContext);

                // The chapter reminder is only considered when a user record exists.
                if (mUserList != null && mUserList.size()>0)
                {
                    last_scan = mSPreferences.getString("LastQRScan", "");
                    String chapterEdgeId = mSPreferences.getString("LastChapter", "");
                    String courseEdgeId = mSPreferences.getString("LastCourse", "");

                    current_date = Calendar.getInstance().getTime();
                    df = new SimpleDateFormat("dd-MMM-yyyy");
                    // Re-formats today's date with the same pattern, so the scan-date comparison
                    // below matches the one at the top of this method.
                    mCurrentDate = df.format(current_date);

                    AppEngine.getInstance().initDB(mContext);
                    boolean isChapterComp = false;
                    // The stored chapter id is wrapped in double quotes so the query compares
                    // scnEdgeID as a string.
                    String wheresClause = "scnEdgeID" + " = " + "\"" + chapterEdgeId + "\"";
                    ArrayList<BaseBean> mScnList = AppEngine.getInstance().getInfoList(7, wheresClause);

                    if (mScnList != null && mScnList.size() > 0)
                    {
                        // Only the first matching row is inspected. If there is no match, the
                        // chapter counts as not complete.
                        if (((ScenarioBean) (mScnList.get(0))).isComp())
                        {
                            isChapterComp = true;//true: taken new chapter and completed it
                        }
                    }

                    // The reminder needs three things together: a scan recorded today, a known
                    // last chapter, and that chapter not yet complete.
                    if (last_scan.equalsIgnoreCase(mCurrentDate) && !chapterEdgeId.equalsIgnoreCase("") && !isChapterComp)
                    {
                        Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                        intentToRepeat.putExtra("requestcode", ReleaseConstant.CHAPTER_NOT_FINISHED);
                        intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.CHAPTER_NOT_FINISHED,
                                intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                        String notificationMsg;
                        notificationMsg = "You won’t be nervous speaking English anymore! Time to go back and finish your lesson!";

                        Notification repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            String CHANNEL_ID = "my_channel_01";
                            CharSequence name = "InApp";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                            mChannel.enableLights(true);
                            mChannel.setLightColor(R.color.TOI_Red);
                            mChannel.enableVibration(true);
                            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            mManager.createNotificationChannel(mChannel);
                        }
                        mManager.notify(ReleaseConstant.CHAPTER_NOT_FINISHED, repeatedNotification);
                    }
                }
            }

            if (hour == 20)
            {
                mSPreferences = mContext.getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);

                // Same day-string test as the QR-scan check, but applied to the last recording
                // date.
                String last_record = mSPreferences.getString("LastRecord", "");
                current_date = Calendar.getInstance().getTime();
                df = new SimpleDateFormat("dd-MMM-yyyy");
                mCurrentDate = df.format(current_date);

                if ((last_record.length() < 1 || !last_record.equalsIgnoreCase(mCurrentDate)))
                {
                    Intent intentToRepeat = new Intent(mContext, SplashActivity.class);
                    intentToRepeat.putExtra("requestcode", ReleaseConstant.READ_RECORD_NOTI_CODE);
                    intentToRepeat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, ReleaseConstant.READ_RECORD_NOTI_CODE,
                            intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    Random random = new Random();
                    int randomPosition = random.nextInt(ReleaseConstant.TOI_RECORD_MSG.length);
                    String notificationMsg = ReleaseConstant.TOI_RECORD_MSG[randomPosition];

                    Notification repeatedNotification = buildLocalNotification(mContext, pendingIntent, notificationMsg).build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        String CHANNEL_ID = "my_channel_01";
                        CharSequence name = "InApp";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(R.color.TOI_Red);
                        mChannel.enableVibration(true);
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                        mManager.createNotificationChannel(mChannel);
                    }
                    mManager.notify(ReleaseConstant.READ_RECORD_NOTI_CODE, repeatedNotification);
                }
            }

            // Passes on the single argument given to execute, which onPostExecute needs in order
            // to finish the right job.
            return params[0];
        }

        @Override
        protected void onPostExecute(JobParameters jobParameters)
        {
            // This call is required because onStartJob returned true for this path. False asks the
            // scheduler not to retry this run.
            jobService.jobFinished(jobParameters, false);
            Toast.makeText(jobService, "Task Finished", Toast.LENGTH_SHORT).show();
        }
    }

}
