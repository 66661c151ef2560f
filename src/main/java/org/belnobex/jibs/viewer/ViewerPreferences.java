/*
 * Keeps the viewer's settings in the Java preferences store and builds the view menu from them.
 * Each getter returns a fixed default until its setter stores a value: the sorter is shown,
 * immediate show is off, sort order and show are 0, the repeat, park and trash folders lie under a
 * jibs folder in the home folder, and the movie delay is 3 seconds.
 */
package org.belnobex.jibs.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import org.belnobex.jibs.Jibs;

/**
 * The viewer's settings, kept for the next start.
 */
public class ViewerPreferences {

	/**
	 * A user node named after this class's package, so values survive restarts; the second
	 * argument of each get is the default used while the key is absent.
	 */
	private static final Preferences clsPrefs = Preferences.userNodeForPackage(ViewerPreferences.class);
	/**
	 * Ends with a separator, so appending a name gives paths such as <home>/jibs/park.
	 */
	private static final String clsHome = System.getProperty("user.home") + File.separator + "jibs" + File.separator;

	public static boolean isShowSorterShowing() { return clsPrefs.getBoolean("sorter", true); }
	public static void setShowSorterShowing(boolean showing) { clsPrefs.putBoolean("sorter", showing); }

	public static boolean immediateShow() { return clsPrefs.getBoolean("immediateShow", false); }
	public static void setImmediateShow(boolean immediate) { clsPrefs.putBoolean("immediateShow", immediate); }

	public static int getSortOrder() { return clsPrefs.getInt("sortOrder", 0); }
	public static void setSortOrder(int order) { clsPrefs.putInt("sortOrder", order); }

	/** 0 SingleResize, 1 SingleNoResizeKeyControl, 2 SingleNoResizeScrollControl. */
	public static int getShow() { return clsPrefs.getInt("show", 0); }
	public static void setShow(int show) { clsPrefs.putInt("show", show); }

	/**
	 * Only builds the File; nothing here checks that the folder exists or creates it.
	 */
	public static File getRepeatDirectory() { return new File(clsPrefs.get("repeat", clsHome + "repeat")); }
	/**
	 * Stores getPath, so the path is kept as given, relative or absolute.
	 */
	public static void setRepeatDirectory(File dir) { clsPrefs.put("repeat", dir.getPath()); }

	public static File getParkDirectory() { return new File(clsPrefs.get("park", clsHome + "park")); }
	public static void setParkDirectory(File dir) { clsPrefs.put("park", dir.getPath()); }

	public static File getTrashDirectory() { return new File(clsPrefs.get("trash", clsHome + "trash")); }
	public static void setTrashDirectory(File dir) { clsPrefs.put("trash", dir.getPath()); }

	/** Seconds between the movie's steps. */
	public static int getMovieDelay() { return clsPrefs.getInt("movieDelay", 3); }
	/**
	 * Not range checked here; the setup dialog in Popups passes only positive values.
	 */
	public static void setMovieDelay(int seconds) { clsPrefs.putInt("movieDelay", seconds); }

	/**
	 * Adds the "Immediate show" check box and the three shows to the view menu. Choosing a show
	 * keeps it and has the frame show it.
	 */
	public static void makeViewMenu(final IFrame frame, JMenu menu) {
		final JCheckBoxMenuItem immediate = new JCheckBoxMenuItem(Jibs.getString("ViewerPreferences.immediate"), immediateShow());
		immediate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { setImmediateShow(immediate.isSelected()); }
		});
		menu.add(immediate);
		menu.addSeparator();
		ButtonGroup group = new ButtonGroup();
		// Item i stands for show i, so the loop count must match the three numbers setShow knows;
		// the group keeps one item selected, starting with the stored show.
		for (int i = 0; i < 3; ++i) {
			final int show = i;
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(Jibs.getString("ViewerPreferences.show" + i), getShow() == i);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Stores first so the choice holds at the next start, then has the frame swap
					// the show in.
					setShow(show);
					frame.setShow(show);
				}
			});
			group.add(item);
			menu.add(item);
		}
	}
}
