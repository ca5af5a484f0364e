// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

import android.content.Context;

import org.appcelerator.titanium.TiApplication;

public abstract class KrollRuntime
{
	public static void init(Context context, KrollRuntime runtime)
	{
		TiApplication.getInstance().runtime = runtime;
	}
}
