// Stand-in for the Bukkit API: thrown when a configuration's text cannot be read.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
