/*
 * Shows comment rows as chat bubbles. Each inflated row has two sub-layouts: a sender side for
 * comments posted by the given member and a receiver side for everyone else. Rows come either from
 * a plain list or from the nested rows of a CommentsListResponse. getItemCount and
 * onBindViewHolder choose between them the same way, using the list whenever it is non-null, so
 * counts and positions always refer to the same rows.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.model.CommentsListResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Used as the row source whenever it is non-null; only the two-argument constructor sets it.
     */
    List<CommentsListResponse.Row> list;

    private CommentsListResponse commentsListResponse;
    /**
     * Compared case-insensitively with each row's acting member ID to choose which bubble side a
     * comment uses.
     */
    private String memberId="";

    public CommentChatListAdapter(Context context, CommentsListResponse commentsListResponse, String memberId) {
        this.context = context;
        this.commentsListResponse = commentsListResponse;
        this.memberId = memberId;
    }

    public CommentChatListAdapter(Context context, List<CommentsListResponse.Row> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Converts density-independent pixels to pixels by multiplying by the screen density, e.g. 16
     * dp at density 2.0 gives 32.0 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comments_chat_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;

            if (position % 2 == 1) {
                itemHolder.ll_sender.setVisibility(View.VISIBLE);
                itemHolder.ll_receiver.setVisibility(View.GONE);
            } else {
                itemHolder.ll_sender.setVisibility(View.GONE);
                itemHolder.ll_receiver.setVisibility(View.VISIBLE);
            }

            // Uses the same source rule as getItemCount. Without a list, the response, its data
            // set and its row list must all be present or this lookup throws.
            CommentsListResponse.Row row = list != null ? list.get(position) : commentsListResponse.getNewDataSet().getRow().get(position);

            // Both branches set both visibilities, so a recycled holder never keeps the previous
            // row's side. Matching rows fill the sender views, and all other rows fill the
            // receiver views.
            if (row.getActionByMemberID().equalsIgnoreCase(memberId)){
                itemHolder.ll_receiver.setVisibility(View.GONE);
                itemHolder.ll_sender.setVisibility(View.VISIBLE);
                itemHolder.tvYou.setText(row.getComments());
                itemHolder.tvname_my.setText(row.getMemberName());
                // Shows the second space-separated token of the action date, e.g. "day 10:30"
                // shows "10:30". A value without a space throws ArrayIndexOutOfBoundsException.
                itemHolder.tvCommentTime.setText(row.getActionDate().split(" ")[1]);
                // Picasso loads the avatar asynchronously into the circular image view.
                Picasso.get().load(row.getImagePath()).into(itemHolder.img_you);
            }else {
                itemHolder.ll_receiver.setVisibility(View.VISIBLE);
                itemHolder.ll_sender.setVisibility(View.GONE);
                itemHolder.tvOther.setText(row.getComments());
                itemHolder.tvname_other.setText(row.getMemberName());
                itemHolder.tvReceiveTime.setText(row.getActionDate().split(" ")[1]);
                Picasso.get().load(row.getImagePath()).into(itemHolder.img_other);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : commentsListResponse.getNewDataSet().getRow().size();
    }

    /**
     * Caches the views of one comments_chat_row so that binding does not repeat the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_sender;
        LinearLayout ll_receiver;
        private TextView tvYou, tvOther, tvname_other,tvname_my;
        private TextView tvReceiveTime, tvCommentTime;
        CircleImageView img_you,img_other;

        public ViewHolder(View v) {
            super(v);
            ll_receiver = v.findViewById(R.id.ll_receiver);
            ll_sender = v.findViewById(R.id.ll_sender);
            tvYou = v.findViewById(R.id.tvYou);
            tvOther = v.findViewById(R.id.tvOther);
            tvCommentTime = v.findViewById(R.id.tvCommentTime);
            tvReceiveTime = v.findViewById(R.id.tvReceiveTime);
            img_you = v.findViewById(R.id.img_you);
            img_other = v.findViewById(R.id.img_other);
            tvname_my = v.findViewById(R.id.tvname_my);
            tvname_other = v.findViewById(R.id.tvname_other);
        }
    }
}
