package org.belnobex.jibs.viewer;

/**
 * The viewer's window as a show sees it.
 */
public interface IFrame {

	void statusCurrentPage();

	void gotoFullScreen(boolean immediateShow);

	/** Shows the show numbered n: 0 SingleResize, 1 SingleNoResizeKeyControl, 2 SingleNoResizeScrollControl. */
	void setShow(int n);
}
