/*
 * Holds the shared playlist of one folder's image files. load lists the folder into myListing,
 * order copies that into myImages in the chosen sort, and myIndex points into myImages. Each
 * change of folder, order or position ends in fireChange. As a show's key listener it steps
 * through the list on the arrow, page, space, home and end keys unless Alt is held, then passes
 * each key event on to the show's own listener.
 */
package org.belnobex.lib.playlist;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.belnobex.jibs.Jibs;

/**
 * The playlist: the image files of one folder, an order and a current position. It steps on the
 * keys of the show it is registered on, and tells its change listeners of every change.
 */
public class Scroller implements KeyListener {

	/**
	 * The one instance that shows, savers and the sorter reach statically.
	 */
	public static Scroller gblScroller = new Scroller();

	private File myDirectory;
	private List<IOImage> myListing = new ArrayList<IOImage>();
	/**
	 * The same IOImage objects as myListing in sort order; the position and indexOf refer to this
	 * list.
	 */
	private List<IOImage> myImages = new ArrayList<IOImage>();
	private int myIndex;
	private int mySortOrder;
	private boolean iShowEndMessages;
	private KeyListener myShowViewKeyListener;
	private final List<ChangeListener> myListeners = new ArrayList<ChangeListener>();

	public void addChangeListener(ChangeListener l) { myListeners.add(l); }

	private void fireChange() {
		ChangeEvent e = new ChangeEvent(this);
		// Iterates over a copy, so a listener may add listeners while being told.
		for (ChangeListener l : new ArrayList<ChangeListener>(myListeners)) {
			l.stateChanged(e);
		}
	}

	public File getDirectory() { return myDirectory; }

	/** Loads the folder's image files in listing order and shows the first. */
	public void setDirectory(File dir) {
		myDirectory = dir;
		myIndex = 0;
		load();
		fireChange();
	}

	/** Reads the folder again, keeping the current file where it still stands. */
	public void reload() {
		File current = getCurrentFile();
		load();
		int i = indexOf(current);
		// If the current file has gone, the old position is clamped: index 5 with 3 files left
		// gives 2, and an empty folder gives 0.
		myIndex = i >= 0 ? i : Math.max(0, Math.min(myIndex, myImages.size() - 1));
		fireChange();
	}

	private void load() {
		File[] files = myDirectory == null ? null : myDirectory.listFiles();
		List<IOImage> listing = new ArrayList<IOImage>();
		for (File f : files == null ? new File[0] : files) {
			if (isImage(f)) {
				// Reuses the IOImage already held for the file, so its edit and cached read
				// survive a reload.
				IOImage old = find(f);
				listing.add(old != null ? old : new IOImage(f));
			}
		}
		myListing = listing;
		order();
	}

	/** A file with a suffix that an image reader takes. */
	public static boolean isImage(File f) {
		String name = f.getName().toLowerCase();
		// The lowercased text after the last dot is matched against the reader suffixes; a name
		// without a dot is matched whole.
		return f.isFile() && Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(name.substring(name.lastIndexOf('.') + 1));
	}

	private IOImage find(File f) {
		int i = indexOf(f);
		return i >= 0 ? myImages.get(i) : null;
	}

	private int indexOf(File f) {
		for (int i = 0; i < myImages.size(); ++i) {
			if (myImages.get(i).getFile().equals(f)) {
				return i;
			}
		}
		return -1;
	}

	/** 0 listing order, 1 name ignoring case, 2 name, 3 date modified, 4 length; the current file stays current. */
	public void sort(int order) {
		File current = getCurrentFile();
		mySortOrder = order;
		order();
		int i = indexOf(current);
		// Where no file was current, as beyond the ends, the index stays where it was.
		if (i >= 0) {
			myIndex = i;
		}
		fireChange();
	}

