package com.cyritro.worldclock.activities;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyritro.worldclock.fragments.dialogs.AlertAlarmDialog;

/*
* Used to launch fragment dialogue when the alarm is triggered
*/
public class AlarmReceiverActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The "AlertAlarmFragment" tag is shared with the show call below, which commits the removal
		// of an earlier dialog together with the new one. Extras missing from the alarm intent reach
		// the dialog as null.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("AlertAlarmFragment");
		if (prev != null) {
		    ft.remove(prev);
		}
		ft.addToBackStack(null);
		
		// Passing the label, city, time to display in dialogue
		DialogFragment newFragment = AlertAlarmDialog.newInstance(
				getIntent().getStringExtra("label"),
				getIntent().getStringExtra("city"),
				getIntent().getStringExtra("hour")
				);
		newFragment.show(ft, "AlertAlarmFragment");
	}
}
