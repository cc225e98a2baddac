// Stand-in for Minecraft 1.20.1 (client): a renderer that render layers draw on top of.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * Lacks Minecraft's getTextureLocation.
 */
public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {

    M getModel();
}
