/*
 * Unpacks AAR libraries, merges their manifests, runs aapt over the combined resources, writes R
 * sources and leaves Robolectric's properties, all from main in that order. Each stage skips
 * repeated work through stamp files. An AAR's .unpacked file holds its size, modification time and
 * path. A class dir's .aar-classes/NAME file holds a copy of that text. aapt.stamp holds the full
 * aapt command, input timestamps and every runtime library's .unpacked text. unpack must therefore
 * run before copyClasses and before the fingerprint is built, since both read .unpacked; a failed
 * command or a missing tool ends the run with an IllegalStateException.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android build steps that plain Maven has no plugin for. Run by exec-maven-plugin in
 * generate-sources as:  java tools/AndroidPrep.java BASEDIR TARGETDIR R_SOURCE_DIR TEST_CONFIG_DIR
 *
 * Reads TARGETDIR/android/aars-main.txt and aars-all.txt (written by dependency:build-classpath,
 * class-path order) and then:
 *  1. installs Debian's aapt + android-framework-res if they are missing (apt-get, as root or sudo -n);
 *  2. unpacks every AAR to TARGETDIR/android/aars/NAME and copies its classes.jar (+ libs/*.jar)
 *     into TARGETDIR/classes (runtime AARs) or TARGETDIR/test-classes (test-only AARs, e.g.
 *     androidx.test:monitor), which are on javac's, kotlinc's and surefire's class path;
 *  3. merges the libraries' manifest entries (providers, activities, services, receivers,
 *     meta-data, permissions) into TARGETDIR/android/AndroidManifest.xml;
 *  4. runs aapt once over the app's res/ plus every library's res/ as overlays, writing R.java for
 *     the app package and every library package (--extra-packages) and the resource APK;
 *  5. writes com/android/tools/test_config.properties for Robolectric.
 * Env overrides: AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk).
 */
