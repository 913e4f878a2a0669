/*
 * Inflates the intro layout and nothing else: there are no fields, arguments or network calls, so
 * all behaviour of this screen lives in the layout and the activity method it names.
 */
package com.quaberel.emarati.app.IntroScreen2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberel.emarati.app.R;

/**
 * Intro text. Its Continue button calls MainActivity.onContinueScreen2 from the layout.
 */
public class IntroScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_screen, container, false);
    }
}
