/*
 * Shows the app's home grid of categories, which it fetches as XML from a web service, and adds
 * ads, push registration, rating prompts and an update check. onCreate builds the request and
 * starts GetCategoriesListing. That task shows a blocking progress dialog and parses the reply
 * into completeList and redirectionList on a background thread. It then sorts the list, binds it
 * to a two-column RecyclerView and starts VersionChecker. A tap, through onItemClick or the
 * CategoryClickListener callback, stores clickedPosition and goes through displayInterstitial.
 * openNewActivity then opens the chosen entry, either at once or when the interstitial closes.
 */
package com.minetec.daroodsharif;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minetec.daroodsharif.adapters.CategoriesItem_Adapter;
import com.minetec.daroodsharif.listener.CategoryClickListener;
import com.minetec.daroodsharif.listener.ClickCallbackListener;
import com.minetec.daroodsharif.model.Category;
import com.minetec.daroodsharif.model.PromotionApp;
import com.minetec.daroodsharif.model.RedirectionModel;
import com.minetec.daroodsharif.pushnotification.ServerUtilities;
import com.minetec.daroodsharif.pushnotification.WakeLocker;
import com.minetec.daroodsharif.utillities.ConnectionDetector;
import com.minetec.daroodsharif.utillities.Utillities;
import com.minetec.daroodsharif.utillities.XMLParser;
import com.minetec.daroodsharif.webservice.GetWebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TabsActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener,CategoryClickListener.CustomStateCategoryClickListener,ClickCallbackListener.CustomStateClickListener
{

	/**
	 * Single POST parameter carrying this app's package name, sent with every categories request.
	 */
	private ArrayList<NameValuePair> nameValuePairs;
	/**
	 * Service address with format and app id query parameters, built once in onCreate before the
	 * first fetch.
	 */
	private String apiCallUrl;
	/**
	 * Static, so it is reachable without an instance; onCreate replaces it with an empty list and
	 * each successful parse appends redirectionList to it.
	 */
	public static ArrayList<RedirectionModel> arrayListRedirectionForVideos;
	private ArrayList<Category> arrayListCategories;

	/**
	 * Kept so onDestroy can cancel the fetch; a Retry replaces it with a new task.
	 */
	private GetCategoriesListing getCategoriesTask;

	/**
	 * Promotion entries from categories flagged isRedirect; shuffled after each addition and
	 * handed to the adapter along with completeList.
	 */
	private ArrayList<RedirectionModel> redirectionList;
	/**
	 * Banner recreated on each online resume and destroyed in onDestroy; null until the first
	 * online resume.
	 */
	private AdView adView;
	/**
	 * One builder reused for every error alert; showAlert sets its title, message and buttons
	 * again each time.
	 */
	private AlertDialog.Builder adb;
	private LinearLayout adsLayout;
	
	private ArrayList<PromotionApp> promotionList;
	/**
	 * Read from the default preferences under Global.RatingKey; when true, the back key skips the
	 * rating countdown.
	 */
	private Boolean ratingGiven;
	private ConnectionDetector internetCheck;
	/**
	 * Backing list for the grid; the adapter, the span lookup and openNewActivity all index it by
	 * the same position, so its order must not change after binding.
	 */
	private ArrayList<Category> completeList;
	private RecyclerView categoriesList;
	private CategoriesItem_Adapter mAdapter;
	private boolean isTextLayOutAdded=false;
	/**
	 * Lets only the first redirect entry of a parse become a slider row. It is never reset, so on
	 * a Retry within the same activity every redirect entry becomes an ordinary cell.
	 */
	private boolean isRedirectionAddedOneTime = false;
	/**
	 * Set only when the receiver is registered, which happens only when online at create time;
	 * onDestroy checks it because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private boolean isReceiverRegistered = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_activity);

		// The first-run dialog is shown before the fetch starts, so the non-cancelable progress
		// dialog opens on top of it.
		checkFirstRun();
		
		
		
	   ImageView sharePictureImage = (ImageView)findViewById(R.id.shareApppImage);
	  sharePictureImage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			shareIt();
		}
	});
		
		adb = new AlertDialog.Builder(this);
		apiCallUrl = Global.ServiceUrl+"?format=xml&appId="+Global.appId;
		
		// Set necessary preferences
		
		if(Utillities.getIntPreference(this, Global.RatingAttempt)==0)
			  Utillities.setIntInPreference(this,5, Global.RatingAttempt);
			
		// RatingAttempt is set to 5 above when it reads 0; onKeyDown then counts it for the rating
		// prompt.
		ratingGiven = PreferenceManager.getDefaultSharedPreferences(
			    this).getBoolean(Global.RatingKey, false);
		
		
		
		
		// All lists must exist before gettingCategoriesFunc, because the background parse adds to
		// completeList, redirectionList and arrayListRedirectionForVideos.
		completeList = new ArrayList<Category>();
		arrayListCategories = new ArrayList<Category>();
		promotionList = new ArrayList<PromotionApp>();
		arrayListRedirectionForVideos = new ArrayList<RedirectionModel>();
		redirectionList = new ArrayList<RedirectionModel>();

		categoriesList = (RecyclerView)findViewById(R.id.categoriesList);
		// Capacity 1 fits the single package-name pair.
		nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("PackageName", getPackageName()));// post
		// Starts the fetch now; its result is applied in onPostExecute after onCreate returns.
		gettingCategoriesFunc();
		
		// Created after the fetch starts; onPostExecute and onResume both read it, and both run on
		// the main thread after onCreate has finished.
		internetCheck = new ConnectionDetector(this);
		if (internetCheck.isConnectingToInternet())
		{

			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);

			// Make sure the manifest was properly set - comment out this line
			// while developing the app, then uncomment it when it's ready.
			GCMRegistrar.checkManifest(this);

			// The receiver is registered only on this online branch, which is why
			// isReceiverRegistered is tracked.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.minetec.daroodsharif.pushnotification.DISPLAY_MESSAGE"));
			isReceiverRegistered = true;
			
			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(this);

			// Check if regid already presents
			if (regId.equals(""))
			{
				// Registration is not present, register now with GCM
				GCMRegistrar.register(this, Global.SENDER_ID);
			} 
			else
			{
				// Device is already registered on GCM
				if (!GCMRegistrar.isRegisteredOnServer(this))
				{
					// Try to register again, but not in the UI thread.
					registerTask = new AsyncTask<Void, Void, Void>()
					{

						@Override
						protected Void doInBackground(Void... params)
						{
							// Register on our server
							// On server creates a new user
							ServerUtilities.register(TabsActivity.this, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result)
						{
							registerTask = null;
						}

					};
					// Runs ServerUtilities.register on a background thread; onPostExecute clears
					// registerTask when it finishes.
					registerTask.execute(null, null, null);
				}
			}
		} 
		
		// Both singletons now hold this activity, so their events reach stateChangedCategoryVideos
		// and stateChangedClicked.
		ClickCallbackListener.getInstance().setListener(this);
		CategoryClickListener.getInstance().setListener(this);
		
	  // Set necessary preferences
		
		if(Utillities.getIntPreference(this, Global.RatingAttempt)==0)
			  Utillities.setIntInPreference(this, 2, Global.RatingAttempt);
			
		ratingGiven = PreferenceManager.getDefaultSharedPreferences(
			    this).getBoolean(Global.RatingKey, false);
							
				
	}// end of oncreate
	
	/**
	 * Creates a new task on each call because an AsyncTask can execute only once; the Retry button
	 * in showAlert depends on this.
	 */
	private void gettingCategoriesFunc() 
	{
		
			getCategoriesTask = new GetCategoriesListing();
			getCategoriesTask.execute(new String[] { apiCallUrl });

	}
	

	/**
	 * Releases the banner, the push receiver (only if it was registered) and the pending fetch
	 * before the superclass teardown.
	 */
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		if (isReceiverRegistered)
		{
			unregisterReceiver(mHandleMessageReceiver);
		}
		if (getCategoriesTask != null)
		{
			// cancel(true) interrupts a running background call and makes AsyncTask skip
			// onPostExecute, so the grid is not built after destroy.
			getCategoriesTask.cancel(true);
		}
		
		super.onDestroy();
	}

	/**
	 * Opens the system chooser with plain text made of the app name, a space, then the store
	 * details address ending in this package name.
	 */
	private void shareIt() 
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		String shareText = getString(R.string.app_name) + " "
			+ "https://play.google.com/store/apps/details?id=" + getPackageName();
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share This App"));
	}// end of share function


	/**
	 * Shows a fetch error with two buttons: Retry starts a new fetch and Cancel finishes the
	 * activity. Because the builder is shared, each call overwrites the previous content.
	 */
	private void showAlert(String alertText)
	{

		adb.setTitle(TabsActivity.this.getResources().getString(R.string.app_name));
		adb.setMessage(alertText);
		adb.setIcon(android.R.drawable.ic_dialog_alert);

		adb.setPositiveButton("Retry", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				gettingCategoriesFunc();
			}
		});
		adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
		adb.show();

	}

	/**
	 * Stores the tapped position for openNewActivity, then shows the interstitial if one is ready.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		clickedPosition = position;
		displayInterstitial();
	}

	/**
	 * Back is always consumed: onKeyCalled becomes false and the && short-circuits, so
	 * super.onKeyDown is skipped and the activity does not close on back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean onKeyCalled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{

			// Trace with RatingAttempt 5: the first back press shows the dialog and stores 1, the
			// next stores 2, and the one after shows it again. Until a rating is recorded, the
			// dialog appears on alternate back presses.
			if(!ratingGiven)
			{
				 if(Utillities.getIntPreference(this, Global.RatingAttempt)>=2)
					  {
						    Utillities.showRatingDialog(this);
							Utillities.setIntInPreference(this, 1, Global.RatingAttempt);
					 }
				 else
				 {
					 int valueToSet = Utillities.getIntPreference(this, Global.RatingAttempt);
					 if(valueToSet>1)
						 valueToSet--;
					 else
						 valueToSet = 2;
					 Utillities.setIntInPreference(this, valueToSet, Global.RatingAttempt);
				 }
			}
			onKeyCalled = false;
		}// end of if
		return onKeyCalled && super.onKeyDown(keyCode, event);
		
	}

	// xml code for getting the categories xml
	private class GetCategoriesListing extends AsyncTask< String, String, String>
	{
		/**
		 * Raw XML reply, written in doInBackground and read by parseXml on the same background
		 * thread.
		 */
		private String xmlString;
		/**
		 * Empty means success; any other text is shown through showAlert. It is set by an
		 * IOException or by an Exception element in the reply.
		 */
		private String exceptionInloading = "";
		/**
		 * Built with the activity as context when the task is constructed on the main thread.
		 */
		private final ProgressDialog dialog = new ProgressDialog(TabsActivity.this);
		private GetWebService webService;

		public GetCategoriesListing()
		{
			webService = new GetWebService();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.setTitle(TabsActivity.this.getResources().getString(R.string.app_name));
			dialog.setMessage("Loading.....");
			// Not cancelable, so the user cannot dismiss it while the fetch runs.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... urls)
		{
			try
			{
				// Only IOException is caught here; other failures in the call or the parse do not
				// set exceptionInloading.
				xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
				// Parsing stays on the background thread, so completeList is filled before
				// onPostExecute reads it.
				parseXml();
			}
			catch (IOException e)
			{
				exceptionInloading = "Error: " + "Internet connection problem.";
			}

			// The result is unused; the outcome travels through exceptionInloading and the lists.
			return null;
		}

		@Override
		protected void onPostExecute(String response)
		{
			super.onPostExecute(response);
			if (dialog != null)
			{
				if (dialog.isShowing())
				{
					// Skipped when the activity is finishing, as its window may already be going
					// away.
					if (!TabsActivity.this.isFinishing())
					{
						dialog.dismiss();
					}
				}
			}

			if (!exceptionInloading.equalsIgnoreCase(""))
			{
				showAlert(exceptionInloading);
			}
			else
			{
			
				// Groups rows by getCategoryType after the shuffle in parseXml; Collections.sort
				// is stable, so rows of the same type keep their shuffled order.
				Collections.sort(completeList, new Comparator<Category>() {
				        @Override
				        public int compare(Category lhs, Category rhs) {
				            // ascending by category type
				            return lhs.getCategoryType() - rhs.getCategoryType();
				        }

					
				    });			
				
				
				 // scale is the screen density passed to the adapter. itemSize is half the screen
				 // width in pixels, so 1080 px gives 540 per cell, matching the two columns.
				 float scale = getResources().getDisplayMetrics().density;
				 DisplayMetrics outMetrics = new DisplayMetrics();
				 getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				 int itemSize =  outMetrics.widthPixels/2;
				
				// Two columns: slider and text rows span both, and ordinary categories take one.
				GridLayoutManager lLayout = new GridLayoutManager(TabsActivity.this, 2);
				lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			          @Override
			          public int getSpanSize(int position) {
			              // Indexes completeList directly, so this list must be the one the
			              // adapter shows.
			              Category category = completeList.get(position);
			              int spanSize = 1;
			          
			              if(category.getCategoryType()==Category.SLIDER_TYPE||category.getCategoryType()==Category.CATEGORY_TEXT)
			              {
			            	  spanSize = 2;
			              }
			              return spanSize;
			          }
				 });
			mAdapter = new CategoriesItem_Adapter(TabsActivity.this, completeList,itemSize,
					redirectionList,scale);
			
			categoriesList.setLayoutManager(lLayout);
			categoriesList.setItemAnimator(new DefaultItemAnimator());		
			categoriesList.setAdapter(mAdapter);	
			
			// The update check runs only after a successful load and only when online.
			if(internetCheck.isConnectingToInternet())
				new VersionChecker().execute(new String[0]);
			
			}
		}

		/**
		 * Fills completeList from the category elements and skips any whose isActive is not 1. A
		 * redirect entry always adds a promotion to redirectionList; only the first one also
		 * becomes a slider row. Later redirect entries and non-redirect entries become plain
		 * category cells. Finally one text row is appended and the whole list is shuffled.
		 */
		private void parseXml()
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlString);
			// exception handling
			NodeList nlNodeItems = doc.getElementsByTagName("Exception");
			// A reply containing an Exception element is treated as a server error: its text
			// becomes the alert message and no categories are read.
			if (nlNodeItems.getLength() > 0)
			{
				exceptionInloading = nlNodeItems.item(0).getTextContent();
			}
			else
			{
				exceptionInloading = "";
			}

			if (!exceptionInloading.equals(""))
			{
				return;
			}
			else
			{
				NodeList nl = doc.getElementsByTagName("category");
				// looping through all category nodes
				for (int i = 0; i < nl.getLength(); i++)
				{
					Category categoryObj = new Category();
					Element e = (Element) nl.item(i);
					categoryObj.setIsActive(parser.getValue(e,"isActive"));
					// Only entries whose isActive equals 1, ignoring case, are added.
					if(categoryObj.getIsActive().equalsIgnoreCase("1"))
					{
						if(parser.getValue(e,"isRedirect").equals("1"))
						{
							categoryObj.setIsRedirect("true");
							categoryObj.setCategoryType(Category.SLIDER_TYPE);
							// Every redirect entry gets a promotion with its full image address, a
							// store link for its redirection_package and its name, whether or not
							// it also becomes the slider row.
							RedirectionModel objRedirect = new RedirectionModel(Global.ImageUrl+parser.getValue(e,"image"),Uri.parse("http://play.google.com/store/apps/details?id="+parser.getValue(e,"redirection_package")),parser.getValue(e,"name"));
							redirectionList.add(objRedirect);
							// Shuffled after each addition, so the final promotion order is
							// random.
							Collections.shuffle(redirectionList);
							
							if(!isRedirectionAddedOneTime)
							{
								isRedirectionAddedOneTime = true;
							categoryObj.setRedirectPackageID(parser.getValue(e,"redirection_package"));
							categoryObj.setID(parser.getValue(e,"item_ID"));
							categoryObj.setCategoryContent(parser.getValue(e,"category_content"));
							categoryObj.setName(parser.getValue(e,"name"));
							categoryObj.setKeyword(parser.getValue(e,"keyword"));
							categoryObj.setImage(Global.ImageUrl+parser.getValue(e,"image"));
							categoryObj.setPlayListCode(parser.getValue(e,"playlist_code"));
							if(parser.getValue(e,"isPlaylist").equals("1"))
								  categoryObj.setIsPlayList("true");
				  	        else
								  categoryObj.setIsPlayList("false");
							// The slider row keeps SLIDER_TYPE, which the span lookup widens to
							// both columns.
							completeList.add(categoryObj);
							}
							else
							{
									// Later redirect entries become ordinary category cells but
									// keep their redirection_package; if it is not empty,
									// openNewActivity sends a tap on them to the store.
									categoryObj.setIsRedirect("false");
									categoryObj.setCategoryType(Category.CATEGORY_TYPE);
									categoryObj.setRedirectPackageID(parser.getValue(e,"redirection_package"));
									categoryObj.setID(parser.getValue(e,"item_ID"));
									categoryObj.setCategoryContent(parser.getValue(e,"category_content"));
									categoryObj.setName(parser.getValue(e,"name"));
									categoryObj.setKeyword(parser.getValue(e,"keyword"));
									categoryObj.setImage(Global.ImageUrl+parser.getValue(e,"image"));
									categoryObj.setPlayListCode(parser.getValue(e,"playlist_code"));
									if(parser.getValue(e,"isPlaylist").equals("1"))
										  categoryObj.setIsPlayList("true");
									  else
										  categoryObj.setIsPlayList("false");
									completeList.add(categoryObj);
							}
							
						}
						else
						{
							// Non-redirect entry: when redirection_package is empty, a tap opens
							// MainActivity with this entry's keyword and playlist extras.
							categoryObj.setIsRedirect("false");
							categoryObj.setCategoryType(Category.CATEGORY_TYPE);
							categoryObj.setRedirectPackageID(parser.getValue(e,"redirection_package"));
							categoryObj.setID(parser.getValue(e,"item_ID"));
							categoryObj.setCategoryContent(parser.getValue(e,"category_content"));
							categoryObj.setName(parser.getValue(e,"name"));
							categoryObj.setKeyword(parser.getValue(e,"keyword"));
							categoryObj.setImage(Global.ImageUrl+parser.getValue(e,"image"));
							categoryObj.setPlayListCode(parser.getValue(e,"playlist_code"));
							if(parser.getValue(e,"isPlaylist").equals("1"))
								  categoryObj.setIsPlayList("true");
							  else
								  categoryObj.setIsPlayList("false");
							completeList.add(categoryObj);
						}
					}
					
					
				}// end of for loop

				// Copies the promotions to the static list once per parse, after the loop, so each
				// entry is added once per fetch.
				if(redirectionList.size()>0)
					arrayListRedirectionForVideos.addAll(redirectionList);
				
				// One full-width text row, with no other fields set, is appended on every
				// successful parse.
				Category rowItem = new Category();	
				rowItem.setIsRedirect("true");
				rowItem.setCategoryType(Category.CATEGORY_TEXT);
				completeList.add(rowItem);
				
	          // The order within each type is random; onPostExecute groups the types again with
	          // its stable sort.
	          Collections.shuffle(completeList);	
				
				categoriesList.setHasFixedSize(true);
				// The cache size equals the item count, so every row view is kept once it has been
				// created.
				categoriesList.setItemViewCacheSize(completeList.size());
				categoriesList.setDrawingCacheEnabled(true);
				categoriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			}// end of else
		}// end of parsing XML

	}// end of category listing task

	/**
	 * Reads the softwareVersion text from this app's store page on a background thread and shows
	 * an update dialog when that text is newer than the version written in onPostExecute.
	 */
	public class VersionChecker extends AsyncTask<Object, Object, Object>
	{

		

		@Override
		protected Object doInBackground(Object... uri)
		{
String newVersion = null;
			try
			{
				// Any failure, including the 30000 ms timeout or a page without the matching
				// element (first() then returns null), ends in null, which onPostExecute ignores.
				newVersion = Jsoup
						.connect(Global.PlayStoreUrl
								+ getPackageName() + "&hl=it").timeout(30000)
						.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select("div[itemprop=softwareVersion]").first()
						.ownText();
			}
			catch (Exception e)
			{
newVersion = null;
			}
			return newVersion;
		}

		// Compares the dotted versions number by number; a text that is no such version is not newer
		private boolean isNewerVersion(String version, String current)
		{
			// Example: "2.10" against "2.3" compares 2 with 2, then 10 with 3, so it is newer;
			// "2.3.0" against "2.3" pads the missing part with 0, is equal and so is not newer.
			String[] parts = version.trim().split("\\."), currentParts = current.split("\\.");
			try
			{
				for (int i = 0; i < Math.max(parts.length, currentParts.length); i++)
				{
					int difference = (i < parts.length ? Integer.parseInt(parts[i]) : 0)
							- (i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
					if (difference != 0)
						return difference > 0;
				}
			}
			catch (NumberFormatException e)
			{
			}
			// Reached when all parts are equal or a part is not a whole number, such as "beta".
			return false;
		}

		@Override
		protected void onPostExecute(Object newVersion)
		{
			
			// A null or empty result, which includes any failed download, shows nothing.
			if (newVersion != null && !newVersion.toString().isEmpty())
			{
				// The running version is fixed here as "2.3" rather than read from the installed
				// package.
				if(isNewerVersion((String)newVersion, "2.3"))
				{
					final Dialog dialog = new Dialog(
							TabsActivity.this);
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// Not cancelable, so only Update Now or Later closes it.
					dialog.setCancelable(false);
					// Reuses the rating dialog layout with its texts replaced.
					dialog.setContentView(R.layout.rating_layout);
					TextView dialogText = (TextView)dialog.findViewById(R.id.dialog_info);
					dialogText.setText("There is an updated version for This app.");
					Button btn_rate = (Button) dialog
							.findViewById(R.id.btn_rate);
					btn_rate.setText("Update Now");
					Button btn_cancel = (Button) dialog
							.findViewById(R.id.dialog_cancel);
					btn_cancel.setText("Later");
	
					btn_rate.setOnClickListener(new View.OnClickListener()
					{
	
						@Override
						public void onClick(View v)
						{
							 // Opens this app's store page, then closes the dialog.
							 Intent intent = new Intent(Intent.ACTION_VIEW);
			                 intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
			                 startActivity(intent);
							dialog.dismiss();
						}
					});
	
					btn_cancel.setOnClickListener(new View.OnClickListener()
					{
	
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		}
	}

	/**
	 * When online, replaces the banner and starts loading a fresh interstitial wired to
	 * adListener, so each resume gets new ads; offline, the previous ones stay.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		  if (internetCheck.isConnectingToInternet())
		    {
			  adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			  // Replacing the banner of the last resume
			  if (adView != null)
			  {
				  // Removing the previous banner first keeps adsLayout from holding two.
				  adsLayout.removeView(adView);
				  adView.destroy();
			  }
			    adView = new AdView(TabsActivity.this);
	            adView.setAdUnitId(Global.BannerAdUnitId); 
	            adView.setAdSize(AdSize.SMART_BANNER); 
	            adsLayout.addView(adView);
	            AdRequest adRequest = new AdRequest.Builder()
		        .build();
	            adView.loadAd(adRequest);		
	            adView.loadAd(adRequest);
	            
	            // Create the interstitial.
			    fullPageAd = new  FullPageAd(TabsActivity.this,Global.InterstialAdUnitId);
			    fullPageAd.interstitialAd.setAdListener(adListener);
			    fullPageAd.StartLoadingAds();
		    }
		
	}
	
	/**
	 * Requires clickedPosition to be a valid index into completeList, set by a tap. An empty
	 * redirect package starts MainActivity with the keyword, playlist code, playlist flag and
	 * content as extras. Otherwise the store page for that package opens.
	 */
	public void openNewActivity()
	{
		String redirectPackageID = completeList.get(clickedPosition).getRedirectPackageID();
		
		if(TextUtils.isEmpty(redirectPackageID))
		{
			 Intent viewPlayVideo = new Intent(TabsActivity.this,MainActivity.class);
			   viewPlayVideo.putExtra("Keyword", completeList.get(clickedPosition).getKeyword());
			   viewPlayVideo.putExtra("PlayListCode",completeList.get(clickedPosition).getPlayListCode());
			   viewPlayVideo.putExtra("IsPlayList",completeList.get(clickedPosition).getIsPlayList());
			   viewPlayVideo.putExtra("category_content",completeList.get(clickedPosition).getCategoryContent());
			   startActivity(viewPlayVideo);
		}
		else
		{
			 Intent intent = new Intent(Intent.ACTION_VIEW);
		     intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+redirectPackageID));
		     startActivity(intent);
		}
	}
	/**
	 * Null until the first online resume; while null, displayInterstitial goes straight to
	 * openNewActivity.
	 */
	private FullPageAd fullPageAd=null;
	private final Handler handler = new Handler();
	
	/**
	 * Shows the instruction dialog only while the isFirstRun flag in the PREFERENCE file is still
	 * true, which is its default. The flag is stored false as soon as the dialog is shown, so
	 * later launches skip it.
	 */
	public void checkFirstRun() {

	    final String PREFS_NAME = "PREFERENCE";
	    final String PREF_FIRST_RUN = "isFirstRun";
	    
	    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    
	    // Check for first run
	    
	    final boolean isFirstRun = prefs.getBoolean(PREF_FIRST_RUN, true);
	     if (isFirstRun) {
	    	
		     	final Dialog dialog = new Dialog(
						this);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.first_instruction_dialog);
				Button btn_agree = (Button) dialog
						.findViewById(R.id.btn_agree);
				// if button is clicked, close the custom dialog
				btn_agree.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				dialog.show();
				  // apply writes in the background; the flag is cleared whether or not the user
				  // taps agree.
				  prefs.edit().putBoolean(PREF_FIRST_RUN, false).apply();
	    }
	}


	/**
	 * -1 until the first tap; both tap callbacks set it before calling displayInterstitial.
	 */
	public int clickedPosition = -1;
	/**
	 * Called through CategoryClickListener; follows the same path as onItemClick.
	 */
	@Override
	public void stateChangedCategoryVideos(int position) {
		
		clickedPosition = position;
		 displayInterstitial();
	  
	}

	@Override
	public void stateChangedClicked(Uri url) {
		// Opens the given address in whatever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(url);
		startActivity(intent);
	}



	  /**
	   * Set while the server registration task runs and cleared by its onPostExecute.
	   */
	  AsyncTask<Void, Void, Void> registerTask;
	/**
	 * Registered for the push display action; it only acquires a wake lock and releases it at
	 * once.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();

		}
	};


	boolean enabled = true;

	  /**
	   * Only onAdClosed acts: after the interstitial is dismissed, it opens the entry at the
	   * stored clickedPosition.
	   */
	  public AdListener adListener = new AdListener() {
	    @Override
	    public void onAdLoaded() {
	     
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	    }
	    
	 
	    
	    @Override
	    public void onAdClosed() {
	       openNewActivity();
	    }
	  };
	  
	  /**
	   * The settings item is consumed with no action; other items go to the superclass.
	   */
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here. The action bar will
	        // automatically handle clicks on the Home/Up button, so long
	        // as you specify a parent activity in AndroidManifest.xml.
	        int id = item.getItemId();

	        //noinspection SimplifiableIfStatement
	        if (id == R.id.action_settings) {
	            return true;
	        }

	        return super.onOptionsItemSelected(item);
	    }
	  
	  /**
	   * Shows the interstitial only when one exists and has loaded, and openNewActivity then waits
	   * for onAdClosed. In every other branch the entry opens at once, so each tap opens something
	   * now or after the ad closes.
	   */
	  public   void displayInterstitial()
		{
			if(fullPageAd!=null)
			{
				if(fullPageAd.interstitialAd!=null)
				{
					if (fullPageAd.interstitialAd.isLoaded())
			     {
				   fullPageAd.interstitialAd.show();
			     }
			     else
			     {
			    	 openNewActivity();
			     }
				}
				else
				{
					openNewActivity();
				}
			}
			
			else
			{
				openNewActivity();
			}
						     
		}
	
	
}
