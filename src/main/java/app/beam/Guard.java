package app.beam;

/**
 * A depth-sorted battle sprite that also moves every frame (every Actor).
 */
public interface Guard extends TimedSprite {
	void update();
}
