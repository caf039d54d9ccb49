import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Lays out the compile set: every file under src/main/java that matches one of the glob patterns
 * (the pom's app.compileSet) is linked into the output source root, and each given ARouter route
 * table is copied there filtered to the routes whose classes are in the set.
 * Usage: java CompileSet.java srcDir outDir "pattern pattern ..."
 */
public class CompileSet {
    static final String ROUTES = "com/alibaba/android/arouter/routes/";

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
            if (rel.startsWith(ROUTES) || matchers.stream().noneMatch(m -> m.matches(Paths.get(rel)))) continue;
            Path link = out.resolve(rel);
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, f);
            classes.add(rel.substring(0, rel.length() - 5).replace('/', '.'));
        }
        Pattern imp = Pattern.compile("^import ([\\w.]+);$");
        Pattern put = Pattern.compile("RouteType\\.\\w+, (\\w+)\\.class");
        for (Path f : all) {
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (!rel.startsWith(ROUTES)) continue;
            Set<String> dropped = new HashSet<>();
            StringBuilder sb = new StringBuilder();
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                Matcher m = imp.matcher(line);
                if (m.matches() && m.group(1).startsWith("com.brarivik.") && !classes.contains(m.group(1))) {
                    dropped.add(m.group(1).substring(m.group(1).lastIndexOf('.') + 1));
                    continue;
                }
                Matcher p = put.matcher(line);
                if (p.find() && dropped.contains(p.group(1))) continue;
                sb.append(line).append('\n');
            }
            Path copy = out.resolve(rel);
            Files.createDirectories(copy.getParent());
            Files.write(copy, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("compile set: " + classes.size() + " files");
    }
}
