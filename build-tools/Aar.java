// Build step run by exec-maven-plugin (java Aar.java <target> <src/main> <framework-res.apk>).
// Maven puts no AAR on a class path, so this unpacks each AAR that dependency:build-classpath
// listed: classes.jar and libs/*.jar go into target/classes (the test-scope-only ones into
// target/test-classes), and every res/ folder goes to Debian's aapt, which makes the R classes and
// the resources apk. Last it writes the test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aar {
    public static void main(String[] args) throws Exception {
        // args[0] is the target folder and args[1] the src/main folder; both are made absolute, so
        // every path given to aapt and written into the properties file is absolute.
        Path target = Paths.get(args[0]).toAbsolutePath(), main = Paths.get(args[1]).toAbsolutePath();
        // Each list file holds AAR paths joined by the path separator; an AAR is unpacked only if
        // it is in the test list, and being in the runtime list as well decides where its classes
        // go.
        List<String> runtime = list(target.resolve("aars-runtime.txt"));
        List<String> all = list(target.resolve("aars-test.txt"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // The running number keeps two AARs that share a file name apart, for example "0-core.aar"
        // and "1-core.aar".
        int n = 0;
        for (String aar : all) {
            Path dir = target.resolve("aar/" + (n++) + "-" + Paths.get(aar).getFileName());
            unzip(Files.newInputStream(Paths.get(aar)), dir);
            // Runtime AARs feed target/classes; the others only feed target/test-classes.
            Path classes = target.resolve(runtime.contains(aar) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
            // classes.jar is unpacked before the libs jars, so a later jar overwrites a same-named
            // class file; the order of the libs jars is whatever the directory stream gives.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
            // Only runtime AARs add resource folders and package names, so test-only AARs get no R
            // class.
            if (runtime.contains(aar)) {
                if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
                // The package attribute is read from the manifest text with a regex; when it is
                // absent, nothing is added, and the set drops repeated packages while keeping
                // first-seen order.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path gen = target.resolve("aapt-gen"), rOut = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Files.createDirectories(rOut);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites old output, -m puts R.java in package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources the app lacks; the app's own res
        // is the first -S, so it wins when names clash.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", args[2],
                "-S", main.resolve("res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        // --extra-packages makes aapt write one more R.java for each library package.
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before any R.java is copied or the properties are
        // written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Only the R classes: the checked-in Manifest.java stays the only one.
        try (java.util.stream.Stream<Path> s = Files.walk(gen)) {
            // The cast turns the stream's iterator into an Iterable, so a plain loop can call file
            // methods that throw IOException.
            for (Path f : (Iterable<Path>) s.filter(f -> f.getFileName().toString().equals("R.java"))::iterator) {
                // relativize keeps the package folders, so gen/a/b/R.java lands at
                // generated-sources/r/a/b/R.java.
                Path dest = rOut.resolve(gen.relativize(f));
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Under test-classes the file is found on the test class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + main.resolve("AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=com.priberia.retailmonitor2"));
    }

    static List<String> list(Path file) throws IOException {
        // trim drops the trailing newline; an empty file gives an empty list instead of one empty
        // path.
        String text = new String(Files.readAllBytes(file), "UTF-8").trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Files.copy reads only the current entry, and closing the zip stream also closes the
            // given input stream.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped because the parent folders are made for each file;
                // an entry such as "../x" normalizes to outside dir and is skipped.
                if (e.isDirectory() || !out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
