/*
 * Shows the two playback option checkboxes, loads each one's state from AppConstant's preferences
 * and saves every change back. One shared listener handles both boxes and clears the other box
 * when one is checked.
 */
package com.tornevel.seydaperincek;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

// The playback options, saved to the preferences that the player reads; never both on.
public class AppSetting extends Activity {

	CheckBox checkBoxReplay;
	CheckBox checkBoxViewAutolayNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);

		checkBoxReplay = (CheckBox) findViewById(R.id.checkBoxReplay);
		checkBoxReplay.setChecked(AppConstant.getPref(AppConstant.REPLAY_CHECKBOX, getApplicationContext()));
		// The listener is attached only after setChecked, so loading the saved states neither
		// writes them back nor clears the other box.
		checkBoxReplay.setOnCheckedChangeListener(listenerCheckBox);
		checkBoxViewAutolayNext = (CheckBox) findViewById(R.id.checkBoxAutoplayNext);
		checkBoxViewAutolayNext.setChecked(AppConstant.getPref(AppConstant.AUTOPLAYNEXT_CHECKBOX, getApplicationContext()));
		checkBoxViewAutolayNext.setOnCheckedChangeListener(listenerCheckBox);
	}

	CompoundButton.OnCheckedChangeListener listenerCheckBox = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
			boolean replay = compoundbutton == checkBoxReplay;
			// Clearing the other box fires this listener again for that box with false, which
			// saves false under its key; the recursion stops there because nothing new is checked.
			if (isChecked == true) {
				(replay ? checkBoxViewAutolayNext : checkBoxReplay).setChecked(false);
			}
			AppConstant.putPref(replay ? AppConstant.REPLAY_CHECKBOX : AppConstant.AUTOPLAYNEXT_CHECKBOX, isChecked, getApplicationContext());
		}
	};
}
