/*
 * Shows one row per level between the soft key bars, moves the selection with Up and Down, and
 * starts a level on Fire or a tap. startLevel scans the digit runs of the level file into one
 * array, builds the rows x columns grid and calls GameCanvas.instance.loadLevel once. Row
 * positions come from GameCanvas.softKeyBar.
 */
package com.sensiblemobiles.runonlne;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

/**
 * List of levels between the top and bottom bars. Starting one reads its file, the petrol on the
 * first line and then the tiles row by row, and hands both to the game canvas.
 */
public class LevelSelector {
	private int width;
	private int height;
	private int rows;
	private int columns;
	private int levelCount;
	private int selected;

	public LevelSelector(int width, int height, int rows, int columns, int levelCount) {
		this.width = width;
		this.height = height;
		this.rows = rows;
		this.columns = columns;
		this.levelCount = levelCount;
	}

	private int top() {
		return GameCanvas.softKeyBar.getTopHeight();
	}

	/**
	 * Leftover pixels fall below the last row, e.g. 480 high with 48-pixel bars gives 384 / 10 =
	 * 38.
	 */
	private int rowHeight() {
		return (height - top() - GameCanvas.softKeyBar.getBottomHeight()) / levelCount;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < levelCount; i++) {
			int y = top() + i * rowHeight();
			if (i == selected) {
				g.setColor(0x3060c0);
				g.fillRect(0, y, width, rowHeight());
			}
			g.setColor(i == selected ? 0xffffff : 0);
			g.drawString("Level " + (i + 1), width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public int getSelectedLevel() {
		return selected;
	}

	public void handleKey(int key) {
		if (key == -1 && selected > 0) {
			selected--;
		} else if (key == -2 && selected < levelCount - 1) {
			selected++;
		} else if (key == -5) {
			startLevel(selected);
		}
	}

	public void handlePointer(int x, int y) {
		// Taps on the bars, or below the last whole row, are ignored.
		if (y >= top() && y < top() + levelCount * rowHeight()) {
			selected = (y - top()) / rowHeight();
			startLevel(selected);
		}
	}

	private void startLevel(int level) {
		try {
			InputStream in = getClass().getResourceAsStream("/res/level/level_" + (level + 1) + ".txt");
			int[] numbers = new int[1 + rows * columns];
			int count = 0;
			int value = -1;
			// Any non-digit ends a number, so commas, spaces and newlines all act as separators,
			// and the -1 at end of stream flushes the last number.
			for (int c = 0; c != -1;) {
				c = in.read();
				if (c >= '0' && c <= '9') {
					value = (value < 0 ? 0 : value * 10) + c - '0';
				} else if (value >= 0) {
					numbers[count++] = value;
					value = -1;
				}
			}
			in.close();
			int[][] tiles = new int[rows][columns];
			for (int r = 0; r < rows; r++) {
				for (int col = 0; col < columns; col++) {
					// The grid is row-major after the petrol: row 1, column 2 with 24 columns is
					// index 27.
					tiles[r][col] = numbers[1 + r * columns + col];
				}
			}
			GameCanvas.instance.loadLevel(tiles, numbers[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
