/*
 * Drives the shared canvas through Phone, starting from level 1. runOutOfFuel holds left until
 * state 3 or 100 frames, whichever comes first. submit presses -6, types a name into the private
 * name field and fires a command at the name form, then expects state 8. The last test checks
 * pausing and resuming by keys and by taps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class GameOverTest {
	private GameCanvas canvas;

	@Before
	public void start() throws Exception {
		canvas = Phone.start();
		Phone.startLevel(1);
	}

	private void runOutOfFuel() throws Exception {
		canvas.keyPressed(-3);
		for (int i = 0; i < 100 && Phone.state() != 3; i++) {
			Phone.frames(1);
		}
		canvas.keyReleased(-3);
	}

	private void submit(String name, String command) throws Exception {
		canvas.keyPressed(-6);
		((TextField) Phone.get("nameField")).setString(name);
		canvas.commandAction((Command) Phone.get(command), (Displayable) Phone.get("nameForm"));
		// Score entry makes the canvas current again, so it is hidden to keep the timer's repaints
		// from adding frames.
		Phone.hideCanvas();
		assertEquals(8, Phone.state());
	}

	@Test
	public void runningOutOfFuelEndsTheGame() throws Exception {
		canvas.keyPressed(-4);
		Phone.frames(canvas.getWidth() / 2 - 1);
		assertEquals("one unit of fuel left", 0, Phone.state());
		// the last unit burns, then the banner stand-in closes at once
		Phone.frames(2);
		canvas.keyReleased(-4);
		assertEquals(3, Phone.state());
		// the key let go on the game over screen is not still held in the next game
		Phone.startLevel(1);
		Phone.frames(3);
		// Column 1 is the start cell, so no step was taken.
		assertEquals(1, Phone.player().getColumn());
	}

	@Test
	public void okStoresTheNameAndScoreAndCancelStoresNothing() throws Exception {
		// Earlier runs may have left records, so IDs are counted from the next free one.
		RecordStore store = RecordStore.openRecordStore("scores", true);
		int first = store.getNextRecordID();
		store.closeRecordStore();
		// two walls dug score 50; the $35 from the bank is not the score
		Phone.walk(-2, 5, 1);
		Phone.walk(-4, 5, 4);
		runOutOfFuel();
		submit("Ann", "okCommand");
		Phone.startLevel(1);
		runOutOfFuel();
		// An empty name is stored as No Name.
		submit("", "okCommand");
		Phone.startLevel(1);
		runOutOfFuel();
		submit("Bob", "cancelCommand");
		store = RecordStore.openRecordStore("scores", false);
		// The two OK submits add two records and Cancel adds none.
		assertEquals(first + 2, store.getNextRecordID());
		String[] names = {"Ann", "No Name"};
		// Later rounds score 0 because startLevel begins a fresh game.
		long[] scores = {50, 0};
		for (int i = 0; i < 2; i++) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(first + i)));
			assertEquals(names[i], in.readUTF());
			// The second string, the id, must equal the name as well.
			assertEquals(names[i], in.readUTF());
			assertEquals(scores[i], in.readLong());
		}
		store.closeRecordStore();
	}

	@Test
	public void pauseAndResumeByKeysAndTouch() throws Exception {
		canvas.keyPressed(-6);
		assertEquals(4, Phone.state());
		// Fire resumes through the banner stand-in, which closes at once
		canvas.keyPressed(-5);
		Phone.frames(1);
		assertEquals(0, Phone.state());
		// A tap in the bottom-left corner pauses; a tap mid-screen resumes after one frame.
		canvas.pointerPressed(1, canvas.getHeight() - 1);
		assertEquals(4, Phone.state());
		canvas.pointerPressed(canvas.getWidth() / 2, canvas.getHeight() / 2);
		Phone.frames(1);
		assertEquals(0, Phone.state());
		canvas.keyPressed(-7);
		assertEquals(8, Phone.state());
	}
}
