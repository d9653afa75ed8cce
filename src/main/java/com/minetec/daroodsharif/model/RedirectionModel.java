/*
 * Bundles an image string, a store Uri and a name, all set by the constructor into public,
 * writable fields.
 */
package com.minetec.daroodsharif.model;

import android.net.Uri;

public class RedirectionModel {

	public String appImage;
	public Uri appStoreUrl;
	public String appName;

public RedirectionModel(String image,Uri storeUrl,String name) {
	appImage = image;
	appStoreUrl = storeUrl;
	appName = name;
}
	
	
}
