// Stand-in for the Bukkit API: a section kept in a LinkedHashMap (insertion order), falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemoryConfiguration root;
    private final String fullPath;

    MemorySection() {
        root = (MemoryConfiguration) this;
        fullPath = "";
    }

    private MemorySection(MemorySection parent, String key) {
        root = parent.root;
        fullPath = parent.fullPath(key);
    }

    private String fullPath(String path) {
        return fullPath.isEmpty() ? path : fullPath + "." + path;
    }

    private Object getDefault(String path) {
        return root.defaults == null ? null : root.defaults.get(fullPath(path));
    }

    private Object getOwn(String path) {
        String[] parts = path.split("\\.");
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof MemorySection)) {
                return null;
            }
            section = (MemorySection) child;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        if (root.options().copyDefaults() && root.defaults != null) {
            Object defaults = fullPath.isEmpty() ? root.defaults : root.defaults.get(fullPath);
            if (defaults instanceof MemorySection) {
                keys.addAll(((MemorySection) defaults).getKeys(deep));
            }
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(deep)) {
            values.put(key, get(key));
        }
        return values;
    }

    @Override
    public Object get(String path) {
        Object value = getOwn(path);
        return value != null ? value : getDefault(path);
    }

    public void set(String path, Object value) {
        // The path is split on a fixed '.'; Bukkit splits on the root's pathSeparator option and
        // throws on an empty path, which this stub accepts.
        String[] parts = path.split("\\.");
        MemorySection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                child = new MemorySection(section, parts[i]);
                section.map.put(parts[i], child);
            }
            section = (MemorySection) child;
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map) {
            MemorySection child = new MemorySection(section, key);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                child.set(String.valueOf(entry.getKey()), entry.getValue());
            }
            section.map.put(key, child);
        } else {
            section.map.put(key, value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        Object value = get(path);
        if (!(value instanceof Number)) {
            value = getDefault(path);
        }
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        if (!(value instanceof Boolean)) {
            value = getDefault(path);
        }
        return value instanceof Boolean && (Boolean) value;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null && !(item instanceof Map || item instanceof List)) {
                    list.add(String.valueOf(item));
                }
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = getOwn(path);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<String, Object>());
        return (ConfigurationSection) getOwn(path);
    }
}
