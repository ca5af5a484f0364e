/*
 * Supplies fixed metadata about the app to the Titanium runtime; every getter returns a constant.
 */
package com.valvitia.valvitia;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class ValvitiaAppInfo implements ITiAppInfo
{
  private static final String LCAT = "AppInfo";

  /**
   * The app argument is not stored, and nothing else here depends on construction.
   */
  public ValvitiaAppInfo(TiApplication app)
  {

  }

  @Override
  public String getDeployType()
  {
    return "production";
  }

  @Override
  public String getId()
  {
    // Same string as the package name and the prefix of the C2D_MESSAGE permission in Manifest.
    return "com.valvitia.valvitia";
  }

  @Override
  public String getName()
  {
    return "Valvitia";
  }

  @Override
  public String getVersion()
  {
    // Version string reported to the runtime, independent of the module versions registered in
    // ValvitiaApplication.
    return "1.0.8";
  }

  @Override
  public String getPublisher()
  {
    return "Jamie Doe";
  }

  @Override
  public String getUrl()
  {
    return "http://app.example";
  }

  @Override
  public String getCopyright()
  {
    return "2015 by app.example";
  }

  @Override
  public String getDescription()
  {
    return "Valvitia";
  }

  @Override
  public String getIcon()
  {
    return "appicon.png";
  }

  @Override
  public boolean isAnalyticsEnabled()
  {
    // False keeps the platform's own analytics off; Google Analytics is wired separately in
    // ValvitiaApplication.
    return false;
  }

  @Override
  public String getGUID()
  {
    return "YOUR_APP_GUID";
  }

  @Override
  public boolean isFullscreen()
  {
    return false;
  }

  @Override
  public String getBuildType()
  {
    // An empty string is reported as the build type.
    return "";
  }
}
