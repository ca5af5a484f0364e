// Stand-in for the outside Titanium module ti.cloudpush, which no registry serves.
package ti.cloudpush;

import org.appcelerator.kroll.KrollExternalModule;

public class CloudpushBootstrap implements KrollExternalModule
{
}
