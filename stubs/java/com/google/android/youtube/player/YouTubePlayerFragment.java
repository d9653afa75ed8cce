// Stand-in for the YouTube Android Player API's YouTubePlayerFragment: it plays nothing; initialize reports
// success with a player whose cueVideo shows the cued video's id in the fragment's view.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	private YouTubePlayer.OnInitializedListener listener;

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final TextView screen = new TextView(getActivity());
		if (listener != null) {
			listener.onInitializationSuccess(this, new YouTubePlayer() {
				@Override
				public void cueVideo(String videoId) {
					screen.setText(videoId);
				}
			}, false);
		}
		return screen;
	}
}
