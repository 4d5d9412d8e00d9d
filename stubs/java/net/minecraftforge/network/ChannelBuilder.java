// Stand-in for Forge's ChannelBuilder: names and versions a SimpleChannel.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {

	private final Identifier name;

	private ChannelBuilder(Identifier name) {
		this.name = name;
	}

	public static ChannelBuilder named(Identifier name) {
		return new ChannelBuilder(name);
	}

	/**
	 * The version is ignored here; Forge keeps it to check compatibility.
	 */
	public ChannelBuilder networkProtocolVersion(int version) {
		return this;
	}

	public SimpleChannel simpleChannel() {
		return new SimpleChannel(name);
	}
}
