// Stand-in for the Bukkit API: a root section in memory, with its defaults and options.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection {

    MemoryConfiguration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    public ConfigurationOptions options() {
        return options;
    }
}
