/*
 * Holds app-wide constants: the preference file and keys for rating prompts, the push registration
 * URL and GCM sender id, the app id, the banner and interstitial ad unit ids, and the base URLs
 * for images, the XML web service and the site.
 */
package com.minetec.daroodsharif;

public class Global
{
			public static final String PREFS_NAME = "Mobo_Quest";

			public static final String RatingKey = "RatingKey";

			public static final String RatingAttempt = "RatingAttempt";

			public static final String SERVER_URL = "http://appserver.example/aos/zimpa_admin/register.php";

			public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

			public static final String appId = "53";

			/**
			 * Unlike the final fields above, the fields from here on are non-final statics and can
			 * be reassigned at run time.
			 */
			public static String BannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

			public static String InterstialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

			public static String ImageUrl = "http://appserver.example/aos/zimpa_admin/upload-images/";
			
			public static String CategoryImageUrl = "http://appserver.example/aos/zimpa_admin/upload-images/";

			public static String ServiceUrl = "http://appserver.example/aos/zimpa_admin/web-service/xml-service.php";

			public static String SiteName = "www.company.example";

			public static String SiteNameComplete = "http://www.company.example";

			public static String PlayStoreUrl = "https://play.google.com/store/apps/details?id=";			 
			 			
}
