package unnamed;

import java.util.TimerTask;

/**
 * Repaints the canvas on every tick; GameCanvas.paint() advances the game.
 */
public final class GameTimerTask extends TimerTask {
	private GameCanvas canvas;

	public GameTimerTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.repaint();
	}
}
