// Stand-in for FML's mod loading: reads each META-INF/mods.toml, constructs the @Mod classes and registers the @Mod.EventBusSubscriber classes.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {

	private ModLoader() {
	}

	/**
	 * Loads every mod named by a mods.toml on the classpath, and the given stand-in mods beside them.
	 * The game bus starts empty, so that a new game in the same process runs no old listener.
	 */
	public static Map<String, FMLJavaModLoadingContext> load(List<Class<?>> extraMods) {
		BusGroup.DEFAULT.dispose();
		List<Class<?>> candidates = new ArrayList<>(extraMods);
		List<String> ids = new ArrayList<>();
		for (Class<?> extra : extraMods) {
			ids.add(extra.getAnnotation(Mod.class).value());
		}
		try {
			for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
				try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
					List<Config> mods = new TomlParser().parse(reader).get("mods");
					for (Config mod : mods) {
						ids.add(mod.get("modId"));
					}
				}
				candidates.addAll(classesUnder(Path.of(toml.toURI()).getParent().getParent()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		ModList.setLoaded(new HashSet<>(ids));

		Map<String, FMLJavaModLoadingContext> contexts = new LinkedHashMap<>();
		for (Class<?> type : candidates) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && ids.contains(mod.value()) && !contexts.containsKey(mod.value())) {
				FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.value());
				contexts.put(mod.value(), context);
				try {
					// Only a public constructor taking the context is used; FML also constructs a
					// mod through a public no-argument constructor.
					type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
				}
			}
		}
		for (Class<?> type : candidates) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			// The annotation's dist list is ignored, so a client-only subscriber is registered on
			// every side; FML skips subscribers whose list lacks the running side.
			if (subscriber != null && contexts.containsKey(subscriber.modid())) {
				register(type, contexts.get(subscriber.modid()).getModBusGroup());
			}
		}
		return contexts;
	}

	/** Each static @SubscribeEvent method listens on the bus of its parameter's type. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void register(Class<?> subscriber, BusGroup modBusGroup) {
		for (Method method : subscriber.getDeclaredMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			Class<?> eventType = method.getParameterTypes()[0];
			BusGroup group = IModBusEvent.class.isAssignableFrom(eventType) ? modBusGroup : BusGroup.DEFAULT;
			if (method.getReturnType() == boolean.class) {
				group.bus((Class) eventType).addCancellingListener((Predicate) event -> (Boolean) invoke(method, event));
			} else {
				group.bus((Class) eventType).addListener((Consumer) event -> invoke(method, event));
			}
		}
	}

	private static Object invoke(Method method, Object event) {
		try {
			return method.invoke(null, event);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException runtime) {
				throw runtime;
			}
			throw new IllegalStateException(e.getCause());
		}
	}

	/** The classes of a classpath folder, loaded but not initialised. */
	private static List<Class<?>> classesUnder(Path root) throws IOException {
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(File.separatorChar, '.');
				try {
					// Classes are found by walking the folder and loading each one; FML finds
					// annotated classes by scanning class files without loading them.
					classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
						ModLoader.class.getClassLoader()));
				} catch (ClassNotFoundException | LinkageError e) {
					// A class whose dependencies are absent (such as a mixin's) holds no mod or subscriber.
				}
			}
		}
		return classes;
	}
}
