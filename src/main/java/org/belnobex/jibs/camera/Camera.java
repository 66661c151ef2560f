package org.belnobex.jibs.camera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.frame.Popups;
import org.belnobex.lib.playlist.Scroller;

/**
 * Copies the images of a camera's folder into a folder for each day they were taken.
 */
public class Camera {

	/** @param alone true when the tool runs as a program of its own, which ends when it is done */
	public Camera(boolean alone) {
		File card = Popups.choose(null, Jibs.getString("Camera.card"), true, false);
		File destination = card == null ? null : Popups.choose(null, Jibs.getString("Camera.destination"), true, false);
		try {
			if (destination != null) {
				JOptionPane.showMessageDialog(null, MessageFormat.format(Jibs.getString("Camera.done"), copy(card, destination)));
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage());
		}
		if (alone) {
			System.exit(0);
		}
	}

	/** Copies every image below card into destination/yyyy-MM-dd, leaving files already there; returns how many. */
	public static int copy(File card, File destination) throws IOException {
		int copied = 0;
		File[] files = card.listFiles();
		for (File f : files == null ? new File[0] : files) {
			File day = new File(destination, new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.lastModified())));
			if (f.isDirectory()) {
				copied += copy(f, destination);
			} else if (Scroller.isImage(f) && !new File(day, f.getName()).exists()) {
				day.mkdirs();
				Files.copy(f.toPath(), new File(day, f.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
				++copied;
			}
		}
		return copied;
	}
}
