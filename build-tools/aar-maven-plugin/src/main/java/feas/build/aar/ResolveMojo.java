/*
 * Resolves the Android libraries named in the plugin configuration, together with their transitive
 * dependencies, and adds their classes to Maven's compile and test class paths. execute first
 * repeats walk over the main roots, then over the main plus test roots, until the map of selected
 * versions stops changing. In each walk, select picks the highest requested version that the
 * repository can describe, or else the lowest served version above it. describe and served cache
 * POM lookups in descCache and servedCache for the whole run. Each selected module is then
 * downloaded according to the packaging its POM declares, AARs are unpacked into outputDirectory,
 * and one artifact per classes jar is appended to the project's resolved set. Modules that Maven
 * already resolved are left to Maven, except that their AARs are unpacked too, and a tab-separated
 * libraries.tsv lists every library.
 */
package feas.build.aar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager;
import org.apache.maven.artifact.versioning.ComparableVersion;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.Exclusion;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactDescriptorException;
import org.eclipse.aether.resolution.ArtifactDescriptorRequest;
import org.eclipse.aether.resolution.ArtifactDescriptorResult;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.VersionRangeRequest;
import org.eclipse.aether.resolution.VersionRangeResult;
import org.eclipse.aether.resolution.ArtifactDescriptorPolicy;

/**
 * Resolves Android libraries (AARs and JARs) with their whole transitive graph the way Gradle does
 * (highest requested version wins; exact ranges like [2.8.7] count as plain requests), downloads each
 * as .aar or .jar according to its POM packaging, unpacks the AARs, and adds classes.jar (and libs/*.jar)
 * of every library to this project's compile and test class paths. Also does the same for AARs that
 * Maven itself resolved for the project (e.g. androidx.test:monitor brought by Robolectric).
 *
 * Writes ${outputDirectory}/libraries.tsv, read by the aapt goal.
 */
@Mojo(name = "resolve", defaultPhase = LifecyclePhase.INITIALIZE,
      requiresDependencyResolution = ResolutionScope.TEST, threadSafe = true)
public class ResolveMojo extends AbstractMojo {

  /**
   * Supplies the artifacts Maven already resolved, and receives the enlarged resolved set at the
   * end of execute.
   */
  @Parameter(defaultValue = "${project}", readonly = true)
  MavenProject project;

  /**
   * Maven's own session; resolveFile downloads with it, while descriptor and version-range reads
   * go through strictSession, a copy built from it.
   */
  @Parameter(defaultValue = "${repositorySystemSession}", readonly = true)
  RepositorySystemSession repoSession;

  /**
   * Every descriptor, version-range and artifact request in this mojo is sent to these
   * repositories.
   */
  @Parameter(defaultValue = "${project.remoteProjectRepositories}", readonly = true)
  List<RemoteRepository> remoteRepos;

  /**
   * Answers readArtifactDescriptor, resolveVersionRange and resolveArtifact for this mojo.
   */
  @Component
  RepositorySystem repoSystem;

  /**
   * Supplies the jar handler given to every artifact added to the class path, including the
   * classes.jar of each AAR.
   */
  @Component
  ArtifactHandlerManager handlers;

  /** groupId:artifactId:version of the libraries the main code uses. */
  @Parameter
  List<String> libraries = new ArrayList<>();

  /** groupId:artifactId:version of libraries used by tests only. */
  @Parameter
  List<String> testLibraries = new ArrayList<>();

  /** groupId:artifactId:version forced whatever the graph asks for (like Gradle's force/strictly). */
  @Parameter
  List<String> forcedVersions = new ArrayList<>();

  /** groupId:artifactId (artifactId may be *) left out of the graph. */
  @Parameter
  List<String> excludes = new ArrayList<>();

  /**
   * Holds one unpacked folder per AAR, named group/artifact-version, and libraries.tsv.
   */
  @Parameter(defaultValue = "${project.build.directory}/aar")
  File outputDirectory;

  /** Fail when a library's aar-metadata asks for a newer compileSdk than this (0 = only warn). */
  @Parameter(defaultValue = "35")
  int compileSdk;

  // ---------------------------------------------------------------------------------------------

