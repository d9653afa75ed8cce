/*
 * Lists YouTube videos for either a playlist or a keyword passed in the launching intent. onCreate
 * builds a YouTube Data API URL and starts GetVideoListing. That task first calls the XML web
 * service and gathers active categories, then fetches one page of videos and appends it to
 * videoList, which the adapter displays. Scrolling near the end starts the next page with the
 * stored nextPageToken, and the loading flag keeps requests from overlapping. A tap records the
 * position and shows a ready interstitial; the destination opens when the ad closes, or at once if
 * no ad is ready. Banner and interstitial ads are rebuilt on each resume while online.
 */
package com.minetec.daroodsharif;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minetec.daroodsharif.adapters.VideoListingAdapter;
import com.minetec.daroodsharif.model.Category;
import com.minetec.daroodsharif.model.Video;
import com.minetec.daroodsharif.model.VideoList;
import com.minetec.daroodsharif.utillities.ConnectionDetector;
import com.minetec.daroodsharif.utillities.ServerUtillities;
import com.minetec.daroodsharif.utillities.XMLParser;
import com.minetec.daroodsharif.webservice.GetWebService;
import com.minetec.daroodsharif.webservice.YoutubeSearch;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView videosLV;
	/**
	 * apiCallUrl is the request for the current page and is rewritten for each page. nextPageToken
	 * comes from the last response and stays null until the first page arrives.
	 */
	private String apiCallUrl, nextPageToken, searchPageToken;
	/**
	 * True from the moment a page request is scheduled until showResults runs. This stops onScroll
	 * from starting overlapping loads.
	 */
	private boolean loading = false;
	private VideoListingAdapter listingAdapter;
	ProgressDialog progressDialog;
	/**
	 * Page size, sent as maxResults on every request.
	 */
	private String maxRecords = "15";
	private GetVideoListing getListingTask;
	private ArrayList<Video> videoList;
	private String Keyword, PlayListCode, IsPlayList, ParsingType;
	private String searchText = "";
	private Intent extrasIntent;
	private AdView adView;
	private LinearLayout adsLayout;
	private ConnectionDetector internetCheck;
	private TextView txtcategory;
	private String category_content = "";
	/**
	 * Active categories parsed from the XML service are appended here on every listing load.
	 */
	private ArrayList<Category> completeList = new ArrayList<Category>();

	private ArrayList<NameValuePair> nameValuePairs;
	private FullPageAd fullPageAd = null;

	/**
	 * On close, the interstitial hands off to openNewActivity, so the tapped item opens after the
	 * user dismisses the ad.
	 */
	public AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() { // Code to be executed when an ad finishes
									// loading.
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdClosed() { // Code to be executed when the
			// interstitial ad is closed.
			openNewActivity();
		}
	};

	/**
	 * Opens the destination directly whenever no loaded ad exists, so every tap reaches its item
	 * either now or after the ad closes.
	 */
	public void displayInterstitial() {
		if (fullPageAd != null) {
			if (fullPageAd.interstitialAd != null) {
				if (fullPageAd.interstitialAd.isLoaded()) {
					fullPageAd.interstitialAd.show();
				} else {
					openNewActivity();
				}
			} else {
				openNewActivity();
			}
		} else {
			openNewActivity();
		}
	}

	public void openNewActivity() {
		// Requires clickedPosition from onItemClick. Redirection "0" plays the video in
		// VideoActivity by id; any other value opens the item's redirection URL with ACTION_VIEW.
		if (videoList.get(clickedPosition).getIsRedirection().equals("0")) {
			Intent videoIntent = new Intent(this, VideoActivity.class);
			videoIntent.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
			startActivity(videoIntent);
		} else {

			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(videoList.get(clickedPosition).getRedirectionURL());
			startActivity(browserIntent);
		}
	}

	/**
	 * Stays -1 until the first tap.
	 */
	public int clickedPosition = -1;
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickedPosition = position;
		
		
		displayInterstitial();
	}

	/**
	 * Shows a non-cancelable error dialog. Cancel closes the activity, and Retry runs a fresh
	 * GetVideoListing with apiCallUrl.
	 */
	public void displayAlertWithRetry(String error, Activity activity) {
		new AlertDialog.Builder(activity)
		// displays message in alert dialog on the basis of input received
				.setMessage(error)
				// sets the title of alert dialog
				.setTitle(R.string.app_name)
				// set cancelable property to false, so it can only be cancelled
				// programatically
				.setCancelable(false)
				// sets the cancel button on alert dialog, when cancel button
				// clicked it dismisses the dialog and finishes the activity also
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int button) {
						dialog.dismiss();
						finish();
					}
				})
				// set the positive button to myAlertDialog, to call corresponding code block
				.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// If a page token exists, it is appended once so the retry fetches the
							// next page rather than the first again. The contains check prevents a
							// second "&pageToken=" on repeated retries.
							if (nextPageToken != null && !apiCallUrl.contains("pageToken")) {
								apiCallUrl += "&pageToken=" + nextPageToken;
							}
							getListingTask = new GetVideoListing();
							getListingTask.execute(apiCallUrl);
						} catch (Exception e) {
							Log.e("Exception", e.toString());
						}
					}
				}).setCancelable(false).show();
	}

	// Loads a page of videos in the background and appends it to the list

	private class GetVideoListing extends AsyncTask<String, Integer, ArrayList<VideoList>> {

		/**
		 * Created anew in each loadVideos call. showResults reads its Error field to choose
		 * between the success and failure branches.
		 */
		private YoutubeSearch searchService;

		private String exceptionInloading = "";

		private GetWebService webService = new GetWebService();

		private String xmlString;

		/**
		 * An Exception element in the reply is stored and causes the categories to be skipped.
		 * Otherwise each category whose isActive is "1" is kept, with isPlaylist and isRedirect of
		 * "1" mapped to "true" and anything else to "false".
		 */
		private void parseXml() {

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlString);

			// EXCEPTION
			NodeList errorNodes = doc.getElementsByTagName("Exception");

			if (errorNodes.getLength() > 0) {
				exceptionInloading = errorNodes.item(0).getTextContent();
			} else {
				exceptionInloading = "";
			}

			if (exceptionInloading.equals("")) {

				NodeList nl = doc.getElementsByTagName("category");

				for (int i = 0; i < nl.getLength(); i++) {

					Category category = new Category();

					Element e = (Element) nl.item(i);

					category.setIsActive(parser.getValue(e, "isActive"));

					if (category.getIsActive().equalsIgnoreCase("1")) {

						if (parser.getValue(e, "isPlaylist").equals("1")) {
							category.setIsPlayList("true");
						} else {
							category.setIsPlayList("false");
						}

						category.setSortOrder(parser.getValue(e, "sortOrder"));

						if (parser.getValue(e, "isRedirect").equals("1")) {
							category.setIsRedirect("true");
						} else {
							category.setIsRedirect("false");
						}

						category.setRedirectPackageID(parser.getValue(e, "redirection_package"));

						completeList.add(category);

					}
				}
			}
		}

		/**
		 * Runs on the worker thread. The XML service is called with the apiCallUrl field, and the
		 * video request uses param[0]. On IOException the result stays null and Error is set, so
		 * showResults takes its error branch.
		 */
		protected ArrayList<VideoList> loadVideos(String... param) {
			ArrayList<VideoList> resultList = null;
			searchService = new YoutubeSearch();

			try {

				xmlString = webService.callWebService(apiCallUrl, nameValuePairs);

				parseXml();

				// call to search service
				searchService.setParsingMethod(ParsingType);
				// ParsingType is "playlist" or "search", as set in onCreate.
				resultList = searchService.callWebService(param[0]);

			} catch (IOException ex) {
				exceptionInloading = "Error: Internet connection problem.";
				searchService.Error = exceptionInloading;
			}
			return resultList;
		}

		/**
		 * Runs on the UI thread. The dialog is dismissed only on the first page, because
		 * onPreExecute shows it only then. A first-page failure opens the retry dialog, while a
		 * later-page failure only shows a toast and keeps the videos already listed.
		 */
		protected void showResults(ArrayList<VideoList> success) {

			if (nextPageToken == null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			loading = false;

			if (searchService.Error != null) {

				if (nextPageToken != null) {
					Toast.makeText(getApplicationContext(), "Internet problem, unable to load more videos..",
							Toast.LENGTH_SHORT).show();
				} else {
					displayAlertWithRetry(searchService.Error, MainActivity.this);
				}
			} else {

				// Only the first VideoList is read. Its token becomes the cursor for the next
				// page, and a null or empty token stops further loads in onScroll.
				nextPageToken = success.get(0).getNextPageToken();

				videoList.addAll(success.get(0).getVideoList());
				listingAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... param) {
			return loadVideos(param);
		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> result) {
			showResults(result);
		}

		@Override
		protected void onPreExecute() {
			// The blocking dialog appears only for the first page; later pages load quietly while
			// the user scrolls.
			if (nextPageToken == null) {
				progressDialog.setTitle("Loading");
				progressDialog.setMessage("Please wait..");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

	}

	private void shareIt() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_name)
				+ " https://play.google.com/store/apps/details?id=" + getPackageName();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share This App"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Getting bundle sent with intent
		extrasIntent = getIntent();

		// checking if is playlist
		IsPlayList = extrasIntent.getStringExtra("IsPlayList");
		category_content= extrasIntent.getStringExtra("category_content");

		// creating api request url on the basis of search type
		if (IsPlayList.equalsIgnoreCase("true")) {

			PlayListCode = extrasIntent.getStringExtra("PlayListCode");

			apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key="
					+ ServerUtillities.apiKey + "&maxResults=" + maxRecords;
			ParsingType = "playlist";
		} else {

			ParsingType = "search";

			// Spaces become "+" for the query string, for example "a b" becomes "a+b". The Keyword
			// extra must be present.
			Keyword = extrasIntent.getStringExtra("Keyword").replaceAll(" ", "+");

			apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + ServerUtillities.apiKey
					+ "&maxResults=" + maxRecords;
		}
		// The adapter holds this same list. showResults appends to it and notifies the adapter, so
		// it must not be replaced.
		videoList = new ArrayList<Video>();

		ExpandableHeightListView videoListView = (ExpandableHeightListView) findViewById(R.id.videoLV);
		
		txtcategory = (TextView) findViewById(R.id.txtcontent);
		
		txtcategory.setText(category_content);

		listingAdapter = new VideoListingAdapter(this, videoList);

		videoListView.setAdapter(listingAdapter);
		// In expanded mode the list takes the full height of its rows.
		videoListView.setExpanded(true);

		ImageView shareApp = (ImageView) findViewById(R.id.shareApppImage);
		shareApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareIt();
			}
		});

		videoListView.setOnItemClickListener(this);
		videoListView.setOnScrollListener(this);

		// Must exist before the task starts, because onPreExecute shows it.
		progressDialog = new ProgressDialog(MainActivity.this);

		getListingTask = new GetVideoListing();
		getListingTask.execute(apiCallUrl);

		// onResume runs after onCreate and relies on this detector.
		internetCheck = new ConnectionDetector(this);

		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public void onDestroy() {

		// The dialog is dismissed before the window goes away so it does not outlive the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (adView != null) {
			adView.destroy();
		}

		if (getListingTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so showResults
			// never touches the destroyed views.
			getListingTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here; the Home/Up button closes this screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Ads are set up only when online. Offline, fullPageAd keeps its last value or stays null,
		// and taps open items directly.
		if (internetCheck.isConnectingToInternet()) {

			// List of Ads
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

			// Replacing the banner of the last resume
			if (adView != null) {
				// The previous banner is removed and destroyed, so each resume leaves exactly one
				// banner in the layout.
				adsLayout.removeView(adView);
				adView.destroy();
			}

			adView = new AdView(this);
			adView.setAdUnitId(Global.BannerAdUnitId);
			adView.setAdSize(AdSize.SMART_BANNER);

			// Adding Ad View
			adsLayout.addView(adView);

			// Loading Ad

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			adView.loadAd(adRequest);

			// A fresh interstitial is created on each resume, and its listener sends the close
			// event back to openNewActivity.
			fullPageAd = new FullPageAd(MainActivity.this, Global.InterstialAdUnitId);
			fullPageAd.interstitialAd.setAdListener(adListener);
			fullPageAd.StartLoadingAds();

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// A load starts when the first visible index is within two of the total. For example, with
		// 15 rows it starts once firstVisibleItem reaches 13.
		if (!loading) {

			if (searchPageToken != null) {

				if (firstVisibleItem >= totalItemCount - 2) {

					apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + searchText.replaceAll(" ", "+")
							+ "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords + "&pageToken="
							+ searchPageToken;

					loading = true;
				}
			} else {

				// A null or empty token means the last page has been reached.
				if (nextPageToken != null && !nextPageToken.equals("")) {

					if (firstVisibleItem >= totalItemCount - 2) {

						if (ParsingType.equalsIgnoreCase("playlist")) {

							// The URL is rebuilt from its base each time, so the page token never
							// accumulates on it.
							apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId="
									+ PlayListCode + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords
									+ "&pageToken=" + nextPageToken;

						} else {

							apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key="
									+ ServerUtillities.apiKey + "&maxResults=" + maxRecords + "&pageToken="
									+ nextPageToken;

						}
						getListingTask = new GetVideoListing();
						getListingTask.execute(apiCallUrl);

						// Cleared again in showResults once the page has arrived.
						loading = true;

					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
