/*
 * Wraps each saver operation in an Action that runs only when the scroller has a current image. It
 * applies the operation to the saver of the window's current show and then redraws that show.
 * Shrink scales by 0.8 and grow by 1.25, so one of each gives 1.0.
 */
package org.belnobex.jibs.viewer.frame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.shows.classic.Saver;
import org.belnobex.lib.playlist.Scroller;

/**
 * The save, save as, rotate and resize actions; each works on the saver of the show in the window
 * and then shows the image again.
 */
public class SaverActions {

	private final Scroller myScroller;
	private final SortScreen mySortScreen;

	public SaverActions(Scroller scroller, SortScreen ss) {
		myScroller = scroller;
		mySortScreen = ss;
	}

	public Action getSavePictureAction() { return new SaverAction(Saver::save); }

	public Action getSaveAsPictureAction() {
		return new SaverAction(saver -> {
			// A cancelled chooser saves nothing, but the show is still redrawn.
			File f = Popups.choose(mySortScreen, Jibs.getString("SaverActions.saveAs"), false, true);
			if (f != null) {
				saver.saveAs(f);
			}
		});
	}

	public Action getRotateRightAction() { return new SaverAction(saver -> saver.rotate(true)); }
	public Action getRotateLeftAction() { return new SaverAction(saver -> saver.rotate(false)); }
	public Action getShrinkAction() { return new SaverAction(saver -> saver.scale(0.8)); }
	public Action getGrowAction() { return new SaverAction(saver -> saver.scale(1.25)); }

	private class SaverAction extends AbstractAction {
		private final Consumer<Saver> myWork;

		SaverAction(Consumer<Saver> work) {
			myWork = work;
		}

		public void actionPerformed(ActionEvent e) {
			if (myScroller.getCurrentIOImage() != null) {
				// Reads myShow at each click, so actions built once still reach a show chosen
				// later through setShow.
				myWork.accept(mySortScreen.myShow.getSaver());
				mySortScreen.myShow.showImage();
			}
		}
	}
}
