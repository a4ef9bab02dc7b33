/*
 * Checks how RootContainer picks the object under a scene point: only drawn, visible objects with
 * a listener count, the top-most of them wins, and bounds follow the transform of the last drawn
 * frame.
 */
package com.galranor.C3DEngine.core;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.primitives.Object3dContainer;
import com.galranor.C3DEngine.coreapi.primitives.Rectangle;
import com.galranor.C3DEngine.coreapi.primitives.VirtualObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootContainerTest {

	@Test
	public void hitFindsTheTopMostDrawnObjectWithAListener() {
		Engine e = GLHost.start(1080, 1920);
		RootContainer root = e.getRootContainer();
		Rectangle low = new Rectangle(e, 200, 200);
		low.setMouseEventListener(new MouseEventListener(low) {});
		Object3dContainer group = new Object3dContainer(e);
		group.position().x = 50;
		Rectangle top = new Rectangle(e, 100, 100);
		top.position().y = 20;
		group.addChild(top);
		Rectangle hidden = new Rectangle(e, 400, 400);
		hidden.setMouseEventListener(new MouseEventListener(hidden) {});
		hidden.visible(false);
		root.addChild(low);
		root.addChild(group);
		root.addChild(hidden);
		low.calAABB();
		top.calAABB();
		hidden.calAABB();
		// nothing is hittable before it was drawn
		assertNull(root.getHittingTarget(0, 0));
		GLHost.frame(e);
		// top has no listener: the one below answers
		assertSame(low, root.getHittingTarget(60, 30));
		// Asked directly with true, the group returns top even without a listener.
		assertSame(top, group.getHittingTarget(60, 30, true));
		top.setMouseEventListener(new MouseEventListener(top) {});
		assertSame(top, root.getHittingTarget(60, 30));
		assertSame(low, root.getHittingTarget(-90, 0));
		// x 150 lies past both low and top, and hidden is invisible, so nothing answers.
		assertNull(root.getHittingTarget(150, 0));
		// the transform of the last frame counts: turned 45 degrees, top reaches x 50 + 70
		top.rotation().z = 45;
		// Turned 45°, top reaches about 70.7 along x from its centre at 50, covering 115, but only
		// after the next frame.
		assertNull(root.getHittingTarget(115, 20));
		GLHost.frame(e);
		assertSame(top, root.getHittingTarget(115, 20));
		group.visible(false);
		// With the group hidden, low answers again without a new frame.
		assertSame(low, root.getHittingTarget(60, 30));

		// without points the bounds come from the setters
		VirtualObject v = new VirtualObject(e);
		v.position().x = 300;
		v.minX(-10);
		v.maxX(10);
		v.minY(-5);
		v.maxY(5);
		v.calAABB();
		v.setMouseEventListener(new MouseEventListener(v) {});
		root.addChild(v);
		GLHost.frame(e);
		assertSame(v, root.getHittingTarget(308, 4));
		// v spans 290 to 310 in x and −5 to 5 in y, so 308 hits and 312 misses.
		assertNull(root.getHittingTarget(312, 0));
	}
}
