package org.belnobex.jibs.viewer.frame;

import javax.swing.Timer;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/**
 * The movie: steps the scroller on every movie delay and stops at the last image.
 */
class MovieManager {

	private final Timer myTimer = new Timer(1000, e -> step());

	void flipMovie() {
		if (myTimer.isRunning()) {
			myTimer.stop();
		} else {
			myTimer.setDelay(ViewerPreferences.getMovieDelay() * 1000);
			myTimer.setInitialDelay(myTimer.getDelay());
			myTimer.start();
		}
	}

	boolean isRunning() {
		return myTimer.isRunning();
	}

	private void step() {
		if (Scroller.gblScroller.isLast()) {
			myTimer.stop();
		} else {
			Scroller.gblScroller.next();
		}
	}
}
