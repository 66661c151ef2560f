package org.belnobex.jibs.viewer.shows.classic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JMenuItem;

import org.belnobex.jibs.viewer.IFrame;
import org.belnobex.jibs.viewer.sorter.TilePanel;
import org.belnobex.lib.image.ImageChangeUtil;
import org.belnobex.lib.playlist.Scroller;

/**
 *    SingleResize pulls one image from Scroller and fits it into the display area.
 */
public class SingleResize extends Single {   

   private static final Color RESIZE_COLOR = Color.red; 
   
   public SingleResize (IFrame mf) {
      super(mf);
      KeyAdapter keyAdapter = new KeyAdapter() {
               
         public void keyReleased(KeyEvent ke) {
            switch (ke.getKeyCode()) {
               case KeyEvent.VK_F2 : {
                  myViewerFrame.gotoFullScreen(false);
                  ke.consume();
                  break; // F2
               }
            }
         }  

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
      };
      super.addKeyListener(keyAdapter);
      Scroller.gblScroller.setShowViewKeyListener(null);
      Scroller.gblScroller.setEndMessages(true);
   } 
   
   protected boolean iCanResize () {
      return false;
   }
   
   @Override
   public void paint (Graphics g) {
      Color bg = OK_COLOR;
      
      // choose image to show and set color if it is outside of bounds.
      BufferedImage bi = mySaver.getCurrentImage(); 
      if (bi==null) {
         bi = Scroller.gblScroller.getBeyondBounds();
         if (bi==null) {              
            // There is no valid image so handle and return
            super.showNoPicture(g);
            return; 
         }
         bg = EMPTY_COLOR;
      }
      
      // Keep the unscaled image to see whether it had to be shrunk.
      BufferedImage originalImage = bi;
        
      // fit full image into the panel keeping its aspect ratio
      bi =  ImageChangeUtil.fitAspect(bi,super.getWidth(),super.getHeight());
     if ( originalImage.getWidth() > bi.getWidth() ) {
         bg = RESIZE_COLOR;
     } else if (originalImage.getHeight() > bi.getHeight() ) {
         bg = RESIZE_COLOR;
      }
      // shown variables are used for scrolling.  
      // they must be updated every time a new picture is loaded.
      myShownWidth = bi.getWidth();
      myShownHeight = bi.getHeight();

      super.setBackground(bg);
      super.paintComponent(g);
 
      Graphics2D g2d =  (Graphics2D)g;
      
      // set x and y by moving half way to the edge
      int x = (super.getWidth()-bi.getWidth())/2;
      if (x<0) {
         x=0;
      }
      int y = (super.getHeight()-bi.getHeight())/2;
      if (y<0) {
         y=0;
      }
      g2d.drawImage(bi,null,x,y);
      
      File f = Scroller.gblScroller.getCurrentFile();
      if (f!=null) {
         TilePanel.clsTilePanel.clip(f,g2d,super.getWidth(),super.getHeight());
      }
      
      myViewerFrame.statusCurrentPage();
   }
   
   
   public JMenuItem makePreferencesItem() {
      return null;
   }

	public void showImage() {
      repaint();
   }

}
