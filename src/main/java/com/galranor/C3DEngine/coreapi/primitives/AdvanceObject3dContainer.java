/*
 * Extends the container so that its children can be drawn in ascending renderer priority. While
 * priority rendering is enabled, each dispatchDraw first sorts the child list with the shared
 * comparator and then runs the inherited drawing. The comparator is static, so every instance
 * shares it, and the first constructor call creates it.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import com.galranor.C3DEngine.Engine;

import java.util.Collections;
import java.util.Comparator;

public class AdvanceObject3dContainer extends Object3dContainer {

	public AdvanceObject3dContainer(Engine context) {
		super(context);
		if (priorityComparator == null) {
			priorityComparator = new RendererPriorityComparator();
		}
	}
		
	public void enablePriorityRenderer(){
		priorityRendererEnable = true;
	}

	public void disablePriorityRenderer(){
		priorityRendererEnable = false;
	}	
	
	private boolean priorityRendererEnable = false;
	private static AdvanceObject3dContainer.RendererPriorityComparator priorityComparator;
	
	@Override
	public void dispatchDraw() {
		if (priorityRendererEnable) {
			sortDisplayList();
		}
		super.dispatchDraw();
	}
	
	public void sortDisplayList() {
		Collections.sort(children(), priorityComparator);
	}
	
	public class RendererPriorityComparator implements Comparator<Object3d> {
		
	    public int compare(Object3d o1, Object3d o2) {
	    	int p1 = o1.getRendererPriorityLevel();
	    	int p2 = o2.getRendererPriorityLevel();
	    	// Equal levels return 0, and Collections.sort is stable, so children with the same
	    	// priority keep their existing relative order.
	    	return p1 > p2 ? 1 : (p1 < p2 ? -1 : 0);
	    }
	}
}
