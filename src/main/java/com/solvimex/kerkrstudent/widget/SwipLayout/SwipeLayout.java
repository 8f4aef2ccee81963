/*
 * Declares the callbacks for a vertical swipe: its start, each drag step, its end, and the three
 * resting states.
 */
package com.solvimex.kerkrstudent.widget.SwipLayout;

/**
 * Holds the listener of a swipe; only SwipeLayoutListenerAdapter uses it.
 */
public class SwipeLayout {
    public interface SwipeListener {
        void onStartDrag(SwipeLayout layout);

        void onDrag(SwipeLayout layout, float dy, float yvel);

        void onDragEnd(SwipeLayout layout, int top, int yvel);

        void onTop(SwipeLayout layout);

        void onBottomOpen(SwipeLayout layout);

        void onUpperOpen(SwipeLayout layout);
    }
}
