/*
 * Base for RecyclerView adapters. Subclasses supply one row layout, a view-holder factory and
 * bindItem. The base keeps the item list, inflates rows, and at bind time wires optional click and
 * long-click listeners to the item and position being bound.
 */
package com.elnolia.wd.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
   /**
    * Starts empty, and getItemCount reads its size. Replacing or editing it needs the RecyclerView
    * notify calls before rows change on screen.
    */
   public List<E> items;
   public ItemClickListener<E> clickListener;
   public ItemLongClickListener<E> longClickListener;
   public Context context;

   public abstract int getLayoutId();

   public abstract VH createViewHolder(View view);

   public abstract void bindItem(VH holder, E item, int position);

   public BaseAdapter(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "mContext");
      this.context = context;
      this.items = new ArrayList<>();
   }

   @Override
   public void onBindViewHolder(VH holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      E item = this.items.get(position);
      if (this.clickListener != null) {
         // Listeners are attached only if they are set when the row binds; a listener set later
         // reaches only rows bound after that. Each lambda keeps the item and position of this
         // bind.
         holder.itemView.setOnClickListener(view -> handleItemClick(this, item, position, view));
      }

      if (this.longClickListener != null) {
         holder.itemView.setOnLongClickListener(view -> handleItemLongClick(this, item, position, view));
      }

      this.bindItem(holder, item, position);
   }

   @Override
   public VH onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layoutId = this.getLayoutId();
      // With attachToRoot false, RecyclerView attaches the row itself, while parent still supplies
      // the layout params.
      View view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return this.createViewHolder(view);
   }

   @Override
   public int getItemViewType(int position) {
      // The base adapter returns 0, so every row shares one view type and the getLayoutId layout.
      return super.getItemViewType(position);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public static final void handleItemClick(BaseAdapter adapter, Object item, int position, View view) {
      Tracker.onClick(view);
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      // The listener field is read at click time. checkNotNull throws if the listener was cleared
      // after the row was bound.
      ItemClickListener listener = adapter.clickListener;
      Intrinsics.checkNotNull(listener);
      listener.onItemClick(item, position);
   }

   public static final boolean handleItemLongClick(BaseAdapter adapter, Object item, int position, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      ItemLongClickListener listener = adapter.longClickListener;
      Intrinsics.checkNotNull(listener);
      // Returning true marks the long click as consumed.
      return listener.onItemLongClick(item, position);
   }

   public interface ItemClickListener<T> {
      void onItemClick(T item, int position);
   }

   public interface ItemLongClickListener<T> {
      boolean onItemLongClick(T item, int position);
   }
}
