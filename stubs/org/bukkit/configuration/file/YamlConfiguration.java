// Stand-in for the Bukkit API: a configuration in YAML (SnakeYAML), block style with a 2-space indent.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    private final Yaml yaml;

    public YamlConfiguration() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setIndent(2);
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setSplitLines(false);
        LoaderOptions loaderOptions = new LoaderOptions();
        yaml = new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions, loaderOptions);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException | NoSuchFileException e) {
            // a missing file is an empty configuration
        } catch (IOException | InvalidConfigurationException e) {
            // Bukkit logs this failure through its server logger at severe level; this stub prints
            // it to standard error instead.
            System.err.println("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    public String saveToString() {
        Object values = plain(this);
        // Unlike Bukkit, no header comment is written before the dumped values.
        return ((Map<?, ?>) values).isEmpty() ? "" : yaml.dump(values);
    }

    private static Object plain(Object value) {
        if (!(value instanceof ConfigurationSection)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((ConfigurationSection) value).getValues(false).entrySet()) {
            map.put(entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try {
            data = yaml.load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (data == null) {
            return;
        }
        if (!(data instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        // Each top-level key goes straight to set, with nested maps as SnakeYAML built them,
        // whereas Bukkit makes a section for each nested map while loading.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            set(String.valueOf(entry.getKey()), entry.getValue());
        }
    }
}
