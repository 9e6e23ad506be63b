/*
 * Handles Firebase Cloud Messaging data pushes and token refreshes for the restaurant app.
 * onMessageReceived first sets "notificationKey" in the "loginpref" file. Only when "loggedKey"
 * there is "true" does it read title, body, order_id and notification_type from the payload. Type
 * "1" posts a notification, starts a looping alert sound, then either opens a screen or sends
 * broadcasts; type "3" clears notifications, stops the sound and broadcasts a cancellation. The
 * static player and notification manager carry state from one push to the next while the process
 * lives, and onNewToken stores each new token in a static field and in preferences.
 */
package com.cytatra.restaurant.FirebaseList;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.NewOrderViewActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.R;

import java.util.Random;

import com.google.gson.Gson;


public class MyFirebaseInstanceService extends FirebaseMessagingService {
    /**
     * Holds the "loggedKey" value read for the current push; only "true", in any case, lets the
     * payload be handled.
     */
    String loggedValue = "";

    /**
     * Assigned from the payload before showNotification runs, which reads it on API 26 and up to
     * pass the order to NewOrderViewActivity, so the assignment must stay ahead of that call.
     */
    private String orderId;
    /**
     * Being static, a sound started by one new-order push can be stopped by a later cancel push;
     * playSound replaces it, and the cancel branch stops it and sets it to null.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Written by showNotification and read by the cancel branch to clear every notification the
     * app is showing.
     */
    public static NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("order", "notification received");

        // The same converter later turns the payload into the JSON sent in the local broadcast.
        Gson converter = new Gson();
        Log.e("order_notify", converter.toJson(remoteMessage.getData()));

        try {
            SplashScreenActivity.userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
            // A push can start the process, before any screen has opened the preference files.
            SplashScreenActivity.restaurantPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
            // Written before the login check, so it is set even when the user is logged out and
            // the push is otherwise ignored; commit() finishes writing before returning.
            editor.putString("notificationKey", "true");
            editor.commit();
            loggedValue = SplashScreenActivity.userPreferences.getString("loggedKey", "");

            // Any other value, including the empty default when the key was never stored, drops
            // the push without any notification or sound.
            if (loggedValue.equalsIgnoreCase("true")) {

                // get returns null for a missing key and toString() then throws; the catch at the
                // end logs it and nothing after that point runs, so a push without "order_id"
                // shows no notification.
                String messageTitle = remoteMessage.getData().get("title").toString();
                String messageBody = remoteMessage.getData().get("body").toString();
                orderId = remoteMessage.getData().get("order_id").toString();
                String notificationType = remoteMessage.getData().get("notification_type").toString();
                // Types are compared as strings; any type other than "1" or "3" does nothing
                // further.
                if (notificationType.equalsIgnoreCase("1")) {
                    //New order
                    showNotification(messageTitle, messageBody);

                    // Looping is on, so the sound repeats until the cancel branch stops it or
                    // another call to playSound replaces the player.
                    playSound(R.raw.message_incoming, true);

                    // The alert flag is stored before the routing below reads fragmentKey.
                    SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                    editor1.putString("orderAlert", "NewOrderAlert");
                    editor1.commit();

                    // An absent key reads as "", which the launch check treats the same as
                    // "Others".
                    String prefValue = SplashScreenActivity.restaurantPreferences.getString("fragmentKey", "");

                    // MainActivity is launched only when NewOrderViewActivity is not visible and
                    // the key is "" or "Others"; FLAG_ACTIVITY_NEW_TASK is needed because a
                    // service, not an activity, starts it.
                    if (!NewOrderViewActivity.isActivityVisible) {
                        if (prefValue.equalsIgnoreCase("") || prefValue.equalsIgnoreCase("Others")) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("FromActivity", "Order Confirmed");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }


                    // For these four keys the app is not launched; instead a global "FBR-IMAGE"
                    // broadcast carries the body, and a local "nameOfTheAction" broadcast carries
                    // the whole payload as JSON. A key such as "Settings" gets neither a launch
                    // nor a broadcast.
                    if (prefValue.equalsIgnoreCase("Food") || prefValue.equalsIgnoreCase("Report") || prefValue.equalsIgnoreCase("More") || prefValue.equalsIgnoreCase("Orders")) {
                        Intent intent = new Intent("FBR-IMAGE");
                        intent.putExtra("action", messageBody);
                        sendBroadcast(intent);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("nameOfTheAction").putExtra("json", converter.toJson(remoteMessage.getData())));
                    }

                } else if (notificationType.equalsIgnoreCase("3")) {
                    //order cancelled
                    if (notificationManager != null) {
                        // The field is assigned by showNotification on every API level, so it is
                        // null only when no new-order notification was posted in this process.
                        notificationManager.cancelAll();
                    }
                    // Only a player that is still playing is stopped and released; setting the
                    // field to null lets playSound start clean next time.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    // Sent whether or not a sound was playing, with the fixed action
                    // "OrderCancelled" rather than the message body.
                    Intent intent = new Intent("FBR-IMAGE");
                    intent.putExtra("action", "OrderCancelled");
                    sendBroadcast(intent);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("notify1", e.getMessage());
        }
    }

