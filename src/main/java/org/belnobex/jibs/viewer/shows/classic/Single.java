package org.belnobex.jibs.viewer.shows.classic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.belnobex.jibs.Jibs;
import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.lib.playlist.Scroller;

/**
 *    Single shows one image of the Scroller at a time; the subclasses decide how to draw it.
 */
public abstract class Single extends JPanel {

   protected static final Color OK_COLOR = Color.black;
   protected static final Color EMPTY_COLOR = Color.darkGray;

   protected IFrame myViewerFrame;
   protected Saver mySaver = new Saver(this);
   protected SingleOptions myOptions = new SingleOptions();
   protected int myShownWidth;
   protected int myShownHeight;

   public Single (IFrame mf) {
      myViewerFrame = mf;
      setFocusable(true);
      addKeyListener(Scroller.gblScroller);
      addMouseListener(new MouseAdapter() {
         public void mousePressed (MouseEvent me) {
            requestFocusInWindow();
         }
      });
   }

   protected void showNoPicture (Graphics g) {
      setBackground(EMPTY_COLOR);
      super.paintComponent(g);
      g.setColor(Color.white);
      g.drawString(Jibs.getString("Single.noPicture"), 20, 30);
      myViewerFrame.statusCurrentPage();
   }

   /** Drops the edits of the current image and shows it as on disk. */
   public void revert() {
      mySaver.revert();
      showImage();
   }

   public abstract void showImage();

   /** What the window holds. */
   public Component getImageDisplay() {
      return this;
   }

   /** Shrink and grow act only where this is true. */
   protected boolean iCanResize () {
      return true;
   }

   public abstract JMenuItem makePreferencesItem();

   public Saver getSaver() {
      return mySaver;
   }

   public void showPageFromScroller() {
      showImage();
   }

   public void reloadScroller() {
      Scroller.gblScroller.reload();
   }
}
