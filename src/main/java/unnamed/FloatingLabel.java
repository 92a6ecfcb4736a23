package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text that rises a little each time it is painted; its owner drops it once it is high enough.
 */
public final class FloatingLabel {
	public int y;
	private int x;
	private String text;
	private int color;

	public FloatingLabel(int x, int y, String text, int color) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.color = color;
	}

	public void paint(Graphics g) {
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		y -= 2;
	}
}
