/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library, written for this app (only the members
 * the app calls). The adapter (BaseQuickAdapter) under its shortened name.
 */
package com.chad.library.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: each row is inflated from the layout id given to
 * the constructor and bound by the subclass's convert method {@code a(holder, item)}. Taps on a
 * row go to the item click listener, taps on the child views the holder registered go to the
 * item-child click listener. Footer views, when added, follow the items.
 *
 * @param <T> the item type
 * @param <K> the view holder type
 */
public abstract class a_2<T, K extends com.chad.library.a.a.b_2> extends RecyclerView.Adapter<K> {

    /** The context of the RecyclerView, set when the first row is made (mContext). */
    protected Context b;
    protected int layoutResId;
    protected List<T> data;
    private b_2 itemClickListener;
    private a_3 itemChildClickListener;
    /** Holds the footer views, below the items; made when the first one is added. */
    private LinearLayout footerLayout;

    private static final int FOOTER_VIEW = 0x00000333;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public a_2(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one row: the subclass sets the views of {@code helper}, the row's view holder, from
     * {@code item} (convert). The holder is typed as the member b_2 below; see there why.
     */
    protected abstract void a(b_2 helper, T item);

    /** Makes the holder for a new row; BaseQuickAdapter makes its BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new com.chad.library.a.a.b_2(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        b = parent.getContext();
        if (viewType == FOOTER_VIEW) {
            ViewGroup old = (ViewGroup) footerLayout.getParent();
            if (old != null) {
                old.removeView(footerLayout);
            }
            return createBaseViewHolder(footerLayout);
        }
        View view = LayoutInflater.from(b).inflate(layoutResId, parent, false);
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (getItemViewType(position) == FOOTER_VIEW) {
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        itemClickListener.a(a_2.this, v, pos);
                    }
                }
            });
        }
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0);
    }

    /** Adds a view below the items (addFooterView). */
    public void b(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Shows this list, itself, in place of the old one (setNewData). */
    public void a(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    /** Puts these items in place of the present ones, in the adapter's own list (replaceData). */
    public void b(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /** Adds items after the present ones (addData). */
    public void a(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Removes the item at a position (remove). */
    public void f(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    /** The items shown (getData). */
    public List<T> getData() {
        return data;
    }

    /** The item at a position, or null outside the list (getItem). */
    public T g(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * A view of the row shown at a position of the given RecyclerView, or null when that row is
     * not laid out (getViewByPosition).
     */
    public View a(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof com.chad.library.a.a.b_2)) {
            return null;
        }
        return ((com.chad.library.a.a.b_2) holder).d(viewId);
    }

    /** Redraws all rows (notifyDataSetChanged). */
    public final void c() {
        notifyDataSetChanged();
    }

    /** Sets the listener for taps on a row (setOnItemClickListener). */
    public void a(b_2 listener) {
        itemClickListener = listener;
    }

    /** Sets the listener for taps on the child views rows registered (setOnItemChildClickListener). */
    public void a(a_3 listener) {
        itemChildClickListener = listener;
    }

    void onChildClick(com.chad.library.a.a.b_2 holder, View view) {
        int pos = holder.getAdapterPosition();
        if (itemChildClickListener != null && pos != RecyclerView.NO_POSITION) {
            itemChildClickListener.a(this, view, pos);
        }
    }

    /**
     * The item click listener (OnItemClickListener). Inside subclasses of a_2 this member type hides
     * the view holder's top-level name b_2, so convert methods written there see their holder as
     * this type: it therefore also declares the holder's methods, which the view holder
     * (com.chad.library.a.a.b_2) implements. A plain listener only overrides the click method.
     */
    public interface b_2 {

        /** Called with the row's position when a row is tapped. */
        default void a(a_2 adapter, View view, int position) {
        }

        default b_2 a(int viewId, CharSequence value) {
            throw new UnsupportedOperationException("not a view holder");
        }

        default b_2 b(int viewId, boolean visible) {
            throw new UnsupportedOperationException("not a view holder");
        }

        default b_2 c(int viewId) {
            throw new UnsupportedOperationException("not a view holder");
        }

        default b_2 c(int viewId, int backgroundRes) {
            throw new UnsupportedOperationException("not a view holder");
        }

        default <V extends View> V d(int viewId) {
            throw new UnsupportedOperationException("not a view holder");
        }

        default int d() {
            throw new UnsupportedOperationException("not a view holder");
        }

        default int e() {
            throw new UnsupportedOperationException("not a view holder");
        }
    }

    /** The item-child click listener (OnItemChildClickListener). */
    public interface a_3 {
        void a(a_2 adapter, View view, int position);
    }
}
