/*
 * A Number3d subtype whose pxX, pxY and pxZ methods read and write the inherited x, y and z fields
 * directly, with no conversion.
 */
package com.galranor.C3DEngine.api.element;

public class PositionNumber3d extends Number3d
{
    public PositionNumber3d()
    {
        super();
    }

    public PositionNumber3d(float x, float y, float z)
    {
        super(x, y, z);
    }

    public float pxX()
    {
        return this.x;
    }

    public void pxX(float x)
    {
        this.x = x;
    }

    public float pxY()
    {
        return this.y;
    }

    public void pxY(float y)
    {
        this.y = y;
    }

    public float pxZ()
    {
        return this.z;
    }

    public void pxZ(float z)
    {
        this.z = z;
    }
}
