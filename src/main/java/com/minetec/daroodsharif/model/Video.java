/*
 * Plain data holder for one video entry. Alongside its id, title and description, it carries
 * redirection fields: a flag, an image, a name and a Uri. Every field is set and read through
 * plain accessors with no checks, so any unset field reads as null.
 */
package com.minetec.daroodsharif.model;

import android.net.Uri;

public class Video {

	/**
	 * The redirection flag is a string, not a boolean, and nothing here ties it to the other
	 * redirection fields.
	 */
	private String isRedirection;
	private String redirectionImage;
	private String redirectionName;
	private Uri redirectionURL;
	private String videoDescription;
	private String videoId;
	private String videoTitle;
	
	


	public String getIsRedirection() {
		return isRedirection;
	}

	public String getRedirectionImage() {
		return redirectionImage;
	}

	public String getRedirectionName() {
		return redirectionName;
	}

	public Uri getRedirectionURL() {
		return redirectionURL;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setIsRedirection(String isRedirection) {
		this.isRedirection = isRedirection;
	}

	public void setRedirectionImage(String redirectionImage) {
		this.redirectionImage = redirectionImage;
	}

	public void setRedirectionName(String redirectionName) {
		this.redirectionName = redirectionName;
	}

	public void setRedirectionURL(Uri redirectionURL) {
		this.redirectionURL = redirectionURL;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

}
