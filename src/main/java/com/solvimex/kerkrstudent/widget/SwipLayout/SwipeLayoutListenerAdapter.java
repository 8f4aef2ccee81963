/*
 * Six SwipeListener callbacks covering drag start, drag progress, drag end and three position
 * events, each with an empty body.
 */
package com.solvimex.kerkrstudent.widget.SwipLayout;

/**
 * Empty implementation of {@link SwipeLayout.SwipeListener}; subclasses override only what they need.
 */
public class SwipeLayoutListenerAdapter implements SwipeLayout.SwipeListener {
    @Override
    public void onStartDrag(SwipeLayout layout) {
    }

    @Override
    public void onDrag(SwipeLayout layout, float dy, float yvel) {
    }

    @Override
    public void onDragEnd(SwipeLayout layout, int top, int yvel) {
    }

    @Override
    public void onTop(SwipeLayout layout) {
    }

    @Override
    public void onBottomOpen(SwipeLayout layout) {
    }

    @Override
    public void onUpperOpen(SwipeLayout layout) {
    }


}
