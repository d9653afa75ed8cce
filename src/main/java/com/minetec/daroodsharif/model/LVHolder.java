/*
 * Groups public references to four image views, two progress bars and three text views in a single
 * object.
 */
package com.minetec.daroodsharif.model;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LVHolder {
	public ImageView videoThumb, videoPlay, playButtonCenter, PromotionalImage;
	public ProgressBar videoProgress, promotionProgress;
	public TextView videoTitle, videoDescription, PromotionalText;
	


}
