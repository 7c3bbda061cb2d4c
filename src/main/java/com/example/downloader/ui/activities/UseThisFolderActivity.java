/*
 * Shows the activity_use_this_folder layout and passes clicks on its text view to a
 * DialogClickListener built with this activity and the code 11.
 */
package com.example.downloader.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.listeners.DialogClickListener;

import video.downloader.allvideodownloader.videosaver.R;

public final class UseThisFolderActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_this_folder);
		((TextView) findViewById(R.id.textView)).setOnClickListener(new DialogClickListener(this, 11));
	}
}
