package com.galranor.C3DEngine.coreapi.tween;

/**
 * Predefined easing methods.
 * 
 * 
 */
public class Easing {
	/**
	 * Constant holding the "CircEaseOut" easing method.
	 */
	public static final EasingMethod CIRC_EASE_OUT = new Circ.easeOut();

	/**
	 * Constant holding the "CircEaseIn" easing method.
	 */
	public static final EasingMethod CIRC_EASE_IN = new Circ.easeIn();

	/**
	 * Constant holding the "CircEaseInOut" easing method.
	 */
	public static final EasingMethod CIRC_EASE_IN_OUT = new Circ.easeInOut();

	/**
	 * Constant holding the "BackEaseIn" easing method.
	 */
	public static final EasingMethod BACK_EASE_IN = new Back.easeIn();

	/**
	 * Constant holding the "BackEaseOut" easing method.
	 */
	public static final EasingMethod BACK_EASE_OUT = new Back.easeOut();

	/**
	 * Constant holding the "BackEaseInOut" easing method.
	 */
	public static final EasingMethod BACK_EASE_IN_OUT = new Back.easeInOut();

	/**
	 * Constant holding the "ElasticEaseOut" easing method.
	 */
	public static final EasingMethod ELASTIC_EASE_OUT = new Elastic.easeOut();

	/**
	 * Constant holding the "LinearEaseIn" easing method.
	 */
	public static final EasingMethod LINEAR_EASE_IN = new Linear.easeIn();

	/**
	 * Constant holding the "LinearEaseOut" easing method.
	 */
	public static final EasingMethod LINEAR_EASE_OUT = new Linear.easeOut();

	/**
	 * Constant holding the "LinearEaseInOut" easing method.
	 */
	public static final EasingMethod LINEAR_EASE_IN_OUT = new Linear.easeInOut();

	/**
	 * Constant holding the "LinearEaseNone" easing method.
	 */
	public static final EasingMethod LINEAR_EASE_NONE = new Linear.easeNone();

	/**
	 * Constant holding the "ExpoEaseInOut" easing method.
	 */
	public static final EasingMethod EXPO_EASE_IN_OUT = new Expo.easeInOut();

	/**
	 * Constant holding the "ExpoEaseIn" easing method.
	 */
	public static final EasingMethod EXPO_EASE_IN = new Expo.easeIn();

	/**
	 * Constant holding the "ExpoEaseOut" easing method.
	 */
	public static final EasingMethod EXPO_EASE_OUT = new Expo.easeOut();

	/**
	 * Constant holding the "QuadEaseOut" easing method.
	 */
	public static final EasingMethod EASE_OUT = new easeOut();

	/**
	 * Class containing the easing method "easeOut" for an
	 * elastic tweening operation.
	 */
	public static class Elastic {

		/**
		 * Returns the value corresponding to the
		 * ratio t for an elastic easeOut tweening operation.
		 */
		public static class easeOut implements EasingMethod {
			/**
			 * With d fixed at 1 and a and p at 0, the branches below always end with p = 0.3, a =
			 * 1 and s = 0.075. The asin branch never runs.
			 */
			@Override
			public float Calculate(float t) {
				float d = 1;
				float a = 0;
				float p = 0;
				if (t == 0) {
					return 0;
				}
				// Dividing by d = 1 leaves t unchanged. The checks pin t = 0 to 0 and t = 1 to 1
				// exactly.
				if ((t /= d) == 1)
					return 1;
				if (p == 0)
					p = (float) (d * .3);
				float s;
				if (a == 0 || a < 1) {
					a = 1;
					s = (float) (p / 4);
				} else {
					s = p / (float) Math.PI * 2 * (float) Math.asin(1 / a);
				}
				// Example at t = 0.5: 2^-5 * sin(0.425 * 2π / 0.3) + 1 = 0.03125 * 0.5 + 1 ≈
				// 1.0156, which overshoots 1.
				return (float) (a
						* Math.pow(2, -10 * t)
						* Math.sin((t * d - s) * (2 * Math.PI) / p) + 1);
			}
		}
	}

	public static class easeOut implements EasingMethod {
		@Override
		public float Calculate(float k) {
			// Quadratic ease-out. Example: k = 0.5 gives 1 - 0.25 = 0.75. Tween.to uses this when
			// no ease is set.
			float f = 1 - k;
			return 1 - f * f;
		}

	}

