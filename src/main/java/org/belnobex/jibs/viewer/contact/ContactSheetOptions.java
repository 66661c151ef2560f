/*
 * Asks for columns (default 5) and thumbnail size (default 150), checks each is a positive number,
 * asks an output file and draws every file the scroller lists into one sheet. The sheet write lays
 * out square thumbnails in cells 20 pixels taller than wide for the name. A second write saves any
 * image by its file suffix and is shared with the concatenater.
 */
package org.belnobex.jibs.viewer.contact;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Popups;
import org.belnobex.jibs.viewer.frame.SortScreen;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.playlist.Scroller;

/**
 * Asks columns, thumbnail size and a file, and writes the viewed folder's images there as a
 * contact sheet.
 */
public class ContactSheetOptions {

	public ContactSheetOptions(SortScreen ss) {
		JTextField columns = new JTextField("5"), size = new JTextField("150");
		JPanel panel = new JPanel(new GridLayout(0, 2));
		panel.add(new JLabel(Jibs.getString("ContactSheetOptions.columns")));
		panel.add(columns);
		panel.add(new JLabel(Jibs.getString("ContactSheetOptions.size")));
		panel.add(size);
		if (JOptionPane.showConfirmDialog(ss, panel, Jibs.getString("ContactSheetOptions.title"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		int c = Popups.positive(ss, columns.getText());
		// Each step runs only if the one before passed: a refused number gives 0 and skips the
		// rest, so nothing is written.
		int s = c == 0 ? 0 : Popups.positive(ss, size.getText());
		File out = s == 0 ? null : Popups.choose(ss, Jibs.getString("ContactSheetOptions.file"), false, true);
		try {
			if (out != null) {
				write(Scroller.gblScroller.getFiles(), c, s, out);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(ss, ex.getLocalizedMessage());
		}
	}

	/** Draws the images as a grid of thumbnails with their names into out. */
	public static void write(List<File> images, int columns, int size, File out) throws IOException {
		// Rows round up and never fall below one: 12 images in 5 columns give (12 + 4) / 5 = 3
		// rows, and an empty list still gives one row so the image has a height.
		int rows = Math.max(1, (images.size() + columns - 1) / columns), cell = size + 20;
		BufferedImage sheet = new BufferedImage(columns * size, rows * cell, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = sheet.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
		for (int i = 0; i < images.size(); ++i) {
			// Fills row by row: with 5 columns and size 150, image 7 sits at x = 2 * 150 = 300 and
			// y = 1 * 170 = 170.
			int x = i % columns * size, y = i / columns * cell;
			BufferedImage bi = ImageIO.read(images.get(i));
			// A file ImageIO cannot read leaves its cell blank but still gets its name.
			if (bi != null) {
				bi = ImageChangeUtil.fitAspect(bi, size, size);
				// Centres the fitted thumbnail in its square, so a 150 by 100 thumbnail starts 25
				// pixels down.
				g.drawImage(bi, x + (size - bi.getWidth()) / 2, y + (size - bi.getHeight()) / 2, null);
			}
			g.setColor(Color.black);
			// The clip cuts a long name at the cell edge instead of letting it run into the next
			// cell; it is cleared so the next image is drawn unclipped.
			g.setClip(x, y, size, cell);
			g.drawString(images.get(i).getName(), x + 2, y + size + 15);
			g.setClip(null);
		}
		g.dispose();
		write(sheet, out);
	}

	/** Writes the image in the format of the file's suffix. */
	public static void write(BufferedImage bi, File out) throws IOException {
		// The text after the last dot names the format; a name without a dot passes the whole
		// name, and a format ImageIO cannot write makes it return false, which becomes an
		// IOException.
		if (!ImageIO.write(bi, out.getName().substring(out.getName().lastIndexOf('.') + 1), out)) {
			throw new IOException(Jibs.getString("Saver.cannotWrite") + " " + out.getName());
		}
	}
}
