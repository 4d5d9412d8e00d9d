// Stand-in for Forge's AttachCapabilitiesEvent: fired for each new entity to collect its capability providers.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class AttachCapabilitiesEvent<T> {

	private final T object;
	private final Map<Identifier, ICapabilityProvider> capabilities = new LinkedHashMap<>();

	protected AttachCapabilitiesEvent(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}

	/**
	 * A repeated id replaces the earlier provider here; Forge throws an IllegalStateException
	 * instead.
	 */
	public void addCapability(Identifier id, ICapabilityProvider provider) {
		capabilities.put(id, provider);
	}

	public Map<Identifier, ICapabilityProvider> getCapabilities() {
		return capabilities;
	}

	public static final class Entities extends AttachCapabilitiesEvent<Entity> {
		public Entities(Entity entity) {
			super(entity);
		}
	}
}
