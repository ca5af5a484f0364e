// Stand-in for the Play Store's billing service, which is not rebuilt. It takes no payment.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayStoreBillingService extends IInAppBillingService.Stub
{
	// Product id to title, description and price.
	public final Map<String, String[]> catalogue = new LinkedHashMap<String, String[]>();
	public final Map<JSONObject, String> purchases = new LinkedHashMap<JSONObject, String>();
	private final Context context;

	public PlayStoreBillingService(Context context)
	{
		this.context = context;
	}

	private static Bundle response(int code)
	{
		Bundle result = new Bundle();
		result.putInt("RESPONSECODE", code);
		return result;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		// Answers from type alone; like every method here, it ignores apiVersion and packageName,
		// which the Play Store's answers depend on.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> details = new ArrayList<String>();
		for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST"))
		{
			String[] product = catalogue.get(id);
			if (product != null)
			{
				details.add(new JSONObject(Map.of("productId", id, "type", type, "title", product[0], "description", product[1], "price", product[2])).toString());
			}
		}
		Bundle result = response(0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		if (!catalogue.containsKey(sku))
		{
			return response(4);
		}
		if (purchases.keySet().stream().anyMatch(purchase -> sku.equals(purchase.optString("productId"))))
		{
			return response(7);
		}
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("productId", sku).putExtra("developerPayload", developerPayload);
		Bundle result = response(0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle result = response(0);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchases.keySet().stream().map(JSONObject::toString).toList()));
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(purchases.values()));
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return purchases.keySet().removeIf(purchase -> purchaseToken.equals(purchase.optString("purchaseToken"))) ? 0 : 8;
	}
}
