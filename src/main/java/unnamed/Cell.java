/*
 * Immutable row, column and tile value of one board cell, as Actor.getNextCells builds them.
 */
package unnamed;

public final class Cell {
	private int row;
	private int col;
	private int value;

	public Cell(int row, int col, int value) {
		this.row = row;
		this.col = col;
		this.value = value;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public int getValue() {
		return value;
	}
}
