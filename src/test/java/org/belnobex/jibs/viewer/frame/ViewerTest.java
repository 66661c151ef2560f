/*
 * Checks the main window as a user sees it: its menus, stepping through the open folder by key and
 * list, the show chosen from the View menu, sorting, the sorter panel, reload, back and forward,
 * select all and closing. Most tests call open() and then drive the window through act, key and
 * item, reading state back from the shared gblScreen, the global Scroller and ViewerPreferences.
 * The scroller and the file list stay in step both ways. Closing is checked in a separate JVM that
 * runs this class's main.
 */
package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.viewer.frame.Fixture.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.JMenu;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.jibs.viewer.shows.classic.SingleNoResizeKeyControl;
import org.belnobex.lib.playlist.Scroller;
import org.junit.Test;

/** The main window: start, open, stepping, the shows, sorting, the sorter, reload, history, select all, exit. */
public class ViewerTest {

	@Test
	public void startsWithEveryMenuItemLoaded() throws Exception {
		// Standard output is swapped for a buffer only while open() runs and is restored in
		// finally, so a failing open cannot leave it redirected; nothing may be printed at start.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			open();
		} finally {
			System.setOut(out);
		}
		assertEquals("", printed.toString());
		String menus = "";
		for (int i = 0; i < gblScreen.getJMenuBar().getMenuCount(); ++i) {
			JMenu menu = gblScreen.getJMenuBar().getMenu(i);
			menus += menu.getText() + " ";
			// Every item bound to an action needs both a mnemonic and a tool tip; items with no
			// action are skipped.
			for (JMenuItem item : all(menu.getPopupMenu(), JMenuItem.class)) {
				assertTrue(item.getText(), item.getAction() == null || item.getMnemonic() != 0 && item.getToolTipText() != null);
			}
		}
		assertEquals("File Edit View Sort Tools Help ", menus);
		assertEquals(KeyStroke.getKeyStroke("control O"), gblScreen.myActions.getAction("file", "openview").getValue(Action.ACCELERATOR_KEY));
	}

	@Test
	public void opensAFolderAndSteps() throws Exception {
		open();
		assertEquals(new HashSet<String>(Arrays.asList("C.png", "a.png", "b.png")), new HashSet<String>(names()));
		assertEquals(3, gblScreen.getFileList().getModel().getSize());
		assertEquals(0, Scroller.gblScroller.getIndex());
		// The status label starts with position and count, 1/3 for the first of three.
		gblScreen.statusCurrentPage();
		assertEquals("1/3", all(gblScreen.getContentPane(), JLabel.class).get(0).getText().substring(0, 3));
		// Right and Space each step one forward, reaching index 2 in the list.
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_SPACE, 0);
		assertEquals(2, gblScreen.getFileList().getSelectedIndex());
		key(KeyEvent.VK_PAGE_UP, 0);
		assertEquals(1, Scroller.gblScroller.getIndex());
		// End goes to index 2 and Down steps past it, so the scroller has no current file but
		// records the overrun.
		key(KeyEvent.VK_END, 0);
		key(KeyEvent.VK_DOWN, 0);
		assertNull(Scroller.gblScroller.getCurrentFile());
		assertNotNull(Scroller.gblScroller.getBeyondBounds());
		key(KeyEvent.VK_HOME, 0);
		assertEquals(0, Scroller.gblScroller.getIndex());
		// Selecting in the list moves the scroller too.
		gblScreen.getFileList().setSelectedIndex(2);
		assertEquals(2, Scroller.gblScroller.getIndex());
	}

	@Test
	public void choosesAndKeepsTheShowAndItsTile() throws Exception {
		open();
		// Menu 2 is View; its full-size item switches the show and stores 1 as the show
		// preference, and a new SortScreen builds the same show from it.
		item(2, "Full size, Alt").doClick();
		assertTrue(gblScreen.myShow instanceof SingleNoResizeKeyControl);
		assertEquals(1, ViewerPreferences.getShow());
		assertTrue(new SortScreen().myShow instanceof SingleNoResizeKeyControl);
		assertNotNull(item(2, "Keypad 7"));
		// With immediate show on, End then Right stays on index 2 with no overrun recorded.
		item(2, "Immediate show").doClick();
		assertTrue(ViewerPreferences.immediateShow());
		key(KeyEvent.VK_END, 0);
		key(KeyEvent.VK_RIGHT, 0);
		assertEquals(2, Scroller.gblScroller.getIndex());
		assertNull(Scroller.gblScroller.getBeyondBounds());
	}

	@Test
	public void sortsAndKeepsTheOrder() throws Exception {
		open();
		List<String> listed = names();
		act("sort", "insensative");
		// Case-insensitive order puts C.png last; case-sensitive order puts it first, as capitals
		// come before small letters in character code order.
		assertEquals(Arrays.asList("a.png", "b.png", "C.png"), names());
		assertEquals("a.png", gblScreen.getFileList().getModel().getElementAt(0));
		act("sort", "sensative");
		assertEquals(Arrays.asList("C.png", "a.png", "b.png"), names());
		act("sort", "date");
		// The date and length orders rest on the files open() writes; none restores the order
		// first listed, and date is stored as sort order 3.
		assertEquals(Arrays.asList("b.png", "C.png", "a.png"), names());
		act("sort", "length");
		List<File> files = Scroller.gblScroller.getFiles();
		assertTrue(files.get(0).length() <= files.get(1).length() && files.get(1).length() <= files.get(2).length());
		act("sort", "none");
		assertEquals(listed, names());
		act("sort", "date");
		assertEquals(3, ViewerPreferences.getSortOrder());
	}

	@Test
	public void flipsTheSorter() throws Exception {
		open();
		// The sorter shows at start; its View item hides it and stores that choice.
		assertTrue(gblScreen.mySorterPanel.isVisible());
		item(2, "Sorter").doClick();
		assertFalse(gblScreen.mySorterPanel.isVisible());
		assertFalse(ViewerPreferences.isShowSorterShowing());
		assertEquals(5, all(gblScreen.mySorterPanel, AbstractButton.class).size());
	}

	@Test
	public void reloadsAndGoesBackAndForward() throws Exception {
		open();
		// A file added after open shows up after reload, making 4.
		image(new File(gblPics, "d.png"), 5, 5);
		act("view", "reload");
		assertEquals(4, gblScreen.getFileList().getModel().getSize());
		File other = new File(gblFolder, "other");
		image(new File(other, "e.png"), 5, 5);
		// Opening another folder adds a history step, so back returns to gblPics and forward to
		// the one-file folder.
		answer(() -> act("file", "openview"), other.getPath());
		act("view", "back");
		assertEquals(gblPics, Scroller.gblScroller.getDirectory());
		act("view", "forward");
		assertEquals(Arrays.asList("e.png"), names());
	}

	@Test
	public void selectsAll() throws Exception {
		open();
		act("edit", "all");
		assertEquals(3, gblScreen.getFileList().getSelectedIndices().length);
	}

	/** Closes the window of a program of its own; the test below sees that program end. */
	public static void main(String[] args) throws Exception {
		open();
		// The window gets the same close event a user's click on the close box would send.
		gblScreen.dispatchEvent(new java.awt.event.WindowEvent(gblScreen, java.awt.event.WindowEvent.WINDOW_CLOSING));
		// This sleep outlasts the test's 30-second wait, so the child only ends in time if closing
		// the window ends the program.
		Thread.sleep(60000);
	}

	@Test
	public void closingTheWindowEndsTheProgram() throws Exception {
		// Runs this class's main in a new JVM with the same class path and preferences root, so it
		// sees the same stored preferences; waitFor returns false if the child is still alive
		// after 30 seconds.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"), getClass().getName()).inheritIO().start();
		assertTrue(p.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
	}
}
