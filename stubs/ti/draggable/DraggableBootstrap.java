// Stand-in for the outside Titanium module ti.draggable, which no registry serves.
package ti.draggable;

import org.appcelerator.kroll.KrollExternalModule;

public class DraggableBootstrap implements KrollExternalModule
{
}
