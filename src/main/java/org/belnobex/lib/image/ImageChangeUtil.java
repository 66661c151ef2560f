package org.belnobex.lib.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Scales and rotates images into new ones.
 */
public class ImageChangeUtil {

	/** The image scaled down, keeping its aspect, to fit w x h; the same image where it fits. */
	public static BufferedImage fitAspect(BufferedImage bi, int w, int h) {
		double factor = Math.min((double) w / bi.getWidth(), (double) h / bi.getHeight());
		return factor >= 1 || w <= 0 || h <= 0 ? bi : scale(bi, factor);
	}

	public static BufferedImage scale(BufferedImage bi, double factor) {
		int w = Math.max(1, (int) Math.round(bi.getWidth() * factor));
		int h = Math.max(1, (int) Math.round(bi.getHeight() * factor));
		return draw(bi, w, h, AffineTransform.getScaleInstance((double) w / bi.getWidth(), (double) h / bi.getHeight()));
	}

	/** The image turned 90 degrees, clockwise when right. */
	public static BufferedImage rotate(BufferedImage bi, boolean right) {
		int w = bi.getWidth(), h = bi.getHeight();
		AffineTransform at = right ? new AffineTransform(0, 1, -1, 0, h, 0) : new AffineTransform(0, -1, 1, 0, 0, w);
		return draw(bi, h, w, at);
	}

	private static BufferedImage draw(BufferedImage bi, int w, int h, AffineTransform at) {
		BufferedImage rtn = new BufferedImage(w, h, bi.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rtn.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(bi, at, null);
		g.dispose();
		return rtn;
	}
}
