// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.titanium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.util.TiActivityResultHandler;
import org.appcelerator.titanium.util.TiActivitySupport;

public class TiRootActivity extends Activity implements TiActivitySupport
{
	/**
	 * One handler serves every request code, whereas Titanium keeps a separate handler for each
	 * request code it hands out.
	 */
	private TiActivityResultHandler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.getInstance().verifyCustomModules(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TiApplication.getInstance().currentActivity = this;
	}

	@Override
	public void launchActivityForResult(Intent intent, int code, TiActivityResultHandler handler)
	{
		resultHandler = handler;
		startActivityForResult(intent, code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		resultHandler.onResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		for (KrollModule module : TiApplication.getInstance().modules)
		{
			module.onDestroy(this);
		}
		super.onDestroy();
	}
}
