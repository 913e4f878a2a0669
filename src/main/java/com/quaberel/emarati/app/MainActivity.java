/*
 * Hosts the app's screens as fragments inside one activity and routes the click handlers that take
 * a View to the screen that should show next. onCreate applies the saved language, caches the
 * sizes of the header, footer and side menu, and picks a start screen from the launching intent's
 * extras. From then on, openFragment swaps fragments into one container, while showNavigationMenu
 * and showHeaderFooter collapse or restore the bars by rewriting their layout sizes. Login state
 * is held in loginService and kept in step with the "member_id" preference and a local "login"
 * broadcast. After each navigation the footer and menu icons are reset, and the icon for the
 * current screen gets its pressed image.
 */
package com.quaberel.emarati.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.quaberel.emarati.app.AccountDeactivationScreen20.AccountDeactivationScreenFragment;
import com.quaberel.emarati.app.CaseCommentsScreen14.CaseCommentsScreenFragment;
import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.CaseDashboardScreen10.CaseDashboardScreenFragment;
import com.quaberel.emarati.app.CaseDetailSubmitScreen12.CaseDetailSubmitScreen;
import com.quaberel.emarati.app.CaseDetailViewScreen13.CaseDetailViewScreenFragment;
import com.quaberel.emarati.app.FeedBackFormScreen16.FeedbackFormScreenFragment;
import com.quaberel.emarati.app.ForgotPasswordScreen21.ForgotPasswordScreenFragment;
import com.quaberel.emarati.app.IntroScreen2.IntroScreenFragment;
import com.quaberel.emarati.app.LoginScreen4.LoginScreenFragment;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.NotificationsListScreen22.NotificationsListScreenFragment;
import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.PaymentScreen6.PaymentScreenFragment;
import com.quaberel.emarati.app.PaymentStatusScreen8.PaymentStatusScreenFragment;
import com.quaberel.emarati.app.RegisterScreen5.RegisterScreenFragment;
import com.quaberel.emarati.app.SMSScreen7.SMSScreenFragment;
import com.quaberel.emarati.app.ServiceProviderDetailsScreen11.ServiceProviderDetailFragment;
import com.quaberel.emarati.app.Services.LoginService;
import com.quaberel.emarati.app.Services.PaymentService;
import com.quaberel.emarati.app.Services.RegisterService;
import com.quaberel.emarati.app.SettingsScreen19.SettingsScreenFragment;
import com.quaberel.emarati.app.SplashScreen1.SplashScreenActivity;
import com.quaberel.emarati.app.UserProfileScreen18.UserProfileScreenFragment;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.helper.PreferenceApp;

