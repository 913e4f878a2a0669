package com.quaberel.emarati.app.paypal;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaberel.emarati.app.MainActivity;
import com.quaberel.emarati.app.PaymentStatusScreen8.PaymentStatusScreenFragment;
import com.quaberel.emarati.app.R;

import billing.Billing;

/**
 * Payment screen (a Fragment): shows the amount, lets the user pay with PayPal or PayTabs and
 * opens the payment status with the result.
 */
public class PaypalMainActivity extends Fragment {

    /**
     * "PayPal" or "PayTabs": read by the status and SMS activation screens.
     */
    public static String selected_radio_button = "PayPal";

    /**
     * The last arguments that carried an amount. Try again on the status screen comes back with
     * only the member, mode and package, and the same amount is charged again.
     */
    private static Bundle charge = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paypal_main, container, false);
        if (getArguments().containsKey("amount")) {
            charge = new Bundle(getArguments());
        }
        ((TextView) view.findViewById(R.id.tv_amount)).setText(charge.getString("amount") + " "
                + charge.getString("currency_type") + " (PayPal: " + charge.getString("paypal_charge") + " USD)");

        RadioGroup rgPayment = view.findViewById(R.id.rg_payment);
        rgPayment.check("PayTabs".equals(selected_radio_button) ? R.id.rb_paytabs : R.id.rb_paypal);
        rgPayment.setOnCheckedChangeListener((group, checkedId) ->
                selected_radio_button = checkedId == R.id.rb_paytabs ? "PayTabs" : "PayPal");
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        return view;
    }

    private void pay() {
        Bundle bundle = new Bundle();
        bundle.putString("memberId", getArguments().getString("memberId"));
        bundle.putString("paymentMode", getArguments().getString("paymentMode"));
        bundle.putString("package_id", getArguments().getString("package_id"));
        if ("PayTabs".equals(selected_radio_button)) {
            Billing.PayTabsResult result = Billing.payTabs(charge.getString("amount"), charge.getString("currency_type"));
            bundle.putString("PaymentDetails", result.message);
            bundle.putString("PaymentAmount", charge.getString("amount"));
            bundle.putString("transactionId", result.transactionId);
            bundle.putString("token", result.token);
        } else {
            bundle.putString("PaymentDetails", Billing.payPal(charge.getString("paypal_charge"), "USD"));
            bundle.putString("PaymentAmount", charge.getString("paypal_charge"));
        }
        ((MainActivity) getActivity()).openFragment(new PaymentStatusScreenFragment(), true, false, bundle);
    }
}
