package com.galranor.C3DEngine.effects.core;

/**
 * One vertex of a FaceProxy's face; it carries no data of its own.
 */
public class VertexProxy {
}
