// Stand-in for the Minecraft server API: one firework burst and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, BURST
	}

	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final Type type;

	private FireworkEffect(Builder builder) {
		flicker = builder.flicker;
		trail = builder.trail;
		colors = List.copyOf(builder.colors);
		fadeColors = List.copyOf(builder.fadeColors);
		type = builder.type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean hasTrail() {
		return trail;
	}

	public List<Color> getColors() {
		return colors;
	}

	public List<Color> getFadeColors() {
		return fadeColors;
	}

	public Type getType() {
		return type;
	}

	public static class Builder {
		private boolean flicker;
		private boolean trail;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fadeColors = new ArrayList<>();
		private Type type = Type.BALL;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color... colors) {
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		public Builder withFade(Color... colors) {
			fadeColors.addAll(Arrays.asList(colors));
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * With no colour added, this builds an effect with an empty colour list, unlike Bukkit,
		 * which refuses to build one without a colour.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
