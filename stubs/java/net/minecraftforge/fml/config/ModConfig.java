// Stand-in for FML's ModConfig: a mod's config spec bound to <run>/serverconfig/<modid>-server.toml.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {

	public enum Type {
		SERVER
	}

	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;
	private final BusGroup modBusGroup;
	private CommentedFileConfig file;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId, BusGroup modBusGroup) {
		this.type = type;
		this.spec = spec;
		this.modId = modId;
		this.modBusGroup = modBusGroup;
	}

	public ForgeConfigSpec getSpec() {
		return spec;
	}

	public Type getType() {
		return type;
	}

	/** Host, at server start: reads and corrects the file, saves it, binds the spec, fires Loading. */
	public void load(Path runDir) {
		Path path = runDir.resolve("serverconfig").resolve(modId + "-server.toml");
		try {
			Files.createDirectories(path.getParent());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
		file.load();
		spec.correct(file);
		file.save();
		spec.setConfig(file);
		modBusGroup.bus(ModConfigEvent.Loading.class).post(new ModConfigEvent.Loading(this));
	}

	/** Host, the reload line: reads the file again, saves it if a value was corrected, fires Reloading. */
	public void reload() {
		file.load();
		if (spec.correct(file) > 0) {
			file.save();
		}
		modBusGroup.bus(ModConfigEvent.Reloading.class).post(new ModConfigEvent.Reloading(this));
	}
}
