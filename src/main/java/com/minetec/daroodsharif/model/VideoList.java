/*
 * Holds a list of Video objects along with a next-page token and a total-pages string. The list is
 * stored by reference, not copied, so later changes the caller makes to it show through
 * getVideoList.
 */
package com.minetec.daroodsharif.model;

import java.util.ArrayList;

public class VideoList {

	private String	nextPageToken;
	private	String	totalPages;
	private ArrayList<Video> videoList;
	
	
	public String getNextPageToken() {
		return nextPageToken;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public ArrayList<Video> getVideoList() {
		return videoList;
	}
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public void setVideoList(ArrayList<Video> videoList) {
		this.videoList = videoList;
	}
	
	
	
	
	
}
