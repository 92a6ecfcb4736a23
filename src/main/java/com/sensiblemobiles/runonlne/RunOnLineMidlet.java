/*
 * Entry point: startApp records the MIDlet and its display in statics, builds the game canvas only
 * once, and makes that canvas current.
 */
package com.sensiblemobiles.runonlne;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class RunOnLineMidlet extends MIDlet {
	public static RunOnLineMidlet midlet;
	public static Display display;
	public static boolean isRFWP;
	public GameCanvas mainCanvas;

	protected void startApp() {
		// Set before the canvas is built: its constructor hands `midlet` to the banner bar.
		midlet = this;
		display = Display.getDisplay(this);
		// startApp runs again on resume from pause, so the existing canvas and its game are kept.
		if (mainCanvas == null) {
			mainCanvas = new GameCanvas();
			GameSettings.touchEnabled = mainCanvas.hasPointerEvents();
		}
		callMainCanvas();
	}

	public void callMainCanvas() {
		display.setCurrent(mainCanvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
