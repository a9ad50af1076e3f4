/*
 * Five named constants with no fields or behaviour of their own.
 */
package app.game;

public enum SoundEffect {
	FINISH,
	LASER,
	STAR_SOUND,
	WIN,
	SWIPE;

	SoundEffect() {
	}
}
