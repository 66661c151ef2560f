package org.belnobex.jibs.concatenater;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.contact.ContactSheetOptions;
import org.belnobex.jibs.viewer.frame.Popups;
import org.belnobex.lib.playlist.Scroller;

/**
 * Joins images left to right into one.
 */
public class Concatenater {

	/** @param alone true when the tool runs as a program of its own, which ends when it is done */
	public Concatenater(boolean alone) {
		JFileChooser fc = new JFileChooser(Scroller.gblScroller.getDirectory());
		fc.setDialogTitle(Jibs.getString("Concatenater.images"));
		fc.setMultiSelectionEnabled(true);
		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			File[] images = fc.getSelectedFiles();
			File out = images.length < 2 ? null : Popups.choose(null, Jibs.getString("Concatenater.file"), false, true);
			try {
				if (images.length < 2) {
					JOptionPane.showMessageDialog(null, Jibs.getString("Concatenater.two"));
				} else if (out != null) {
					join(images, out);
				}
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
			}
		}
		if (alone) {
			System.exit(0);
		}
	}

	/** Joins the images left to right, as tall as the tallest, into out. */
	public static void join(File[] images, File out) throws IOException {
		BufferedImage[] read = new BufferedImage[images.length];
		int width = 0, height = 0;
		for (int i = 0; i < images.length; ++i) {
			read[i] = ImageIO.read(images[i]);
			if (read[i] == null) {
				throw new IOException(images[i].getName());
			}
			width += read[i].getWidth();
			height = Math.max(height, read[i].getHeight());
		}
		BufferedImage joined = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = joined.createGraphics();
		for (int i = 0, x = 0; i < read.length; x += read[i++].getWidth()) {
			g.drawImage(read[i], x, 0, null);
		}
		g.dispose();
		ContactSheetOptions.write(joined, out);
	}
}
