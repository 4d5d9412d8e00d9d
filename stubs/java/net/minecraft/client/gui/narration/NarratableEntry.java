// Stand-in for Minecraft's NarratableEntry: a screen part the narrator reads (no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
