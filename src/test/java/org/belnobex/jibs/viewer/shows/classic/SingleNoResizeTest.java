/*
 * Checks how the full-size key-controlled show moves its view among the nine tiles of a keypad
 * layout. Keys go through the global Scroller, as the viewer would send them. The show's width and
 * height offsets, fractions from 0 to 1, tell which tile is in view.
 */
package org.belnobex.jibs.viewer.shows.classic;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;

import org.belnobex.jibs.viewer.frame.SortScreen;
import org.belnobex.lib.playlist.Scroller;
import org.junit.Test;

/** The full-size shows put the tile of the keypad's layout in view. */
public class SingleNoResizeTest {

	/**
	 * Builds a key event sourced from the show, with time 0 and no character.
	 */
	private static KeyEvent key(SingleNoResize show, int id, int modifiers, int code) {
		return new KeyEvent(show, id, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void tilesFollowTheKeypad() {
		SingleNoResizeKeyControl show = new SingleNoResizeKeyControl(new SortScreen());
		show.setSize(400, 300);
		((JMenu) show.makePreferencesItem()).getItem(0).doClick();
		assertEquals(7, show.myOptions.getFullSizeTile());
		assertEquals(0, show.myOffsetWidthPercentage, 0);
		assertEquals(0, show.myOffsetHeightPercentage, 0);
		// Alt with keypad 3 moves to the bottom right, offsets 1 and 1; keypad 8, the top middle,
		// gives 0.5 and 0.
		Scroller.gblScroller.keyReleased(key(show, KeyEvent.KEY_RELEASED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_NUMPAD3));
		assertEquals(1, show.myOffsetWidthPercentage, 0);
		assertEquals(1, show.myOffsetHeightPercentage, 0);
		Scroller.gblScroller.keyReleased(key(show, KeyEvent.KEY_RELEASED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_NUMPAD8));
		assertEquals(0.5, show.myOffsetWidthPercentage, 0);
		assertEquals(0, show.myOffsetHeightPercentage, 0);
		// Alt+Down, sent as a press rather than a release, nudges the height offset by 0.1.
		Scroller.gblScroller.keyPressed(key(show, KeyEvent.KEY_PRESSED, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_DOWN));
		assertEquals(0.1, show.myOffsetHeightPercentage, 0.001);
		// After Alt is released, F4 sets tile 5, the centre, putting the height offset back at
		// 0.5.
		Scroller.gblScroller.keyReleased(key(show, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_ALT));
		Scroller.gblScroller.keyReleased(key(show, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_F4));
		assertEquals(5, show.myOptions.getFullSizeTile());
		assertEquals(0.5, show.myOffsetHeightPercentage, 0);
	}
}
