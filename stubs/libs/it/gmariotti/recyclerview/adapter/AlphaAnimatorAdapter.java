package it.gmariotti.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for gmariotti's recyclerview AlphaAnimatorAdapter: wraps an adapter, hands every call
 * on to it, and fades each row in the first time its position is shown.
 */
public class AlphaAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final long DURATION = 300;

    private final RecyclerView.Adapter<T> adapter;
    private final RecyclerView recyclerView;
    private int lastAnimatedPosition = -1;

    public AlphaAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        setHasStableIds(adapter.hasStableIds());
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        fadeIn(holder, position);
    }

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        fadeIn(holder, position);
    }

    private void fadeIn(T holder, int position) {
        holder.itemView.animate().cancel();
        holder.itemView.setAlpha(1f);

        // Unlike the library, which delays each row after the previous one, every newly reached
        // row here starts its 300 ms fade at once.
        if (position > lastAnimatedPosition && recyclerView.isShown()) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(DURATION).start();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(T holder) {
        adapter.onViewRecycled(holder);
    }

    /**
     * The wrapped adapter's change notices go straight to the RecyclerView's observers.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
