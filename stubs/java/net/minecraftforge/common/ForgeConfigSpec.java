// Stand-in for Forge's ForgeConfigSpec: typed values under pushed sections, cached and backed by a night-config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.apache.commons.lang3.tuple.Pair;

public final class ForgeConfigSpec {

	private final List<ConfigValue<?>> values = new ArrayList<>();
	private CommentedFileConfig config;

	/**
	 * Host: reads every value from the config into its cache, writing the default (and each
	 * comment) where a value is missing, of the wrong type or out of range.
	 * @return how many values were replaced by their default.
	 */
	public int correct(CommentedConfig config) {
		int corrected = 0;
		for (ConfigValue<?> value : values) {
			if (value.correct(config)) {
				corrected++;
			}
		}
		return corrected;
	}

	/** Host: the file that {@link ConfigValue#set} changes and {@link ConfigValue#save} writes. */
	public void setConfig(CommentedFileConfig config) {
		this.config = config;
	}

	public static final class Builder {

		private final ForgeConfigSpec spec = new ForgeConfigSpec();
		private final List<String> path = new ArrayList<>();
		private String comment = "";

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		public IntValue defineInRange(String key, int defaultValue, int min, int max) {
			return add(new IntValue(spec, path(key), ranged(min, max), defaultValue, min, max));
		}

		public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
			return add(new DoubleValue(spec, path(key), ranged(min, max), defaultValue, min, max));
		}

		public BooleanValue define(String key, boolean defaultValue) {
			return add(new BooleanValue(spec, path(key), comment, defaultValue));
		}

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
			return Pair.of(consumer.apply(this), spec);
		}

		private List<String> path(String key) {
			List<String> full = new ArrayList<>(path);
			full.add(key);
			return List.copyOf(full);
		}

		private String ranged(Object min, Object max) {
			return (comment.isEmpty() ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			spec.values.add(value);
			comment = "";
			return value;
		}
	}

	public static class ConfigValue<T> {

		private final ForgeConfigSpec spec;
		private final List<String> path;
		private final String comment;
		private final T defaultValue;
		/** The usable value read from a raw config entry, or null when it must fall back. */
		private final Function<Object, T> reader;
		private volatile T value;

		ConfigValue(ForgeConfigSpec spec, List<String> path, String comment, T defaultValue, Function<Object, T> reader) {
			this.spec = spec;
			this.path = path;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.reader = reader;
			this.value = defaultValue;
		}

		/** The cached value: the default until a file is loaded. */
		public T get() {
			return value;
		}

		/** Changes the value in memory and in the bound config; {@link #save} writes it. */
		public void set(T newValue) {
			value = newValue;
			if (spec.config != null) {
				spec.config.set(path, newValue);
			}
		}

		public void save() {
			if (spec.config != null) {
				spec.config.save();
			}
		}

		private boolean correct(CommentedConfig config) {
			T read = reader.apply(config.get(path));
			boolean corrected = read == null;
			if (corrected) {
				read = defaultValue;
				config.set(path, read);
			}
			config.setComment(path, comment);
			value = read;
			return corrected;
		}
	}

	public static final class IntValue extends ConfigValue<Integer> {

		IntValue(ForgeConfigSpec spec, List<String> path, String comment, int defaultValue, int min, int max) {
			// TOML integers come back as Integer or Long; the range check also keeps a Long within int.
			super(spec, path, comment, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
				&& ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null);
		}
	}

	public static final class DoubleValue extends ConfigValue<Double> {

		DoubleValue(ForgeConfigSpec spec, List<String> path, String comment, double defaultValue, double min, double max) {
			// A whole number written for a double is read as that double; NaN fails the range check.
			super(spec, path, comment, defaultValue, raw -> raw instanceof Number number
				&& number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
		}
	}

	public static final class BooleanValue extends ConfigValue<Boolean> {

		BooleanValue(ForgeConfigSpec spec, List<String> path, String comment, boolean defaultValue) {
			super(spec, path, comment, defaultValue, raw -> raw instanceof Boolean bool ? bool : null);
		}
	}
}
