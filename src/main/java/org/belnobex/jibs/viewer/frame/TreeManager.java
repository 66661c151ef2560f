/*
 * Lets the user pick a folder and shows its subfolder tree in the top of the sort screen's west
 * split pane. Selecting a node passes that node's folder to the file list manager to view. The
 * tree is built once when shown, so folders made later appear only after showTree runs again.
 */
package org.belnobex.jibs.viewer.frame;

import java.io.File;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belnobex.jibs.Jibs;

/**
 * The tree of a folder's subfolders over the file list; selecting one views it.
 */
class TreeManager {

	private final SortScreen mySortScreen;
	File myTreeDirectory;

	TreeManager(SortScreen ss) {
		mySortScreen = ss;
	}

	void setTreeDirectory() {
		File dir = Popups.choose(mySortScreen, Jibs.getString("TreeManager.choose"), true, false);
		if (dir != null) {
			showTree(dir);
		}
	}

	void showTree(File dir) {
		myTreeDirectory = dir;
		JTree tree = new JTree(node(dir));
		tree.addTreeSelectionListener(e -> {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
			mySortScreen.myFileListManager.view((File) n.getUserObject());
		});
		mySortScreen.myWest.setTopComponent(new JScrollPane(tree));
		mySortScreen.myWest.setDividerLocation(0.4);
	}

	/**
	 * Each node holds its File but displays only its last name part. Subfolders are sorted and
	 * added depth first, and a folder that can't be listed (listFiles gives null) becomes a leaf.
	 */
	private static DefaultMutableTreeNode node(final File dir) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(dir) {
			public String toString() { return dir.getName(); }
		};
		File[] subs = dir.listFiles(File::isDirectory);
		if (subs != null) {
			Arrays.sort(subs);
			for (File sub : subs) {
				node.add(node(sub));
			}
		}
		return node;
	}
}