	private void order() {
		List<IOImage> images = new ArrayList<IOImage>(myListing);
		// Order 0 or any number without a case leaves c null and keeps listing order;
		// Collections.sort is stable, so equal dates or lengths also keep listing order.
		Comparator<IOImage> c = null;
		switch (mySortOrder) {
			case 1: c = (a, b) -> a.getFile().getName().compareToIgnoreCase(b.getFile().getName()); break;
			case 2: c = (a, b) -> a.getFile().getName().compareTo(b.getFile().getName()); break;
			case 3: c = Comparator.comparingLong(a -> a.getFile().lastModified()); break;
			case 4: c = Comparator.comparingLong(a -> a.getFile().length()); break;
		}
		if (c != null) {
			Collections.sort(images, c);
		}
		myImages = images;
	}

	public List<File> getFiles() {
		List<File> files = new ArrayList<File>();
		for (IOImage io : myImages) {
			files.add(io.getFile());
		}
		return files;
	}

	public int size() { return myImages.size(); }

	/** The current position: -1 or size() when beyond the ends. */
	public int getIndex() { return myIndex; }

	public void gotoIndex(int i) {
		myIndex = i;
		fireChange();
	}

	/**
	 * With end messages on, the position can go one past either end, where getBeyondBounds draws
	 * its notice; with them off it stops at the last or first file.
	 */
	public void next() { gotoIndex(Math.min(myIndex + 1, iShowEndMessages ? size() : size() - 1)); }

	public void previous() { gotoIndex(Math.max(myIndex - 1, iShowEndMessages ? -1 : 0)); }

	public void first() { gotoIndex(0); }

	public void last() { gotoIndex(Math.max(0, size() - 1)); }

	public boolean isLast() { return myIndex >= size() - 1; }

	public IOImage getCurrentIOImage() {
		return myIndex >= 0 && myIndex < size() ? myImages.get(myIndex) : null;
	}

	public File getCurrentFile() {
		IOImage io = getCurrentIOImage();
		return io == null ? null : io.getFile();
	}

	public void setEndMessages(boolean on) {
		iShowEndMessages = on;
		myIndex = Math.max(0, Math.min(myIndex, size() - 1));
	}

	/** An image saying that the position is before the beginning or after the end; else null. */
	public BufferedImage getBeyondBounds() {
		if (!iShowEndMessages || size() == 0 || getCurrentIOImage() != null) {
			return null;
		}
		BufferedImage bi = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(Color.white);
		g.drawString(Jibs.getString(myIndex < 0 ? "Scroller.beginning" : "Scroller.end"), 20, 55);
		g.dispose();
		return bi;
	}

	public void setShowViewKeyListener(KeyListener l) { myShowViewKeyListener = l; }

	public void keyPressed(KeyEvent ke) {
		// Keys held with Alt skip navigation but still reach the show listener, which takes Alt +
		// keypad; forwarding comes after navigation, so the show sees the new position.
		if (!ke.isAltDown()) {
			switch (ke.getKeyCode()) {
				case KeyEvent.VK_RIGHT: case KeyEvent.VK_DOWN: case KeyEvent.VK_PAGE_DOWN: case KeyEvent.VK_SPACE:
					next(); ke.consume(); break;
				case KeyEvent.VK_LEFT: case KeyEvent.VK_UP: case KeyEvent.VK_PAGE_UP:
					previous(); ke.consume(); break;
				case KeyEvent.VK_HOME: first(); ke.consume(); break;
				case KeyEvent.VK_END: last(); ke.consume(); break;
			}
		}
		if (myShowViewKeyListener != null) {
			myShowViewKeyListener.keyPressed(ke);
		}
	}

	public void keyReleased(KeyEvent ke) {
		if (myShowViewKeyListener != null) {
			myShowViewKeyListener.keyReleased(ke);
		}
	}

	public void keyTyped(KeyEvent ke) {
		if (myShowViewKeyListener != null) {
			myShowViewKeyListener.keyTyped(ke);
		}
	}
}
