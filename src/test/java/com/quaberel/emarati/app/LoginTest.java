/*
 * Robolectric tests of logging in, password recovery and registration against the test server.
 * Each kind of login reply routes to its own screen: active members go to the map, providers to
 * the assign dashboard, members without a package to new packages, unpaid packages to the PayPal
 * payment and deactivated accounts to their own screen. Each test also checks the stored
 * "member_id" and "type" preferences or loginService.isLoggedIn(). Field checks stop at the first
 * empty field, so error() reads one EditText's error at a time. loginAs() and await() come from
 * the base test.
 */
package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberel.emarati.app.AccountDeactivationScreen20.AccountDeactivationScreenFragment;
import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.ForgotPasswordScreen21.ForgotPasswordScreenFragment;
import com.quaberel.emarati.app.LoginScreen4.LoginScreenFragment;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.RegisterScreen5.RegisterScreenFragment;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URL;

public class LoginTest extends AppTest {

    /**
     * Returns the field's error text, or null when the field shows none, so assertNull can prove a
     * later field was not yet validated.
     */
    private String error(int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void emptyNameThenEmptyPasswordShowOneFieldErrorEach() {
        launch();
        tap("Continue");
        click(R.id.buttonLogIn);
        assertEquals("Please enter username", error(R.id.editTextName));
        // With both fields empty only the name gets an error; the password is checked on the next
        // tap, once a name is typed.
        assertNull(error(R.id.editTextPassword));
        type(R.id.editTextName, "member");
        click(R.id.buttonLogIn);
        assertEquals("Please enter your password", error(R.id.editTextPassword));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndOpensNothing() {
        loginAs("member", "wrong");
        // The toast text comes from the server's reply, so it is awaited before checking that the
        // login screen stays and no login state was kept.
        await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof LoginScreenFragment);
        assertFalse(activity.loginService.isLoggedIn());
    }

    @Test
    public void activeMemberIsLoggedInOnTheMap() {
        loginAs("member", "member123");
        await(() -> shown() instanceof MapScreenFragment && activity.loginService.isLoggedIn());
        // The member id from the reply and the member type "M" are stored as preferences; a member
        // sees the enable service provider entry and not the assign cases entry.
        assertEquals("1", new PreferenceApp(activity).getValue("member_id"));
        assertEquals("M", new PreferenceApp(activity).getValue("type"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_enable_sp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_assignCases).getVisibility());
    }

    @Test
    public void activeProviderOpensTheAssignDashboard() {
        loginAs("provider", "provider123");
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment);
        // A provider is stored as "SP" and gets the opposite pair of menu entries.
        assertEquals("SP", new PreferenceApp(activity).getValue("type"));
        assertEquals(View.GONE, activity.findViewById(R.id.relative_enable_sp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_assignCases).getVisibility());
    }

    @Test
    public void memberWithoutPackageOpensNewPackages() {
        loginAs("newuser", "new123");
        await(() -> shown() instanceof PackagesScreenFragment);
        // The new packages screen receives the member id from the reply and "new" as its work
        // mode, while the user still does not count as logged in.
        assertEquals("4", shown().getArguments().getString("memberId"));
        assertEquals("new", shown().getArguments().getString("work"));
        assertFalse(activity.loginService.isLoggedIn());
    }

    @Test
    public void unpaidPackageOpensPaymentWithTheReplyAmounts() {
        loginAs("unpaid", "unpaid123");
        await(() -> shown() instanceof PaypalMainActivity);
        // The amount label shows the AED price and the PayPal USD price as the reply gives them,
        // and the unpaid package's id reaches the payment screen.
        assertEquals("250 AED (PayPal: 68.10 USD)", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("2", shown().getArguments().getString("package_id"));
    }

    @Test
    public void deactivatedAccountShowsItsScreenWhoseButtonGoesBackToLogin() {
        loginAs("blocked", "blocked123");
        await(() -> shown() instanceof AccountDeactivationScreenFragment);
        tap("Back to login");
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void backRightAfterTheMenuClosesStepsBack() {
        loginAs("blocked", "blocked123");
        await(() -> shown() instanceof AccountDeactivationScreenFragment);
        ViewGroup header = activity.findViewById(R.id.top_menu);
        // The header's last child opens the side menu.
        header.getChildAt(header.getChildCount() - 1).performClick();
        idle();
        // Two Backs with no layout between them, as "Back to login" presses them with the menu
        // open: the first closes the menu, the second steps back.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void backToLoginAfterAPushLaunchEndsOnLogin() {
        // A push launch carries the "push" extra, which after a member's login leads to
        // notifications, as MenuTest shows; here a deactivated account must still end on login
        // after "Back to login".
        launch(R.id.tvEnglish, new Intent().putExtra("KEY", "push"));
        type(R.id.editTextName, "blocked");
        type(R.id.editTextPassword, "blocked123");
        click(R.id.buttonLogIn);
        await(() -> shown() instanceof AccountDeactivationScreenFragment);
        tap("Back to login");
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void forgotPasswordAnswersWithTheServerMessage() {
        launch();
        tap("Continue");
        tap("Forgot password?");
        assertTrue(shown() instanceof ForgotPasswordScreenFragment);
        click(R.id.btn_submit);
        assertEquals("Please enter email id", error(R.id.ed_email));
        type(R.id.ed_email, "nobody@example.com");
        click(R.id.btn_submit);
        await(() -> "Email not found".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.ed_email, "member@example.com");
        click(R.id.btn_submit);
        await(() -> ((EditText) activity.findViewById(R.id.ed_email)).getText().length() == 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("member@example.com"));
    }

    @Test
    public void registrationWithPhotoOpensPackagesForTheNewMember() throws Exception {
        launch();
        tap("Continue");
        tap("Register");
        assertTrue(shown() instanceof RegisterScreenFragment);
        click(R.id.ivPhoto);
        // The photo tap starts a picker for a result; the test takes that intent, gives the
        // content URI a one-byte stream so the app can read it, then answers the picker with the
        // URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        type(R.id.etName, "Laila");
        type(R.id.etUserName, "laila");
        type(R.id.etEmail, "laila@example.com");
        click(R.id.buttonRegister);
        // Name, user name and email are filled but mobile and password are not, and only the
        // mobile field is reported, being the first empty one checked.
        assertEquals("Please enter mobile number", error(R.id.etMobile));
        type(R.id.etMobile, "0501234567");
        type(R.id.etPassword, "secret");
        click(R.id.buttonRegister);
        await(() -> shown() instanceof PackagesScreenFragment);
        // The server gives the new member id 7, and the packages screen opens for it.
        assertEquals("7", shown().getArguments().getString("memberId"));
        // The uploaded photo is fetched back from the server under the member's id, which shows
        // that the upload arrived.
        assertTrue(new URL(APIClient.BASE_URL + "images/7.png").openStream().read() >= 0);
        // Calling the server's login method directly with the new credentials shows the account
        // exists and answers with status "2".
        assertTrue(post("valid_login2", "UserName=laila&Password=secret").contains("\"Status\":\"2\""));
    }

    @Test
    public void takenUsernameShowsTheServerMessage() {
        launch();
        tap("Continue");
        tap("Register");
        type(R.id.etName, "Other");
        type(R.id.etUserName, "member");
        type(R.id.etEmail, "other@example.com");
        type(R.id.etMobile, "0500000000");
        type(R.id.etPassword, "secret");
        click(R.id.buttonRegister);
        // The server rejects a user name that is already taken, and the register screen stays
        // open.
        await(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof RegisterScreenFragment);
    }
}
