// Stand-in for the Titanium SDK, the host, which no registry serves.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * This stub runs Java listeners directly, unlike Titanium's JavaScript event dispatch.
 */
public class KrollProxy
{
	private final HashMap<String, List<Consumer<Object>>> listeners = new HashMap<String, List<Consumer<Object>>>();

	public void addEventListener(String event, Consumer<Object> listener)
	{
		listeners.computeIfAbsent(event, name -> new ArrayList<Consumer<Object>>()).add(listener);
	}

	public void fireEvent(String event, Object data)
	{
		listeners.getOrDefault(event, List.of()).forEach(listener -> listener.accept(data));
	}
}
