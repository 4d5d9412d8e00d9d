// Stand-in for blaze3d's InputConstants: the kind of input a key code belongs to, and the K key's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {

	public static final int KEY_K = 75;

	public enum Type {
		KEYBOARD
	}
}
