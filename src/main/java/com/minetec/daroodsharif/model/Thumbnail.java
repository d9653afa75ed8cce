/*
 * Plain data holder pairing a thumbnail type with its URL, both strings stored and returned as
 * given, and null until set.
 */
package com.minetec.daroodsharif.model;

public class Thumbnail {
	private String thumbnailType, thumbnailUrl;

	public String getThumbnailType() {
		return thumbnailType;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailType(String thumbnailType) {
		this.thumbnailType = thumbnailType;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

}
