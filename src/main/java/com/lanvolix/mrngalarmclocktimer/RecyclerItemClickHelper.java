/*
 * One shared click listener is put on each child as the RecyclerView attaches it. That listener
 * turns the tapped view into its adapter position before calling the registered
 * OnItemClickListener, so the adapter needs no click code of its own.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on an item of a RecyclerView, with the item's adapter position, to one listener.
 */
public class RecyclerItemClickHelper {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * One instance serves every child. Taps made before setOnItemClickListener, or after it is
     * given null, are dropped.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose
                // item was removed or is not yet laid out, so listeners must expect -1.
                onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private RecyclerItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The listener is set on attach rather than in the adapter, so recycled and newly created
        // views both get it. Detach leaves the listener in place, and a reattached view simply
        // gets the same one again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call builds a new helper with its own attach listener.
     */
    public static RecyclerItemClickHelper addTo(RecyclerView recyclerView) {
        return new RecyclerItemClickHelper(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
