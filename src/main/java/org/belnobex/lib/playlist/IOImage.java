package org.belnobex.lib.playlist;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import javax.imageio.ImageIO;

/**
 * A file of the playlist and its image, read on demand. An edited image stands in for the file's
 * until revert or save.
 */
public class IOImage {

	private final File myFile;
	private SoftReference<BufferedImage> myRead = new SoftReference<BufferedImage>(null);
	private BufferedImage myEdited;

	public IOImage(File file) { myFile = file; }

	public File getFile() { return myFile; }

	/** The edited image, else the file's; null where it can't be read. */
	public BufferedImage getImage() {
		if (myEdited != null) {
			return myEdited;
		}
		BufferedImage bi = myRead.get();
		if (bi == null) {
			try {
				bi = ImageIO.read(myFile);
			} catch (IOException ex) {
				return null;
			}
			myRead = new SoftReference<BufferedImage>(bi);
		}
		return bi;
	}

	public void setEdited(BufferedImage edited) { myEdited = edited; }

	/** Drops the edits and what was read, so the file is read again. */
	public void revert() {
		myEdited = null;
		myRead = new SoftReference<BufferedImage>(null);
	}
}
