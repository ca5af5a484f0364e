/*
 * Starts the app after the base TiApplication setup. It installs this app's info and an
 * AssetCryptImpl, then builds a V8 runtime with four native modules, each registered under its
 * JavaScript module ID. That runtime is handed to KrollRuntime.init, and descriptive info for the
 * same modules is recorded afterwards. postAppInfo and postOnCreate bracket these steps in that
 * order.
 */
package com.valvitia.valvitia;

import analytics.google.AnalyticsGoogleBootstrap;
import analytics.google.AnalyticsGoogleModule;

import com.telvevia.inappproducts.InappproductsBootstrap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.cloudpush.CloudpushBootstrap;
import ti.draggable.DraggableBootstrap;

public final class ValvitiaApplication extends TiApplication
{
	private static final String TAG = "ValvitiaApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		// Replaces the base-class appInfo right after super.onCreate, ahead of postAppInfo and the
		// runtime setup.
		appInfo = new ValvitiaAppInfo(this);

		postAppInfo();
		
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

		V8Runtime runtime = new V8Runtime();
		// Each ID string is the name JavaScript uses to require the module, mapped to its
		// bootstrap class.
		runtime.addExternalModule("ti.cloudpush", CloudpushBootstrap.class);
		runtime.addExternalModule("ti.draggable", DraggableBootstrap.class);
		runtime.addExternalModule("com.telvevia.inappproducts", InappproductsBootstrap.class);
		runtime.addExternalModule("analytics.google", AnalyticsGoogleBootstrap.class);
		// Runs only after all four modules are added, so the runtime starts with them registered.
		KrollRuntime.init(this, runtime);
		
		postOnCreate();

		// These calls only record descriptive details (name, ID, GUID, version, author, license)
		// for each module; they come after runtime init.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("cloudpush", "ti.cloudpush", "2d542783-c83c-4597-bd61-1073aa16ece2", "3.3.8", "ACS Push notifications for Android", "Dana Hill, Jordan Reed, Casey Lane and Riley Stone", "Appcelerator Commercial License", "Copyright (c) 2012-2014 by Appcelerator, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("draggable", "ti.draggable", "b548a1e9-dbc1-48e9-ab85-caaa914fc0ea", "2.0.4", "Ti.Draggable", "Sam Carter", "GPLv3", "Copyright (c) 2013 Sam Carter"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("inappproducts", "com.telvevia.inappproducts", "73aa27db-3ac1-4a22-a24f-9fb47c4262f4", "1.0.3", "Logical Labs Android In-App Products Module", "Taylor Brooks", "Logical Labs commercial license", "Logical Labs (c) 2013-2014"));

		// The analytics module gets the application object once the runtime is initialized.
		AnalyticsGoogleModule.onAppCreate(this);

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("analytics.google", "analytics.google", "6bdae9d9-4154-4d21-aacf-c0f95b193dae", "3.2.0", "Google Analytics for Titanium Appcelerator", "Alex Morgan", "MIT", "Copyright (c) 2012 by Alex Morgan"));
	}

	/**
	 * Empty override: the base implementation is not called, so no custom-module verification runs
	 * when the root activity starts.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity)
	{		
	}
}
