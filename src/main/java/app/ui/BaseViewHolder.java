/*
 * RecyclerView holder that caches child views by id in a SparseArray, so each found view is looked
 * up with findViewById only once. Its chainable setters quietly skip a missing view.
 */
package app.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setAdapter(BaseViewHolderAdapter adapter) {
        return this;
    }

    /**
     * This is the position in the adapter that bound this holder; it is RecyclerView.NO_POSITION
     * while the holder is unbound.
     */
    public int getItemPosition() {
        return getBindingAdapterPosition();
    }

    public BaseViewHolder setSelected(int id, final boolean status) {
        View view = getView(id);
        if (view != null) {
            view.setSelected(status);
        }
        return this;
    }

    public BaseViewHolder setText(int id, CharSequence value) {
        TextView textView = getView(id);
        // A null value leaves the existing text in place rather than clearing it.
        if (textView != null && value != null) {
            textView.setText(value);
        }
        return this;
    }

    public ImageView getImageView(int id) {
        return this.getView(id);
    }

    public TextView getTextView(int id) {
        return this.getView(id);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A lookup that returns null is stored as null and repeated on the next call, because get
        // treats the stored null as absent.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

}
