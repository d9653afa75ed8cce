/*
 * Groups public references to one text view, one image view, one progress bar and three buttons in
 * a single object.
 */
package com.minetec.daroodsharif.model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Holder {
	public TextView categoryName;
	public ImageView categoryThumb;
	public Button setAsWallpaperBtn, shareBtn, downloadBtn;
	public ProgressBar proBar;


}
