package org.belnobex.jibs.viewer.sorter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.playlist.IOImage;
import org.belnobex.lib.playlist.Scroller;

/**
 * The sorter: the sort buttons under the show, and a row of thumbnails of the neighbouring files
 * along the bottom of the show.
 */
public class TilePanel extends JPanel {

	public static TilePanel clsTilePanel;

	private static final int clsTile = 64;
	private final HashMap<File, BufferedImage> myThumbnails = new HashMap<File, BufferedImage>();

	public TilePanel(JRadioButton[] sortButtons) {
		super(new FlowLayout(FlowLayout.LEFT));
		for (JRadioButton b : sortButtons) {
			b.setFocusable(false);
			add(b);
		}
		setVisible(ViewerPreferences.isShowSorterShowing());
		clsTilePanel = this;
	}

	public void flipSorter() {
		setVisible(!isVisible());
		ViewerPreferences.setShowSorterShowing(isVisible());
	}

	/** While the sorter shows, draws the tiles of the files around file along the bottom of w x h. */
	public void clip(File file, Graphics2D g, int w, int h) {
		List<File> files = Scroller.gblScroller.getFiles();
		int at = files.indexOf(file);
		if (!isVisible() || at < 0) {
			return;
		}
		int count = w / clsTile, y = h - clsTile;
		for (int i = 0; i < count; ++i) {
			int n = at - count / 2 + i;
			if (n < 0 || n >= files.size()) {
				continue;
			}
			BufferedImage thumb = thumbnail(files.get(n));
			int x = i * clsTile;
			if (thumb != null) {
				g.drawImage(thumb, null, x + (clsTile - thumb.getWidth()) / 2, y + (clsTile - thumb.getHeight()) / 2);
			}
			if (n == at) {
				g.setColor(Color.yellow);
				g.drawRect(x, y, clsTile - 1, clsTile - 1);
			}
		}
	}

	private BufferedImage thumbnail(File f) {
		if (!myThumbnails.containsKey(f)) {
			BufferedImage bi = new IOImage(f).getImage();
			myThumbnails.put(f, bi == null ? null : ImageChangeUtil.fitAspect(bi, clsTile - 4, clsTile - 4));
		}
		return myThumbnails.get(f);
	}
}
