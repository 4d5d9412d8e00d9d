// Stand-in for Minecraft's Entity: position, level, random, and Forge's capabilities (attached when it is made, saved with it).
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public abstract class Entity implements ICapabilityProvider {

	private final Level level;
	private final double x;
	private final double y;
	private final double z;
	private final RandomSource random = RandomSource.create();
	private final Map<Identifier, ICapabilityProvider> capabilities;
	private boolean capabilitiesValid = true;

	protected Entity(Level level, double x, double y, double z) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		AttachCapabilitiesEvent.Entities event = new AttachCapabilitiesEvent.Entities(this);
		BusGroup.DEFAULT.bus(AttachCapabilitiesEvent.Entities.class).post(event);
		this.capabilities = event.getCapabilities();
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public RandomSource getRandom() {
		return random;
	}

	/**
	 * This does nothing here; in Minecraft it sets the velocity the entity moves by each tick.
	 */
	public void setDeltaMovement(double dx, double dy, double dz) {
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (capabilitiesValid) {
			for (ICapabilityProvider provider : capabilities.values()) {
				LazyOptional<T> found = provider.getCapability(cap, side);
				if (found.isPresent()) {
					return found;
				}
			}
		}
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
		capabilitiesValid = false;
	}

	public void reviveCaps() {
		capabilitiesValid = true;
	}

	/** Each serializable provider's data under its id. */
	public CompoundTag serializeCaps(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		capabilities.forEach((id, provider) -> {
			if (provider instanceof INBTSerializable<?> serializable) {
				tag.put(id.toString(), serializable.serializeNBT(registries));
			}
		});
		return tag;
	}

	@SuppressWarnings("unchecked")
	public void deserializeCaps(HolderLookup.Provider registries, CompoundTag tag) {
		capabilities.forEach((id, provider) -> {
			if (provider instanceof INBTSerializable<?> serializable) {
				((INBTSerializable<Tag>) serializable).deserializeNBT(registries, tag.getCompoundOrEmpty(id.toString()));
			}
		});
	}
}
