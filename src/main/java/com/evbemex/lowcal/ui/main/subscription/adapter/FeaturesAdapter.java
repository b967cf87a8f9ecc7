/*
 * Binds a list of FeatureModel items to rows inflated from list_item_feature, one row per item in
 * list order. Each ViewHolder looks up its image and two text views once, so a bind only loads the
 * image URL and sets the two texts.
 */
package com.evbemex.lowcal.ui.main.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.subscription.FeatureModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

/**
 * The paid plan's features, each with its image, title and description.
 */
public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference as passed in. Later changes to the caller's list appear only after the
     * adapter is notified of them.
     */
    private final ArrayList<FeatureModel> features;

    public FeaturesAdapter(Context context, ArrayList<FeatureModel> features) {
        this.context = context;
        this.features = features;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeatureModel feature = features.get(position);
        // Each bind starts a new image load for the recycled ImageView, so a reused row shows this
        // position's image rather than the previous one.
        AppUtils.setImageFromURLFit(feature.getImageUrl(), holder.ivImage, context);
        holder.tvTitle.setText(feature.getTitle());
        holder.tvDescription.setText(feature.getDescription());
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvTitle, tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }
}
