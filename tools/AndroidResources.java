/*
 * Build step (run by Maven with `java tools/AndroidResources.java <basedir> <framework-res.apk>`):
 * what the Android Gradle plugin would do for this app, done with Debian's aapt (aapt1).
 *  1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes
 *     go to target/classes (test-only ones to target/test-classes), their res/ to aapt;
 *  2. writes public.xml so that every resource that exists gets the id that the first commit's
 *     R classes give it, and pins each type they do not name to a free type slot;
 *  3. runs aapt: target/android/resources.ap_, the library R classes (target/generated-sources/r);
 *     the app's own R classes are the committed ones, so aapt's copy is checked against them and
 *     left out;
 *  4. writes com/android/tools/test_config.properties, which Robolectric reads.
 */

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step's single class; its static methods share base and target, which main sets first.
 */
public class AndroidResources {
    /** AARs whose classes are needed but whose resources would clash with AndroidX's. */
    static final Set<String> CLASSES_ONLY = Set.of("support-compat", "support-fragment");
    /** The first commit's R classes: the app's. */
    static final String[] R_FILES = {
            "com/telbenex/otadownload/R.java", "com/maning/library/R.java",
            "com/jalvazo/screenshot/R.java", "org/devio/hi/ui/R.java"};

    /**
     * Set once at the start of main; readCommittedIds resolves the committed R files against base,
     * so it only works after main has run these lines.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkApk = args[1];
        Path work = target.resolve("android");
        deleteTree(work);
        Files.createDirectories(work);

        // 1. AARs
        List<Path> resDirs = new ArrayList<>();
        // Sorted and free of duplicates, because these are joined with ':' into --extra-packages,
        // which makes aapt write an R class for each library package.
        Set<String> packages = new TreeSet<>();
        // File names of the main AARs, so the test loop below skips any AAR that was already
        // unpacked into target/classes.
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(target.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            Path dir = work.resolve("aar").resolve(stripExt(aar));
            unzip(aar, dir);
            // Classes are unpacked before the CLASSES_ONLY check, so those AARs still give their
            // classes and only their resources are dropped.
            addClasses(dir, target.resolve("classes"));
            // Removes a trailing version, e.g. "support-compat-28.0.0" becomes "support-compat",
            // which is what CLASSES_ONLY lists.
            String name = stripExt(aar).replaceAll("-[0-9][0-9.]*$", "");
            if (CLASSES_ONLY.contains(name)) continue;
            Path res = dir.resolve("res");
            // Only a res folder with at least one entry is patched for aapt1 and passed on as a
            // resource folder.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixLibraryValues(res);
                resDirs.add(res);
            }
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // A package is added only when the manifest names it and the AAR has a non-empty
            // R.txt, so libraries without resources get no R class.
            if (m.find() && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) packages.add(m.group(1));
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // Matching is by exact file name, so an AAR with the same file name in both folders
            // goes only to target/classes.
            if (mainAars.contains(aar.getFileName().toString())) continue;
            Path dir = work.resolve("aar").resolve(stripExt(aar));
            unzip(aar, dir);
            addClasses(dir, target.resolve("test-classes"));
        }

        // 2. public.xml
        Path appRes = base.resolve("src/main/res");
        // type to R field name to declared name, filled first from the app's res and then from
        // each library folder, in the order of resDirs.
        Map<String, Map<String, String>> existing = new TreeMap<>();
        if (Files.isDirectory(appRes)) collect(appRes, existing);
        for (Path r : resDirs) collect(r, existing);
        // The ids that public.xml must keep; they are read before anything is written.
        Map<String, Map<String, Integer>> fixed = readCommittedIds();
        Path publicRes = work.resolve("public-res/values");
        Files.createDirectories(publicRes);
        // an id made by "@+id/" in a layout can only be pinned once it is declared in values
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : layoutIds(appRes)) {
            // putIfAbsent returns null only for an id that no values file declares, so each such
            // id is declared once in ids.xml and is also added to existing, which lets publicXml
            // pin it.
            if (existing.computeIfAbsent("id", k -> new TreeMap<>()).putIfAbsent(id, id) == null) {
                ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
            }
        }
        // Written even when no id is added, so the public-res folder always has this file.
        Files.writeString(publicRes.resolve("ids.xml"), ids.append("</resources>\n"));
        Files.writeString(publicRes.resolve("public.xml"), publicXml(fixed, existing));

        // the manifest, with the Gradle placeholder that aapt1 does not fill
        Path manifest = work.resolve("AndroidManifest.xml");
        Files.writeString(manifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
                .replace("${applicationId}", "com.telbenex.otadownload"));

        // 3. aapt
        Path genR = target.resolve("generated-sources/r");
        deleteTree(genR);
        Files.createDirectories(genR);
        Path apk = work.resolve("resources.ap_");
        // -m makes package folders under -J for the R classes; the generated public-res folder
        // goes in as the first resource folder, ahead of the app's res and the libraries'.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkApk, "-F", apk.toString(),
                "-J", genR.toString(), "-S", work.resolve("public-res").toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // aapt's output goes straight to the build log; a non-zero exit stops the build before any
        // R class is checked or deleted.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the committed R classes stay the app's: check aapt agrees with them, then drop its copies
        Map<String, Map<String, Integer>> made = readIds(genR.resolve(R_FILES[0]));
        List<String> drift = new ArrayList<>();
        fixed.forEach((type, names) -> names.forEach((name, id) -> {
            Integer got = made.getOrDefault(type, Map.of()).get(name);
            // Only names aapt also produced are compared; a committed id aapt did not make gives
            // null and is not reported. Entries look like "id/title 7f0b0003 != 7f0b0002".
            if (got != null && !got.equals(id)) drift.add(type + "/" + name + " " + Integer.toHexString(got) + " != " + Integer.toHexString(id));
        }));
        if (!drift.isEmpty()) throw new IllegalStateException("resource ids drifted from R.java: " + drift);
        // All four generated copies are deleted, so only the committed R classes under
        // src/main/java are compiled.
        for (String r : R_FILES) Files.deleteIfExists(genR.resolve(r));

        // 4. Robolectric's configuration
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths are absolute because base was made absolute.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.telbenex.otadownload\n");
    }

    // ---- ids ----

    /** type -> name -> id, from the committed R classes (styleable arrays give their attrs' ids). */
    static Map<String, Map<String, Integer>> readCommittedIds() throws IOException {
        Map<String, Map<String, Integer>> all = new TreeMap<>();
        for (String r : R_FILES) {
            // Files are merged in R_FILES order; a type and name found in two files keeps the id
            // of the later one.
            readIds(base.resolve("src/main/java").resolve(r)).forEach((t, m) ->
                    all.computeIfAbsent(t, k -> new TreeMap<>()).putAll(m));
        }
        return all;
    }

