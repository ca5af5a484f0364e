/*
 * Root activity of the app, taking all its startup behavior from TiRootActivity.
 */
package com.valvitia.valvitia;

import org.appcelerator.titanium.TiRootActivity;

public final class ValvitiaActivity extends TiRootActivity
{
}
