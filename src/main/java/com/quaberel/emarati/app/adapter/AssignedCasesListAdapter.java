/*
 * Binds assigned-case rows from a GetAssignedCasesResponse into dashboard_row views. Rows
 * alternate two background colours, the arrow icon follows the saved language, and the status text
 * is coloured by its value. getItemCount returns 0 whenever the response, its data set or its row
 * list is null, so an adapter built with the one-argument constructor shows no rows.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.GetAssignedCasesResponse;

public class AssignedCasesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private PreferenceApp pref;
    GetAssignedCasesResponse obj;


    public AssignedCasesListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the response. Binding reads rows from its list by position, so any
     * change to that list needs a notify call before the next layout.
     */
    public AssignedCasesListAdapter(Context context, GetAssignedCasesResponse obj) {
        this.context = context;
        this.obj=obj;
    }


    /**
     * Scales dp by the display density; for example, 8dp at density 2.0 gives 16px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_row, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder)
        {
            ViewHolder vh=(ViewHolder)holder;
            // Rebuilt on every bind to read the current "lang" value.
            pref=new PreferenceApp(context);

            // Positions 1, 3, 5… get #e0ecef and positions 0, 2, 4… get #f5fafb, giving striped
            // rows.
            if ((position % 2) == 1)
            {
                vh.relativeLayout.setBackgroundColor(Color.parseColor("#e0ecef"));
            } else
            {
                vh.relativeLayout.setBackgroundColor(Color.parseColor("#f5fafb"));
            }
            // "En" shows the forward arrow and "Ar" shows the backward one, matching the reading
            // direction; any other value leaves the icon unchanged.
            if (pref.getValue("lang").equalsIgnoreCase("En")){
                vh.img_arrow.setImageResource(R.drawable.forward);
            }
            if (pref.getValue("lang").equalsIgnoreCase("Ar")){
                vh.img_arrow.setImageResource(R.drawable.backword);
            }
            vh.tv_created_date.setText(obj.getNewDataSet().getRow().get(position).getCaseDate());
            vh.tv_title.setText(obj.getNewDataSet().getRow().get(position).getHeading());
            vh.tv_desc.setText(obj.getNewDataSet().getRow().get(position).getCaseDescription());
            vh.tv_status.setText(obj.getNewDataSet().getRow().get(position).getStatus());
            vh.tv_ref.setText("Ref "+obj.getNewDataSet().getRow().get(position).getCaseRef());
            // The attachment-count section is shown on every row, and the count string is
            // displayed as the row gives it.
            vh.llAttchementsCount.setVisibility(View.VISIBLE);
            vh.tvAttachmentsCount.setText(obj.getNewDataSet().getRow().get(position).getAttachmentCount());
            // "In Progress" turns the status maroon (#800000) and "Closed" turns it green
            // (#008000), both compared ignoring case; any other status keeps the view's current
            // colour.
            if (obj.getNewDataSet().getRow().get(position).getStatus().equalsIgnoreCase("In Progress"))
            {
                vh.tv_status.setTextColor(Color.parseColor("#800000"));
            }else if (obj.getNewDataSet().getRow().get(position).getStatus().equalsIgnoreCase("Closed")) {
                vh.tv_status.setTextColor(Color.parseColor("#008000"));
            }
        }

    }


    @Override
    public int getItemCount() {
        if (obj != null) {
            if (obj.getNewDataSet() != null) {
                if (obj.getNewDataSet().getRow() != null) {
                    return obj.getNewDataSet().getRow().size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        TextView tv_created_date, tv_title, tv_desc, tv_status,tv_ref,tvAttachmentsCount;
        ImageView img_arrow;
        private LinearLayout llAttchementsCount;


        public ViewHolder(final View itemView) {
            super(itemView);
            relativeLayout=itemView.findViewById(R.id.relativelayout);
            tv_created_date =itemView.findViewById(R.id.tv_created_date);
            tv_title =itemView.findViewById(R.id.tv_title);
            tv_desc =itemView.findViewById(R.id.tv_desc);
            tv_status=itemView.findViewById(R.id.tv_status);
            tvAttachmentsCount = itemView.findViewById(R.id.tvAttachmentsCount);
            llAttchementsCount = itemView.findViewById(R.id.llAttchementsCount);
            tv_ref =itemView.findViewById(R.id.tv_ref);
            img_arrow =itemView.findViewById(R.id.img_arrow);

        }
    }

}
