/*
 * Handles the player's key moves on the board and what the player collects along the way.
 * handleKey first scores or trades on the current tile through collectItem. It then checks the
 * next cells for wall limits and blocked tiles and passes allowed moves to Actor's releaseKey.
 * paintEffects draws the floating text labels queued by collectItem and plays a four-frame blast
 * after a scored tile is cleared; the blast flag is static, so every instance shares it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class WallBlastEffect extends Actor {
	private int collided = 0;
	private int proceed = 0;
	private int tileType;
	private int screenWidth;
	private int screenHeight;
	private int blastFrame;
	private int animationDelay;
	private Image blastImage;
	private Sprite blastSprite;
	private static boolean blastActive;
	private int coinCount;
	private int dollarCount;
	private int goldCount;
	private int maxLabel = 10;
	/**
	 * Fixed pool of ten label slots: addLabel fills the first empty one and drops the label when
	 * all are in use, and paintEffects frees a slot once that label's y is above one sixth of the
	 * screen height.
	 */
	private FloatingLabel pool[] = new FloatingLabel[maxLabel];

	public WallBlastEffect(GameCanvas gameCanvas, int x, int y, int width,
			   	 int height, Bounds bounds, int screenWidth, int screenHeight) {
		super(x, y, width, height, bounds);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		try {
			blastImage = Image.createImage("/res/game/wall_blast.png");
			blastImage = ImageUtil.resizeImage(blastImage,
                                     GameCanvas.board.getTileWidth() << 2,
			                         GameCanvas.board.getTileHeight());
			blastSprite = new Sprite(blastImage,
                                     blastImage.getWidth() / 4,
			                         blastImage.getHeight());
		} catch (Exception ex) {
		}
	}

	private void addLabel(int x, int y, String text, int color) {
		for (int i = 0; i < maxLabel; i++) {
			if (pool[i] == null) {
				pool[i] = new FloatingLabel(x, y, text, color);
				return;
			}
		}
	}

	private void collectItem(int event) {
		getNextCells(event);
		int type = getCurrentTile();
		collided = 0;
        // Tiles 1, 3 and 4 give 25 points, are cleared and start the blast, except on an up key
        // (-1), where nothing happens.
        if (type == 3 || type == 4 || type == 1) {

			if (event == -1) {
				return;
			}
			addLabel(getX(), getY(), "+25", 12632256);
			GameCanvas.score += 25;
			GameCanvas.board.clearCell(getColumn(), getRow(), 0);
			blastActive = true;
        } else if (type == 7 || type == 8 || type == 9) {

			// Tiles 7 to 9 are only counted here; they turn into money when a type 11 tile is
			// reached.
			if (type == 7) {
				addLabel(getX(), getY(), "coin", 12632256);
				coinCount++;
			} else if (type == 8) {
				addLabel(getX(), getY(), "Dollar", 10092543);
				dollarCount++;
			} else {
				addLabel(getX(), getY(), "Gold", 16777062);
				goldCount++;
			}
			GameCanvas.board.clearCell(getColumn(), getRow(), 0);
        } else if (type == 10 || type == 11) {

			if (type == 10) {
				// Health costs 10, so a balance of exactly 10 is enough.
				if (GameCanvas.money >= 10) {
					GameCanvas.healthGauge = screenWidth / 2;
					GameCanvas.money -= 10;
				}
            } else {
				// The items collected since the last visit are sold; 2 coins, 1 dollar and 1
				// gold give 10 + 10 + 15 = 35.
				GameCanvas.money += coinCount*5 + dollarCount*10 +
                        goldCount*15;
				coinCount = dollarCount = goldCount = 0;
			}
        }
	}

	public final void paintEffects(Graphics graphics) {
		for (int i = 0; i < maxLabel; i++) {
			if (pool[i] != null) {
				pool[i].paint(graphics);
				if (pool[i].y < screenHeight / 6) {
					pool[i] = null;
				}
			}
		}
		if (blastActive) {
			// The blast shows frames 0 to 3 on successive paints, one per call, then switches
			// itself off; the four frames come from the image resized to four tiles wide.
			blastSprite.setRefPixelPosition(getX(), getY());
			blastSprite.setFrame(blastFrame);
			animationDelay++;
			if (blastFrame < 3) {
				blastFrame++;
			} else {
				blastFrame = 0;
				blastActive = false;
			}
			blastSprite.paint(graphics);
		}
	}

	// direction is a key code: -1 up, -2 down, -3 left, -4 right
	public final void handleKey(int direction) {
		System.out.println("before row = " + getRow());
		System.out.println("before col = " + getColumn());
		collectItem(direction);
		Vector v = getNextCells(direction);
		collided = 0;
        if (v != null){
			for (int i = 0; i < v.size(); i++) {
				Cell cell = (Cell) v.elementAt(i);
                System.out.println("Next row " + cell.getRow());
                System.out.println("Next col " + cell.getCol());
                System.out.println("Next value " + cell.getValue());
				tileType = cell.getValue();
				// A move is blocked in four cases. Right (-4) is blocked past six tiles from the
				// left. Down (-2) is blocked past seven tiles down. Up (-1) is blocked within two
				// tiles of the board's base Y or into a type 3 cell. Left (-3) is blocked within
				// two tiles of the left edge.
				if (((getX() + getWidth()) > GameCanvas.board.getTileWidth()* 6 && direction == -4) ||
                        (((getY() + getHeight()) > GameCanvas.board.getTileHeight()*7) && direction == -2) ||
                        ((((getY()-GameCanvas.board.getBaseY())) <
                                (GameCanvas.board.getTileHeight()*2) || cell.getValue() ==
                                3)
						&& direction == -1)||(getX()<GameCanvas.board.getTileWidth()*2 && direction==-3)) {
					collided = 1;
				}
			}
		}
		// tileType holds the value of the last cell checked, so an up move goes ahead only into
		// types 0 and 5 to 9; other directions go ahead whenever no limit was hit.
		if (collided == 1) {
			proceed = 0;
        } else if (direction == -1) {
			if (tileType == 0 || tileType == 6 || tileType == 7 ||
                    tileType == 8 || tileType == 9 || tileType == 5) {
				proceed = 1;
            } else {
				proceed = 0;
			}
        } else {
			proceed = 1;
		}
		if (proceed == 1) {
            System.out.println("keyPress Calling...");
			super.releaseKey(direction);
		}
	}

	/**
	 * Left empty, so releases from outside do nothing; moves reach Actor only through handleKey.
	 */
	public final void releaseKey(int direction) {
	}

	public final void update() {
		proceed = 0;
		Vector v = getNextCells(-2);
		getCurrentTile();
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				v.elementAt(i);
			}
		}
	}

	public final void drawBase(Graphics graphics) {
		super.drawBase(graphics);
	}

	public final int getTileType() {
		return tileType;
	}
}
