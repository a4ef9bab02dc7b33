/*
 * Checks that a FaceProxy keeps added vertices in order, and that getVertices returns the face's
 * own list: removing from it removes the vertex from the face.
 */
package com.galranor.C3DEngine.effects.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class FaceProxyTest {

	@Test
	public void faceKeepsItsVerticesInALiveList() {
		FaceProxy f = new FaceProxy();
		VertexProxy a = new VertexProxy(), b = new VertexProxy();
		f.addVertex(a);
		f.addVertex(b);
		assertEquals(java.util.Arrays.asList(a, b), f.getVertices());
		f.getVertices().remove(a);
		assertEquals(java.util.Arrays.asList(b), f.getVertices());
	}
}
