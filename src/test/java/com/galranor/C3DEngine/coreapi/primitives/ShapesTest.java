/*
 * Checks the meshes that the primitives build. Rectangles are grids whose point index runs right
 * to left along rows, starting from the bottom. Their UVs put v 1 at the bottom, and
 * InverseRectangle flips v. The file also checks resizing, nine-patch borders scaled from texture
 * pixels, vertex colours premultiplied by the alpha chain of parents, and which shader is current
 * after a frame. It also checks that AdvanceObject3dContainer only reorders children by priority
 * level once priority rendering is enabled.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.coreapi.primitives.ninepath.NinePatchRectangle;
import com.galranor.C3DEngine.coreapi.primitives.ninepath.NinePathParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShapesTest {

	private static final float D = 1e-4f;

	/** Point index's x, y. */
	private static float[] p(Object3d o, int i) {
		// Points are stored as 3 floats each (x, y, z); only x and y are compared here.
		return new float[]{o.points().buffer().get(i * 3), o.points().buffer().get(i * 3 + 1)};
	}

	private static float[] uv(Object3d o, int i) {
		return new float[]{o.uvs().buffer().get(i * 2), o.uvs().buffer().get(i * 2 + 1)};
	}

	private static float[] rgba(Object3d o, int i) {
		float[] c = new float[4];
		for (int k = 0; k < 4; k++) c[k] = o.vertices().colors().buffer().get(i * 4 + k);
		return c;
	}

	@Test
	public void rectanglesAreGridsRightToLeftFromTheBottom() {
		Engine e = GLHost.start(1080, 1920);
		// With width 4, height 2, 2 columns and 1 row, the grid has (2+1)×(1+1) = 6 points and
		// 2×1×2 = 4 triangles. Point 0 sits at the right bottom corner (2, -1), and point 5 at the
		// left top corner (-2, 1).
		Rectangle r = new Rectangle(e, 4, 2, 2, 1, false);
		assertEquals(6, r.points().size());
		assertEquals(4, r.faces().size());
		assertArrayEquals(new float[]{2, -1}, p(r, 0), D);
		assertArrayEquals(new float[]{-2, -1}, p(r, 2), D);
		assertArrayEquals(new float[]{-2, 1}, p(r, 5), D);
		// upright picture: v 1 at the bottom
		assertArrayEquals(new float[]{1, 1}, uv(r, 0), D);
		assertArrayEquals(new float[]{0.5f, 1}, uv(r, 1), D);
		assertArrayEquals(new float[]{0, 0}, uv(r, 5), D);
		// Same grid with v flipped: point 0 now reads v 0 instead of 1.
		InverseRectangle inv = new InverseRectangle(e, 4, 2, 2, 1);
		assertArrayEquals(new float[]{1, 0}, uv(inv, 0), D);
		// reversed, col 0 stays on the left when resized
		inv = new InverseRectangle(e, 4, 2, 2, 1, true);
		inv.width(8);
		assertArrayEquals(new float[]{-4, -1}, p(inv, 0), D);
		assertArrayEquals(new float[]{0, 0}, uv(inv, 0), D);
		// Resizing keeps the grid: at 8x4, point 5 is at (-4, 2) and the middle bottom point 1 is
		// at (0, -2).
		r.width(8);
		r.height(4);
		assertArrayEquals(new float[]{-4, 2}, p(r, 5), D);
		assertArrayEquals(new float[]{0, -2}, p(r, 1), D);

		// A single cell has 4 points; size(10, 6) puts point 0 at (5, -3) and point 3 at (-5, 3).
		Rectangle one = new Rectangle(e, 2, 2);
		one.size(10, 6);
		assertArrayEquals(new float[]{5, -3}, p(one, 0), D);
		assertArrayEquals(new float[]{-5, 3}, p(one, 3), D);
		// Cells are 32 px in a 256 px texture, so one cell is 0.125. Column 1 spanning 2 cells
		// gives u 0.125..0.375, and row 0 spanning 1 cell gives v 0..0.125. Right bottom point 0
		// reads (0.375, 0.125) and left top point 3 reads (0.125, 0).
		one.setTexturePosition(32, 256, 1, 0, 2, 1);
		assertArrayEquals(new float[]{0.375f, 0.125f}, uv(one, 0), D);
		assertArrayEquals(new float[]{0.125f, 0}, uv(one, 3), D);
	}

	@Test
	public void ninePatchKeepsScaledBordersAndMovesEdges() {
		Engine e = GLHost.start(1080, 1920);
		NinePathParam np = new NinePathParam();
		np.startX = 20;
		np.endX = 70;
		np.startY = 10;
		np.endY = 80;
		np.textureWidth = 100;
		np.textureHeight = 100;
		// Borders are texture pixels times scale 2. The left border is 20×2 = 40, so x = -100+40 =
		// -60. The right border is (100-70)×2 = 60, so x = 40. The bottom border is (100-80)×2 =
		// 40, so y = -10, and the top border is 10×2 = 20, so y = 30.
		NinePatchRectangle n = new NinePatchRectangle(e, 200, 100, 2, np);
		assertEquals(16, n.points().size());
		float[] xs = {100, 40, -60, -100};
		float[] ys = {-50, -10, 30, 50};
		for (int i = 0; i < 16; i++) {
			assertArrayEquals("point " + i, new float[]{xs[i % 4], ys[i / 4]}, p(n, i), D);
		}
		// UVs come from the cut lines over the texture size. Point 1 (column 1, bottom) reads u
		// 70/100 and v 1, and point 6 reads u 20/100 and v 80/100.
		assertArrayEquals(new float[]{0.7f, 1}, uv(n, 1), D);
		assertArrayEquals(new float[]{0.2f, 0.8f}, uv(n, 6), D);
		assertArrayEquals(new float[]{0.7f, 0.1f}, uv(n, 9), D);
		assertArrayEquals(new float[]{0, 0}, uv(n, 15), D);
		// The top edge moves to 80 and row 2 follows, staying 20 below at 60, while height() still
		// reports 100.
		n.topHeight(80);
		assertArrayEquals(new float[]{-100, 60}, p(n, 11), D);
		assertArrayEquals(new float[]{100, 80}, p(n, 12), D);
		assertEquals(100, n.height(), 0);
		// The left edge moves to -150 and column 2 keeps its 40 px border at -110.
		n.leftWidth(150);
		assertArrayEquals(new float[]{-110, -50}, p(n, 2), D);
		assertArrayEquals(new float[]{-150, 80}, p(n, 15), D);
		// Width is 40 + 100 + 60 = 200 and height is 40 + 50 + 20 = 110. The shape is then centred
		// again, so point 15 sits at (-100, 55).
		n.setCenterSize(100, 50);
		assertEquals(200, n.width(), 0);
		assertEquals(110, n.height(), 0);
		assertArrayEquals(new float[]{-100, 55}, p(n, 15), D);
	}

	@Test
	public void colourPlanesPremultiplyWithTheParentsAlpha() {
		Engine e = GLHost.start(1080, 1920);
		Object3dContainer outer = new Object3dContainer(e);
		outer.alpha(102);
		Object3dContainer inner = new Object3dContainer(e);
		inner.alpha(128);
		FadeColorPlane fade = new FadeColorPlane(e, 10, 10);
		fade.setColor(0x80FF0000, 0xFF00FF00);
		fade.useVBO(false);
		FadeColorPlaneLR lr = new FadeColorPlaneLR(e, 10, 10);
		lr.alpha(128);
		lr.setColor(0xFFFF0000, 0x800000FF);
		inner.addChild(fade);
		outer.addChild(inner);
		outer.addChild(lr);
		e.getRootContainer().addChild(outer);
		GLHost.frame(e);
		// f is the alpha chain 102/255 × 128/255 = 0.4 × 128/255, which both planes inherit. h
		// additionally applies the 0x80 alpha of the half-transparent colour. Each colour's RGB is
		// multiplied by its own premultiplied alpha.
		float f = 0.4f * 128 / 255f, h = 128 / 255f * f;
		// For FadeColorPlane the first colour lands on the top points 2 and 3, and the second
		// colour on bottom point 0.
		assertArrayEquals(new float[]{h, 0, 0, h}, rgba(fade, 2), D);
		assertArrayEquals(new float[]{h, 0, 0, h}, rgba(fade, 3), D);
		assertArrayEquals(new float[]{0, f, 0, f}, rgba(fade, 0), D);
		// For FadeColorPlaneLR the first colour lands on the left points 1 and 3, and the second
		// colour on right point 0.
		assertArrayEquals(new float[]{f, 0, 0, f}, rgba(lr, 1), D);
		assertArrayEquals(new float[]{f, 0, 0, f}, rgba(lr, 3), D);
		assertArrayEquals(new float[]{0, 0, h, h}, rgba(lr, 0), D);

		ColorRectangle c = new ColorRectangle(e, 10, 10);
		// Before any draw, a ColorRectangle's vertex colours are opaque white.
		assertArrayEquals(new float[]{1, 1, 1, 1}, rgba(c, 3), D);
		e.getRootContainer().addChild(c);
		GLHost.frame(e);
		// After the frame, the current shader is the one the last drawn object used.
		assertSame(ShaderManager.SHADER_COLOR, ShaderManager.currentShader());
		e.getRootContainer().addChild(new Rectangle(e, 10, 10));
		GLHost.frame(e);
		assertSame(ShaderManager.SHADER_PLAIN_COLOR, ShaderManager.currentShader());
	}

	@Test
	public void colourShaderKeptBeforeTheSurfaceDrawsWithEachSurfacesProgram() {
		// The child is added before any surface exists. The first frame must still bind the colour
		// shader.
		Engine e = new Engine(RuntimeEnvironment.getApplication());
		e.getRootContainer().addChild(new ColorRectangle(e, 10, 10));
		GLHost.surface(e, 100, 100);
		GLHost.frame(e);
		assertSame(ShaderManager.SHADER_COLOR, ShaderManager.currentShader());
		int first = ShaderManager.SHADER_COLOR.program;
		// A second surface creation builds new programs, and the same shader object then carries a
		// different program id.
		e.getRenderer().onSurfaceCreated(null, null);
		GLHost.frame(e);
		assertSame(ShaderManager.SHADER_COLOR, ShaderManager.currentShader());
		assertNotEquals(first, ShaderManager.SHADER_COLOR.program);
	}

	@Test
	public void advanceContainerDrawsLowerLevelsFirst() {
		Engine e = GLHost.start(1080, 1920);
		AdvanceObject3dContainer c = new AdvanceObject3dContainer(e);
		VirtualObject[] v = new VirtualObject[4];
		// The levels {2, 1, 2, 0} were chosen so that sorting moves v[3] to the front and keeps
		// v[0] before v[2] at the equal level 2.
		int[] levels = {2, 1, 2, 0};
		for (int i = 0; i < 4; i++) {
			v[i] = new VirtualObject(e);
			v[i].setRendererPriorityLevel(levels[i]);
			c.addChild(v[i]);
		}
		e.getRootContainer().addChild(c);
		GLHost.frame(e);
		// Without priority rendering the children stay in the order they were added.
		assertEquals(Arrays.asList(v[0], v[1], v[2], v[3]), c.children());
		c.enablePriorityRenderer();
		GLHost.frame(e);
		// After enablePriorityRenderer the children are sorted by ascending level, and equal
		// levels keep their relative order.
		assertEquals(Arrays.asList(v[3], v[1], v[0], v[2]), c.children());
	}
}