import java.io.IOException;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity {


    /**
     * Each screen fragment is created once in the constructor and reused while the activity lives.
     * So openFragment shows the same instance on every visit, and arguments merged into it on one
     * visit are still there on the next.
     */
    public LoginScreenFragment loginScreenFragment;
    SplashScreenActivity splashScreenFragment;
    IntroScreenFragment introScreenFragment;
    RegisterScreenFragment registerScreenFragment;
    PaymentScreenFragment paymentScreenFragment;
    SMSScreenFragment smsScreenFragment;
    PaymentStatusScreenFragment paymentStatusScreenFragment;
    MapScreenFragment mapScreenFragment;
    CaseDashboardScreenFragment caseDashboardScreenFragment;
    PackagesScreenFragment packagesScreenFragment;
    NotificationsListScreenFragment notificationsListScreenFragment;
    ServiceProviderDetailFragment serviceProviderDetailFragment;
    CaseDetailSubmitScreen caseDetailSubmitScreen;
    CaseDetailViewScreenFragment caseDetailViewScreenFragment;
    CaseCommentsScreenFragment caseCommentsScreenFragment;
    CaseDashboardAssignScreenFragment caseDashboardAssignScreenFragment;
    FeedbackFormScreenFragment feedbackFormScreenFragment;
    UserProfileScreenFragment userProfileScreenFragment;
    SettingsScreenFragment settingsScreenFragment;
    AccountDeactivationScreenFragment accountDeactivationScreenFragment;
    ForgotPasswordScreenFragment forgotPasswordScreenFragment;

    /**
     * Layout params of the three bars, kept as fields. Collapsing or restoring a bar edits these
     * same objects and reapplies them with setLayoutParams.
     */
    RelativeLayout.LayoutParams HeaderParams;
    RelativeLayout.LayoutParams FooterParams;
    RelativeLayout.LayoutParams navBarParams;

    LinearLayout header;
    LinearLayout footer;
    LinearLayout navBar;

    ImageButton userFoot;
    ImageButton phoneFoot;
    ImageButton searchFoot;
    ImageButton locationFoot;
    ImageButton settingsFoot;

    ImageButton menuBtn;

    /**
     * For each of the nine side-menu rows, "a" is the icon image and "b" is the arrow image.
     * resetNavOptions puts every row back to its normal images, and the navigation handlers then
     * switch one row to its pressed images.
     */
    ImageView opt1a, opt2a, opt3a, opt4a, opt5a, opt6a, opt7a, opt8a, opt9a;
    ImageView opt1b, opt2b, opt3b, opt4b, opt5b, opt6b, opt7b, opt8b, opt9b;



    LoginService loginService;
    PaymentService paymentService;
    RegisterService registerService;
    /**
     * Only one of these two rows with its divider line is visible at a time, and which one depends
     * on the stored user "type". See onCreate and openFragment.
     */
    RelativeLayout relative_enable_sp,relative_assignCases;
    View enable_sp_view_line,assignCases_view_line;
    PreferenceApp pref;

    /**
     * These hold the sizes declared in the layout, read in onCreate; they stay 0 until then.
     * showNavigationMenu and showHeaderFooter copy them back into the params to undo a collapse to
     * 0.
     */
    int headerHeight;
    int footerHeight;
    int navBarWidth;

    /**
     * Builds every fragment and service up front, so all fields are non-null before onCreate wires
     * the views.
     */
    public MainActivity() {
        this.loginScreenFragment = new LoginScreenFragment();
        this.splashScreenFragment = new SplashScreenActivity();
        this.introScreenFragment = new IntroScreenFragment();
        this.registerScreenFragment = new RegisterScreenFragment();
        this.paymentScreenFragment = new PaymentScreenFragment();
        this.smsScreenFragment = new SMSScreenFragment();
        this.paymentStatusScreenFragment = new PaymentStatusScreenFragment();
        this.mapScreenFragment = new MapScreenFragment();
        this.caseDashboardScreenFragment = new CaseDashboardScreenFragment();
        this.packagesScreenFragment = new PackagesScreenFragment();
        this.notificationsListScreenFragment = new NotificationsListScreenFragment();
        this.serviceProviderDetailFragment = new ServiceProviderDetailFragment();
        this.caseDetailSubmitScreen = new CaseDetailSubmitScreen();
        this.caseDetailViewScreenFragment = new CaseDetailViewScreenFragment();
        this.caseCommentsScreenFragment = new CaseCommentsScreenFragment();
        this.caseDashboardAssignScreenFragment = new CaseDashboardAssignScreenFragment();
        this.feedbackFormScreenFragment = new FeedbackFormScreenFragment();
        this.userProfileScreenFragment = new UserProfileScreenFragment();
        this.settingsScreenFragment = new SettingsScreenFragment();
        this.accountDeactivationScreenFragment = new AccountDeactivationScreenFragment();
        this.forgotPasswordScreenFragment = new ForgotPasswordScreenFragment();
        loginService = new LoginService();
        paymentService = new PaymentService();
        registerService = new RegisterService();
        headerHeight = 0;
        footerHeight = 0;
        navBarWidth = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be available before the locale is chosen and before the login and
        // user-type checks further down.
        pref = new PreferenceApp(this);

        Log.e("pressSwitch:+++ ",pref.getValue("lang"));
        //(Language Change code)
        if (pref.getValue("lang").equalsIgnoreCase("Ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }


        if (pref.getValue("lang").equalsIgnoreCase("En")) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }


        setContentView(R.layout.activity_main);
        // Opening the activity clears the in-app notification counter and removes the number badge
        // from the launcher icon.
        Constant.notification_count = 0;
        Log.e("n++++++++0",String.valueOf(Constant.notification_count));
        ShortcutBadger.removeCount(this);

        // The token is fetched asynchronously. The success callback stores the token and the
        // device's ANDROID_ID under "token" and "device_id" for later use by other screens.
        // Because the listener is bound to this activity, it is not delivered once the activity
        // has stopped.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        pref.setValue("token",newToken);
                        String androidId = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        pref.setValue("device_id",androidId);
                        Log.e("device_id",androidId);
                    }
                });


        header = findViewById(R.id.top_menu);
        footer = findViewById(R.id.bottom_menu);
        navBar = findViewById(R.id.nav_menu);

        // These casts assume the three bars sit directly inside a RelativeLayout in activity_main.
        // If the parent type differs, a ClassCastException is thrown here.
        HeaderParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
        FooterParams = (RelativeLayout.LayoutParams) footer.getLayoutParams();
        navBarParams = (RelativeLayout.LayoutParams) navBar.getLayoutParams();

        // The declared sizes are captured before anything collapses the bars. A collapse writes 0
        // into these same params objects, so reading the sizes after that point would lose them.
        headerHeight = HeaderParams.height;
        footerHeight = FooterParams.height;
        navBarWidth = navBarParams.width;

        // Sliding Panel Footer Buttons
        userFoot = findViewById(R.id.user_foot);
        phoneFoot = findViewById(R.id.phone_foot);
        searchFoot = findViewById(R.id.search_foot);
        locationFoot = findViewById(R.id.location_foot);
        settingsFoot = findViewById(R.id.setting_foot);

        // Sliding Panel Navigation Options
        opt1a = findViewById(R.id.option1a);
        opt1b = findViewById(R.id.option1b);
        opt2a = findViewById(R.id.option2a);
        opt2b = findViewById(R.id.option2b);
        opt3a = findViewById(R.id.option3a);
        opt3b = findViewById(R.id.option3b);
        opt4a = findViewById(R.id.option4a);
        opt4b = findViewById(R.id.option4b);
        opt5a = findViewById(R.id.option5a);
        opt5b = findViewById(R.id.option5b);
        opt6a = findViewById(R.id.option6a);
        opt6b = findViewById(R.id.option6b);
        opt7a = findViewById(R.id.option7a);
        opt7b = findViewById(R.id.option7b);
        opt8a = findViewById(R.id.option8a);
        opt8b = findViewById(R.id.option8b);
        opt9a = findViewById(R.id.option9a);
        opt9b = findViewById(R.id.option9b);

        relative_enable_sp = findViewById(R.id.relative_enable_sp);
        enable_sp_view_line = findViewById(R.id.enable_sp_view_line);
        relative_assignCases = findViewById(R.id.relative_assignCases);
        assignCases_view_line = findViewById(R.id.assignCases_view_line);



        // Lets other screens report login and logout through a local "login" broadcast. The
        // receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("login"));



        // A non-empty stored member id restores the logged-in state after a restart. Logout blanks
        // this value, so the next launch starts logged out.
        if(!TextUtils.isEmpty(pref.getValue("member_id"))){
            loginService.setLoggedIn(true);
        }

        Log.e("onCreate:+++++++++++0 ",pref.getValue("type"));

        // For type "SP", compared ignoring case, the assign-cases row replaces the
        // enable-service-provider row. Every other type, including an empty one, shows the enable
        // row instead.
        if("SP".equalsIgnoreCase(pref.getValue("type"))){
            relative_enable_sp.setVisibility(View.GONE);
            enable_sp_view_line.setVisibility(View.GONE);
            relative_assignCases.setVisibility(View.VISIBLE);
            assignCases_view_line.setVisibility(View.VISIBLE);
        }else {
            relative_enable_sp.setVisibility(View.VISIBLE);
            enable_sp_view_line.setVisibility(View.VISIBLE);
            relative_assignCases.setVisibility(View.GONE);
            assignCases_view_line.setVisibility(View.GONE);
        }


        // The activity was started from a push notification. A logged-in user goes straight to the
        // notification list with its menu row marked. Otherwise Constant.push is set to true and
        // the login screen opens, so other code can tell the login came from a push.
        if(getIntent().hasExtra("KEY") ) {
            if (getIntent().getStringExtra("KEY").equalsIgnoreCase("fromPush")) {
                if (loginService.isLoggedIn()) {

                    openFragment(notificationsListScreenFragment, true, false, null);

                    resetNavOptions();
                    opt9a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
                    opt9b.setImageResource(R.mipmap.arrow_nav_pressed);
                    showNavigationMenu(false);

                } else {
                    Constant.push = true;
                    Toast.makeText(this, "please login to continue", Toast.LENGTH_SHORT).show();
                    openFragment(loginScreenFragment, true, false, null);
                    showNavigationMenu(false);
                }


            }
        }

        // A "class" extra picks the start screen and clears the push flag. "splash" opens the
        // intro with the bars hidden. Any other value opens settings with its menu row marked. In
        // both cases openFragment's third argument is true, so no back stack entry is recorded.
        if(getIntent().hasExtra("class") ) {
            Constant.push = false;
            if (getIntent().getStringExtra("class").equalsIgnoreCase("splash")) {
                showHeaderFooter(false);
                showNavigationMenu(false);
                openFragment(introScreenFragment, true, true, null);
            }
            else
            {
                openFragment(settingsScreenFragment,false,true,null);
                resetNavOptions();
                opt4a.setImageResource(R.mipmap.settings_icon_nav_pressed);
                opt4b.setImageResource(R.mipmap.arrow_nav_pressed);

                showNavigationMenu(false);



            }


        }


    }



    /**
     * Keeps loginService in step with "login" broadcasts, including the ones this activity sends
     * itself on logout. A broadcast without the "login_msg" extra reads as false and logs the user
     * out.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("login_msg", false);

            if (message == true){
                loginService.setLoggedIn(true);
            }
            else{
                loginService.setLoggedIn(false);
            }
        }
    };

    /**
     * A screen that starts an image pick registers itself here. onActivityResult then hands it the
     * decoded bitmap for request code 1. Only the most recent listener is kept.
     */
    private PictureSelectedListener pictureSelectedListener;
    public void onItemSelected(PictureSelectedListener listener) {
        pictureSelectedListener = listener;
    }

    public interface PictureSelectedListener {
         public void onPictureSelected(Bitmap bitmap);
    }

    /**
     * Request code for the any-file picker started by onClickAttachBarScreen13. Request code 1 is
     * the image pick whose result goes to pictureSelectedListener.
     */
    private static final int ATTACHMENT_REQUEST = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // A cancelled pick delivers no data
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                try {
                    // The whole image is decoded through the content resolver. If decoding fails,
                    // the error is only printed and the listener is not called.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    pictureSelectedListener.onPictureSelected(photo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        if (requestCode == ATTACHMENT_REQUEST) {
            if(resultCode == RESULT_OK){
                Log.e("onActivityResult:++++01", String.valueOf(data.getData()));
                // The attachment URI is delivered only when the case detail view is the fragment
                // currently in the container. If another screen is showing, the file is ignored.
                Fragment shown = getFragmentManager().findFragmentById(R.id.fragmentPlace);
                if (shown instanceof CaseDetailViewScreenFragment)
                    ((CaseDetailViewScreenFragment) shown).uploadAttachment(data.getData());
            }
        }
    }
        /**
         * Back first closes an open side menu. Otherwise it pops the fragment back stack and hides
         * the bars if the intro screen has become visible. Either way it then recomputes the
         * pressed footer and menu images from whichever fragment is visible.
         */
        @Override
    public void onBackPressed() {

        // the width asked for, not the laid-out one, which stays until the next layout pass
        if(navBarParams.width > 0) {
            showNavigationMenu(false);
        }
        else {
            super.onBackPressed();
            if (introScreenFragment != null && introScreenFragment.isVisible())
                showHeaderFooter(false);
        }

        // Reset Menu Images and Navigation Pane reflecting current fragment
        resetFooterImages();
        // Clearing everything first means at most the visible screen's icons end up pressed. A
        // screen with no matching check below, such as login, leaves every icon in its normal
        // state.
        resetNavOptions();
        if (settingsScreenFragment.isVisible()){
            settingsFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);

            //nav
            opt4a.setImageResource(R.mipmap.settings_icon_nav_pressed);
            opt4b.setImageResource(R.mipmap.arrow_nav_pressed);
        }

        if (serviceProviderDetailFragment.isVisible()){
            //nav

            opt3a.setImageResource(R.mipmap.clipboard_icon_nav_pressed);
            opt3b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (userProfileScreenFragment.isVisible()){
            userFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);
            //nav
            opt6a.setImageResource(R.mipmap.user_icon_nav_pressed);
            opt6b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (introScreenFragment.isVisible()){

            //nav
            opt7a.setImageResource(R.mipmap.user_icon_nav_pressed);
            opt7b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (mapScreenFragment.isVisible()){
            searchFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);
            //nav
            opt2a.setImageResource(R.mipmap.search_icon_nav_pressed);
            opt2b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (caseDashboardScreenFragment.isVisible()){
            //nav
            opt1a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt1b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (packagesScreenFragment.isVisible()){
            //nav
            opt8a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt8b.setImageResource(R.mipmap.arrow_nav_pressed);
        }
        if (notificationsListScreenFragment.isVisible()){
            //nav
            opt9a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt9b.setImageResource(R.mipmap.arrow_nav_pressed);
        }

        if (caseDashboardAssignScreenFragment.isVisible()){
            //nav
            opt5a.setImageResource(R.mipmap.clipboard_icon_nav_pressed);
            opt5b.setImageResource(R.mipmap.arrow_nav_pressed);
        }

    }

    /**
     * Shows thisFrag in the fragmentPlace container. If donotKeepOldPreviousFragments is true, it
     * wins over allowBackStack and no back stack entry is recorded, so Back cannot return to the
     * screen being replaced. If both flags are false, the replace is not added to the back stack
     * either. Exceptions are logged and swallowed, leaving the current screen in place.
     */
    public void openFragment(Fragment thisFrag, boolean allowBackStack, boolean donotKeepOldPreviousFragments,Bundle dataBundle) {
        Log.e("onCreate:+++++++++++0 ",pref.getValue("type"));

        // The row choice is redone on every navigation because the stored user type can change
        // after onCreate, for example when someone logs in.
        if("SP".equalsIgnoreCase(pref.getValue("type"))){
            relative_enable_sp.setVisibility(View.GONE);
            enable_sp_view_line.setVisibility(View.GONE);
            relative_assignCases.setVisibility(View.VISIBLE);
            assignCases_view_line.setVisibility(View.VISIBLE);
        }else {
            relative_enable_sp.setVisibility(View.VISIBLE);
            enable_sp_view_line.setVisibility(View.VISIBLE);
            relative_assignCases.setVisibility(View.GONE);
            assignCases_view_line.setVisibility(View.GONE);
        }

        try {

            FragmentManager fragmentManager = getFragmentManager();

            // Refresh: remove the fragment and then replace it back again
            FragmentTransaction updateTransition = fragmentManager.beginTransaction();
            // Commits run asynchronously but in the order they were made, so this remove always
            // executes before the replace committed below.
            updateTransition.remove(thisFrag);
            updateTransition.commit();


            FragmentTransaction transection = fragmentManager.beginTransaction();
            transection.replace(R.id.fragmentPlace, thisFrag);

            if (donotKeepOldPreviousFragments)
            {
                transection.disallowAddToBackStack();
            }
            else if(allowBackStack){
                transection.addToBackStack(null);
            }

            if (dataBundle != null) {
                // Fragments are reused, so the first visit attaches the bundle. Later visits copy
                // their keys into that same bundle with putAll, and earlier keys that are not
                // overwritten remain. For example, a dashboard opened once with className "cross"
                // still holds that key on a later visit without a bundle.
                if (thisFrag.getArguments() == null)
                    thisFrag.setArguments(dataBundle);


                else
                    thisFrag.getArguments().putAll(dataBundle);
            }
            transection.commit();

            Log.e("openFragment: ", "gygjg");
           }catch (Exception e){
               e.printStackTrace();
            Log.e("e: ",e.getMessage());
        }
    }

    /**
     * Presses Back until frag is visible or the back stack is empty. One of those presses may only
     * close the side menu, and the loop then continues. If frag is not on the stack, every entry
     * is popped and the loop stops on the bottom screen.
     */
    public void goBackToFragment(Fragment frag) {
        if (frag != null) {

            while (!(frag.isVisible()) && getFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            }
        }
    }

    /**
     * Only these three footer buttons are ever shown as pressed. The phone and location buttons
     * open other apps and keep their background.
     */
    public void resetFooterImages() {
        userFoot.setBackgroundResource(R.drawable.selector_footer_bg);
        searchFoot.setBackgroundResource(R.drawable.selector_footer_bg);
        settingsFoot.setBackgroundResource(R.drawable.selector_footer_bg);
    }

    public void resetNavOptions() {
        opt1a.setImageResource(R.mipmap.dashboard_icon_nav);
        opt1b.setImageResource(R.mipmap.arrow_nav);
        opt2a.setImageResource(R.mipmap.search_icon_nav);
        opt2b.setImageResource(R.mipmap.arrow_nav);
        opt3a.setImageResource(R.mipmap.clipboard_icon_nav);
        opt3b.setImageResource(R.mipmap.arrow_nav);
        opt4a.setImageResource(R.mipmap.settings_icon_nav);
        opt4b.setImageResource(R.mipmap.arrow_nav);
        opt5a.setImageResource(R.mipmap.clipboard_icon_nav);
        opt5b.setImageResource(R.mipmap.arrow_nav);
        opt6a.setImageResource(R.mipmap.user_icon_nav);
        opt6b.setImageResource(R.mipmap.arrow_nav);
        opt7a.setImageResource(R.mipmap.user_icon_nav);
        opt7b.setImageResource(R.mipmap.arrow_nav);
        opt8a.setImageResource(R.mipmap.dashboard_icon_nav);
        opt8b.setImageResource(R.mipmap.arrow_nav);
        opt9a.setImageResource(R.mipmap.dashboard_icon_nav);
        opt9b.setImageResource(R.mipmap.arrow_nav);
    }

    /**
     * Opens the side menu by restoring its cached width, or closes it by setting the width to 0.
     * menuBtn is known only after the menu button has been clicked once, so before that the icon
     * swap is skipped.
     */
    public void showNavigationMenu(boolean show) {
        if (show) {
            navBarParams.width = navBarWidth;
            if(menuBtn != null)
                menuBtn.setImageResource(R.drawable.selector_cross_button);


        }
        else {
            navBarParams.width = 0;
            if(menuBtn != null)
                menuBtn.setImageResource(R.drawable.selector_menu_button);


        }
        navBar.setLayoutParams(navBarParams);

    }

    /**
     * Hides the header and footer by setting their heights to 0, or restores the heights cached in
     * onCreate.
     */
    public void showHeaderFooter(boolean show) {
        if (show) {
            HeaderParams.height = headerHeight;
            FooterParams.height = footerHeight;
        }
        else {
            HeaderParams.height = 0;
            FooterParams.height = 0;
        }

        header.setLayoutParams(HeaderParams);
        footer.setLayoutParams(FooterParams);
    }


    public void onClickBackScreen14(View v) {
        onBackPressed();
    }


    /**
     * Keeps the clicked button so later opens and closes can swap its image between the menu and
     * cross selectors. The toggle reads the laid-out width, which changes only after the next
     * layout pass.
     */
    public void onMenuButton(View v) {
        menuBtn = (ImageButton)v;
        if (navBar.getWidth() > 0)
            showNavigationMenu(false);
        else
            showNavigationMenu(true);
    }

    public void onBackButton(View v) {
        onBackPressed();
    }
    //Right Nav. Buttons Functions
    public void onNavDashboard(View v) {
        // Each side-menu shortcut below follows the same pattern: require login, open the screen,
        // mark its row as pressed, then close the menu. The dashboard is also given className
        // "cross" in its arguments.
        if (loginService.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("className", "cross");
            Log.e("data" ,"gggggggg");
            openFragment(caseDashboardScreenFragment, true, false, bundle);
            resetNavOptions();
            opt1a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt1b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }
    public void onNavUpgradePackage(View v) {
        if (loginService.isLoggedIn()) {
            Log.e("onNavUpgradePackage: ","1++");
            Bundle bundle = new Bundle();
            // The packages screen receives the stored member id, the "upgrade" mode and
            // paymentMode "0", all passed as strings.
            bundle.putString("memberId", pref.getValue("member_id"));
            bundle.putString("work", "upgrade");
            bundle.putString("paymentMode", "0");
            openFragment(packagesScreenFragment, true, false, bundle);
            resetNavOptions();
            opt8a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt8b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }

    public void onNavNotifications(View v) {

        if (loginService.isLoggedIn()) {

            openFragment(notificationsListScreenFragment, true, false, null);

            resetNavOptions();
            opt9a.setImageResource(R.mipmap.dashboard_icon_nav_pressed);
            opt9b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }
    public void onNavSearch(View v) {

        if (loginService.isLoggedIn()) {

            openFragment(mapScreenFragment, true, false, null);
            resetNavOptions();
            opt2a.setImageResource(R.mipmap.search_icon_nav_pressed);
            opt2b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }


    public void onNavEnableServiceProvider(View v) {

        if (loginService.isLoggedIn()) {

            openFragment(serviceProviderDetailFragment, true, false, null);
            resetNavOptions();
            opt3a.setImageResource(R.mipmap.clipboard_icon_nav_pressed);
            opt3b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }
    public void onNavSettings(View v) {

        // Settings is the only shortcut that works without a login.
        openFragment(settingsScreenFragment, true, false, null);
        resetNavOptions();
        opt4a.setImageResource(R.mipmap.settings_icon_nav_pressed);
        opt4b.setImageResource(R.mipmap.arrow_nav_pressed);
        showNavigationMenu(false);
    }
    public void onNavAssignCasses(View v) {

        if (loginService.isLoggedIn()) {

            openFragment(caseDashboardAssignScreenFragment, true, false, null);
            resetNavOptions();
            opt5a.setImageResource(R.mipmap.clipboard_icon_nav_pressed);
            opt5b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }


    public void onNavProfile(View v) {

        if (loginService.isLoggedIn()) {
            openFragment(userProfileScreenFragment, true, false, null);
            resetNavOptions();
            opt6a.setImageResource(R.mipmap.user_icon_nav_pressed);
            opt6b.setImageResource(R.mipmap.arrow_nav_pressed);
            showNavigationMenu(false);
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }
    public void onNavAboutUs(View v) {

        // Finishes and restarts this activity with its original intent. onCreate runs again with
        // the same extras and reapplies the stored language.
        if (loginService.isLoggedIn()) {
            finish();
            startActivity(getIntent());
        }
        else
            Toast.makeText(this, "Login to use this shortcut", Toast.LENGTH_SHORT).show();
    }
    //Footer Buttons Functions




    public void onUserIconButton(View v) {
        Log.e("onNav_user: ","1+++");
        if (loginService.isLoggedIn()) {
            Log.e("onNav_user: ","2+++");
            // Does nothing if the profile screen is already showing, so repeated taps do not pile
            // up back stack entries.
            if (userProfileScreenFragment != null && !userProfileScreenFragment.isVisible()) {

                Log.e("onNav_user: ","3+++");

                openFragment(userProfileScreenFragment, true, false, null);




                resetFooterImages();

                 userFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);


            }
        }
        else
            Toast.makeText(this, "please login to view profile", Toast.LENGTH_SHORT).show();

    }
    public void onPhoneIconButton(View v) {

        if (loginService.isLoggedIn()) {
            // ACTION_DIAL opens the dialer with a fixed number filled in. The user still has to
            // place the call, so no call permission is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:0097123059200"));
            startActivity(callIntent);
        }
        else
            Toast.makeText(this, "please login to make a phone call", Toast.LENGTH_SHORT).show();

    }
    public void onSearchIconButton(View v) {

        if (loginService.isLoggedIn()) {
            if (mapScreenFragment != null && !mapScreenFragment.isVisible()) {
                openFragment(mapScreenFragment, true, false, null);

                resetFooterImages();

                 searchFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);

            }
        }
        else
            Toast.makeText(this, "please login to open map", Toast.LENGTH_SHORT).show();

    }

    public void onLocationIconButton(View v) {

        // Opens the system share chooser with a fixed text message. This button needs no login.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Help Me.");
        startActivity(Intent.createChooser(sendIntent, "Share using"));

    }

    public void onSettingsIconButton(View v) {
        // Settings opens from the footer without a login. Like the other footer buttons, it is
        // skipped when settings is already on screen.
        if (settingsScreenFragment != null && !settingsScreenFragment.isVisible()) {
            openFragment(settingsScreenFragment, true, false, null);

            resetFooterImages();

             settingsFoot.setBackgroundResource(R.mipmap.footer_bg_pressed);

        }
    }



    //Button Functions

    public void onHelpScreen1(View v) {
        // The intro screen is opened without a back stack entry.
        openFragment(introScreenFragment, true, true, null);
    }
    public void onContinueScreen2(View v) {
        if (loginService.isLoggedIn()) {
            openFragment(mapScreenFragment, true, false, null);
        }
        else {
            Toast.makeText(this, "please login to continue", Toast.LENGTH_SHORT).show();
            openFragment(loginScreenFragment, true, false, null);
        }
        // The bars are restored here because the intro screen hides them. This runs whether the
        // next screen is the map or the login screen.
        showHeaderFooter(true);
    }
    public void onSolutionScreen3(View v) {
        if (loginService.isLoggedIn())
            openFragment(mapScreenFragment, true, false, null);
        else {
            Toast.makeText(this, "please login to continue", Toast.LENGTH_SHORT).show();
            openFragment(loginScreenFragment, true, false, null);
        }
    }

    public void onServiceProviderScreen3(View v) {
        if (loginService.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("className", "cross");
            openFragment(caseDashboardScreenFragment, true, false, bundle);
        } else {
            Toast.makeText(this, "please login to continue!", Toast.LENGTH_SHORT).show();
            openFragment(loginScreenFragment, true, false, null);
        }
    }

    public void onRegisterScreen4(View v) {
        openFragment(registerScreenFragment, true, false, null);
    }



    public void onForgetPasswordScreen4(View v) {
        openFragment(forgotPasswordScreenFragment, true, false, null);
    }

    public void onRegisterScreen5(View v) {
        openFragment(paymentScreenFragment, true, false, null);
    }
    public void onPayScreen6(View v) {
        openFragment(smsScreenFragment, true, false, null);
    }
    public void onActivateScreen7(View v) {
        // The outcome rests only on the flag in paymentService. On success the user is marked
        // logged in and registered, the stack is unwound to the intro screen, and the map opens on
        // top of it with the bars shown.
        if (paymentService.isPaymentPaid()) {
            loginService.setLoggedIn(true);
            registerService.setRegistered(true);
            Toast.makeText(this, "You are now registered and logged in!!", Toast.LENGTH_SHORT).show();
            goBackToFragment(introScreenFragment);
            openFragment(mapScreenFragment, true, false, null);
            showHeaderFooter(true);
        }
        else {
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
            openFragment(paymentStatusScreenFragment, true, false, null);
        }
    }

    public void onTryAgainScreen8(View v) {
        // Sets the flag before unwinding to the payment screen. A later pass through
        // onActivateScreen7 on this same service instance then takes the success branch.
        paymentService.setPaymentPaid(true);
        goBackToFragment(paymentScreenFragment);
    }
    public void onDoctorButtonScreen9(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("className", "cross");
        openFragment(caseDashboardScreenFragment, true, false, bundle);
    }

    public void onEnableServiceProvider(View v) {
        openFragment(serviceProviderDetailFragment, true, false, null);
    }

    public void onCaseDetailSubmitScreen(View v) {
        openFragment(caseDetailSubmitScreen, true, false, null);
    }

    public void onSubmitScreen12(View v) {
        openFragment(caseDetailViewScreenFragment, true, false, null);
    }

    public void onSubmitScreenDuplicate12(View v) {
        // The button press is forwarded to the submit fragment instance held by this activity.
        caseDetailSubmitScreen.onSubmitButtonPressed();
    }



    public void onCommentsScreen13(View v) {
        openFragment(caseCommentsScreenFragment, true, false, null);
    }
    public void onFeedBackScreen13(View v) {
        openFragment(feedbackFormScreenFragment, true, false, null);
    }




    public void onClickAttachBarScreen13(View v) {

        Log.e("choseimage","chooseimage1");
        Intent chooseFile;
        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts a file of any MIME type. The chosen URI comes back through onActivityResult
        // under ATTACHMENT_REQUEST.
        chooseFile.setType("*/*");
        startActivityForResult(chooseFile, ATTACHMENT_REQUEST);
    }



    public void onUserProfileScreen18(View v) {
        // Unwinds to the intro screen first, so registration opens on top of it rather than on top
        // of the profile screen.
        goBackToFragment(introScreenFragment);
        openFragment(registerScreenFragment, true, false, null);
        showHeaderFooter(true);


    }
    public void onEditProfileScreen19(View v) {

        if(loginService.isLoggedIn())
            openFragment(userProfileScreenFragment, true, false, null);
        else
            Toast.makeText(this, "log in to edit profile", Toast.LENGTH_SHORT).show();

    }
    public void onLogoutScreen19(View v) {

        // The same logout steps run when logged in or when Constant.logoutValue is set, and both
        // paths clear that flag. Blanking member_id stops onCreate from restoring the session. The
        // broadcast reaches this activity's own receiver and any other receiver registered for
        // "login".
        if(loginService.isLoggedIn()) {
            openFragment(loginScreenFragment, true, false, null);
            showHeaderFooter(true);
            Constant.logoutValue=false;

            loginService.setLoggedIn(false);

            pref.setValue("member_id","");


            Intent intent = new Intent("login");
            intent.putExtra("login_msg", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            Toast.makeText(this, "You are now logged out", Toast.LENGTH_SHORT).show();
        }
        else if(Constant.logoutValue)
        {
            openFragment(loginScreenFragment, true, false, null);
            showHeaderFooter(true);
            Constant.logoutValue=false;

            loginService.setLoggedIn(false);

            pref.setValue("member_id","");


            Intent intent = new Intent("login");
            intent.putExtra("login_msg", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            Toast.makeText(this, "You are now logged out", Toast.LENGTH_SHORT).show();

        }
        else
            Toast.makeText(this, "log in to edit log out", Toast.LENGTH_SHORT).show();




    }
    public void onResetPasswordScreen19(View v) {
        openFragment(forgotPasswordScreenFragment, true, false, null);

    }

    public void onResetPasswordScreen20(View v) {
        // Unwinds to the intro screen, then opens login above it. A logged-in user is logged out
        // so they must sign in with the new password.
        goBackToFragment(introScreenFragment);
        openFragment(loginScreenFragment, true, false, null);
        showHeaderFooter(true);

        if (loginService.isLoggedIn()) {
            loginService.setLoggedIn(false);
            Toast.makeText(this, "log in again with your new password", Toast.LENGTH_SHORT).show();
        }
    }

    public void onStar1Pressed(View v) {
        // The five star buttons each forward to the matching method on the feedback fragment
        // instance held here.
        feedbackFormScreenFragment.pressedStar1();
    }

    public void onStar2Pressed(View v) {
        feedbackFormScreenFragment.pressedStar2();
    }
    public void onStar3Pressed(View v) {
        feedbackFormScreenFragment.pressedStar3();
    }
    public void onStar4Pressed(View v) {
        feedbackFormScreenFragment.pressedStar4();
    }

    public void onStar5Pressed(View v) {
        feedbackFormScreenFragment.pressedStar5();
    }


    public void onSwitchScreen19(View v) {
        // Forwards the switch tap to the settings fragment instance held here.
        settingsScreenFragment.pressSwitch();
    }

    /**
     * Applies the stored language to the base context's resources, as onCreate does. Views that
     * are already inflated keep their current text until they are rebuilt, for example by the
     * restart in onNavAboutUs.
     */
    public void change_lang() {

        if(pref.getValue("lang").equalsIgnoreCase("Ar")) {

            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }


        if(pref.getValue("lang").equalsIgnoreCase("En")) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new locale; nothing is rebuilt here.
        Log.e("On Config Change+++",String.valueOf(newConfig.locale));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constant.appOpen is true only between onResume and onPause, so other code can tell
        // whether this activity is in the foreground.
        Constant.appOpen=true;
    }

    @Override
    protected void onPause() {
        Constant.appOpen=false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
