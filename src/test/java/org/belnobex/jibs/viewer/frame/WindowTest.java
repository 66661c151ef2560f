/*
 * Checks the windows the viewer opens besides its main frame: full screen, the movie, the folder
 * tree with its stats, and the help, about and license texts. Full screen is told apart by which
 * window holds the show, and the movie by the movie manager's running flag. The help page loads on
 * a thread of its own, so its test polls the open frames until the text arrives.
 */
package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.viewer.frame.Fixture.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;
import org.junit.Test;

/** Full screen, movie, folder tree, tree stats, help, about, license. */
public class WindowTest {

	@Test
	public void goesFullScreenAndBack() throws Exception {
		open();
		act("view", "full");
		// Full screen moves the show into another window without starting the movie; F2 puts it
		// back in gblScreen.
		assertNotSame(gblScreen, SwingUtilities.getWindowAncestor(gblScreen.myShow));
		assertFalse(gblScreen.myMovieManager.isRunning());
		key(KeyEvent.VK_F2, 0);
		assertSame(gblScreen, SwingUtilities.getWindowAncestor(gblScreen.myShow));
		// Full-screen movie starts the movie; after F2, the movie item stops it.
		act("view", "fullmovie");
		assertTrue(gblScreen.myMovieManager.isRunning());
		key(KeyEvent.VK_F2, 0);
		act("view", "movie");
		assertFalse(gblScreen.myMovieManager.isRunning());
	}

	@Test
	public void movieStepsAndStopsAtTheEnd() throws Exception {
		open();
		ViewerPreferences.setMovieDelay(1);
		act("view", "movie");
		// With three files the movie needs two steps to reach index 2, and it then stops there
		// instead of passing the end.
		Thread.sleep(4500);
		assertEquals(2, Scroller.gblScroller.getIndex());
		assertFalse(gblScreen.myMovieManager.isRunning());
	}

	@Test
	public void treeSelectionViewsAFolderAndStatsCountIt() throws Exception {
		open();
		File sub = new File(gblPics, "sub");
		// sub holds one image and a 7-byte text file, so the stats count 5 files, 4 of them
		// images, and sum the bytes of every file in gblPics and sub.
		image(new File(sub, "d.jpg"), 5, 5);
		Files.write(new File(sub, "notes.txt").toPath(), new byte[7]);
		answer(() -> act("file", "opentree"), gblPics.getPath());
		JTree tree = all(gblScreen.myWest, JTree.class).get(0);
		// Row 0 is gblPics itself, so row 1 is sub.
		tree.setSelectionRow(1);
		assertEquals(sub, Scroller.gblScroller.getDirectory());
		long bytes = 7 + new File(sub, "d.jpg").length();
		for (File f : gblPics.listFiles(File::isFile)) {
			bytes += f.length();
		}
		assertEquals(gblPics + "\n1 folders\n5 files\n4 image files\n" + bytes + " bytes", answer(() -> act("tools", "treestats"), "OK").get(0));
	}

	@Test
	public void statsWithoutAFolderSaySo() throws Exception {
		// A fresh SortScreen without open() and with a null folder makes the stats refuse.
		gblScreen = new SortScreen();
		Scroller.gblScroller.setDirectory(null);
		assertEquals("No folder is viewed yet.", answer(() -> act("tools", "treestats"), "OK").get(0));
	}

	@Test
	public void showsHelpAboutAndLicense() throws Exception {
		open();
		act("help", "help");
		String help = "";
		// the page loads in a thread of its own
		for (int i = 0; i < 100 && !help.contains("Keys in the show"); ++i, Thread.sleep(50)) {
			help = "";
			for (Frame f : Frame.getFrames()) {
				help += f.isShowing() && f.getTitle().equals("Help") ? all(f, JEditorPane.class).get(0).getText() : "";
			}
		}
		// The polling loop gives up after 100 tries 50 ms apart, about 5 seconds, so a page that
		// never loads fails here.
		assertTrue(help.contains("Keys in the show"));
		assertTrue(answer(() -> act("help", "about"), "OK").get(0).contains("Version"));
		assertTrue(answer(() -> act("help", "license"), "OK").get(0).contains("warranty"));
	}
}
