// Stand-in for Minecraft's defaulted Registry: values under their ids; an unknown id gives the default entry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> byId = new HashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();
	private final class_2960 defaultId = class_2960.method_60656("air");

	<V extends T> V register(String path, V value) {
		byId.put(class_2960.method_60656(path), value);
		ids.put(value, class_2960.method_60656(path));
		return value;
	}

	public T method_10223(class_2960 id) {
		return byId.getOrDefault(id, byId.get(defaultId));
	}

	public class_2960 method_10221(T value) {
		return ids.getOrDefault(value, defaultId);
	}
}
