package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts InvoiceInfoFragment, which reads the invoice_* extras from this activity's Intent and
 * returns the edited invoice with result code 3.
 */
public class InvoiceInfoFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// Recreated on every create. The invoice it shows comes back from the Intent extras.
		return new InvoiceInfoFragment();
	}
}
