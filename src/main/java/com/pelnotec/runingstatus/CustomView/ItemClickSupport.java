/*
 * Adds item clicks to a RecyclerView, which has none of its own. The helper stores itself in the
 * view's tag, and addTo checks that tag, so each RecyclerView keeps a single helper. Each row gets
 * a click listener when it attaches. A click asks the RecyclerView for that row's adapter position
 * and passes it to whichever listener is set at that moment.
 */
package com.pelnotec.runingstatus.CustomView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: each attached row gets a click listener that reports the row's
 * adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is how addTo finds this instance again; if other code sets this view's tag,
        // addTo builds a second helper.
        mRecyclerView.setTag(this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be set after rows are attached, so it is read when the
                        // click happens; with none set, the click is ignored.
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition can be NO_POSITION (-1) while the adapter is
                            // updating; that value is passed on unchanged.
                            int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * One ItemClickSupport per RecyclerView: a second call returns the first one.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        if (view.getTag() instanceof ItemClickSupport) {
            return (ItemClickSupport) view.getTag();
        }
        return new ItemClickSupport(view);
    }

    /**
     * Returns this, so addTo(view).setOnItemClickListener(...) chains; a later call replaces the
     * earlier listener.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
