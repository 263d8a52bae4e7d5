package com.nd.erp.schedule.view.tm;

/**
 * Dragging an item on the timeline: the screen y of the dragged item is reported while it moves.
 */
public class ListViewDrag {
    public interface ImgYPosListener {
        void imgYPos(int y);
    }
}
