/*
 * Turns the repeat, park and trash commands into moves. The click methods take every selected row
 * of the file list, the pressed methods take only the scroller's current file. Both map each file
 * to the same name in the folder from ViewerPreferences and pass the lists to MoveManager, so each
 * command is one undoable edit. Emptying the trash deletes for good.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.ViewerPreferences;
import org.belnobex.lib.playlist.Scroller;

/**
 * Repeat, delete, park: moves the selected files (menu) or the image shown (tool bar) to the
 * repeat, trash or park folder.
 */
class RDPmanager {

	private final SortScreen mySortScreen;

	RDPmanager(SortScreen ss) {
		mySortScreen = ss;
	}

	void clickRepeat() { moveSelected(ViewerPreferences.getRepeatDirectory()); }
	void clickPark() { moveSelected(ViewerPreferences.getParkDirectory()); }
	void clickTrash() { moveSelected(ViewerPreferences.getTrashDirectory()); }

	void repeatPressed() { moveCurrent(ViewerPreferences.getRepeatDirectory()); }
	void movePressed() { moveCurrent(ViewerPreferences.getParkDirectory()); }
	void deletePressed() { moveCurrent(ViewerPreferences.getTrashDirectory()); }

	private void moveSelected(File dir) {
		List<File> files = Scroller.gblScroller.getFiles();
		List<File> from = new ArrayList<File>();
		// List rows and scroller indices match, since SortScreen fills the list from the
		// scroller's files in order.
		for (int i : mySortScreen.getFileList().getSelectedIndices()) {
			from.add(files.get(i));
		}
		move(from, dir);
	}

	private void moveCurrent(File dir) {
		List<File> from = new ArrayList<File>();
		// With no current file both lists are empty, so MoveManager adds no edit and only reloads.
		if (Scroller.gblScroller.getCurrentFile() != null) {
			from.add(Scroller.gblScroller.getCurrentFile());
		}
		move(from, dir);
	}

	private void move(List<File> from, File dir) {
		List<File> to = new ArrayList<File>();
		for (File f : from) {
			// Keeps the name in the target folder; a name already there is refused by MoveManager.
			to.add(new File(dir, f.getName()));
		}
		mySortScreen.myMoveManager.move(from, to);
	}

	/** After a yes, deletes the files in the trash folder and forgets the undo history. */
	void emptyTrash() {
		if (JOptionPane.showConfirmDialog(mySortScreen, Jibs.getString("RDPmanager.empty"), null, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		// Only plain files at the top of the trash folder are deleted; subfolders stay.
		File[] files = ViewerPreferences.getTrashDirectory().listFiles(File::isFile);
		for (File f : files == null ? new File[0] : files) {
			f.delete();
		}
		// The history is cleared because edits that moved files into the trash could no longer
		// bring them back.
		mySortScreen.myMoveManager.myUndoManager.discardAllEdits();
		mySortScreen.myMoveManager.updateUndoRedoButtons();
		Scroller.gblScroller.reload();
	}
}
