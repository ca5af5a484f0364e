/*
 * Drives the module under Robolectric against the PlayStoreBillingService stub, whose catalogue
 * and purchases maps the tests fill directly. start() routes the Play Store bind intent to the
 * stub or to no service, opens the root activity, builds the module and records the latest payload
 * of each of its events in fired. Robolectric only records the activities that are started, so
 * buy() plays the purchase round trip by hand. It builds PurchaseActivity from the intent that the
 * root activity started, answers its intent sender and hands PurchaseActivity's result back to the
 * root activity.
 */
package com.valvitia.valvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;
import com.telvevia.inappproducts.InappproductsModule;
import com.telvevia.inappproducts.ProductProxy;
import com.telvevia.inappproducts.PurchaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ValvitiaTest
{
	/**
	 * Unquoted JSON, which org.json accepts; gold is the map that purchase data like this gives
	 * with signature s1.
	 */
	private static final String goldJSON = "{productId:gold,purchaseToken:t1,developerPayload:p1}";
	private static final Map<String, Object> gold = Map.of("productId", "gold", "purchaseToken", "t1", "applicationPayload", "p1", "signature", "s1");

	/**
	 * Keeps only the latest payload for each event name, so a later event overwrites an earlier
	 * one.
	 */
	private final Map<String, Object> fired = new HashMap<String, Object>();
	private final PlayStoreBillingService store = new PlayStoreBillingService(RuntimeEnvironment.getApplication());
	private ActivityController<ValvitiaActivity> root;
	InappproductsModule module;

	// Starts as the app does; the store sells gold and silver. Events are printed for the example.
	void start(boolean withStore)
	{
		store.catalogue.put("gold", new String[] {"Gold", "A bar of gold", "$4.99"});
		store.catalogue.put("silver", new String[] {"Silver", "A bar of silver", "$0.99"});
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// With withStore false no service stands behind the bind, and the module then reports
		// billingSupported false.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), withStore ? store : null);
		root = Robolectric.buildActivity(ValvitiaActivity.class).setup();
		module = new InappproductsModule();
		for (String name : List.of("billingServiceConnected", "billingServiceDisconnected", "purchaseUpdate"))
		{
			module.addEventListener(name, data ->
			{
				System.out.println(name + ": " + data);
				fired.put(name, data);
			});
		}
		// Idling the main looper delivers the queued connection, so billingServiceConnected
		// reaches the listeners just added.
		shadowMainLooper().idle();
	}

	// Buys, and answers PurchaseActivity's buy flow as the store's screen would.
	Object buy(ProductProxy product, int resultCode, Intent result)
	{
		product.purchase(new HashMap<String, Object>(Map.of("applicationPayload", "p1")));
		// When getBuyIntent refuses, nothing is started and started is null, yet the tests still
		// expect a purchaseUpdate with the refusal code.
		IntentForResult started = shadowOf(root.get()).getNextStartedActivityForResult();
		if (started != null)
		{
			// create() runs onCreate, which sends the buy intent's sender; Robolectric records
			// that request instead of opening the store screen.
			ShadowActivity purchase = shadowOf(Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get());
			purchase.callOnActivityResult(purchase.getLastIntentSenderRequest().requestCode, resultCode, result);
			// Returns PurchaseActivity's result to the root activity under the request code that
			// started it.
			shadowOf(root.get()).callOnActivityResult(started.requestCode, purchase.getResultCode(), purchase.getResultIntent());
		}
		// Removing the event keeps one buy's event out of the next; the result is null if none
		// fired.
		return fired.remove("purchaseUpdate");
	}

	@Test
	public void startRegistersModulesAndOpensRootActivity()
	{
		start(true);
		TiApplication app = TiApplication.getInstance();
		Set<String> ids = Set.of("ti.cloudpush", "ti.draggable", "com.telvevia.inappproducts", "analytics.google");
		assertEquals(ids, ((V8Runtime)app.runtime).externalModules.keySet());
		assertEquals(ids, app.customModuleInfo.keySet());
		assertEquals(root.get(), app.getCurrentActivity());
	}

	@Test
	public void connectsWithBillingSupportedAndDisconnects()
	{
		start(true);
		assertEquals(Map.of("billingSupported", true), fired.get("billingServiceConnected"));
		module.getBillingService().onServiceDisconnected(null);
		assertEquals(Map.of(), fired.get("billingServiceDisconnected"));
	}

	@Test
	public void withoutStoreBillingIsUnsupportedAndNoProducts()
	{
		start(false);
		assertEquals(Map.of("billingSupported", false), fired.get("billingServiceConnected"));
		assertEquals(0, module.getProducts(new String[] {"gold"}).length);
	}

	@Test
	public void productsForSoldIdsOnly()
	{
		start(true);
		ProductProxy[] products = module.getProducts(new String[] {"gold", "bronze", "silver"});
		// bronze is not in the catalogue, so it is skipped and silver lands at index 1 of two.
		assertEquals(List.of("gold", "Gold", "A bar of gold", "$4.99", "silver", 2), List.of(products[0].getSKU(), products[0].getTitle(), products[0].getDescription(), products[0].getPriceAsString(), products[1].getSKU(), products.length));
	}

	@Test
	public void purchaseBackedOutOrPaid()
	{
		start(true);
		ProductProxy product = module.getProducts(new String[] {"gold"})[0];
		assertEquals(Map.of("errorCode", 1), buy(product, Activity.RESULT_CANCELED, null));
		Intent paid = new Intent().putExtra("RESPONSECODE", 0).putExtra("INAPP_PURCHASE_DATA", goldJSON).putExtra("INAPP_DATA_SIGNATURE", "s1");
		Map<String, Object> event = new HashMap<String, Object>(gold);
		event.put("errorCode", 0);
		// A paid flow gives errorCode 0 plus the four purchase fields; the store's purchases map
		// stays empty, since nothing here adds to it.
		assertEquals(event, buy(product, Activity.RESULT_OK, paid));
	}

	@Test
	public void purchaseRefusedForUnsoldOrOwnedProduct() throws Exception
	{
		start(true);
		// Built from JSON because the store lists no bronze; getBuyIntent gives 4 here and 7 below
		// for the owned gold, so resultCode 0 goes unused.
		assertEquals(Map.of("errorCode", 4), buy(new ProductProxy(module, "{productId:bronze,type:inapp,price:1}"), 0, null));
		store.purchases.put(new JSONObject(goldJSON), "s1");
		assertEquals(Map.of("errorCode", 7), buy(module.getProducts(new String[] {"gold"})[0], 0, null));
	}

	@Test
	public void ownedPurchasesListedAndConsumed() throws Exception
	{
		start(true);
		store.purchases.put(new JSONObject(goldJSON), "s1");
		assertEquals(List.of(gold), Arrays.asList(module.getPurchases()));
		assertEquals(0, module.consumePurchase("t1"));
		assertEquals(0, module.getPurchases().length);
		// Consuming removed the purchase, so a second attempt with t1 finds no match and gets 8.
		assertEquals(8, module.consumePurchase("t1"));
	}

	@Test
	public void unbindsWhenRootActivityIsDestroyed()
	{
		start(true);
		root.destroy();
		// Destroying the root activity reaches the module's onDestroy, which unbinds the
		// BillingService; Robolectric then lists it among the unbound connections.
		assertEquals(true, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(module.getBillingService()));
	}
}
