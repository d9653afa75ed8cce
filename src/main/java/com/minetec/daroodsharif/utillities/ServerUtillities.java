/*
 * Shared YouTube Data API base address and key, kept in mutable static fields.
 */
package com.minetec.daroodsharif.utillities;

public class ServerUtillities {

	public static String apiUrl = "https://www.googleapis.com/youtube/v3/";

	public static String apiKey = "YOUR_YOUTUBE_API_KEY";
}
