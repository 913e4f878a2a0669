/*
 * Robolectric tests that walk a member through buying a package: the package list, the
 * PayPal/PayTabs screen, the payment status screen and SMS activation, checked against what the
 * server reports through post. Each test logs in through AppTest's helpers and waits with await,
 * because screens change and server calls finish after a click returns. Billing.setPaid is static
 * and decides whether a payment comes back approved; leaving it unset gives the "created" state
 * used by the try-again test.
 */
package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.PackagesScreen5mid6.PackagesScreenFragment;
import com.quaberel.emarati.app.PaymentStatusScreen8.PaymentStatusScreenFragment;
import com.quaberel.emarati.app.SMSScreen7.SMSScreenFragment;
import com.quaberel.emarati.app.helper.PreferenceApp;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

public class PurchaseTest extends AppTest {

    /**
     * Reads the package name shown on one card of the packages list.
     */
    private String name(View card) {
        return ((TextView) card.findViewById(R.id.tv_package_name)).getText().toString();
    }

    /**
     * Colour of the card's disabling foreground: 0 (fully transparent) means the package can be
     * chosen, and any other colour marks it as taken.
     */
    private int overlay(View card) {
        return ((ColorDrawable) ((FrameLayout) card.findViewById(R.id.fr_disable)).getForeground()).getColor();
    }

    @Test
    public void newMemberPaysNowOnAFreePackage() {
        loginAs("newuser", "new123");
        await(() -> shown() instanceof PackagesScreenFragment);
        View basic = row(R.id.recyclerview_packages, 0);
        assertEquals("Basic", name(basic));
        // A new member has no active package, so no card is overlaid.
        assertEquals(0, overlay(basic));
        basic.findViewById(R.id.tv_pay_now).performClick();
        await(() -> shown() instanceof PaypalMainActivity);
        assertEquals("100 AED (PayPal: 27.25 USD)", text(R.id.tv_amount));
        assertEquals("0", shown().getArguments().getString("paymentMode"));
        // Polled because the selection reaches the server only after the click; once it is stored,
        // the login reply carries Package_ID 1.
        await(() -> post("valid_login2", "UserName=newuser&Password=new123").contains("\"Package_ID\":\"1\""));
    }

    @Test
    public void upgradeListsInArabicAndATakenPackageDoesNothing() {
        loginAs(R.id.tvArabic, "member", "member123");
        await(() -> shown() instanceof MapScreenFragment);
        tap("Upgrade package");
        await(() -> shown() instanceof PackagesScreenFragment);
        assertEquals("upgrade", shown().getArguments().getString("work"));
        View basic = row(R.id.recyclerview_packages, 0);
        assertEquals("الأساسية", name(basic));
        // The member's active package is Basic, so its card is overlaid while the next one stays
        // open.
        assertTrue(overlay(basic) != 0);
        assertEquals(0, overlay(row(R.id.recyclerview_packages, 1)));
        basic.findViewById(R.id.tv_pay_now).performClick();
        // Lets pending work run, so the check below sees any navigation the click might have
        // started.
        idle();
        assertTrue(shown() instanceof PackagesScreenFragment);
    }

    /** An unpaid member's login opens the payment for package 2. */
    private void payAsUnpaidMember() {
        loginAs("unpaid", "unpaid123");
        await(() -> shown() instanceof PaypalMainActivity);
        click(R.id.btn_pay);
        await(() -> shown() instanceof PaymentStatusScreenFragment);
    }

    @Test
    public void unpaidPaymentOffersTryAgainAtTheSameAmountThenPaidContinues() {
        payAsUnpaidMember();
        // With payment unset, PayPal's state "created" is shown as the status, and Continue stays
        // hidden.
        assertEquals("created", text(R.id.tvPaymentStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.btContinue).getVisibility());
        click(R.id.buttonTryAgain);
        await(() -> shown() instanceof PaypalMainActivity);
        assertEquals("250 AED (PayPal: 68.10 USD)", text(R.id.tv_amount));

        Billing.setPaid(true);
        // The second attempt goes through PayTabs, whose "Approved" message is what the status
        // screen then shows.
        click(R.id.rb_paytabs);
        click(R.id.btn_pay);
        await(() -> shown() instanceof PaymentStatusScreenFragment);
        assertEquals("Approved", text(R.id.tvPaymentStatus));
        assertEquals("250", shown().getArguments().getString("PaymentAmount"));
        click(R.id.btContinue);
        await(() -> shown() instanceof SMSScreenFragment);
        assertEquals("2", shown().getArguments().getString("package_id"));
    }

    /**
     * Puts one character in each of the four boxes, so code must have at least four characters or
     * substring throws.
     */
    private void enterCode(String code) {
        int[] boxes = {R.id.etCodeOne, R.id.etCodeTwo, R.id.etCodeThree, R.id.etCodeFour};
        for (int i = 0; i < boxes.length; i++) {
            type(boxes[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void smsActivationChecksTheCodeThenLogsTheMemberIn() {
        Billing.setPaid(true);
        payAsUnpaidMember();
        click(R.id.btContinue);
        // Waiting for the dialog to close makes sure the code request has finished before the
        // server is asked for it.
        await(() -> shown() instanceof SMSScreenFragment && !ShadowDialog.getLatestDialog().isShowing());
        // The code goes to the member's phone only: the app learns it from what is typed.
        String code = server.smsTo("0501234565");
        assertEquals("", text(R.id.etCodeOne) + text(R.id.etCodeTwo) + text(R.id.etCodeThree) + text(R.id.etCodeFour));

        enterCode(code);
        // One empty box fails the local check, and the toast appears without waiting for the
        // server.
        type(R.id.etCodeTwo, "");
        click(R.id.buttonRegister);
        assertEquals("Please Enter Valid Code", ShadowToast.getTextOfLatestToast());
        // Changes only the second digit ('9' becomes '0', anything else becomes '9'), so the code
        // is complete but wrong and the server rejects it.
        type(R.id.etCodeTwo, code.charAt(1) == '9' ? "0" : "9");
        click(R.id.buttonRegister);
        await(() -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof SMSScreenFragment);

        type(R.id.etCodeTwo, code.substring(1, 2));
        click(R.id.buttonRegister);
        await(() -> shown() instanceof MapScreenFragment && activity.loginService.isLoggedIn());
        assertEquals("5", new PreferenceApp(activity).getValue("member_id"));
        // After activation, the server's login for this member reports an active account.
        assertTrue(post("valid_login2", "UserName=unpaid&Password=unpaid123").contains("\"isActive\":\"1\""));
    }
}
