// Stand-in for Minecraft's Minecraft: the client, its world, font and open screen (a 640x360 window).
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.level.Level;

public class Minecraft {

	private static Minecraft instance;

	public Level level;
	public final Font font = new Font();
	public Screen screen;

	public Minecraft(Level level) {
		this.level = level;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, 640, 360);
		}
	}

	public void execute(Runnable task) {
		task.run();
	}

	/** What the open screen draws, or the one line "closed". */
	public List<String> render(int mouseX, int mouseY) {
		if (screen == null) {
			return List.of("closed");
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
		return graphics.lines();
	}

	/** A left click, after a frame has laid the screen out; true when a widget took it. */
	public boolean click(double x, double y) {
		render((int) x, (int) y);
		return screen != null && screen.mouseClicked(x, y);
	}

	/** Mouse-wheel notches at x,y, after a frame; positive notches scroll down, as the wheel turned towards the user. */
	public boolean scroll(double x, double y, int notches) {
		render((int) x, (int) y);
		return screen != null && screen.mouseScrolled(x, y, -notches);
	}
}
