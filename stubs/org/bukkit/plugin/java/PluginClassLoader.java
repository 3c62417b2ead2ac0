// Stand-in for the Bukkit API: loads one plug-in's own classes itself (child first), so each load is fresh.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;

public class PluginClassLoader extends URLClassLoader {
    final Server server;
    final Map<String, Object> description;
    final File dataFolder;
    private final String prefix;

    /** Classes in the package of plugin.yml's main class (and below) come from codeSource. */
    public PluginClassLoader(URL codeSource, ClassLoader parent, Server server, Map<String, Object> description,
            File dataFolder) {
        super(new URL[] {codeSource}, parent);
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        String main = (String) description.get("main");
        prefix = main.substring(0, main.lastIndexOf('.') + 1);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith(prefix)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }
}
