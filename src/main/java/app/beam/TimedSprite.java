package app.beam;

/**
 * Something in the battle's depth-sorted layer: sorted by getPosY, not drawn once dead.
 */
public interface TimedSprite {
	void draw();

	float getPosY();

	boolean isDead();
}
