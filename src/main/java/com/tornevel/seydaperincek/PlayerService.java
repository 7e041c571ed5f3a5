/*
 * Keeps the app's single MediaPlayer in a static field shared by every caller. startPlayer
 * releases whatever was loaded before it opens a file from the public Music folder, and stopPlayer
 * releases the player and clears the field. playerNotification posts a notification that reopens
 * PlayerActivity, and getTimeString formats positions. AppConstant.play_title has to be set before
 * notifying, since it is read when the notification is built.
 */
package com.tornevel.seydaperincek;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

// The app's player, null while nothing is loaded.
public class PlayerService {

	public static MediaPlayer mediaPlayer;

	/**
	 * Plays fileName from the public Music folder. Returns false when the file is not there or
	 * can't be opened.
	 */
	public static boolean startPlayer(Context context, String fileName) {
		// Releasing first means a failed start leaves the field null rather than pointing at the
		// old player.
		stopPlayer(context);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), fileName);
		if (!file.exists()) {
			return false;
		}
		mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
		if (mediaPlayer == null) {
			return false;
		}
		mediaPlayer.start();
		return true;
	}

	public static void stopPlayer(Context context) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static void playerNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel("player", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		// brings the running player to the front
		Intent intent = new Intent(context, PlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context, "player")
				.setSmallIcon(R.mipmap.play)
				.setContentTitle(AppConstant.play_title)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
				.build();
		notificationManager.notify(AppConstant.not_id, notification);
	}

	// mm:ss
	public static String getTimeString(long milliSecond) {
		// Minutes are not wrapped into hours: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds,
		// so "02:05", while 3600000 ms gives "60:00".
		return String.format(Locale.US, "%02d:%02d", milliSecond / 60000, milliSecond / 1000 % 60);
	}
}
