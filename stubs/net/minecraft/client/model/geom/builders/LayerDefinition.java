// Stand-in for Minecraft 1.20.1 (client): a registered model layer, baked into model parts on demand.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {

    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /** create: the texture size is not kept, since nothing is drawn. */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    /** A new model part tree from the mesh. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake();
    }
}