  private RepositorySystemSession strictSession;
  /**
   * Keyed by group:artifact:version; only successful descriptor reads are stored, so a failed read
   * is tried again by the next describe call.
   */
  private final Map<String, Desc> descCache = new HashMap<>();
  /**
   * Maps group:artifact:version to whether describe succeeded, so select can probe the same
   * candidate versions in every fixpoint round without reading them again.
   */
  private final Map<String, Boolean> servedCache = new HashMap<>();

  /**
   * Dependencies read from one module's POM at one version; built and cached by describe.
   */
  static final class Desc {
    String g, a, v;
    /**
     * Direct dependencies as the resolver reports them, with every scope and optional ones
     * included; walk does the filtering.
     */
    List<Dependency> deps = new ArrayList<>();
    /** Gradle constraints (published as dependencyManagement by Gradle): raise versions, add nothing. */
    List<Dependency> constraints = new ArrayList<>();
  }

  /**
   * One library to be put on the class path and listed in libraries.tsv; file is set for every
   * entry, while dir and pkg are set only for AARs.
   */
  static final class Lib {
    String g, a, v, scope, packaging;
    File file;       // the .aar or .jar
    File dir;        // unpacked AAR
    String pkg;      // AndroidManifest package
    List<File> jars = new ArrayList<>();
    String ga() { return g + ":" + a; }
  }

