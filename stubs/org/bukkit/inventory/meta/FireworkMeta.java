// Stand-in for the Bukkit API: a firework's effects and flight power.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

/**
 * Both setters check their argument but store nothing, unlike Bukkit's firework meta.
 */
public class FireworkMeta extends ItemMeta {
    public void addEffect(FireworkEffect effect) {
        if (effect == null) {
            throw new IllegalArgumentException("Effect cannot be null");
        }
    }

    public void setPower(int power) {
        if (power < 0 || power > 127) {
            throw new IllegalArgumentException("Power must be between 0 and 127");
        }
    }

    @Override
    public FireworkMeta clone() {
        return (FireworkMeta) super.clone();
    }
}
