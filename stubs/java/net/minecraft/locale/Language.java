// Stand-in for Minecraft's Language: en_us translations from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Language {

	private static Map<String, String> table;

	private Language() {
	}

	/**
	 * This is a static en_us table, read from the classpath on the first call and never reloaded.
	 * Minecraft's Language is an instance from getInstance and follows the chosen language. In
	 * both, a missing key gives the key back.
	 */
	public static synchronized String getOrDefault(String key) {
		if (table == null) {
			table = load();
		}
		return table.getOrDefault(key, key);
	}

	private static Map<String, String> load() {
		Map<String, String> all = new HashMap<>();
		try {
			for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
				if (root.getProtocol().equals("jar")) {
					JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
					for (JarEntry entry : Collections.list(jar.entries())) {
						if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
							read(new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8), all);
						}
					}
				} else {
					try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
						for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
							read(Files.newBufferedReader(file), all);
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return all;
	}

	private static void read(Reader reader, Map<String, String> into) throws IOException {
		try (reader) {
			into.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
		}
	}
}
