/*
 * Supplies an AdapterView's rows from a list of Video objects in two layouts. getItemViewType
 * picks the layout from each video's redirection flag, and getView inflates that layout only when
 * no recycled view is passed in, keeping the row's child views in an LVHolder set as the view's
 * tag so reused rows skip the lookups.
 */
package com.minetec.daroodsharif.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetec.daroodsharif.R;
import com.minetec.daroodsharif.model.LVHolder;
import com.minetec.daroodsharif.model.Video;
import com.minetec.daroodsharif.utillities.ImageLoader;

import java.util.ArrayList;

// The video list's rows: a video with its title and description, or a promoted app
public class VideoListingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Video> videos;

	public VideoListingAdapter(Context context, ArrayList<Video> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns (0 and 1), so that each
		// layout is recycled only into rows of its own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A flag of "1" marks a promoted app and any other string a video; a null flag would throw
		// here.
		return videos.get(position).getIsRedirection().equals("1") ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Video video = videos.get(position);
		boolean isPromotion = getItemViewType(position) == 1;
		LVHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(isPromotion ? R.layout.promotion_item : R.layout.video_item,
					parent, false);
			holder = new LVHolder();
			// Fields whose ids a layout lacks stay null; the code below uses only the two fields
			// of the row's own type.
			holder.PromotionalImage = (ImageView) convertView.findViewById(R.id.PromotionalImage);
			holder.PromotionalText = (TextView) convertView.findViewById(R.id.PromotionalText);
			holder.videoTitle = (TextView) convertView.findViewById(R.id.videoTitle);
			holder.videoDescription = (TextView) convertView.findViewById(R.id.videoDescription);
			convertView.setTag(holder);
		} else {
			holder = (LVHolder) convertView.getTag();
		}
		if (isPromotion) {
			holder.PromotionalText.setText(video.getRedirectionName());
			ImageLoader.load(video.getRedirectionImage(), holder.PromotionalImage);
		} else {
			holder.videoTitle.setText(video.getVideoTitle());
			holder.videoDescription.setText(video.getVideoDescription());
		}
		return convertView;
	}
}
