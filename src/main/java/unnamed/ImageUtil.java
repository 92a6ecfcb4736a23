package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

	/** percent of total, e.g. 10 of 220 gives 22 */
	public static int scaleDimension(int total, int percent) {
		return total * percent / 100;
	}

	/** A new width x height image sampled from the old one's pixels, transparency kept. */
	public static Image resizeImage(Image image, int width, int height) {
		int oldWidth = image.getWidth();
		int oldHeight = image.getHeight();
		int[] oldPixels = new int[oldWidth * oldHeight];
		image.getRGB(oldPixels, 0, oldWidth, 0, 0, oldWidth, oldHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = oldPixels[(y * oldHeight / height) * oldWidth + x * oldWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