public class AndroidPrep {
  /**
   * Namespace of the android:name attribute; the parser is namespace aware, so mergeInto finds
   * names only through getAttributeNS with this URI.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    // Needs all four arguments; with fewer, the run ends with an ArrayIndexOutOfBoundsException
    // before any file is touched.
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path target = Paths.get(args[1]).toAbsolutePath();
    Path rDir = Paths.get(args[2]).toAbsolutePath();
    Path cfgDir = Paths.get(args[3]).toAbsolutePath();
    Path work = target.resolve("android");
    String aapt = env("AAPT", "aapt");
    Path framework = Paths.get(env("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk"));
    ensureTools(aapt, framework);

    List<Path> mainAars = readList(work.resolve("aars-main.txt"));
    List<Path> allAars = readList(work.resolve("aars-all.txt"));
    Set<Path> mainSet = new HashSet<>(mainAars);
    // An AAR that is on both class paths counts as runtime only, so its classes are copied once,
    // into classes.
    List<Path> testAars = allAars.stream().filter(p -> !mainSet.contains(p)).collect(Collectors.toList());

    // 2. unpack (if an AAR was dropped since the last build, its classes must go: start the dirs afresh)
    forgetStaleClasses(target.resolve("classes"), mainAars);
    forgetStaleClasses(target.resolve("test-classes"), testAars);
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : mainAars) {
      // Only runtime AARs go into libDirs, so test-only libraries add classes but no manifest
      // entries, resources or R classes.
      Path dir = unpack(aar, work.resolve("aars"));
      libDirs.add(dir);
      copyClasses(dir, target.resolve("classes"));
    }
    for (Path aar : testAars) {
      copyClasses(unpack(aar, work.resolve("aars")), target.resolve("test-classes"));
    }

    // 3. manifest
    Path appManifest = base.resolve("src/main/AndroidManifest.xml");
    Path merged = work.resolve("AndroidManifest.xml");
    // The app's package attribute becomes the package of the app's R and replaces ${applicationId}
    // in merged library entries.
    String appPackage = mergeManifests(appManifest, libDirs, merged);

    // 4. aapt
    List<String> resDirs = new ArrayList<>();
    List<String> assetDirs = new ArrayList<>();
    Set<String> extraPackages = new LinkedHashSet<>();
    Path appRes = base.resolve("src/main/res");
    // The app's res is always the first -S dir; the summary line depends on this when it prints
    // resDirs.size() - 1 as the count of libraries with res.
    resDirs.add(appRes.toString());
    if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets").toString());
    for (Path dir : libDirs) {
      boolean hasRes = nonEmptyDir(dir.resolve("res"));
      if (hasRes) resDirs.add(dir.resolve("res").toString());
      if (nonEmptyDir(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
      Path rtxt = dir.resolve("R.txt");
      // A library with no res files but a non-empty R.txt still counts as having symbols, so its
      // package still gets an R class.
      boolean hasSymbols = hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0);
      String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
      // The app's own package is left out because aapt already writes its R; the LinkedHashSet
      // keeps one entry for a package that several AARs share.
      if (hasSymbols && pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
    }
    Path apk = work.resolve("resources.ap_");
    // -m makes aapt write R.java under package folders in -J. --output-text-symbols puts the full
    // R.txt into work, which readSymbols reads after the run.
    List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", merged.toString(), "-I", framework.toString(),
        "-J", rDir.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
    for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
    for (String d : assetDirs) { cmd.add("-A"); cmd.add(d); }

    // A change to any part of the fingerprint reruns aapt: the command, the newest timestamp under
    // app res and assets, the app manifest's time, or any library's unpack stamp. For example,
    // touching one drawable raises newest(appRes), so the text no longer equals aapt.stamp.
    String fingerprint = String.join("\n", cmd) + "\n" + newest(appRes) + "\n" + newest(base.resolve("src/main/assets"))
        + "\n" + Files.getLastModifiedTime(appManifest).toMillis();
    for (Path dir : libDirs) fingerprint += "\n" + new String(Files.readAllBytes(dir.resolve(".unpacked")), StandardCharsets.UTF_8);
    Path stamp = work.resolve("aapt.stamp");
    // Besides a matching stamp, the APK and the R source dir must both exist, so deleting either
    // forces a rerun.
    boolean upToDate = Files.exists(apk) && Files.isDirectory(rDir) && Files.exists(stamp)
        && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fingerprint);
    if (!upToDate) {
      // R sources are rebuilt from an empty dir, so R files of a package no longer in the build do
      // not stay behind.
      deleteTree(rDir);
      Files.createDirectories(rDir);
      // Arguments are joined with shell line continuations, one per line.
      Files.write(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd).getBytes(StandardCharsets.UTF_8));
      run(cmd, null);
      // R classes of the libraries: only the symbols each library's R.txt names, with the app's ids
      // (what AGP does; aapt's --extra-packages would write the whole 2 MB table once per package).
      Map<String, String> table = readSymbols(work.resolve("R.txt"));
      Map<String, Set<String>> wantedByPackage = new LinkedHashMap<>();   // AARs may share a package
      for (Path dir : libDirs) {
        String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
        if (pkg == null || !extraPackages.contains(pkg)) continue;
        Path rtxt = dir.resolve("R.txt");
        // A library with no R.txt, or an empty one, gets every symbol of the app's table.
        wantedByPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>())
            .addAll(Files.exists(rtxt) && Files.size(rtxt) > 0 ? readSymbols(rtxt).keySet() : table.keySet());
      }
      for (Map.Entry<String, Set<String>> e : wantedByPackage.entrySet()) writeLibraryR(e.getKey(), e.getValue(), table, rDir);
      // Written only after aapt and every library R have succeeded; an exception before this point
      // leaves the previous stamp in place.
      Files.write(stamp, fingerprint.getBytes(StandardCharsets.UTF_8));
    }

    // 5. Robolectric's build-system properties (read by DefaultManifestFactory)
    Path props = cfgDir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    // Robolectric reads these three keys to find the merged manifest, the resource APK and the
    // package of R.
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", merged.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "generated by tools/AndroidPrep.java"); }

    // resDirs.size() - 1 leaves out the app's own res; extraPackages.size() + 1 adds the app's
    // package to the library packages.
    System.out.printf("[AndroidPrep] %d runtime AARs (%d with res), %d test-only AARs, %d R packages, aapt %s, %d ms%n",
        mainAars.size(), resDirs.size() - 1, testAars.size(), extraPackages.size() + 1,
        upToDate ? "up to date" : "ran", System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- tools
  static void ensureTools(String aapt, Path framework) throws Exception {
    // Nothing is installed when aapt is found and the framework file exists; after apt-get both
    // are checked again, and a missing one throws.
    if (onPath(aapt) && Files.exists(framework)) return;
    // sudo -n never asks for a password, so without passwordless sudo apt-get fails at once and
    // run throws rather than waiting for input.
    List<String> sudo = "root".equals(System.getProperty("user.name")) ? List.of() : List.of("sudo", "-n");
    Map<String, String> envs = Map.of("DEBIAN_FRONTEND", "noninteractive");
    System.out.println("[AndroidPrep] installing Debian packages aapt android-framework-res");
    List<String> update = new ArrayList<>(sudo); update.addAll(List.of("apt-get", "update", "-q"));
    run(update, envs);
    List<String> install = new ArrayList<>(sudo);
    install.addAll(List.of("apt-get", "install", "-y", "-q", "--no-install-recommends", "aapt", "android-framework-res"));
    run(install, envs);
    if (!onPath(aapt) || !Files.exists(framework)) throw new IllegalStateException("aapt / " + framework + " still missing");
  }

  static boolean onPath(String exe) {
    // A name containing a slash is taken as a path. Otherwise each PATH entry is tried, with
    // /usr/bin alone when PATH is unset.
    if (exe.contains("/")) return Files.isExecutable(Paths.get(exe));
    for (String d : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator))
      if (Files.isExecutable(Paths.get(d, exe))) return true;
    return false;
  }

  static void run(List<String> cmd, Map<String, String> envs) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
    if (envs != null) pb.environment().putAll(envs);
    // Output goes to this process's console; a non-zero exit code throws with the whole command
    // line in the message.
    int rc = pb.start().waitFor();
    if (rc != 0) throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd));
  }

  // ---------------------------------------------------------------- AARs
  static List<Path> readList(Path f) throws IOException {
    // A missing list file means no AARs. The content is split on the path separator and only .aar
    // entries are kept, so plain jars on the same class path are ignored.
    if (!Files.exists(f)) return new ArrayList<>();
    String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim();
    List<Path> out = new ArrayList<>();
    for (String e : s.split(File.pathSeparator)) if (e.endsWith(".aar")) out.add(Paths.get(e.trim()));
    return out;
  }

  /** .../GROUP/LAST/ARTIFACT/VERSION/ARTIFACT-VERSION.aar -> aars/LAST.ARTIFACT-VERSION */
  static Path unpack(Path aar, Path root) throws IOException {
    Path dir = root.resolve(aarDirName(aar));
    // The AAR is unpacked again when its size, modification time or path changes; otherwise the
    // existing folder is reused untouched.
    String sig = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + aar;
    Path stamp = dir.resolve(".unpacked");
    if (Files.exists(stamp) && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(sig)) return dir;
    // Deleting first removes files from an older unpack that the new archive no longer has.
    deleteTree(dir);
    Files.createDirectories(dir);
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        Path out = dir.resolve(e.getName()).normalize();
        // Entries whose normalized path leaves dir, such as ../x, are skipped.
        if (!out.startsWith(dir)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // Resources are rewritten before the stamp is written, so a reused folder already holds the
    // rewritten files and is never rewritten twice.
    sanitizeRes(dir.resolve("res"));
    Files.write(stamp, sig.getBytes(StandardCharsets.UTF_8));
    return dir;
  }

  /**
   * Rewrites library resources that AGP's aapt2 accepts but Debian's aapt (v1) rejects:
   *  - <attr name="android:x" format="..."/> inside <declare-styleable> ("already defined"): drop format;
   *  - <id name="x"/> ("Found tag id where item is expected"): write <item type="id" name="x"/>;
   *  - "@id/x" used before any "@+id/x" in layouts etc. ("No resource found"): write "@+id/x".
   */
  static void sanitizeRes(Path res) throws IOException {
    // Does nothing when the AAR has no res folder.
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).collect(Collectors.toList());
    }
    for (Path f : files) {
      String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      // Files outside values* folders, such as res/layout/main.xml, get only the id rewrite. It
      // applies to every "@id/ in the file, so "@id/title" becomes "@+id/title" even where the id
      // is declared later.
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        String y = x.replace("\"@id/", "\"@+id/");
        if (!y.equals(x)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        continue;
      }
      // Handles both attribute orders only when format and name are the first two attributes,
      // separated by one space, and only for android: names anywhere in the file. For example,
      // <attr name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>;
      // <id name="x" /> becomes <item type="id" name="x"/>.
      String y = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[A-Za-z_]+)\"", "<attr name=\"$1\"")
                  .replaceAll("<attr name=\"(android:[A-Za-z_]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                  .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      if (!y.equals(x)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
    }
  }

  /**
   * Empties the whole class dir, compiled app classes included, when any stamp names an AAR folder
   * missing from the current list. Then every AAR is copied afresh. A newly added AAR alone does
   * not trigger this, and a dir without stamps is never checked.
   */
  static void forgetStaleClasses(Path classesDir, List<Path> aars) throws IOException {
    Path stamps = classesDir.resolve(".aar-classes");
    if (!Files.isDirectory(stamps)) return;
    Set<String> now = new HashSet<>();
    for (Path aar : aars) now.add(aarDirName(aar));
    try (Stream<Path> s = Files.list(stamps)) {
      if (s.allMatch(p -> now.contains(p.getFileName().toString()))) return;
    }
    System.out.println("[AndroidPrep] the set of AARs changed: emptying " + classesDir);
    deleteTree(classesDir);
  }

  static String aarDirName(Path aar) {
    // Uses the last three parent folders of a Maven repository path. For example,
    // .../androidx/core/core/1.9.0/core-1.9.0.aar gives core.core-1.9.0; a path with fewer parents
    // throws a NullPointerException.
    Path v = aar.getParent(), a = v.getParent(), g = a.getParent();
    return g.getFileName() + "." + a.getFileName() + "-" + v.getFileName();
  }

  /** Copies the classes of classes.jar and libs/*.jar into a class output directory (once per unpack). */
  static void copyClasses(Path aarDir, Path classesDir) throws IOException {
    // The stamp holds a copy of the AAR's .unpacked bytes, so classes are copied again only after
    // a new unpack or after the class dir was emptied.
    Path stamp = classesDir.resolve(".aar-classes").resolve(aarDir.getFileName().toString());
    byte[] sig = Files.readAllBytes(aarDir.resolve(".unpacked"));
    if (Files.exists(stamp) && Arrays.equals(Files.readAllBytes(stamp), sig)) return;
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    if (Files.isDirectory(aarDir.resolve("libs")))
      try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
        // classes.jar is copied first, then libs jars in name order; with REPLACE_EXISTING, a
        // later jar's entry overwrites an earlier one of the same name.
        s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    for (Path jar : jars) {
      try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          String n = e.getName();
          // Per-jar manifests, signature files, module descriptors and versioned classes are kept
          // out of the shared class dir.
          if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
              || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
          Path out = classesDir.resolve(n).normalize();
          // Entries that would land outside the class dir after normalizing are skipped.
          if (!out.startsWith(classesDir)) continue;
          Files.createDirectories(out.getParent());
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    Files.createDirectories(stamp.getParent());
    Files.write(stamp, sig);
  }

  // ---------------------------------------------------------------- R classes
  /** R.txt lines "int[] styleable Foo { 0x1, 0x2 }" / "int attr bar 0x7f010000" -> "styleable Foo" -> whole line. */
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
      // Splits on the first three spaces, so an int[] value keeps its braces and commas in the
      // fourth field. Lines with fewer than four fields are ignored, and a later line with the
      // same type and name replaces an earlier one.
      String[] f = line.trim().split(" ", 4);
      if (f.length < 4) continue;
      m.put(f[1] + " " + f[2], line.trim());
    }
    return m;
  }

  static void writeLibraryR(String pkg, Set<String> wanted, Map<String, String> table, Path rDir) throws IOException {
    // The TreeMap orders the nested classes by resource type; fields inside each class follow the
    // order of wanted.
    Map<String, StringBuilder> byType = new TreeMap<>();
    int missing = 0;
    for (String key : wanted) {
      String line = table.get(key);
      // Symbols missing from the app's table are left out of the class and only counted for the
      // message below.
      if (line == null) { missing++; continue; }
      String[] f = line.split(" ", 4);       // javaType resType name value
      // An int[] line such as "int[] styleable Foo { 0x1, 0x2 }" becomes "public static int[] Foo
      // = { 0x1, 0x2 };".
      String decl = f[0].equals("int[]") ? "public static int[] " + f[2] + " = " + f[3].trim() + ";"
                                           : "public static int " + f[2] + " = " + f[3] + ";";
      byType.computeIfAbsent(f[1], k -> new StringBuilder()).append("    ").append(decl).append('\n');
    }
    StringBuilder src = new StringBuilder("/* generated by tools/AndroidPrep.java from R.txt */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
         .append("() {}\n").append(e.getValue()).append("  }\n");
    src.append("}\n");
    Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
    if (missing > 0) System.out.println("[AndroidPrep] " + pkg + ": " + missing + " symbols of its R.txt not in the app's table");
  }

  // ---------------------------------------------------------------- manifest
  static String packageOf(Path manifest) throws Exception {
    // Returns null when the manifest is absent or its package attribute is empty or missing, since
    // getAttribute gives "" for a missing attribute.
    if (!Files.exists(manifest)) return null;
    String pkg = parse(manifest).getDocumentElement().getAttribute("package");
    return pkg.isEmpty() ? null : pkg;
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory f1 = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for the getAttributeNS lookups of android:name.
    f1.setNamespaceAware(true);
    return f1.newDocumentBuilder().parse(f.toFile());
  }

  static String mergeManifests(Path appManifest, List<Path> libDirs, Path out) throws Exception {
    Document app = parse(appManifest);
    Element root = app.getDocumentElement();
    String pkg = root.getAttribute("package");
    Element application = firstChild(root, "application");
    // Without an application element, one is created so library components still have a parent.
    if (application == null) { application = app.createElement("application"); root.appendChild(application); }
    Set<String> topLevel = Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");
    Set<String> appLevel = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
    for (Path dir : libDirs) {
      Path m = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element libRoot = parse(m).getDocumentElement();
      for (Element e : children(libRoot)) {
        // Top-level entries are inserted before the root's first child, ahead of application;
        // application-level entries are appended at its end.
        if (topLevel.contains(e.getTagName())) mergeInto(root, e, pkg, root.getFirstChild());
        if (e.getTagName().equals("application"))
          for (Element c : children(e)) if (appLevel.contains(c.getTagName())) mergeInto(application, c, pkg, null);
      }
    }
    Files.createDirectories(out.getParent());
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(app), new StreamResult(out.toFile()));
    return pkg;
  }

  /** Adds lib element e under parent unless an element of the same tag and android:name exists (then merges children). */
  static void mergeInto(Element parent, Element e, String pkg, Node before) {
    // ${applicationId} is replaced before comparing, so "${applicationId}.provider" matches the
    // app's "com.example.provider" when pkg is com.example. Elements without android:name compare
    // as "", so an unnamed child such as an intent-filter is merged into the first unnamed element
    // of the same tag instead of being added.
    String name = e.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", pkg);
    for (Element have : children(parent))
      if (have.getTagName().equals(e.getTagName()) && have.getAttributeNS(ANDROID_NS, "name").equals(name)) {
        for (Element c : children(e)) mergeInto(have, c, pkg, null);
        return;
      }
    // A deep import copies the library element with all its children into the app document.
    Element copy = (Element) parent.getOwnerDocument().importNode(e, true);
    substitute(copy, pkg);
    if (before != null) parent.insertBefore(copy, before); else parent.appendChild(copy);
  }

  static void substitute(Element e, String pkg) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      // Replaces ${applicationId} in every attribute of the copy and, through the recursion below,
      // of all its descendants.
      if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", pkg));
    }
    for (Element c : children(e)) substitute(c, pkg);
  }

  static Element firstChild(Element parent, String tag) {
    for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static List<Element> children(Element parent) {
    List<Element> out = new ArrayList<>();
    // Text, comment and other non-element nodes are skipped.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) out.add((Element) n);
    return out;
  }

  // ---------------------------------------------------------------- files
  static boolean nonEmptyDir(Path d) throws IOException {
    if (!Files.isDirectory(d)) return false;
    // True only if some regular file lies anywhere below, so a res folder holding only empty
    // subfolders counts as empty.
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static long newest(Path d) throws IOException {
    // A missing folder gives 0, and a file whose time cannot be read counts as 0.
    if (!Files.exists(d)) return 0;
    try (Stream<Path> s = Files.walk(d)) {
      return s.mapToLong(x -> { try { return Files.getLastModifiedTime(x).toMillis(); } catch (IOException e) { return 0; } })
          .max().orElse(0);
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order lists children before their parents, so every folder is already empty when
      // it is deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static String env(String k, String def) {
    String v = System.getenv(k);
    // An empty variable counts as unset and gives the default.
    return v == null || v.isEmpty() ? def : v;
  }
}
