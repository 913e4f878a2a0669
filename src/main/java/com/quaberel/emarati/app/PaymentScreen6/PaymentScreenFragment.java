/*
 * Builds the payment form's card-type and expiry-date pickers. It inflates the layout, binds four
 * spinners and fills the day, month and year string arrays, then gives each spinner its own
 * ArrayAdapter over one array. No selection is read or stored here.
 */
package com.quaberel.emarati.app.PaymentScreen6;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quaberel.emarati.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaymentScreenFragment extends Fragment {

    String[] cardTypes = {"Visa", "Debit", "Credit"};
    Spinner cardSpinner, dateSpinner, monthSpinner, yearSpinner;

    /**
     * Array lengths set the loop bounds below: 31 days, 12 months and 15 years.
     */
    String[] dates = new String[31];
    String[] months = new String[12];
    String[] years = new String[15];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_payment_screen, container, false);


        cardSpinner = view.findViewById(R.id.spinnerCardType);
        dateSpinner = view.findViewById(R.id.spinnerDD);
        monthSpinner = view.findViewById(R.id.spinnerMM);
        yearSpinner = view.findViewById(R.id.spinnerYY);

        ArrayAdapter<String> card_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cardTypes);

        cardSpinner.setAdapter(card_adapter);

        // Values below 10 get a leading zero, so 1 becomes "01" while 31 stays "31"; the array is
        // zero-based, hence i-1.
        for (int i = 1; i <= dates.length; i++)
            if (i < 10)
                dates[i-1] = "0"+i;
            else
                dates[i-1] = ""+i;

        for (int i = 1; i <= months.length; i++)
            if (i < 10)
                months[i-1] = "0"+i;
            else
                months[i-1] = ""+i;

        // Formatting with "yy" gives the year's last two digits, and parsing drops any leading
        // zero, e.g. "05" becomes 5, which the loop's padding restores.
        int year = Integer.parseInt(new SimpleDateFormat("yy").format(Calendar.getInstance().getTime()));

        // two-digit years starting from the current one
        int ii = 0;
        // With year 24 the loop runs i = 24 to 38, writing "24" to "38" into years[0] through
        // years[14] through the separate index ii.
        for (int i = year; i < years.length + year; i++) {
            if (i < 10)
                years[ii] = "0" + i;
            else
                years[ii] = "" + i;

            ii++;
        }
        ArrayAdapter<String> date_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dates);
        dateSpinner.setAdapter(date_adapter);

        ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, months);
        monthSpinner.setAdapter(month_adapter);

        ArrayAdapter<String> year_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years);
        yearSpinner.setAdapter(year_adapter);


        return view;
    }
}
