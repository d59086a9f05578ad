/*
 * Prepares an Android build for kotlinc and Robolectric by working through its AAR files in a
 * fixed order. The main loop unpacks each AAR once and leaves beside its resources a .classes list
 * of the extracted entries, a .done stamp and, when the AAR has an R class, a package.txt.
 * dropStaleClasses then reads every .classes list to decide which class files to keep, and aapt
 * takes the collected res/ directories and packages. Sources are laid out before aapt runs because
 * aapt writes R.java into the same src tree that layOutSources first deletes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Run by the build before kotlinc (java tools/Prepare.java BASEDIR TARGET):
 * 1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes);
 * 2. lays out target/src: src/main/java and stubs/ less the files that excluded.txt lists;
 * 3. makes R.java and resources.ap_ with Debian's aapt from the app's and the AARs' res/;
 * 4. writes com/android/tools/test_config.properties so that Robolectric finds them and reads the manifest.
 */
public class Prepare {
    /**
     * Platform resources that aapt links against through -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Set<String> mainAars = names(target.resolve("aars/main"));
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Every AAR comes from aars/test; one whose file name is also in aars/main is unpacked
        // into classes, any other into test-classes.
        for (Path aar : list(target.resolve("aars/test"))) {
            String name = aar.getFileName().toString();
            Path out = target.resolve(mainAars.contains(name) ? "classes" : "test-classes");
            Path res = target.resolve("aar-res").resolve(name);
            Path stamp = target.resolve("aar-res").resolve(name + ".done");
            Path list = target.resolve("aar-res").resolve(name + ".classes");
            // An AAR is unpacked again only when its stamp or its class list is missing; otherwise
            // the earlier extraction is reused, though the res and package.txt checks below still
            // run.
            if (!Files.exists(stamp) || !Files.exists(list)) unpack(aar, out, res, list);
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            Path pkg = res.resolve("package.txt");
            if (Files.exists(pkg)) packages.add(Files.readString(pkg).trim());
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, "");
        }
        // Runs after the loop so that the class lists written by unpack are all in place.
        dropStaleClasses(target);
        layOutSources(base, target.resolve("src"));
        aapt(base, target, resDirs, packages);
    }

    static Set<String> names(Path dir) throws IOException {
        return list(dir).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    }

    /**
     * Gives only .aar files, sorted, so AARs are visited in the same order on every run; a missing
     * directory gives an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Class files that no AAR brought are the app's, left by an earlier build: a clean compile starts without them. */
    static void dropStaleClasses(Path target) throws IOException {
        // Gathers the entry names from all .classes lists, test AARs' included; a class file under
        // classes survives only when its path relative to classes matches one of them.
        Set<String> kept = new HashSet<>();
        if (Files.isDirectory(target.resolve("aar-res"))) try (Stream<Path> s = Files.list(target.resolve("aar-res"))) {
            for (Path p : s.filter(p -> p.toString().endsWith(".classes")).collect(Collectors.toList())) kept.addAll(Files.readAllLines(p));
        }
        Path classes = target.resolve("classes");
        if (!Files.isDirectory(classes)) return;
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
                if (!kept.contains(classes.relativize(p).toString())) Files.delete(p);
            }
        }
    }

    /**
     * Jars go to the class directory and res/ files go under res, with XML passed through fixXml;
     * the names of all extracted jar entries go to the list file.
     */
    static void unpack(Path aar, Path classes, Path res, Path list) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String manifest = null;
            boolean hasR = false;
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { names.addAll(unzipJar(in, classes)); }
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    Path dest = res.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) data = fixXml(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(dest, data);
                } else if (n.equals("AndroidManifest.xml")) {
                    manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                } else if (n.equals("R.txt")) {
                    hasR = zip.getInputStream(e).readAllBytes().length > 0;
                }
            }
            Files.createDirectories(list.getParent());
            Files.write(list, names);
            // package.txt is written only when the AAR has a manifest, a non-empty R.txt and a
            // package attribute, so only those packages become aapt's extra packages.
            if (manifest != null && hasR) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) {
                    Files.createDirectories(res);
                    Files.writeString(res.resolve("package.txt"), m.group(1));
                }
            }
        }
    }

    /** aapt v1 knows neither the id tag nor android:lStar (API 31). */
    static String fixXml(String s) {
        // For example, <id name="title"/> becomes <item type="id" name="title"/>.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // lStar is removed in three forms: the attr declaration, an attribute on an element along
        // with its leading whitespace, and a style item.
        s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        s = s.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
        s = s.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        return s;
    }

    static List<String> unzipJar(InputStream in, Path out) throws IOException {
        List<String> names = new ArrayList<>();
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds tighter than ||, so directories are skipped, and so is META-INF/ except its
            // services/ files and .kotlin_module files: META-INF/MANIFEST.MF is skipped, while
            // META-INF/services/x is kept.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/") && !e.getName().endsWith(".kotlin_module")) continue;
            Path dest = out.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Copies only the current entry's bytes; a later jar overwrites any file that an
            // earlier one wrote.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
            // Non-class names are listed too; dropStaleClasses looks only at .class files.
            names.add(e.getName());
        }
        return names;
    }

    static void layOutSources(Path base, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("excluded.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                // Text after # is a comment and only the first token counts: "stubs/a/B.kt old"
                // excludes stubs/a/B.kt, which is matched against paths relative to base.
                String p = line.replaceAll("#.*", "").trim();
                if (!p.isEmpty()) excluded.add(p.split("\\s+")[0]);
            }
        }
        deleteTree(out);
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(p).toString();
                    if (excluded.contains(rel) || !(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    // The root is stripped, so src/main/java/x/A.kt and stubs/x/B.java both land
                    // under out/x; the same relative path in both roots makes Files.copy throw,
                    // since it does not replace files.
                    Path dest = out.resolve(dir.relativize(p));
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each path after its children, so every directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void aapt(Path base, Path target, List<Path> resDirs, List<String> packages) throws Exception {
        Path apk = target.resolve("resources.ap_");
        // -m with -J writes R.java into target/src, next to the laid-out sources; -f overwrites an
        // existing resources.ap_.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
            "-J", target.resolve("src").toString(), "-F", apk.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // Packages are deduplicated and sorted before they are joined: [b.x, a.y, b.x] gives
        // a.y:b.x.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", new TreeSet<>(packages))));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // On failure the build stops here, and no test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
            + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n");
    }
}
