/*
 * Shows packages from a GetPackagesResponse as cards, each four fifths of the screen wide, with
 * text chosen by the stored "lang" preference. Row data comes from obj's NewDataSet row list,
 * indexed by adapter position. getItemCount guards every null level, so a missing or empty
 * response gives no rows. Rows whose ispackagetaken is not "0" get a shaded foreground, and their
 * pay button does nothing. For a row whose flag is "0", the pay button passes the member id,
 * amount, currency, PayPal charge and package id to the host PackagesScreenFragment's Paynow.
 */
package com.quaberel.emarati.app.adapter;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.model.GetPackagesResponse;

public class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Response whose row list backs every row. The one-argument constructor leaves it null, which
     * makes getItemCount return 0.
     */
    GetPackagesResponse obj;
    private PreferenceApp pref;
    /**
     * Must be a PackagesScreenFragment with an attached activity. onCreateViewHolder reads the
     * display through it, and the pay button casts it.
     */
    private Fragment fragment;

    /**
     * Leaves obj and fragment null. With no data, getItemCount is 0, so no holder is created that
     * would need the fragment.
     */
    public PackageListAdapter(Context context) {
        this.context = context;
    }

    public PackageListAdapter(Context context, GetPackagesResponse obj, Fragment fragment) {
        this.context = context;
        this.obj = obj;
        this.fragment = fragment;
    }

    /**
     * Converts dp to pixels using the display density, e.g. 8 dp at density 2.0 gives 16 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_row, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the full display size through the fragment's activity, so the fragment must be
        // attached when rows are created.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Division happens before multiplication: a 1080 px screen gives 1080 / 5 * 4 = 216 * 4 =
        // 864 px. A 1082 px screen also gives 864, because the remainder is dropped first. The
        // card is as tall as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(width / 5 * 4, RecyclerView.LayoutParams.MATCH_PARENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // A new PreferenceApp is built on each bind, so each row reads the current language
            // value.
            pref = new PreferenceApp(context);
            // Logs the taken flag and the position for every bound row.
            Log.e(":+++111+final", obj.getNewDataSet().getRow().get(position).getIspackagetaken());
            Log.e(":+++111+final", String.valueOf(position));
            // Packages that are already taken get a dark overlay
            if ("0".equalsIgnoreCase(obj.getNewDataSet().getRow().get(position).getIspackagetaken())) {
                // Alpha 00 makes the overlay fully transparent. Setting it explicitly also clears
                // any shade a recycled holder still carries from a taken package.
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));
                viewHolder.fr_disable.setForeground(colorDrawable);
                Log.e(":+++111", "0");
            } else {
                Log.e(":+++111", "1");
                // Alpha 0x50 lays a partly transparent black shade over the whole card.
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#50000000"));
                viewHolder.fr_disable.setForeground(colorDrawable);
            }

            Log.e("pressSwitch:+++111", pref.getValue("lang"));
            // Only "En" and "Ar" are handled, in any letter case. For any other value, the text
            // views keep whatever the holder showed before.
            if (pref.getValue("lang").equalsIgnoreCase("En")) {
                viewHolder.tv_package_name.setText(obj.getNewDataSet().getRow().get(position).getPackageNameEN());
                viewHolder.tv_currency_name.setText(obj.getNewDataSet().getRow().get(position).getAmount_curr());
                viewHolder.tv_amount.setText(obj.getNewDataSet().getRow().get(position).getAmount());
                viewHolder.tv_time.setText("/ " + obj.getNewDataSet().getRow().get(position).getPeriod());
                viewHolder.tv_1.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc1_en());
                viewHolder.tv_2.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc2_en());
                viewHolder.tv_3.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc3_en());
                viewHolder.tv_4.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc4_en());

                // A description line whose text ends up empty has its container hidden. A
                // non-empty one is made visible again, because holders are reused across rows.
                if ("".equalsIgnoreCase(viewHolder.tv_1.getText().toString())) {
                    viewHolder.li_1.setVisibility(View.GONE);
                } else {
                    viewHolder.li_1.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_2.getText().toString())) {
                    viewHolder.li_2.setVisibility(View.GONE);
                } else {
                    viewHolder.li_2.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_3.getText().toString())) {
                    viewHolder.li_3.setVisibility(View.GONE);
                } else {
                    viewHolder.li_3.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_4.getText().toString())) {
                    viewHolder.li_4.setVisibility(View.GONE);
                } else {
                    viewHolder.li_4.setVisibility(View.VISIBLE);
                }
            }
            // Mirrors the English branch but takes the _ar name and descriptions. Amount, currency
            // and period are the same fields in both branches.
            if (pref.getValue("lang").equalsIgnoreCase("Ar")) {
                viewHolder.tv_package_name.setText(obj.getNewDataSet().getRow().get(position).getPackageNameAR());
                viewHolder.tv_currency_name.setText(obj.getNewDataSet().getRow().get(position).getAmount_curr());
                viewHolder.tv_amount.setText(obj.getNewDataSet().getRow().get(position).getAmount());
                viewHolder.tv_time.setText("/ " + obj.getNewDataSet().getRow().get(position).getPeriod());
                viewHolder.tv_1.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc1_ar());
                viewHolder.tv_2.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc2_ar());
                viewHolder.tv_3.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc3_ar());
                viewHolder.tv_4.setText(obj.getNewDataSet().getRow().get(position).getPackageDesc4_ar());

                if ("".equalsIgnoreCase(viewHolder.tv_1.getText().toString())) {
                    viewHolder.li_1.setVisibility(View.GONE);
                } else {
                    viewHolder.li_1.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_2.getText().toString())) {
                    viewHolder.li_2.setVisibility(View.GONE);
                } else {
                    viewHolder.li_2.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_3.getText().toString())) {
                    viewHolder.li_3.setVisibility(View.GONE);
                } else {
                    viewHolder.li_3.setVisibility(View.VISIBLE);
                }
                if ("".equalsIgnoreCase(viewHolder.tv_4.getText().toString())) {
                    viewHolder.li_4.setVisibility(View.GONE);
                } else {
                    viewHolder.li_4.setVisibility(View.VISIBLE);
                }
            }

            // The listener keeps the position from bind time and rechecks the taken flag on each
            // click, so a taken package's button has no effect.
            viewHolder.tv_pay_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equalsIgnoreCase(obj.getNewDataSet().getRow().get(position).getIspackagetaken())) {
                        // Collects this row's payment fields. The cast below requires the fragment
                        // to be a PackagesScreenFragment.
                        String memberId = obj.getNewDataSet().getRow().get(position).getMemberID();
                        String amount = obj.getNewDataSet().getRow().get(position).getAmount();
                        String currency = obj.getNewDataSet().getRow().get(position).getAmount_curr();
                        String amount_payPal_charge = obj.getNewDataSet().getRow().get(position).getAmount_payPal_charge();
                        String packageId = obj.getNewDataSet().getRow().get(position).getPackageID();
                        ((PackagesScreenFragment) fragment).Paynow(memberId, amount, currency, amount_payPal_charge, packageId);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null response, data set or row list each yields 0 rows.
        if (obj != null) {
            if (obj.getNewDataSet() != null) {
                if (obj.getNewDataSet().getRow() != null) {
                    return obj.getNewDataSet().getRow().size();
                }
                return 0;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Holds a row's views, looked up once per inflated row, so binding only sets text, visibility
     * and foreground.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_package_name, tv_currency_name, tv_amount, tv_time, tv_1, tv_2, tv_3, tv_4, tv_pay_now;
        LinearLayout li_1, li_2, li_3, li_4;
        /**
         * Frame whose foreground carries the taken-package shade.
         */
        FrameLayout fr_disable;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_package_name = itemView.findViewById(R.id.tv_package_name);
            tv_currency_name = itemView.findViewById(R.id.tv_currency_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
            li_1 = itemView.findViewById(R.id.li_1);
            li_2 = itemView.findViewById(R.id.li_2);
            li_3 = itemView.findViewById(R.id.li_3);
            li_4 = itemView.findViewById(R.id.li_4);
            tv_pay_now = itemView.findViewById(R.id.tv_pay_now);
            fr_disable = itemView.findViewById(R.id.fr_disable);
        }
    }

}
