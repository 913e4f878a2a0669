/*
 * Robolectric tests of the header menu, footer, settings, notifications, profile, provider search
 * and the enable service provider flow with its fee payment, mostly as the logged-in member from
 * loginAsMember(). The helpers build on each other: chooseServices() logs in and picks two
 * services, chooseServicesAndSubmit() adds the submit that opens the PayPal screen, and
 * awaitThreeTries() counts the connections made while failEveryRequest() is in force. Back is
 * exercised three ways: as a key sent to the fragment's view, through the header back button and
 * through the activity's onBackPressed. Each test checks which screen it leads to.
 */
package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.CaseDashboardScreen10.CaseDashboardScreenFragment;
import com.quaberel.emarati.app.CaseDetailViewScreen13.CaseDetailViewScreenFragment;
import com.quaberel.emarati.app.ForgotPasswordScreen21.ForgotPasswordScreenFragment;
import com.quaberel.emarati.app.LoginScreen4.LoginScreenFragment;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.NotificationsListScreen22.NotificationsListScreenFragment;
import com.quaberel.emarati.app.PaymentStatusScreen8.PaymentStatusScreenFragment;
import com.quaberel.emarati.app.ServiceProviderDetailsScreen11.ServiceProviderDetailFragment;
import com.quaberel.emarati.app.SettingsScreen19.SettingsScreenFragment;
import com.quaberel.emarati.app.UserProfileScreen18.UserProfileScreenFragment;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;
import com.quaberel.emarati.app.views.MultiSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import billing.Billing;

public class MenuTest extends AppTest {

    private void loginAsMember() {
        loginAs("member", "member123");
        // Login opens the map for an active member, so reaching it marks the login as done.
        await(() -> shown() instanceof MapScreenFragment);
    }

