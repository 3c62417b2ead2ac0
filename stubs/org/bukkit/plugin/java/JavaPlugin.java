// Stand-in for the Bukkit API: the base of a plug-in's main class, made by the server through its class loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Takes its name, server, data folder and commands from its PluginClassLoader; unlike Bukkit's,
 * its logger sends "[name] " lines to the console sender instead of the server logger, and
 * setEnabled, which runs onEnable or onDisable only on a change, is public, not protected.
 */
public abstract class JavaPlugin implements Plugin {
    private final String name;
    private final Server server;
    private final File dataFolder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private boolean enabled;

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        if (!(getClass().getClassLoader() instanceof PluginClassLoader)) {
            throw new IllegalStateException("JavaPlugin requires " + PluginClassLoader.class.getName());
        }
        PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
        name = (String) loader.description.get("name");
        server = loader.server;
        dataFolder = loader.dataFolder;
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) loader.description.get("commands");
        if (cmds != null) {
            for (Map.Entry<String, Map<String, Object>> e : cmds.entrySet()) {
                Object usage = e.getValue() == null ? null : e.getValue().get("usage");
                commands.put(e.getKey(), new PluginCommand(e.getKey(), (String) usage, this));
            }
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String text = new SimpleFormatter().formatMessage(r);
                if (r.getThrown() != null) {
                    text += ": " + r.getThrown();
                    r.getThrown().printStackTrace();
                }
                String level = r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ";
                server.getConsoleSender().sendMessage("[" + name + "] " + level + text);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /** A command of plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
