// Stand-in for Forge's RegisterKeyMappingsEvent: fired on each mod's bus so that it registers its keys.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.fml.event.IModBusEvent;

public final class RegisterKeyMappingsEvent implements IModBusEvent {

	private final List<KeyMapping> mappings = new ArrayList<>();

	public void register(KeyMapping mapping) {
		mappings.add(mapping);
	}

	/** The host: every key registered. */
	public List<KeyMapping> getMappings() {
		return mappings;
	}
}
