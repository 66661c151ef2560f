/*
 * Shows one dialog over the show with the current file's name, folder, bytes, modification date
 * and pixel size. A "none" text appears when there is no current file or the saver holds no image.
 */
package org.belnobex.jibs.viewer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.shows.classic.Single;
import org.belnobex.lib.playlist.Scroller;

/**
 * Tells the current image's name, folder, bytes, date modified and size.
 */
public class Info {

	public Info(Single show) {
		File f = Scroller.gblScroller.getCurrentFile();
		BufferedImage bi = show.getSaver().getCurrentImage();
		JOptionPane.showMessageDialog(show, f == null || bi == null ? Jibs.getString("Info.none")
				: MessageFormat.format(Jibs.getString("Info.text"), f.getName(), f.getParent(), f.length(), new Date(f.lastModified()), bi.getWidth(), bi.getHeight()));
	}
}
