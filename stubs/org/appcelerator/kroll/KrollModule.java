// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

import android.app.Activity;
import android.util.Log;

import org.appcelerator.titanium.TiApplication;

public class KrollModule extends KrollProxy
{
	public KrollModule()
	{
		TiApplication.getInstance().modules.add(this);
	}

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		TiApplication.getInstance().customModuleInfo.put(info.id, info);
		Log.i("KrollModule", "Module " + info.details);
	}

	public void onDestroy(Activity activity)
	{
	}
}
