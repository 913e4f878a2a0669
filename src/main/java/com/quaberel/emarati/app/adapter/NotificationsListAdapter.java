/*
 * Shows notifications from a GetNotificatiosResponse as striped notification_row items with date,
 * subject and message, each of which can be dismissed with a cross icon. Tapping the cross reads
 * that row's notification ID and passes it to the owning fragment's RemoveNotification. The
 * fragment given to the three-argument constructor must therefore be a
 * NotificationsListScreenFragment. The item count falls back to zero when any part of the response
 * is null.
 */
package com.quaberel.emarati.app.adapter;

import android.app.Fragment;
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

import com.quaberel.emarati.app.NotificationsListScreen22.NotificationsListScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.GetNotificatiosResponse;

public class NotificationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    GetNotificatiosResponse obj;
    private PreferenceApp pref;
    /**
     * Cast to NotificationsListScreenFragment when a notification is dismissed. A fragment of any
     * other type makes that cast throw ClassCastException.
     */
    private Fragment fragment;

    public NotificationsListAdapter(Context context) {
        this.context = context;
    }

    public NotificationsListAdapter(Context context, GetNotificatiosResponse obj, Fragment fragment) {
        this.context = context;
        this.obj = obj;
        this.fragment = fragment;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;

            pref = new PreferenceApp(context);

            Log.e("pressSwitch:+++111", pref.getValue("lang"));

            // Odd positions get the darker tint and even positions the lighter one, e.g. rows 0
            // and 2 are light and row 1 is dark.
            if (position % 2 == 1) {
                itemHolder.relativeLayout.setBackgroundColor(Color.parseColor("#e0ecef"));
            } else {
                itemHolder.relativeLayout.setBackgroundColor(Color.parseColor("#f5fafb"));
            }

            itemHolder.tv_created_date.setText(obj.getNewDataSet().getRow().get(position).getCreated_at());
            itemHolder.tv_title.setText(obj.getNewDataSet().getRow().get(position).getSubjecttext());
            itemHolder.tv_desc.setText(obj.getNewDataSet().getRow().get(position).getMessagetext());

            // A new listener is attached on every bind and captures that bind's position. The
            // notification ID is looked up only when the cross is tapped.
            itemHolder.img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String notification_id = obj.getNewDataSet().getRow().get(position).getNotification_ID();

                    ((NotificationsListScreenFragment) fragment).RemoveNotification(notification_id);

                }
            });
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
     * Holds the looked-up views of one notification_row, including the cross icon used for
     * dismissal.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView tv_created_date, tv_title, tv_desc;
        ImageView img_cross;

        public ViewHolder(View v) {
            super(v);
            relativeLayout = v.findViewById(R.id.relativelayout);
            tv_created_date = v.findViewById(R.id.tv_created_date);
            tv_title = v.findViewById(R.id.tv_title);
            tv_desc = v.findViewById(R.id.tv_desc);
            img_cross = v.findViewById(R.id.img_cross);
        }
    }
}
