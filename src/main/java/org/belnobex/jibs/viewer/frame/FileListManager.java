/*
 * Keeps a history of viewed folders with a cursor: view drops any forward entries and appends,
 * back and forward move the cursor, and each move re-sorts the scroller and loads that folder.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/**
 * Views folders in the scroller, and goes back and forward through those viewed.
 */
class FileListManager {

	private final List<File> myHistory = new ArrayList<File>();
	/**
	 * -1 while nothing was viewed, so the first view lands on 0.
	 */
	private int myPlace = -1;

	void view(File dir) {
		myHistory.subList(myPlace + 1, myHistory.size()).clear();
		myHistory.add(dir);
		load(++myPlace);
	}

	private void load(int place) {
		Scroller.gblScroller.sort(ViewerPreferences.getSortOrder());
		Scroller.gblScroller.setDirectory(myHistory.get(place));
	}

	void back() {
		if (myPlace > 0) {
			load(--myPlace);
		}
	}

	void forward() {
		if (myPlace < myHistory.size() - 1) {
			load(++myPlace);
		}
	}
}
