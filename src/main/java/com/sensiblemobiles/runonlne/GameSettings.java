/*
 * Static settings shared between classes; the MIDlet sets touchEnabled from the canvas's pointer
 * support.
 */
package com.sensiblemobiles.runonlne;

import javax.microedition.lcdui.Image;

public class GameSettings {
	public static Image splashImage;
	public static boolean touchEnabled;
}
