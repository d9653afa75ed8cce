// Stand-in for support v7's GridLayoutManager: the column count and span sizes that RecyclerView lays out by.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

	final int spanCount;
	SpanSizeLookup spanSizeLookup;

	public GridLayoutManager(Context context, int spanCount) {
		this.spanCount = spanCount;
	}

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		this.spanSizeLookup = spanSizeLookup;
	}

	public abstract static class SpanSizeLookup {

		public abstract int getSpanSize(int position);
	}
}