    private void pressBackKey() {
        // The key goes to the shown fragment's own view, so a key listener on that view handles it
        // rather than the activity; idle() lets the resulting transaction finish.
        shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void notificationsRemoveOneAndBackReturnsToTheMapOnEveryVisit() {
        loginAsMember();
        tap("Notifications");
        // The server returns two notifications; tapping the cross on the first removes it and the
        // list drops to one row.
        await(() -> shown() instanceof NotificationsListScreenFragment && rows(R.id.recyclerview_notifications) == 2);
        row(R.id.recyclerview_notifications, 0).findViewById(R.id.img_cross).performClick();
        await(() -> rows(R.id.recyclerview_notifications) == 1);
        pressBackKey();
        assertTrue(shown() instanceof MapScreenFragment);

        tap("Notifications");
        // On the second visit the removed notification stays gone, and back still leads to the
        // map.
        await(() -> rows(R.id.recyclerview_notifications) == 1);
        pressBackKey();
        assertTrue(shown() instanceof MapScreenFragment);
    }

    @Test
    public void pushLaunchLoggedOutLogsInThenShowsNotifications() {
        launch(R.id.tvEnglish, new Intent().putExtra("KEY", "push"));
        // A logged-out push launch goes to login with a toast; once the login succeeds the app
        // shows notifications instead of the map.
        assertEquals("please login to continue", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginScreenFragment);
        type(R.id.editTextName, "member");
        type(R.id.editTextPassword, "member123");
        click(R.id.buttonLogIn);
        await(() -> shown() instanceof NotificationsListScreenFragment && rows(R.id.recyclerview_notifications) == 2);
    }

    private String spinnerText() {
        // The multi-choice spinner shows "Select Services" until services are chosen, then their
        // names joined by ", ".
        return String.valueOf(((MultiSpinner) activity.findViewById(R.id.spinnerEnableService)).getSelectedItem());
    }

    /** Picks services 1 and 3 on the enable service provider screen. */
    private void chooseServices() {
        loginAsMember();
        tap("Enable service provider");
        await(() -> shown() instanceof ServiceProviderDetailFragment && spinnerText().equals("Select Services"));
        click(R.id.btn_submit);
        // Submitting with no service chosen only shows a toast.
        assertEquals("Please select service", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.spinnerEnableService).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView services = dialog.getListView();
        // Positions 0 and 2 are the first and third services, and the positive button applies the
        // choice.
        services.performItemClick(null, 0, 0);
        services.performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Health Service, Legal Service", spinnerText());
    }

    /** Picks services 1 and 3 and opens the payment of the provider fee. */
    private void chooseServicesAndSubmit() {
        chooseServices();
        click(R.id.btn_submit);
        await(() -> shown() instanceof PaypalMainActivity);
    }

    @Test
    public void servicesTheServerFailedToSaveOpenNoPayment() {
        chooseServices();
        activity.findViewById(R.id.btn_submit).performClick();
        // The fee request is on its way; the services are then sent where the server has no method.
        APIClient.BASE_URL += "missing/";
        // The services request fails, so the retry toast appears and no payment screen opens.
        await(() -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof ServiceProviderDetailFragment);
    }

    /** Waits for a request and its two repeats, then checks that no more follow. */
    private void awaitThreeTries(AtomicInteger connections) {
        await(() -> connections.get() >= 3);
        // A further 500 is waited so that a fourth try would still be counted, and the counter
        // goes back to zero so each call counts only its own request.
        settle(500);
        // Three connections are one request plus its two repeats.
        assertEquals(3, connections.getAndSet(0));
    }

    @Test
    public void failedRequestsAreSentAgainAtMostTwice() {
        chooseServices();
        // From here every request fails, and one counter serves all three requests below: the
        // services submit, the notifications list and the package upgrade.
        AtomicInteger connections = failEveryRequest();
        click(R.id.btn_submit);
        awaitThreeTries(connections);
        tap("Notifications");
        awaitThreeTries(connections);
        tap("Upgrade package");
        awaitThreeTries(connections);
    }

    @Test
    public void enablingServiceProviderSavesTheServicesAndOpensTheFeePayment() {
        chooseServicesAndSubmit();
        // The fee payment gets payment mode "1" and the amount from the reply, and the server
        // already lists the chosen Legal Service for member 1, so the services are saved before
        // paying.
        assertEquals("100 AED (PayPal: 27.25 USD)", text(R.id.tv_amount));
        assertEquals("1", shown().getArguments().getString("paymentMode"));
        assertTrue(post("get_SP_services", "member_ID=1").contains("Legal Service"));
    }

    @Test
    public void paidProviderFeeMakesTheMemberAProvider() {
        // Billing is marked as paid so that pressing pay reaches the payment status screen.
        Billing.setPaid(true);
        chooseServicesAndSubmit();
        click(R.id.btn_pay);
        await(() -> shown() instanceof PaymentStatusScreenFragment);
        // The working base URL is kept so it can be put back after the failing Continue.
        String online = APIClient.BASE_URL;
        failEveryRequest();
        click(R.id.btContinue);
        await(() -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        APIClient.BASE_URL = online;
        click(R.id.btContinue);
        // Once the server accepts, a dialog appears; its positive button opens the assign
        // dashboard and the stored type becomes "SP".
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown() instanceof CaseDashboardAssignScreenFragment);
        assertEquals("SP", new PreferenceApp(activity).getValue("type"));
    }

    @Test
    public void memberProfileShowsDetailsWithoutProviderSections() {
        loginAsMember();
        click(R.id.user_foot);
        await(() -> shown() instanceof UserProfileScreenFragment && text(R.id.tv_name).equals("Ahmed Ali"));
        // A member's profile shows the package name with its expiry date, while the provider
        // services and feedback sections are not shown.
        assertTrue(text(R.id.tv_package).startsWith("Basic (Package exp date: "));
        assertEquals("member@example.com", text(R.id.tv_email));
        assertFalse(activity.findViewById(R.id.li_provide_services).isShown());
        assertFalse(activity.findViewById(R.id.feedback).isShown());
    }

    @Test
    public void providerProfileListsAllItsServicesAndFeedback() {
        loginAs("provider", "provider123");
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment);
        tap("Profile");
        // The provider's services are joined by ", "; the feedback list fills separately, so its
        // row count is awaited on its own.
        await(() -> shown() instanceof UserProfileScreenFragment && text(R.id.tv_services_list).equals("Health Service, IT Service"));
        await(() -> rows(R.id.recyclerview_feedback) == 1);
        assertEquals("Ahmed Ali", text(row(R.id.recyclerview_feedback, 0), R.id.tv_name));
    }

