/*
 * Contract for an object with an integer position and a byte type that can be reset.
 */
package unnamed;

public interface Entity {
   int getX();

   int getY();

   byte getType();

   void reset();
}
