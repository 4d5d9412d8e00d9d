// Stand-in for Minecraft's DataComponentType: the name of one item stack component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {

	@Override
	public String toString() {
		return name;
	}
}
