/*
 * Sprite animator whose reset, flip and offsets all come from the wrapped Entity.
 */
package unnamed;

public final class SceneView extends SpriteAnimator {
   private Entity model;

   public SceneView(SpriteData spriteData, Entity entity) {
      super(spriteData);
      this.model = entity;
   }

   public final void resetState() {
      this.model.reset();
   }

   /**
    * The flip value is the entity's type byte.
    */
   public final byte getFlip() {
      return this.model.getType();
   }

   public final int getOffsetX() {
      return this.model.getX();
   }

   public final int getOffsetY() {
      return this.model.getY();
   }
}
