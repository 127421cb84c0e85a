/*
 * Renders Temperature readings as rows that show a name and a formatted value. Rows in the warning
 * state switch both texts to the scarlet colour. The three colours and the format string are
 * resolved once in the constructor and reused on every bind, so the constructor needs an Activity
 * context.
 */
package com.galsatec.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.update.Temperature;

import java.util.List;

public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.BaseViewHolder> {

    private List<Temperature> temperatures;
    private Context context;
    private OnItemClickListener listener;
    String titleFormat;
    int primaryColor;
    int warmGreyColor;
    int scarletColor;

    public TemperatureAdapter(Context context,List<Temperature> temperatures) {
        this.temperatures = temperatures;
        this.context = context;

        // The context must be an Activity because it is cast here for AppCompat.getColor; any
        // other Context throws ClassCastException.
        Activity activity = (Activity) context;
        primaryColor = AppCompat.getColor(R.color.primary_text, activity);
        warmGreyColor = AppCompat.getColor(R.color.warm_grey, activity);
        scarletColor = AppCompat.getColor(R.color.scarlet, activity);
        // titleFormat receives one String argument in onBindViewHolder, so the current_temp
        // resource needs a placeholder that accepts a String.
        titleFormat = context.getString(R.string.current_temp);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.etc_temp_item, parent, false);
        return new TemperatureViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TemperatureViewHolder temperatureViewHolder = (TemperatureViewHolder) holder;
        Temperature temperature = temperatures.get(position);
        // A name reported empty by StringUtils.isEmpty becomes "", so a recycled row does not keep
        // the previous name.
        String name = StringUtils.isEmpty(temperature.getName())?"":temperature.getName();
        temperatureViewHolder.nameText.setText(name);
        // A null reading shows "-". Otherwise the value goes through String.valueOf before
        // formatting; for example, 4.5 gives "4.5".
        String temp = temperature.getTemp()!=null?String.valueOf(temperature.getTemp()):"-";
        temperatureViewHolder.tempText.setText(String.format(titleFormat,temp));
        // Warning rows paint both texts scarlet. The else branch restores the normal colours,
        // which a recycled row needs after it has shown a warning.
        if(temperature.isWarning()){
            temperatureViewHolder.nameText.setTextColor(scarletColor);
            temperatureViewHolder.tempText.setTextColor(scarletColor);
        }else{
            temperatureViewHolder.nameText.setTextColor(primaryColor);
            temperatureViewHolder.tempText.setTextColor(warmGreyColor);
        }

    }

    @Override
    public int getItemCount() {
        if (temperatures == null) {
            return 0;
        }
        return temperatures.size();
    }

    /**
     * The layout etc_temp_item must contain tv_code and tv_temp as TextViews; the name is shown in
     * tv_code.
     */
    public static class TemperatureViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView tempText;
        OnItemClickListener listener;

        public TemperatureViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.tv_code);
            tempText = (TextView) itemView.findViewById(R.id.tv_temp);
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Base holder type; onBindViewHolder casts it to TemperatureViewHolder, the only kind created.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link TemperatureAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
