import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Lays out the compile set: every file under src/main/java that matches one of the glob patterns
 * (the pom's app.compileSet) is linked into the output source root.
 * Usage: java CompileSet.java srcDir outDir "pattern pattern ..."
 */
public class CompileSet {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        List<PathMatcher> matchers = new ArrayList<>();
        for (String p : args[2].trim().split("\\s+")) {
            if (!p.isEmpty()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + p));
        }
        if (Files.exists(out)) {
            try (Stream<Path> w = Files.walk(out)) {
                w.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Set<String> classes = new HashSet<>();
        List<Path> all;
        try (Stream<Path> w = Files.walk(src)) {
            all = w.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path f : all) {
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (matchers.stream().noneMatch(m -> m.matches(Paths.get(rel)))) continue;
            Path link = out.resolve(rel);
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, f);
            classes.add(rel.substring(0, rel.length() - 5).replace('/', '.'));
        }
        System.out.println("compile set: " + classes.size() + " files");
    }
}
