package unnamed;

/**
 * Told by ScrollingTileMap each time the board has scrolled one tile.
 */
public interface MoveListener {
	void movePlayer(int moveDirection);
}
