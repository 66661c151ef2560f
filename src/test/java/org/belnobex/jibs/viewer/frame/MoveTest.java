/*
 * Drives the viewer's file moves through menu actions and tool-bar buttons against the folder
 * open() sets up with a.png, b.png and C.png. Results are checked by listing the repeat, park and
 * trash folders and the file list. Refusals are seen through the texts that answer returns, and
 * undo and redo are checked by counting files. Every test calls open() first, so each count starts
 * from that three-image folder.
 */
package org.belnobex.jibs.viewer.frame;

import static org.belnobex.jibs.viewer.frame.Fixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;
import org.junit.Test;

/** Repeat, park, trash, empty trash, rename, undo and redo, setup. */
public class MoveTest {

	@Test
	public void movesTheSelectedFilesRefusingATakenNameAndUndoes() throws Exception {
		open();
		File park = ViewerPreferences.getParkDirectory();
		// A same-named file already in the park folder makes parking a.png a refusal, while b.png
		// and C.png still move, so park ends with 3 files.
		image(new File(park, "a.png"), 5, 5);
		act("edit", "all");
		List<String> told = answer(() -> act("file", "park"), "OK");
		assertTrue(told.get(0), told.get(0).contains("a.png"));
		assertEquals(Arrays.asList("a.png"), names());
		assertEquals(3, park.list().length);
		// Repeat moves the one file still listed, a.png, since parking it was refused.
		act("file", "repeat");
		assertEquals(Arrays.asList("a.png"), Arrays.asList(ViewerPreferences.getRepeatDirectory().list()));
		// Two undos reverse repeat and then park, bringing back all 3 names and leaving only the
		// pre-made a.png in park; one redo repeats only the park.
		act("edit", "undo");
		act("edit", "undo");
		assertEquals(3, names().size());
		assertEquals(1, park.list().length);
		act("edit", "redo");
		assertEquals(3, park.list().length);
	}

	@Test
	public void toolBarButtonsMoveTheImageShown() throws Exception {
		open();
		File shown = Scroller.gblScroller.getCurrentFile(), next = Scroller.gblScroller.getFiles().get(1);
		// Each button acts on the image shown and moves the view on, so the three clicks put one
		// of the three images in each of repeat, park and trash.
		gblScreen.myActions.makeRepeatButton().doClick();
		assertTrue(new File(ViewerPreferences.getRepeatDirectory(), shown.getName()).exists());
		assertEquals(next, Scroller.gblScroller.getCurrentFile());
		gblScreen.myActions.makeParkButton().doClick();
		gblScreen.myActions.makeDeleteButton().doClick();
		assertEquals(1, ViewerPreferences.getParkDirectory().list().length);
		assertEquals(1, ViewerPreferences.getTrashDirectory().list().length);
		assertTrue(names().isEmpty());
	}

	@Test
	public void emptiesTheTrashAfterAYes() throws Exception {
		open();
		gblScreen.myActions.makeDeleteButton().doClick();
		// Answering No leaves the trashed file; only Yes empties the folder, and undo is then
		// disabled.
		answer(() -> act("file", "empty"), "No");
		assertEquals(1, ViewerPreferences.getTrashDirectory().list().length);
		answer(() -> act("file", "empty"), "Yes");
		assertEquals(0, ViewerPreferences.getTrashDirectory().list().length);
		assertFalse(gblScreen.myActions.getAction("edit", "undo").isEnabled());
	}

	@Test
	public void renamesRefusingAnEmptyOrTakenName() throws Exception {
		open();
		// Sorting case-insensitively makes first() show a.png, the file the renames act on.
		act("sort", "insensative");
		Scroller.gblScroller.first();
		// A blank name is refused, so the next rename still works on a.png.
		answer(() -> act("file", "rename"), " |OK");
		// b.png is taken, so the second text names it, and the refused rename adds no undo step.
		assertTrue(answer(() -> act("file", "rename"), "b.png|OK", "OK").get(1).contains("b.png"));
		assertFalse(gblScreen.myActions.getAction("edit", "undo").isEnabled());
		answer(() -> act("file", "rename"), "z.png|OK");
		// Renaming a.png to z.png re-sorts it last; that rename leaves redo off, and one undo
		// brings a.png back and enables redo.
		assertEquals(Arrays.asList("b.png", "C.png", "z.png"), names());
		assertFalse(gblScreen.myActions.getAction("edit", "redo").isEnabled());
		act("edit", "undo");
		assertEquals(Arrays.asList("a.png", "b.png", "C.png"), names());
		assertTrue(gblScreen.myActions.getAction("edit", "redo").isEnabled());
	}

	@Test
	public void setupKeepsTheFoldersAndRefusesABadDelay() throws Exception {
		open();
		// A delay of 0 is refused with a text quoting it, so the stored delay stays 3; 7 is
		// accepted along with the folder fields, making the trash folder the relative path t.
		assertTrue(answer(() -> act("tools", "setup"), "r|p|t|0|OK", "OK").get(1).contains("0"));
		assertEquals(3, ViewerPreferences.getMovieDelay());
		answer(() -> act("tools", "setup"), "r|p|t|7|OK");
		assertEquals(7, ViewerPreferences.getMovieDelay());
		assertEquals(new File("t"), ViewerPreferences.getTrashDirectory());
	}
}
