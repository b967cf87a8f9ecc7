/*
 * Shows one row per feeling of a dashboard entry, with the name and the rank next to it. Each bind
 * sets a long-press listener that tells the callback without passing a position, so the owner can
 * treat a press anywhere on the entry the same way. The adapter keeps the caller's list without
 * copying it, and a null list shows no rows.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.dashboard.FeelingRankModel;

import java.util.ArrayList;

/**
 * The feelings of one logged entry on the dashboard, each name with its rank. A long press on a
 * row goes to the callback, as on the rest of the entry.
 */
public class FeelingsListAdapter extends RecyclerView.Adapter<FeelingsListAdapter.ViewHolder> {

    /**
     * The caller's list is kept as it is, so changes to it appear only after the caller notifies
     * the adapter.
     */
    private final ArrayList<FeelingRankModel> feelingRanks;
    private final Callback callback;

    public FeelingsListAdapter(ArrayList<FeelingRankModel> feelingRanks, Callback callback) {
        this.feelingRanks = feelingRanks;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feeling_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeelingRankModel rank = feelingRanks.get(position);
        holder.tvName.setText(rank.getName());
        holder.tvValue.setText(rank.getRank());
        // A new listener is set on every bind because recycled rows keep their old one. Returning
        // true consumes the long press.
        holder.itemView.setOnLongClickListener(v -> {
            callback.onItemLongClickPosition();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, not as an error.
        return feelingRanks == null ? 0 : feelingRanks.size();
    }

    /**
     * Views are looked up once per holder, so a bind only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }

    public interface Callback {
        void onItemLongClickPosition();
    }
}
