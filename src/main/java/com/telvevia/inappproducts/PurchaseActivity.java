/*
 * onCreate sends the sender of the BUY_INTENT extra for a result under request code 1001, and
 * onActivityResult copies whatever code and data come back into this activity's own result before
 * finishing.
 */
package com.telvevia.inappproducts;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

// Runs the store's buy flow from the buy-intent bundle in its extras and returns its result.
public class PurchaseActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			startIntentSenderForResult(((PendingIntent)getIntent().getParcelableExtra("BUY_INTENT")).getIntentSender(), 1001, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			// The caller then sees a backed-out purchase, which the module reports as errorCode 1.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		setResult(resultCode, data);
		finish();
	}
}
