/*
 * Checks that the static instance, the MIDlet's field and the first screen shown are all the same
 * canvas.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.sensiblemobiles.runonlne.RunOnLineMidlet;

public class GameStartTest {

	@Test
	public void theMidletPutsTheGameCanvasOnTheDisplay() throws Exception {
		GameCanvas canvas = Phone.start();
		assertSame(GameCanvas.instance, canvas);
		assertSame(RunOnLineMidlet.midlet.mainCanvas, canvas);
		assertSame(canvas, Phone.firstScreen);
	}
}
