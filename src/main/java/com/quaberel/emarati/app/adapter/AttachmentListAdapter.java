/*
 * Lists a case's attachments by file name and lets the user open or remove them. A row shows the
 * remove icon only when its IsSpCanDelete value is "1". Tapping the name or the download icon
 * replaces fragmentPlace with a FragmentAttachement carrying the file path. Tapping remove sends a
 * request and drops the row when the server's message confirms the removal, with the Utils loader
 * shown around that request.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quaberel.emarati.app.FragmentAttachement;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.model.GetAttachmentsResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    GetAttachmentsResponse obj;
    Utils utils;


    public AttachmentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor creates utils, which remove_attachment uses to show and hide its
     * loader.
     */
    public AttachmentListAdapter(Context context, GetAttachmentsResponse obj) {
        this.context = context;
        this.obj = obj;
        utils = new Utils(context);
    }


    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        inflatedView= LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_list_row, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder)
        {
            ViewHolder vh=(ViewHolder)holder;
            vh.tv_attachment_name.setText(obj.getNewDataSet().getRow().get(position).getFilename());
            // Compared ignoring case with "1"; any other value hides the remove icon.
            if (obj.getNewDataSet().getRow().get(position).getIsSpCanDelete().equalsIgnoreCase("1")) {
                vh.iv_remove.setVisibility(View.VISIBLE);
            }else
            {   vh.iv_remove.setVisibility(View.GONE);

            }

            // The listener captures the position from bind time and passes it to remove_attachment
            // as the list index to drop.
            vh.iv_remove.setOnClickListener(v->{

                remove_attachment(obj.getNewDataSet().getRow().get(position).getAttachmentID(),position);

            });

            // Puts the file path under "file" for the viewer fragment. The transaction is added to
            // the back stack so Back returns to this list. context must be a FragmentActivity for
            // the cast to succeed.
            vh.tv_attachment_name.setOnClickListener(v->{
                Bundle bundle=new Bundle();
                bundle.putString("file",obj.getNewDataSet().getRow().get(position).getFilenamePath());
                FragmentAttachement fragmentAttachement = new FragmentAttachement();

                fragmentAttachement.setArguments(bundle);
                ((FragmentActivity)context).getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentPlace,fragmentAttachement)
                        .addToBackStack(null)
                        .commit();


            });

            // Does exactly what tapping the name does: it opens the same viewer fragment with the
            // same path.
            vh.iv_download.setOnClickListener(v->{
                Bundle bundle=new Bundle();
                bundle.putString("file",obj.getNewDataSet().getRow().get(position).getFilenamePath());
                FragmentAttachement fragmentAttachement = new FragmentAttachement();

                fragmentAttachement.setArguments(bundle);
                ((FragmentActivity)context).getFragmentManager().beginTransaction()
                        .replace(R.id.fragmentPlace,fragmentAttachement)
                        .addToBackStack(null)
                        .commit();


            });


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

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_attachment_name;
        ImageView iv_remove,iv_download;
        public ViewHolder(View itemView) {
            super(itemView);
             tv_attachment_name = itemView.findViewById(R.id.tv_attachment_name);
             iv_remove=itemView.findViewById(R.id.iv_remove);
             iv_download=itemView.findViewById(R.id.iv_download);
        }
    }

    /**
     * Sends the removal through the getClient2 client. The row is removed locally only when the
     * response message equals "Attachment remove successfully!" ignoring case, and the whole list
     * is then rebound. The message is shown as a toast in either case.
     */
    private void remove_attachment(String attachmentID ,int pos){
        utils.showProgressLoader();
        APIInterface apiInterface = APIClient.getClient2().create(APIInterface.class);
            apiInterface.remove_attachments(attachmentID).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    utils.hideProgressDialog();
                    try {

                   // A null body or a missing "Message" throws inside the try and is only logged,
                   // with the loader already hidden and the list unchanged.
                   Toast.makeText(context,response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                        if ("Attachment remove successfully!".equalsIgnoreCase(response.body().get("Message").getAsString())){
                            obj.getNewDataSet().getRow().remove(pos);
                            notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure only the loader is hidden; no toast is shown and the
                    // row stays in the list.
                    utils.hideProgressDialog();
                }
            });

    }
}
