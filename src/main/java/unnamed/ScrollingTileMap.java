/*
 * Lays out and scrolls a square-tiled map drawn through a MIDP TiledLayer. The constructor stores
 * the screen and map sizes and calls layout. layout picks a tile size that fits an 8-tile view and
 * is a multiple of the scroll divisor, resizes the tile image to match and builds the layer.
 * setLevel fills the layer from a row-major grid. Each paint call draws the layer; while scrolling
 * is on, it also shifts the offset one third of a tile in the set direction and notifies the
 * listener after every third shift.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class ScrollingTileMap {
	private TiledLayer tileLayer;
	private Image tileImage;
	private int headerHeight;
	private int footerHeight;
	private int screenWidth;
	private int screenHeight;
	private int tileWidth;
	private int tileHeight;
	private int visibleTiles = 15;
	private int scrollDivisor = 3;
	private int offsetX;
	private int offsetY;
	private int baseX;
	private int baseY;
	private int mapRows = 200;
	private int mapColumns = 10;
	private int mapPixelWidth = 0;
	private int mapPixelHeight = 0;
	private int direction = 0;
	public static int DIR_LEFT = 1;
	public static int DIR_UP = 2;
	public static int DIR_DOWN = 3;
	public static int DIR_RIGHT = 4;
	public static int MOVE_EVENT = 11;
	private int tileSourceSize = 0;
	private int moveTicks = 0;
	private MoveListener listener;
	private boolean moving = false;
	private boolean active = false;

	public ScrollingTileMap(int screenWidth, int screenHeight, int mapColumns,
                            int mapRows, int visibleTiles, MoveListener listener,
                            Image tileImage, int suiteWidth){
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
        this.mapColumns = mapColumns;
		this.mapRows = mapRows;
		// The visibleTiles argument is not used; the grid is always 8 tiles.
		this.visibleTiles = 8;
		this.listener = listener;
		this.tileImage = tileImage;
		tileSourceSize=12;
		layout();
	}

	private void layout() {
		headerHeight = footerHeight = ImageUtil.scaleDimension(screenHeight,10);
		if (screenWidth > screenHeight) {
			footerHeight = 0;
		}
		// Example: if 256 pixels remain between header and footer, tileHeight is 256 / 8 = 32; on
		// a 240-wide screen 32 * 8 exceeds 240, so it drops to 240 / 8 = 30, which is already a
		// multiple of 3.
		tileHeight = (screenHeight - (headerHeight + footerHeight)) / visibleTiles;
		if ((tileHeight * visibleTiles) > screenWidth) {
			tileHeight = screenWidth / visibleTiles;
		}
		// tile size must be a multiple of scrollDivisor so scrolling steps stay whole
		if ((tileHeight % scrollDivisor) != 0) {
			// Steps down to the nearest multiple of 3, so 32 becomes 30; a height of 1 or 2 finds
			// none and keeps its value.
			for (int i = tileHeight; i > 0; i--) {
				if ((i % scrollDivisor) == 0) {
					tileHeight = i;
					break;
				}
			}
		}
		tileWidth = tileHeight;
		mapPixelWidth = (tileWidth) * mapColumns;
		mapPixelHeight = tileHeight * mapRows;
		offsetX = (screenWidth - (tileWidth * visibleTiles)) / 2;
		offsetY = (screenHeight - (headerHeight + footerHeight + (tileHeight * visibleTiles))) / 2 + headerHeight;
		baseX = offsetX;
		baseY = offsetY;
		try {
			// The image is resized to 12 tiles wide by one tile high, so the layer gets 12 tile
			// frames in a single row.
			tileImage = ImageUtil.resizeImage(tileImage, tileWidth*tileSourceSize, tileHeight);
			tileLayer = new TiledLayer(mapColumns, mapRows, tileImage,tileWidth, tileHeight);
		} catch (Exception ex) {
		}
	}

	/**
	 * mapCells is indexed [row][col] and must cover mapRows by mapColumns. A short array or a
	 * missing layer stops the fill at the first bad cell, keeping the cells already set, and the
	 * exception is only printed.
	 */
	public final void setLevel(int mapCells[][]) {
		try {
			for (int row = 0; row < mapRows; row++) {
				for (int col = 0; col < mapColumns; col++) {
					tileLayer.setCell(col, row, mapCells[row][col]);
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in setLevel " + ex);
		}
	}

	public final void clearCell(int col, int row, int tile) {
		tileLayer.setCell(col, row, 0);
	}

	public final int getTileHeight() {
		return tileHeight;
	}

	public final int getTileWidth() {
		return tileWidth;
	}

	/**
	 * The layer is drawn before its position is updated, so each offset change shows on the next
	 * paint.
	 */
	public final void paint(Graphics g) {
		tileLayer.paint(g);
		tileLayer.setPosition(offsetX, offsetY);
		if (moving) {
			if (direction == DIR_LEFT) {
				// Left scrolling stops once the map has moved by the columns outside the view:
				// with 10 columns, 8 visible and 30-pixel tiles, offsetX steps by 10 down to baseX
				// - 60.
				if (offsetX > baseX - (mapColumns - visibleTiles) * tileWidth) {
					offsetX -= (tileWidth / scrollDivisor);
				}
			} else if (direction == DIR_UP) {
				if (offsetY - GameCanvas.softKeyBar.getBottomHeight() > -((mapRows - visibleTiles) * tileHeight)) {
					offsetY -= (tileHeight / scrollDivisor);
				}
			} else if (direction == DIR_DOWN) {
				if (offsetY < baseY - GameCanvas.softKeyBar.getTopHeight()) {
					offsetY += (tileHeight / scrollDivisor);
				}
			} else if (direction == DIR_RIGHT) {
				if (offsetX < baseX) {
					offsetX += (tileWidth / scrollDivisor);
				}
			}
			// With a tile size divisible by 3, three shifts cross one tile, so the listener gets
			// MOVE_EVENT once per tile scrolled; ticks keep counting even when a limit blocks the
			// shift.
			moveTicks++;
			if ((moveTicks % scrollDivisor) == 0) {
				listener.movePlayer(MOVE_EVENT);
			}
		}
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}

	public final void setScrolling(boolean moving) {
		this.moving = moving;
	}

	public final int getScrollDivisor() {
		return scrollDivisor;
	}

	public final TiledLayer getTiledLayer() {
		return tileLayer;
	}

	public final int getBaseY() {
		return baseY;
	}

	public final int getDirection() {
		return direction;
	}
}
