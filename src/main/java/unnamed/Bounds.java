package unnamed;

/**
 * The area an Actor moves in; GameCanvas hands itself to the player as one.
 */
public interface Bounds {
}
