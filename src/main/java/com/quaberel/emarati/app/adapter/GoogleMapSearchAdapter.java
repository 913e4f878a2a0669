/*
 * Supplies rows for a list-style search dropdown of service providers, one adapter_search_engine
 * view per result. Each row shows the English or Arabic first name, chosen by the stored "lang"
 * preference. Tapping a name returns that result through the onSearchItemSelect callback given at
 * construction.
 */
package com.quaberel.emarati.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.ServiceProviderModel;

import java.util.List;

public class GoogleMapSearchAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceProviderModel.NewDataSetData.rowData> results;
    private onSearchItemSelect onSearchItemSelect;
    private PreferenceApp pref;

    public GoogleMapSearchAdapter(Context context, List<ServiceProviderModel.NewDataSetData.rowData> results, onSearchItemSelect onSearchItemSelect) {
        this.context = context;
        this.results = results;
        this.onSearchItemSelect = onSearchItemSelect;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row ID, so IDs shift whenever the order of the results
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is inflated and tagged only for a new view. Recycled views reuse the holder
        // stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_search_engine, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        pref = new PreferenceApp(context);


        Log.e("getView:++ ", results.get(position).FirstName);
        Log.e("getView:++ ", results.get(position).FirstName_Ar);


        // Chooses the name by language: "En" uses FirstName and "Ar" uses FirstName_Ar. Any other
        // value leaves whatever text the recycled view already had.
        if (pref.getValue("lang").equalsIgnoreCase("En"))
        {
            viewHolder.tvServiceProviderName.setText(results.get(position).FirstName);

        }
        if (pref.getValue("lang").equalsIgnoreCase("Ar"))
        {
            viewHolder.tvServiceProviderName.setText(results.get(position).FirstName_Ar);

        }


        // The listener is replaced on every call, so a recycled view reports the result for its
        // current position.
        viewHolder.tvServiceProviderName.setOnClickListener(view1 -> onSearchItemSelect.onCLickItem(results.get(position)));

        return view;
    }

    /**
     * Callback that receives the result row whose name was tapped.
     */
    public interface onSearchItemSelect {
        void onCLickItem(ServiceProviderModel.NewDataSetData.rowData data);
    }

    public class ViewHolder {
        private TextView tvServiceProviderName;

        public ViewHolder(View view) {
            tvServiceProviderName = view.findViewById(R.id.tvServiceProviderName);

        }
    }
}
