/* Replaces Bukkit's Configuration, which no registry here serves: a YAML file's top-level keys, through SnakeYAML. */
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file; one that does not exist yet is an empty configuration. */
    public void load() {
        root = new LinkedHashMap<>();
        if (!file.exists())
            return;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null)
                root = loaded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the file as block-style YAML, making its folder where there is none. */
    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The list stored under path as strings; def where there is none, or a new empty list when def is null. */
    public List<String> getStringList(String path, List<String> def) {
        // Paths are top-level keys only; Bukkit's Configuration splits a path at its dots into
        // nested nodes.
        Object value = root.get(path);
        if (!(value instanceof List))
            return def != null ? def : new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (Object item : (List<?>) value)
            list.add(String.valueOf(item));
        return list;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = root.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public void setProperty(String path, Object value) {
        root.put(path, value);
    }
}
