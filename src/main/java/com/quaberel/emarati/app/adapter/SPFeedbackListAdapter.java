/*
 * Lists feedback entries from an SPFeedbackListResponse, inflating one sp_feedback_row per row in
 * its NewDataSet. Each row shows the member name, comments and creation date exactly as the
 * response gives them. getItemCount returns 0 unless the response, data set and row list are all
 * present. Because of that, onBindViewHolder never runs on missing data.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.model.SPFeedbackListResponse;

public class SPFeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    SPFeedbackListResponse obj;

    /**
     * obj stays null here, so getItemCount reports 0 and no rows are shown.
     */
    public SPFeedbackListAdapter(Context context) {
        this.context = context;
    }

    public SPFeedbackListAdapter(Context context, SPFeedbackListResponse obj) {
        this.context = context;
        this.obj = obj;
    }

    /**
     * Multiplies dp by the display density, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the view to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_feedback_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // No null checks are made here because RecyclerView binds only positions below
            // getItemCount. That count is non-zero only when the whole chain from response to row
            // list exists.
            SPFeedbackListResponse.Row row = obj.getNewDataSet().getRow().get(position);

            viewHolder.tv_name.setText(row.getMemberName());
            viewHolder.tv_feedback.setText(row.getComments());
            viewHolder.tv_created_daate.setText(row.getCreatedAt());


        }
    }

    @Override
    public int getItemCount() {
        // All three levels must be non-null, or the count is 0.
        if (obj != null && obj.getNewDataSet() != null && obj.getNewDataSet().getRow() != null) {
            return obj.getNewDataSet().getRow().size();
        }
        return 0;
    }

    /**
     * Looks up five star images, a container and three text views. onBindViewHolder fills only the
     * three text views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        RelativeLayout relativeLayout;

        TextView tv_name;
        TextView tv_created_daate;
        TextView tv_feedback;

        public ViewHolder(View itemView) {
            super(itemView);

            star1 = itemView.findViewById(R.id.spStar1);
            star2 = itemView.findViewById(R.id.spStar2);
            star3 = itemView.findViewById(R.id.spStar3);
            star4 = itemView.findViewById(R.id.spStar4);
            star5 = itemView.findViewById(R.id.spStar5);
            relativeLayout = itemView.findViewById(R.id.relativelayout);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_created_daate = itemView.findViewById(R.id.tv_created_daate);
            tv_feedback = itemView.findViewById(R.id.tv_feedback);

        }
    }

}
