// Stand-in for the outside Titanium module analytics.google, which no registry serves.
package analytics.google;

import org.appcelerator.kroll.KrollExternalModule;

public class AnalyticsGoogleBootstrap implements KrollExternalModule
{
}
