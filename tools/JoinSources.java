import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;

/**
 * Assembles the compile set: every .kt/.java file of src/main/java less those named in the lists of
 * tools/not-joined/ (one path a line, relative to src/main/java or stubs/java; a path ending in "/" names the files directly in that folder (not its subfolders);
 * "#" starts a comment), plus the stand-ins of stubs/java. Files are copied with their times kept, so an
 * unchanged file is not copied again; files that left the set are removed.
 * With a fifth argument "true" (mvn -Djoin.all=true) the lists are ignored, but for kept-out.txt (the files that stay
 * out for good), and every other file is compiled: a way to see the errors of the files not yet joined.
 * Run as a JDK single-file program: java tools/JoinSources.java SRC STUBS LISTS OUT [JOIN_ALL]
 */
public class JoinSources {
    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]), stubs = Path.of(args[1]), lists = Path.of(args[2]), out = Path.of(args[3]);
        Set<String> files = new HashSet<>(), folders = new HashSet<>();
        boolean all = args.length > 4 && Boolean.parseBoolean(args[4]);
        if (Files.isDirectory(lists)) {
            try (Stream<Path> s = Files.list(lists)) {
                for (Path list : s.filter(f -> f.toString().endsWith(".txt") && (!all || f.endsWith("kept-out.txt"))).collect(Collectors.toList())) {
                    for (String line : Files.readAllLines(list)) {
                        String entry = line.replaceFirst("#.*", "").trim();
                        if (entry.isEmpty()) continue;
                        (entry.endsWith("/") ? folders : files).add(entry);
                    }
                }
            }
        }
        Map<String, Path> wanted = new TreeMap<>();
        for (Path root : List.of(src, stubs)) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (!rel.endsWith(".kt") && !rel.endsWith(".java")) continue;
                    if ((files.contains(rel) || folders.contains(rel.substring(0, rel.lastIndexOf('/') + 1)))) continue;
                    if (wanted.put(rel, f) != null) throw new IllegalStateException("stands twice: " + rel);
                }
            }
        }
        Files.createDirectories(out);
        try (Stream<Path> s = Files.walk(out)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                if (!wanted.containsKey(out.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
            }
        }
        int copied = 0;
        for (Map.Entry<String, Path> e : wanted.entrySet()) {
            Path to = out.resolve(e.getKey());
            FileTime time = Files.getLastModifiedTime(e.getValue());
            if (Files.exists(to) && Files.size(to) == Files.size(e.getValue()) && Files.getLastModifiedTime(to).equals(time)) continue;
            Files.createDirectories(to.getParent());
            Files.copy(e.getValue(), to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            copied++;
        }
        System.out.println("[join] " + wanted.size() + " source files in the compile set (" + copied + " copied), "
                + (files.size() + folders.size()) + " entries not joined");
    }
}
