// Stand-in for the Bukkit API: a potion effect (type, duration in ticks, amplifier).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) {
            throw new IllegalArgumentException("effect type cannot be null");
        }
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
