/*
 * Exposes one billing product to JavaScript and starts its purchase. The constructor parses a
 * product JSON string, requiring productId, type and price and setting title and description to
 * N/A when absent; the getters return these values. purchase asks the module's BillingService for
 * a buy intent. On success it launches PurchaseActivity for a result with the module as handler;
 * in the other handled cases it fires a purchaseUpdate event on the module carrying an errorCode.
 */
package com.telvevia.inappproducts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiActivitySupport;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * [Javascript][Product] proxy definition
 */
public class ProductProxy extends KrollProxy
{
	private static String logTag = "In-App Products Module";
	
	/**
	 * Owns the BillingService, receives the activity result, and fires the purchaseUpdate events.
	 */
	InappproductsModule module;
	String productId;
	String type;
	String price;
	String title;
	String description;
	
	public ProductProxy(InappproductsModule _module, String productJSON) throws JSONException
	{
		// Initialize super class
		super();
		
		module = _module;
		
		// Throws JSONException if the string is not a JSON object; missing required keys also
		// throw, so no proxy exists without SKU, type and price.
		JSONObject productObj = new JSONObject(productJSON);
		
		if (productObj.has("productId"))
		{
			productId = productObj.getString("productId");
		}
		else
		{
			throw new JSONException("Product ID missing.");
		}
		
		if (productObj.has("type"))
		{
			type = productObj.getString("type");
		}
		else
		{
			throw new JSONException("Type missing.");
		}
		
		if (productObj.has("price"))
		{
			price = productObj.getString("price");
		}
		else
		{
			throw new JSONException("Price missing.");
		}
		
		if (productObj.has("title"))
		{
			title = productObj.getString("title");
		}
		else
		{
			// Optional fields fall back to the literal N/A rather than null.
			title = "N/A";
		}
		
		if (productObj.has("description"))
		{
			description = productObj.getString("description");
		}
		else
		{
			description = "N/A";
		}
	}
	
	@Kroll.getProperty @Kroll.method
	public String getDescription()
	{
	    return description;
	}
	
	@Kroll.getProperty @Kroll.method
	public String getTitle()
	{
	    return title;
	}
	
	@Kroll.getProperty @Kroll.method
	public String getPriceAsString()
	{
	     // Returned exactly as given in the JSON; no parsing or formatting is done.
	     return price;
	}
	
	@Kroll.getProperty @Kroll.method
	public String getSKU()
	{
	     return productId;
	}  

	@Kroll.method
	public void purchase(@Kroll.argument(optional=true) HashMap args)
	{
		InappproductsModule.logDebug("Entering ProductProxy.purchase");

		// Defaults to an empty payload; a value given under applicationPayload must be a String,
		// or the cast throws ClassCastException.
		String applicationPayload = "";

		if ((null != args) && args.containsKey("applicationPayload"))
		{
			applicationPayload = (String)args.get("applicationPayload");
		}
		
        // This event will be filled in by 2 different execution paths.
        KrollDict event = new KrollDict();

		try
		{
			// When billing is not connected, this Bundle carries RESPONSECODE 3, so the path ends
			// in an error event rather than a NullPointerException.
			Bundle buyIntentBundle = module.getBillingService().getBuyIntent(productId, type, applicationPayload);
			// Bundle.getInt yields 0 when the key is absent, and that 0 is taken as success.
			int responseCode = buyIntentBundle.getInt("RESPONSECODE");
			if (0 == responseCode)
			{
				if (buyIntentBundle.containsKey("BUY_INTENT"))
				{
					Activity activity = TiApplication.getInstance().getCurrentActivity();
					Intent purchaseIntent = new Intent(activity, PurchaseActivity.class);
					purchaseIntent.putExtras(buyIntentBundle);
					// The current activity is cast to TiActivitySupport; the result goes to module
					// under request code 1001, not to this proxy.
					TiActivitySupport act = (TiActivitySupport)activity;
					InappproductsModule.logDebug("Launching PurchaseActivity."); 
					act.launchActivityForResult(purchaseIntent, 1001, module);
					
					// Do not want to execute final section below.
					return;
				}
				else
				{
					Log.w(logTag, "Native SDK returned no buy intent; trying to buy product already owned?");
					// A zero response without BUY_INTENT is reported to JavaScript as errorCode 5.
					event.put("errorCode", 5);
				}
			}
			else
			{
				// The store's nonzero code is passed through unchanged.
				event.put("errorCode", responseCode);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			// -1 marks a failed remote call; errorMessage carries the exception text.
			event.put("errorCode", -1);
			event.put("errorMessage", e.getMessage());
		}
		
		InappproductsModule.logDebug("Firing purchaseUpdate event.");
        // Reached only when no activity was launched, so JavaScript gets either this event or the
        // activity's result, not both.
        module.fireEvent("purchaseUpdate", event);
		InappproductsModule.logDebug("Exiting ProductProxy.purchase");
	}
}
