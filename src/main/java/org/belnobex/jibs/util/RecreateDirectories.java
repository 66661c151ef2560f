/*
 * Reads a list file and makes each named folder below a chosen destination, then reports the
 * count. Cancelling a chooser ends quietly, and IO errors are shown as a message.
 */
package org.belnobex.jibs.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Popups;

/**
 * Makes the folders of a list that ListDirectoryTree wrote below another folder.
 */
public class RecreateDirectories {

	public RecreateDirectories() {
		File list = Popups.choose(null, Jibs.getString("RecreateDirectories.list"), false, false);
		File destination = list == null ? null : Popups.choose(null, Jibs.getString("RecreateDirectories.destination"), true, false);
		try {
			if (destination != null) {
				JOptionPane.showMessageDialog(null, MessageFormat.format(Jibs.getString("RecreateDirectories.done"), recreate(list, destination)));
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
	}

	/** Returns how many listed folders stand below destination. */
	public static int recreate(File list, File destination) throws IOException {
		int made = 0;
		for (String line : Files.readAllLines(list.toPath())) {
			File dir = new File(destination, line.trim());
			// Blank lines are skipped. A folder that already exists still counts, because mkdirs
			// returns false for it but isDirectory is true, so running the same list twice gives
			// the same count.
			if (!line.trim().isEmpty() && (dir.mkdirs() || dir.isDirectory())) {
				++made;
			}
		}
		return made;
	}
}
