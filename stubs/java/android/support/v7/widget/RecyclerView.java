// Stand-in for support v7's RecyclerView (not served by Maven Central): a vertically scrolling view that creates and
// binds one holder per adapter item and lays them out in the GridLayoutManager's columns, each item as wide as its span.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

	private Adapter adapter;
	private LayoutManager layoutManager;
	private ItemAnimator itemAnimator;
	private boolean hasFixedSize;
	private int itemViewCacheSize;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	public void setItemAnimator(ItemAnimator itemAnimator) {
		this.itemAnimator = itemAnimator;
	}

	public void setHasFixedSize(boolean hasFixedSize) {
		this.hasFixedSize = hasFixedSize;
	}

	/**
	 * Stored but never read in this stub, unlike RecyclerView, where it sets how many offscreen
	 * item views are kept.
	 */
	public void setItemViewCacheSize(int size) {
		this.itemViewCacheSize = size;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		populate();
	}

	/**
	 * Creates and binds a holder for every item at once and reuses none, unlike RecyclerView,
	 * which creates holders only for visible items and recycles them.
	 */
	@SuppressWarnings("unchecked")
	void populate() {
		removeAllViews();
		LinearLayout column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
		int spanCount = 1;
		GridLayoutManager.SpanSizeLookup lookup = null;
		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) layoutManager).spanCount;
			lookup = ((GridLayoutManager) layoutManager).spanSizeLookup;
		}
		LinearLayout row = null;
		int used = spanCount;
		for (int position = 0; position < adapter.getItemCount(); position++) {
			ViewHolder holder = adapter.onCreateViewHolder(column, adapter.getItemViewType(position));
			adapter.onBindViewHolder(holder, position);
			int span = Math.min(lookup == null ? 1 : lookup.getSpanSize(position), spanCount);
			if (used + span > spanCount) {
				row = new LinearLayout(getContext());
				row.setWeightSum(spanCount);
				column.addView(row);
				used = 0;
			}
			row.addView(holder.itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, span));
			used += span;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {

		private RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.populate();
			}
		}
	}

	public abstract static class ViewHolder {

		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
	}

	public abstract static class ItemAnimator {
	}
}
