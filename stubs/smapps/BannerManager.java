// Stand-in for the ad banner SDK: no ads are shown. It draws the top and bottom bars plainly and
// has no full-screen ad, so the game goes on as if one had been closed.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class BannerManager {
	public static final int EVENT_CLOSED = 1;
	private int width;
	private int height;
	private boolean topSelected;
	private boolean bottomSelected;

	private BannerManager(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static BannerManager create(MIDlet midlet, int width, int height, Canvas canvas,
			BannerListener listener, boolean isRFWP) {
		return new BannerManager(width, height);
	}

	public int getTopHeight() {
		return height / 10;
	}

	public int getBottomHeight() {
		return height / 10;
	}

	public void setSelection(boolean top, boolean bottom) {
		topSelected = top;
		bottomSelected = bottom;
	}

	public void paint(Graphics g, int x, int y) {
		paintBar(g, x, y, getTopHeight(), topSelected);
		paintBar(g, x, y + height - getBottomHeight(), getBottomHeight(), bottomSelected);
	}

	private void paintBar(Graphics g, int x, int y, int barHeight, boolean selected) {
		g.setColor(selected ? 0x3060c0 : 0x808080);
		g.fillRect(x, y, width, barHeight);
	}

	public void setFullScreen(boolean fullScreen) {
	}

	public boolean paintFullScreen(Graphics g) {
		return false;
	}

	public void handleKey(int keyCode) {
	}

	public void handlePointer(int x, int y) {
	}
}
