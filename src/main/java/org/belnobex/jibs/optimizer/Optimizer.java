package org.belnobex.jibs.optimizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Popups;

/**
 * Groups a folder's files into subfolders group1, group2, ... of at most a given size each, for
 * writing them to discs.
 */
public class Optimizer {

	/** @param alone true when the tool runs as a program of its own, which ends when it is done */
	public Optimizer(boolean alone) {
		File dir = Popups.choose(null, Jibs.getString("Optimizer.folder"), true, false);
		int mb = dir == null ? 0 : Popups.askPositive(null, Jibs.getString("Optimizer.size"), 700);
		try {
			if (mb > 0) {
				JOptionPane.showMessageDialog(null, MessageFormat.format(Jibs.getString("Optimizer.done"), group(dir, mb * 1048576L)));
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
		if (alone) {
			System.exit(0);
		}
	}

	/** Moves the files, largest first, into the first group with room; a larger file gets a group alone. Returns the groups. */
	public static int group(File dir, long maxBytes) throws IOException {
		File[] files = dir.listFiles(File::isFile);
		Arrays.sort(files, Comparator.comparingLong(File::length).reversed());
		List<Long> room = new ArrayList<Long>();
		for (File f : files) {
			int g = 0;
			while (g < room.size() && room.get(g) < f.length()) {
				++g;
			}
			if (g == room.size()) {
				room.add(maxBytes);
			}
			room.set(g, room.get(g) - f.length());
			File group = new File(dir, "group" + (g + 1));
			group.mkdirs();
			Files.move(f.toPath(), new File(group, f.getName()).toPath());
		}
		return room.size();
	}
}
