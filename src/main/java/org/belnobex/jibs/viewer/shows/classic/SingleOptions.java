package org.belnobex.jibs.viewer.shows.classic;

/**
 *    The tile of a full-size image that a show puts in view, numbered like the keypad.
 */
public class SingleOptions {

   private int myFullSizeTile = 5;

   public void setFullSizeTileTo (int tile) {
      myFullSizeTile = tile;
   }

   public int getFullSizeTile () {
      return myFullSizeTile;
   }
}
