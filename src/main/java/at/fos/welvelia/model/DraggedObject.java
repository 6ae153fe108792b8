/*
 * Carries a dragged action row as serializable dragboard content: the row index, its
 * ActionInformation and a port number.
 */
package at.fos.welvelia.model;

import java.io.Serializable;

/**
 * Dragboard content when an action row is dragged in the edit window: the row index, the action,
 * and the port number of the instance it comes from.
 */
public class DraggedObject implements Serializable {

	/**
	 * A fixed serial version lets a serialized drag payload be read back by this same class.
	 */
	private static final long serialVersionUID = 1L;

	private Integer draggedIndex;
	private ActionInformation actionInformation;
	private int portNumber;

	public DraggedObject(Integer index, ActionInformation ai, int portNumber) {
		this.draggedIndex = index;
		this.actionInformation = ai;
		this.portNumber = portNumber;
	}

	public Integer getDraggedIndex() {
		return draggedIndex;
	}

	public ActionInformation getActionInformation() {
		return actionInformation;
	}
}
