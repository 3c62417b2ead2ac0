// Stand-in for the Bukkit API: a firework burst (colours, fade colours, shape).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    private FireworkEffect(List<Color> colors, List<Color> fadeColors, Type type) {
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type getType() {
        return type;
    }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<Color>();
        private final List<Color> fadeColors = new ArrayList<Color>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            fadeColors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                throw new IllegalStateException("Cannot make a firework effect without any color");
            }
            return new FireworkEffect(new ArrayList<Color>(colors), new ArrayList<Color>(fadeColors), type);
        }
    }
}
