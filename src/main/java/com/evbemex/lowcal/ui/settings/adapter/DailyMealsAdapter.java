/*
 * Shows DailyMealsModel rows, each with a name, a checkbox and a reminder time label, and forwards
 * taps to an OnClickInteractor. Selection lives in each model's selected flag, which a row tap
 * flips. The checkbox's change listener reports every state change to setDailyMeals with the row's
 * position. A tap on the label, or a tap that checks the box, passes the row's cooking and eating
 * times to onClick. Eating times arrive as 24-hour HH:mm:ss text and are shown as 12-hour time.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.profile.DailyMealsModel;
import com.evbemex.lowcal.ui.settings.interactors.OnClickInteractor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DailyMealsAdapter
        extends RecyclerView.Adapter<DailyMealsAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, and read by position on every bind.
     */
    private ArrayList<DailyMealsModel> dailyMealsList;
    private OnClickInteractor clickInteractor;

    /**
     * Constructor of Class
     */
    public DailyMealsAdapter(ArrayList<DailyMealsModel> dailyMealsList,
                             OnClickInteractor clickInteractor) {
        this.dailyMealsList = dailyMealsList;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_daily_meals, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DailyMealsModel dailyMeals = dailyMealsList.get(position);
        holder.name.setText(dailyMeals.getName());

        // At bind time the label needs both flags; the row tap and checkbox listeners below show
        // it on selection alone.
        if (dailyMeals.isReminder() && dailyMeals.isSelected()) {
            holder.remainder.setVisibility(View.VISIBLE);
        } else {
            holder.remainder.setVisibility(View.GONE);
        }

        // Removing the recycled holder's old listener first keeps setChecked from sending this
        // row's stored state to setDailyMeals.
        holder.cbDailyMeals.setOnCheckedChangeListener(null);
        holder.cbDailyMeals.setChecked(dailyMeals.isSelected());

        // A null or empty eating time leaves the label's current text untouched.
        if (dailyMeals.getEatingTime() != null && !dailyMeals.getEatingTime().isEmpty()) {
            holder.remainder.setText(convertDate(dailyMeals.getEatingTime()));
        }

        // The position passed on is the one captured at bind time.
        holder.remainder.setOnClickListener(v -> clickInteractor.onClick(
                dailyMeals.getCookingTime(),
                dailyMeals.getEatingTime(), position));

        // Because the flag is flipped before setChecked, the checked-change listener below also
        // runs when the box state changes, so setDailyMeals receives the new state.
        holder.itemView.setOnClickListener(v -> {
            dailyMeals.setSelected(!dailyMeals.isSelected());
            boolean isSelected = dailyMeals.isSelected();
            holder.cbDailyMeals.setChecked(isSelected);

            if (isSelected) {
                holder.remainder.setVisibility(View.VISIBLE);
            } else {
                holder.remainder.setVisibility(View.GONE);
            }
        });

        // CompoundButton toggles its state before this listener runs. On a tap on an unchecked
        // box, the checked-change listener first runs with true and shows the label. This listener
        // then calls onClick and unchecks the box, which runs the change listener again with false
        // and hides the label.
        holder.cbDailyMeals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cbDailyMeals.isChecked()) {
                    clickInteractor.onClick(dailyMeals.getCookingTime(),
                            dailyMeals.getEatingTime(), position);
                    holder.cbDailyMeals.setChecked(false);
                }
            }
        });

        holder.cbDailyMeals.setOnCheckedChangeListener((button, isChecked) -> {
            clickInteractor.setDailyMeals(isChecked, position);
            if (isChecked) {
                holder.remainder.setVisibility(View.VISIBLE);
            } else {
                holder.remainder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns 24-hour HH:mm:ss text into 12-hour hh:mm a, for example "14:30:00" into "02:30 PM".
     * Text that does not parse is returned unchanged. Locale.ENGLISH keeps the AM/PM markers the
     * same on every device locale.
     */
    private String convertDate(String dateDetails) {
        DateFormat inFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        DateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String output = dateDetails;

        try {
            Date data = inFormat.parse(output);
            output = outFormat.format(data);
        } catch (ParseException ignored) { }

        return output;
    }

    @Override
    public int getItemCount() {
        return dailyMealsList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields and throws if the inflated
     * row lacks any of the ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView name;
        @BindView(R.id.tvRemainder)
        public TextView remainder;
        @BindView(R.id.cbDailyMeals)
        public AppCompatCheckBox cbDailyMeals;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
