package com.tornevel.seydaperincek;

import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The start: Robolectric hosts the player as a device would. The songs of -Dmusic=DIR go into the
 * device's Music folder, each told to last three minutes, and the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLaunch {

	@Test
	public void start() throws Exception {
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		if (System.getProperty("music") != null) {
			for (File song : new File(System.getProperty("music")).listFiles()) {
				Files.copy(song.toPath(), new File(music, song.getName()).toPath());
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));

		PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(R.id.listViewMain);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(list.getItemAtPosition(i));
		}
		for (int id : new int[] { R.id.checkBoxReplay, R.id.checkBoxAutoplayNext }) {
			CheckBox checkBox = activity.findViewById(id);
			System.out.println((checkBox.isChecked() ? "[x] " : "[ ] ") + checkBox.getText());
		}
		System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
