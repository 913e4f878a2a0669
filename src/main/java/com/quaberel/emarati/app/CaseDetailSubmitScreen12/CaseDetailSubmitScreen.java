/*
 * Keeps a success image hidden until onSubmitButtonPressed is called. onCreateView saves the
 * image's layout height and collapses it to zero, and the method puts the saved height back.
 */
package com.quaberel.emarati.app.CaseDetailSubmitScreen12;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaberel.emarati.app.R;

public class CaseDetailSubmitScreen extends Fragment {

    ImageView successfullSubmit;
    ViewGroup.LayoutParams params;

    int actualHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_case_detail_submit_screen, container, false);
         successfullSubmit = rootView.findViewById(R.id.successfullSubmit);
         params = successfullSubmit.getLayoutParams();
         // The saved height can also be a LayoutParams constant such as WRAP_CONTENT, which is
         // restored unchanged.
         actualHeight = params.height;

        // Hide the success image until submission
        params.height = 0;
        successfullSubmit.setLayoutParams(params);

        return rootView;
    }


    /**
     * Must follow onCreateView; before that, params is null.
     */
    public  void onSubmitButtonPressed(){

        params.height = actualHeight;

        successfullSubmit.setLayoutParams(params);

    }

}
