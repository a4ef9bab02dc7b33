package com.galranor.C3DEngine.api.element;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.coreapi.primitives.VirtualObject;
import com.galranor.C3DEngine.coreapi.tween.special.curve.CurveTweenParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElementRulesTest {

	private static void near(float x, float y, float z, Number3d n) {
		assertArrayEquals(new float[]{x, y, z}, new float[]{n.x, n.y, n.z}, 1e-5f);
	}

	@Test
	public void rotationsTurnCounterClockwiseAndColoursConvert() {
		float q = (float) (Math.PI / 2);
		Number3d n = new Number3d(1, 0, 0);
		n.rotateZ(q);
		near(0, 1, 0, n);
		n.rotateX(q);
		near(0, 0, 1, n);
		n.rotateY(q);
		near(1, 0, 0, n);
		n.rotateDegressZ(-90);
		near(0, -1, 0, n);

		Color4 c = new Color4();
		c.set(0x80FF4000);
		assertArrayEquals(new int[]{255, 64, 0, 128}, new int[]{c.r, c.g, c.b, c.a});
		assertArrayEquals(new float[]{1, 64 / 255f, 0, 128 / 255f}, new float[]{c.glR, c.glG, c.glB, c.glA}, 1e-6f);

		// a curve heading up (+y) swings to its left (-x)
		VirtualObject o = new VirtualObject(null);
		CurveTweenParam curve = new CurveTweenParam(o, 1, 10);
		curve.rangeDecrease(false);
		curve.setX(0);
		curve.setY(100);
		curve.onUpdate(0.5f);
		near(-5, 50, 0, o.position());
	}
}
