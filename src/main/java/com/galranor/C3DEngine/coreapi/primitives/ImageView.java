/*
 * A rectangle textured from a drawable resource, loaded lazily. setImageResource only stores the
 * id. The first onDrawStart while the texture id is 0 decodes the bitmap, uploads it through the
 * texture manager, recycles the bitmap and calls the empty onLoad hook. recycle deletes the
 * texture only if one was uploaded.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.utils.Utils;

public class ImageView extends Rectangle {

	private int resourceId;
    private TextureElement texture = new TextureElement(0, false);
	
	public ImageView(Engine context) {
		super(context, 0, 0);
		textures().addElement(texture);
	}
	
	public void setImageResource(int id) {
		this.resourceId = id;
	}
	
	@Override
	public void onDrawStart() {
		if (texture.id == 0) {
			Bitmap bitmap =  Utils.makeBitmapFromResourceId(getContext(), resourceId);
			getContext().getTextureManager().replaceTexture(texture, bitmap);
	    	// The bitmap is recycled right after the upload, so onLoad receives only the texture
	    	// element.
	    	bitmap.recycle();
	    	onLoad(texture);
		}
	}
	
	public void onLoad(TextureElement texture) {
		
	}
	
	public void recycle() {
		if (texture.id != 0) {
			getContext().getTextureManager().deleteTexture(texture);
		}
	}
}
