/*
 * Displays RatingResult.RatingResultBean entries as read-only rows showing the author, a formatted
 * date and the comment text. It reads the bean's fields directly in onBindViewHolder. Unlike the
 * other adapters in this package, it has no click listener.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.RatingResult;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.BaseViewHolder> {

    private List<RatingResult.RatingResultBean> ratings;
    private Context context;

    public RatingAdapter(Context context,List<RatingResult.RatingResultBean> ratings) {
        this.ratings = ratings;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rating, parent, false);
        return new RatingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RatingViewHolder ratingHolder = (RatingViewHolder) holder;
        RatingResult.RatingResultBean resultBean = ratings.get(position);
        ratingHolder.titleText.setText(resultBean.createdBy);
        // createdAt is passed to DateFormatUtil.formatDateYM, and the text it returns is shown
        // without change.
        ratingHolder.dateText.setText(DateFormatUtil.formatDateYM(resultBean.createdAt));
        ratingHolder.commentText.setText(resultBean.comments);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        if (ratings == null) {
            return 0;
        }
        return ratings.size();
    }

    /**
     * Looks up the three text views once per holder; item_rating must contain tv_title, tv_date
     * and tv_comment as TextViews.
     */
    public static class RatingViewHolder extends BaseViewHolder {
        public TextView titleText ;
        public TextView dateText ;
        public TextView commentText ;

        public RatingViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Base holder type; onBindViewHolder casts it to RatingViewHolder, the only kind
     * onCreateViewHolder creates.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link RatingAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
