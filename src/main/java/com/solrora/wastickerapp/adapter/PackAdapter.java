/*
 * Binds a list of StickerPack to rows of item_pack, each showing the pack's name and publisher.
 * The adapter shares the caller's list rather than copying it, so the caller changes the list and
 * then calls refresh to redraw.
 */
package com.solrora.wastickerapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrora.wastickerapp.R;
import com.solrora.wastickerapp.StickerPack;

import java.util.List;

/**
 * One row per pack, with its name and publisher.
 */
public class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackHolder> {

    private final Activity activity;
    /**
     * The caller's own list, which getItemCount and binding read live.
     */
    private final List<StickerPack> packs;

    public PackAdapter(Activity activity, List<StickerPack> packs) {
        this.activity = activity;
        this.packs = packs;
    }

    @Override
    public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of item_pack apply.
        return new PackHolder(LayoutInflater.from(activity).inflate(R.layout.item_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(PackHolder holder, int position) {
        // A null name or publisher shows as empty text.
        holder.name.setText(packs.get(position).name);
        holder.publisher.setText(packs.get(position).publisher);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Shows the list's current content.
     */
    public void refresh() {
        // Redraws every row, so it fits any kind of change to the list, at the cost of item
        // animations.
        notifyDataSetChanged();
    }

    static class PackHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView publisher;

        PackHolder(View view) {
            super(view);
            // The views are looked up once per holder, not on every bind.
            name = view.findViewById(R.id.text_view_name);
            publisher = view.findViewById(R.id.text_view_publisher);
        }
    }
}
