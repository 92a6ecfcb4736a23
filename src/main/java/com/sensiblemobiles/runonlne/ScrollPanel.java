/*
 * Callers set size, position and content, then paint. The wrapped lines are cached until the size
 * or content changes, and each paint recomputes how far scrolling may go, so scrollDown does
 * nothing before the first paint.
 */
package com.sensiblemobiles.runonlne;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text box that wraps its content to its width with the font of the graphics it is painted on,
 * and scrolls by whole lines.
 */
public class ScrollPanel {
	private int x;
	private int y;
	private int width;
	private int height;
	private String content = "";
	private Vector lines;
	private int topLine;
	private int lastTopLine;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		lines = null;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setContent(String text) {
		content = text;
		lines = null;
		topLine = 0;
	}

	public void paint(Graphics g) {
		Font font = g.getFont();
		if (lines == null) {
			lines = wrap(font);
		}
		int lineHeight = font.getHeight();
		// E.g. 30 lines, a 100-pixel box and a 16-pixel font show 6 lines, so topLine can reach
		// 24.
		lastTopLine = Math.max(0, lines.size() - height / lineHeight);
		g.setClip(x, y, width, height);
		g.setColor(0);
		for (int i = topLine; i < lines.size() && (i - topLine) * lineHeight < height; i++) {
			g.drawString((String) lines.elementAt(i), x, y + (i - topLine) * lineHeight, Graphics.TOP | Graphics.LEFT);
		}
	}

	private Vector wrap(Font font) {
		Vector result = new Vector();
		String line = "";
		int start = 0;
		// The <= lets the end of the text be handled once more, so text ending in \n gets a
		// trailing empty line and empty content gives one empty line.
		while (start <= content.length()) {
			int end = start;
			while (end < content.length() && content.charAt(end) != ' ' && content.charAt(end) != '\n') {
				end++;
			}
			String word = content.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			// Only a non-empty line is broken, so a word wider than the box sits alone on its own
			// line.
			if (line.length() > 0 && font.stringWidth(joined) > width) {
				result.addElement(line);
				joined = word;
			}
			line = joined;
			if (end == content.length() || content.charAt(end) == '\n') {
				result.addElement(line);
				line = "";
			}
			start = end + 1;
		}
		return result;
	}

	public void scrollUp() {
		if (topLine > 0) {
			topLine--;
		}
	}

	public void scrollDown() {
		if (topLine < lastTopLine) {
			topLine++;
		}
	}
}
