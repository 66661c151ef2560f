package org.belnobex.jibs.viewer.frame;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collections;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/**
 * The plain questions of the main window, and the file chooser and number question that the
 * tools share.
 */
public class Popups {

	private final SortScreen mySortScreen;

	Popups(SortScreen ss) {
		mySortScreen = ss;
	}

	/** A file or folder that the user chooses, starting in the viewed folder; null when cancelled. */
	public static File choose(Component parent, String title, boolean directory, boolean save) {
		JFileChooser fc = new JFileChooser(Scroller.gblScroller.getDirectory());
		fc.setDialogTitle(title);
		if (directory) {
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		int answer = save ? fc.showSaveDialog(parent) : fc.showOpenDialog(parent);
		return answer == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	/** The positive whole number in text; else 0, refused with a message. */
	public static int positive(Component parent, String text) {
		try {
			int n = Integer.parseInt(text.trim());
			if (n > 0) {
				return n;
			}
		} catch (NumberFormatException ex) {
			// refused below
		}
		JOptionPane.showMessageDialog(parent, MessageFormat.format(Jibs.getString("Popups.notPositive"), text));
		return 0;
	}

	/** Asks for a positive whole number; 0 when cancelled or refused. */
	public static int askPositive(Component parent, String question, int initial) {
		String answer = JOptionPane.showInputDialog(parent, question, initial);
		return answer == null ? 0 : positive(parent, answer);
	}

	void tell(String message) {
		JOptionPane.showMessageDialog(mySortScreen, message);
	}

	void askUserForViewDirectory() {
		File dir = choose(mySortScreen, Jibs.getString("Popups.view"), true, false);
		if (dir != null) {
			mySortScreen.myFileListManager.view(dir);
		}
	}

	/** Asks a new name for the current file and renames it, undoably. */
	void renamePopup() {
		File f = Scroller.gblScroller.getCurrentFile();
		String name = f == null ? null : JOptionPane.showInputDialog(mySortScreen, Jibs.getString("Popups.rename"), f.getName());
		File to = name == null || name.trim().isEmpty() ? f : new File(f.getParentFile(), name.trim());
		if (to != null && !to.equals(f)) {
			mySortScreen.myMoveManager.move(Collections.singletonList(f), Collections.singletonList(to));
		}
	}

	/** Edits the repeat, park and trash folders and the movie delay. */
	void showSetup() {
		JTextField[] fields = {new JTextField(ViewerPreferences.getRepeatDirectory().getPath(), 30),
				new JTextField(ViewerPreferences.getParkDirectory().getPath()), new JTextField(ViewerPreferences.getTrashDirectory().getPath()),
				new JTextField(String.valueOf(ViewerPreferences.getMovieDelay()))};
		JPanel panel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < fields.length; ++i) {
			panel.add(new JLabel(Jibs.getString("Popups.setup" + i)));
			panel.add(fields[i]);
		}
		if (JOptionPane.showConfirmDialog(mySortScreen, panel, Jibs.getString("Popups.setup"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		int delay = positive(mySortScreen, fields[3].getText());
		if (delay > 0) {
			ViewerPreferences.setRepeatDirectory(new File(fields[0].getText().trim()));
			ViewerPreferences.setParkDirectory(new File(fields[1].getText().trim()));
			ViewerPreferences.setTrashDirectory(new File(fields[2].getText().trim()));
			ViewerPreferences.setMovieDelay(delay);
		}
	}

	/** How many folders, files and image files, and how many bytes, lie below the tree's or the viewed folder. */
	void showStats() {
		File dir = mySortScreen.myTreeManager.myTreeDirectory != null ? mySortScreen.myTreeManager.myTreeDirectory : Scroller.gblScroller.getDirectory();
		if (dir == null) {
			tell(Jibs.getString("Popups.noFolder"));
			return;
		}
		long[] counts = new long[4];
		count(dir, counts);
		tell(MessageFormat.format(Jibs.getString("Popups.stats"), dir, counts[0], counts[1], counts[2], counts[3]));
	}

	private static void count(File dir, long[] counts) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				counts[0]++;
				count(f, counts);
			} else {
				counts[1]++;
				counts[2] += Scroller.isImage(f) ? 1 : 0;
				counts[3] += f.length();
			}
		}
	}
}
