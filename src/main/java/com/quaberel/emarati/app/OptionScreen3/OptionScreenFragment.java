/*
 * Static screen that only inflates fragment_option_screen; it holds no state and makes no
 * requests.
 */
package com.quaberel.emarati.app.OptionScreen3;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberel.emarati.app.R;

public class OptionScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_option_screen, container, false);
    }


}
