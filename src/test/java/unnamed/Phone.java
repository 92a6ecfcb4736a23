package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.sensiblemobiles.runonlne.RunOnLineMidlet;

/**
 * Starts the game once in MicroEmulator with no window, as its Headless runner does, and then
 * plays it frame by frame: each frame is one GameCanvas.paint(), as the game's timer would make.
 */
final class Phone {
	static GameCanvas canvas;
	/** What the display showed once the MIDlet had started. */
	static Displayable firstScreen;
	private static Form blank;
	private static Graphics graphics;

	static synchronized GameCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] {"--appclassloader", "system", RunOnLineMidlet.class.getName()});
			for (int i = 0; i < 100 && (RunOnLineMidlet.midlet == null || RunOnLineMidlet.midlet.mainCanvas == null
					|| display().getCurrent() != RunOnLineMidlet.midlet.mainCanvas); i++) {
				Thread.sleep(100);
			}
			canvas = RunOnLineMidlet.midlet.mainCanvas;
			firstScreen = display().getCurrent();
			blank = new Form("");
			// The game runs by itself: its timer repaints, and each paint applies the held key.
			canvas.keyPressed(-7);
			canvas.keyPressed(-5);
			canvas.keyPressed(-2);
			for (int i = 0; i < 50 && GameCanvas.score == 0; i++) {
				Thread.sleep(100);
			}
			canvas.keyReleased(-2);
			if (GameCanvas.score == 0) {
				throw new AssertionError("the game's timer does not advance play");
			}
			hideCanvas();
			graphics = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
		}
		return canvas;
	}

	/**
	 * From here on the tests make the frames: with another screen current, the emulator drops the
	 * canvas's repaints. The game shows its canvas again after score entry and on -7.
	 */
	static void hideCanvas() throws Exception {
		display().setCurrent(blank);
		for (int i = 0; i < 100 && display().getCurrent() != blank; i++) {
			Thread.sleep(10);
		}
	}

	static Display display() {
		return Display.getDisplay(RunOnLineMidlet.midlet);
	}

	static Object get(String name) throws Exception {
		Field field = GameCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(canvas);
	}

	static int state() throws Exception {
		return ((Integer) get("state")).intValue();
	}

	static WallBlastEffect player() throws Exception {
		return (WallBlastEffect) get("player");
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			canvas.paint(graphics);
		}
	}

	/** From anywhere, back to level select with a fresh game, and start that level by keys. */
	static void startLevel(int level) throws Exception {
		canvas.keyPressed(-7);
		hideCanvas();
		for (int i = 0; i < 10; i++) {
			canvas.keyPressed(-1);
		}
		for (int i = 1; i < level; i++) {
			canvas.keyPressed(-2);
		}
		canvas.keyPressed(-5);
	}

	/** Holds the key until the player is on that cell, and for one frame more, when it acts on it. */
	static void walk(int key, int row, int column) throws Exception {
		canvas.keyPressed(key);
		for (int i = 0; i < 60 && (player().getRow() != row || player().getColumn() != column); i++) {
			frames(1);
		}
		frames(1);
		canvas.keyReleased(key);
	}
}
