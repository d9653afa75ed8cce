// Stand-in for support v7's DefaultItemAnimator: the stand-in RecyclerView animates nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