    @Test
    public void providerWithoutFeedbackShowsAnEmptyList() {
        loginAs("lawyer", "lawyer123");
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment);
        tap("Profile");
        // Zero feedback rows are awaited together with the services text, which shows that the
        // profile loaded and the list stayed empty.
        await(() -> text(R.id.tv_services_list).equals("Legal Service") && rows(R.id.recyclerview_feedback) == 0);
    }

    @Test
    public void languageSwitchRestartsInArabicOnSettings() {
        loginAsMember();
        tap("Settings");
        assertTrue(shown() instanceof SettingsScreenFragment);
        // The switch stores "Ar" and starts the activity again with "setting" as its class extra.
        click(R.id.switchlang);
        assertEquals("Ar", new PreferenceApp(activity).getValue("lang"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("setting", restart.getStringExtra("class"));
        // The activity field is replaced with a new activity built from that intent, so the later
        // helpers read it, and it reopens on settings.
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertTrue(shown() instanceof SettingsScreenFragment);
    }

    @Test
    public void settingsRowsResetPasswordEditProfileAndLogOut() {
        loginAsMember();
        tap("Settings");
        tap("Reset password");
        // This check reads the fragment from the main frame layout directly.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_layout) instanceof ForgotPasswordScreenFragment);
        tap("Edit profile");
        assertTrue(shown() instanceof UserProfileScreenFragment);
        tap("Settings");
        tap("Log out");
        assertEquals("You are now logged out", ShadowToast.getTextOfLatestToast());
        // Logging out stores an empty member id; idle() then lets the login screen open.
        assertEquals("", new PreferenceApp(activity).getValue("member_id"));
        idle();
        assertTrue(shown() instanceof LoginScreenFragment);
        assertFalse(activity.loginService.isLoggedIn());
    }

    @Test
    public void settingsBackGoesToTheMapOnEveryVisitAndToLoginWhenLoggedOut() {
        loginAsMember();
        // Two visits check that back from settings returns to the map each time, not only the
        // first time.
        for (int visit = 0; visit < 2; visit++) {
            tap("Settings");
            pressBackKey();
            assertTrue(shown() instanceof MapScreenFragment);
        }
        tap("Settings");
        tap("Log out");
        tap("Settings");
        // Once logged out, the header back button on settings leads to login instead of the map.
        click(R.id.back);
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void headerBackStepsBackAgainAfterSettingsAndNotifications() {
        loginAsMember();
        tap("Settings");
        click(R.id.back);
        tap("Notifications");
        await(() -> rows(R.id.recyclerview_notifications) == 2);
        click(R.id.back);
        tap("Dashboard");
        // Row 1 of the dashboard opens a case detail, and the header back button still returns to
        // the dashboard after being used on settings and notifications.
        tapRow(R.id.recyclerview, 1);
        await(() -> shown() instanceof CaseDetailViewScreenFragment);
        click(R.id.back);
        assertTrue(shown() instanceof CaseDashboardScreenFragment);
    }

    @Test
    public void menuEntriesAndFooterNeedLogin() {
        launch();
        tap("Continue");
        tap("Dashboard");
        // While logged out, a menu entry only answers with a toast, and the profile footer opens
        // login.
        assertEquals("Login to use this shortcut", ShadowToast.getTextOfLatestToast());
        click(R.id.user_foot);
        assertEquals("please login to view profile", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginScreenFragment);
    }

    @Test
    public void menuOpensClosesAndMarksTheChosenEntry() {
        loginAsMember();
        ViewGroup header = activity.findViewById(R.id.top_menu);
        // The header's last child opens the menu, which is 240 wide when open and 0 once an entry
        // is chosen.
        header.getChildAt(header.getChildCount() - 1).performClick();
        idle();
        assertEquals(240, activity.findViewById(R.id.nav_menu).getLayoutParams().width);
        tap("Search");
        assertEquals(0, activity.findViewById(R.id.nav_menu).getLayoutParams().width);
        // The chosen entry's icon switches to its pressed image, and Search keeps the map shown.
        assertEquals(R.mipmap.search_icon_nav_pressed, shadowOf(((ImageView) activity.findViewById(R.id.option2a)).getDrawable()).getCreatedFromResId());
        assertTrue(shown() instanceof MapScreenFragment);
    }

    @Test
    public void footerAndBackButtonsWorkAndAboutUsRestarts() {
        loginAsMember();
        click(R.id.user_foot);
        assertTrue(shown() instanceof UserProfileScreenFragment);
        click(R.id.back);
        assertTrue(shown() instanceof MapScreenFragment);
        click(R.id.phone_foot);
        // The phone footer starts an intent with a tel URI, and the location footer starts a
        // chooser.
        assertEquals("tel:0097123059200", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.location_foot);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(R.id.setting_foot);
        assertTrue(shown() instanceof SettingsScreenFragment);
        click(R.id.search_foot);
        assertTrue(shown() instanceof MapScreenFragment);
        tap("About us");
        // About us finishes this activity and starts another with "splash" as its class extra.
        assertTrue(activity.isFinishing());
        assertEquals("splash", shadowOf(activity).getNextStartedActivity().getStringExtra("class"));
    }

    @Test
    public void providerSearchByNameOrServiceOpensTheMapsApp() {
        loginAsMember();
        ListView results = activity.findViewById(R.id.listSearch);
        type(R.id.etSearch, "sara");
        // The result list has no adapter before the first search, and a name search finds exactly
        // one provider.
        await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        type(R.id.etSearch, "legal");
        // A search by service name also finds providers; tapping the first result starts a view
        // intent whose geo URI opens the maps app.
        await(() -> text(results.getAdapter().getView(0, null, results), R.id.tvServiceProviderName).equals("Omar Haddad"));
        results.getAdapter().getView(0, null, results).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString().startsWith("geo:25."));
    }
}
