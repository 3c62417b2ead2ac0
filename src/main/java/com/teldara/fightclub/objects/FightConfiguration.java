/*
 * Keeps a YAML file's header and the comments above its keys across a load and a save. The
 * constructor loads the file, then readComments fills header, comments and newLinePerKey from the
 * raw lines. The comment-taking set, addDefault and createSection overloads also add to comments.
 * save rebuilds the text from saveToString and writes each key's stored comments above that key.
 * Both directions match comments to keys through paths, which gives every key line its dotted
 * path.
 */
package com.teldara.fightclub.objects;

import com.teldara.fightclub.utility.IConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

// A YAML file that writes its own header and comments (Bukkit 1.16's YamlConfiguration keeps none).
public class FightConfiguration extends YamlConfiguration implements IConfiguration {

    private final File file;
    /**
     * Maps a dotted path to its comment lines, stored without the "# " prefix; a path that has no
     * key line in the saved text is never written.
     */
    private final Map<String, List<String>> comments = new HashMap<>();
    private List<String> header = new ArrayList<>();
    /**
     * readComments sets this when the file had a blank line after some key, not counting the final
     * newline; save then puts a blank line above each top-level key except the first.
     */
    private boolean newLinePerKey;

    public FightConfiguration(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                String contents = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                loadFromString(contents);
                // Limit -1 keeps the trailing empty string, so line i lines up with
                // paths(...).get(i) and with the last-line check in readComments.
                readComments(contents.split("\n", -1));
            } catch (IOException | InvalidConfigurationException e) {
                // A read or YAML error is only printed, and the comments are not read.
                e.printStackTrace();
            }
        }
    }

    @Override
    public File getFile() {
        return file;
    }

    public FightConfiguration getEConfig() {
        return this;
    }

    public void setNewLinePerKey(boolean newLinePerKey) {
        this.newLinePerKey = newLinePerKey;
    }

    @Override
    public void setHeader(String... lines) {
        header = new ArrayList<>(Arrays.asList(lines));
    }

    @Override
    public void addDefault(String path, Object val, String... comment) {
        addDefault(path, val);
        setComments(path, comment);
    }

    @Override
    public void set(String path, Object value, String... comment) {
        set(path, value);
        setComments(path, comment);
    }

    @Override
    public void createSection(String path, String... comment) {
        createSection(path);
        setComments(path, comment);
    }

    /**
     * An empty array leaves any comment the path already has, such as one read from the file.
     */
    private void setComments(String path, String[] lines) {
        if (lines.length > 0) {
            comments.put(path, new ArrayList<>(Arrays.asList(lines)));
        }
    }

    @Override
    public void save() {
        StringBuilder out = new StringBuilder();
        for (String line : header) {
            out.append(comment("", line));
        }
        // This blank line is what readComments later treats as the end of the header.
        out.append(header.isEmpty() ? "" : "\n");
        List<String> lines = new ArrayList<>();
        for (String line : saveToString().split("\n")) {
            // a server whose YamlConfiguration keeps comments or blank lines: they are written again below
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                lines.add(line);
            }
        }
        List<String> paths = paths(lines);
        boolean first = true;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String indent = indent(line);
            if (paths.get(i) != null) {
                if (indent.isEmpty() && newLinePerKey && !first) {
                    out.append('\n');
                }
                // Only the first top-level key clears this flag. For "a:", "  b: 1", "c: 2" with
                // newLinePerKey set, a blank line goes above c and none above a or b.
                first &= !indent.isEmpty();
                for (String c : comments.getOrDefault(paths.get(i), Collections.<String>emptyList())) {
                    out.append(comment(indent, c));
                }
            }
            out.append(line).append('\n');
        }
        try {
            // getAbsoluteFile ensures that a bare file name still has a parent folder for mkdirs
            // to create.
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String comment(String indent, String text) {
        // An empty line becomes "#" alone; readComments strips "^# ?", so both forms read back as
        // the text that was given.
        return indent + (text.isEmpty() ? "#" : "# " + text) + "\n";
    }

    // Reads back the header and the comments above each key, so a file loaded and saved keeps them.
    private void readComments(String[] lines) {
        List<String> paths = paths(Arrays.asList(lines));
        List<String> pending = new ArrayList<>();
        boolean seenKey = false;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#")) {
                pending.add(line.replaceFirst("^# ?", ""));
                continue;
            }
            // The first blank line before any key turns the comments above it into the header; for
            // example, "# Arena", "", "name: x" gives header Arena and no key comment.
            if (line.isEmpty() && !seenKey && header.isEmpty()) {
                header = pending;
            } else if (!line.isEmpty() && paths.get(i) != null && !pending.isEmpty()) {
                comments.put(paths.get(i), pending);
            }
            newLinePerKey |= line.isEmpty() && seenKey && i < lines.length - 1;
            seenKey |= paths.get(i) != null;
            // Every non-comment line, blank ones included, drops the pending block, so a comment
            // cut off from its key by a blank line is lost unless it became the header.
            pending = new ArrayList<>();
        }
    }

    // The dotted path of each key line of block-style YAML (2-space indent), null for other lines.
    private static List<String> paths(List<String> lines) {
        List<String> paths = new ArrayList<>();
        List<String> stack = new ArrayList<>();
        int lastIndent = -1;
        boolean open = true;
        for (String line : lines) {
            String text = line.trim();
            int indent = indent(line).length();
            // For a quoted key, from is the closing quote, so "'a: b': 1" finds the colon at 6 and
            // gives the key a: b; an unclosed quote gives -1 and no path.
            int from = text.startsWith("'") || text.startsWith("\"") ? text.indexOf(text.charAt(0), 1) : 0;
            int colon = from < 0 ? -1 : text.indexOf(": ", from) >= 0 ? text.indexOf(": ", from)
                    : text.endsWith(":") ? text.length() - 1 : -1;
            // Lines get no path when they are list items, have no key colon, sit deeper than a key
            // that already had an inline value, or skip an indent level.
            if (text.isEmpty() || text.startsWith("#") || text.startsWith("-") || colon < 0
                    || (indent > lastIndent && !open) || indent / 2 > stack.size()) {
                paths.add(null);
                continue;
            }
            // Depth is indent / 2: "  b: 1" under "a:" keeps a on the stack and gives a.b, while a
            // later "c: 2" pops back and gives c.
            while (stack.size() > indent / 2) {
                stack.remove(stack.size() - 1);
            }
            String key = text.substring(0, colon);
            stack.add(from > 0 ? key.substring(1, key.length() - 1).replace("''", "'") : key);
            lastIndent = indent;
            open = text.substring(colon + 1).trim().isEmpty();
            paths.add(String.join(".", stack));
        }
        return paths;
    }

    private static String indent(String line) {
        return line.substring(0, line.length() - line.replaceAll("^\\s+", "").length());
    }
}
