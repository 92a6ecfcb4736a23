/*
 * Compares each loaded level with its level file read directly: petrol on the first line, then 24
 * rows of 24 comma-separated tiles. Private canvas fields are read by reflection through Phone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Before;
import org.junit.Test;

import com.sensiblemobiles.runonlne.LevelSelector;

public class LevelSelectTest {
	private GameCanvas canvas;

	@Before
	public void start() throws Exception {
		canvas = Phone.start();
	}

	private BufferedReader levelFile(int level) {
		return new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/res/level/level_" + level + ".txt")));
	}

	private int petrol() throws Exception {
		return ((Integer) Phone.get("petrol")).intValue();
	}

	private int selected() throws Exception {
		return ((LevelSelector) Phone.get("levelView")).getSelectedLevel();
	}

	@Test
	public void choosingALevelByKeysPutsItsFileOnTheBoard() throws Exception {
		Phone.startLevel(3);
		assertEquals(0, Phone.state());
		BufferedReader file = levelFile(3);
		assertEquals(Integer.parseInt(file.readLine()), petrol());
		TiledLayer layer = GameCanvas.board.getTiledLayer();
		for (int row = 0; row < 24; row++) {
			String[] cells = file.readLine().split(",");
			for (int col = 0; col < 24; col++) {
				// the player's marker is taken off the board
				int expected = row == 1 && col == 1 ? 0 : Integer.parseInt(cells[col]);
				assertEquals("row " + row + " col " + col, expected, layer.getCell(col, row));
			}
		}
		// The marker's cell becomes the player's position.
		assertEquals(1, Phone.player().getRow());
		assertEquals(1, Phone.player().getColumn());
	}

	@Test
	public void theSelectionStaysWithinTheList() throws Exception {
		// -7 opens the list; twelve presses each way overrun the ten levels to reach both limits.
		canvas.keyPressed(-7);
		for (int i = 0; i < 12; i++) {
			canvas.keyPressed(-1);
		}
		assertEquals(0, selected());
		for (int i = 0; i < 12; i++) {
			canvas.keyPressed(-2);
		}
		assertEquals(9, selected());
		canvas.keyPressed(-5);
		// Index 9 loads level_10.txt, since file numbers start at 1.
		assertEquals(Integer.parseInt(levelFile(10).readLine()), petrol());
	}

	@Test
	public void tappingALevelStartsThatLevelNotTheSelectedOne() throws Exception {
		Phone.startLevel(1);
		canvas.keyPressed(-7);
		// as after a fresh start, before any play
		canvas.playing = false;
		int top = GameCanvas.softKeyBar.getTopHeight();
		// Mirrors LevelSelector.rowHeight for ten levels.
		int rowHeight = (canvas.getHeight() - top - GameCanvas.softKeyBar.getBottomHeight()) / 10;
		// Four and a half rows down lands in row index 4, which is level 5, e.g. 38 * 9 / 2 = 171
		// and 171 / 38 = 4.
		canvas.pointerPressed(canvas.getWidth() / 2, top + rowHeight * 9 / 2);
		assertEquals(0, Phone.state());
		assertEquals(Integer.parseInt(levelFile(5).readLine()), petrol());
	}
}