	/**
	 * Class containing the easing method "Linear" for a linear
	 * tweening operation.
	 */
	public static class Linear {
		/**
		 * Returns the value corresponding to the
		 * ratio t for a easeNone tweening operation.
		 */
		public static class easeNone implements EasingMethod {
			/**
			 * All four Linear variants return t unchanged; they differ only by name.
			 */
			@Override
			public float Calculate(float t) {
				return t;
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a easeIn tweening operation.
		 */
		public static class easeIn implements EasingMethod {
			@Override
			public float Calculate(float t) {
				return t;
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a easeOut tweening operation.
		 */
		public static class easeOut implements EasingMethod {
			@Override
			public float Calculate(float t) {
				return t;
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a easeInOut tweening operation.
		 */
		public static class easeInOut implements EasingMethod {
			@Override
			public float Calculate(float t) {
				return t;
			}
		}
	}

	/**
	 * Class containing the easing methods "easeIn",
	 * "easeOut" and "easeInOut" for a back tweening operation.
	 */
	public static class Back {

		/*
		 * This value specifies the amount of overshoot.
		 * The higher the value, the more it will overshoot
		 */
		private static float speed = 1.70158f;

		/**
		 * Returns the value corresponding to the
		 * ratio t for a backEaseIn tweening operation.
		 */
		public static class easeIn implements EasingMethod {
			// This value specifies the amount of overshoot.
			// The higher the value, the more it will overshoot
			private float s = speed;
			/**
			 * Creates a new Back.easeIn instance,
			 * using the static value "speed" as s.
			 */
			public easeIn() {

			}

			/**
			 * Creates a new Back.easeIn instance
			 * with the specified value.
			 *
			 * @param s This value specifies the amount of overshoot.
			 */
			public easeIn(float s) {
				this.s = s;
			}

			@Override
			public float Calculate(float t) {
				// Dips below 0 before rising. Example with s = 1.70158 and t = 0.5: 0.25 *
				// (1.35079 - 1.70158) ≈ -0.088.
				return t * t * ((s + 1) * t - s);
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a backEaseOut tweening operation.
		 */
		public static class easeOut implements EasingMethod {
			// This value specifies the amount of overshoot.
			// The higher the value, the more it will overshoot
			private float s = speed;

			/**
			 * Creates a new Back.easeOut instance,
			 * using the static value "speed" as s.
			 */
			public easeOut() {

			}

			/**
			 * Creates a new Back.easeOut instance
			 * with the specified value.
			 * @param s This value specifies the amount of overshoot.
			 */
			public easeOut(float s) {
				this.s = s;
			}

			@Override
			public float Calculate(float t) {

				// Shifts t to t - 1 first. t = 0 gives 1 * (-1) + 1 = 0, and t = 1 gives 1.
				return (t = t - 1) * t * ((s + 1) * t + s) + 1;
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a backEaseInOut tweening operation.
		 */
		public static class easeInOut implements EasingMethod {
			// This value specifies the amount of overshoot.
			// The higher the value, the more it will overshoot
			private float s = speed;
			/**
			 * The field initializer uses the default s. The float constructor must recompute s2
			 * after setting s, or s2 keeps the default.
			 */
			private float s2 = s * 1.525f;

			/**
			 * Creates a new Back.easeInOut instance,
			 * using the static value "speed" as s.
			 */
			public easeInOut() {

			}

			/**
			 * Creates a new Back.easeInOut instance
			 * with the specified value.
			 * @param s This value specifies the amount of overshoot.
			 */
			public easeInOut(float s) {
				this.s = s;
				this.s2 = s * 1.525f;
			}

			@Override
			public float Calculate(float t) {
				// l runs 0..2 for t in 0..1. The first half is scaled into 0..0.5, and the second
				// half is shifted by -2 and mapped into 0.5..1.
				float l = (t * 2);
				if (l < 1)
					return (float) (l * 0.5 * l * ((s2 + 1) * l - s2));
				l = (l - 2);
				return (float) ((l * l * ((s2 + 1) * l + s2) + 2) * 0.5);
			}
		}

	}

	/**
	 * Class containing the easing method "Circ" for a circular
	 * tweening operation.
	 */
	public static class Circ {

		/**
		 * Returns the value corresponding to the
		 * ratio t for a CircEaseIn tweening operation.
		 */
		public static class easeIn implements EasingMethod {


			@Override
			public float Calculate(float t) {
				// Math.sqrt returns NaN when t lies outside -1..1.
				return  -(float) (Math.sqrt(1 - t * t) - 1);
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a CircEaseOut tweening operation.
		 */
		public static class easeOut implements EasingMethod {


			@Override
			public float Calculate(float t) {
				return (float) Math.sqrt(1 - (t = t - 1) * t);
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a CircEaseInOut tweening operation.
		 */
		public static class easeInOut implements EasingMethod {


			@Override
			public float Calculate(float t) {
				float l = (t * 2);
				if (l < 1)
					return -0.5f * (float) (Math.sqrt(1 - l * l) - 1);
				// l is shifted to l - 2 before squaring, so l = 2 (t = 1) gives exactly 1.
				return 0.5f * (float) (Math.sqrt(1 - (l = l - 2) * l) + 1);
			}
		}
	}

	/**
	 * Class containing the easing method "Expo" for a exponential
	 * tweening operation.
	 */
	public static class Expo {

		/**
		 * Returns the value corresponding to the
		 * ratio t for a ExpoEaseIn tweening operation.
		 */
		public static class easeIn implements EasingMethod {

			@Override
			public float Calculate(float t) {

				// Does not hit the endpoints exactly. t = 0 gives 2^-10 - 0.001 ≈ -0.00002, and t
				// = 1 gives 0.999.
				return (float) (Math.pow(2, 10 * (t - 1)) - 0.001);
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a ExpoEaseOut tweening operation.
		 */
		public static class easeOut implements EasingMethod {

			@Override
			public float Calculate(float t) {
				// t = 0 gives 0, but t = 1 gives 1 - 2^-10 ≈ 0.99902, not 1.
				return (float) (1.0 - Math.pow(2, -10 * t));
			}
		}

		/**
		 * Returns the value corresponding to the
		 * ratio t for a ExpoEaseInOut tweening operation.
		 */
		public static class easeInOut implements EasingMethod {

			@Override
			public float Calculate(float t) {
				float l = (t * 2);
				// Endpoints are approximate: t = 0 gives ≈ 0.00049 and t = 1 gives ≈ 0.99951.
				return  (float) (l < 1 ? 0.5 * Math.pow(2, 10 * (l - 1)) : 0.5 * (2 - Math.pow(2, -10 * (l - 1))));
			}
		}
	}

}
