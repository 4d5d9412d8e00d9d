// Stand-in for FML's ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.Set;

public final class ModList {

	private static Set<String> loaded = Set.of();

	private ModList() {
	}

	public static boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}

	/** Set by the loader once it has read every mod. */
	public static void setLoaded(Set<String> modIds) {
		loaded = Set.copyOf(modIds);
	}
}
