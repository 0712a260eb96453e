// Build step: copies the resources and pins each one that exists to the id that the committed R.java
// gives it (values/public.xml, with every id of R.java declared in values/ids.xml), so that aapt's
// package matches R.java. Usage: java tools/PinIds.java R.java src/main/res target/res
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Reads the int fields of R.java into a sorted map of type/name to id, then walks the resource
 * tree, copying every file and collecting the type/name of each resource it defines. It writes
 * values/public.xml pinning each id that is both in R.java and found in the resources, and
 * values/ids.xml declaring every id entry. The collection step must finish before the writing
 * step, which checks against the set it fills.
 */
public class PinIds {
	public static void main(String[] args) throws IOException {
		Path src = Paths.get(args[1]), out = Paths.get(args[2]);
		Map<String, Long> rIds = new TreeMap<>();
		String type = "";
		Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+) = (\\d+);");
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			Matcher c = cls.matcher(line), f = field.matcher(line);
			// A class line sets the type for the fields that follow, so field lines are read in
			// file order; styleable index fields are skipped.
			if (c.find()) type = c.group(1);
			else if (f.find() && !type.equals("styleable")) rIds.put(type + "/" + f.group(1), Long.parseLong(f.group(2)));
		}
		Set<String> present = new TreeSet<>();
		Pattern value = Pattern.compile("<(string|color|dimen|style|string-array|integer-array|array|attr|item)\\b([^>]*?)\\bname=\"([^\":]+)\"");
		Pattern itemType = Pattern.compile("type=\"(\\w+)\"");
		try (Stream<Path> files = Files.walk(src)) {
			for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
				Path to = out.resolve(src.relativize(p).toString());
				Files.createDirectories(to.getParent());
				Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				// Qualifiers are dropped and the name is cut at its first dot, so
				// drawable-hdpi/icon.9.png gives drawable/icon.
				String dir = p.getParent().getFileName().toString().split("-")[0], name = p.getFileName().toString();
				if (!dir.equals("values")) {
					present.add(dir + "/" + name.substring(0, name.indexOf('.')));
					continue;
				}
				Matcher m = value.matcher(new String(Files.readAllBytes(p), "UTF-8"));
				while (m.find()) {
					// string-array, integer-array and array all map to the array type.
					String t = m.group(1).endsWith("array") ? "array" : m.group(1);
					if (t.equals("item")) {
						Matcher it = itemType.matcher(m.group(2));
						// An item with no type attribute is skipped.
						if (!it.find()) continue;
						t = it.group(1);
					}
					// Dots become underscores to match R.java field names, so style Theme.Dark
					// gives style/Theme_Dark.
					present.add(t + "/" + m.group(3).replace('.', '_'));
				}
			}
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder ids = new StringBuilder(pub);
		for (Map.Entry<String, Long> e : rIds.entrySet()) {
			String[] tn = e.getKey().split("/");
			// An id entry never hits the continue, so every id is pinned whether or not a resource
			// declares it.
			if (tn[0].equals("id")) ids.append("<item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
			else if (!present.contains(e.getKey())) continue;
			// For example, 2131034112 is written as 0x7f050000.
			pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], e.getValue()));
		}
		Files.createDirectories(out.resolve("values"));
		// This is written after the copy, so it replaces any public.xml copied from the source
		// tree.
		Files.write(out.resolve("values/public.xml"), (pub + "</resources>\n").getBytes("UTF-8"));
		Files.write(out.resolve("values/ids.xml"), (ids + "</resources>\n").getBytes("UTF-8"));
	}
}
