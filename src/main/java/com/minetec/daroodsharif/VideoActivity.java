/*
 * Plays one YouTube video full screen, using the id from the starting intent's videoId extra.
 * onCreate hides the title bar and goes full screen. It reuses a YouTubePlayerFragment found by
 * tag or adds a new one over the content view, then initializes it with ServerUtillities.apiKey.
 * On success the video is cued, not started; on failure a short toast appears.
 */
package com.minetec.daroodsharif;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.minetec.daroodsharif.utillities.ServerUtillities;

public class VideoActivity extends YouTubeBaseActivity
{

	/**
	 * Kept so the asynchronous init callback can read the extra.
	 */
	private Intent videoIntent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullscreen_demo);

		videoIntent = getIntent();

		// get reference to the retain fragment before initialize
		FragmentManager fm = getFragmentManager();
		// The class's simple name serves as the tag, so a fragment kept across recreation is found
		// again instead of a second one being added.
		String TAG = YouTubePlayerFragment.class.getSimpleName();
		YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) fm
				.findFragmentByTag(TAG);

		// youTubePlayerFragment will be null on first run, so initialize new
		// one here
		if (youTubePlayerFragment == null)
		{
			FragmentTransaction ft = fm.beginTransaction();
			youTubePlayerFragment = YouTubePlayerFragment.newInstance();
			ft.add(android.R.id.content, youTubePlayerFragment, TAG);
			ft.commit();
		}

		youTubePlayerFragment.initialize(ServerUtillities.apiKey,
				new YouTubePlayer.OnInitializedListener()
				{
					@Override
					public void onInitializationFailure(YouTubePlayer.Provider provider,
							YouTubeInitializationResult result)
					{
						Toast.makeText(VideoActivity.this,
								"Error while initializing YouTubePlayer.",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onInitializationSuccess(YouTubePlayer.Provider provider,
							YouTubePlayer player, boolean wasRestored)
					{
						String videoId = videoIntent.getStringExtra("videoId");
						// A missing or empty id leaves the player idle.
						if (!TextUtils.isEmpty(videoId))
							player.cueVideo(videoId);
					}
				});
	}
}
