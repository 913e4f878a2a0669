/*
 * Shows the settings screen with a language switch and a reset-password row. The switch picture
 * follows the stored "lang" preference. pressSwitch flips that value and relaunches MainActivity.
 * The activity's back icon and the device Back key both go to MainActivity.onSolutionScreen3 while
 * this view exists. onDestroyView hands the icon back to the activity's onBackButton.
 */
package com.quaberel.emarati.app.SettingsScreen19;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaberel.emarati.app.ForgotPasswordScreen21.ForgotPasswordScreenFragment;
import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;

import java.util.Locale;

public class SettingsScreenFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * True while the switch shows English; pressSwitch flips it together with the stored language.
     */
    boolean pressed = false;
    /**
     * onKey gets both the down and the up event of one Back press, so this count keeps the screen
     * change to one per visit.
     */
    int backPresses = 0;
    ImageView back;
    LinearLayout ll_reset_password;
    ImageView switchLang;

    private PreferenceApp pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_screen, container, false);

        pref = new PreferenceApp(getActivity());
        // MainActivity reuses this instance, so each visit starts with Back unused.
        backPresses = 0;
        // The back icon lives in the activity layout, not rootView; its listener set here lasts
        // until this view goes (onDestroyView).
        back = getActivity().findViewById(R.id.back);
        switchLang = rootView.findViewById(R.id.switchlang);
        ll_reset_password = rootView.findViewById(R.id.ll_reset_password);

        // Any stored value other than "En" leaves pressed false and the layout's own switch image.
        if (pref.getValue("lang").equalsIgnoreCase("En")) {
            switchLang.setImageResource(R.mipmap.screen20_switch_pressed);
            pressed = true;
        }

        Log.e("pressSwitch:+++0 ", pref.getValue("lang"));

        ll_reset_password.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("back:+++0 ", pref.getValue("lang"));
                ((MainActivity) getActivity()).onSolutionScreen3(v);

            }
        });

        //Call screen 3 on device back button
        rootView.setFocusableInTouchMode(true);
        // The root view must hold focus to receive key events, or Back would bypass onKey.
        rootView.requestFocus();
        rootView.setOnKeyListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back icon outlives this view, so its default handler is restored here; getActivity
        // must still be a MainActivity.
        back.setOnClickListener(((MainActivity) getActivity())::onBackButton);
    }

    public void pressSwitch() {
        if (pressed) {
            switchLang.setImageResource(R.mipmap.screen20_switch);
            pressed = false;
            Log.e("pressSwitch: ", pressed + "");
            pref.setValue("lang", "Ar");

        } else {
            switchLang.setImageResource(R.mipmap.screen20_switch_pressed);
            pressed = true;
            Log.e("pressSwitch: ", pressed + "");
            pref.setValue("lang", "En");
        }
        // The activity is started again so screens are rebuilt with the new language; the extra
        // "class"="setting" is for MainActivity to read.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.putExtra("class", "setting");
        startActivity(i);

        Log.e("pressSwitch:+++ ", pref.getValue("lang"));
    }


    /**
     * Puts a fresh SettingsScreenFragment into the fragmentPlace container.
     */
    public void refresh() {
        Fragment fragment = new SettingsScreenFragment();
        if (fragment != null) {
            FragmentTransaction fragmentTran = getActivity().getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.fragmentPlace, fragment);
            fragmentTran.commit();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //Call screen 3 on device back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPresses == 0) {
                ((MainActivity) getActivity()).onSolutionScreen3(v);
                backPresses++;
            }
            // Back events stay consumed even after the first press, so repeated presses do nothing
            // more on this screen.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the JVM default locale and passes a new Configuration to this fragment's
     * onConfigurationChanged; only "Ar" or "En" in any case does anything.
     */
    public void language_method(String lang) {
        if (lang.equalsIgnoreCase("Ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            onConfigurationChanged(config);
        }
        if (lang.equalsIgnoreCase("En")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            onConfigurationChanged(config);
        }

    }

    @Override
    public void onClick(View view) {
        // Only ll_reset_password has this listener, so any click opens the forgot-password screen
        // in frame_layout.
        getActivity().getFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, new ForgotPasswordScreenFragment())
                .commit();
    }
}
