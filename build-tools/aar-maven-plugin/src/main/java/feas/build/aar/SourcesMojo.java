package feas.build.aar;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

/**
 * Lays the sources that are built into one folder: every .kt/.java file of the source roots, less the files
 * named in the exclusion list (one path a line, relative to the project root; '#' starts a comment), and makes
 * that folder the only compile source root besides the generated ones. With -Dbuild.all=true the list is
 * ignored, so that one compile lists the errors of every file.
 */
@Mojo(name = "sources", defaultPhase = LifecyclePhase.INITIALIZE, threadSafe = true)
public class SourcesMojo extends AbstractMojo {

  @Parameter(defaultValue = "${project}", readonly = true)
  MavenProject project;

  /** Folders whose files are built (the project's own sources, stubs/). */
  @Parameter(required = true)
  List<File> sourceRoots;

  /** Root the list's paths are relative to. */
  @Parameter(required = true)
  File listBase;

  @Parameter(required = true)
  File excludeList;

  @Parameter(property = "build.all", defaultValue = "false")
  boolean all;

  @Parameter(defaultValue = "${project.build.directory}/build-src")
  File outputDirectory;

  @Override
  public void execute() throws MojoExecutionException {
    try {
      Set<String> excluded = new HashSet<>();
      if (!all && excludeList.isFile()) {
        for (String line : Files.readAllLines(excludeList.toPath(), StandardCharsets.UTF_8)) {
          int hash = line.indexOf('#');
          String p = (hash >= 0 ? line.substring(0, hash) : line).trim();
          if (!p.isEmpty()) excluded.add(p);
        }
      }
      Path out = outputDirectory.toPath();
      deleteTree(out);
      Path base = listBase.toPath().toAbsolutePath().normalize();
      int built = 0, left = 0;
      for (File rootFile : sourceRoots) {
        Path root = rootFile.toPath().toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) continue;
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(root)) {
          s.filter(Files::isRegularFile)
              .filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
              .forEach(files::add);
        }
        for (Path f : files) {
          String rel = base.relativize(f).toString().replace(File.separatorChar, '/');
          if (excluded.contains(rel)) { left++; continue; }
          Path target = out.resolve(base.relativize(f).toString());
          Files.createDirectories(target.getParent());
          Files.createSymbolicLink(target, f);
          built++;
        }
      }
      for (File rootFile : sourceRoots) {
        project.getCompileSourceRoots().remove(rootFile.getAbsolutePath());
      }
      project.getCompileSourceRoots().remove(new File(project.getBasedir(), "src/main/java").getAbsolutePath());
      project.addCompileSourceRoot(outputDirectory.getAbsolutePath());
      getLog().info("sources: " + built + " files built, " + left + " left out (" + excludeList.getName() + ")"
          + (all ? " [build.all: list ignored]" : ""));
    } catch (IOException e) {
      throw new MojoExecutionException("laying the sources failed", e);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p, java.nio.file.LinkOption.NOFOLLOW_LINKS)) return;
    if (Files.isDirectory(p, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
      try (Stream<Path> s = Files.list(p)) {
        for (Path c : (Iterable<Path>) s::iterator) deleteTree(c);
      }
    }
    Files.delete(p);
  }
}
