/*
 * Moves lists of files as one compound undoable edit. Each pair whose target is free and whose
 * move succeeds adds a MoveEdit, and the group reaches the undo manager only if at least one move
 * worked. Undo and redo move each file back or again through the same moveFile, and each of these
 * refreshes the scroller.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.belnobex.jibs.Jibs;
import org.belnobex.lib.playlist.Scroller;

/**
 * Moves and renames files, each time as one edit that undo and redo move back and again.
 */
class MoveManager {

	UndoManager myUndoManager = new UndoManager();
	private final SortScreen mySortScreen;

	MoveManager(SortScreen ss) {
		mySortScreen = ss;
	}

	/** Moves each file to its target; a target that exists is refused with a message. */
	void move(List<File> from, List<File> to) {
		CompoundEdit edit = new CompoundEdit();
		for (int i = 0; i < from.size(); ++i) {
			// An existing target is refused, not overwritten; the other files in the list still
			// move.
			if (to.get(i).exists()) {
				mySortScreen.myPopups.tell(MessageFormat.format(Jibs.getString("MoveManager.exists"), to.get(i)));
			} else if (moveFile(from.get(i), to.get(i))) {
				edit.addEdit(new MoveEdit(from.get(i), to.get(i)));
			}
		}
		edit.end();
		// With no successful move the edit is not significant, so the undo history stays as it
		// was.
		if (edit.isSignificant()) {
			myUndoManager.addEdit(edit);
		}
		updateUndoRedoButtons();
		Scroller.gblScroller.reload();
	}

	private boolean moveFile(File from, File to) {
		try {
			// Creates a missing target folder, such as the trash folder on first use.
			to.getParentFile().mkdirs();
			Files.move(from.toPath(), to.toPath());
			return true;
		} catch (IOException ex) {
			mySortScreen.myPopups.tell(ex.toString());
			return false;
		}
	}

	void updateUndoRedoButtons() {
		mySortScreen.myActions.getAction("edit", "undo").setEnabled(myUndoManager.canUndo());
		mySortScreen.myActions.getAction("edit", "redo").setEnabled(myUndoManager.canRedo());
	}

	private class MoveEdit extends AbstractUndoableEdit {
		private final File myFrom, myTo;

		MoveEdit(File from, File to) {
			myFrom = from;
			myTo = to;
		}

		public void undo() {
			// super.undo throws CannotUndoException when the edit cannot be undone, which keeps
			// undo and redo taking turns.
			super.undo();
			moveFile(myTo, myFrom);
			Scroller.gblScroller.reload();
		}

		public void redo() {
			super.redo();
			moveFile(myFrom, myTo);
			Scroller.gblScroller.reload();
		}
	}
}
