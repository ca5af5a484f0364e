/*
 * Binds to the Play Store's in-app billing service and wraps its AIDL calls for the module. The
 * object is built directly with the module and an application context, not by the system.
 * bindToService starts the bind, onServiceConnected stores the remote interface and tells the
 * module, and onServiceDisconnected clears it. Each AIDL wrapper checks that interface first;
 * while it is null, the wrapper makes no remote call and instead returns response code 3, or a
 * Bundle holding 3 under RESPONSECODE.
 */
package com.telvevia.inappproducts;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class BillingService extends Service implements ServiceConnection {
	private static final String logTag = "In-App Products Module";
	private static final String bindAction = "com.android.vending.billing.InAppBillingService.BIND";
	
	/**
	 * Null until onServiceConnected runs and null again after onServiceDisconnected; every wrapper
	 * below branches on it.
	 */
	private IInAppBillingService service;
	private InappproductsModule module;
	
	public BillingService(InappproductsModule _module, Context application)
	{
		super();
		InappproductsModule.logDebug("Entering BillingService constructor");

		module = _module;
		// The service is created by hand rather than by the system, so it needs a base context.
		attachBaseContext(application);
	}

	// Service methods.
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder binder)
	{
		InappproductsModule.logDebug("Entering BillingService.onServiceConnected");
		service = IInAppBillingService.Stub.asInterface(binder);
		// The module is told only after service is set, so it can call the wrappers from inside
		// this callback.
		module.onBillingServiceConnected();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName componentName)
	{
		InappproductsModule.logDebug("Entering BillingService.onServiceDisconnected");
		// The module is notified while service still holds the old interface; it is cleared
		// afterwards.
		module.onBillingServiceDisconnected();
		service = null;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		InappproductsModule.logDebug("Entering BillingService.onBind");
		// Returns null, so this class offers no binder of its own and acts only as a client
		// connection.
		return null;
	}

	public void unbind()
	{
		try
		{
			unbindService(this);
		}
		catch (IllegalArgumentException e)
		{	// Thrown if the service is not bound
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases the billing connection; unbind ignores the error raised when nothing was bound.
		unbind();
	}

	public boolean bindToService()
	{
		InappproductsModule.logDebug("Entering BillingService.start");
		Intent intent = new Intent(bindAction);
		// Without the package, the implicit bind action could resolve to any app declaring it;
		// this limits it to the Play Store app.
		intent.setPackage("com.android.vending");
		boolean result = false;
		try
		{
			// A true result only means the bind was requested; the interface arrives later in
			// onServiceConnected.
			result = bindService(intent, this, Context.BIND_AUTO_CREATE);
			if (! result)
			{
				Log.e(logTag, "Market Billing Service could not be bound.");
			}
		}
		catch (SecurityException e)
		{
			Log.e(logTag, "Market Billing Service could not be bound. SecurityException: " + e);
		}

		return result;
	}

	// AIDL methods.
	public int isBillingSupported(String type) throws RemoteException
	{
		if(service != null)
		{
			// The leading 3 is the billing API version passed to each AIDL call.
			return service.isBillingSupported(3, getPackageName(), type);
		}
		else
		{
			// When not connected, this returns the nonzero value 3, so a caller testing for 0 sees
			// a failure.
			return 3;
		}
	}
	
	public Bundle getSkuDetails(String type, Bundle extraParams) throws RemoteException
	{
		Bundle result;
		if (service == null)
		{
			result = new Bundle();
			result.putInt("RESPONSECODE", 3);
		}
		else
		{
			result = service.getSkuDetails(3, getPackageName(), type, extraParams);
		}

		return result;
	}
	
	public Bundle getPurchases(String type) throws RemoteException
	{
		Bundle result;

		if (service == null)
		{
			result = new Bundle();
			result.putInt("RESPONSECODE", 3);
		}
		else
		{
			// A null continuation token asks for the first page of owned items.
			result = service.getPurchases(3, getPackageName(), type, null);
			// Only this first page is returned; if a token is present it is just logged, not
			// followed.
			if (result.containsKey("INAPP_CONTINUATION_TOKEN"))
			{
				Log.w(logTag, "getTransactions returned continuation token!");
			}
		}

		return result;
	}
	
	public int consumePurchase(String itemId) throws RemoteException
	{
		if (service != null)
		{
			return service.consumePurchase(3, getPackageName(), itemId);
		}
		else
		{
			return 3;
		}
	}

	public Bundle getBuyIntent(String productId, String type, String developerPayload) throws RemoteException
	{
		Bundle result;
		
		if (null == service)
		{
			result = new Bundle();
			result.putInt("RESPONSECODE", 3);
		}
		else
		{
			result = service.getBuyIntent(3, getPackageName(), productId, type, developerPayload);
		}
		
		return result;
	}
}