    static Map<String, Map<String, Integer>> readIds(Path rFile) throws IOException {
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        String src = Files.readString(rFile);
        // Matches each nested class and its body up to a closing brace that is followed by the
        // next nested class or by the outer class's closing brace.
        Matcher cls = Pattern.compile("class (\\w+) \\{(.*?)\\n\\s*\\}\\s*(?=\\n\\s*(public static final class|\\}))", Pattern.DOTALL).matcher(src);
        while (cls.find()) {
            String type = cls.group(1), body = cls.group(2);
            if (type.equals("styleable")) {
                Map<String, int[]> arrays = new HashMap<>();
                Matcher a = Pattern.compile("int\\[\\] (\\w+) = \\{([^}]*)\\}").matcher(body);
                while (a.find()) {
                    // An empty array gives no parts; splitting an empty string would give one
                    // empty part that Integer.decode cannot read.
                    String[] parts = a.group(2).trim().isEmpty() ? new String[0] : a.group(2).split(",");
                    arrays.put(a.group(1), Arrays.stream(parts).mapToInt(s -> Integer.decode(s.trim())).toArray());
                }
                Matcher i = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(body);
                while (i.find()) {
                    String field = i.group(1);
                    for (Map.Entry<String, int[]> e : arrays.entrySet()) {
                        String prefix = e.getKey() + "_";
                        int index = Integer.decode(i.group(2));
                        // A field such as MyView_color = 2 maps attr "color" to MyView[2]. Only
                        // ids whose top byte is 0x7f, the app package, are kept, so framework
                        // attrs in the array are skipped.
                        if (field.startsWith(prefix) && index < e.getValue().length && (e.getValue()[index] >>> 24) == 0x7f) {
                            ids.computeIfAbsent("attr", k -> new TreeMap<>()).put(field.substring(prefix.length()), e.getValue()[index]);
                        }
                    }
                }
                continue;
            }
            // Any other type: each int field, in hex or decimal, becomes that type's id for the
            // name.
            Matcher i = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(body);
            while (i.find()) ids.computeIfAbsent(type, k -> new TreeMap<>()).put(i.group(1), Integer.decode(i.group(2)));
        }
        return ids;
    }

