/*
 * Lists ExtendedBluetoothDevice entries, each with a name and a pair-now label, and reports taps
 * on that label to a ProblemsInteractor by row position. Each device's showImage flag selects the
 * row's look. When it is set, the background image shows, the label reads the pairing text and
 * taps do nothing. When it is clear, the image is removed and the label reads the pair-now text.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.settings.interactors.ProblemsInteractor;
import com.evbemex.lowcal.utils.device.ExtendedBluetoothDevice;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference and read by position on every bind; getItemCount returns its size.
     */
    private final List<ExtendedBluetoothDevice> listValues;
    private ProblemsInteractor clickInteractor;

    /**
     * Constructor of Class
     */
    public DeviceAdapter(Context context, List<ExtendedBluetoothDevice> listValues,
                         ProblemsInteractor clickInteractor) {
        this.context = context;
        this.listValues = listValues;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExtendedBluetoothDevice bluetoothDevice = listValues.get(position);
        // A null device name falls back to the empty_name string resource.
        holder.deviceName.setText(bluetoothDevice.name != null
                ? bluetoothDevice.name
                : context.getString(R.string.empty_name));

        // showImage is read at tap time, not bind time, so a device marked showImage after binding
        // stops reporting taps. The position sent is the one captured at bind.
        holder.tvPairNow.setOnClickListener(v -> {
            if (!bluetoothDevice.showImage)
                clickInteractor.setProblem(position);
        });

        // Both branches set visibility and text, so a recycled holder never keeps the previous
        // device's look.
        if (bluetoothDevice.showImage) {
            holder.ivBackgroundImage.setVisibility(View.VISIBLE);
            holder.tvPairNow.setText(context.getString(R.string.pairing));
        } else {
            holder.ivBackgroundImage.setVisibility(View.GONE);
            holder.tvPairNow.setText(context.getString(R.string.pair_now));
        }
    }

    @Override
    public int getItemCount() {
        return listValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDeviceName)
        public TextView deviceName;
        @BindView(R.id.rootView)
        public ConstraintLayout rootView;
        @BindView(R.id.tvPairNow)
        public TextView tvPairNow;
        @BindView(R.id.ivBackgroundImage)
        public ImageView ivBackgroundImage;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
