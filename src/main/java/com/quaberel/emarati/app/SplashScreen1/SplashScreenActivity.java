/*
 * Lets the user pick English or Arabic and then opens the main screen, but only after checking
 * that a mobile or Wi-Fi network is connected. onCreate records whether the launching intent
 * carried a "KEY" extra as the page mode. With no connection it shows an error dialog instead of
 * the layout; with one it wires the two language labels. The chosen language is saved under "lang"
 * in preferences before MainActivity starts with an extra that reflects the page mode.
 */
package com.quaberel.emarati.app.SplashScreen1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.R;
import com.quaberel.emarati.app.helper.PreferenceApp;

public class SplashScreenActivity extends  AppCompatActivity{
    private PreferenceApp pref;
    /**
     * "push" when the launching intent had a "KEY" extra, otherwise "normal"; openMainActiviy
     * reads it to choose which extra MainActivity receives.
     */
    private String page;
    private AlertDialog inter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        Intent intent =getIntent();

        if (intent.hasExtra("KEY")){
            Log.e("onCreate: ","push background");
            page="push";
        }
        else
        {
            page="normal";
        }
        // With no connection the layout is never set and pref is never assigned, so the dialog is
        // the only thing shown.
        if (!isConnected())
        {
            showAlertDialog();
        }
        else {
            setContentView(R.layout.fragment_splash_screen);
            pref=new PreferenceApp(SplashScreenActivity.this);
            findViewById(R.id.tvEnglish).setOnClickListener(v->  {
                    openMainActiviy("En");
            });

            findViewById(R.id.tvArabic).setOnClickListener(v->   {
                    openMainActiviy("Ar");
            });

        }



    }

    /**
     * Stores the language code ("En" or "Ar") before starting MainActivity so that screen can read
     * it from preferences; a push launch passes KEY=fromPush and a normal launch passes
     * class=splash.
     */
    private void openMainActiviy(String lang){
        pref.setValue("lang",lang);
        if ("push".equalsIgnoreCase(page)){
            Intent in=new Intent(SplashScreenActivity.this,MainActivity.class);
            in.putExtra("KEY", "fromPush");
            startActivity(in);
        }if ("normal".equalsIgnoreCase(page)){
            Intent in=new Intent(SplashScreenActivity.this,MainActivity.class);
            in.putExtra("class", "splash");
            startActivity(in);
        }
    }
    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED; a null
     * NetworkInfo for a type counts as not connected.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoMobile = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 3g
        NetworkInfo networkInfoWifi = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi
        return ((networkInfoMobile != null && networkInfoMobile.getState() == NetworkInfo.State.CONNECTED)
                || (networkInfoWifi != null && networkInfoWifi.getState() == NetworkInfo.State.CONNECTED));
    }

    public void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        inter = alertDialogBuilder.create();
        inter.setTitle("Error");
        inter.setMessage("Seems like you are not connected to the internet. Please Try Again");
        // Pressing OK dismisses the dialog, finishes the activity and then ends the whole process.
        inter.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inter.dismiss();
                finish();
                System.exit(0);
            }
        });
        inter.show();
    }






}
