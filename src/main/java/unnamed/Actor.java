package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Something that moves over the board: a pixel position on the screen, a row and column on the
 * map, and a sprite strip drawn at that position. Keys are -1 up, -2 down, -3 left, -4 right.
 */
public class Actor {
	// move states by -key, as ScrollingTileMap's directions: 2 up, 3 down, 1 left, 4 right
	private static final int[] MOVE_STATES = {0, 2, 3, 1, 4};
	private int x;
	private int y;
	private int widthInCells;
	private int heightInCells;
	private int row;
	private int column;
	private int step;
	private int scrollDivisor = 1;
	// steps taken since the last change of column or row, negative to the left or up
	private int stepsX;
	private int stepsY;
	private int moveState;
	private int animate;
	private boolean visible;
	private Sprite sprite;
	private TiledLayer layer;

	public Actor(int x, int y, int width, int height, Bounds bounds) {
		this.x = x;
		this.y = y;
		widthInCells = width;
		heightInCells = height;
	}

	/** The strip holds `frames` equal frames; animate 1 cycles them while moving, 0 holds frame 0. */
	public void setSprite(Image strip, int frames, int animate) {
		sprite = new Sprite(strip, strip.getWidth() / frames, strip.getHeight());
		this.animate = animate;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void paint(Graphics g) {
		if (visible) {
			drawBase(g);
		}
	}

	public void drawBase(Graphics g) {
		if (animate == 1 && moveState != 0) {
			sprite.nextFrame();
		}
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	private static int dx(int key) {
		return key == -3 ? -1 : key == -4 ? 1 : 0;
	}

	private static int dy(int key) {
		return key == -1 ? -1 : key == -2 ? 1 : 0;
	}

	/** One step of `step` pixels; every `scrollDivisor` steps one way the cell changes too. */
	public void releaseKey(int key) {
		x += dx(key) * step;
		y += dy(key) * step;
		moveState = MOVE_STATES[-key];
		stepsX += dx(key);
		stepsY += dy(key);
		if (stepsX == scrollDivisor || stepsX == -scrollDivisor) {
			column = Math.max(0, Math.min(widthInCells - 1, column + dx(key)));
			stepsX = 0;
		}
		if (stepsY == scrollDivisor || stepsY == -scrollDivisor) {
			row = Math.max(0, Math.min(heightInCells - 1, row + dy(key)));
			stepsY = 0;
		}
	}

	public void stopMoving() {
		moveState = 0;
		sprite.setFrame(0);
	}

	public int getMoveState() {
		return moveState;
	}

	/** The cells entered next going that way, or null off the map. */
	public Vector getNextCells(int key) {
		int nextRow = row + dy(key);
		int nextColumn = column + dx(key);
		if (nextRow < 0 || nextColumn < 0 || nextRow >= heightInCells || nextColumn >= widthInCells) {
			return null;
		}
		Vector cells = new Vector();
		cells.addElement(new Cell(nextRow, nextColumn, layer.getCell(nextColumn, nextRow)));
		return cells;
	}

	public int getCurrentTile() {
		return layer.getCell(column, row);
	}

	public void setInitialColumn(int column) {
		this.column = column;
	}

	public void setInitialRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getWidthInCells() {
		return widthInCells;
	}

	public void setWidthInCells(int widthInCells) {
		this.widthInCells = widthInCells;
	}

	public int getHeightInCells() {
		return heightInCells;
	}

	public void setHeightInCells(int heightInCells) {
		this.heightInCells = heightInCells;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setScrollDivisor(int scrollDivisor) {
		this.scrollDivisor = scrollDivisor;
	}

	public void setLayer(TiledLayer layer) {
		this.layer = layer;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}
}
