package com.minetec.daroodsharif.model;

import android.net.Uri;

public class RedirectionModel {

	public String appImage;
	public Uri appPackageName;
	public String appName;

public RedirectionModel(String image,Uri pkgName,String apName) {
	appImage = image;
	appPackageName = pkgName;
	appName = apName;
}
	
	
}
