/*
 * Prints one scripted session instead of asserting anything. With the store bound, it asks for
 * gold, silver and bronze, of which the store sells only the first two. It then backs out of
 * buying gold, lists the owned purchases (there are none) and tries to consume an unknown token.
 */
package com.valvitia.valvitia;

import android.app.Activity;

import com.telvevia.inappproducts.ProductProxy;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: after Robolectric starts the app, this does what its JavaScript does against the module.
@RunWith(RobolectricTestRunner.class)
public class ValvitiaExample
{
	@Test
	public void run()
	{
		ValvitiaTest app = new ValvitiaTest();
		app.start(true);
		ProductProxy[] products = app.module.getProducts(new String[] {"gold", "silver", "bronze"});
		for (ProductProxy product : products)
		{
			System.out.println("Product " + product.getSKU() + ": " + product.getTitle() + ", " + product.getDescription() + ", " + product.getPriceAsString());
		}
		System.out.println("Buying " + products[0].getSKU() + "; the buyer backs out");
		app.buy(products[0], Activity.RESULT_CANCELED, null);
		System.out.println("Owned purchases: " + Arrays.toString(app.module.getPurchases()));
		// The store answers an unknown token with 8, which is printed as it is.
		System.out.println("Consuming a token that isn't owned: " + app.module.consumePurchase("not-owned"));
	}
}
