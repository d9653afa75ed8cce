/*
 * Fetches the URL's text through GetWebService and reads it as JSON. An "error" object puts its
 * message into Error and gives null. Otherwise each item with a videoId becomes a Video, and one
 * promotion picked at random from TabsActivity's static list is appended. The page is returned as
 * a one-element list together with its nextPageToken. Network and JSON failures also set Error and
 * return null, so callers read Error only after a null result.
 */
package com.minetec.daroodsharif.webservice;

import com.minetec.daroodsharif.TabsActivity;
import com.minetec.daroodsharif.model.RedirectionModel;
import com.minetec.daroodsharif.model.Video;
import com.minetec.daroodsharif.model.VideoList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reads a page of the YouTube Data API's search or playlistItems answer
public class YoutubeSearch {

	/**
	 * Set only on the failure paths; a successful call leaves it as it was.
	 */
	public String Error;

	private String parsingMethod;

	public void setParsingMethod(String parsingMethod) {
		this.parsingMethod = parsingMethod;
	}

	public ArrayList<VideoList> callWebService(String url) {
		try {
			JSONObject answer = new JSONObject(new GetWebService().callWebService(url, null));
			if (answer.has("error")) {
				Error = answer.getJSONObject("error").getString("message");
				return null;
			}
			ArrayList<Video> videos = new ArrayList<Video>();
			JSONArray items = answer.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
				// Playlist items carry the video id in snippet.resourceId, and search hits carry
				// it in the item's own id object.
				JSONObject id = "playlist".equalsIgnoreCase(parsingMethod) ? snippet.getJSONObject("resourceId")
						: items.getJSONObject(i).getJSONObject("id");
				// Search hits that are channels or playlists have no videoId and are skipped.
				if (!id.has("videoId")) {
					continue;
				}
				Video video = new Video();
				video.setVideoId(id.getString("videoId"));
				video.setVideoTitle(snippet.optString("title"));
				video.setVideoDescription(snippet.optString("description"));
				video.setIsRedirection("0");
				videos.add(video);
			}
			ArrayList<RedirectionModel> promotions = TabsActivity.arrayListRedirectionForVideos;
			if (promotions != null && !promotions.isEmpty()) {
				// Index drawn from 0 to size minus 1, so a single promotion is always the one
				// chosen.
				RedirectionModel promotion = promotions.get(new Random().nextInt(promotions.size()));
				Video video = new Video();
				video.setIsRedirection("1");
				video.setRedirectionName(promotion.appName);
				video.setRedirectionImage(promotion.appImage);
				video.setRedirectionURL(promotion.appStoreUrl);
				videos.add(video);
			}
			VideoList page = new VideoList();
			// A missing token is stored as null, which marks the last page.
			page.setNextPageToken(answer.has("nextPageToken") ? answer.getString("nextPageToken") : null);
			page.setVideoList(videos);
			ArrayList<VideoList> result = new ArrayList<VideoList>();
			result.add(page);
			return result;
		} catch (IOException e) {
			Error = "Error: Internet connection problem.";
		} catch (JSONException e) {
			Error = "Error: " + e.getMessage();
		}
		return null;
	}
}
