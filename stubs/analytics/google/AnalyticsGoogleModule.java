// Stand-in for the outside Titanium module analytics.google, which no registry serves; Google Analytics is not rebuilt.
package analytics.google;

import android.util.Log;

import org.appcelerator.titanium.TiApplication;

public class AnalyticsGoogleModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.i("AnalyticsGoogle", "Analytics started for " + app.getClass().getSimpleName());
	}
}
