/*
 * Routes adapters through a HeaderFooterAdapter before handing them to RecyclerView. A
 * HeaderFooterAdapter is used as is, and a MusicManagerAdapter2 is wrapped in a new one.
 * setAdapter registers dataObserver on the adapter passed in, and the observer relays each change
 * to the wrapper so the list, which observes only the wrapper, updates. For grid layouts
 * setAdapter also installs a span size lookup built from the wrapper.
 */
package com.hy.five.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.headers.HeaderFooterAdapter;
import app.adapter.headers.ItemSpanSizeLookup;

import com.hy.five.adapter.MusicManagerAdapter2;

import java.util.Objects;

/**
 * <p>描述：RecyclerView的包装类</p>
 *
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * This is the adapter RecyclerView actually receives. It is the same object as originalAdapter
     * when a HeaderFooterAdapter was passed in.
     */
    public HeaderFooterAdapter wrappedAdapter;
    /**
     * This is the adapter given to setAdapter, which dataObserver is registered on. It is null
     * after setAdapter(null).
     */
    public RecyclerView.Adapter originalAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching first stops later changes in the previous adapter from being relayed to the
        // new wrapper.
        if (null != originalAdapter) {
            // 取消旧的Adapter和DataObserver的关联
            originalAdapter.unregisterAdapterDataObserver(dataObserver);
            originalAdapter = null;
        }

        originalAdapter = adapter;
        if (null == adapter) {
            wrappedAdapter = null;
            super.setAdapter(null);
            return;
        }
        if (adapter instanceof HeaderFooterAdapter) {
            Log.i("WrapRecyclerView","setAdapter:WrapRecyclerAdapter");
            wrappedAdapter = (HeaderFooterAdapter) adapter;
        } else if (adapter instanceof MusicManagerAdapter2) {
            Log.i("WrapRecyclerView","setAdapter:MusicManagerAdapter2");
            wrappedAdapter = new HeaderFooterAdapter((MusicManagerAdapter2) adapter);
        }
        super.setAdapter(wrappedAdapter);
        // 为Adapter注册一个DataObserver
        originalAdapter.registerAdapterDataObserver(dataObserver);

        HeaderFooterAdapter wrapped = wrappedAdapter;
        // Fails with NullPointerException if no wrapper is set at this point, which is after the
        // adapter has already been attached and observed.
        Objects.requireNonNull(wrapped);
        // The lookup is installed only if a GridLayoutManager is already set, so the layout
        // manager must be assigned before setAdapter for header and footer spans to apply.
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) getLayoutManager();
            lm.setSpanSizeLookup(new ItemSpanSizeLookup(wrapped, lm));
        }
    }

    /**
     * 核心Observer类，用于监听Adapter的数据改变，起代理作用
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (null == originalAdapter) return;
            // When the original is itself the wrapper, RecyclerView already receives its
            // notifications. Notifying it again would also re-enter this observer endlessly.
            if (wrappedAdapter != originalAdapter) {
                wrappedAdapter.notifyDataSetChanged();
            }
            originalAdapter.getItemCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (null == originalAdapter) return;
            if(wrappedAdapter != originalAdapter)
                wrappedAdapter.notifyItemRangeChanged(positionStart, itemCount);
            originalAdapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (null == originalAdapter) return;
            if(wrappedAdapter != originalAdapter)
                wrappedAdapter.notifyItemRangeInserted(positionStart, itemCount);
            originalAdapter.getItemCount();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (null == originalAdapter) return;
            // Moves are relayed as notifyItemMoved(from, to) with the same positions, so itemCount
            // is not passed on.
            if(wrappedAdapter != originalAdapter)
                wrappedAdapter.notifyItemMoved(fromPosition, toPosition);
            originalAdapter.getItemCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (null == originalAdapter) return;
            if(wrappedAdapter != originalAdapter)
                wrappedAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            originalAdapter.getItemCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       Object payload) {
            if (null == originalAdapter) return;
            if(wrappedAdapter != originalAdapter)
                wrappedAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            originalAdapter.getItemCount();
        }
    };
}
