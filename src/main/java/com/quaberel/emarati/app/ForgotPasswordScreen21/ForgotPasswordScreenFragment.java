/*
 * Lets a user request a password reset by email. The submit button checks the email field with
 * Utils.isEmptyEditText, and only when it passes does reset_password send the address through a
 * Retrofit call built from APIClient.getClient2. A progress loader from Utils is shown until
 * either callback hides it; on a reply the server's message is toasted and the field cleared.
 */
package com.quaberel.emarati.app.ForgotPasswordScreen21;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.models.ForgotPasswordResponse;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.retrofit.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordScreenFragment extends Fragment {
    Button btn_submit;
    EditText ed_email;
    Utils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_screen, container, false);

        ed_email = view.findViewById(R.id.ed_email);
        btn_submit = view.findViewById(R.id.btn_submit);
        utils = new Utils(getActivity());

        btn_submit.setOnClickListener(v -> {
            // The request goes out only when isEmptyEditText returns false for the email field.
            if (!Utils.isEmptyEditText(ed_email, getString(R.string.plz_enter_emailid))) {
                reset_password();
            }
        });

        return view;
    }

    private void reset_password() {

        utils.showProgressLoader();

        APIInterface apiInterface = APIClient.getClient2().create(APIInterface.class);

        // The address is sent exactly as typed, without trimming.
        Call<ForgotPasswordResponse> call = apiInterface.get_Reset_Password(ed_email.getText().toString(), "");

        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                utils.hideProgressDialog();

                try {

                    // A null body, as Retrofit gives for an error status, makes getMessage throw;
                    // the catch logs it and the email stays in the field.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    ed_email.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                // A network failure only hides the loader; no message is shown.
                utils.hideProgressDialog();
            }
        });
    }
}
