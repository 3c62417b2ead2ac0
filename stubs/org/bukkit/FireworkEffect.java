// Stand-in for the Bukkit API: a firework burst (colours, fade colours, shape).
package org.bukkit;

public final class FireworkEffect {
    public enum Type {
        STAR
    }

    private FireworkEffect() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean colored;

        Builder() {
        }

        public Builder withColor(Color color) {
            colored = true;
            return this;
        }

        /**
         * This method and with(Type) ignore their argument; Bukkit's builder stores both in the
         * effect it builds.
         */
        public Builder withFade(Color color) {
            return this;
        }

        public Builder with(Type type) {
            return this;
        }

        public FireworkEffect build() {
            if (!colored) {
                throw new IllegalStateException("Cannot make a firework effect without any color");
            }
            return new FireworkEffect();
        }
    }
}
