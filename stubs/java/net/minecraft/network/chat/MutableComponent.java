// Stand-in for Minecraft's MutableComponent: a component that siblings can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {

	private final String text;
	private final Object[] args;
	private final boolean translated;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, Object[] args, boolean translated) {
		this.text = text;
		this.args = args;
		this.translated = translated;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, args, translated);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (translated) {
			Object[] shown = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
			}
			// This uses String.format, which throws on a bad % specifier; Minecraft parses only
			// %s, %n$s and %% and does not throw.
			out.append(String.format(Locale.ROOT, Language.getOrDefault(text), shown));
		} else {
			out.append(text);
		}
		for (Component sibling : siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
