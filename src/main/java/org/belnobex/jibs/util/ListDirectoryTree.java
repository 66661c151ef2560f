/*
 * Asks for a folder and then a file to save, walks the whole tree below the folder, writes one
 * relative folder path per line and reports how many it wrote. Cancelling either chooser does
 * nothing, and an IOException is shown as a message.
 */
package org.belnobex.jibs.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Popups;

/**
 * Writes the relative path of every folder below a folder into a text file, one a line.
 */
public class ListDirectoryTree {

	public ListDirectoryTree() {
		File dir = Popups.choose(null, Jibs.getString("ListDirectoryTree.folder"), true, false);
		File out = dir == null ? null : Popups.choose(null, Jibs.getString("ListDirectoryTree.file"), false, true);
		try {
			if (out != null) {
				JOptionPane.showMessageDialog(null, MessageFormat.format(Jibs.getString("ListDirectoryTree.done"), list(dir, out)));
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
	}

	/** Returns how many folders were listed. */
	public static int list(File dir, File out) throws IOException {
		Path root = dir.toPath();
		List<String> lines;
		try (Stream<Path> paths = Files.walk(root)) {
			// Files.walk yields the root itself first, so it is dropped; a root /a holding /a/b/c
			// gives the lines b and b/c, with the platform's separator.
			lines = paths.filter(p -> Files.isDirectory(p) && !p.equals(root)).map(p -> root.relativize(p).toString()).collect(Collectors.toList());
		}
		// Creates the file or overwrites it; an empty tree writes an empty file and reports 0.
		Files.write(out.toPath(), lines);
		return lines.size();
	}
}
