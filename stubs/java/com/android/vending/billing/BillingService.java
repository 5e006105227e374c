// STAND-IN: Google Play billing cannot be had here. This service stands in for the billing service
// that the manifest names and GameSettings.startBilling starts; it does nothing.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	@Override
	public IBinder onBind(final Intent intent)
	{
		return null;
	}

}
