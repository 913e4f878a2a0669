/*
 * Robolectric tests for the app's first screens. They cover the language choice stored as the
 * "lang" preference, the splash screen's offline dialog, where Continue leads depending on a
 * stored "member_id", the option screen's two choices, the card payment form's spinners and the
 * local help database. The helpers inherited from the base test set the shared activity field that
 * shown(), tap() and findViewById read, so launch() or loginAs() must run first. Anything that
 * waits on a server reply is wrapped in await() instead of being asserted at once.
 */
package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.widget.Spinner;

import com.quaberel.emarati.app.CaseDashboardScreen10.CaseDashboardScreenFragment;
import com.quaberel.emarati.app.IntroScreen2.IntroScreenFragment;
import com.quaberel.emarati.app.LoginScreen4.LoginScreenFragment;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.OptionScreen3.OptionScreenFragment;
import com.quaberel.emarati.app.PaymentScreen6.PaymentScreenFragment;
import com.quaberel.emarati.app.Services.HelpDB;
import com.quaberel.emarati.app.SplashScreen1.SplashScreenActivity;
import com.quaberel.emarati.app.helper.PreferenceApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class LaunchTest extends AppTest {

    @Test
    public void englishOpensTheIntroWithoutHeaderAndFooter() {
        // launch() with no arguments ends with "En" stored, so it acts as the English choice; on
        // the intro both header and footer are collapsed to zero height.
        launch();
        assertEquals("En", new PreferenceApp(activity).getValue("lang"));
        assertTrue(shown() instanceof IntroScreenFragment);
        assertEquals(0, activity.findViewById(R.id.top_menu).getLayoutParams().height);
        assertEquals(0, activity.findViewById(R.id.bottom_menu).getLayoutParams().height);
    }

    @Test
    public void arabicIsStoredAndOpensTheIntro() {
        // Passing the Arabic text view's id picks that language instead; the second argument is an
        // optional launch intent, null here.
        launch(R.id.tvArabic, null);
        assertEquals("Ar", new PreferenceApp(activity).getValue("lang"));
        assertTrue(shown() instanceof IntroScreenFragment);
    }

    @Test
    public void offlineShowsTheNotConnectedDialog() {
        // Both network types are cleared so the connectivity manager reports no connection, and
        // the splash activity is built directly rather than through launch().
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void continueAsksALoggedOutUserToLogIn() {
        launch();
        tap("Continue");
        assertEquals("please login to continue", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginScreenFragment);
        // Unlike on the intro, the header is expanded to a height of 56 once the login screen
        // opens.
        assertEquals(56, activity.findViewById(R.id.top_menu).getLayoutParams().height);
    }

    @Test
    public void continueTakesALoggedInUserToTheMap() {
        // The member id is written to the application's preferences before launch, so the app
        // starts as logged in.
        new PreferenceApp(RuntimeEnvironment.getApplication()).setValue("member_id", "1");
        launch();
        tap("Continue");
        assertTrue(shown() instanceof MapScreenFragment);
    }

    @Test
    public void optionScreenSendsALoggedOutUserToLogin() {
        launch();
        // The option screen is opened directly, and idle() lets the transaction finish before
        // tap() looks up its button text.
        activity.openFragment(new OptionScreenFragment(), true, false, null);
        idle();
        tap("Find a solution");
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void optionScreenServiceProviderOpensTheMemberDashboard() {
        loginAs("member", "member123");
        await(() -> shown() instanceof MapScreenFragment);
        activity.openFragment(new OptionScreenFragment(), true, false, null);
        idle();
        tap("Service provider");
        // The member dashboard lists cases from the server, so the test waits until exactly 4 rows
        // are shown.
        await(() -> shown() instanceof CaseDashboardScreenFragment && rows(R.id.recyclerview) == 4);
    }

    @Test
    public void cardPaymentFormFillsCardTypesDaysMonthsAndYears() {
        launch();
        activity.openFragment(new PaymentScreenFragment(), true, false, null);
        idle();
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinnerCardType)).getCount());
        assertEquals(31, ((Spinner) activity.findViewById(R.id.spinnerDD)).getCount());
        // Months are listed from 1, so position 11 holds "12".
        assertEquals("12", ((Spinner) activity.findViewById(R.id.spinnerMM)).getItemAtPosition(11));
        Spinner years = activity.findViewById(R.id.spinnerYY);
        assertEquals(15, years.getCount());
        // The year list begins with the current year in two-digit form.
        assertEquals(DateFormat.format("yy", new Date()).toString(), years.getItemAtPosition(0));
    }

    @Test
    public void helpDatabaseCreatesServicesAndAnUpgradeEmptiesIt() {
        HelpDB helpDB = new HelpDB(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helpDB.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("username", "member");
        row.put("service", "Health Service");
        db.insert("services", null, row);
        assertEquals(1, db.rawQuery("SELECT * FROM services", null).getCount());
        // onUpgrade is called directly from version 1 to 2; the count query after it still
        // succeeds, so the services table exists again but has no rows.
        helpDB.onUpgrade(db, 1, 2);
        assertEquals(0, db.rawQuery("SELECT * FROM services", null).getCount());
    }
}