    static String publicXml(Map<String, Map<String, Integer>> fixed, Map<String, Map<String, String>> existing) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Set<Integer> usedSlots = new TreeSet<>();
        // The type byte of each committed id, e.g. 0x7f0b0012 gives 0x0b; these slots are never
        // handed out below.
        fixed.values().forEach(m -> m.values().forEach(id -> usedSlots.add((id >> 16) & 0xff)));
        fixed.forEach((type, names) -> names.forEach((name, id) -> {
            // A committed name is pinned only if the resource still exists; the declared name
            // (which may contain dots) is written, not the R field name.
            String real = existing.getOrDefault(type, Map.of()).get(name);
            if (real != null) {
                sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, real, id));
            }
        }));
        // a type with no pinned resource keeps the slot R.java gives it; every other type gets a free
        // slot, so that library resources cannot land in a slot of R.java (aapt1 keeps 0x01 for attr)
        int slot = 1;
        for (String type : existing.keySet()) {
            if (type.equals("styleable")) continue;
            Map<String, Integer> ids = fixed.getOrDefault(type, Map.of());
            // A type that still has at least one committed name present is already held in its
            // slot by those entries.
            if (ids.keySet().stream().anyMatch(existing.get(type)::containsKey)) continue;
            int id;
            if (ids.isEmpty()) {
                // Moves to the next slot number not in usedSlots, so the first candidate is 2.
                do slot++; while (usedSlots.contains(slot));
                usedSlots.add(slot);
                id = 0x7f000000 | slot << 16;
            } else {
                // A committed type whose resources are all gone keeps its slot: one resource is
                // pinned just past the highest committed id, e.g. max 0x7f0c0005 gives 0x7f0c0006.
                id = Collections.max(ids.values()) + 1;
            }
            // One pinned entry per type is enough to fix the type's slot; the first name in sorted
            // order is used.
            sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, existing.get(type).values().iterator().next(), id));
        }
        return sb.append("</resources>\n").toString();
    }

    /** type -> R name -> name of the resources under a res/ folder. */
    static void collect(Path res, Map<String, Map<String, String>> out) throws IOException {
        for (Path dir : list(res)) {
            // The type is the folder name before any qualifier: "drawable-hdpi" gives "drawable"
            // and "values-v21" gives "values".
            String type = dir.getFileName().toString().split("-")[0];
            for (Path f : list(dir)) {
                String file = f.getFileName().toString();
                if (!type.equals("values")) {
                    // Strips the extension, and the .9 of a nine-patch: "btn.9.png" gives "btn".
                    String name = file.replaceAll("(\\.9)?\\.[^.]+$", "");
                    out.computeIfAbsent(type, k -> new TreeMap<>()).put(name, name);
                    continue;
                }
                String xml = Files.readString(f);
                // Matches each opening tag that has a name attribute; groups 2 and 4 are the other
                // attributes around it, read for an item's type.
                Matcher m = Pattern.compile("<(\\w[\\w-]*)\\s([^>]*?)name=\"([^\"]+)\"([^>]*)>").matcher(xml);
                Deque<String> styleable = new ArrayDeque<>();
                while (m.find()) {
                    String tag = m.group(1), name = m.group(3), attrs = m.group(2) + m.group(4);
                    // Enums, flags and the other null tags declare no resource of their own and
                    // are skipped.
                    String t = switch (tag) {
                        case "item" -> {
                            Matcher ty = Pattern.compile("type=\"(\\w+)\"").matcher(attrs);
                            yield ty.find() ? ty.group(1) : null;
                        }
                        case "string-array", "integer-array", "array" -> "array";
                        case "declare-styleable" -> "styleable";
                        case "enum", "flag", "public", "eat-comment", "skip" -> null;
                        default -> tag;
                    };
                    // An attr named android:... refers to a framework attribute, so it creates no
                    // resource of this app.
                    if (t == null || (t.equals("attr") && name.startsWith("android:"))) continue;
                    // The key is the R field name, e.g. "Theme.App" becomes "Theme_App"; the value
                    // keeps the declared name.
                    out.computeIfAbsent(t, k -> new TreeMap<>()).put(name.replace('.', '_'), name);
                }
            }
        }
    }

    /**
     * Scans the .xml files in every folder under res, not only layouts.
     */
    static Set<String> layoutIds(Path res) throws IOException {
        Set<String> ids = new TreeSet<>();
        for (Path dir : list(res)) {
            for (Path f : list(dir)) {
                if (!f.toString().endsWith(".xml")) continue;
                Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** aapt1 does not read two aapt2 idioms that library values files use. */
    static void fixLibraryValues(Path res) throws IOException {
        for (Path dir : list(res)) {
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : list(dir)) {
                String xml = Files.readString(f);
                // Rewrites a bare <id name> as an item of type id, and drops the format from
                // android: attr references, in either attribute order.
                String fixedXml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                // Only files that changed are rewritten.
                if (!fixedXml.equals(xml)) Files.writeString(f, fixedXml);
            }
        }
    }

    // ---- files ----

    static void addClasses(Path aarDir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        // Jars under libs/ are unpacked along with classes.jar; an AAR without libs/ gets an empty
        // list.
        jars.addAll(list(aarDir.resolve("libs")).stream().filter(j -> j.toString().endsWith(".jar")).toList());
        for (Path jar : jars) unzip(jar, out);
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Folders and META-INF are skipped, except .kotlin_module files, which stay with
                // the classes.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                Path to = out.resolve(e.getName()).normalize();
                // An entry whose normalized path would leave out, for example through "../", is
                // not written.
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                // A class already unpacked from an earlier jar or AAR is overwritten by the later
                // one.
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // A missing folder gives an empty list; sorting makes the unpack and scan order the same
        // on each run.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /**
     * Only the last extension is removed.
     */
    static String stripExt(Path p) { return p.getFileName().toString().replaceAll("\\.[^.]+$", ""); }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes each file before the folder that holds it.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
