// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;

/**
 * In this stub verifyCustomModules is empty and checks nothing, whereas Titanium verifies the
 * app's custom modules there.
 */
public abstract class TiApplication extends Application
{
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	public final List<KrollModule> modules = new ArrayList<KrollModule>();
	public final Map<String, KrollModuleInfo> customModuleInfo = new HashMap<String, KrollModuleInfo>();
	public KrollRuntime runtime;
	Activity currentActivity;

	public TiApplication()
	{
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	protected void postAppInfo()
	{
		Log.i("TiApplication", appInfo.getName() + " " + appInfo.getVersion() + ", deploy type " + appInfo.getDeployType());
	}

	protected void postOnCreate()
	{
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
