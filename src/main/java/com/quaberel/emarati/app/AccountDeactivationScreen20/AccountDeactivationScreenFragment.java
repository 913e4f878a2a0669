package com.quaberel.emarati.app.AccountDeactivationScreen20;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberel.emarati.app.R;

/**
 * Tells the user the account is deactivated. Its button calls MainActivity.onResetPasswordScreen20
 * from the layout, which goes back to login.
 */
public class AccountDeactivationScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_deactivation_screen, container, false);
    }
}
