/*
 * Checks the saver's image edits (rotation, grow, shrink and revert), then saving, saving as,
 * copying, printing, preview and the info text, all on the folder open() provides. The size helper
 * reads the saver's current image as WIDTHxHEIGHT, so rotations and scalings can be compared as
 * strings, and swapped numbers mark a quarter turn. Sorting case-insensitively first fixes which
 * file is shown: a.png at 60x10 or b.png at 40x30.
 */
package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.viewer.frame.Fixture.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;

import org.belnobex.lib.playlist.Scroller;
import org.junit.Test;

/** Rotate, shrink, grow, revert, save, save as, copy, print, preview, info. */
public class SaverTest {

	private static String size() {
		BufferedImage bi = gblScreen.myShow.getSaver().getCurrentImage();
		return bi.getWidth() + "x" + bi.getHeight();
	}

	@Test
	public void rotatesResizesInFullSizeShowsAndReverts() throws Exception {
		open();
		act("sort", "insensative");
		Scroller.gblScroller.first();
		// a.png is 60x10, so one right turn gives 10x60, and two left turns end a quarter turn the
		// other way, again 10x60.
		act("edit", "right");
		assertEquals("10x60", size());
		act("edit", "left");
		act("edit", "left");
		assertEquals("10x60", size());
		// Ctrl+Enter brings back the 60x10 of the file as loaded.
		key(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
		assertEquals("60x10", size());
		// In the default show, grow leaves the size alone; after setShow(2) it gives 75x13, about
		// 60x10 times 1.25 with 12.5 rounded up, and shrink returns to 60x10.
		act("edit", "grow");
		assertEquals("60x10", size());
		gblScreen.setShow(2);
		act("edit", "grow");
		assertEquals("75x13", size());
		act("edit", "shrink");
		assertEquals("60x10", size());
		act("edit", "grow");
		// Alt+Enter after a grow also brings back 60x10.
		key(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK);
		assertEquals("60x10", size());
	}

	@Test
	public void savesAndSavesAsRefusingAnUnknownSuffix() throws Exception {
		open();
		File shown = Scroller.gblScroller.getCurrentFile();
		act("edit", "right");
		String rotated = size();
		// Save writes the rotated image over the shown file, so reading the file back gives the
		// rotated size.
		act("file", "save");
		BufferedImage saved = ImageIO.read(shown);
		assertEquals(rotated, saved.getWidth() + "x" + saved.getHeight());
		File jpg = new File(gblFolder, "x.jpg");
		answer(() -> act("file", "saveas"), jpg.getPath());
		assertEquals(rotated, ImageIO.read(jpg).getWidth() + "x" + ImageIO.read(jpg).getHeight());
		// An unknown suffix is refused with a message naming x.xyz.
		assertTrue(answer(() -> act("file", "saveas"), new File(gblFolder, "x.xyz").getPath(), "OK").get(0).contains("x.xyz"));
	}

	@Test
	public void copiesToTheClipboard() throws Exception {
		open();
		act("edit", "copy");
		// The clipboard holds the image itself, the same size as the saver's current image.
		BufferedImage copied = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		assertEquals(size(), copied.getWidth() + "x" + copied.getHeight());
	}

	@Test
	public void printsThePageScaledToFitAndPreviewsIt() throws Exception {
		open();
		act("sort", "insensative");
		Scroller.gblScroller.gotoIndex(1);
		// A 612x792 page at one pixel per point; a default PageFormat is portrait letter with
		// one-inch margins, so its printable area starts at 72,72 and is 468 by 648.
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		page.createGraphics().fillRect(0, 0, 612, 792);
		PageFormat pf = new PageFormat();
		// Only page 0 exists.
		assertEquals(Printable.PAGE_EXISTS, gblScreen.myShow.getSaver().print(page.getGraphics(), pf, 0));
		assertEquals(Printable.NO_SUCH_PAGE, gblScreen.myShow.getSaver().print(page.getGraphics(), pf, 1));
		// b.png is 40x30, so fitting it gives a scale of 468/40 = 11.7 and a height of 30 x 11.7 =
		// 351; row 72+349 of the last column is painted black, while row 72+353 lies below the
		// picture and keeps the page fill.
		assertEquals(0, page.getRGB(72 + 467, 72 + 349) & 0xffffff);
		assertEquals(0xffffff, page.getRGB(72 + 467, 72 + 353) & 0xffffff);
		act("file", "preview");
		boolean shown = false;
		for (Frame f : Frame.getFrames()) {
			shown |= f.isShowing() && f.getTitle().equals("Print preview");
		}
		assertTrue(shown);
	}

	@Test
	public void tellsTheImagesInfoOrThatThereIsNone() throws Exception {
		open();
		act("sort", "insensative");
		Scroller.gblScroller.gotoIndex(1);
		String info = answer(() -> act("help", "info"), "OK").get(0);
		// The info text starts with the file name and folder and ends with the 40 x 30 size.
		assertTrue(info, info.startsWith("b.png\nFolder: " + gblPics) && info.endsWith("40 x 30"));
		File empty = new File(gblFolder, "empty");
		empty.mkdirs();
		// Viewing an empty folder leaves no picture, and the info says so.
		answer(() -> act("file", "openview"), empty.getPath());
		assertEquals("No picture.", answer(() -> act("help", "info"), "OK").get(0));
	}
}
