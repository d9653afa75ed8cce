/*
 * Feeds a RecyclerView whose rows take their view type from each Category. A slider row becomes a
 * horizontal strip holding one card per RedirectionModel, and a CATEGORY_TYPE row becomes a square
 * thumbnail card with its name. Any other type is inflated from the heading layout, and the bind
 * step sets nothing on it. Strip cards are built by calling onCreateViewHolder itself with
 * CATEGORY_TYPE, so both kinds of card share one layout. Taps go out through two singletons: a
 * category card passes its adapter position to CategoryClickListener, and a strip card passes its
 * store URL to ClickCallbackListener.
 */
package com.minetec.daroodsharif.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minetec.daroodsharif.R;
import com.minetec.daroodsharif.listener.CategoryClickListener;
import com.minetec.daroodsharif.listener.ClickCallbackListener;
import com.minetec.daroodsharif.model.Category;
import com.minetec.daroodsharif.model.Holder;
import com.minetec.daroodsharif.model.RedirectionModel;
import com.minetec.daroodsharif.utillities.ImageLoader;

import java.util.ArrayList;

// The home screen's grid: the promoted apps' strip, the heading row and the category cards
public class CategoriesItem_Adapter extends RecyclerView.Adapter<CategoriesItem_Adapter.ItemHolder> {

	private Context context;
	private ArrayList<Category> categories;
	/**
	 * Side in pixels of each category card's square thumbnail.
	 */
	private int itemSize;
	private ArrayList<RedirectionModel> redirections;
	/**
	 * Multiplier for the strip cards' base size of 96.
	 */
	private float scale;

	public CategoriesItem_Adapter(Context context, ArrayList<Category> categories, int itemSize,
			ArrayList<RedirectionModel> redirections, float scale) {
		this.context = context;
		this.categories = categories;
		this.itemSize = itemSize;
		this.redirections = redirections;
		this.scale = scale;
	}

	public static class ItemHolder extends RecyclerView.ViewHolder {

		public Holder views = new Holder();

		/**
		 * For the strip, a bare HorizontalScrollView, both lookups find nothing and the fields
		 * stay null; only card and heading views fill them.
		 */
		public ItemHolder(View itemView) {
			super(itemView);
			views.categoryName = (TextView) itemView.findViewById(R.id.categoryName);
			views.categoryThumb = (ImageView) itemView.findViewById(R.id.categoryThumb);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return categories.get(position).getCategoryType();
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == Category.SLIDER_TYPE) {
			HorizontalScrollView strip = new HorizontalScrollView(context);
			strip.addView(new LinearLayout(context));
			return new ItemHolder(strip);
		}
		int layout = viewType == Category.CATEGORY_TEXT ? R.layout.category_heading : R.layout.category_item;
		return new ItemHolder(LayoutInflater.from(context).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, final int position) {
		int viewType = getItemViewType(position);
		if (viewType == Category.SLIDER_TYPE) {
			// The LinearLayout added as the scroll view's only child in onCreateViewHolder.
			LinearLayout strip = (LinearLayout) ((ViewGroup) holder.itemView).getChildAt(0);
			// A recycled strip still holds the cards of its last bind, so they are cleared before
			// the cards are added again.
			strip.removeAllViews();
			// Truncated to whole pixels: a scale of 1.5 gives 144, and 2.0 gives 192.
			int size = (int) (96 * scale);
			for (final RedirectionModel app : redirections) {
				// The strip is passed as parent so the card layout is inflated with layout params
				// for it, though not attached to it.
				ItemHolder appHolder = onCreateViewHolder(strip, Category.CATEGORY_TYPE);
				appHolder.views.categoryThumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				appHolder.views.categoryName.setText(app.appName);
				ImageLoader.load(app.appImage, appHolder.views.categoryThumb);
				appHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickCallbackListener.getInstance().changeState(app.appStoreUrl);
					}
				});
				strip.addView(appHolder.itemView);
			}
		} else if (viewType == Category.CATEGORY_TYPE) {
			Category category = categories.get(position);
			holder.views.categoryThumb.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
			holder.views.categoryName.setText(category.getName());
			ImageLoader.load(category.getImage(), holder.views.categoryThumb);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position captured when the row was bound is what the listener receives.
					CategoryClickListener.getInstance().changeState(position);
				}
			});
		}
	}
}
