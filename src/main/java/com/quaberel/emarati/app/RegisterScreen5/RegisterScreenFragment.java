/*
 * Collects the registration fields and an optional photo, sends them in one request, and moves to
 * package selection on success. The photo goes through MainActivity: tapping it starts a gallery
 * pick on the activity with request code 1, and the activity returns the Bitmap through
 * onPictureSelected, which previews it and stores it as Base64 PNG. validateInputData stops at the
 * first empty field; otherwise it sends all five fields with the photo string. onSuccess reads
 * Message, Status and member_ID from the JSON reply.
 */
package com.quaberel.emarati.app.RegisterScreen5;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.Utils;
import com.quaberel.emarati.app.network.APIInterface;
import com.quaberel.emarati.app.network.NetworkManager;
import com.quaberel.emarati.app.network.NetworkResponceListener;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import retrofit2.Response;

/**
 * Registration form with an optional photo. A registered member goes on to pick a package, as a
 * login with Status 2 does.
 */
public class RegisterScreenFragment extends Fragment implements NetworkResponceListener,
        MainActivity.PictureSelectedListener {

    /**
     * Read as typed, without trimming, so a field holding only spaces passes the empty check.
     */
    private EditText etName, etUserName, etEmail, etMobile, etPassword;
    private ImageView ivPhoto;
    /**
     * The chosen photo as Base64 PNG, "" when none is chosen.
     */
    private String image = "";
    private Utils utils;

    public void makeHttpCall(NetworkResponceListener listener, String path, Object call) {
        new NetworkManager(listener).getNetworkResponce(path, call);
    }

    public APIInterface getRetrofitInterface() {
        return APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_screen, container, false);
        etName = view.findViewById(R.id.etName);
        etUserName = view.findViewById(R.id.etUserName);
        etEmail = view.findViewById(R.id.etEmail);
        etMobile = view.findViewById(R.id.etMobile);
        etPassword = view.findViewById(R.id.etPassword);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        // Reset on every view creation, so a recreated form starts with no photo.
        image = "";
        utils = new Utils(getActivity());

        // MainActivity answers request code 1 with the picked Bitmap through onPictureSelected.
        ((MainActivity) getActivity()).onItemSelected(this);
        // The pick is started on the activity, so its result goes to the activity's
        // onActivityResult and not to this fragment.
        ivPhoto.setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1));
        // Each tap validates again, so a failed request can be retried with the same form.
        view.findViewById(R.id.buttonRegister).setOnClickListener(v -> validateInputData());
        return view;
    }

    /**
     * Sends the registration only when all five fields are non-empty; the photo is optional and
     * goes as "" when none was picked.
     */
    private void validateInputData() {
        // The fields are checked in order, so only the first empty one shows an error.
        if (Utils.isEmptyEditText(etName, getString(R.string.plz_enter_name))
                || Utils.isEmptyEditText(etUserName, getString(R.string.plz_enter_username))
                || Utils.isEmptyEditText(etEmail, getString(R.string.plz_enter_emailid))
                || Utils.isEmptyEditText(etMobile, getString(R.string.plz_enter_mobile))
                || Utils.isEmptyEditText(etPassword, getString(R.string.plz_enter_your_password))) {
            return;
        }
        // Shown only once validation passes, so an empty field never leaves a loader open.
        utils.showProgressLoader();
        makeHttpCall(this, "svchelpme.asmx/member_Registration", getRetrofitInterface().register(
                etName.getText().toString(), etUserName.getText().toString(), etEmail.getText().toString(),
                etMobile.getText().toString(), etPassword.getText().toString(), image));
    }

    @Override
    public void onPictureSelected(Bitmap bitmap) {
        // The preview shows the Bitmap at once; the encoded string below is what gets sent.
        ivPhoto.setImageBitmap(bitmap);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the whole image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Without line breaks; the new string replaces any earlier photo.
        image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onSuccess(String path, Response<String> response) {
        // Hidden first, so the loader goes away even if parsing fails below.
        utils.hideProgressDialog();
        try {
            // A null or non-JSON body throws here, caught below, and no message is shown.
            JSONObject object = new JSONObject(response.body());
            Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
            // Only Status "1", in any letter case, moves on; any other status just shows the
            // server's Message and leaves the form as it is.
            if ("1".equalsIgnoreCase(object.getString("Status"))) {
                // Passed as literal strings: the new member's member_ID, "work" set to "new" and
                // "paymentMode" set to "0".
                Bundle bundle = new Bundle();
                bundle.putString("memberId", object.getString("member_ID"));
                bundle.putString("work", "new");
                bundle.putString("paymentMode", "0");
                ((MainActivity) getActivity()).openFragment(new PackagesScreenFragment(), true, false, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String path, Throwable throwable) {
        // Only the loader is hidden; the form stays filled for another try.
        utils.hideProgressDialog();
    }
}
