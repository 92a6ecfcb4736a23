package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Before;
import org.junit.Test;

/** Level 1: a wall below the start, then a coin and a dollar down to row 5, and along it a coin, gold, the bank and the shop. */
public class PlayTest {
	private GameCanvas canvas;

	@Before
	public void startLevelOne() throws Exception {
		canvas = Phone.start();
		Phone.startLevel(1);
	}

	@Test
	public void diggingAWallScores25AndClearsItsCell() throws Exception {
		TiledLayer layer = GameCanvas.board.getTiledLayer();
		assertNotEquals(0, layer.getCell(1, 2));
		Phone.walk(-2, 2, 1);
		assertEquals(25, GameCanvas.score);
		assertEquals(0, layer.getCell(1, 2));
	}

	@Test
	public void theBankPaysOnceForItemsAndTheShopSellsHealthForTen() throws Exception {
		Phone.walk(-2, 5, 1);
		Phone.walk(-4, 5, 4);
		assertEquals("2 coins, a dollar and gold sold", 35, GameCanvas.money);
		GameCanvas.money = 10;
		GameCanvas.healthGauge = 1;
		Phone.walk(-4, 5, 5);
		assertEquals(canvas.getWidth() / 2, GameCanvas.healthGauge);
		assertEquals(0, GameCanvas.money);
		Phone.walk(-3, 5, 4);
		assertEquals("nothing new to sell", 0, GameCanvas.money);
	}

	@Test
	public void theBoardsScrollEventsMoveThePlayersCell() throws Exception {
		Phone.walk(-4, 1, 5);
		TiledLayer layer = GameCanvas.board.getTiledLayer();
		int x = layer.getX();
		// pressed again at the right edge of the view, the board scrolls a tile in three frames
		canvas.keyPressed(-4);
		Phone.frames(3);
		canvas.keyReleased(-4);
		assertEquals(6, Phone.player().getColumn());
		assertTrue(layer.getX() < x);
		// held on, it stops with the map's right edge at the view's right edge
		canvas.keyPressed(-4);
		Phone.frames(60);
		canvas.keyReleased(-4);
		assertEquals(x - 16 * GameCanvas.board.getTileWidth(), layer.getX());
	}

	@Test
	public void tilesCappedByTheScreenWidthStillScrollOneTileInThreeFrames() throws Exception {
		ScrollingTileMap board = new ScrollingTileMap(320, 480, 24, 24, 8, canvas, (Image) Phone.get("addOnPauseImage"), 12);
		board.setDirection(1);
		board.setScrolling(true);
		Graphics g = Image.createImage(320, 480).getGraphics();
		board.paint(g);
		int x = board.getTiledLayer().getX();
		for (int i = 0; i < 3; i++) {
			board.paint(g);
		}
		assertEquals(x - board.getTileWidth(), board.getTiledLayer().getX());
	}
}