    private void showNotification(String messageTitle, String messageBody) {


            try {
                // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. Two pushes that
                // draw the same id share one slot, and the later post replaces the earlier
                // notification.
                int notificationId = new Random().nextInt(8999) + 1000;

                // Before API 26 there are no notification channels, so the "120" passed to the
                // builder below has no effect there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("FromActivity", "Order Confirmed");
                    // On this path every notification uses request code 1 with
                    // FLAG_UPDATE_CURRENT, so they share one PendingIntent whose extras the latest
                    // post overwrites; no order id is passed.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext(), "120")
                                    .setContentText(messageBody)
                                    .setContentTitle(messageTitle)
                                    .setAutoCancel(false)
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(R.drawable.res_app);


                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, mBuilder.build());
                } else {



                        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // The channel is created on every push; creating a channel whose id
                        // already exists does not reset settings the user has changed.
                        String channelId = getApplicationContext().getResources().getString(R.string.default_notification_channel_id);
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(notificationChannel);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                                .setContentTitle(messageTitle)
                                .setContentText(messageBody)
                                .setAutoCancel(false).
                                        setColor(getApplicationContext().getResources().getColor(R.color.orange))
                                .setSmallIcon(R.drawable.ic_notify);
                        // On API 26 and up a tap opens NewOrderViewActivity with the order id,
                        // instead of MainActivity as on older versions.
                        Intent uidActivity = new Intent(getApplicationContext(), NewOrderViewActivity.class);
                        uidActivity.putExtra("FromActivity","Order Confirmed");
                        uidActivity.putExtra("mOrderID", orderId);
                        uidActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The notification id is also the request code, so each notification
                        // keeps its own PendingIntent and opens its own orderId.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, uidActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        notificationManager.notify(notificationId, builder.build());
                    }


            } catch (Exception e) {
                // A failure here is only printed; onMessageReceived goes on to play the sound and
                // route the order.
                e.printStackTrace();
            }


    }

    /**
     * Only a player that is still playing is stopped and released before the static field is
     * overwritten; one that has already finished is simply replaced.
     */
    public void playSound(int mRaw, boolean loop) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // create() prepares synchronously and returns null if the resource cannot be opened;
            // the next call then throws and the catch leaves that null in the field.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), mRaw);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            // Set after start(), which still applies to the playback already running.
            mediaPlayer.setLooping(loop);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("deviceToken", s);
        // A new token can arrive in a process that no screen has started, so the file is opened
        // here too.
        LoginActivity.deviceToken = s;
        SplashScreenActivity.userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
        // The stored copy outlives the process, while the static field is lost when the process
        // ends; commit() writes before the method returns.
        editor.putString("devicetokenKey", LoginActivity.deviceToken);
        editor.commit();
    }
}
