// Single-file Java program (run with `java tools/AarRes.java key=value ...`, JDK 11+).
// Called from Maven (exec-maven-plugin, generate-sources) to do what AGP would do for a debug unit-test build:
//   1. unpack every *.aar copied by maven-dependency-plugin, put classes.jar (+ libs/*.jar) contents on the
//      compile/test classpath (= into target/classes or target/test-classes),
//   2. patch library res/ so that Android 10's aapt (v1) accepts aapt2-era XML,
//   3. run aapt v1 over app res + all library res -> resources apk (with merged assets) + R.txt,
//   4. write R.java for the app package, extra app packages and every library package (library R = the entries
//      of that library's R.txt with the final ids, as AGP does),
//   5. write com/android/tools/test_config.properties for Robolectric,
//   6. (optional) make a copy of kotlin-android-extensions (built for kotlin-compiler-embeddable, i.e. with
//      com.intellij relocated to org.jetbrains.kotlin.com.intellij) usable by kotlin-maven-plugin, which runs the
//      un-relocated kotlin-compiler: rewrite the constant pools back to com.intellij.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarRes {
  /**
   * Arguments by key; target, aarDir, assets, apk, manifest, frameworkRes, res, rOut and
   * testConfig are read without a default, so leaving one out ends in a NullPointerException at
   * its first use.
   */
  static Map<String, String> a = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so res=a:b maps res to a:b; a repeated key keeps
    // its last value, and an argument without '=' makes substring throw.
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path target = Paths.get(a.get("target"));
    Path work = target.resolve("aars");
    // Emptying the work folder first keeps files unpacked by an earlier run out of the library
    // folders read below.
    deleteTree(work);
    Files.createDirectories(work);

    List<Path> libDirs = new ArrayList<>();
    // Main aars unpack their classes into target/classes and test aars into target/test-classes,
    // but both append to the one libDirs list, main libraries first, so test libraries also get
    // res, assets and R classes.
    unpackAll(Paths.get(a.get("aarDir")), work.resolve("main"), target.resolve("classes"), libDirs);
    if (a.containsKey("testAarDir")) unpackAll(Paths.get(a.get("testAarDir")), work.resolve("test"), target.resolve("test-classes"), libDirs);

    // --- merged assets (aapt v1 takes one -A reliably): app assets win over library assets
    Path assets = work.resolve("merged-assets");
    Files.createDirectories(assets);
    // Libraries are copied in libDirs order with replacement, so when two share an asset path the
    // later library's file is the one kept.
    for (Path d : libDirs) copyTree(d.resolve("assets"), assets);
    copyTree(Paths.get(a.get("assets")), assets);

    // --- aapt v1
    Path apk = Paths.get(a.get("apk"));
    Path symDir = work.resolve("symbols");
    Path rawR = work.resolve("aapt-r-java");
    Files.createDirectories(symDir); Files.createDirectories(rawR); Files.createDirectories(apk.getParent());
    // -m puts the generated R.java under package folders in -J, and the R.txt used below comes
    // from --output-text-symbols.
    List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", a.get("manifest"), "-I", a.get("frameworkRes"), "-A", assets.toString(),
        "-J", rawR.toString(), "--output-text-symbols", symDir.toString(), "-F", apk.toString()));
    // aapt gives precedence to the first -S folder holding a resource, so the app's res folders,
    // listed first, win over library res; --auto-add-overlay lets later folders add resources the
    // earlier ones lack.
    for (String r : a.get("res").split(":")) { cmd.add("-S"); cmd.add(r); }
    List<Path> libRes = new ArrayList<>();
    // A library gets an -S only if its res folder holds at least one file at any depth.
    for (Path d : libDirs) if (hasFiles(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); libRes.add(d); }
    System.out.println("[AarRes] " + String.join(" ", cmd));
    // aapt's output goes to this process's console; a non-zero exit stops the run before any
    // R.java or test config is written.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed (exit " + p.exitValue() + ")");

    // --- R.java
    Map<String, String> fin = new LinkedHashMap<>(); // "type name" -> full R.txt line (final ids)
    // Keyed by the first three words, e.g. "int id foo 0x7f080001" under "int id foo"; blank lines
    // give no key and are skipped.
    for (String l : Files.readAllLines(symDir.resolve("R.txt"))) { String k = key(l); if (k != null) fin.put(k, l); }
    Path rOut = Paths.get(a.get("rOut"));
    // rOut is wiped, so R classes for packages gone since an earlier run are not left behind.
    deleteTree(rOut);
    String appPkg = manifestPackage(Paths.get(a.get("manifest")));
    // The app package and each extra package get every entry of the app's R.txt.
    writeR(rOut, appPkg, fin.values());
    // Extra packages may be separated by ':' or ','; blank pieces, including the empty default,
    // are skipped and each name is trimmed.
    for (String extra : a.getOrDefault("extraPackages", "").split("[:,]")) if (!extra.isBlank()) writeR(rOut, extra.trim(), fin.values());
    Set<String> done = new HashSet<>();
    for (Path d : libDirs) {
      Path rtxt = d.resolve("R.txt");
      // A library without an R.txt, or with an empty one, gets no R class.
      if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      // Only the first library with a given package writes its R, and none is written for the
      // app's own package; done.add runs before that check, so the printed count includes the app
      // package when a library shares it.
      if (!done.add(pkg) || pkg.equals(appPkg)) continue;
      List<String> lines = new ArrayList<>();
      // Each library line is swapped for the app R.txt line with the same key, giving the library
      // R the final ids; keys absent from the app's R.txt are dropped.
      for (String l : Files.readAllLines(rtxt)) { String k = key(l); if (k != null && fin.containsKey(k)) lines.add(fin.get(k)); }
      writeR(rOut, pkg, lines);
    }
    System.out.println("[AarRes] R classes for " + appPkg + ", " + a.getOrDefault("extraPackages", "") + " and " + done.size() + " library packages");

    // --- Robolectric test_config.properties
    Path tc = Paths.get(a.get("testConfig"));
    Files.createDirectories(tc.getParent());
    // Both paths are made absolute, so Robolectric finds them whatever its working folder.
    Files.writeString(tc, "android_merged_manifest=" + Paths.get(a.get("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");

    // kaeOut is read only when kaeIn is given.
    if (a.containsKey("kaeIn")) unrelocate(Paths.get(a.get("kaeIn")), Paths.get(a.get("kaeOut")));
  }

  /**
   * Does nothing when aarDir is absent; aars are taken in name order, each unpacked to work/<name
   * without .aar>, and all their jars go into the one classesOut, where a class in two jars ends
   * up as the later jar's copy.
   */
  static void unpackAll(Path aarDir, Path work, Path classesOut, List<Path> libDirs) throws IOException {
    if (!Files.isDirectory(aarDir)) return;
    Files.createDirectories(classesOut);
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path d = work.resolve(name);
      unzip(aar, d, e -> true);
      // Each jar's MANIFEST.MF and any module-info.class are kept out of the shared classes
      // folder.
      for (Path jar : jarsOf(d)) unzip(jar, classesOut, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
      // Patching rewrites the unpacked copy of res, never the aar itself.
      patchRes(d.resolve("res"));
      libDirs.add(d);
    }
  }

  static List<Path> jarsOf(Path d) throws IOException {
    List<Path> r = new ArrayList<>();
    if (Files.isRegularFile(d.resolve("classes.jar"))) r.add(d.resolve("classes.jar"));
    if (Files.isDirectory(d.resolve("libs"))) try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(r::add); }
    return r;
  }

  // aapt2-only syntax that aapt v1 rejects.
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");                       // <id name="x"/>  (error: Found tag id where item is expected)
  static final Pattern ANDROID_ATTR_FMT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\""); // redefinition of android:attr in a styleable
  /**
   * Same as above with name before format; both match only when name and format are the first two
   * attributes.
   */
  static final Pattern ANDROID_ATTR_FMT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
  static void patchRes(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : xmls) {
      String t = Files.readString(f, StandardCharsets.UTF_8), o = t;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        t = ANDROID_ATTR_FMT.matcher(t).replaceAll("<attr name=\"$1\"");
        t = ANDROID_ATTR_FMT2.matcher(t).replaceAll("<attr name=\"$1\"");
      } else {
        t = t.replace("\"@id/", "\"@+id/"); // forward references to ids declared later in the file
      }
      // A file is written back only if a rewrite changed it.
      if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
    }
  }

  /**
   * At most four parts keep the value whole, so "int[] styleable Foo { 0x1, 0x2 }" gives the key
   * "int[] styleable Foo"; under three words there is no key.
   */
  static String key(String l) { // "int id foo 0x7f..." / "int[] styleable Foo { ... }"
    String[] p = l.trim().split("\\s+", 4);
    return p.length >= 3 ? p[0] + " " + p[1] + " " + p[2] : null;
  }

  /**
   * A TreeMap sorts the nested classes by resource type name while entries inside each keep input
   * order; an int[] value gets a space inside each brace, and every line needs its value as a
   * fourth part.
   */
  static void writeR(Path out, String pkg, Collection<String> lines) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String l : lines) {
      String[] p = l.trim().split("\\s+", 4);
      StringBuilder sb = byType.computeIfAbsent(p[1], k -> new StringBuilder());
      if (p[0].equals("int[]")) sb.append("    public static final int[] ").append(p[2]).append(" = ").append(p[3].replace("{", "{ ").replace("}", " }")).append(";\n");
      else sb.append("    public static final int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
    }
    StringBuilder j = new StringBuilder("/* generated by tools/AarRes.java from aapt R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet())
      j.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    j.append("}\n");
    // Dots become folders: com.example.app is written to rOut/com/example/app/R.java.
    Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, j.toString());
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Takes the first package="..." anywhere in the file text and throws if there is none.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  interface Filter { boolean accept(String entry); }
  /**
   * Directories and entries the filter rejects are skipped, and so is any entry whose normalized
   * path leaves dest, such as ../x; existing files are overwritten.
   */
  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.accept(e.getName())) continue;
        Path o = dest.resolve(e.getName()).normalize();
        if (!o.startsWith(dest)) continue;
        Files.createDirectories(o.getParent());
        Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean hasFiles(Path d) throws IOException {
    if (!Files.isDirectory(d)) return false;
    // True only when d is a folder with at least one regular file at any depth.
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  /**
   * A missing source does nothing; the walk lists each folder before its contents, so folders
   * exist before files are copied into them, and existing files are replaced.
   */
  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        Path o = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(o); else Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // A child path sorts after its parent, so reverse order deletes each folder's contents before
    // the folder itself.
    try (Stream<Path> s = Files.walk(d)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
  }

  // ---- kotlin-android-extensions: org/jetbrains/kotlin/com/intellij -> com/intellij in every class constant pool
  static void unrelocate(Path in, Path out) throws IOException {
    Files.createDirectories(out.getParent());
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
         ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
      // Each entry is written under a new ZipEntry carrying only its name; only .class entries are
      // rewritten, all others are copied byte for byte.
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        byte[] b = zin.readAllBytes();
        if (e.getName().endsWith(".class")) b = rewriteClass(b);
        zout.putNextEntry(new ZipEntry(e.getName()));
        zout.write(b);
        zout.closeEntry();
      }
    }
  }

  /**
   * Copies magic and minor and major version, then walks the constant pool entry by entry,
   * changing only Utf8 strings; the rest of a class file refers to the pool by index, not by byte
   * offset, so it can be copied unchanged after the pool.
   */
  static byte[] rewriteClass(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
    int n = in.readUnsignedShort(); out.writeShort(n);
    // Pool indices run from 1 to count minus 1.
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte(); out.writeByte(tag);
      switch (tag) {
        case 1: {
          // readUTF and writeUTF use the two-byte-length modified UTF-8 of class files;
          // "org/jetbrains/kotlin/com/intellij/psi/PsiElement" is written as
          // "com/intellij/psi/PsiElement" with its new, shorter length.
          String s = in.readUTF();
          out.writeUTF(s.replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/").replace("org.jetbrains.kotlin.com.intellij.", "com.intellij."));
          break;
        }
        // Integer and Float: four bytes.
        case 3: case 4: out.writeInt(in.readInt()); break;
        // Long and Double take two pool slots, so i skips the next index; without that the loop
        // would read one entry past the pool.
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        // Class, String, MethodType, Module and Package hold one two-byte index.
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        // Field, method and interface method refs, NameAndType, Dynamic and InvokeDynamic hold two
        // two-byte indices, copied together as one int.
        case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        // MethodHandle: a one-byte kind, then a two-byte index.
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        // An unknown tag stops the rewrite, since the length of its entry cannot be known.
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    // Access flags, fields, methods and attributes follow the pool and pass through unchanged.
    in.transferTo(out);
    out.flush();
    return bo.toByteArray();
  }
}