  @Override
  public void execute() throws MojoExecutionException {
    long t0 = System.currentTimeMillis();
    // Copy of Maven's session with a STRICT descriptor policy, so a missing or broken POM makes
    // readArtifactDescriptor throw instead of returning an empty descriptor; served relies on that
    // throw to tell absent versions apart.
    DefaultRepositorySystemSession s = new DefaultRepositorySystemSession(repoSession);
    s.setArtifactDescriptorPolicy((sess, req) -> ArtifactDescriptorPolicy.STRICT);
    strictSession = s;

    // What Maven already resolved for this project wins over the AAR graph.
    Map<String, Artifact> mavenResolved = new LinkedHashMap<>();
    // Keyed by group:artifact; this mojo never follows the dependencies of a module found here and
    // never downloads it.
    for (Artifact art : project.getArtifacts()) {
      mavenResolved.put(art.getGroupId() + ":" + art.getArtifactId(), art);
    }

    Map<String, String> forced = new HashMap<>();
    // Each entry is split on colons into group, artifact and version; e.g.
    // "androidx.core:core:1.13.1" maps androidx.core:core to 1.13.1, which select then returns
    // without looking at requests or the repository.
    for (String f : forcedVersions) {
      String[] p = f.trim().split(":");
      forced.put(p[0] + ":" + p[1], p[2]);
    }

    // Roots keep their configured order, which becomes the start of the breadth-first order.
    Map<String, String> rootsMain = parseRoots(libraries);
    Map<String, String> rootsTest = parseRoots(testLibraries);

    // ---- Fixpoint: select the highest requested (and served) version of every module. ----
    Map<String, TreeSet<ComparableVersion>> requested = new HashMap<>();
    // Module to the version chosen in the latest walk; execute compares it across rounds to detect
    // the fixpoint.
    Map<String, String> selected = new HashMap<>();
    List<String> mainOrder = new ArrayList<>();
    List<String> testOrder = new ArrayList<>();
    // Maps group:artifact:version to at most four requesters; used only in warnings and error
    // messages.
    Map<String, List<String>> wantedBy = new HashMap<>();
    // Both walks share the same maps. A higher version picked in one walk can bring new
    // dependencies or constraints, so rounds repeat until a full round leaves selected unchanged;
    // requested only grows, so each module's highest request can only rise. After 51 rounds the
    // loop gives up.
    for (int round = 0; ; round++) {
      if (round > 50) throw new MojoExecutionException("version selection does not converge");
      Map<String, String> before = new HashMap<>(selected);
      mainOrder = walk(rootsMain, requested, selected, forced, mavenResolved, wantedBy);
      Map<String, String> allRoots = new LinkedHashMap<>(rootsMain);
      allRoots.putAll(rootsTest);
      // testOrder covers main and test roots, so it repeats the main modules; only its extra
      // entries are used below.
      testOrder = walk(allRoots, requested, selected, forced, mavenResolved, wantedBy);
      // Map equality compares keys and versions, so a round that only adds new modules also counts
      // as a change.
      if (before.equals(selected)) break;
    }
    Set<String> mainSet = new LinkedHashSet<>(mainOrder);
    List<String> order = new ArrayList<>(mainOrder);
    // Final order: every main module in breadth-first order, then the modules reached only from
    // test roots.
    for (String ga : testOrder) if (!mainSet.contains(ga)) order.add(ga);
    // Gradle gives an Android build the -android variant of a multiplatform module, never also its -jvm one
    Set<String> all = new HashSet<>(order);
    // E.g. with both g:x-jvm and g:x-android in the graph, g:x-jvm is dropped unless Maven
    // resolved it; it stays in selected but is never downloaded.
    order.removeIf(ga -> ga.endsWith("-jvm")
        && all.contains(ga.substring(0, ga.length() - 4) + "-android")
        && !mavenResolved.containsKey(ga));

    // ---- Download, unpack, put on class path. ----
    List<Lib> libs = new ArrayList<>();
    List<String> errors = new ArrayList<>();
    for (String ga : order) {
      // Maven-owned modules are not downloaded here; they only get a version check and possibly a
      // scope change.
      if (mavenResolved.containsKey(ga)) {
        Artifact m = mavenResolved.get(ga);
        String want = selected.get(ga);
        // Compared with ComparableVersion, so 1.10 ranks above 1.9; only an older Maven version
        // warns, and a newer one passes without a message.
        if (want != null && new ComparableVersion(want).compareTo(new ComparableVersion(m.getVersion())) > 0) {
          getLog().warn("Maven resolved " + ga + ":" + m.getVersion() + " but the Android libraries ask for "
              + want + " (wanted by " + wantedBy.getOrDefault(ga + ":" + want, List.of()) + "); declare it at "
              + want + " in the POM");
        }
        // A module reached from the main roots must have compile scope, or main code compiled
        // against it would not find it on the compile class path; the artifact's scope is changed
        // in place.
        if (mainSet.contains(ga) && Artifact.SCOPE_TEST.equals(m.getScope())) {
          getLog().info(ga + ":" + m.getVersion() + " (test scope in Maven) is needed by main code too: compile scope");
          m.setScope(Artifact.SCOPE_COMPILE);
        }
        continue;
      }
      String[] p = ga.split(":");
      Lib lib = new Lib();
      lib.g = p[0];
      lib.a = p[1];
      lib.v = selected.get(ga);
      // Scope follows reachability: compile if any main root reaches the module, test otherwise.
      lib.scope = mainSet.contains(ga) ? Artifact.SCOPE_COMPILE : Artifact.SCOPE_TEST;
      try {
        // The POM is fetched first because its packaging decides which file to download.
        File pom = resolveFile(lib.g, lib.a, "pom", lib.v);
        lib.packaging = packagingOf(pom);
        // A pom-packaged module has no code of its own; its dependencies were already walked, so
        // no Lib is made for it.
        if ("pom".equals(lib.packaging)) continue;
        // Any packaging other than aar, such as bundle, is downloaded as a .jar.
        String ext = "aar".equals(lib.packaging) ? "aar" : "jar";
        try {
          lib.file = resolveFile(lib.g, lib.a, ext, lib.v);
        } catch (ArtifactResolutionException e) {
          // Kotlin multiplatform roots have a POM that says aar/jar but no file; their -android/-jvm
          // variant is a dependency of theirs and is in the graph already.
          if (isGradleMetadataRoot(pom)) {
            getLog().debug("no " + ext + " for multiplatform root " + ga + ":" + lib.v);
            continue;
          }
          throw e;
        }
        // AAR classes reach the class path through unpackAar, which fills lib.jars; a plain jar is
        // added as it is.
        if ("aar".equals(ext)) {
          unpackAar(lib);
        } else if (isGradleMetadataRoot(pom) && !hasClasses(lib.file)) {
          // multiplatform root: its jar holds only Kotlin common metadata; the -jvm/-android variant has the classes
          continue;
        } else {
          lib.jars.add(lib.file);
        }
        // Pom packages and multiplatform roots without classes leave through continue before this
        // point, so only libraries with code reach libs.
        libs.add(lib);
      } catch (Exception e) {
        // Failures are collected rather than thrown, so one run reports every library that could
        // not be resolved; the failed module stays out of libs.
        errors.add(ga + ":" + lib.v + " (wanted by " + wantedBy.getOrDefault(ga + ":" + lib.v, List.of()) + "): " + e.getMessage());
      }
    }

    // AARs that Maven resolved itself (their classes are otherwise left off the class path).
    for (Artifact m : mavenResolved.values()) {
      // Only AAR files are handled here, because the classes inside an AAR that Maven resolved
      // would otherwise not be on the class path.
      if (m.getFile() != null && m.getFile().getName().endsWith(".aar")) {
        Lib lib = new Lib();
        lib.g = m.getGroupId();
        lib.a = m.getArtifactId();
        lib.v = m.getVersion();
        // A null scope is treated as compile.
        lib.scope = m.getScope() == null ? Artifact.SCOPE_COMPILE : m.getScope();
        lib.packaging = "aar";
        lib.file = m.getFile();
        try {
          // An unpack failure is recorded; any recorded error stops the build below, so this
          // half-filled Lib is never added to the class path or written out.
          unpackAar(lib);
        } catch (IOException e) {
          errors.add(lib.ga() + ": " + e);
        }
        libs.add(lib);
      }
    }

    // Runs after both loops, so the errors from downloads and from Maven's own AARs are all logged
    // before the build fails.
    if (!errors.isEmpty()) {
      for (String e : errors) getLog().error(e);
      throw new MojoExecutionException(errors.size() + " Android libraries could not be resolved; see above");
    }

    // Put the classes on the class paths (compile scope = main + test; test scope = test only).
    Set<Artifact> artifacts = new LinkedHashSet<>(project.getArtifacts());
    // The set starts from the current resolved set, which keeps Maven's artifacts and their order;
    // new entries go after them.
    for (Lib lib : libs) {
      int i = 0;
      for (File jar : lib.jars) {
        // The classifier tells several jars of one library apart, since they otherwise share
        // group, artifact, version and type; e.g. classes.jar, libs/a.jar and libs/b.jar become no
        // classifier, libs1 and libs2.
        String classifier = i == 0 ? null : "libs" + i;
        org.apache.maven.artifact.DefaultArtifact art = new org.apache.maven.artifact.DefaultArtifact(
            lib.g, lib.a, lib.v, lib.scope, "jar", classifier, handlers.getArtifactHandler("jar"));
        art.setFile(jar);
        // The artifact is marked resolved, with its file pointing at the extracted or downloaded
        // jar.
        art.setResolved(true);
        artifacts.add(art);
        i++;
      }
    }
    // Not setArtifacts(): Maven recomputes getArtifacts() from the resolved set before every mojo
    // (setArtifactFilter), so the additions must go into the resolved set. This mojo asks for test
    // resolution, so getArtifacts() is the whole resolved set here.
    project.setResolvedArtifacts(artifacts);

    // checkDuplicateClasses is declared further down and defaults to true.
    if (checkDuplicateClasses) reportDuplicateClasses(artifacts);

    // libraries.tsv: scope, coordinates, packaging, unpacked dir, manifest package (in priority order).
    StringBuilder sb = new StringBuilder();
    // Counts the AARs, identified by having an unpacked folder.
    int aars = 0;
    for (Lib lib : libs) {
      if (lib.dir != null) aars++;
      // Example row: compile, g:a:1.0, aar, the absolute path of target/aar/g/a-1.0 and the
      // manifest package, separated by tabs; for a JAR the path is the file and the last field is
      // empty. Rows follow libs order: the resolved order first, then Maven's own AARs.
      sb.append(lib.scope).append('\t').append(lib.g).append(':').append(lib.a).append(':').append(lib.v)
          .append('\t').append(lib.packaging)
          .append('\t').append(lib.dir == null ? lib.file.getAbsolutePath() : lib.dir.getAbsolutePath())
          .append('\t').append(lib.pkg == null ? "" : lib.pkg).append('\n');
    }
    try {
      // The folder is created even when there is no AAR, so libraries.tsv is written on every
      // successful run.
      Files.createDirectories(outputDirectory.toPath());
      Files.write(outputDirectory.toPath().resolve("libraries.tsv"), sb.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new MojoExecutionException("cannot write libraries.tsv", e);
    }
    getLog().info("Android libraries: " + libs.size() + " (" + aars + " AARs) added to the class path in "
        + (System.currentTimeMillis() - t0) + " ms; list in " + outputDirectory + "/libraries.tsv");
  }

  /** Warn about classes found in more than one jar of the (test) class path: a sign of a bad version mix. */
  @Parameter(defaultValue = "true")
  boolean checkDuplicateClasses;

  /**
   * Maps each .class entry name to the first artifact holding it and counts collisions per pair of
   * artifacts, so each pair gets one warning with a sample class name, sorted by the TreeMap.
   */
  private void reportDuplicateClasses(Set<Artifact> artifacts) {
    Map<String, String> owner = new HashMap<>();
    Map<String, Integer> pairs = new TreeMap<>();
    Map<String, String> example = new HashMap<>();
    for (Artifact art : artifacts) {
      File f = art.getFile();
      // Skips directories such as target/classes and any file not named .jar.
      if (f == null || !f.getName().endsWith(".jar") || !f.isFile()) continue;
      // Robolectric's android-all jar is left out of the check.
      if ("org.robolectric".equals(art.getGroupId()) && "android-all".equals(art.getArtifactId())) continue;
      // The id includes the classifier, so classes.jar and the libs jars of one AAR count as
      // different owners.
      String id = art.getGroupId() + ":" + art.getArtifactId() + ":" + art.getVersion()
          + (art.getClassifier() == null ? "" : ":" + art.getClassifier());
      try (ZipFile z = new ZipFile(f)) {
        for (ZipEntry e : java.util.Collections.list(z.entries())) {
          String n = e.getName();
          // Entries under META-INF, such as multi-release copies, and module-info classes are not
          // counted.
          if (!n.endsWith(".class") || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
          // putIfAbsent keeps the first owner; meeting the same id again is not a duplicate.
          String prev = owner.putIfAbsent(n, id);
          if (prev != null && !prev.equals(id)) {
            String key = prev + " <-> " + id;
            pairs.merge(key, 1, Integer::sum);
            example.putIfAbsent(key, n);
          }
        }
      } catch (IOException e) {
        // An unreadable jar is logged at debug level only and the scan continues.
        getLog().debug("cannot read " + f + ": " + e);
      }
    }
    for (Map.Entry<String, Integer> e : pairs.entrySet()) {
      getLog().warn("duplicate classes: " + e.getValue() + " in both " + e.getKey() + " (e.g. " + example.get(e.getKey()) + ")");
    }
  }

  // ---------------------------------------------------------------------------------------------

  private static Map<String, String> parseRoots(List<String> coords) throws MojoExecutionException {
    // Maps group:artifact to version in configured order; a later entry for the same module
    // overwrites the version but keeps its position. Anything other than three colon-separated
    // fields fails the build, e.g. an entry with a classifier.
    Map<String, String> m = new LinkedHashMap<>();
    for (String c : coords) {
      String[] p = c.trim().split(":");
      if (p.length != 3) throw new MojoExecutionException("expected groupId:artifactId:version, got " + c);
      m.put(p[0] + ":" + p[1], p[2]);
    }
    return m;
  }

  /**
   * True when the module matches a configured excludes entry (exact group, exact artifact or *) or
   * any POM exclusion gathered on the path from the root; POM exclusions may also use * for the
   * group.
   */
  private boolean excluded(String g, String a, Collection<Exclusion> path) {
    for (String e : excludes) {
      String[] p = e.trim().split(":");
      if (p[0].equals(g) && (p[1].equals("*") || p[1].equals(a))) return true;
    }
    for (Exclusion x : path) {
      if ((x.getGroupId().equals("*") || x.getGroupId().equals(g))
          && (x.getArtifactId().equals("*") || x.getArtifactId().equals(a))) return true;
    }
    return false;
  }

  /** Breadth-first walk from the roots with the current selection; records every request. */
  private List<String> walk(Map<String, String> roots, Map<String, TreeSet<ComparableVersion>> requested,
      Map<String, String> selected, Map<String, String> forced, Map<String, Artifact> mavenResolved,
      Map<String, List<String>> wantedBy) throws MojoExecutionException {
    List<String> order = new ArrayList<>();
    Set<String> visited = new HashSet<>();
    // Each queue item pairs group:artifact with the exclusions inherited from every dependency
    // above it; only the first visit of a module counts, so a module reached by two paths uses the
    // exclusions of the earlier-queued one.
    Deque<Object[]> queue = new ArrayDeque<>();
    for (Map.Entry<String, String> r : roots.entrySet()) {
      // Roots are requested at their configured version and tagged (pom) in messages.
      request(r.getKey(), r.getValue(), "(pom)", requested, wantedBy);
      queue.add(new Object[] {r.getKey(), List.<Exclusion>of()});
    }
    while (!queue.isEmpty()) {
      Object[] item = queue.poll();
      String ga = (String) item[0];
      @SuppressWarnings("unchecked") List<Exclusion> excl = (List<Exclusion>) item[1];
      // visited is fresh for each walk, so every round records the requests of the whole graph
      // again.
      if (!visited.add(ga)) continue;
      order.add(ga);
      // select only sees the requests known so far; requests added later in this walk take effect
      // in the next round.
      String v = select(ga, requested, forced);
      selected.put(ga, v);
      // A Maven-owned module still gets its version recorded, but its dependencies are not
      // followed.
      if (mavenResolved.containsKey(ga)) continue; // Maven owns it and its dependencies
      String[] p = ga.split(":");
      Desc d = describe(p[0], p[1], v);
      // Constraints are only recorded as requests and never queued, so they raise versions of
      // modules that are walked anyway.
      for (Dependency c : d.constraints) {
        // like Gradle: a constraint only counts for modules that are in the graph anyway
        requestAligned(c.getArtifact().getGroupId() + ":" + c.getArtifact().getArtifactId(),
            softVersion(c.getArtifact().getVersion()), ga + ":" + v + " (constraint)", requested, wantedBy);
      }
      for (Dependency dep : d.deps) {
        String scope = dep.getScope() == null ? "compile" : dep.getScope();
        // Test, provided, system and optional dependencies are not followed, in line with Maven's
        // transitive rules; a null scope counts as compile.
        if (scope.equals("test") || scope.equals("provided") || scope.equals("system") || dep.isOptional()) continue;
        String dg = dep.getArtifact().getGroupId();
        String da = dep.getArtifact().getArtifactId();
        if (excluded(dg, da, excl)) continue;
        String dga = dg + ":" + da;
        // A version range is cut to a single version by softVersion before it is recorded.
        requestAligned(dga, softVersion(dep.getArtifact().getVersion()), ga + ":" + v, requested, wantedBy);
        List<Exclusion> childExcl = excl;
        // A new list is made only when this dependency adds exclusions, so the additions never
        // leak into the shared list used by its siblings.
        if (!dep.getExclusions().isEmpty()) {
          childExcl = new ArrayList<>(excl);
          childExcl.addAll(dep.getExclusions());
        }
        queue.add(new Object[] {dga, childExcl});
      }
    }
    return order;
  }

  /**
   * Kotlin multiplatform modules come as a root (g:x) and platform variants (g:x-android, g:x-jvm) that Gradle
   * keeps at one version through its module metadata; here every request for one of them also constrains the
   * others (a constraint adds nothing to the graph, it only raises versions of modules already in it).
   */
  private static void requestAligned(String ga, String v, String by, Map<String, TreeSet<ComparableVersion>> requested,
      Map<String, List<String>> wantedBy) {
    request(ga, v, by, requested, wantedBy);
    String root = ga;
    // A name ending in one of the suffixes maps to its root; e.g. g:x-android also requests g:x,
    // g:x-jvm and g:x-desktop, while a plain g:x requests all three variants. These requests are
    // not queued, so they only matter for modules the walk reaches.
    for (String suffix : KMP_SUFFIXES) {
      if (ga.endsWith(suffix)) root = ga.substring(0, ga.length() - suffix.length());
    }
    if (!root.equals(ga)) request(root, v, by + " (variant)", requested, wantedBy);
    for (String suffix : KMP_SUFFIXES) {
      String variant = root + suffix;
      if (!variant.equals(ga)) request(variant, v, by + " (variant)", requested, wantedBy);
    }
  }

  static final String[] KMP_SUFFIXES = {"-android", "-jvm", "-desktop"};

  private static void request(String ga, String v, String by, Map<String, TreeSet<ComparableVersion>> requested,
      Map<String, List<String>> wantedBy) {
    // Each version is stored once per module, and ComparableVersion ordering makes last() the
    // highest request.
    requested.computeIfAbsent(ga, k -> new TreeSet<>()).add(new ComparableVersion(v));
    wantedBy.computeIfAbsent(ga + ":" + v, k -> new ArrayList<>());
    List<String> w = wantedBy.get(ga + ":" + v);
    // Each exact version keeps at most four distinct requesters, which is enough for messages.
    if (!w.contains(by) && w.size() < 4) w.add(by);
  }

  /** "[2.8.7]", "[2.8.7,2.8.7]", "[1.0,2.0)" -> lower bound; plain versions stay. */
  static String softVersion(String spec) {
    String s = spec.trim();
    if (s.startsWith("[") || s.startsWith("(")) {
      // The brackets are dropped, then the lower bound is taken, or the upper one when the lower
      // is empty: "[2.8.7]" gives 2.8.7, "[1.0,2.0)" gives 1.0 and "(,2.0]" gives 2.0.
      s = s.substring(1, s.length() - 1);
      String[] parts = s.split(",", -1);
      s = parts[0].trim().isEmpty() ? parts[parts.length - 1].trim() : parts[0].trim();
    }
    return s;
  }

  private String select(String ga, Map<String, TreeSet<ComparableVersion>> requested, Map<String, String> forced)
      throws MojoExecutionException {
    // A forced version is returned without checking that the repository serves it.
    if (forced.containsKey(ga)) return forced.get(ga);
    // There is always at least one request here, because walk records a request for a module
    // before queuing it.
    String want = requested.get(ga).last().toString();
    String[] p = ga.split(":");
    if (served(p[0], p[1], want)) return want;
    // Not in the repository: take the lowest served version above it.
    try {
      // The range [want,) lists the versions from want upward in ascending order; names with
      // alpha, beta, -rc or SNAPSHOT are skipped, and the first version whose POM reads wins. E.g.
      // if 1.2.0 is missing and 1.2.1-beta01 and 1.2.1 exist, 1.2.1 is used.
      VersionRangeResult r = repoSystem.resolveVersionRange(strictSession,
          new VersionRangeRequest(new DefaultArtifact(p[0], p[1], "pom", "[" + want + ",)"), remoteRepos, null));
      for (org.eclipse.aether.version.Version cand : r.getVersions()) {
        String c = cand.toString();
        if (c.contains("alpha") || c.contains("beta") || c.contains("-rc") || c.contains("SNAPSHOT")) continue;
        if (served(p[0], p[1], c)) {
          getLog().warn(ga + ":" + want + " is not in the repository; using " + c);
          return c;
        }
      }
    } catch (Exception e) {
      throw new MojoExecutionException("cannot list versions of " + ga, e);
    }
    throw new MojoExecutionException(ga + ":" + want + " (or newer) is not in the repository");
  }

  private boolean served(String g, String a, String v) {
    String key = g + ":" + a + ":" + v;
    Boolean b = servedCache.get(key);
    // Both outcomes are cached, so a version is probed at most once per run.
    if (b == null) {
      try {
        describe(g, a, v);
        b = true;
      } catch (MojoExecutionException e) {
        b = false;
      }
      servedCache.put(key, b);
    }
    return b;
  }

  /**
   * On a cache miss the descriptor is read; on failure nothing is cached and a
   * MojoExecutionException is thrown.
   */
  private Desc describe(String g, String a, String v) throws MojoExecutionException {
    String key = g + ":" + a + ":" + v;
    Desc d = descCache.get(key);
    if (d != null) return d;
    try {
      ArtifactDescriptorResult r = repoSystem.readArtifactDescriptor(strictSession,
          new ArtifactDescriptorRequest(new DefaultArtifact(g, a, "pom", v), remoteRepos, null));
      d = new Desc();
      d.g = g;
      d.a = a;
      d.v = v;
      d.deps.addAll(r.getDependencies());
      try {
        File pom = resolveFile(g, a, "pom", v);
        // Managed dependencies count as constraints only for POMs carrying the Gradle
        // module-metadata marker; in any other POM, dependencyManagement is ignored.
        if (isGradleMetadataRoot(pom)) d.constraints.addAll(r.getManagedDependencies());
      } catch (Exception e) {
        // A missing POM file here only drops the constraints; the descriptor itself was already
        // read.
        getLog().debug("no POM file for " + key + ": " + e);
      }
      descCache.put(key, d);
      return d;
    } catch (ArtifactDescriptorException e) {
      throw new MojoExecutionException("no POM for " + key + ": " + e.getMessage(), e);
    }
  }

  private File resolveFile(String g, String a, String ext, String v) throws ArtifactResolutionException {
    // Downloads through Maven's own session rather than strictSession.
    return repoSystem.resolveArtifact(repoSession,
        new ArtifactRequest(new DefaultArtifact(g, a, ext, v), remoteRepos, null)).getArtifact().getFile();
  }

  private static final Pattern PACKAGING = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>");
  /**
   * Finds package="..." inside the manifest start tag, across line breaks (DOTALL); the lazy
   * [^>]*? stops at the first >, so attributes of other tags are not matched.
   */
  private static final Pattern MANIFEST_PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String packagingOf(File pom) throws IOException {
    String text = Files.readString(pom.toPath(), StandardCharsets.UTF_8);
    // the project's own <packaging> comes before <dependencies>
    int cut = text.indexOf("<dependencies>");
    // When <dependencies> is absent, or is at the very start, the whole text is searched; with no
    // <packaging> the result is Maven's default, jar.
    Matcher m = PACKAGING.matcher(cut > 0 ? text.substring(0, cut) : text);
    return m.find() ? m.group(1) : "jar";
  }

  static boolean hasClasses(File jar) throws IOException {
    try (ZipFile z = new ZipFile(jar)) {
      // Returns true at the first .class entry; a jar with none is treated as a metadata-only
      // multiplatform root.
      return z.stream().anyMatch(e -> e.getName().endsWith(".class"));
    }
  }

  static boolean isGradleMetadataRoot(File pom) throws IOException {
    // A plain text search for the marker, without parsing the XML.
    return Files.readString(pom.toPath(), StandardCharsets.UTF_8).contains("published-with-gradle-metadata");
  }

  private void unpackAar(Lib lib) throws IOException {
    File dir = new File(outputDirectory, lib.g + "/" + lib.a + "-" + lib.v);
    File stamp = new File(dir, ".unpacked");
    // The stamp records the archive's path, size and modification time; any change forces a fresh
    // unpack, while an equal stamp reuses the folder.
    String stampText = lib.file.getAbsolutePath() + "|" + lib.file.length() + "|" + lib.file.lastModified();
    boolean fresh = stamp.isFile() && Files.readString(stamp.toPath()).equals(stampText);
    if (!fresh) {
      // Old contents are deleted first, so files dropped from a newer AAR do not linger.
      if (dir.exists()) deleteTree(dir.toPath());
      Files.createDirectories(dir.toPath());
      try (ZipFile zip = new ZipFile(lib.file)) {
        for (ZipEntry e : java.util.Collections.list(zip.entries())) {
          if (e.isDirectory()) continue;
          // Entries whose normalized path leaves the target folder, such as ones containing ../,
          // are skipped.
          Path base = dir.toPath().toAbsolutePath().normalize();
          Path out = base.resolve(e.getName()).normalize();
          if (!out.startsWith(base)) continue;
          Files.createDirectories(out.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
      // The stamp is written only after every entry is copied, so an interrupted unpack is done
      // again on the next run.
      Files.writeString(stamp.toPath(), stampText);
    }
    // Everything below runs for fresh and reused folders alike, so jars, package and checks are
    // rebuilt on every run.
    lib.dir = dir;
    File classes = new File(dir, "classes.jar");
    if (classes.isFile()) lib.jars.add(classes);
    File libsDir = new File(dir, "libs");
    File[] inner = libsDir.listFiles((d, n) -> n.endsWith(".jar"));
    if (inner != null) {
      // Sorting by path keeps the jar order, and so the libs1, libs2 classifiers, the same from
      // run to run.
      java.util.Arrays.sort(inner);
      for (File j : inner) lib.jars.add(j);
    }
    File manifest = new File(dir, "AndroidManifest.xml");
    if (manifest.isFile()) {
      Matcher m = MANIFEST_PACKAGE.matcher(Files.readString(manifest.toPath(), StandardCharsets.UTF_8));
      // The manifest package fills the last column of libraries.tsv.
      if (m.find()) lib.pkg = m.group(1);
    }
    File meta = new File(dir, "META-INF/com/android/build/gradle/aar-metadata.properties");
    // The check runs only when compileSdk is positive; a minCompileSdk above it logs a warning.
    if (meta.isFile() && compileSdk > 0) {
      Properties pr = new Properties();
      try (InputStream in = Files.newInputStream(meta.toPath())) {
        pr.load(in);
      }
      String min = pr.getProperty("minCompileSdk");
      if (min != null && Integer.parseInt(min.trim()) > compileSdk) {
        getLog().warn(lib.ga() + ":" + lib.v + " asks for compileSdk " + min + " (we compile against " + compileSdk + ")");
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var walk = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is already empty when
      // it is deleted.
      walk.sorted(java.util.Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
    }
  }
}
