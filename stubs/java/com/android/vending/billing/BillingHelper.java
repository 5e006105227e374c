// STAND-IN: Google Play billing cannot be had here. It answers unpaid: no purchase ever completes
// by itself. Only a test's own call to purchaseCompleted sets LatestPurchase and messages the
// handler that GameSettings.startBilling keeps here.
package com.android.vending.billing;

import android.os.Handler;

public final class BillingHelper {

	public static Purchase LatestPurchase = null;
	private static Handler _completedHandler;

	public static void setCompletedHandler(final Handler handler)
	{
		_completedHandler = handler;
	}

	/**
	 * For tests only: a purchase completes, and the kept handler is messaged.
	 */
	public static void purchaseCompleted(final Purchase purchase)
	{
		LatestPurchase = purchase;
		_completedHandler.sendEmptyMessage(0);
	}

	public static final class Purchase {

		// 0 is purchased
		public final int purchaseState;
		public final String productId;
		public final String orderId;

		public Purchase(final int purchaseState, final String productId, final String orderId)
		{
			this.purchaseState = purchaseState;
			this.productId = productId;
			this.orderId = orderId;
		}

		public boolean isPurchased()
		{
			return purchaseState == 0;
		}

	}

}
