/*
 * Lists dashboard cases from a GetDashboadCases response, one dashboard_row per entry in its
 * nested row list. On each bind it reads the stored "lang" preference to pick the arrow direction,
 * stripes the background by position, fills the date, heading, description, status and reference,
 * and colours the status by its text. getItemCount checks every level of the response for null, so
 * an adapter built with the context-only constructor shows no rows.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.GetDashboadCases;

public class DashboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    GetDashboadCases obj;
    /**
     * Recreated from the context on every bind instead of being kept from construction.
     */
    private PreferenceApp pref;

    public DashboardListAdapter(Context context) {
        this.context = context;
    }

    public DashboardListAdapter(Context context, GetDashboadCases obj) {
        this.context = context;
        this.obj = obj;
    }

    /**
     * Multiplies dp by the display density, e.g. 8 dp at density 3.0 gives 24.0 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;

            pref = new PreferenceApp(context);

            Log.e("pressSwitch:+++111", pref.getValue("lang"));

            // Stripes rows by parity: even positions (0, 2, 4) get the lighter tint and odd
            // positions (1, 3) the darker one.
            if (position % 2 == 1) {
                itemHolder.relativeLayout.setBackgroundColor(Color.parseColor("#e0ecef"));
            } else {
                itemHolder.relativeLayout.setBackgroundColor(Color.parseColor("#f5fafb"));
            }


            // A case-insensitive "En" selects the forward arrow and "Ar" the backward one. Any
            // other value sets no image, so a recycled holder keeps the arrow it showed before.
            if (pref.getValue("lang").equalsIgnoreCase("En"))
            {
                itemHolder.img_arrow.setImageResource(R.drawable.forward);
            }
            if (pref.getValue("lang").equalsIgnoreCase("Ar"))
            {
                itemHolder.img_arrow.setImageResource(R.drawable.backword);
            }

            itemHolder.tv_created_date.setText(obj.getNewDataSet().getRow().get(position).getCaseDate());
            itemHolder.tv_title.setText(obj.getNewDataSet().getRow().get(position).getHeading());
            itemHolder.tv_desc.setText(obj.getNewDataSet().getRow().get(position).getCaseDescription());
            itemHolder.tv_status.setText(obj.getNewDataSet().getRow().get(position).getStatus());
            // The case reference is shown after a fixed "Ref " prefix.
            itemHolder.tv_ref.setText("Ref "+obj.getNewDataSet().getRow().get(position).getCaseRef());


            // Status colours, matched case-insensitively: "In Progress" is dark red, "Closed" is
            // green, and anything else is orange-red. Every branch sets a colour, so recycled rows
            // never keep a stale one.
            if (obj.getNewDataSet().getRow().get(position).getStatus().equalsIgnoreCase("In Progress")){
                itemHolder.tv_status.setTextColor(Color.parseColor("#800000"));
            }else if (obj.getNewDataSet().getRow().get(position).getStatus().equalsIgnoreCase("Closed")){
                itemHolder.tv_status.setTextColor(Color.parseColor("#008000"));
            }else {
                itemHolder.tv_status.setTextColor(Color.parseColor("#FF4500"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the response, its data set or its row list is null, and the row count
        // otherwise.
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
     * Holds the looked-up views of one dashboard_row, reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView tv_created_date,tv_title,tv_desc,tv_status,tvAttachmentsCount,tv_ref;
        ImageView img_arrow;

        public ViewHolder(View v) {
            super(v);
            relativeLayout = v.findViewById(R.id.relativelayout);
            tv_created_date = v.findViewById(R.id.tv_created_date);
            tv_title = v.findViewById(R.id.tv_title);
            tv_desc = v.findViewById(R.id.tv_desc);
            tv_status = v.findViewById(R.id.tv_status);
            tvAttachmentsCount = v.findViewById(R.id.tvAttachmentsCount);
            tv_ref = v.findViewById(R.id.tv_ref);
            img_arrow = v.findViewById(R.id.img_arrow);
        }
    }
}
