// Stand-in for the Bukkit API: a firework's effects and flight power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
    private int power;

    public void addEffect(FireworkEffect effect) {
        if (effect == null) {
            throw new IllegalArgumentException("Effect cannot be null");
        }
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return new ArrayList<FireworkEffect>(effects);
    }

    public void setPower(int power) {
        if (power < 0 || power > 127) {
            throw new IllegalArgumentException("Power must be between 0 and 127");
        }
        this.power = power;
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta copy = (FireworkMeta) super.clone();
        copy.effects = new ArrayList<FireworkEffect>(effects);
        return copy;
    }
}
