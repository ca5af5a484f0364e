/*
 * Bridges JavaScript to in-app billing through one BillingService, created and bound in the
 * constructor and unbound in onDestroy. Changes in the service connection become
 * billingServiceConnected and billingServiceDisconnected events. getProducts, getPurchases and
 * consumePurchase query the service synchronously, check its RESPONSECODE and turn the returned
 * JSON strings into ProductProxy objects or KrollDict maps. Failures reach JavaScript only as an
 * empty array or -1, after being logged. Purchase results arrive through the
 * TiActivityResultHandler callbacks, and each of them fires one purchaseUpdate event that carries
 * errorCode.
 */
package com.telvevia.inappproducts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.json.JSONException;
import org.json.JSONObject;

@Kroll.module(name="Inappproducts", id="com.telvevia.inappproducts")
public class InappproductsModule extends KrollModule implements TiActivityResultHandler
{
	private static final String logTag = "In-App Products Module";

	private BillingService billingService;

	public InappproductsModule()
	{
		super();
		billingService = new BillingService(this, TiApplication.getInstance());
		billingService.bindToService();
	}

	public static void logDebug(String message)
	{
		Log.d(logTag, message);
	}

	public BillingService getBillingService()
	{
		return billingService;
	}

	public void onBillingServiceConnected()
	{
		KrollDict event = new KrollDict();
		try
		{
			// Only an answer of 0 counts as support; any other code, or a RemoteException below,
			// gives false.
			event.put("billingSupported", 0 == billingService.isBillingSupported("inapp"));
		}
		catch (RemoteException e)
		{
			Log.e(logTag, "isBillingSupported failed: " + e);
			event.put("billingSupported", false);
		}
		fireEvent("billingServiceConnected", event);
	}

	public void onBillingServiceDisconnected()
	{
		fireEvent("billingServiceDisconnected", new KrollDict());
	}

	@Override
	public void onDestroy(Activity activity)
	{
		billingService.unbind();
	}

	@Kroll.method
	public ProductProxy[] getProducts(String[] productIds)
	{
		ArrayList<ProductProxy> products = new ArrayList<ProductProxy>();
		Bundle query = new Bundle();
		// Ids the service does not sell get no entry, so the result can be shorter than productIds
		// and follows the order of DETAILS_LIST.
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(Arrays.asList(productIds)));
		try
		{
			for (String productJSON : list(billingService.getSkuDetails("inapp", query), "DETAILS_LIST"))
			{
				try
				{
					products.add(new ProductProxy(this, productJSON));
				}
				catch (JSONException e)
				{
					Log.e(logTag, "Product left out: " + e);
				}
			}
		}
		catch (RemoteException e)
		{
			Log.e(logTag, "getSkuDetails failed: " + e);
		}
		return products.toArray(new ProductProxy[0]);
	}

	@Kroll.method
	public KrollDict[] getPurchases()
	{
		ArrayList<KrollDict> purchases = new ArrayList<KrollDict>();
		try
		{
			Bundle owned = billingService.getPurchases("inapp");
			ArrayList<String> data = list(owned, "INAPP_PURCHASE_DATA_LIST");
			// Signatures pair with purchase data by index, so the two lists must be the same
			// length.
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			for (int i = 0; i < data.size(); i++)
			{
				try
				{
					purchases.add(purchase(data.get(i), signatures.get(i)));
				}
				catch (JSONException e)
				{
					Log.e(logTag, "Purchase left out: " + e);
				}
			}
		}
		catch (RemoteException e)
		{
			Log.e(logTag, "getPurchases failed: " + e);
		}
		return purchases.toArray(new KrollDict[0]);
	}

	private static ArrayList<String> list(Bundle answer, String key)
	{
		// A missing RESPONSECODE reads as 0 and so counts as success; any other code, such as 4,
		// is logged and gives an empty list.
		int responseCode = answer.getInt("RESPONSECODE");
		if (0 != responseCode)
		{
			Log.e(logTag, "Billing service returned " + responseCode);
			return new ArrayList<String>();
		}
		return answer.getStringArrayList(key);
	}

	@Kroll.method
	public int consumePurchase(String purchaseToken)
	{
		try
		{
			return billingService.consumePurchase(purchaseToken);
		}
		catch (RemoteException e)
		{
			Log.e(logTag, "consumePurchase failed: " + e);
			// Otherwise the service's code is returned unchanged; -1 stands only for a
			// RemoteException here.
			return -1;
		}
	}

	/**
	 * getString throws JSONException if productId or purchaseToken is missing, whereas an absent
	 * developerPayload becomes an empty applicationPayload. For example, data holding gold, t1 and
	 * p1 with signature s1 gives productId gold, purchaseToken t1, applicationPayload p1 and
	 * signature s1.
	 */
	private static KrollDict purchase(String purchaseJSON, String signature) throws JSONException
	{
		JSONObject purchaseObj = new JSONObject(purchaseJSON);
		KrollDict purchase = new KrollDict();
		purchase.put("productId", purchaseObj.getString("productId"));
		purchase.put("purchaseToken", purchaseObj.getString("purchaseToken"));
		purchase.put("applicationPayload", purchaseObj.optString("developerPayload"));
		purchase.put("signature", signature);
		return purchase;
	}

	// PurchaseActivity's result for request 1001.
	@Override
	public void onResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		KrollDict event = new KrollDict();
		// data is read only for RESULT_OK, since a backed-out flow may bring null; any other
		// result code becomes errorCode 1.
		int errorCode = (Activity.RESULT_OK == resultCode) ? data.getIntExtra("RESPONSECODE", 0) : 1;
		if (0 == errorCode)
		{
			try
			{
				event = purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			}
			catch (JSONException e)
			{
				// A malformed purchase still ends in exactly one purchaseUpdate, with errorCode -1
				// from onError.
				onError(activity, requestCode, e);
				return;
			}
		}
		event.put("errorCode", errorCode);
		fireEvent("purchaseUpdate", event);
	}

	@Override
	public void onError(Activity activity, int requestCode, Exception e)
	{
		KrollDict event = new KrollDict();
		event.put("errorCode", -1);
		event.put("errorMessage", e.getMessage());
		fireEvent("purchaseUpdate", event);
	}
}
