package org.belnobex.jibs.viewer.shows.classic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.sorter.TilePanel;
import org.belnobex.lib.playlist.Scroller;

/**
 *    SingleNoResizeScrollControl decides what to show and how to draw it.
 */
public class SingleNoResizeScrollControl extends SingleNoResize {
   
   int myOffsetWidth;
   int myOffsetHeight;
   private JScrollPane myScrollPane = new JScrollPane(this
      ,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

   
   /**
    *  Construct.
    */
   public SingleNoResizeScrollControl (IFrame mf) {
       super(mf);
   }

   public Component getImageDisplay() {
      return myScrollPane;
   }


   public void paint (Graphics g) {

      Color bg = OK_COLOR;
      

      // Choose image to show and set color if it is outside of bounds.
      BufferedImage bi = mySaver.getCurrentImage(); 
      if (bi==null) {
         bi = Scroller.gblScroller.getBeyondBounds();
         if (bi==null) {
            // There is no valid image so handle and return.
            super.showNoPicture(g);
            return; 
         }
         // Must have gone past the beginning or end
         bg = EMPTY_COLOR;
      }
      
      // Shown variables are used for scrolling.  
      // They must be updated every time a new picture is loaded.
      myShownWidth = bi.getWidth();
      myShownHeight = bi.getHeight();
      // myOffsetWidthPercentage & myOffsetHeightPercentage are already set

      Graphics2D g2d =  (Graphics2D)g;

      // Position image using entire-panel coordinates (not just the part below controls).
      myOffsetWidth = (int)((getWidth()-myShownWidth)*myOffsetWidthPercentage);
      myOffsetHeight = (int)((getHeight()-myShownHeight)*myOffsetHeightPercentage);
     
      // Set size required to show the full picture, which the JScrollBars need;
      Dimension showDim = new Dimension(myShownWidth,myShownHeight);
      setPreferredSize(showDim);
      revalidate();

      // set background for this panel and any beyond image in it.
      super.setBackground(bg);
      super.paintComponent(g);
      g2d.drawImage(bi,null,myOffsetWidth,myOffsetHeight);
      
      // drawImage can trigger JScrollBars to use their min or max values
      // and these are different from the positions that we want to force on the scroll pane.
      // So we have to wait until we exit this thread to trigger the correct positioning.
      if (iNeedToRepositionScrollBars) {
         SwingUtilities.invokeLater(new Runnable() { public void run() { positionPicture(); } });
         iNeedToRepositionScrollBars = false;
      }

      if (Scroller.gblScroller.getCurrentIOImage()!=null) {
         File f = Scroller.gblScroller.getCurrentIOImage().getFile();
         TilePanel.clsTilePanel.clip(f,g2d,super.getWidth(),super.getHeight());
      }

      myViewerFrame.statusCurrentPage();
   }

   void positionPicture () {
      JViewport vp = myScrollPane.getViewport();
      // Rectangle of the panel where we can see the image
      Rectangle vpRect = vp.getViewRect();
      // Size of the view panel where we can see the image
      Dimension vpExtent = vp.getExtentSize();
      // Size of the image
      Dimension vpViewSize = vp.getViewSize();
      JScrollBar hBar = myScrollPane.getHorizontalScrollBar();
      JScrollBar vBar =myScrollPane.getVerticalScrollBar();
      if (vpExtent.width != vpViewSize.width) {
         // Image width differs from the visible width, so take the offset
         // from the scroll bar range instead.
         myOffsetWidth=(int)((hBar.getMaximum()-(int)vpRect.getWidth())*myOffsetWidthPercentage);
      } 
      if (vpExtent.height != vpViewSize.height) {
         // Image height differs from the visible height, so take the offset
         // from the scroll bar range instead.
         myOffsetHeight=(int)((vBar.getMaximum()-(int)vpRect.getHeight())*myOffsetHeightPercentage);
      } 
      Point newPosition = new Point(myOffsetWidth,myOffsetHeight);
      vp.setViewPosition(newPosition); 
   }
   KeyListener getKeyListener() {
         return new KeyActions();
   }


   private class KeyActions implements KeyListener {
      boolean iAmScrolling = false; 

      public void keyTyped(KeyEvent ke) {}

      public void keyPressed(KeyEvent ke) {
         switch (ke.getKeyCode()) {
            case KeyEvent.VK_ENTER : {
               if ((ke.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK)==KeyEvent.CTRL_DOWN_MASK) {
                  revert();
               }
               if ((ke.getModifiersEx() & KeyEvent.ALT_DOWN_MASK)==KeyEvent.ALT_DOWN_MASK) {
                  revert();
               }
               ke.consume();
               break;
            }

         }
      }
      public void keyReleased(KeyEvent ke) {

         if (ke.isConsumed()) {
            return;
         }

         if (ke.isAltDown()) {
            processNumPad(ke);
         } else {
            processFuncitionKeys(ke);
         }
      }

      private void processFuncitionKeys(KeyEvent ke) {
         switch (ke.getKeyCode()) {
            case KeyEvent.VK_F4 : {
               myOptions.setFullSizeTileTo(5); 
               showImage();
               ke.consume();
               break; // F4
            }
            case KeyEvent.VK_F2 : {
               myViewerFrame.gotoFullScreen(false);
               ke.consume();
               break; // F2
            }
         }
      }
   }
   
}
