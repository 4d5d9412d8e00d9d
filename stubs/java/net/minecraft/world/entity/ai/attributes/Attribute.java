// Stand-in for Minecraft's Attribute: an attribute type with its default base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
